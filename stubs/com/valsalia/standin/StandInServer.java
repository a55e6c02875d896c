/*
 * Stand-in for the vendor back end that can't be had (iPlatMBS AgentService/LoginService and the
 * other services the app posts to). It serves them on 127.0.0.1, on the port of the app setting
 * baseUrl, from the records of stubs/standin-data.json, which it loads once per start and keeps
 * in memory (writes change the records, nothing is written back to the file).
 *
 * Routing: a handler registered for the exact path comes first (registerPath); otherwise a POST to
 * /iPlatMBS/AgentService or /iPlatMBS/LoginService goes to the handler registered for the
 * serviceName+methodName of its parameter_postdata (register). An unknown route gets an EI error
 * reply (status "-1") on those two paths and a 404 elsewhere; a handler that throws gets an EI
 * error reply (EI paths) or a 500 (other paths).
 *
 * Each area adds one XxxRoutes.java with a static register() and one line in start().
 */
package com.valsalia.standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valsalia.common.Utils;
import com.valsalia.common.caitubusi.JQEncryptUtil;

public class StandInServer {
	public static final String DATA_FILE = "stubs/standin-data.json";
	private static final String AGENT = "/iPlatMBS/AgentService";
	private static final String LOGIN = "/iPlatMBS/LoginService";

	public interface Handler {
		JSONObject handle(Request r) throws Exception;
	}

	private static final Map<String, Handler> EI = new ConcurrentHashMap<String, Handler>();
	private static final Map<String, Handler> PATHS = new ConcurrentHashMap<String, Handler>();
	private static final Object LOCK = new Object();
	private static HttpServer server;
	private static ExecutorService executor;
	private static JSONObject data;
	private static int port;

	/** Starts the server once (later calls return the same port); loads the data file afresh. */
	public static synchronized int start() {
		if (server != null) {
			return port;
		}
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
			LoginRoutes.register();
			AccountRoutes.register();
			CaiTuRoutes.register();
			KskhRoutes.register();
			CertificateRoutes.register();
			KhfwRoutes.register();
			PriceRoutes.register();
			ReminderRoutes.register();
			LogisticsRoutes.register();
			XhjyRoutes.register();
			SurveyRoutes.register();
			port = URI.create(Utils.getNetConfigProperties().getProperty("baseUrl")).getPort();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StandInServer::serve);
			executor = Executors.newFixedThreadPool(4);
			server.setExecutor(executor);
			server.start();
			return port;
		} catch (Exception e) {
			server = null;
			throw new IllegalStateException("stand-in server did not start: " + e, e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The records in memory (null before the first start). */
	public static JSONObject data() {
		return data;
	}

	/** EI route: the serviceName and methodName of attr in parameter_postdata. */
	public static void register(String serviceName, String methodName, Handler h) {
		EI.put(serviceName + "/" + methodName, h);
	}

	/** Route for a whole path (as the app requests it, e.g. "/query"); any method. */
	public static void registerPath(String path, Handler h) {
		PATHS.put(path, h);
	}

	private static void serve(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		boolean eiPath = AGENT.equals(path) || LOGIN.equals(path);
		JSONObject reply;
		int code = 200;
		try {
			Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
					readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
			Handler h = PATHS.get(path);
			if (h == null && eiPath) {
				h = EI.get(r.attr("serviceName") + "/" + r.attr("methodName"));
				if (h == null) {
					h = req -> ei("-1", "未知服务：" + req.attr("serviceName") + "." + req.attr("methodName"));
				}
			}
			if (h == null) {
				reply = null;
				code = 404;
			} else {
				synchronized (LOCK) {
					reply = h.handle(r);
				}
				if (reply == null) {
					code = 404;
				}
			}
		} catch (Exception e) {
			System.err.println("stand-in: " + path + ": " + e);
			reply = eiPath ? ei("-1", "请求错误：" + e.getMessage()) : null;
			code = eiPath ? 200 : 500;
		}
		try {
			byte[] out = (reply == null ? "{\"error\":\"" + code + "\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			System.err.println("stand-in: reply to " + path + " failed: " + e);
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	/** An EI reply {"status","msg","detailMsg","attr":{},"blocks":{}}, completed by the Reply methods. */
	public static Reply ei(String status, String msg) {
		Reply r = new Reply();
		try {
			r.put("status", status).put("msg", msg).put("detailMsg", "")
					.put("attr", new JSONObject()).put("blocks", new JSONObject());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	/** EI reply layout: blocks.NAME = {"meta":{"columns":[{"name","pos"}..]},"rows":[["..",..]..]}. */
	public static class Reply extends JSONObject {
		public Reply attr(String key, Object value) throws Exception {
			getJSONObject("attr").put(key, value == null ? "" : value);
			return this;
		}

		public Reply detailMsg(String text) throws Exception {
			put("detailMsg", text);
			return this;
		}

		/** Adds block NAME with these column names and no rows yet. */
		public Reply block(String name, String... columns) throws Exception {
			JSONArray cols = new JSONArray();
			for (int i = 0; i < columns.length; i++) {
				cols.put(new JSONObject().put("name", columns[i]).put("pos", i));
			}
			getJSONObject("blocks").put(name, new JSONObject()
					.put("meta", new JSONObject().put("columns", cols)).put("rows", new JSONArray()));
			return this;
		}

		/** Appends a row to block NAME; every cell is sent as a string (null as ""). */
		public Reply row(String name, Object... cells) throws Exception {
			JSONArray row = new JSONArray();
			for (Object c : cells) {
				row.put(c == null || c == JSONObject.NULL ? "" : String.valueOf(c));
			}
			getJSONObject("blocks").getJSONObject(name).getJSONArray("rows").put(row);
			return this;
		}

		public Reply rows(String name, List<? extends List<?>> rows) throws Exception {
			for (List<?> row : rows) {
				row(name, row.toArray());
			}
			return this;
		}
	}

	/** One request as the handlers see it. */
	public static class Request {
		public final String method;
		public final String path;
		public final byte[] body;
		public final String contentType;
		/** The shared records (see data()). */
		public final JSONObject data = StandInServer.data;
		private final String query;
		private Map<String, String> form;
		private JSONObject postdata;

		Request(String method, String path, String query, byte[] body, String contentType) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
			this.contentType = contentType;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}

		/** The query string and, for a form body, its fields (x-www-form-urlencoded, UTF-8). */
		public Map<String, String> form() throws Exception {
			if (form == null) {
				form = new LinkedHashMap<String, String>();
				decodeInto(query);
				if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
					decodeInto(bodyText());
				}
			}
			return form;
		}

		private void decodeInto(String text) throws Exception {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}

		public String param(String name) throws Exception {
			return form().get(name);
		}

		/** parameter_postdata, read leniently (single quotes); an empty object when absent. */
		public JSONObject postdata() throws Exception {
			if (postdata == null) {
				String text = param("parameter_postdata");
				postdata = text == null || text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
			}
			return postdata;
		}

		/** postdata.attr.NAME as text, or null when absent. */
		public String attr(String name) throws Exception {
			JSONObject attr = postdata().optJSONObject("attr");
			return attr == null || !attr.has(name) ? null : attr.optString(name);
		}

		/** The rows of postdata.blocks.BLOCK as column name -> cell text (an unquoted null is "null"). */
		public List<Map<String, String>> inputRows(String block) throws Exception {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			JSONObject blocks = postdata().optJSONObject("blocks");
			JSONObject b = blocks == null ? null : blocks.optJSONObject(block);
			if (b == null) {
				return list;
			}
			JSONArray cols = b.getJSONObject("meta").getJSONArray("columns");
			JSONArray rows = b.optJSONArray("rows");
			for (int i = 0; rows != null && i < rows.length(); i++) {
				JSONArray row = rows.getJSONArray(i);
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (int c = 0; c < cols.length() && c < row.length(); c++) {
					m.put(cols.getJSONObject(c).getString("name"), row.optString(c));
				}
				list.add(m);
			}
			return list;
		}

		/** Table NAME of the data (created empty when absent, so a write can add to it). */
		public JSONArray table(String name) throws Exception {
			if (!data.has(name)) {
				data.put(name, new JSONArray());
			}
			return data.getJSONArray(name);
		}

		/** The first record of TABLE whose KEY equals VALUE (ignoring case), or null. */
		public JSONObject find(String table, String key, String value) throws Exception {
			JSONArray t = table(table);
			for (int i = 0; value != null && i < t.length(); i++) {
				if (value.equalsIgnoreCase(t.getJSONObject(i).optString(key, null))) {
					return t.getJSONObject(i);
				}
			}
			return null;
		}

		/**
		 * The biz part of an "xmas-json={"biz":..,"sys":..}" body (the velnevik network helper's
		 * requests), decrypted with the app's JQEncryptUtil unless it is plain, read leniently.
		 */
		public JSONObject biz() throws Exception {
			String text = bodyText().trim();
			if (text.startsWith("xmas-json=")) {
				text = text.substring("xmas-json=".length());
			}
			if (!text.startsWith("{")) {
				text = URLDecoder.decode(text, "UTF-8");
			}
			String biz = new JSONObject(text).getString("biz");
			return new JSONObject(biz.trim().startsWith("{") ? biz : JQEncryptUtil.decrypt(biz));
		}
	}

	/** Runs the server alone until the process is killed. */
	public static void main(String[] args) throws Exception {
		System.out.println("stand-in server on 127.0.0.1:" + start());
		new CountDownLatch(1).await();
	}
}
