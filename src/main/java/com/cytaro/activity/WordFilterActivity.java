package com.cytaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.WordRecord;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;

import com.cytaro.service.BeethovenService;

import java.util.ArrayList;
import java.util.List;

import unnamed.BeethovenServiceInterface;
import unnamed.ThemeBackground;
import unnamed.WordPageFetchTask;
import unnamed.WordFilterCloseListener;
import unnamed.WordFilterHandler;
import unnamed.WordHintDismissListener;
import unnamed.WordListTouchListener;
import unnamed.WordSelectListener;
import unnamed.WordServiceConnection;
import unnamed.WordToggleListener;

/**
 * Activity to specify whether one word should be filtered or not.
 */
public class WordFilterActivity extends Activity {

	/********************************************************
	 *	Static variables
	 *******************************************************/
	// record service
	public static BeethovenServiceInterface recordService;

	// words loaded per request
	public static final int RECORDS_PER_PAGE = 50;

	/********************************************************
	 *	Private/public/protected attributes
	 *******************************************************/
	// layout containors
	private LinearLayout wordLayout;
	private ScrollView scrollView;

	// handler related
	private Handler handler;
	private ServiceConnection serviceConnection;
	private LayoutInflater inflater;

	// loading view
	private View loadingView;

	// total records
	private int totalRecords = 0;
	// offset of given page
	private int recordOffset = 0;

	// word page index
	private int pageIndex = 0;

	// word record list
	private List wordRecords;

	// back button
	private Button backButton;

	// loading field
	private boolean loading = false;
	// filter type
	private int filterType;

	// warm hint
	private LinearLayout warmHint;

	// select and plain listener
	private View.OnClickListener selectListener;
	private View.OnClickListener plainListener;

	/********************************************************
	 *	Static accessors
	 *******************************************************/

	/**
	 * Set total records of given activity
	 */
	public static int setTotalRecords(WordFilterActivity activity, int totalRecords) {
		activity.totalRecords = totalRecords;
		return totalRecords;
	}

	/**
	 * Get word layout of given activity
	 */
	public static LinearLayout getWordLayout(WordFilterActivity activity) {
		return activity.wordLayout;
	}

	/**
	 * Set loading state of given activity
	 */
	public static boolean setLoading(WordFilterActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	/**
	 * Get scroll view of given activity
	 */
	public static ScrollView getScrollView(WordFilterActivity activity) {
		return activity.scrollView;
	}

	/**
	 * Load next page of given activity
	 */
	public static void requestNextPage(WordFilterActivity activity) {
		activity.loadNextPage();
	}

	/**
	 * Get warm hint of given activity
	 */
	public static LinearLayout getWarmHint(WordFilterActivity activity) {
		return activity.warmHint;
	}

	/**
	 * Get page index of given activity
	 */
	public static int getPageIndex(WordFilterActivity activity) {
		return activity.pageIndex;
	}

	/**
	 * Remove loading view and add words of given activity
	 */
	public static void finishPageLoad(WordFilterActivity activity) {
		activity.removeLoadingView();
	}

	/**
	 * Get loading view of given activity
	 */
	public static View getLoadingView(WordFilterActivity activity) {
		return activity.loadingView;
	}

	/**
	 * Get handler of given activity
	 */
	public static Handler getHandler(WordFilterActivity activity) {
		return activity.handler;
	}

	/********************************************************
	 *	Methods
	 *******************************************************/

	/**
	 * Load next page
	 */
	private void loadNextPage() {
		// Only one fetch runs at a time. Once pageIndex * 50 reaches totalRecords, including while
		// totalRecords is 0, message 2 goes to the handler instead. A request made while loading,
		// with pages left, does nothing.
		if (!loading && pageIndex * WordFilterActivity.RECORDS_PER_PAGE < totalRecords) {
			// Set before the thread starts so a request arriving meanwhile cannot start a second
			// fetch.
			loading = true;
			Thread checkThread = new Thread(new WordPageFetchTask(this));
			checkThread.start();
		} else if(pageIndex * WordFilterActivity.RECORDS_PER_PAGE >= totalRecords) {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Remove loading view and add words
	 */
	private void removeLoadingView() {
		loading = false;
		// The single loading view is removed before addWordRows appends it again. Adding it while
		// it still has a parent would throw IllegalStateException.
		wordLayout.removeView(loadingView);
		addWordRows();
	}

	/**
	 * Initialize widgets
	 */
	void initViews() {
		// find scroll containor and word layout
		scrollView = (ScrollView) findViewById(R.id.scroll_containor);
		wordLayout = (LinearLayout) findViewById(R.id.word_filter_layout);

		// set scroll listener
		scrollView.setOnTouchListener(new WordListTouchListener(this));

		// add first loading view
		wordLayout.addView(createLoadingView());

		// back button
		backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new WordFilterCloseListener(this));

		// warm hint, hidden for filter type 1
		warmHint = (LinearLayout) findViewById(R.id.warm_hint);
		warmHint.setVisibility(filterType == 1 ? View.GONE : View.VISIBLE);
		warmHint.setOnClickListener(new WordHintDismissListener(this));
	}

	/**
	 * Query todal records.
	 * @return 0 if error occrus, otherwise total records will be given.
	 */
	public int queryTotalRecords() {
		CourseRecordState state = new CourseRecordState();
		try {
			// recordService is static and must be set before this call. On failure or
			// RemoteException, 0 is returned and totalRecords and recordOffset keep their old
			// values.
			if(recordService.fetchCourseState(state)) {
				totalRecords = state.totalRecords_;
				recordOffset = 0;
				return state.totalRecords_;
			} else {
				return 0;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Load one page of word records
	 * @return True if the page is fetched, otherwise false.
	 */
	public boolean fetchPage() {
		if(wordRecords == null) {
			wordRecords = new ArrayList();
		}

		// prepare holder for future use
		WordRecordArrayHolder holder = new WordRecordArrayHolder();
		boolean result = false;

		// fetch words from service
		try {
			// The service counts from 1 and includes the end, so page n asks for n*50+1 to
			// (n+1)*50, shifted by recordOffset. With pageIndex 2 and offset 0 that is 101 to 150.
			result = recordService.fetchWords(
					pageIndex * WordFilterActivity.RECORDS_PER_PAGE + recordOffset + 1,
					(pageIndex + 1) * WordFilterActivity.RECORDS_PER_PAGE + recordOffset,
					holder, false);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}

		// add words to total record
		if(result) {
			// pageIndex moves on only after a successful fetch, so a failed page is asked for
			// again with the same range. addWordRows draws the newest page from pageIndex - 1.
			pageIndex++;
			for(int i = 0; i < holder.value.length && i < totalRecords; ++i) {
				wordRecords.add(holder.value[i]);
			}
		}

		return result;
	}

	/**
	 * Create internal loading view
	 * @return The loading view
	 */
	View createLoadingView() {

		// Inflated once and reused for every page, so its animation is started only here.
		if (loadingView == null) {
			loadingView = inflater.inflate(R.layout.internal_loading_progress,
					null);
			ImageView imageView = (ImageView) loadingView.findViewById(R.id.loading_image);

			// load background resource
			imageView.setBackgroundResource(R.drawable.loading_small);

			// rotate the loading image
			Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
			imageView.startAnimation(operatingAnim);

		}

		return loadingView;
	}

	/**
	 * Add word rows to layout
	 */
	@SuppressWarnings({ "deprecation" })
	void addWordRows() {

		// add word layout
		int pageStartInx = (pageIndex - 1) * WordFilterActivity.RECORDS_PER_PAGE;
		// Each row holds two words, left at inx and right at inx + 1, so the index steps by 2.
		// With pageIndex 2 the loop starts at 50 and fills rows 50/51 up to 98/99. While pageIndex
		// is still 0 the start is -50 and no row is added.
		for (int inx = pageStartInx;
			(inx >= 0 && inx < wordRecords.size()); inx += 2) {

			// load layout
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.single_word_layout, null);
			layout = (LinearLayout) layout.findViewById(R.id.word_line);
			WordRecord record = (WordRecord) wordRecords.get(inx);

			// fetch and assign word value
			TextView wordText = (TextView) layout.findViewById(R.id.left_word);

			// prepare some decisions
			boolean deleted = (record.lastRatio_ == -100);
			// Filter type 0 gets the toggle listener and the selection look. Any other value gets
			// the plain listener and background.
			if(filterType == 0) {
				wordText.setBackgroundResource(deleted ? R.drawable.word_line_del : R.drawable.word_line_sel);
				wordText.setTextColor(deleted ? 0xE8999999 : 0xCFFFFFFF);
				wordText.setOnClickListener(selectListener);
			} else { // just provide a press listener and store word as tag value
				wordText.setTextColor(0xCFFFFFFF);
				wordText.setBackgroundResource(R.drawable.word_line);
				wordText.setOnClickListener(plainListener);
			}

			wordText.setText(record.word_);
			// The same listener instance serves every word, so each view carries its own record
			// and list position as tags.
			wordText.setTag(R.id.tag_word_info, record);
			wordText.setTag(R.id.tag_word_position, new Integer(inx));

			// for the right part
			for (int i = 1; (i < 2 && (inx + i) < wordRecords.size()); ++i) {
				WordRecord rightRecord = (WordRecord) wordRecords.get(inx + i);
				TextView rightWord = (TextView) layout.findViewById(R.id.right_word);
				rightWord.setText(rightRecord.word_);
				rightWord.setTag(R.id.tag_word_info, rightRecord);
				rightWord.setTag(R.id.tag_word_position, new Integer(inx + i));

				// another state
				deleted = (rightRecord.lastRatio_ == -100);
				if(filterType == 0) {
					rightWord.setBackgroundResource(deleted ? R.drawable.word_line_del : R.drawable.word_line_sel);
					rightWord.setOnClickListener(selectListener);
					rightWord.setTextColor(deleted ? 0xE8999999 : 0xCFFFFFFF);
				} else { // just provide a press listener and store word as tag value
					rightWord.setBackgroundResource(R.drawable.word_line);
					rightWord.setOnClickListener(plainListener);
					rightWord.setTextColor(0xCFFFFFFF);
				}
			}
			wordLayout.addView(layout);
		}

		// Re-appended after the rows so the loading view stays last in the list.
		wordLayout.addView(loadingView);
	}

	/**
	 * On create of activity
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		// call super
		super.onCreate(bundle);

		// instantiate some components
		handler = new WordFilterHandler(this);
		serviceConnection = new WordServiceConnection(this);
		selectListener = new WordToggleListener(this);
		plainListener = new WordSelectListener(this);

		// to make sure title bar is not shown
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features are set before setContentView. filterType and inflater below must be set
		// before initViews, which reads filterType and inflates the loading view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// load layout
		setContentView(R.layout.word_filter_activity);

		// get filter type
		filterType = getIntent().getIntExtra("WordFilterType", 0);

		// create inflater
		inflater = LayoutInflater.from(getApplicationContext());

		// init views
		initViews();

		// background image
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.lay_word_filter);
		ThemeBackground.setGroupBackground(getApplicationContext(), layout, "word_bg.jpg", false);
	}

	/**
	 * Service connection related
	 */
	@Override
	protected void onStart() {
		// bind recorder service
		Intent intent = new Intent(this, BeethovenService.class);
		// Bound in onStart and unbound in onStop so that each binding is released once.
		// unbindService throws IllegalArgumentException for a connection that is not bound.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		super.onStart();
	}
	@Override
	protected void onStop() {
		unbindService(serviceConnection);
		super.onStop();
	}
}
