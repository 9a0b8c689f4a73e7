package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the consumer backend's seller calls (marketCust/getLmtRangeCust, queryUsTabacco, queryUsBrand,
 * moblieConsumer/queryCustBrands, queryCustGoods): the sellers with their positions (seed kind "seller", lat/lon in
 * degrees), the brands each sells (seed kind "sellersmoke", a brandId of the products' brands) and its other goods
 * (seed kind "sellergoods", brandName = the goods' type). Answers in the JSON the app parses.
 */
public class Sellers {
	static final String CUST = Lottery.RS + "marketCust/";
	private static final double EARTH_RADIUS = 6371000;

	/** Sellers by custLicenceCode (custName, custAddress, custPhoneNumber, businessScope, custLevel, lat, lon). */
	public final Map<String, Map<String, String>> sellers = new LinkedHashMap<>();
	private final List<Map<String, String>> smokes, goods;
	private final Products products;

	Sellers(Map<String, List<Map<String, String>>> seed, Products products) {
		for (Map<String, String> s : seed.get("seller")) sellers.put(s.get("custLicenceCode"), s);
		smokes = seed.get("sellersmoke");
		goods = seed.get("sellergoods");
		this.products = products;
	}

	void register(StubServer server) {
		server.route(CUST + "getLmtRangeCust", this::inRange);
		server.route(CUST + "queryUsTabacco", r -> Points.items(tobacco(r.params.get("licenseCode"), "")));
		server.route(CUST + "queryUsBrand", r -> Points.items(goods(r.params.get("licenseCode"), "")));
		server.route(Points.WS + "queryCustBrands", r -> Points.items(tobacco(r.tag("licenseCode"), r.tag("brandName"))));
		server.route(Points.WS + "queryCustGoods", r -> Points.items(goods(r.tag("licenseCode"), r.tag("brandName"))));
	}

	/** The sellers within radius metres of lat/lon, nearest first, each with its distance in metres. */
	synchronized String inRange(StubServer.Request r) {
		double lat = Double.parseDouble(r.params.get("lat")), lon = Double.parseDouble(r.params.get("lon"));
		double radius = Double.parseDouble(r.params.get("radius"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> s : sellers.values()) {
			double d = distance(lat, lon, Double.parseDouble(s.get("lat")), Double.parseDouble(s.get("lon")));
			if (d > radius) continue;
			Map<String, String> row = new LinkedHashMap<>(s);
			row.remove("lat");
			row.remove("lon");
			row.put("distance", String.valueOf(d));
			out.add(row);
		}
		out.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance")), Double.parseDouble(b.get("distance"))));
		return Points.items(out);
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	/** The brands the seller sells whose trademark or name holds the keyword: brandName = trademark, name = brand. */
	synchronized List<Map<String, String>> tobacco(String licenseCode, String keyword) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> s : smokes) {
			Map<String, String> brand = products.brands.get(s.get("brandId"));
			if (!s.get("custLicenceCode").equals(licenseCode) || brand == null) continue;
			Map<String, String> row = new LinkedHashMap<>();
			row.put("brandId", brand.get("brandId"));
			for (Map<String, String> t : products.trademarks) {
				if (t.get("id").equals(brand.get("brandTrademarkCode"))) row.put("brandName", t.get("name"));
			}
			row.put("name", brand.get("brandName"));
			if (matches(row, keyword)) out.add(row);
		}
		return out;
	}

	/** The seller's other goods whose type or name holds the keyword. */
	synchronized List<Map<String, String>> goods(String licenseCode, String keyword) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> g : goods) {
			if (!g.get("custLicenceCode").equals(licenseCode)) continue;
			Map<String, String> row = new LinkedHashMap<>();
			row.put("brandName", g.get("brandName"));
			row.put("name", g.get("name"));
			if (matches(row, keyword)) out.add(row);
		}
		return out;
	}

	private static boolean matches(Map<String, String> row, String keyword) {
		return keyword == null || row.get("brandName").contains(keyword) || row.get("name").contains(keyword);
	}
}
