/*
 * Shows the word book as a list in a full-screen window without a title, with a back button and a
 * context-menu item that deletes the chosen word. The word list and an asset font are loaded in
 * onCreate and exposed to other classes through the static getters.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import unnamed.Memo;
import unnamed.MemoContextMenuListener;
import unnamed.MemoCloseClickListener;
import unnamed.MemoItemClickListener;
import unnamed.MemoItemLongClickListener;
import unnamed.MemoListAdapter;
import unnamed.ThemeBackground;
import unnamed.WordBook;

public class MemoActivity extends Activity {
	/**
	 * Public and set outside this class; onContextItemSelected reads it as the word to delete.
	 */
	public Memo selectedWord;

	private ListView wordListView;
	private MemoListAdapter wordAdapter;
	private Button backButton;
	private List words;
	private Typeface typeface;

	private void initViews() {
		RelativeLayout layoutMain = (RelativeLayout) findViewById(R.id.memo_layout);
		// Puts the background image on the root layout before the list and button are wired.
		ThemeBackground.setGroupBackground(getApplicationContext(), layoutMain,
				"word_bg.jpg", false);
		wordListView = (ListView) findViewById(R.id.new_word_list);
		wordAdapter = new MemoListAdapter(this, this);
		wordListView.setAdapter(wordAdapter);
		wordListView.setOnItemClickListener(new MemoItemClickListener(this));
		wordListView
				.setOnCreateContextMenuListener(new MemoContextMenuListener(
						this));
		wordListView
				.setOnItemLongClickListener(
						new MemoItemLongClickListener(this));
		backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new MemoCloseClickListener(this));
	}

	/**
	 * Item id 1 removes the word held in selectedWord, which must be set before the menu appears.
	 * The adapter is then notified so the list reflects the removal.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// delete the selected word
		case 1:
			WordBook.removeWord(selectedWord);
			wordAdapter.notifyDataSetChanged();
			break;
		}
		// Returns the superclass result even after a deletion; other item ids change nothing here.
		return super.onContextItemSelected(item);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.memo_activity);
		// Words and typeface are loaded before initViews builds the adapter, so getWords and
		// getTypeface already return them when the adapter is created.
		words = WordBook.getWordList();
		typeface = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");
		initViews();
	}

	/**
	 * Adds nothing to default key handling, so back closes the activity as usual.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

    public static Typeface getTypeface(MemoActivity activity) {
		return activity.typeface;
	}

    public static List getWords(MemoActivity activity) {
		return activity.words;
	}

}
