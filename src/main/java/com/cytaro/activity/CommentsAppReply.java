/*
 * Shows the one comment held as selected in MainApplication on the same comments_app layout, with
 * an input box and post button for writing a reply. The helper handler, click listeners and
 * ReplyObserver reach the activity's private fields through the static accessors, for example the
 * comment via getComment and the typed text via getCommentEdit. Unlike CommentsApp it submits no
 * request on creation and only draws that single comment.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

import java.util.Date;

import unnamed.CancelClickListener;
import unnamed.ReplyClickListener;
import unnamed.ReplyHandler;
import unnamed.ReplyObserver;
import unnamed.ThemeBackground;
import unnamed.TimedRecord;

public class CommentsAppReply extends Activity {
	private Context context;
	/**
	 * Set in onCreate from MainApplication's selected comment; renderComment dereferences it, so a
	 * null selection fails with NullPointerException.
	 */
	private TimedRecord comment;

	private Button postButton;
	private EditText commentEdit;
	private LinearLayout container;
	private Button backButton;

	private ProgressDialog progressDialog;

	/**
	 * Built during field initialization, before onCreate runs; helpers obtain it through
	 * getHandler.
	 */
	private Handler handler = new ReplyHandler(CommentsAppReply.this);

	private ReplyObserver replyObserver;

	/**
	 * Bound to the post button in initViews.
	 */
	private OnClickListener clickListener = new ReplyClickListener(
			CommentsAppReply.this);

	// Accessors used by the helper handler, listeners and observer
	public static ProgressDialog setProgressDialog(CommentsAppReply reply,
			ProgressDialog dialog) {
		reply.progressDialog = dialog;
		return dialog;
	}

	public static Handler getHandler(CommentsAppReply reply) {
		return reply.handler;
	}

	public static ProgressDialog getProgressDialog(CommentsAppReply reply) {
		return reply.progressDialog;
	}

	public static void clearInput(CommentsAppReply reply) {
		reply.clearEditText();
	}

	public static Context getActivityContext(CommentsAppReply reply) {
		return reply.context;
	}

	public static EditText getCommentEdit(CommentsAppReply reply) {
		return reply.commentEdit;
	}

	public static TimedRecord getComment(CommentsAppReply reply) {
		return reply.comment;
	}

	public static ReplyObserver getReplyObserver(CommentsAppReply reply) {
		return reply.replyObserver;
	}

	/**
	 * Same layout and font rule as CommentsApp's comment rows, but it never attaches a tag or a
	 * context menu.
	 */
	private View createCommentView(TimedRecord record) {
		View v = LayoutInflater.from(CommentsAppReply.this).inflate(
				R.layout.comments_item, null);

		TextView t = (TextView) v.findViewById(R.id.comment_text);
		t.setText(record.content);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MainApplication.getInstance()
				.getFontSize() + 16);

		t = (TextView) v.findViewById(R.id.msg_from);
		t.setText(record.owner);

		t = (TextView) v.findViewById(R.id.msg_time);
		// Seconds times 1000L gives milliseconds; for example, 60 becomes 60,000.
		Date d = new Date(record.time * 1000L);
		t.setText(d.toLocaleString());

		return v;
	}

	private void clearEditText() {
		commentEdit.setText("");
	}

	private void initViews() {
		postButton = (Button) findViewById(R.id.post_btn);
		postButton.setOnClickListener(clickListener);

		commentEdit = (EditText) findViewById(R.id.comment_body_edit);
		container = (LinearLayout) findViewById(R.id.CommentsContainor);

		backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new CancelClickListener(this));

		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.comments_layout);
		ThemeBackground.setGroupBackground(getApplicationContext(),
				mainlayout, "word_bg.jpg", false);
	}

	private void renderComment() {
		// Clearing keeps exactly one comment on screen even if renderComment runs again.
		container.removeAllViews();

		View v = createCommentView(comment);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin is 20 pixels here, against 10 in the comments list.
		layoutParams.topMargin = 20;
		layoutParams.leftMargin = 5;
		layoutParams.rightMargin = 10;
		container.addView(v, layoutParams);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Reuses the comments_app layout, so initViews looks up the same view ids that CommentsApp
		// does.
		setContentView(R.layout.comments_app);

		context = this;
		initViews();

		// Created here but not attached to any request in this class; helpers fetch it through
		// getReplyObserver.
		replyObserver = new ReplyObserver(this, null);

		// Must be read before renderComment, which draws this record.
		comment = MainApplication.getInstance().getSelectedComment();

		renderComment();
	}
}
