/*
 * Keeps one shared handle to the app's SQLite database, opened writable through BeethovenDbHelper,
 * and stores accounts, memos, themes with their resource rows, and user parameters in it.
 * Accounts, themes, theme resources and parameters are also cached in lists that are filled from
 * their tables on first use: the account, theme and resource lists when empty, the parameter list
 * when still null. The save methods look a record up in its cache to choose between update and
 * insert, then keep that cache in step. Memo insert and delete go straight to the table. Theme
 * resources are tied to their theme by sharing its id and are rewritten as a whole group.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase {
	private static AppDatabase instance;

	private BeethovenDbHelper helper = new BeethovenDbHelper();
	private SQLiteDatabase database;

	/**
	 * Null until loadParameters first runs. getParameter tests for null rather than emptiness, so
	 * an empty parameter table is queried only once.
	 */
	private List parameters;
	/**
	 * An empty list counts as not loaded, so while a table has no rows, each lookup on it queries
	 * it again.
	 */
	private List accounts = new ArrayList();
	private List memos = new ArrayList();
	private List themes = new ArrayList();
	private List themeResources = new ArrayList();

	private AppDatabase() {
		// The database is opened once per instance, which runs the helper's onCreate or onUpgrade
		// when needed. Only getInstance constructs this class.
		database = helper.getWritableDatabase();
	}

	public static AppDatabase getInstance() {
		if (instance == null) {
			instance = new AppDatabase();
		}
		return instance;
	}

	public long insertMemo(Memo memo) {
		ContentValues values = new ContentValues();
		values.put("word", memo.getWord());
		values.put("recite_times", memo.getReciteTimes());
		values.put("incorrect_times", memo.getIncorrectTimes());
		values.put("phonetic", memo.getPhonetic());
		values.put("course", memo.getCourse());
		values.put("meaning", memo.getMeaning());
		values.put("mp3", memo.getAudio());

		// insert returns the new row id, or -1 when the row could not be written. The memo's own
		// id field is not set from it.
		long id = database.insert("MEMO", null, values);
		return id;
	}

	public long insertParameter(String name, String type, String value) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("type", type);
		values.put("value", value);
		database.insert("USER_PARAMETERS", null, values);
		// The whole parameter cache is rebuilt so getParameter sees the new row. The value
		// returned is 0 whatever insert produced.
		loadParameters();
		return 0;
	}

	/**
	 * Each item's id is the owning theme id; fileName, type, width and height go to the name, type,
	 * width and height columns. Always returns 0.
	 */
	public long insertThemeResources(ArrayList listItems) {

		for (int i = 0; i < listItems.size(); i++) {

			ContentValues values = new ContentValues();
			values.put("id", ((ThemeResource) listItems.get(i)).id);
			values.put("name", ((ThemeResource) listItems.get(i)).fileName);
			values.put("type", ((ThemeResource) listItems.get(i)).type);
			values.put("width", ((ThemeResource) listItems.get(i)).width);
			values.put("height", ((ThemeResource) listItems.get(i)).height);

			// Rows are appended without a key of their own, so calling this twice for one theme
			// stores each item twice; updateTheme deletes the group first for that reason.
			database.insert("THEMES_RESOURCES", null, values);
		}
		return 0;
	}

	public ThemeInfo getThemeById(int themeId) {
		// Loading the theme cache also attaches each theme's resource list.
		if (themes.size() == 0) {
			loadThemes();
		}
		for (int i = 0; i < themes.size(); i++) {
			if (((ThemeInfo) themes.get(i)).themeId == themeId) {
				return (ThemeInfo) themes.get(i);
			}
		}
		return null;
	}

	public UserAccount getAccount(String account) {

		if (accounts.size() == 0) {
			loadAccounts();
		}
		for (int i = 0; i < accounts.size(); i++) {
			// Names compare ignoring case, so looking up "Bob" returns a cached "bob"; the first
			// match wins.
			if (((UserAccount) accounts.get(i)).getName().equalsIgnoreCase(account)) {
				return (UserAccount) accounts.get(i);
			}
		}
		return null;
	}

	public void fillThemeResources(int themeId, ArrayList listItems) {

		// All resource rows are loaded once and then filtered in memory. Matches are appended to
		// listItems, which is not cleared first.
		if (themeResources.size() == 0) {
			loadThemeResources();
		}

		for (int i = 0; i < themeResources.size(); i++) {
			if (((ThemeResource) themeResources.get(i)).id == themeId) {
				// The cached objects themselves are added, so the theme's item list and the
				// resource cache share them.
				listItems.add(themeResources.get(i));
			}
		}
	}

	public void deleteTheme(ThemeInfo themeInfo) {
		int id = themeInfo.themeId;

		// Resource rows are removed before the theme row. The cache removal uses
		// List.remove(Object), so it drops only an entry equal to the given object.
		deleteThemeResources(id);
		database.delete("THEMES", "id=?", new String[] { Integer.toString(id) });
		themes.remove(themeInfo);
	}

	public void updateAccount(UserAccount info) {

		ContentValues values = new ContentValues();
		values.put("account", info.getName());
		values.put("password", info.getPassword());
		values.put("email", info.getEmail());
		values.put("phone", info.getPhone());
		values.put("alias", info.getAlias());
		values.put("last_course_code", info.getLastCourseCode());
		values.put("last_course_name", info.getLastCourseName());
		values.put("last_login", info.getLastLogin());
		values.put("last_sync", info.getLastSync());
		values.put("grade", info.getGrade());

		// The row is matched by id, so info must carry its row id; saveAccount copies it from the
		// cached account before calling this.
		database.update("ACCOUNTS", values, "id=?", new String[] { String.valueOf(info.getId()) });
	}

	/**
	 * Updates when a theme with this id is stored, keeping its status, and puts this object in its
	 * cache entry; otherwise inserts the theme and its resources and adds it to the cache. Returns
	 * the theme id or the inserted row id.
	 */
	public long saveTheme(ThemeInfo themeInfo) {

		long id = -1;
		ThemeInfo oldTheme = getThemeById(themeInfo.themeId);
		if (oldTheme != null) {
			// The status comes from the stored theme, so an update never changes the is_default
			// column.
			themeInfo.status = oldTheme.status;
			updateTheme(themeInfo);
			themes.set(themes.indexOf(oldTheme), themeInfo);
			id = themeInfo.themeId;
		}

		else {

			ContentValues values = new ContentValues();
			values.put("id", themeInfo.themeId);
			values.put("name", themeInfo.dirName);
			values.put("type", themeInfo.type);
			values.put("time", themeInfo.time);
			values.put("start_time", themeInfo.startTime);
			values.put("end_time", themeInfo.endTime);
			values.put("is_default", themeInfo.status);

			insertThemeResources(themeInfo.items);

			// id is the INTEGER PRIMARY KEY, so a successful insert returns themeInfo.themeId
			// itself, the same value the update branch returns. A failed insert returns -1.
			id = database.insert("THEMES", null, values);
			themes.add(themeInfo);
		}

		return id;
	}

	/**
	 * Accounts match by name ignoring case; an existing account keeps its row id, which is
	 * carried in id.
	 */
	public long saveAccount(UserAccount info) {

		long id = -1;
		UserAccount oldInfo = getAccount(info.getName());
		if (oldInfo != null) {
			info.setId(oldInfo.getId());
			updateAccount(info);
			id = info.getId();
		}

		else {

			ContentValues values = new ContentValues();
			values.put("account", info.getName());
			values.put("password", info.getPassword());
			values.put("email", info.getEmail());
			values.put("phone", info.getPhone());
			values.put("alias", info.getAlias());
			values.put("last_course_code", info.getLastCourseCode());
			values.put("last_course_name", info.getLastCourseName());
			values.put("last_login", info.getLastLogin());
			values.put("last_sync", info.getLastSync());
			values.put("grade", info.getGrade());

			id = database.insert("ACCOUNTS", null, values);
			// The new row id is kept in id; a failed insert leaves -1.
			info.setId((int) id);
			accounts.add(info);
		}

		return id;
	}

	public UserParameter getParameter(String name) {
		if (parameters == null) {
			loadParameters();
		}

		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				// Parameter names compare case-sensitively, unlike account names. An unknown name
				// yields null.
				if (((UserParameter) parameters.get(i)).name.equals(name)) {
					return (UserParameter) parameters.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the account with the largest last login time; when none is above 0, the first account.
	 * Null only when the table is empty.
	 */
	public UserAccount getLatestAccount() {
		if (accounts.size() == 0) {
			loadAccounts();
		}

		UserAccount info = null;
		if (accounts != null && accounts.size() > 0) {
			UserAccount tempInfo = null;
			Long maxTime = 0L;
			int index = 0;
			for (int i = 0; i < accounts.size(); i++) {
				tempInfo = (UserAccount) accounts.get(i);
				// Null login times are skipped, and ties keep the earlier account because the test
				// is strictly greater. For example, logins 0, 50, 50 pick index 1.
				if (tempInfo.getLastLogin() != null) {
					if (tempInfo.getLastLogin() > maxTime) {
						maxTime = tempInfo.getLastLogin();
						index = i;
					}
				}
			}
			info = (UserAccount) accounts.get(index);
		}

		return info;
	}

	public void deleteThemeResources(int themeId) {
		// Only the table changes; the themeResources cache keeps these entries until
		// loadThemeResources runs again.
		database.delete("THEMES_RESOURCES", "id=?", new String[] { Integer.toString(themeId) });
	}

	public void deleteParameter(String parameter) {
		database.delete("USER_PARAMETERS", "name=?", new String[] { parameter });
		// The cache is rebuilt from the table so getParameter no longer finds the deleted name.
		loadParameters();
	}

	public void deleteMemo(Memo memo) {
		// The row is matched by the memo's id, so the memo must carry its row id, as memos built
		// by loadMemos do.
		database.delete("MEMO", "id=?", new String[] { Integer.toString(memo.getId()) });
	}

	public void updateTheme(ThemeInfo themeInfo) {
		ContentValues values = new ContentValues();

		values.put("id", themeInfo.themeId);
		values.put("name", themeInfo.dirName);
		values.put("type", themeInfo.type);
		values.put("time", themeInfo.time);
		values.put("start_time", themeInfo.startTime);
		values.put("end_time", themeInfo.endTime);
		values.put("is_default", themeInfo.status);

		// The resources are replaced as a group: every row with this theme id is deleted, then the
		// current items are inserted.
		deleteThemeResources(themeInfo.themeId);
		insertThemeResources(themeInfo.items);

		database.update("THEMES", values, "id=?", new String[] { String.valueOf(themeInfo.themeId) });
	}

	public void updateParameter(String name, String newName, String value) {
		// The row keyed by name is deleted and then inserted again, and each step reloads the
		// parameter cache.
		deleteParameter(name);
		insertParameter(name, newName, value);
	}

	public List loadAccounts() {
		// The same list object is cleared and refilled, so callers holding the returned list see
		// later reloads.
		accounts.clear();

		Cursor cursor = database.query("ACCOUNTS", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {

				UserAccount info = new UserAccount();
				// Columns are read by position in ACCOUNTS create order, so alias is at 4 and
				// phone at 5, before the course fields. Grade is last, at 10, both in a fresh
				// table and in one extended by ALTER TABLE.
				info.setId(cursor.getInt(0));
				info.setName(cursor.getString(1));
				info.setPassword(cursor.getString(2));
				info.setEmail(cursor.getString(3));
				info.setAlias(cursor.getString(4));
				info.setPhone(cursor.getString(5));
				info.setLastCourseCode(cursor.getString(6));
				info.setLastCourseName(cursor.getString(7));
				info.setLastLogin(cursor.getLong(8));
				info.setLastSync(cursor.getLong(9));
				info.setGrade(cursor.getInt(10));

				accounts.add(info);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return accounts;
	}

	public List loadMemos() {
		memos.clear();

		Cursor cursor = database.query("MEMO", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {

				Memo memo = new Memo();
				// Positions follow MEMO's create order, with phonetic before recite_times. The mp3
				// column is read back as a byte array.
				memo.setId(cursor.getInt(0));
				memo.setWord(cursor.getString(1));
				memo.setPhonetic(cursor.getString(2));
				memo.setReciteTimes(cursor.getInt(3));
				memo.setIncorrectTimes(cursor.getInt(4));
				memo.setCourse(cursor.getString(5));
				memo.setMeaning(cursor.getString(6));
				memo.setAudio(cursor.getBlob(7));

				memos.add(memo);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return memos;
	}

	public List loadThemes() {
		themes.clear();

		Cursor cursor = database.query("THEMES", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {

				ThemeInfo theme = new ThemeInfo();
				theme.themeId = cursor.getInt(0);
				theme.dirName = cursor.getString(1);
				theme.type = cursor.getString(2);
				theme.time = cursor.getLong(3);
				theme.startTime = cursor.getLong(4); // for instant theme
				theme.endTime = cursor.getLong(5); // for instant theme
				theme.status = cursor.getInt(6);
				theme.items = new ArrayList();

				// Each theme gets a fresh list, filled from the resource cache. That cache is
				// loaded when the first theme is read if it is still empty.
				fillThemeResources(theme.themeId, theme.items);

				themes.add(theme);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return themes;
	}

	public ThemeInfo getCurrentTheme() {

		if (themes.size() == 0) {
			loadThemes();
		}

		ThemeInfo instantTheme = null;
		for (int i = 0; i < themes.size(); i++) {
			// A status of 1 marks a default theme. Each active INSTANT theme met before it
			// replaces the previous one. For example, with themes [instant 100..200, default], now
			// 150 yields the instant theme and now 300 the default. With no default, the last
			// active instant theme, or null, is returned.
			if (((ThemeInfo) themes.get(i)).status != 1) {
				// Seconds, compared directly against startTime and endTime.
				long now = System.currentTimeMillis() / 1000;
				if (((ThemeInfo) themes.get(i)).type.equalsIgnoreCase("INSTANT")
				        && ((ThemeInfo) themes.get(i)).startTime <= now && ((ThemeInfo) themes.get(i)).endTime >= now) {
					instantTheme = (ThemeInfo) themes.get(i);
				}
			}
			else {
				// the first default theme ends the search; an active instant theme found before it wins
				return instantTheme == null ? (ThemeInfo) themes.get(i) : instantTheme;
			}
		}
		return instantTheme;
	}

	public List loadThemeResources() {
		themeResources.clear();

		Cursor cursor = database.query("THEMES_RESOURCES", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {

				ThemeResource info = new ThemeResource();
				// The id column holds the owning theme id, not a row key, so several rows can
				// share it.
				info.id = cursor.getInt(0);
				info.fileName = cursor.getString(1);
				info.type = cursor.getString(2);
				info.width = cursor.getInt(3);
				info.height = cursor.getInt(4);

				themeResources.add(info);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return themeResources;
	}

	public void loadParameters() {
		// The list is created on first use; later calls clear and refill the same list.
		if (parameters == null) {
			parameters = new ArrayList();
		}
		parameters.clear();

		Cursor cursor = database.query("USER_PARAMETERS", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {

				UserParameter parameter = new UserParameter();
				parameter.name = cursor.getString(0);
				parameter.type = cursor.getString(1);
				parameter.value = cursor.getString(2);

				parameters.add(parameter);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
}
