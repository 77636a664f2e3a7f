/*
 * Long-press handler for course items that does nothing and returns false. The press is left
 * unconsumed, so the list can still show its context menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.SelectCourseActivity;

public class CourseItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SelectCourseActivity activity ;
	
	public CourseItemLongClickListener( SelectCourseActivity actv ) {
		activity = actv ;
	}
	
	//长按类别
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int index,
			long id) {
		return false ;
	}

}
