package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the points mall (interface/xmzy/*.ashx on www.mall., mall. and goods-shop.example) and for the
 * consumer backend's exchange calls (moblieConsumer/HSSL): the mall's goods, hot list, stores by district and
 * orders per user; the yuan-per-point exchange ratio and each user's points balance, kept in the field
 * "points" of the user records (server.lottery.users). Answers in the JSON the app parses.
 */
public class Mall {
	static final String MALL = "/interface/xmzy/";
	static final String HSSL = Lottery.RS + "moblieConsumer/HSSL/";
	static final String PICS = "http://www.mall.example/upload/";
	static final int HOT_SIZE = 3;

	/** Goods by ProductId, with the keys of the app's Goods. */
	public final Map<String, Map<String, String>> goods = new LinkedHashMap<>();
	/** Pickup stores, with the keys of the app's Store (AreaId 1052-1057). */
	public final List<Map<String, String>> stores;
	/** Every order, oldest first, with the keys of the app's Order and the buyer's VipNo. */
	public final List<Map<String, String>> orders = new ArrayList<>();
	/** Yuan per point; a test may change it. */
	public String changeRatio;
	private final Map<String, Map<String, String>> users;
	private final Random random = new Random();

	Mall(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		for (Map<String, String> g : seed.get("mallgoods")) {
			g.put("Pic", PICS + g.get("Pic"));
			goods.put(g.get("ProductId"), g);
		}
		stores = seed.get("mallstore");
		changeRatio = seed.get("mallratio").get(0).get("changeRatio");
		for (Map<String, String> p : seed.get("mallpoints")) {
			if (users.containsKey(p.get("userId"))) users.get(p.get("userId")).put("points", p.get("points"));
		}
	}

	void register(StubServer server) {
		server.route(MALL + "GetGoodsList.ashx", r -> Points.items(new ArrayList<>(goods.values())));
		server.route(MALL + "GetHotList.ashx", this::hotList);
		server.route(MALL + "GetGoods.ashx", this::goods);
		server.route(MALL + "GetStores.ashx", r -> Points.items(stores));
		server.route(MALL + "SubmitOrder.ashx", this::submitOrder);
		server.route(MALL + "GetMyOrderList.ashx", this::myOrders);
		server.route(HSSL + "getChangeRatio", r -> "{\"changeRatio\":" + Points.quote(changeRatio) + "}");
		server.route(HSSL + "audit", this::audit);
		server.route(HSSL + "submitOrder", this::exchange);
	}

	/** The user's points balance, 0 when none was given. */
	public synchronized int points(String userId) {
		return Integer.parseInt(users.get(userId).getOrDefault("points", "0"));
	}

	private synchronized String hotList(StubServer.Request r) {
		List<Map<String, String>> hot = new ArrayList<>(goods.values());
		hot.sort((a, b) -> Integer.parseInt(b.get("SalesCount")) - Integer.parseInt(a.get("SalesCount")));
		return Points.items(hot.subList(0, Math.min(HOT_SIZE, hot.size())));
	}

	private synchronized String goods(StubServer.Request r) {
		Map<String, String> g = new LinkedHashMap<>(product(r.params.get("ProductId")));
		for (int i = 1; i <= 5; i++) g.put("Pic" + i, g.get("Pic"));
		return "{\"items\":" + Points.object(g) + "}";
	}

	private Map<String, String> product(String productId) {
		Map<String, String> g = goods.get(productId);
		if (g == null) throw new IllegalArgumentException("no such goods");
		return g;
	}

	/** The goods' points as the app computes them: price over ratio, cut to an int. */
	private int pointsOf(String price) {
		return (int) (Double.parseDouble(price) / Double.parseDouble(changeRatio));
	}

	private synchronized String submitOrder(StubServer.Request r) {
		Map<String, String> g = goods.get(r.params.get("ProductId"));
		Map<String, String> store = null;
		for (Map<String, String> s : stores) {
			if (s.get("StoreId").equals(r.params.get("StoreId"))) store = s;
		}
		if (g == null || store == null || !users.containsKey(r.params.get("VipNo"))) {
			return "{\"ReturnFlag\":\"0\"}";
		}
		int qty = Integer.parseInt(r.params.get("Qty"));
		Map<String, String> order = new LinkedHashMap<>();
		order.put("VipNo", r.params.get("VipNo"));
		order.put("OrderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1));
		order.put("OrderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("ExType", "1");
		order.put("OrderAmount", String.valueOf(qty * Double.parseDouble(g.get("Price"))));
		order.put("ExPoints", r.params.get("ExPoints"));
		order.put("PickupCode", String.format("%06d", random.nextInt(1000000)));
		order.put("GoodsDesc", g.get("ProductName") + " x" + qty);
		order.put("CnName", r.params.get("CnName"));
		order.put("CnPhoneNo", r.params.get("CnPhoneNo"));
		order.put("StoreName", store.get("StoreName"));
		order.put("StoreAddr", store.get("StoreAddr"));
		order.put("StoreTel", store.get("Tel"));
		order.put("OrderStatus", "待提货");
		orders.add(order);
		g.put("SalesCount", String.valueOf(Integer.parseInt(g.get("SalesCount")) + qty));
		return String.format("{\"ReturnFlag\":\"1\",\"OrderNo\":%s,\"PickupCode\":%s}",
				Points.quote(order.get("OrderNo")), Points.quote(order.get("PickupCode")));
	}

	private synchronized String myOrders(StubServer.Request r) {
		List<Map<String, String>> mine = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).get("VipNo").equals(r.params.get("VipNo"))) mine.add(orders.get(i));
		}
		return Points.items(mine);
	}

	/** Read-only: "1" if the balance covers exPoints, "0" if not, "3" for an unknown user. */
	private synchronized String audit(StubServer.Request r) {
		String flag = !users.containsKey(r.params.get("userId")) ? "3"
				: points(r.params.get("userId")) >= Integer.parseInt(r.params.get("exPoints")) ? "1" : "0";
		return "{\"items\":{\"ReturnFlag\":\"" + flag + "\"}}";
	}

	/**
	 * Pays a mall order with points: refused ("0") when the order is not the user's, when exPoints is not what
	 * qty of the goods cost at today's ratio, or when the balance is short; "3" for an unknown user.
	 */
	private synchronized String exchange(StubServer.Request r) {
		String userId = r.tag("userId");
		if (!users.containsKey(userId)) return "{\"ReturnFlag\":\"3\"}";
		Map<String, String> order = null;
		for (Map<String, String> o : orders) {
			if (o.get("OrderNo").equals(r.tag("orderNo")) && o.get("VipNo").equals(userId)
					&& o.get("PickupCode").equals(r.tag("pickupCode"))) order = o;
		}
		int exPoints = Integer.parseInt(r.tag("exPoints"));
		if (order == null || exPoints != Integer.parseInt(r.tag("qty")) * pointsOf(r.tag("changePrice"))
				|| points(userId) < exPoints) {
			return "{\"ReturnFlag\":\"0\"}";
		}
		users.get(userId).put("points", String.valueOf(points(userId) - exPoints));
		order.put("ExType", "2");
		return "{\"ReturnFlag\":\"1\"}";
	}
}
