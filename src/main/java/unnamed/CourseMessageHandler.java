/*
 * Drives the course screen from messages. 256 shows the loading popup and, when online, submits a
 * course-list request observed by CourseListObserver. 7 merges a returned course list into the
 * activity's lists. 14 asks the user to confirm a course download and shows its size. 257 and 258
 * forward a download task's progress to the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.Cytaro.DataAccess.CourseInfo;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;
import com.cytaro.activity.SelectCourseActivity;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class CourseMessageHandler extends Handler {
	final SelectCourseActivity activity ;
	
	public CourseMessageHandler( SelectCourseActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		//1.获得课程列表  2.下载课程 3.课程的更新检查
		switch (msg.what) {
		// A returned course whose code matches a local course only updates that local course's
		// rank. An unmatched course is added to both the cached and the displayed lists. A null
		// request skips the adapter refresh and leaves the loading popup showing.
		case 7:{
			CourseListRequest req = (CourseListRequest)msg.obj ;
			if ( req != null ) {
				List reqt = req.getCourses() ;
				for ( int i = 0 ; i < reqt.size() ; ++i ) {
					CourseInfo info = ((RankedCourse)reqt.get(i)).courseInfo;
					boolean found = false ;
					for ( int j = 0 ; j < SelectCourseActivity.getLocalCourses(activity).size() ; ++j ) {
						if ( ((RankedCourse)SelectCourseActivity.getLocalCourses(activity).get(j)).courseInfo.code_.equals(info.code_ ) ) {
							((RankedCourse)SelectCourseActivity.getLocalCourses(activity).get(j)).rank = ((RankedCourse)reqt.get(i)).rank ;
							found = true ;
							break ;
						}
					}
					if ( found == false ) {
						SelectCourseActivity.getCachedCourses().add( ((RankedCourse)reqt.get(i)) ) ;
						// Sorting after every add keeps the cached list in RankedCourse order, so n
						// new courses cost n sorts. The displayed list is not sorted.
						Collections.sort( SelectCourseActivity.getCachedCourses() ) ;
						SelectCourseActivity.getDisplayedCourses(activity).add( ((RankedCourse)reqt.get(i)) ) ;
					}
				}
				SelectCourseActivity.getAdapter(activity).notifyDataSetChanged() ;
				SelectCourseActivity.hideLoadingPopup( activity ) ;
			}
		}
		break ;
		case 14:{
			CourseDownloadRequest reqt = (CourseDownloadRequest)msg.obj ;	
			if ( reqt != null ) {
				SelectCourseActivity.hideLoadingPopup( activity ) ;
				
				// OK goes to DownloadConfirmClickListener, which receives this handler, and Cancel
				// goes to CancelDownloadDialogListener.
				AlertDialog.Builder builder = new AlertDialog.Builder( activity ) ;
				builder.setTitle(R.string.app_name);
				
				//下载提醒提示
				String DownloadHint = activity.getResources().getString(R.string.download_hint);
				String FileSize = activity.getResources().getString(R.string.file_size);
				// Divided by 1024 twice and labelled "M", so getFileSize() is treated as bytes. For
				// example, 1,572,864 is shown as "1.5".
				float downloadMegabytes = reqt.getFileSize() / 1024L / 1024.0F;
				// Prints up to two decimals with digit grouping, so 1.5 prints as "1.5" and 2.0
				// prints as "2".
				DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
				// setCancelable(false) stops the back key from closing the dialog, so it closes
				// only through OK or Cancel.
				builder.setMessage( DownloadHint + FileSize + decimalFormat.format(downloadMegabytes) + "M")
					.setCancelable(false)
					.setPositiveButton( R.string.btn_ok, new DownloadConfirmClickListener( this ) )
					.setNegativeButton( R.string.btn_cancel, new CancelDownloadDialogListener( this ) );

				builder.create().show();
			}
		}
		break;
		case 256:
			// The popup is shown before the network check, so the offline branch must hide it
			// again. The online branch leaves it up for the course-list result to hide.
			SelectCourseActivity.showLoadingPopup( activity ) ;
			// network type 0 means offline
			if (NetworkUtil.getNetworkType(activity.getApplicationContext()) == 0) {
				Toast.makeText(activity, "您当前处于离线模式，将无法查看、下载最新的课程。", Toast.LENGTH_SHORT).show() ;
				SelectCourseActivity.hideLoadingPopup( activity ) ;
			}
			else {
				CourseListRequest reqt = new CourseListRequest() ;
						reqt.addObserver( SelectCourseActivity.getCourseListObserver(activity) ) ;
				RequestManager.getInstance().submit( reqt ) ;
				if(NetworkUtil.isWifiReady()){
					Toast.makeText(activity, R.string.under_wifi, Toast.LENGTH_SHORT).show() ;
				}
			}
			break ;
			
		// Both progress codes share one path. msg.arg1 carries the download task id, and msg.what
		// tells the activity which kind of update this is.
		case 257:
		case 258:
			{
				int task_id = msg.arg1 ;
				DownloadInfo task = MainApplication.getInstance().getDownloadManager().getTask( task_id ) ;
				SelectCourseActivity.dispatchDownloadProgress( activity, task, msg.what ) ;
			}
			break ;
		}
	}
}
