/*
 * Keeps per-thread download positions in the filedown table of a SQLite database named for each
 * download, with rows keyed by download path and thread id. queryPositions reads them back as a
 * map from thread id to position. insertPositions adds one row per map entry and updatePositions
 * rewrites those rows, so rows must be inserted before an update can change them. Each call opens
 * and closes its own database handle.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Stores the download position of each thread in a SQLite database.
 */
public class DownloadDao {
	private FileDownDbHelper helper;
	private Context context;

	public DownloadDao(Context context, String dbName) {
		this.helper = new FileDownDbHelper(context, dbName);
		this.context = context;
	}

	/**
	 * Returns an empty map when the path has no rows; if a thread id repeats, the row read last
	 * wins.
	 */
	public Map queryPositions(String downpath) {
		SQLiteDatabase readdb = this.helper.getReadableDatabase();
		Cursor cursor = readdb
				.rawQuery(
						"select threadid, position from filedown where downpath=?",
						new String[] { downpath });
		Map data = new HashMap();
		while (cursor.moveToNext()) {
			data.put(Integer.valueOf(cursor.getInt(0)),
					Integer.valueOf(cursor.getInt(1)));
		}
		cursor.close();
		readdb.close();
		return data;
	}

	public void insertPositions(String downpath, Map map) {
		SQLiteDatabase database = this.helper.getWritableDatabase();
		database.beginTransaction();
		try {
			// All rows go in one transaction, so an insert that throws rolls back every row of
			// this call.
			for (Entry entry : (Set<Entry>) map.entrySet()) {
				database.execSQL(
						"insert into filedown(downpath, threadid, position) values(?,?,?)",
						new Object[] { downpath, entry.getKey(),
								entry.getValue() });
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public void deleteDb(String name) {
		this.context.deleteDatabase(name);
	}

	public void updatePositions(String downpath, Map map) {
		SQLiteDatabase database = this.helper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (Entry entry : (Set<Entry>) map.entrySet()) {
				database.execSQL(
						"UPDATE FILEDOWN SET POSITION=? WHERE DOWNPATH=? AND THREADID=?",
						new Object[] { entry.getValue(), downpath,
								entry.getKey() });
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}
}
