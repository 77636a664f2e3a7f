/*
 * Runs the home screen. A scroll view swaps between a main page and a study-mode page, and each
 * item set up by setupMenuItem or setupPageItem carries its view id and an action code as tags.
 * handleAction gives click listeners access to performAction, which opens screens, switches pages
 * or saves the study mode and start word for the current course. onCreate registers a
 * course-switch receiver and a download handler and shows any pending update. onDestroy undoes
 * both and stops BeethovenService.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.Cytaro.DataAccess.CourseInfo;

import com.cytaro.service.BeethovenService;

import unnamed.BitmapSampler;
import unnamed.UserAccount;
import unnamed.NetworkUtil;
import unnamed.PortalCancelDialogListener;
import unnamed.PortalDismissDialogListener;
import unnamed.PortalExitDialogListener;
import unnamed.PortalFinishDialogListener;
import unnamed.PortalIgnoreDialogListener;
import unnamed.PortalItemClickListener;
import unnamed.PortalMessageHandler;
import unnamed.PortalNoopDialogListener;
import unnamed.PortalRegisterListener;
import unnamed.PortalSwitchCourseReceiver;
import unnamed.PortalTagClickListener;
import unnamed.PortalWirelessSettingsClickListener;
import unnamed.PortalWirelessSettingsDialogListener;
import unnamed.PortalWirelessSettingsPromptListener;
import unnamed.SettingsStore;

public class PortalActivity extends Activity {
	private Animation fadeInAnimation;
	private UserAccount user;
	/**
	 * 0 on the main page and 1 on the mode page; onKeyDown uses it to choose what back does.
	 */
	private int pageMode = 0;
	/**
	 * One of recite, play or browser; saved per course by saveStudyState.
	 */
	private String studyMode = "recite";
	/**
	 * Added to the download manager in onCreate and removed in onDestroy.
	 */
	private Handler handler = new PortalMessageHandler(this);
	private BroadcastReceiver courseSwitchReceiver = new PortalSwitchCourseReceiver(this);
	
	/**
	 * Key1 holds the view id and Key2 the action code that performAction dispatches on.
	 */
	private void setupMenuItem(View layout, int itemId, int action) {
		LinearLayout item = (LinearLayout)layout.findViewById(itemId);
		item.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		item.setTag(R.string.ViewTag_Key1, itemId);
		item.setTag(R.string.ViewTag_Key2, action);
		item.setOnClickListener(new PortalItemClickListener(this));
	}
	
	/**
	 * A nonzero featureId hides the item when MainApplication reports that module hidden;
	 * INVISIBLE keeps the item's space, unlike GONE.
	 */
	private void setupPageItem(View layout, int itemId, int action, int featureId) {
		View item = layout.findViewById(itemId);
		if (featureId != 0 && MainApplication.getInstance().isModuleHidden(featureId))
		{
			item.setVisibility(View.INVISIBLE);
		}
		item.setTag(R.string.ViewTag_Key1, itemId);
		item.setTag(R.string.ViewTag_Key2, action);
		item.setOnClickListener(new PortalTagClickListener(this));
	}

	private void initPortal() {
		// The fade must exist before showMainPage starts it; it takes alpha from 0 to 1 over 800
		// ms.
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(800);
		
		showMainPage();
		View menuLayout = findViewById(R.id.lay_portal_menu);
		setupPageItem(menuLayout, R.id.item_setting, 6, 0);
		setupPageItem(menuLayout, R.id.item_about, 7, 0);
		// Only the links item is gated: with 8224 stored it is hidden, and with the unloaded -1 it
		// stays visible.
		setupPageItem(menuLayout, R.id.item_links, 5, 8224);
		setupPageItem(menuLayout, R.id.item_profiles, 8, 0);
		updateBookInfo();
		
		/* switch course */
		IntentFilter filter = new IntentFilter(); 
	    filter.addAction("switch_course");
	    registerReceiver(courseSwitchReceiver, filter);
	}
	

    // tag is the action code set on the menu items
    private boolean performAction(int tag) {
    	if(pageMode < 0) pageMode = 0;
    	switch (tag) {
			// Codes 1, 5 and 9 need a network; when NetworkUtil reports type 0 they show a dialog
			// offering network settings instead.
			case 1:
				if (NetworkUtil.getNetworkType(getApplicationContext()) != 0) {
					startActivity(new Intent(this, SearchWordActivity.class));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.system_dialog_title).setMessage(R.string.no_network_hint);
					builder.setPositiveButton(R.string.set_network_button, new PortalWirelessSettingsClickListener(this));
					builder.setNegativeButton(R.string.ignore_button, new PortalIgnoreDialogListener(this));
					builder.create().show();
				}
				return true;
            case 2:
                // Request 240 comes back through onActivityResult.
                startActivityForResult(new Intent(this, SelectCourseActivity.class), 240);
                return true;
            case 3:
                startActivity(new Intent(this, MemoActivity.class));
                return true;
            case 4:
				Intent filterIntent = new Intent(this, WordFilterActivity.class);
				// Code 22 opens the same screen with type 1 and waits for a result.
				filterIntent.putExtra("WordFilterType", 0);
				startActivity(filterIntent);    
                return true;
            case 5:
                if (NetworkUtil.getNetworkType(getApplicationContext()) != 0) {
                    startActivity(new Intent(this, RecommendableProductsApp.class));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.system_dialog_title).setMessage(R.string.no_network_hint);
                    builder.setPositiveButton(R.string.set_network_button, new PortalWirelessSettingsDialogListener(this));
                    builder.setNegativeButton(R.string.ignore_button, new PortalDismissDialogListener(this));
                    builder.create().show();
                }
                return true;
            case 6:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
            case 7:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case 8:
                startActivity(new Intent(this, UserProfileActivity.class));
                return true;                     
            case 9:
                if (NetworkUtil.getNetworkType(getApplicationContext()) != 0) {	
	                startActivity(new Intent(this, CommentsApp.class));
	            } else {
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setTitle(R.string.system_dialog_title).setMessage(R.string.no_network_hint);
	                builder.setPositiveButton(R.string.set_network_button, new PortalWirelessSettingsPromptListener(this));
	                builder.setNegativeButton(R.string.ignore_button, new PortalNoopDialogListener(this));
	                builder.create().show();
	            }
	            return true;
            case 16:
            	openMainActivity();
            	return true;
            case 17:
            	showModeSelectPage();
            	return true;
            case 18:
            	// Recite has no position choice, so only the mode is saved before study opens and
            	// the main page returns.
            	updateModeLayout(tag);
            	saveStudyState(-1);
            	openMainActivity();
            	showMainPage();
            	return true;
            case 19:
            case 20:
            	// Play and browser only highlight the mode and show the position panel; nothing is
            	// saved until a position action follows.
            	updateModeLayout(tag);
            	return true;
            case 21:
            	// Start from the beginning: word index 0 is saved for the current mode.
            	saveStudyState(0);
            	openMainActivity();
            	showMainPage();
            	return true;
            case 22:
            	Intent positionIntent = new Intent(this, WordFilterActivity.class);
				positionIntent.putExtra("WordFilterType", 1);
				startActivityForResult(positionIntent, 241);
            	return true;
            case 23:
            	// Continue: only the mode is saved, so any position stored earlier for that mode
            	// is kept.
            	saveStudyState(-1);
            	openMainActivity();
            	showMainPage();
            	return true;
    }
		// Unlisted codes, such as 0 on the default-mode item, do nothing; the method always
		// reports the action as handled.
		return true;
	}

	/**
	 * For course code X in play mode, saveStudyState(0) writes play under StudyMode|X and 0 under
	 * StudyPostion|X|play. Passing -1 skips the second write. user must already be set, as
	 * onCreate does.
	 */
	protected void saveStudyState(int wordIndex) {
		SettingsStore.putSetting("StudyMode|"+user.getLastCourseCode(), "STRING", studyMode);
		if(wordIndex >= 0) {
			SettingsStore.putSetting("StudyPostion|"+user.getLastCourseCode()+"|"+studyMode,
					"INTEGER", String.valueOf(wordIndex));
		}
	}
	
	private void updateBookInfo() {
    	CourseInfo course = MainApplication.getInstance().getCourse();
        ImageView courseIcon = (ImageView)findViewById(R.id.iv_book_icon);
        if( course != null && course.icon_ != null ) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode fills the size fields of opts. The sample size is computed from
            // them with -1 for both limits. The second decode yields the scaled icon.
            BitmapFactory.decodeByteArray(course.icon_, 0,  course.icon_.length, opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = BitmapSampler.calculateSampleSize(opts, -1, -1);
            Bitmap current = BitmapFactory.decodeByteArray(course.icon_, 0, course.icon_.length, opts);
            if(current != null) {
                // Clears the background so only the decoded icon shows.
                courseIcon.setBackgroundDrawable(null);
                courseIcon.setImageBitmap(current);
                courseIcon.setAdjustViewBounds(true);
                courseIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
         
        if(course != null && course.name_ != null) {
            TextView courseName = (TextView)findViewById(R.id.tv_book_name);
            courseName.setText(course.name_);
        }
    }
    
	/**
	 * Both panels and all three mode backgrounds are reset, then the chosen one is highlighted. 18
	 * (recite) shows the default panel; 19 (play) and 20 (browser) show the position panel. Any
	 * other tag leaves both panels hidden and studyMode unchanged.
	 */
	private void updateModeLayout(int tagId) {
		LinearLayout defaultMode = (LinearLayout)findViewById(R.id.lay_mode_default);
		LinearLayout positionMode = (LinearLayout)findViewById(R.id.lay_mode_position);
		defaultMode.setVisibility(View.GONE);
		positionMode.setVisibility(View.GONE);
		
		LinearLayout layoutBrower = (LinearLayout)findViewById(R.id.lay_brower_mode);
		LinearLayout layoutPlay = (LinearLayout)findViewById(R.id.lay_play_mode);
		LinearLayout layoutRecite = (LinearLayout)findViewById(R.id.lay_recite_mode);
		layoutBrower.setBackgroundResource(R.drawable.home_item_bg);
		layoutPlay.setBackgroundResource(R.drawable.home_item_bg);
		layoutRecite.setBackgroundResource(R.drawable.home_item_bg);
		if(tagId == 18) {
			studyMode = "recite";
			layoutRecite.setBackgroundResource(R.drawable.home_item_bg_blue);
			defaultMode.setVisibility(View.VISIBLE);
			defaultMode.startAnimation(fadeInAnimation);
		} else if(tagId == 19) {
			studyMode = "play";
			layoutPlay.setBackgroundResource(R.drawable.home_item_bg_blue);
			positionMode.setVisibility(View.VISIBLE);
			positionMode.startAnimation(fadeInAnimation);
		} else if(tagId == 20) {
			studyMode = "browser";
			layoutBrower.setBackgroundResource(R.drawable.home_item_bg_blue);
			positionMode.setVisibility(View.VISIBLE);
			positionMode.startAnimation(fadeInAnimation);
		}
	}
    
    private void showModeSelectPage() {
    	pageMode = 1;
		ScrollView scrollView = (ScrollView)findViewById(R.id.lay_portal_page);
		// The scroll view is cleared first because a ScrollView may hold only one direct child.
		scrollView.removeAllViewsInLayout();
		scrollView.startAnimation(fadeInAnimation);
		View pageView = LayoutInflater.from(this).inflate(R.layout.portal_page_mode_select, null);
		scrollView.addView(pageView);
		// Mode buttons use codes 18 to 20 and position buttons use 21 to 23.
		setupMenuItem(pageView, R.id.lay_recite_mode, 18);
		setupMenuItem(pageView, R.id.lay_play_mode, 19);
		setupMenuItem(pageView, R.id.lay_brower_mode, 20);
		setupMenuItem(pageView, R.id.lay_default_item, 0);
		setupMenuItem(pageView, R.id.lay_start_position, 21);
		setupMenuItem(pageView, R.id.lay_continue_position, 23);
		setupMenuItem(pageView, R.id.lay_select_position, 22);
	}
	
	private void showMainPage() {
		pageMode = 0;
		ScrollView scrollView = (ScrollView)findViewById(R.id.lay_portal_page);
		scrollView.removeAllViewsInLayout();
		scrollView.startAnimation(fadeInAnimation);
		View pageView = LayoutInflater.from(this).inflate(R.layout.portal_page_main, null);
		scrollView.addView(pageView);
		setupMenuItem(pageView, R.id.lay_course_select, 2);
		setupMenuItem(pageView, R.id.lay_start_learning, 16);
		setupMenuItem(pageView, R.id.lay_word_filter, 4);
		setupMenuItem(pageView, R.id.lay_word_memo, 3);
		setupMenuItem(pageView, R.id.lay_word_search, 1);
		setupMenuItem(pageView, R.id.lay_mode_select, 17);
		setupMenuItem(pageView, R.id.lay_feedback, 9);
	}

    protected void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
	
    public static void refreshBookInfo(PortalActivity activity) {
		activity.updateBookInfo();
	}
    public static boolean handleAction(PortalActivity activity, int tag) {
		return activity.performAction(tag);
	}

    /**
     * For grade 0 accounts: cancelable, with register or exit buttons.
     */
    protected void showExitGuestDialog(UserAccount user) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.exit_msg_guest).setCancelable(true)
               .setPositiveButton(R.string.btn_register, new PortalRegisterListener(this))
               .setNegativeButton(R.string.btn_exit, new PortalExitDialogListener(this));
        builder.create().show();
    }
    /**
     * For other accounts: not cancelable, so OK or cancel must be chosen.
     */
    protected void showExitDialog(UserAccount user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.exit_msg).setCancelable(false)
               .setPositiveButton(R.string.btn_ok, new PortalFinishDialogListener(this))
               .setNegativeButton(R.string.btn_cancel, new PortalCancelDialogListener(this));
        builder.create().show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 240:
                Log.i("HomeActivity", "onActivityResult back from select book");
                // Only result 4097 refreshes the book and opens study; other results leave the
                // portal unchanged.
                if (resultCode == 4097) {
                	updateBookInfo();
                	openMainActivity();
                }
                break; 

            case 241:
            	// A positive result is the word index to save; 0 or less becomes -1, so only the
            	// mode is saved. Result 37 stores position 37, while result 0 keeps the earlier
            	// position.
            	int wordIndex = resultCode > 0? resultCode :-1;
            	saveStudyState(wordIndex);
            	openMainActivity();
            	showMainPage();
                Log.i("HomeActivity", "onActivityResult select word ,returncode=" + resultCode);
                break;
            case 242:
                this.finish();
            default:
                break;
        }
    } 
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_portal);
		// user is read before any action can reach saveStudyState.
		user = MainApplication.getInstance().getCurrentUser();
		initPortal();
        MainApplication.getInstance().getDownloadManager().addHandler(handler);
		// Acts on any state left by checkVersion, using this activity as the dialog context.
		MainApplication.getInstance().handleUpdateState(this);
	}


    protected void onDestroy() {
        super.onDestroy();
        // Stops the service MainApplication started, then releases the handler and receiver
        // registered during creation.
        getApplicationContext().stopService(new Intent(this, BeethovenService.class));
        MainApplication.getInstance().getDownloadManager().removeHandler(handler);
        unregisterReceiver(courseSwitchReceiver);
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Back on the main page never closes directly and asks through a dialog chosen by account
		// grade instead. Each handled branch returns true, which consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageMode == 0) {				
				UserAccount user = MainApplication.getInstance().getCurrentUser();
				if(user.getGrade() == 0)
					showExitGuestDialog(user);
				else
					showExitDialog(user);
			} else if(pageMode == 1) {
				showMainPage();
			} else if(pageMode < 0) {
				finish();
			} else {
				returnValue = super.onKeyDown(keyCode, event);
			}
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
