/*
 * Builds the long-press context menu for a course list entry. It records the pressed course as the
 * activity's selected item, then offers delete for local courses or download for any other course.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.R;
import com.cytaro.activity.SelectCourseActivity;

public class CourseContextMenuListener implements View.OnCreateContextMenuListener {
	final SelectCourseActivity activity ;
	
	public CourseContextMenuListener( SelectCourseActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
		menu.setHeaderTitle( R.string.course_menu_title ) ;
		// menuInfo is cast to AdapterContextMenuInfo, so this listener only works on adapter
		// views. Its position indexes the displayed course list.
		int pos = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;

		SelectCourseActivity.setSelectedItem(activity, 
				(RankedCourse)SelectCourseActivity.getDisplayedCourses(activity).get( pos )) ;

		if ( SelectCourseActivity.getLocalCourses(activity).contains( SelectCourseActivity.getSelectedItem(activity) ) ) {
			menu.add(0, Menu.FIRST + 0, 0, R.string.delete_course) ;
		}
		else {
			menu.add(0, Menu.FIRST + 2, 0, R.string.download_course) ;
		}
	}
}
