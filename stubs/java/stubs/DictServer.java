/*
 * Stand-in for the app's dictionary web server (www.dict-server.example:8080), which can't be had.
 * A small working server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1:8080 (runs
 * resolve the app's host name there through a hosts file). It keeps users, study records, comments
 * and replies in memory, seeded from stubs/server/data.json, answers every call the app's
 * ApiRequest subclasses send (shared/SERVER.md) from what it holds, and serves stubs/server/files/
 * under /files/ (with Range requests). Only the JDK is used, so it carries its own small JSON reader
 * and writer. Run it alone: java -cp target/test-classes stubs.DictServer
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves the app's HTTP calls from memory: start creates one HttpServer per class loader, on
 * daemon threads, and handle routes each exchange. A GET under /files/ returns a file from the
 * files folder, honouring one "bytes=from-to" Range. A POST under the API path is parsed with the
 * built-in JsonReader, and its VAR object goes to call, which runs under the instance lock because
 * every handler reads or changes the shared users, records, comments, replies and nextId that
 * reset loads from data.json. Calls listed in AUTH_CALLS first need NAME and AUTHSTR to match a
 * stored user. Replies are written as {"d": ...}, an unknown call gives 404, and a
 * RuntimeException gives 400.
 */
public class DictServer implements HttpHandler {

	public static final String FILES_URL = "http://www.dict-server.example:8080/files/";
	private static final String API = "/beethoven/beethoven.asmx";
	private static final List<String> AUTH_CALLS = Arrays.asList("/Login", "/ChangePwd", "/UpdateInfo",
			"/GetRecords", "/UpRecords", "/GetThemes", "/GetCourses", "/GetComments", "/UpComment",
			"/M_ComReply", "/GetRecomms");
	private static DictServer running;

	private final File dir;
	private final File files;
	private Map<String, Object> data;
	private Map<String, Map<String, Object>> users;
	private Map<String, List<Map<String, Object>>> records;
	private List<Object> comments;
	private List<Object> replies;
	private long nextId;
	private final List<String> log = new ArrayList<String>();

	private DictServer(File dir) {
		this.dir = dir;
		this.files = new File(dir, "files");
		reset();
	}

	/** Starts the server once per JVM (per class loader) and returns it; later calls return the running one. */
	public static synchronized DictServer start() {
		if (running != null)
			return running;
		File dir = new File(System.getProperty("dictserver.dir", "stubs/server")).getAbsoluteFile();
		if (!new File(dir, "data.json").isFile())
			throw new IllegalStateException("DictServer: no data.json in " + dir + " (set -Ddictserver.dir)");
		final DictServer server = new DictServer(dir);
		final HttpServer http;
		try {
			// listens where the hosts file (-Djdk.net.hosts.file) puts the app's server name
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.dict-server.example"), 8080), 0);
		} catch (IOException e) {
			throw new IllegalStateException("DictServer can't listen on www.dict-server.example:8080"
					+ " (already started from another class loader?)", e);
		}
		http.createContext("/", server);
		ThreadFactory daemons = new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "DictServer");
				t.setDaemon(true);
				return t;
			}
		};
		http.setExecutor(Executors.newCachedThreadPool(daemons));
		// the dispatcher thread inherits daemon status from the thread that starts it: no JVM kept alive
		Thread starter = daemons.newThread(new Runnable() {
			public void run() {
				http.start();
			}
		});
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		running = server;
		return server;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("DictServer listening on www.dict-server.example:8080, data in " + running.dir);
		Thread.currentThread().join();
	}

	/** Drops all state and reloads the seed data. */
	public synchronized void reset() {
		try {
			data = map(new JsonReader(new String(Files.readAllBytes(
					new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).value());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		users = new LinkedHashMap<String, Map<String, Object>>();
		for (Object o : list(data.get("users"))) {
			Map<String, Object> u = map(o);
			addUser(str(u, "NAME"), md5(str(u, "PASSWORD")), str(u, "EMAIL"), str(u, "MOBILE"), str(u, "NICK"),
					num(u, "GRADE")).putAll(pick(u, "THEME_ID", "MODULE2HIDE"));
		}
		records = new LinkedHashMap<String, List<Map<String, Object>>>();
		comments = new ArrayList<Object>(list(data.get("comments")));
		replies = new ArrayList<Object>(list(data.get("replies")));
		nextId = 0;
		for (List<Object> l : Arrays.asList(comments, replies))
			for (Object o : l)
				nextId = Math.max(nextId, num(map(o), "ID"));
	}

	/** The stored fields of a user (live: changes go to the server), or null. */
	public synchronized Map<String, Object> user(String name) {
		return users.get(name);
	}

	/** A copy of a user's uploaded records ({TYPE, TIME, CONTENT}), oldest first. */
	public synchronized List<Map<String, Object>> records(String name) {
		return new ArrayList<Map<String, Object>>(userRecords(name));
	}

	/** Sets CLNT_INFO.NEWEST, e.g. "BEETHOVEN.ANDROID_1.3.0.1". */
	public synchronized void setNewestVersion(String version) {
		map(data.get("client")).put("NEWEST", version);
	}

	/** The last line of the server's log (Register, ChangePwd, ResetPwd with the new password). */
	public synchronized String lastLog() {
		return log.isEmpty() ? null : log.get(log.size() - 1);
	}

	/** Lowercase hex MD5 of the UTF-8 text: the AUTHSTR of a password. */
	public static String md5(String text) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void log(String line) {
		log.add(line);
		System.out.println("[DictServer] " + line);
	}

	// ---- HTTP

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
				sendFile(ex, path.substring(7));
			} else if (path.startsWith(API + "/") && "POST".equals(ex.getRequestMethod())) {
				Map<String, Object> body = map(new JsonReader(new String(ex.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8)).value());
				Map<String, Object> d;
				synchronized (this) {
					d = call(path.substring(API.length()), map(body.get("VAR")));
				}
				if (d == null)
					send(ex, 404, "text/plain", "no such call".getBytes());
				else
					send(ex, 200, "application/json; charset=utf-8", json(obj("d", d)).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (IOException e) {
			// the client went away (download threads stop reading at their block's end)
		} catch (RuntimeException e) {
			System.out.println("[DictServer] bad request " + ex.getRequestURI() + ": " + e);
			try {
				send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// headers already sent
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		File f = new File(files, name);
		if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		byte[] all = Files.readAllBytes(f.toPath());
		Headers h = ex.getResponseHeaders();
		h.set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			send(ex, 200, contentType(name), all);
			return;
		}
		String[] p = range.substring(6).split("-", -1);
		int from = Integer.parseInt(p[0].trim());
		int to = p.length > 1 && p[1].trim().length() > 0 ? Math.min(Integer.parseInt(p[1].trim()), all.length - 1)
				: all.length - 1;
		if (from >= all.length || from > to) {
			h.set("Content-Range", "bytes */" + all.length);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		h.set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
		send(ex, 206, contentType(name), Arrays.copyOfRange(all, from, to + 1));
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		return ext.equals("mp3") ? "audio/mpeg" : ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg"
				: ext.equals("zip") ? "application/zip" : ext.equals("apk") ? "application/vnd.android.package-archive"
				: "application/octet-stream";
	}

	// ---- calls

	private Map<String, Object> call(String name, Map<String, Object> v) {
		if (name.equals("/Register"))
			return register(v);
		if (name.equals("/ResetPwd"))
			return resetPwd(v);
		if (name.equals("/QueryWord"))
			return queryWord(v);
		if (!AUTH_CALLS.contains(name))
			return null;
		Map<String, Object> u = users.get(str(v, "NAME"));
		if (u == null || !str(v, "AUTHSTR").equals(u.get("AUTHSTR")))
			return fail(2, "用户名或密码错误");
		if (name.equals("/Login"))
			return login(u, v);
		if (name.equals("/ChangePwd")) {
			if (str(v, "NEW_PWD").length() == 0)
				return fail(1, "新密码不能为空");
			u.put("AUTHSTR", str(v, "NEW_PWD"));
			log("ChangePwd " + u.get("NAME"));
			return ok();
		}
		if (name.equals("/UpdateInfo")) {
			u.putAll(pick(v, "EMAIL", "MOBILE"));
			return ok();
		}
		if (name.equals("/GetRecords"))
			return getRecords(u, v);
		if (name.equals("/UpRecords"))
			return upRecords(u, v);
		if (name.equals("/GetThemes"))
			return published("THEMES", "themes", num(v, "THEME_ID"));
		if (name.equals("/GetCourses"))
			return published("TEXTBOOKS", "courses", 0);
		if (name.equals("/GetRecomms"))
			return published("RECOMMS", "products", 0);
		if (name.equals("/GetComments"))
			return comments((int) num(v, "BEGIN_NO"), v.containsKey("MAX_NUM") ? (int) num(v, "MAX_NUM") : 20);
		if (name.equals("/UpComment"))
			return upComment(u, v);
		return manageComment(u, v);
	}

	private Map<String, Object> register(Map<String, Object> v) {
		String name = str(v, "NAME");
		if (name.length() == 0 || str(v, "AUTHSTR").length() == 0)
			return fail(1, "用户名和密码不能为空");
		if (users.containsKey(name))
			return fail(5, "用户名已存在");
		addUser(name, str(v, "AUTHSTR"), str(v, "EMAIL"), str(v, "MOBILE"), str(v, "NICK"), num(v, "GRADE") == 0 ? 0 : 1)
				.put("DEV_ID", str(v, "DEV_ID"));
		log("Register " + name);
		return ok();
	}

	private Map<String, Object> addUser(String name, String auth, String email, String mobile, String nick, long grade) {
		Map<String, Object> u = obj("NAME", name, "AUTHSTR", auth, "EMAIL", email, "MOBILE", mobile, "NICK", nick,
				"GRADE", grade, "THEME_ID", 0L, "LAST_LOGIN", 0L, "MODULE2HIDE", "");
		users.put(name, u);
		return u;
	}

	private Map<String, Object> resetPwd(Map<String, Object> v) {
		Map<String, Object> u = users.get(str(v, "NAME"));
		String email = str(v, "EMAIL");
		if (u == null || !(email.equals(u.get("EMAIL")) || email.equals(u.get("NAME"))))
			return fail(6, "用户名与邮箱不符");
		SecureRandom random = new SecureRandom();
		StringBuilder pw = new StringBuilder();
		for (int i = 0; i < 6; i++)
			pw.append(random.nextInt(10));
		u.put("AUTHSTR", md5(pw.toString()));
		log("ResetPwd " + u.get("NAME") + " new password: " + pw);
		return ok();
	}

	private Map<String, Object> login(Map<String, Object> u, Map<String, Object> v) {
		Map<String, Object> d = ok();
		d.putAll(pick(u, "EMAIL", "MOBILE", "GRADE", "NICK", "THEME_ID", "LAST_LOGIN", "MODULE2HIDE"));
		u.put("LAST_LOGIN", now());
		Map<String, Object> client = withUrls(map(data.get("client")));
		client.put("SIZE", new File(files, str(map(data.get("client")), "DOWN_URL")).length());
		d.put("CLNT_INFO", client);
		Map<String, Object> book = new LinkedHashMap<String, Object>(map(data.get("book")));
		book.put("BOOK_NUM", list(data.get("courses")).size());
		d.put("BBL_INFO", book);
		d.put("BTL_INFO", data.get("tips"));
		long since = num(v, "LAST_REC_TIME");
		int count = 0;
		for (Map<String, Object> r : userRecords(str(u, "NAME")))
			if (num(r, "TIME") > since)
				count++;
		d.put("REC_INFO", obj("ST_TIME", since, "EN_TIME", now(), "REC_NUM", count));
		return d;
	}

	private Map<String, Object> getRecords(Map<String, Object> u, Map<String, Object> v) {
		long st = num(v, "ST_TIME");
		long en = num(v, "EN_TIME");
		int max = v.containsKey("MAX_NUM") ? (int) num(v, "MAX_NUM") : 20;
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> r : userRecords(str(u, "NAME")))
			if (num(r, "TIME") > st && (en == 0 || num(r, "TIME") <= en))
				out.add(r);
		Map<String, Object> d = ok();
		d.put("RECORDS", new ArrayList<Object>(out.subList(Math.max(0, out.size() - max), out.size())));
		return d;
	}

	private Map<String, Object> upRecords(Map<String, Object> u, Map<String, Object> v) {
		List<Map<String, Object>> mine = userRecords(str(u, "NAME"));
		for (Object o : list(v.get("RECORDS"))) {
			Map<String, Object> r = map(o);
			mine.add(obj("TYPE", num(r, "TYPE"), "TIME", num(r, "TIME"), "CONTENT", str(r, "CONTENT")));
		}
		Collections.sort(mine, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Long.compare(num(a, "TIME"), num(b, "TIME"));
			}
		});
		return ok();
	}

	private List<Map<String, Object>> userRecords(String name) {
		List<Map<String, Object>> mine = records.get(name);
		if (mine == null) {
			mine = new ArrayList<Map<String, Object>>();
			records.put(name, mine);
		}
		return mine;
	}

	/** Lists a seed list (themes, courses, products) with file names turned into URLs; id picks one theme. */
	private Map<String, Object> published(String key, String what, long id) {
		List<Object> out = new ArrayList<Object>();
		for (Object o : list(data.get(what))) {
			Map<String, Object> m = map(o);
			if (id != 0 && num(m, "ID") != id)
				continue;
			Map<String, Object> item = withUrls(m);
			if (what.equals("courses"))
				item.put("SIZE", new File(files, str(m, "URL")).length());
			out.add(item);
		}
		Map<String, Object> d = ok();
		d.put(key, out);
		return d;
	}

	private Map<String, Object> withUrls(Map<String, Object> m) {
		Map<String, Object> c = new LinkedHashMap<String, Object>(m);
		for (String k : new String[] { "URL", "ICON", "DOWN_URL" }) {
			Object f = c.get(k);
			if (f instanceof String && ((String) f).length() > 0 && !((String) f).contains("://"))
				c.put(k, FILES_URL + f);
		}
		return c;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> queryWord(Map<String, Object> v) {
		String w = str(v, "WORD").trim();
		boolean ce = "CE".equals(str(v, "DICT_TYPE"));
		if (ce) {
			byte[] b = new byte[w.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(w.substring(2 * i, 2 * i + 2), 16);
			w = new String(b, StandardCharsets.UTF_8).trim();
		}
		List<Object> exact = new ArrayList<Object>();
		List<Object> near = new ArrayList<Object>();
		for (Object o : w.length() == 0 ? Collections.emptyList() : list(data.get("words"))) {
			List<String> e = (List<String>) o;
			if (ce ? Arrays.asList(e.get(3).split("[；;，,\\s]+")).contains(w) : e.get(0).equalsIgnoreCase(w))
				exact.add(word(e));
			else if (ce ? e.get(3).contains(w) : e.get(0).toLowerCase().startsWith(w.toLowerCase()))
				near.add(word(e));
		}
		exact.addAll(near);
		int max = v.containsKey("MAX_NUM") ? (int) num(v, "MAX_NUM") : 10;
		Map<String, Object> d = ok();
		d.put("WORDS", new ArrayList<Object>(exact.subList(0, Math.min(max, exact.size()))));
		return d;
	}

	private static Map<String, Object> word(List<String> e) {
		List<Object> mm = new ArrayList<Object>();
		for (String m : e.get(3).split("[；;]"))
			mm.add(obj("TRAN", m.trim()));
		List<Object> sen = new ArrayList<Object>();
		if (e.get(4).length() > 0)
			sen.add(obj("SEN", e.get(4), "TRAN", e.get(5)));
		return obj("WORD", e.get(0), "PS_UK", e.get(1), "PS_US", e.get(2), "TRAN", obj("TRAN", e.get(3)), "MM", mm,
				"SEN", sen, "MP3", Collections.singletonList(obj("MP3", e.get(6).length() > 0 ? FILES_URL + e.get(6) : "")));
	}

	/** A page of comments, newest first, with the replies they link. */
	private Map<String, Object> comments(int begin, int max) {
		List<Object> page = new ArrayList<Object>();
		Set<String> ids = new HashSet<String>();
		for (int i = comments.size() - 1 - Math.max(0, begin); i >= 0 && page.size() < max; i--) {
			Map<String, Object> c = map(comments.get(i));
			page.add(c);
			if (c.get("REPLY_ID") != null)
				ids.addAll(Arrays.asList(str(c, "REPLY_ID").split(",")));
		}
		List<Object> reps = new ArrayList<Object>();
		for (Object o : replies)
			if (ids.contains(String.valueOf(num(map(o), "ID"))))
				reps.add(o);
		Map<String, Object> d = ok();
		d.put("COMMENTS", page);
		d.put("REPLIES", reps);
		return d;
	}

	private Map<String, Object> findComment(long id) {
		for (Object o : comments)
			if (num(map(o), "ID") == id)
				return map(o);
		return null;
	}

	private void addReply(Map<String, Object> u, Map<String, Object> c, String text) {
		long id = ++nextId;
		replies.add(obj("ID", id, "OWNER", owner(u), "CONTENT", text, "TIME", now()));
		c.put("REPLY_ID", c.get("REPLY_ID") == null ? String.valueOf(id) : c.get("REPLY_ID") + "," + id);
	}

	private static String owner(Map<String, Object> u) {
		return str(u, "NICK").length() > 0 ? str(u, "NICK") : str(u, "NAME");
	}

	private Map<String, Object> upComment(Map<String, Object> u, Map<String, Object> v) {
		String text = str(v, "COMMENT").trim();
		if (text.length() == 0)
			return fail(1, "评论内容不能为空");
		Map<String, Object> c = v.containsKey("REPLY_TO") ? findComment(num(v, "REPLY_TO")) : null;
		if (c != null)
			addReply(u, c, text);
		else
			comments.add(obj("ID", ++nextId, "OWNER", owner(u), "TIME", now(), "CONTENT", text, "REPLY_ID", null));
		return comments(0, 20);
	}

	private Map<String, Object> manageComment(Map<String, Object> u, Map<String, Object> v) {
		if (num(u, "GRADE") != 100)
			return fail(3, "没有权限");
		Map<String, Object> c = findComment(num(v, "ID"));
		if (c == null)
			return fail(4, "评论不存在");
		if ("RE".equals(str(v, "OP_TYPE"))) {
			if (str(v, "REPLY").trim().length() == 0)
				return fail(1, "回复内容不能为空");
			addReply(u, c, str(v, "REPLY").trim());
		} else if ("DEL".equals(str(v, "OP_TYPE"))) {
			comments.remove(c);
			if (c.get("REPLY_ID") != null) {
				List<String> ids = Arrays.asList(str(c, "REPLY_ID").split(","));
				for (int i = replies.size() - 1; i >= 0; i--)
					if (ids.contains(String.valueOf(num(map(replies.get(i)), "ID"))))
						replies.remove(i);
			}
		} else {
			return fail(1, "未知操作");
		}
		return ok();
	}

	// ---- small helpers

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static Map<String, Object> ok() {
		return obj("RESULT", 0);
	}

	private static Map<String, Object> fail(int code, String text) {
		return obj("RESULT", code, "FR", text);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys)
			if (from.containsKey(k))
				m.put(k, from.get(k));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	/** A missing key (org.json drops null values) reads as "". */
	private static String str(Map<String, Object> m, String key) {
		Object o = m.get(key);
		return o == null ? "" : o.toString();
	}

	private static long num(Map<String, Object> m, String key) {
		Object o = m.get(key);
		if (o instanceof Number)
			return ((Number) o).longValue();
		try {
			return o == null ? 0 : Long.parseLong(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- minimal JSON

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o instanceof Map || o instanceof List) {
			boolean isMap = o instanceof Map;
			b.append(isMap ? '{' : '[');
			String sep = "";
			for (Object x : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
				b.append(sep);
				sep = ",";
				if (isMap) {
					write(b, String.valueOf(((Map.Entry<?, ?>) x).getKey()));
					b.append(':');
					x = ((Map.Entry<?, ?>) x).getValue();
				}
				write(b, x);
			}
			b.append(isMap ? '}' : ']');
		} else if (o == null || o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}

	static final class JsonReader {
		private final String s;
		private int i;

		JsonReader(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				if (!next('}')) {
					do {
						skip();
						String k = string();
						expect(':');
						m.put(k, value());
					} while (next(','));
					expect('}');
				}
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				if (!next(']')) {
					do {
						l.add(value());
					} while (next(','));
					expect(']');
				}
				return l;
			}
			if (c == '"')
				return string();
			for (String w : new String[] { "true", "false", "null" })
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
				i++;
			String n = s.substring(start, i);
			if (n.length() == 0)
				throw new IllegalArgumentException("bad JSON at " + start);
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private String string() {
			if (s.charAt(i) != '"')
				throw new IllegalArgumentException("bad JSON at " + i);
			StringBuilder b = new StringBuilder();
			for (i++; s.charAt(i) != '"'; i++) {
				char c = s.charAt(i);
				if (c == '\\') {
					c = s.charAt(++i);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
						i += 4;
					} else if ("bfnrt".indexOf(c) >= 0) {
						c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
					}
				}
				b.append(c);
			}
			i++;
			return b.toString();
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}

		private boolean next(char c) {
			skip();
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		private void expect(char c) {
			if (!next(c))
				throw new IllegalArgumentException("bad JSON at " + i + ": expected " + c);
		}
	}
}
