/*
 * Shows a message board. On creation it submits a request for comments, shows a progress dialog
 * and later draws each comment with its replies below it in a vertical container. Requests go
 * through RequestManager with CommentsObserver attached. The helper handler, listeners and
 * observer reach the activity's private fields through the static accessors. Users whose grade is
 * 100 get a context menu on each comment that can delete it or open CommentsAppReply, and
 * returning from that screen with result code 1 reloads the list.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import unnamed.CloseClickListener;
import unnamed.CommentMenuListener;
import unnamed.CommentReplyRequest;
import unnamed.CommentRequest;
import unnamed.CommentsHandler;
import unnamed.CommentsObserver;
import unnamed.RequestManager;
import unnamed.SendCommentListener;
import unnamed.ThemeBackground;
import unnamed.TimedRecord;

public class CommentsApp extends Activity {
	private Context context;
	/**
	 * Raw lists read by helpers through getCommentList and getReplyList; renderComments casts
	 * every element to TimedRecord, so any other type stored here fails with ClassCastException at
	 * render time.
	 */
	private ArrayList commentList;
	private ArrayList replyList;

	private Button postButton;
	private EditText commentEdit;
	private LinearLayout commentsContainer;
	private Button backButton;

	private ProgressDialog progressDialog;

	/**
	 * Built during field initialization, so it already exists when onCreate runs; helpers obtain
	 * it through getHandler.
	 */
	private Handler handler = new CommentsHandler(CommentsApp.this);

	private CommentsObserver commentsObserver;

	private OnClickListener clickListener = new SendCommentListener(
			CommentsApp.this);

	// Accessors used by the helper handler, listeners and observer
	public static ProgressDialog setProgressDialog(CommentsApp app,
			ProgressDialog dialog) {
		app.progressDialog = dialog;
		return dialog;
	}

	public static Handler getHandler(CommentsApp app) {
		return app.handler;
	}

	public static ProgressDialog getProgressDialog(CommentsApp app) {
		return app.progressDialog;
	}

	public static void refreshComments(CommentsApp app) {
		app.loadComments();
	}

	public static void clearInput(CommentsApp app) {
		app.clearEditText();
	}

	public static ArrayList getCommentList(CommentsApp app) {
		return app.commentList;
	}

	public static ArrayList getReplyList(CommentsApp app) {
		return app.replyList;
	}

	public static void showComments(CommentsApp app) {
		app.renderComments();
	}

	public static EditText getCommentEdit(CommentsApp app) {
		return app.commentEdit;
	}

	public static CommentsObserver getCommentsObserver(CommentsApp app) {
		return app.commentsObserver;
	}

	public static Context getActivityContext(CommentsApp app) {
		return app.context;
	}

	private View createCommentView(TimedRecord record) {
		View v = LayoutInflater.from(CommentsApp.this).inflate(
				R.layout.comments_item, null);

		TextView t = (TextView) v.findViewById(R.id.comment_text);
		t.setText(record.content);
		// Text size is the application font size plus 16, in dip; for example, a setting of 2
		// gives 18dip.
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MainApplication.getInstance()
				.getFontSize() + 16);
		
		t = (TextView) v.findViewById(R.id.msg_from);
		t.setText(record.owner);

		t = (TextView) v.findViewById(R.id.msg_time);
		// record.time is in seconds and is multiplied by 1000L to get the milliseconds Date
		// expects; the long literal keeps large values from overflowing int, so 1,700,000,000
		// becomes 1,700,000,000,000.
		Date d = new Date(record.time * 1000L);
		t.setText(d.toLocaleString());

		// Only when the current user's grade is exactly 100 does the row carry its record as a tag
		// and get a context menu; for everyone else the rows are plain.
		if (MainApplication.getInstance().getCurrentUser().getGrade() == 100) {
			v.setTag(record);
			v.setOnCreateContextMenuListener(new CommentMenuListener(this));
		}

		return v;
	}

	private void clearEditText() {
		commentEdit.setText("");
	}

	private View createReplyView(TimedRecord record) {
		View v = LayoutInflater.from(CommentsApp.this).inflate(
				R.layout.comment_reply_item, null);

		TextView t = (TextView) v.findViewById(R.id.comment_text);
		t.setText(record.content);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MainApplication.getInstance()
				.getFontSize() + 16);

		t = (TextView) v.findViewById(R.id.msg_from);
		t.setText(record.owner);
		t = (TextView) v.findViewById(R.id.msg_time);
		Date d = new Date(record.time * 1000L);
		t.setText(d.toLocaleString());

		return v;
	}

	private void initViews() {
		postButton = (Button) findViewById(R.id.post_btn);
		postButton.setOnClickListener(clickListener);

		commentEdit = (EditText) findViewById(R.id.comment_body_edit);
		commentsContainer = (LinearLayout) findViewById(R.id.CommentsContainor);

		backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new CloseClickListener(this));

		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.comments_layout);
		ThemeBackground.setGroupBackground(getApplicationContext(),
				mainlayout, "word_bg.jpg", false);
	}

	private void loadComments() {
		// Asks for 20 records starting at offset 0, and attaches the observer before submitting so
		// it is registered by the time the request finishes.
		CommentRequest r = new CommentRequest(0, 20);
		r.addObserver(commentsObserver);
		RequestManager.getInstance().submit(r);
		// Stored in the field so the handler, listeners or observer can reach it through
		// getProgressDialog.
		progressDialog = ProgressDialog.show(this, "", "正在刷新留言信息,请稍候...");
	}

	private void renderComments() {
		// Clearing first makes every call a full redraw, so repeated refreshes do not duplicate
		// rows.
		commentsContainer.removeAllViews();

		for (int i = 0; i < commentList.size(); ++i) {
			TimedRecord comment = (TimedRecord) commentList.get(i);
			View v = createCommentView(comment);
			// The margins set below are raw pixels, not dip.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = 10;
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 10;
			commentsContainer.addView(v, layoutParams);

			// Each id in comment.replyIds is matched against reply.id, and every matching reply is
			// placed under its comment. A null replyIds list means no replies. An id that appears
			// twice in replyList is shown twice.
			for (int j = 0; comment.replyIds != null && j < comment.replyIds.size(); ++j) {
				// Unboxing cast: replyIds must hold Integer values, and a null element throws
				// NullPointerException.
				int id = (Integer) comment.replyIds.get(j);
				for (int k = 0; k < replyList.size(); ++k) {
					TimedRecord reply = (TimedRecord) replyList.get(k);
					if (id == reply.id) {
						v = createReplyView(reply);
						layoutParams.topMargin = 10;
						layoutParams.leftMargin = 5;
						layoutParams.rightMargin = 10;
						commentsContainer.addView(v, layoutParams);
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 3841 is the request code passed in onContextItemSelected when opening CommentsAppReply,
		// so this branch handles only that screen's result.
		case 3841:
			Log.i("CommentsApp", "onActivityResult back from comments reply");
			// Only result code 1 triggers a reload; any other result leaves the list as it is.
			if (resultCode == 1) {
				loadComments();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 1 deletes and id 2 replies; any other id only reaches the superclass call.
		switch (item.getItemId()) {
		case 1: {
			// delete
			CommentReplyRequest r = new CommentReplyRequest("DEL",
					MainApplication.getInstance().getSelectedComment().id, 0,
					"");
			// The DEL request targets the comment that MainApplication holds as selected, and its
			// outcome reaches CommentsObserver through this registration.
			r.addObserver(commentsObserver);
			RequestManager.getInstance().submit(r);
		}
			break;
		case 2: {
			// reply
			Intent i = new Intent(CommentsApp.this, CommentsAppReply.class);
			// No extras are passed, because the reply screen reads the selected comment from
			// MainApplication itself.
			startActivityForResult(i, 3841);
		}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window feature and flags are set before setContentView, as requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.comments_app);

		context = this;
		initViews();

		// Created before loadComments because loadComments attaches it to the request it submits.
		commentsObserver = new CommentsObserver(this, null);

		// Both lists exist before the first request so helpers and renderComments never see null
		// lists.
		commentList = new ArrayList();
		replyList = new ArrayList();
		loadComments();
	}
}
