package stubs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordDesc;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordRecord;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.CourseList;
import cn.Cytaro.DataAccess.SentencePair;
import cn.Cytaro.DataAccess.WordEx;
import cn.Cytaro.DataAccess.WordTranslation;
import cn.Cytaro.DataAccess.WordVoice;

/**
 * Stand-in for the native library Android-JNI (libAndroid-JNI.so), which can't be had. The
 * stand-in .so (stubs/native/android_jni.c) hands every native method of WordManager,
 * CentralizedFileDictionary, CourseManager and ConfigManager to the static method of the same name
 * here, with the calling object first. State is kept per calling object.
 *
 * Files under the Beethoven folder B: word_libs/X.course and word_libs/X-ec.dat (see the course
 * formats), users/ACCOUNT/X.rec (a user's record of course X, in the record text format below) and
 * setup.ini. Record text: the line "BEETHOVEN-RECORD 1", then tab-separated lines
 * "desc" userName courseName startTime endTime recordFileName algorithmType,
 * "state" userName courseName startTime endTime lastPosition currentPosition totalRecords,
 * "word" word startTime lastTime lastRatio lastSuccessMetCounts totalMetCounts totalRatio nextTime
 * nextSequence. In strings \ tab and newline are written \\ \t \n, and null is \N.
 */
public class NativeEngine {

	static final String MAGIC = "BEETHOVEN-RECORD 1";
	static final String[] DESC = { "userName_", "courseName_", "startTime_", "endTime_", "recordFileName_", "algorithmType_" };
	static final String[] STATE = { "userName_", "courseName_", "startTime_", "endTime_", "lastPosition_",
			"currentPosition_", "totalRecords_" };
	static final String[] WORD = { "word_", "startTime_", "lastTime_", "lastRatio_", "lastSuccessMetCounts", "totalMetCounts_",
			"totalRatio_", "nextTime_", "nextSequnce_" };
	static final Map<Object, Object> states = Collections.synchronizedMap(new WeakHashMap<Object, Object>());

	/** One WordManager: the user, and the open course with its word records. */
	static class Manager {
		String account;
		File base;
		String code;
		List<String> words;
		Map<String, WordRecord> records;
		int position = -1;
		int lastPosition = -1;
		long start;
	}

	static class Config {
		File file;
		Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static byte[] bytes(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String[] lines(File f) {
		return new String(bytes(f), StandardCharsets.UTF_8).split("\r?\n");
	}

	static void write(File f, String text) {
		try {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads a course file: its header into head, and returns its words in course order. */
	static List<String> readCourse(File f, Map<String, String> head) {
		List<String> words = new ArrayList<String>();
		boolean inHead = true;
		for (String l : lines(f)) {
			l = l.trim();
			int eq = l.indexOf('=');
			if (inHead && l.isEmpty())
				inHead = false;
			else if (inHead && eq > 0)
				head.put(l.substring(0, eq).trim(), l.substring(eq + 1).trim());
			else if (!inHead && !l.isEmpty())
				words.add(l);
		}
		return words;
	}

	/* ---------------- WordManager ---------------- */

	static Manager manager(Object self) {
		Manager m = (Manager) states.get(self);
		if (m == null)
			states.put(self, m = new Manager());
		return m;
	}

	static File recordFile(Manager m, String code) {
		return new File(m.base, "users" + File.separator + m.account + File.separator + code + ".rec");
	}

	/** Opens course code for m (with no words if the course file is missing) and loads the user's record of it. */
	static void open(Manager m, String code) {
		File f = new File(m.base, "word_libs" + File.separator + code + ".course");
		m.code = code;
		m.words = f.isFile() ? readCourse(f, new HashMap<String, String>()) : new ArrayList<String>();
		m.records = new LinkedHashMap<String, WordRecord>();
		m.position = -1;
		m.start = now();
		File r = recordFile(m, code);
		UserRecordState s = new UserRecordState();
		if (r.isFile() && parse(new String(bytes(r), StandardCharsets.UTF_8), s)) {
			merge(m, s);
			if (s.recordDesc_.startTime_ != 0)
				m.start = s.recordDesc_.startTime_;
		}
		m.lastPosition = m.position;
	}

	/** Takes the newer of each word record, and the record's position as the continue position. */
	static void merge(Manager m, UserRecordState s) {
		if (s.recordList_ != null)
			for (WordRecord w : s.recordList_) {
				WordRecord old = m.records.get(w.word_);
				if (w.word_ != null && (old == null || w.lastTime_ >= old.lastTime_))
					m.records.put(w.word_, w);
			}
		if (s.couseStateList_ != null && s.couseStateList_.length > 0)
			m.position = s.couseStateList_[0].currentPosition_;
	}

	static UserRecordState snapshot(Manager m) {
		UserRecordState s = new UserRecordState();
		UserRecordDesc d = s.recordDesc_ = new UserRecordDesc();
		d.userName_ = m.account;
		d.courseName_ = m.code;
		d.startTime_ = m.start;
		d.endTime_ = now();
		d.recordFileName_ = m.code + ".rec";
		CourseRecordState c = new CourseRecordState();
		courseState(m, c);
		s.couseStateList_ = new CourseRecordState[] { c };
		s.recordList_ = m.records.values().toArray(new WordRecord[0]);
		return s;
	}

	static void save(Manager m) {
		write(recordFile(m, m.code), compose(snapshot(m)));
	}

	static String esc(Object o) {
		if (o == null)
			return "\\N";
		return o.toString().replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
	}

	static String unesc(String s) {
		if (s.equals("\\N"))
			return null;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				c = c == 't' ? '\t' : c == 'n' ? '\n' : c;
			}
			b.append(c);
		}
		return b.toString();
	}

	static void line(StringBuilder b, String tag, Object o, String[] fields) throws ReflectiveOperationException {
		b.append(tag);
		for (String f : fields)
			b.append('\t').append(esc(o.getClass().getField(f).get(o)));
		b.append('\n');
	}

	/** Sets the named fields of o from f[1..], each by its type. */
	static <T> T fill(T o, String[] f, String[] fields) throws ReflectiveOperationException {
		for (int i = 0; i < fields.length; i++) {
			Field field = o.getClass().getField(fields[i]);
			Class<?> t = field.getType();
			String v = f[i + 1];
			field.set(o, t == long.class ? Long.valueOf(v) : t == int.class ? Integer.valueOf(v)
					: t == float.class ? (Object) Float.valueOf(v) : unesc(v));
		}
		return o;
	}

	static String compose(UserRecordState s) {
		StringBuilder b = new StringBuilder(MAGIC).append('\n');
		try {
			line(b, "desc", s.recordDesc_ != null ? s.recordDesc_ : new UserRecordDesc(), DESC);
			for (CourseRecordState c : s.couseStateList_ != null ? s.couseStateList_ : new CourseRecordState[0])
				line(b, "state", c, STATE);
			for (WordRecord w : s.recordList_ != null ? s.recordList_ : new WordRecord[0])
				line(b, "word", w, WORD);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return b.toString();
	}

	static boolean parse(String text, UserRecordState s) {
		if (text == null || !text.startsWith(MAGIC + "\n"))
			return false;
		UserRecordDesc d = new UserRecordDesc();
		List<CourseRecordState> courses = new ArrayList<CourseRecordState>();
		List<WordRecord> words = new ArrayList<WordRecord>();
		try {
			for (String l : text.split("\n")) {
				String[] f = l.split("\t", -1);
				if (f[0].equals("desc") && f.length == DESC.length + 1)
					fill(d, f, DESC);
				else if (f[0].equals("state") && f.length == STATE.length + 1)
					courses.add(fill(new CourseRecordState(), f, STATE));
				else if (f[0].equals("word") && f.length == WORD.length + 1)
					words.add(fill(new WordRecord(), f, WORD));
			}
		} catch (NumberFormatException e) {
			return false;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		s.recordDesc_ = d;
		s.couseStateList_ = courses.toArray(new CourseRecordState[0]);
		s.recordList_ = words.toArray(new WordRecord[0]);
		return true;
	}

	public static boolean InitialManager(Object self, String account, String base) {
		Manager m = manager(self);
		if (base == null || !new File(base).isDirectory())
			return false;
		if (m.code != null)
			save(m);
		states.put(self, m = new Manager());
		m.account = account;
		m.base = new File(base);
		return true;
	}

	public static boolean CloseManager(Object self) {
		EndUserCourse(self);
		return states.remove(self) != null;
	}

	public static boolean BeginUserCourse(Object self, String code) {
		Manager m = manager(self);
		if (m.base == null || code == null || !new File(m.base, "word_libs" + File.separator + code + ".course").isFile())
			return false;
		if (m.code != null)
			save(m);
		open(m, code);
		return true;
	}

	public static boolean SaveUserCourse(Object self) {
		Manager m = manager(self);
		if (m.code == null)
			return false;
		save(m);
		return true;
	}

	public static boolean EndUserCourse(Object self) {
		Manager m = manager(self);
		if (!SaveUserCourse(self))
			return false;
		m.code = null;
		m.words = null;
		m.records = null;
		return true;
	}

	public static boolean GetNextNaturalWord(Object self, StringHolder word) {
		Manager m = manager(self);
		if (m.code == null)
			return false;
		int i = m.position + 1;
		while (i < m.words.size() && m.records.containsKey(m.words.get(i)) && m.records.get(m.words.get(i)).lastRatio_ == -100)
			i++;
		if (i >= m.words.size())
			return false;
		m.position = i;
		word.value = m.words.get(i);
		return true;
	}

	public static boolean OnUserMetOneWord(Object self, String word, int level) {
		Manager m = manager(self);
		if (m.code == null || word == null)
			return false;
		WordRecord r = m.records.get(word);
		if (r == null) {
			r = new WordRecord();
			r.word_ = word;
			r.startTime_ = now();
			m.records.put(word, r);
		}
		r.lastTime_ = now();
		r.lastRatio_ = level;
		r.totalMetCounts_++;
		r.totalRatio_ += level;
		r.lastSuccessMetCounts = level > 0 ? r.lastSuccessMetCounts + 1 : 0;
		return true;
	}

	public static boolean GetUserCourseState(Object self, CourseRecordState c) {
		Manager m = manager(self);
		if (m.code == null)
			return false;
		courseState(m, c);
		return true;
	}

	static void courseState(Manager m, CourseRecordState c) {
		c.userName_ = m.account;
		c.courseName_ = m.code;
		c.startTime_ = m.start;
		c.endTime_ = now();
		c.lastPosition_ = m.lastPosition;
		c.currentPosition_ = m.position;
		c.totalRecords_ = m.words.size();
	}

	public static boolean GetUserCourseWords(Object self, int from, int to, WordRecordArrayHolder holder, boolean flag) {
		Manager m = manager(self);
		if (m.code == null || from < 1 || from > m.words.size())
			return false;
		to = Math.max(from, Math.min(to, m.words.size()));
		holder.value = new WordRecord[to - from + 1];
		for (int i = from; i <= to; i++) {
			WordRecord r = m.records.get(m.words.get(i - 1));
			if (r == null) {
				r = new WordRecord();
				r.word_ = m.words.get(i - 1);
			}
			holder.value[i - from] = r;
		}
		return true;
	}

	public static boolean GetSessionRecord(Object self, long session, UserRecordStateArrayHolder holder) {
		Manager m = manager(self);
		if (m.code == null)
			return false;
		holder.value = new UserRecordState[] { snapshot(m) };
		return true;
	}

	public static boolean ComposeUserRecord(Object self, UserRecordState state, StringHolder text) {
		if (state == null)
			return false;
		text.value = compose(state);
		return true;
	}

	public static boolean ParseUserRecord(Object self, String text, UserRecordState state) {
		return parse(text, state);
	}

	/** Merges the record into the current user's stored record of its course, and writes it. */
	public static boolean ImportSessionRecord(Object self, UserRecordState state) {
		Manager m = manager(self);
		if (m.base == null || state == null || state.recordDesc_ == null || state.recordDesc_.courseName_ == null)
			return false;
		String code = state.recordDesc_.courseName_;
		Manager target = m;
		if (!code.equals(m.code)) {
			target = new Manager();
			target.account = m.account;
			target.base = m.base;
			open(target, code);
		}
		merge(target, state);
		save(target);
		return true;
	}

	/** The accounts under B/users that have records, the most recently written first. */
	public static boolean QueryUserRecordFiles(Object self, String base, StringArrayHolder holder) {
		File[] dirs = new File(base, "users").listFiles();
		final Map<String, Long> newest = new HashMap<String, Long>();
		for (File d : dirs == null ? new File[0] : dirs) {
			File[] recs = d.listFiles();
			for (File r : recs == null ? new File[0] : recs)
				if (r.getName().endsWith(".rec") && (!newest.containsKey(d.getName()) || newest.get(d.getName()) < r.lastModified()))
					newest.put(d.getName(), r.lastModified());
		}
		List<String> names = new ArrayList<String>(newest.keySet());
		Collections.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				return newest.get(b).compareTo(newest.get(a));
			}
		});
		holder.value = names.toArray(new String[0]);
		return true;
	}

	/* ---------------- CentralizedFileDictionary ---------------- */

	public static void InitialDictionary(Object self, int cacheSize, boolean fullSentences) {
		states.remove(self);
	}

	public static int LoadDictionary(Object self, String code, String base) {
		File f = new File(base, "word_libs" + File.separator + code + "-ec.dat");
		if (!f.isFile())
			return -1;
		Map<String, String[]> entries = new HashMap<String, String[]>();
		for (String l : lines(f)) {
			String[] p = l.split("\t", -1);
			if (p.length >= 7)
				entries.put(p[0].trim().toLowerCase(Locale.ROOT), p);
			if (p.length >= 7 && !p[6].isEmpty())
				p[6] = new File(f.getParentFile(), p[6]).getPath();
		}
		states.put(self, entries);
		return 0;
	}

	public static boolean LookupWord(Object self, String word, WordEx w) {
		@SuppressWarnings("unchecked")
		Map<String, String[]> entries = (Map<String, String[]>) states.get(self);
		String[] p = entries == null || word == null ? null : entries.get(word.trim().toLowerCase(Locale.ROOT));
		if (p == null)
			return false;
		w.word = p[0].trim();
		w.phoneticSymbol1 = p[1];
		w.phoneticSymbol2 = p[2];
		w.meaning = new WordTranslation();
		w.meaning.translation = p[3];
		w.sampleSentences = new SentencePair[] { new SentencePair() };
		w.sampleSentences[0].sentence = p[4];
		w.sampleSentences[0].translation = p[5];
		if (!p[6].isEmpty() && new File(p[6]).isFile()) {
			w.wordvoice = new WordVoice[] { new WordVoice() };
			w.wordvoice[0].mp3 = bytes(new File(p[6]));
		}
		return true;
	}

	public static void CloseDictionary(Object self) {
		states.remove(self);
	}

	/* ---------------- CourseManager ---------------- */

	public static boolean OpenCourseManager(Object self, String path) {
		states.put(self, new File(path, "word_libs"));
		return new File(path).isDirectory();
	}

	/** One CourseInfo per word_libs/*.course, by file name. */
	public static boolean QueryLocalCourseList(Object self, CourseList list) {
		File dir = (File) states.get(self);
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			files = new File[0];
		Arrays.sort(files);
		List<CourseInfo> courses = new ArrayList<CourseInfo>();
		for (File f : files) {
			if (!f.getName().endsWith(".course"))
				continue;
			Map<String, String> head = new HashMap<String, String>();
			CourseInfo c = new CourseInfo();
			c.wordnum_ = readCourse(f, head).size();
			c.code_ = f.getName().substring(0, f.getName().length() - ".course".length());
			c.name_ = head.containsKey("name") ? head.get("name") : c.code_;
			c.press_ = head.get("press");
			c.time_ = head.containsKey("time") ? Long.parseLong(head.get("time")) : 0;
			c.grade_ = head.containsKey("grade") ? Integer.parseInt(head.get("grade")) : 0;
			c.downFlag_ = 1;
			File icon = new File(dir, String.valueOf(head.get("icon")));
			c.icon_ = head.containsKey("icon") && icon.isFile() ? bytes(icon) : null;
			courses.add(c);
		}
		list.courses_ = courses.toArray(new CourseInfo[0]);
		return true;
	}

	/* ---------------- ConfigManager (an ini file) ---------------- */

	public static boolean OpenConfig(Object self, String path) {
		Config c = new Config();
		c.file = new File(path).getAbsoluteFile();
		if (!c.file.getParentFile().isDirectory())
			return false;
		Map<String, String> section = null;
		for (String l : c.file.isFile() ? lines(c.file) : new String[0]) {
			l = l.trim();
			int eq = l.indexOf('=');
			if (l.startsWith("[") && l.endsWith("]"))
				section = section(c, l.substring(1, l.length() - 1).trim());
			else if (section != null && eq > 0)
				section.put(l.substring(0, eq).trim(), l.substring(eq + 1).trim());
		}
		states.put(self, c);
		return true;
	}

	static Map<String, String> section(Config c, String name) {
		Map<String, String> s = c.sections.get(name);
		if (s == null)
			c.sections.put(name, s = new LinkedHashMap<String, String>());
		return s;
	}

	public static boolean CloseConfig(Object self) {
		return states.remove(self) != null;
	}

	public static boolean QueryConfig(Object self, String section, String key, StringHolder value) {
		Config c = (Config) states.get(self);
		Map<String, String> s = c == null ? null : c.sections.get(section);
		if (s == null || !s.containsKey(key))
			return false;
		value.value = s.get(key);
		return true;
	}

	public static boolean UpdateConfig(Object self, String section, String key, String value) {
		Config c = (Config) states.get(self);
		if (c == null)
			return false;
		section(c, section).put(key, value);
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Map<String, String>> s : c.sections.entrySet()) {
			b.append('[').append(s.getKey()).append("]\n");
			for (Map.Entry<String, String> e : s.getValue().entrySet())
				b.append(e.getKey()).append('=').append(e.getValue()).append('\n');
			b.append('\n');
		}
		write(c.file, b.toString());
		return true;
	}
}
