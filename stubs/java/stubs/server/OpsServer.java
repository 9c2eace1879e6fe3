/*
 * Stand-in for the game's servers, which are not rebuilt here: the SDK's user center (/uc_ap), its
 * payment server (/payment), the ZCSX net-permission service (/rw/service/accesswan.html), and a
 * plain file area (/files/<name>) for the engine's URL loads. The system property
 * drateno.ops.server (see Yodo1OPSBuilder.toLocalServer) points the code at it.
 *
 * It answers from what it is sent and from the accounts and orders it holds in memory. Orders are
 * created unpaid; an order is paid only when a caller marks it so (markPaid, or payNextOrder before
 * the order is created), as a player paying in the channel's app would. The tests and the start
 * (AppStart) run it in their own process.
 */
package stubs.server;

import com.drateno.android.core.utils.MD5EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpsServer {

	/** The salt the SDK signs its order requests with, as its code writes it. */
	private static final String SALT = "SIGN_SALT_PLACEHOLDER";

	/** Order status, as the SDK reads it: 0 not paid, 1 paid, 6 paid and goods sent. */
	public static final int UNPAID = 0, PAID = 1, GOODS_SENT = 6;

	private static HttpServer server;

	/**
	 * Held in memory only, so accounts and orders vanish when the process ends, unlike the game's
	 * servers.
	 */
	private static final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private static final Set<String> payNext = new HashSet<String>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Starts on a free port of 127.0.0.1 and returns its base url, e.g. http://127.0.0.1:41234. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					serve(exchange);
				}
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The player pays for the next order created for this item. */
	public static synchronized void payNextOrder(String itemCode) {
		payNext.add(itemCode);
	}

	/** The player paid for this order; false when there is no such unpaid order. */
	public static synchronized boolean markPaid(String orderId) {
		JSONObject order = orders.get(orderId);
		if (order == null || order.optInt("status") != UNPAID) {
			return false;
		}
		put(order, "status", PAID);
		return true;
	}

	/** Ids of the orders created for this item, oldest first. */
	public static synchronized List<String> orderIds(String itemCode) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject order : orders.values()) {
			if (itemCode.equals(order.optString("item_code"))) {
				ids.add(order.optString("orderid"));
			}
		}
		return ids;
	}

	/** The order's status, -1 for an unknown order. */
	public static synchronized int orderStatus(String orderId) {
		JSONObject order = orders.get(orderId);
		return order == null ? -1 : order.optInt("status");
	}

	/** Whether the client reported this order as finished (order/ClientCallback). */
	public static synchronized boolean isReportedByClient(String orderId) {
		JSONObject order = orders.get(orderId);
		return order != null && order.optBoolean("client_reported");
	}

	private static synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		int status = 200;
		byte[] answer;
		try {
			if (path.startsWith("/files/")) {
				String name = path.substring("/files/".length());
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				if (authorization != null && authorizedUser(authorization) == null) {
					status = 401;
					answer = "unauthorized".getBytes("UTF-8");
				} else if ("POST".equals(exchange.getRequestMethod())) {
					files.put(name, body);
					answer = body;
				} else if (files.containsKey(name)) {
					answer = files.get(name);
				} else {
					status = 404;
					answer = ("no file " + name).getBytes("UTF-8");
				}
			} else {
				Map<String, String> params = params(exchange.getRequestURI().getRawQuery(), body);
				JSONObject result = answer(path, params);
				if (result == null) {
					status = 404;
					result = error(404, "no such service: " + path);
				}
				answer = result.toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			status = 500;
			answer = e.toString().getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static JSONObject answer(String path, Map<String, String> p) throws JSONException {
		if (path.equals("/rw/service/accesswan.html")) {
			JSONObject request = new JSONObject(p.containsKey("requestapp") ? p.get("requestapp") : "{}");
			JSONObject result = new JSONObject();
			result.put("status", "1".equals(request.optString("pass")) ? "0" : "1");
			return result;
		}
		if (path.startsWith("/uc_ap/")) {
			return userCenter(path.substring("/uc_ap".length()), p);
		}
		if (path.startsWith("/payment/order/")) {
			return payment(path.substring("/payment/order/".length()), p);
		}
		return null;
	}

	// ---------------------------------------------------------------- user center

	private static JSONObject userCenter(String service, Map<String, String> p) throws JSONException {
		String appkey = p.get("game_appkey");
		if (service.equals("/client/getRegionList")) {
			JSONArray regions = new JSONArray();
			Set<String> seen = new HashSet<String>();
			for (JSONObject account : accounts.values()) {
				String region = account.optString("region_code", "");
				if (account.optString("game_appkey").equals(appkey) && region.length() > 0 && seen.add(region)) {
					regions.put(new JSONObject().put("region_code", region));
				}
			}
			return ok(regions);
		}
		if (service.equals("/client/update")) {
			// No update of the game is published here.
			return ok(new JSONObject());
		}
		JSONObject account;
		if (service.equals("/channel/login")) {
			// arg1 is the channel's session token, arg2 the player's open id.
			if (empty(p.get("arg2"))) {
				return error(1, "no channel user");
			}
			account = find("channel_user", p.get("channel_code") + "/" + p.get("arg2"));
			if (account == null) {
				account = newAccount(p);
				account.put("channel_user", p.get("channel_code") + "/" + p.get("arg2"));
			}
			account.put("extra", new JSONObject().put("access_token", p.get("arg1")).put("qihoo_uid", p.get("arg2")).toString());
		} else if (service.equals("/channel/device/login")) {
			if (empty(p.get("deviceid"))) {
				return error(1, "no device id");
			}
			account = find("deviceid", p.get("deviceid"));
			if (account == null) {
				account = newAccount(p);
			}
		} else if (service.equals("/channel/drateno/login")) {
			account = find("username", p.get("username"));
			if (account == null || !account.optString("password").equals(p.get("password"))) {
				return error(2, "wrong user name or password");
			}
		} else if (service.equals("/channel/drateno/reg")) {
			if (empty(p.get("username")) || empty(p.get("password"))) {
				return error(1, "user name and password are needed");
			}
			if (find("username", p.get("username")) != null) {
				return error(3, "user name taken");
			}
			account = newAccount(p);
		} else if (service.equals("/channel/device/convert")) {
			account = accounts.get(p.get("uid"));
			if (account == null || !account.optString("deviceid").equals(p.get("deviceid")) || account.has("username")) {
				return error(4, "no device account to convert");
			}
			if (find("username", p.get("username")) != null) {
				return error(3, "user name taken");
			}
			account.put("username", p.get("username")).put("password", p.get("password"));
		} else if (service.equals("/channel/device/uidReplace") || service.equals("/channel/device/uidTransfer")) {
			account = accounts.get(p.get("uid"));
			if (account == null || empty(p.get("deviceid"))) {
				return error(5, "no such account");
			}
			// The device leaves its former account and joins this one.
			JSONObject former = find("deviceid", p.get("deviceid"));
			if (former != null) {
				former.remove("deviceid");
			}
			account.put("deviceid", p.get("deviceid"));
		} else {
			return null;
		}
		account.put("token", UUID.randomUUID().toString().replace("-", ""));
		JSONObject data = new JSONObject();
		for (String key : new String[] {"uid", "token", "username", "deviceid", "extra"}) {
			if (account.has(key)) {
				data.put(key, account.get(key));
			}
		}
		return ok(data);
	}

	private static JSONObject newAccount(Map<String, String> p) throws JSONException {
		JSONObject account = new JSONObject(p);
		account.put("uid", String.valueOf(100000 + accounts.size() + 1));
		accounts.put(account.getString("uid"), account);
		return account;
	}

	private static JSONObject find(String key, String value) {
		for (JSONObject account : accounts.values()) {
			if (value != null && value.equals(account.optString(key, null))) {
				return account;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- payment

	private static JSONObject payment(String service, Map<String, String> p) throws JSONException {
		if (service.equals("create")) {
			String orderId = p.get("orderid");
			if (empty(orderId) || empty(p.get("item_code"))) {
				return error(1, "orderid and item_code are needed");
			}
			if (!MD5EncodeUtil.MD5Encode("payment" + orderId).equals(p.get("sign"))) {
				return error(1, "bad sign");
			}
			if (orders.containsKey(orderId)) {
				return error(2, "order exists");
			}
			JSONObject order = new JSONObject(p);
			order.remove("sign");
			order.put("status", payNext.remove(p.get("item_code")) ? PAID : UNPAID);
			orders.put(orderId, order);
			return ok(order).put("orderid", orderId);
		}
		if (service.equals("missorders")) {
			if (!signed(p.get("uid"), p)) {
				return error(1, "bad sign");
			}
			JSONArray missed = new JSONArray();
			for (JSONObject order : orders.values()) {
				if (order.optInt("status") == PAID && order.optString("uid").equals(p.get("uid"))
						&& order.optString("game_appkey").equals(p.get("game_appkey"))) {
					missed.put(order);
				}
			}
			return ok(missed);
		}
		if (service.equals("sendGoodsOver")) {
			String ids = p.containsKey("orderids") ? p.get("orderids") : "";
			if (!signed(ids, p)) {
				return error(1, "bad sign");
			}
			int sent = 0;
			String[] list = ids.split(",");
			for (String id : list) {
				JSONObject order = orders.get(id);
				if (order != null && order.optInt("status") >= PAID) {
					order.put("status", GOODS_SENT);
					sent++;
				}
			}
			return sent == list.length ? ok(null) : error(3, "unpaid or unknown orders");
		}
		String orderId = p.get("orderid");
		if (!signed(orderId, p)) {
			return error(1, "bad sign");
		}
		JSONObject order = orders.get(orderId);
		if (order == null) {
			return error(10, "no such order");
		}
		boolean paid = order.optInt("status") >= PAID;
		if (service.equals("getOrderStatus")) {
			return ok(null).put("status", order.optInt("status"));
		}
		if (service.equals("validate")) {
			return paid ? ok(null) : error(3, "not paid");
		}
		if (service.equals("ClientCallback")) {
			order.put("client_reported", true);
			return paid ? ok(null) : error(3, "not paid");
		}
		return null;
	}

	private static boolean signed(String value, Map<String, String> p) {
		return value != null && MD5EncodeUtil.MD5Encode(SALT + value).equals(p.get("sign"));
	}

	// ---------------------------------------------------------------- plumbing

	private static JSONObject ok(Object data) throws JSONException {
		JSONObject result = new JSONObject().put("error_code", 0);
		if (data != null) {
			result.put("data", data);
		}
		return result;
	}

	private static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("error_code", code).put("error", message);
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The user whose "name:password" Basic credentials match an account, or null. */
	private static JSONObject authorizedUser(String authorization) throws IOException {
		if (!authorization.startsWith("Basic ")) {
			return null;
		}
		String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), "UTF-8").split(":", 2);
		JSONObject account = find("username", credentials[0]);
		if (account == null || credentials.length < 2
				|| !account.optString("password").equals(MD5EncodeUtil.MD5Encode(credentials[1]))) {
			return null;
		}
		return account;
	}

	/** Query and form parameters, or the fields of a JSON body's "data" plus its "sign". */
	private static Map<String, String> params(String query, byte[] body) throws IOException, JSONException {
		Map<String, String> p = new HashMap<String, String>();
		decode(query, p);
		String text = new String(body, "UTF-8").trim();
		if (text.startsWith("{")) {
			JSONObject json = new JSONObject(text);
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String key = keys.next();
					p.put(key, data.optString(key));
				}
			}
			if (json.has("sign")) {
				p.put("sign", json.optString("sign"));
			}
		} else {
			decode(text, p);
		}
		return p;
	}

	private static void decode(String form, Map<String, String> p) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
