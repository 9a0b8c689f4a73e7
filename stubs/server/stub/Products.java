package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the consumer backend's product calls (moblieConsumer/getBrandBasic, queryNewBrand, queryFactoryCulture,
 * queryBrandCulture, queryTrademark, queryBrand, queryBrandName,
 * queryPriceType, queryPriceClass, order/getSurverCont,
 * order/addBrandSurver): the suppliers (seed kind "supplier"), trademarks (seed kind "trademark"),
 * price types and classes (seed kinds "pricetype", "priceclass"), brands (seed kind "brand") and their comments (seed kind "comment", oldest first),
 * the commenters being the user records (server.lottery.users). Answers in the JSON the app parses.
 */
public class Products {
	static final String ORDER = "/inteOrder/ws/rs/order/";
	/** A comment's four ratings. */
	static final String[] SCORES = { "packageScore", "tasteScore", "priceScore", "easyScore" };

	/** Brands by brandId, with the keys of the app's UsBrand. */
	public final Map<String, Map<String, String>> brands = new LinkedHashMap<>();
	/** Every comment, oldest first (brandId, userId, packageScore, tasteScore, priceScore, easyScore, surverCont). */
	public final List<Map<String, String>> comments;
	/** Suppliers by id (id, name, imgUrl). */
	public final Map<String, Map<String, String>> suppliers = new LinkedHashMap<>();
	/** Trademarks (id, name, supplierCode, imgUrl, brandDesc). */
	public final List<Map<String, String>> trademarks;
	/** Price types and price classes (id, name). */
	public final List<Map<String, String>> priceTypes, priceClasses;
	private final Map<String, Map<String, String>> users;

	Products(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		for (Map<String, String> b : seed.get("brand")) brands.put(b.get("brandId"), b);
		comments = new ArrayList<>(seed.getOrDefault("comment", new ArrayList<>()));
		for (Map<String, String> m : seed.get("supplier")) suppliers.put(m.get("id"), m);
		trademarks = seed.get("trademark");
		priceTypes = seed.get("pricetype");
		priceClasses = seed.get("priceclass");
	}

	void register(StubServer server) {
		server.route(Points.WS + "getBrandBasic", this::basic);
		server.route(Points.WS + "queryNewBrand", r -> newBrands());
		server.route(Points.WS + "queryFactoryCulture", this::factory);
		server.route(Points.WS + "queryBrandCulture", r -> Points.items(of(trademarks, "supplierCode", r.params.get("id"), "id", "brandName", "imgUrl", "brandDesc")));
		server.route(Points.WS + "queryTrademark", r -> Points.items(of(trademarks, "supplierCode", r.params.get("id"), "id", "name")));
		server.route(Points.WS + "queryBrand/", r -> Points.items(of(new ArrayList<>(brands.values()), "brandTrademarkCode", r.params.get("id"), "brandId", "imgUrl")));
		server.route(Points.WS + "queryBrandName", this::search);
		server.route(Points.WS + "queryPriceType", r -> Points.items(priceTypes));
		server.route(Points.WS + "queryPriceClass", r -> Points.items(priceClasses));
		server.route(ORDER + "getSurverCont", this::comments);
		server.route(ORDER + "addBrandSurver", this::addComment);
	}

	/** A brand's detail; no items for an unknown brand. */
	synchronized String basic(StubServer.Request r) {
		Map<String, String> b = brands.get(r.params.get("brandId"));
		return b == null ? "{}" : "{\"items\":" + Points.object(b) + "}";
	}

	/** A supplier (tobacco company) with the count of its brands. */
	synchronized String factory(StubServer.Request r) {
		Map<String, String> m = suppliers.get(r.params.get("id"));
		if (m == null) return "{}";
		Map<String, String> f = new LinkedHashMap<>(m);
		f.put("brandTotal", "共有<b>" + of(new ArrayList<>(brands.values()), "supplierCode", m.get("id")).size() + "</b>个品牌");
		return "{\"items\":" + Points.object(f) + "}";
	}

	/** The records whose key has the value (all when no value is given), with only the given keys (all when none given). */
	static List<Map<String, String>> of(List<Map<String, String>> list, String key, String value, String... keys) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : list) {
			if (value != null && !m.get(key).equals(value)) continue;
			Map<String, String> o = new LinkedHashMap<>();
			if (keys.length == 0) o.putAll(m);
			for (String k : keys) o.put(k, k.equals("brandName") && !m.containsKey(k) ? m.get("name") : m.get(k));
			out.add(o);
		}
		return out;
	}

	/** The brands matching every criterion given in the posted UsBrand (the name as a part). */
	synchronized String search(StubServer.Request r) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> b : brands.values()) {
			boolean match = true;
			for (String key : new String[] { "supplierCode", "brandTrademarkCode", "brandPriceTypeCode", "retailPriceClassCode" }) {
				String v = r.tag(key);
				if (v != null && !v.isEmpty() && !v.equals(b.get(key))) match = false;
			}
			String name = r.tag("brandName");
			if (name != null && !b.get("brandName").contains(name)) match = false;
			if (match) out.add(b);
		}
		return Points.items(out);
	}

	/** The brands, newest first by marketTime. */
	synchronized String newBrands() {
		List<Map<String, String>> list = new ArrayList<>(brands.values());
		list.sort((a, b) -> b.get("marketTime").compareTo(a.get("marketTime")));
		return Points.items(list);
	}

	/** The brand's average ratings and its comments newest first, rows startPage..endPage-1 (1-based). */
	synchronized String comments(StubServer.Request r) {
		String brandId = r.params.get("brandId");
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> c : comments) if (c.get("brandId").equals(brandId)) rows.add(0, c);
		Map<String, String> m = new LinkedHashMap<>();
		Map<String, String> b = brands.get(brandId);
		m.put("brandName", b == null ? "" : b.get("brandName"));
		for (String score : SCORES) {
			double sum = 0;
			for (Map<String, String> c : rows) sum += Double.parseDouble(c.get(score));
			m.put(score, String.valueOf(rows.isEmpty() ? 0 : sum / rows.size()));
		}
		int start = Integer.parseInt(r.params.get("startPage")), end = Integer.parseInt(r.params.get("endPage"));
		StringBuilder s = new StringBuilder("{\"items\":{\"m\":").append(Points.object(m)).append(",\"tList\":[");
		for (int i = start - 1; i < Math.min(end - 1, rows.size()); i++) {
			Map<String, String> c = rows.get(i);
			Map<String, String> row = new LinkedHashMap<>();
			row.put("mobilphone", users.get(c.get("userId")).get("mobilphone"));
			row.put("value", c.get("surverCont"));
			for (String score : SCORES) row.put(score, c.get(score));
			s.append(i > start - 1 ? "," : "").append(Points.object(row));
		}
		return s.append("]}}").toString();
	}

	/** A new comment by a user on a brand: scores 0..5 and a text are needed. */
	synchronized String addComment(StubServer.Request r) {
		Map<String, String> c = new LinkedHashMap<>();
		c.put("brandId", r.tag("brandId"));
		c.put("userId", r.tag("userId"));
		String reason = null;
		if (!brands.containsKey(c.get("brandId"))) reason = "没有这个品牌";
		else if (!users.containsKey(c.get("userId"))) reason = "没有这个用户";
		for (String score : SCORES) {
			String v = r.tag(score);
			c.put(score, v);
			try {
				double d = Double.parseDouble(v);
				if (d < 0 || d > 5) reason = "评分有误";
			} catch (RuntimeException e) {
				reason = "评分有误";
			}
		}
		String text = r.tag("surverCont");
		if (text == null || text.isEmpty()) reason = "请输入点评内容";
		if (reason != null) return "{\"SystemMsg\":{\"code\":\"0\",\"msg\":" + Points.quote(reason) + "}}";
		c.put("surverCont", text);
		comments.add(c);
		return "{\"SystemMsg\":{\"code\":\"1\",\"msg\":\"点评成功\"}}";
	}
}
