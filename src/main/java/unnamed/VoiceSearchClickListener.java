/*
 * Voice search button handler that asks the search activity to launch voice recognition when
 * clicked.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.SearchWordActivity;

public class VoiceSearchClickListener implements View.OnClickListener {
	//语音识别
	final SearchWordActivity activity ;
	
	public VoiceSearchClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		SearchWordActivity.launchVoiceRecognition(activity) ;
	}

}
