package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the consumer backend's scan-and-points calls (moblieConsumer/addDimension, getActGift,
 * queryDimensionEn, getBarCodeInfoHis, getSumIntegra, queryPrizeList, getNewGift, getBrandIdForCode):
 * the activity codes and who scanned them, each activity's prize pool, the wins, the products by barcode;
 * each user's points balance is the field "points" of the user records (server.lottery.users), as the mall keeps it.
 * Answers in the JSON the app parses.
 */
public class Points {
	static final String WS = Lottery.RS + "moblieConsumer/";

	/** Activity codes by id, with the keys of the app's ResultCode, plus scannedBy once scanned. */
	public final Map<String, Map<String, String>> codes = new LinkedHashMap<>();
	/** Each activity's prize pool (actId, name, imgUrl, stock). */
	public final List<Map<String, String>> gifts;
	/** Every win, oldest first (userId, actId, giftName, giftNumber, shakeDate, imgUrl). */
	public final List<Map<String, String>> wins;
	/** Every crediting scan, oldest first (userId, id). */
	public final List<Map<String, String>> scans = new ArrayList<>();
	/** Products by barcode (barCode, brandId, flag). */
	public final Map<String, Map<String, String>> barcodes = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> users;

	Points(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		for (Map<String, String> c : seed.get("actcode")) {
			c.put("checkFlag", "0");
			codes.put(c.get("id"), c);
			if (c.containsKey("scannedBy")) {
				Map<String, String> scan = new LinkedHashMap<>();
				scan.put("userId", c.get("scannedBy"));
				scan.put("id", c.get("id"));
				scans.add(scan);
			}
		}
		gifts = seed.get("actgift");
		wins = new ArrayList<>(seed.getOrDefault("actwin", new ArrayList<>()));
		for (Map<String, String> b : seed.get("barcode")) barcodes.put(b.get("barCode"), b);
	}

	void register(StubServer server) {
		server.route(WS + "addDimension", this::scan);
		server.route(WS + "getActGift", r -> items(pool(r.params.get("actId"), false)));
		server.route(WS + "queryDimensionEn", this::shake);
		server.route(WS + "getBarCodeInfoHis", this::history);
		server.route(WS + "getSumIntegra", this::sum);
		server.route(WS + "queryPrizeList", this::prizes);
		server.route(WS + "getNewGift", this::newGifts);
		server.route(WS + "getBrandIdForCode", this::brand);
	}

	/** The user's points balance, 0 when none was given. */
	public synchronized int points(String userId) {
		return Integer.parseInt(users.get(userId).getOrDefault("points", "0"));
	}

	/**
	 * A scanned code: the first scan credits the code's points to the scanner (value "0"); the same user's
	 * repeated scan credits nothing (value "1"); a code another user scanned gives value "3".
	 */
	synchronized String scan(StubServer.Request r) {
		String userId = r.params.get("userId");
		Map<String, String> user = users.get(userId);
		if (user == null || !user.get("userCode").equals(r.params.get("userCode"))) {
			throw new IllegalArgumentException("no such user");
		}
		Map<String, String> code = codes.get(r.params.get("id"));
		if (code == null) {
			return "{\"items\":{\"id\":" + quote(r.params.get("id")) + ",\"points\":\"0\",\"content\":\"不是活动二维码\"}}";
		}
		Map<String, String> answer = new LinkedHashMap<>(code);
		answer.remove("scannedBy");
		if (code.get("scannedBy") == null) {
			code.put("scannedBy", userId);
			user.put("points", String.valueOf(points(userId) + Integer.parseInt(code.get("points"))));
			Map<String, String> scan = new LinkedHashMap<>();
			scan.put("userId", userId);
			scan.put("id", code.get("id"));
			scans.add(scan);
			answer.put("value", "0");
		} else if (code.get("scannedBy").equals(userId)) {
			answer.put("value", "1");
		} else {
			answer.put("value", "3");
		}
		return "{\"items\":" + object(answer) + "}";
	}

	/** The activity's gifts; with stock only if asked. */
	private List<Map<String, String>> pool(String actId, boolean inStock) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> g : gifts) {
			if (g.get("actId").equals(actId) && (!inStock || Integer.parseInt(g.get("stock")) > 0)) list.add(g);
		}
		return list;
	}

	/**
	 * A shake for the code: allowed once, to the user who scanned it, for its own activity; wins the first
	 * gift of the pool with stock ("1"), or nothing when none is left ("2"); otherwise not eligible ("0").
	 */
	synchronized String shake(StubServer.Request r) {
		String userId = r.params.get("userId");
		Map<String, String> code = codes.get(r.params.get("id"));
		if (code == null || !userId.equals(code.get("scannedBy")) || !code.get("actId").equals(r.params.get("actId"))
				|| !"0".equals(code.get("checkFlag"))) {
			return "{\"items\":{\"flag\":\"0\",\"context\":\"没有摇奖资格\"}}";
		}
		code.put("checkFlag", "1");
		List<Map<String, String>> pool = pool(code.get("actId"), true);
		if (pool.isEmpty()) {
			return "{\"items\":{\"flag\":\"2\",\"context\":\"谢谢参与\"}}";
		}
		Map<String, String> gift = pool.get(0);
		gift.put("stock", String.valueOf(Integer.parseInt(gift.get("stock")) - 1));
		Map<String, String> win = new LinkedHashMap<>();
		win.put("userId", userId);
		win.put("actId", code.get("actId"));
		win.put("giftName", gift.get("name"));
		win.put("giftNumber", code.get("id"));
		win.put("shakeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		win.put("imgUrl", gift.get("imgUrl"));
		wins.add(win);
		return "{\"items\":{\"flag\":\"1\",\"context\":" + quote(gift.get("name")) + ",\"giftImage\":"
				+ quote(gift.get("imgUrl")) + "}}";
	}

	/** The codes the user scanned, newest first. */
	synchronized String history(StubServer.Request r) {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = scans.size() - 1; i >= 0; i--) {
			if (!scans.get(i).get("userId").equals(r.params.get("userId"))) continue;
			Map<String, String> code = new LinkedHashMap<>(codes.get(scans.get(i).get("id")));
			code.remove("scannedBy");
			code.put("value", "0");
			list.add(code);
		}
		return items(list);
	}

	synchronized String sum(StubServer.Request r) {
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) throw new IllegalArgumentException("no such user");
		return "{\"items\":{\"points\":\"" + points(r.params.get("userId")) + "\",\"name\":"
				+ quote(user.getOrDefault("realName", user.get("userCode"))) + "}}";
	}

	/** The user's wins, newest first. */
	synchronized String prizes(StubServer.Request r) {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = wins.size() - 1; i >= 0; i--) {
			Map<String, String> w = wins.get(i);
			if (!w.get("userId").equals(r.params.get("userId"))) continue;
			Map<String, String> gift = new LinkedHashMap<>();
			gift.put("giftName", w.get("giftName"));
			gift.put("giftNumber", w.get("giftNumber"));
			gift.put("shakeDate", w.get("shakeDate"));
			list.add(gift);
		}
		return items(list);
	}

	/** The newest prizes won by anyone. */
	synchronized String newGifts(StubServer.Request r) {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = wins.size() - 1; i >= 0 && list.size() < 8; i--) {
			Map<String, String> gift = new LinkedHashMap<>();
			gift.put("name", wins.get(i).get("giftName"));
			gift.put("imgUrl", wins.get(i).get("imgUrl"));
			list.add(gift);
		}
		return items(list);
	}

	/** A product barcode: its brand, flag "1" if sold here, else "0". */
	synchronized String brand(StubServer.Request r) {
		Map<String, String> b = barcodes.get(r.params.get("barCode"));
		if (b == null) return "{\"brandId\":\"\",\"flag\":\"0\"}";
		return "{\"brandId\":" + quote(b.get("brandId")) + ",\"flag\":" + quote(b.get("flag")) + "}";
	}

	/** The records as the JSON list under "items". */
	static String items(List<Map<String, String>> list) {
		StringBuilder s = new StringBuilder("{\"items\":[");
		for (int i = 0; i < list.size(); i++) s.append(i > 0 ? "," : "").append(object(list.get(i)));
		return s.append("]}").toString();
	}

	/** A JSON object of the record's fields, as strings. */
	static String object(Map<String, String> map) {
		StringBuilder s = new StringBuilder("{");
		for (Map.Entry<String, String> e : map.entrySet()) {
			s.append(s.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		}
		return s.append('}').toString();
	}

	static String quote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
