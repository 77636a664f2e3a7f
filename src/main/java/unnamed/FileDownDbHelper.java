/*
 * Opens a SQLite database of the given name holding the filedown table, which keeps a position per
 * thread id and download path.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileDownDbHelper extends SQLiteOpenHelper {

	public FileDownDbHelper(Context context, String name) {

		super(context, name, null, 2);
	}

	// 建立数据库
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS filedown (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, position INTEGER)");

	}

	// 升级数据库
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any version change discards the saved positions: the table is dropped and recreated
		// empty.
		db.execSQL("DROP TABLE IF EXISTS filedown");

		onCreate(db);

	}

}
