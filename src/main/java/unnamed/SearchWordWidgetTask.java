/*
 * TimerTask that calls refreshWordWidget on the given widget with the stored context and
 * AppWidgetManager each time it runs, on the Timer's own thread.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.cytaro.widget.SearchWordWidget;

import java.util.TimerTask;

public class SearchWordWidgetTask extends TimerTask {
	final SearchWordWidget widget;
	Context context;
	AppWidgetManager appWidgetManager;
	
	public SearchWordWidgetTask(SearchWordWidget widget,
			Context context, AppWidgetManager appWidgetManager) {
		super();
		this.widget = widget;
		this.context = context;
		this.appWidgetManager = appWidgetManager;
	}

	@Override
	public void run() {
		widget.refreshWordWidget(context, appWidgetManager);
	}

}
