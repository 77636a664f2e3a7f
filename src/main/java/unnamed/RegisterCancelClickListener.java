/*
 * Cancel button handler for the registration screen that finishes the activity without setting a
 * result code of its own.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.RegisterAccountActivity;

// handler of cancel button click
//此类即单纯的关闭当前页面而已
public class RegisterCancelClickListener implements View.OnClickListener {
	final RegisterAccountActivity activity ;
	
	public RegisterCancelClickListener( RegisterAccountActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		activity.finish() ;
	}
}
