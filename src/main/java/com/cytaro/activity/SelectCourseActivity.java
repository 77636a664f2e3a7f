/*
 * Shows one list of courses that merges the courses installed on disk with a static cache of other
 * courses, and lets the user start a local course, download one that is not installed, or delete a
 * local course's files. reloadCourses rebuilds localCourses from the course manager, sorts it and
 * refills displayedCourses, which is the list object the adapter reads. When cachedCourses is
 * still null, an empty cache is created and a CourseRefreshTask is scheduled one second later.
 * Download progress arrives through updateHandler, which is registered with the download manager
 * in onCreate and removed in onDestroy. Static accessors taking the activity as argument expose
 * its private state and methods to other classes.
 */
package com.cytaro.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.CourseList;
import cn.Cytaro.DataAccess.CourseManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CancelDialogClickListener;
import unnamed.CourseCloseClickListener;
import unnamed.CourseContextMenuListener;
import unnamed.CourseDownloadDialogListener;
import unnamed.CourseItemLongClickListener;
import unnamed.CourseListAdapter;
import unnamed.CourseListObserver;
import unnamed.CourseMessageHandler;
import unnamed.CourseRefreshHandler;
import unnamed.CourseRefreshTask;
import unnamed.CourseSelectDialogListener;
import unnamed.DismissDialogClickListener;
import unnamed.DownloadInfo;
import unnamed.RankedCourse;
import unnamed.StoragePaths;
import unnamed.ThemeBackground;

public class SelectCourseActivity extends ListActivity {

	/**
	 * Installed courses, wrapped as RankedCourse. onListItemClick uses membership in this list to
	 * choose between starting a course and offering a download.
	 */
	private List localCourses;
	/**
	 * Static, so it is shared by every instance and outlives the activity. It is null until the
	 * first reloadCourses, and each later reload permanently removes entries whose code matches a
	 * local course.
	 */
	private static List cachedCourses;
	/**
	 * The same list object is passed to the adapter in onCreate. reloadCourses clears and refills
	 * this instance instead of replacing it, so the adapter keeps seeing the current contents.
	 */
	private List displayedCourses;
	private CourseListAdapter adapter;
	/**
	 * Set from outside through setSelectedItem; both context-menu actions in onContextItemSelected
	 * act on it.
	 */
	private RankedCourse selectedItem;

	private CourseListObserver courseListObserver;

	/**
	 * Both handlers are created with the activity. updateHandler is registered with the download
	 * manager in onCreate and removed in onDestroy; keep those two calls paired.
	 */
	private Handler deleteHandler = new CourseRefreshHandler(this);
	private Handler updateHandler = new CourseMessageHandler(this);

	/**
	 * Stays null until createLoadingPopup runs in onCreate; the show and hide methods skip all
	 * work while it is null.
	 */
	private PopupWindow loadingPopup;

	/**
	 * Looks up views by id, so it must run after setContentView.
	 */
	private void setupListeners() {
		ThemeBackground.setGroupBackground(getApplicationContext(),
				(RelativeLayout) findViewById(R.id.book_select_activity),
				"word_bg.jpg", false);

		ListView list = this.getListView();
		list.setOnCreateContextMenuListener(new CourseContextMenuListener(this));
		list.setOnItemLongClickListener(new CourseItemLongClickListener(this));

		((Button) findViewById(R.id.BackButton))
				.setOnClickListener(new CourseCloseClickListener(this));
	}

	/**
	 * Builds the popup without showing it. The rotate animation starts on the image at creation,
	 * so it is already spinning whenever the popup is shown.
	 */
	private void createLoadingPopup() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View container = inflater.inflate(R.layout.progress_dialog, null);
		loadingPopup = new PopupWindow(container, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ImageView loadingImage = (ImageView) container
				.findViewById(R.id.loading_image);
		loadingImage.setBackgroundResource(R.drawable.loading_small);
		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_anim);
		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * The popup is centred relative to the FillTitleBar view's window.
	 */
	private void showLoadingPopup() {
		if (loadingPopup != null)
			loadingPopup.showAtLocation((View) findViewById(R.id.FillTitleBar),
					Gravity.CENTER, 0, 0);
	}

	private void hideLoadingPopup() {
		if (loadingPopup != null)
			loadingPopup.dismiss();
	}

	/**
	 * Shows a dialog that cannot be dismissed by tapping outside it. OK hands the course to
	 * CourseDownloadDialogListener, and Cancel goes to DismissDialogClickListener.
	 */
	private void confirmDownload(RankedCourse course) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);

		String s_download_hint = this.getResources().getString(
				R.string.download_hint);
		String s_file_size = this.getResources().getString(R.string.file_size);
		// The pattern adds grouping separators and prints at most two decimals, dropping trailing
		// zeros. For example, 1.5 prints as "1.5" and 1.2345 prints as "1.23".
		DecimalFormat df = new DecimalFormat("###,###,###.##");
		// course.size is shown as megabytes. For example, 3,145,728 / 1024 / 1024.0 = 3.0,
		// which prints "3M".
		float fv = course.size / 1024L / 1024.0F;
		builder.setMessage(
				s_download_hint + s_file_size + df.format(fv) + "M")
				.setCancelable(false)
				.setPositiveButton(R.string.btn_ok,
						new CourseDownloadDialogListener(this, course))
				.setNegativeButton(R.string.btn_cancel,
						new DismissDialogClickListener(this));
		builder.create().show();
	}

	public static List getCachedCourses() {
		return cachedCourses;
	}

	/**
	 * Reads the courses from disk again on every call instead of using any activity's lists. It
	 * compares codes without regard to case and returns the first matching name, or null when
	 * nothing matches or no course is installed.
	 */
	public static String getCourseNameByCode(String code) {
		List l = loadLocalCourses();
		if (l != null && l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				RankedCourse course = (RankedCourse) l.get(i);
				if (course.courseInfo.code_.equalsIgnoreCase(code))
					return course.courseInfo.name_;
			}
		}

		return null;
	}

	/**
	 * Opens a new CourseManager on beethovenDir for each call and wraps each CourseInfo in a fresh
	 * RankedCourse. It returns a new list every time, which is empty but never null when the query
	 * fails or finds no courses.
	 */
	private static List loadLocalCourses() {
		List alist = new ArrayList();
		CourseManager courseManager = new CourseManager();
		courseManager.OpenCourseManager(StoragePaths.beethovenDir);
		CourseList list = new CourseList();
		if (courseManager.QueryLocalCourseList(list)) {
			if (list.courses_ != null && list.courses_.length > 0) {
				for (int i = 0; i < list.courses_.length; i++) {
					RankedCourse rc = new RankedCourse();
					rc.courseInfo = list.courses_[i];
					alist.add(rc);
				}
			}
		}
		return alist;
	}

	/**
	 * The static methods from here to getAdapter let other classes holding the activity reach its
	 * private fields and methods.
	 */
	public static void reloadCourses(SelectCourseActivity ac) {
		ac.reloadCourses();
	}

	/**
	 * Returns the course it stores, so a caller can use the result directly.
	 */
	public static RankedCourse setSelectedItem(SelectCourseActivity ac,
			RankedCourse course) {
		ac.selectedItem = course;
		return course;
	}

	public static Handler getUpdateHandler(SelectCourseActivity ac) {
		return ac.updateHandler;
	}

	public static void dispatchDownloadProgress(SelectCourseActivity ac,
			DownloadInfo di, int progress) {
		ac.updateDownloadProgress(di, progress);
	}

	public static List getLocalCourses(SelectCourseActivity ac) {
		return ac.localCourses;
	}

	public static List getDisplayedCourses(SelectCourseActivity ac) {
		return ac.displayedCourses;
	}

	public static void showLoadingPopup(SelectCourseActivity ac) {
		ac.showLoadingPopup();
	}

	public static void hideLoadingPopup(SelectCourseActivity ac) {
		ac.hideLoadingPopup();
	}

	public static RankedCourse getSelectedItem(SelectCourseActivity ac) {
		return ac.selectedItem;
	}

	public static CourseListObserver getCourseListObserver(SelectCourseActivity ac) {
		return ac.courseListObserver;
	}

	public static CourseListAdapter getAdapter(SelectCourseActivity ac) {
		return ac.adapter;
	}

	/**
	 * Finds the progress bar whose tag is the course's CourseInfo object. findViewWithTag only
	 * searches views that currently exist in the list, so a course whose row is off-screen gets no
	 * update. The bar is visible only for type 258 and hidden for any other type. The activity
	 * finishes only when the download reports completion and the type is 257.
	 */
	private void updateDownloadProgress(DownloadInfo di, int progressType) {
		RankedCourse rc = (RankedCourse) di.payload;
		ProgressBar bar = (ProgressBar) getListView().findViewWithTag(
				rc.courseInfo);
		if (bar != null) {
			bar.setVisibility(progressType == 258 ? View.VISIBLE
					: View.GONE);
			bar.setProgress(di.progress);
		}

		if (di.isCompleted() && progressType == 257) {
			this.finish();
		}
	}

	/**
	 * Order matters here. displayedCourses is emptied first, then the local courses are loaded and
	 * sorted, which needs RankedCourse to be Comparable. The local courses go first and the cached
	 * ones after. For example, local courses A and B with a cache holding B and C leave the cache
	 * as C and display A, B, C.
	 */
	private void reloadCourses() {
		localCourses = new ArrayList();
		if (displayedCourses != null)
			displayedCourses.clear();
		else
			displayedCourses = new ArrayList();

		localCourses = loadLocalCourses();
		if (localCourses.size() > 0) {
			Collections.sort(localCourses);
		}

		displayedCourses.addAll(localCourses);

		// On the first reload in the process, only local courses are displayed. The empty cache is
		// left for CourseRefreshTask, which runs on a Timer thread after 1000 ms.
		if (cachedCourses == null) {
			cachedCourses = new ArrayList();
			Timer t = new Timer();
			TimerTask task = new CourseRefreshTask(this, null);
			t.schedule(task, 1000);

		} else { // remove local courses from cache
			for (int i = 0; i < localCourses.size(); i++) {
				CourseInfo local_ci = ((RankedCourse) localCourses.get(i)).courseInfo;
				for (int j = 0; j < cachedCourses.size(); j++) {
					CourseInfo cache_ci = ((RankedCourse) cachedCourses.get(j)).courseInfo;
					if (local_ci.code_.equalsIgnoreCase(cache_ci.code_)) {
						// Breaking right after the removal avoids continuing with shifted indexes.
						// It also means each local course removes at most one cached entry.
						cachedCourses.remove(j);
						break;
					}
				}
			}

			displayedCourses.addAll(cachedCourses);
		}

		// The adapter is still null during the call from onCreate, because it is created after
		// reloadCourses.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Deletes up to five files named after the course code in wordLibDir: two .dat files, two .idx
	 * files and the .course file. Files that do not exist are skipped, and failed deletions are
	 * not reported. A null course does nothing.
	 */
	public void deleteCourseFiles(RankedCourse rc) {
		if (rc != null) {
			String f = StoragePaths.wordLibDir + rc.courseInfo.code_;
			File file = new File(f + "-ec.dat");
			if (file.exists())
				file.delete();

			file = new File(f + "-ee.dat");
			if (file.exists())
				file.delete();

			file = new File(f + "-ec.idx");
			if (file.exists())
				file.delete();

			file = new File(f + "-ee.idx");
			if (file.exists())
				file.delete();

			file = new File(f + ".course");
			if (file.exists())
				file.delete();
		}
	}

	/**
	 * Searches displayedCourses, so it covers both local and cached courses. Names are compared
	 * without regard to case; it returns the first match, or null.
	 */
	public RankedCourse findCourseByName(String name) {
		RankedCourse rc = null;
		List l = displayedCourses;
		if (l != null && l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				RankedCourse course = (RankedCourse) l.get(i);
				if (course.courseInfo.name_.equalsIgnoreCase(name)) {
					rc = course;
					break;
				}
			}
		}

		return rc;
	}

	@Override
	public boolean onContextItemSelected(MenuItem mi) {
		switch (mi.getItemId()) {
		case Menu.FIRST + 2:
			confirmDownload(selectedItem);
			break;

		case Menu.FIRST + 0:
			// This check uses case-sensitive equals, unlike the case-insensitive code comparisons
			// elsewhere in this class.
			if (MainApplication.getInstance().getCourse() != null
					&& MainApplication.getInstance().getCourse().code_
							.equals(selectedItem.courseInfo.code_)) {
				Toast.makeText(
						SelectCourseActivity.this,
						"无法删除当前正在学习的课程! ",
						Toast.LENGTH_SHORT).show();
			} else {
				deleteCourseFiles(selectedItem);
				deleteHandler.sendEmptyMessage(0);
			}

			break;
		}

		return super.onContextItemSelected(mi);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.select_course_activity);

		courseListObserver = new CourseListObserver(this, null);

		this.setupListeners();

		reloadCourses();

		adapter = new CourseListAdapter(this, this.getLayoutInflater(),
				displayedCourses, this.getListView());
		setListAdapter(adapter);
		createLoadingPopup();
		MainApplication.getInstance().getDownloadManager().addHandler(updateHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoadingPopup();
		MainApplication.getInstance().getDownloadManager().removeHandler(updateHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CourseInfo mc = MainApplication.getInstance().getCourse();
			if (mc == null) {
				String name = SelectCourseActivity.getCourseNameByCode(getString(R.string.default_course_name));
				if (name != null) {
					RankedCourse rc = findCourseByName(SelectCourseActivity
							.getCourseNameByCode(getString(R.string.default_course_name)));
					if (rc != null) {
						MainApplication.getInstance().setCourse(rc.courseInfo);
					}
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// contains relies on RankedCourse equality. Local courses get a non-cancelable
		// confirmation before the course starts through CourseSelectDialogListener; any other
		// course goes to the download confirmation.
		RankedCourse item = (RankedCourse) l.getItemAtPosition(position);
		if (localCourses.contains(item)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(
					"开始学习课程：" + item.courseInfo.name_ + "?")
					.setCancelable(false)
					.setPositiveButton(R.string.btn_ok,
							new CourseSelectDialogListener(this, item))
					.setNegativeButton(R.string.btn_cancel,
							new CancelDialogClickListener(this));
			builder.create().show();
		} else { // ask user to download!
			confirmDownload(item);

		}

		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
