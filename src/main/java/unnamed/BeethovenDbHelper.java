/*
 * Creates and upgrades the SQLite database named BEETHOVEN that AppDatabase reads and writes, with
 * tables for accounts, records, memos, themes, theme resources and user parameters. A fresh
 * install gets every table from onCreate, while onUpgrade adds only the parts that came after the
 * stored version.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytaro.activity.MainApplication;

public class BeethovenDbHelper extends SQLiteOpenHelper {

	public BeethovenDbHelper() {
		// This version is compared in onUpgrade against the thresholds 3, 120115 and 120525.
		super(MainApplication.getInstance(), "BEETHOVEN", null, 120525);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the positions that AppDatabase's load methods read by index.
		db.execSQL("CREATE TABLE IF NOT EXISTS ACCOUNTS (id INTEGER PRIMARY KEY AUTOINCREMENT,account TEXT,password TEXT,email TEXT,alias TEXT,phone TEXT,last_course_code TEXT,last_course_name TEXT,last_login LONG,last_sync LONG,grade INTEGER DEFAULT 1);");
		db.execSQL("CREATE TABLE IF NOT EXISTS RECORDS (id INTEGER PRIMARY KEY AUTOINCREMENT, record_name TEXT,course_name TEXT,start LONG,end LONG,has_been_uploaded BOOLEAN,content TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS MEMO (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT,phonetic TEXT,recite_times INTEGER,incorrect_times INTEGER,course TEXT,meaning TEXT,mp3 BLOB);");
		db.execSQL("CREATE TABLE IF NOT EXISTS THEMES (id INTEGER PRIMARY KEY , name TEXT,type TEXT,time LONG,start_time LONG,end_time LONG,is_default INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS THEMES_RESOURCES (id INTEGER, name TEXT,type TEXT,width INTEGER,height INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS USER_PARAMETERS (name TEXT PRIMARY KEY ,type TEXT,value TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each step runs when old < threshold ≤ new. An upgrade from 3 to 120525 therefore runs
		// the USER_PARAMETERS and THEMES steps but skips adding grade. IF NOT EXISTS makes a table
		// step harmless on a database that already has the table.
		if (newVersion >= 120525 && oldVersion < 120525) {
			db.execSQL("CREATE TABLE IF NOT EXISTS USER_PARAMETERS (name TEXT PRIMARY KEY ,type TEXT,value TEXT);");
		}

		if (newVersion >= 120115 && oldVersion < 120115) {
			db.execSQL("CREATE TABLE IF NOT EXISTS THEMES (id INTEGER PRIMARY KEY , name TEXT,type TEXT,time LONG,start_time LONG,end_time LONG,is_default INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS THEMES_RESOURCES (id INTEGER, name TEXT,type TEXT,width INTEGER,height INTEGER);");
		}

		if (newVersion >= 3 && oldVersion < 3) {
			db.execSQL(" ALTER TABLE ACCOUNTS ADD grade INTEGER DEFAULT 1 ");
		}

		if (oldVersion > newVersion) {
			db.execSQL("DROP TABLE IF EXISTS ACCOUNTS");
			db.execSQL("DROP TABLE IF EXISTS RECORDS");
			db.execSQL("DROP TABLE IF EXISTS MEMO");
			db.execSQL("DROP TABLE IF EXISTS THEMES");
			db.execSQL("DROP TABLE IF EXISTS THEMES_RESOURCES");
			db.execSQL("DROP TABLE IF EXISTS USER_PARAMETERS");
		}

	}
}
