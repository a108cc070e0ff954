package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for the app's news and weather server, serving stubs/newsdata.json on 127.0.0.1:
 * every answer is {"state": true|false, "data": ...}; lists come in pages of 5. The images its data
 * names are served from stubs/img/.
 */
public class NewsServer {
	private static final int PAGE_SIZE = 5;
	private static HttpServer server;
	private static JSONObject data;

	/** Starts the server on 127.0.0.1:port unless it is already running. */
	public static synchronized void start(int port) {
		if (server != null) {
			return;
		}
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/newsdata.json")), StandardCharsets.UTF_8));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("news server cannot start", e);
		}
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				NewsServer.handle(exchange);
			}
		});
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/") && Files.isRegularFile(Paths.get("stubs", path))) {
			byte[] image = Files.readAllBytes(Paths.get("stubs", path));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
			return;
		}
		Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
		JSONObject answer;
		try {
			answer = answer(path, params);
		} catch (JSONException | NumberFormatException e) {
			answer = result(false, JSONObject.NULL);
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer for one path, or null for an unknown path (404). */
	private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
		switch (path) {
		case "/cards":
		case "/articles":
			return page(filter(data.getJSONArray("news"), "catid", param(params, "catid")), params);
		case "/feeds":
			return page(filter(data.getJSONArray("feeds"), "category", param(params, "category")), params);
		case "/weibo":
			return weibo(param(params, "key"), param(params, "pageflag"), param(params, "lastid"));
		case "/article":
			return found(data.getJSONArray("news"), "id", param(params, "contentid"));
		case "/weather":
			return found(data.getJSONArray("weather"), "weatherid", param(params, "weatherid"));
		default:
			return null;
		}
	}

	/** The items whose field equals value (all items when value is empty). */
	private static List<JSONObject> filter(JSONArray items, String field, String value) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (value.isEmpty() || value.equals(item.getString(field))) {
				result.add(item);
			}
		}
		return result;
	}

	/** Page P (1-based, default 1) of the items. */
	private static JSONObject page(List<JSONObject> items, Map<String, String> params) throws JSONException {
		String p = param(params, "page");
		int from = ((p.isEmpty() ? 1 : Integer.parseInt(p)) - 1) * PAGE_SIZE;
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (int i = Math.max(from, 0); i < items.size() && i < from + PAGE_SIZE; i++) {
			page.add(items.get(i));
		}
		return result(true, new JSONArray(page));
	}

	/** Posts containing key, newest id first: the first page, those below lastId (1) or above it (2). */
	private static JSONObject weibo(String key, String pageFlag, String lastId) throws JSONException {
		JSONArray posts = data.getJSONArray("weibo");
		List<JSONObject> matches = new ArrayList<JSONObject>();
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			long id = post.getLong("id");
			boolean inRange = pageFlag.isEmpty() || pageFlag.equals("0")
					|| (pageFlag.equals("1") && id < Long.parseLong(lastId))
					|| (pageFlag.equals("2") && id > Long.parseLong(lastId));
			if (inRange && post.getString("content").contains(key)) {
				matches.add(post);
			}
		}
		matches.sort(new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("id"), a.optLong("id"));
			}
		});
		return result(true, new JSONArray(matches.subList(0, Math.min(PAGE_SIZE, matches.size()))));
	}

	/** The item whose field equals value, or state false. */
	private static JSONObject found(JSONArray items, String field, String value) throws JSONException {
		List<JSONObject> matches = filter(items, field, value);
		if (value.isEmpty() || matches.isEmpty()) {
			return result(false, JSONObject.NULL);
		}
		return result(true, matches.get(0));
	}

	private static JSONObject result(boolean state, Object value) {
		JSONObject result = new JSONObject();
		try {
			result.put("state", state);
			result.put("data", value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}

	private static String param(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
