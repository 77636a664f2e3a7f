/*
 * Turns download broadcasts into Handler messages. Two actions are recognised, each event name
 * maps to a numeric what code, and the task id goes into arg1. A separate copy of the message is
 * then sent to every registered handler.
 */
package com.cytaro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class DownloadEventReceiver extends BroadcastReceiver {
	private Message lastMessage;
	/**
	 * Handlers are kept in registration order; adding the same handler twice makes it receive each
	 * message twice.
	 */
	private ArrayList handlers = new ArrayList();

	private void dispatchMessage(Message t) {
		if (t != null) {
			for (int i = 0; i < handlers.size(); ++i) {
				Handler h = (Handler) handlers.get(i);
				if (h != null) {
					Message m = new Message();
					// Each handler gets its own copy, because one Message cannot be queued on more
					// than one handler at a time.
					m.copyFrom(t);
					h.sendMessage(m);
				}
			}
		}
	}

	public void addHandler(Handler h) {
		handlers.add(h);
	}

	public void removeHandler(Handler h) {
		handlers.remove(h);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("live_update_action")) {
			int task_id = intent.getExtras().getInt("TASK_ID");
			String event = intent.getExtras().getString("EVENT");
			lastMessage = new Message();
			// An unrecognised or missing event leaves what at 0, and the message is still
			// dispatched.
			if ("DOWNLOAD_COMPLETE".equals(event)) {
				lastMessage.what = 261;
			} else if ("DOWNLOAD_PROGRESS".equals(event)) {
				lastMessage.what = 262;
			} else if ("DOWNLOAD_START".equals(event)) {
				lastMessage.what = 263;
			}
			lastMessage.arg1 = task_id;
			dispatchMessage(lastMessage);
		} else if (intent.getAction().equals("course_download_action")) {
			int task_id = intent.getExtras().getInt("TASK_ID");
			String event = intent.getExtras().getString("EVENT");
			lastMessage = new Message();
			if ("DOWNLOAD_COMPLETE".equals(event)) {
				lastMessage.what = 257;
			} else {
				lastMessage.what = 258;
			}
			lastMessage.arg1 = task_id;
			dispatchMessage(lastMessage);
		}
	}
}
