package stub;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the lucky wheel's backend (xmSaleAct and marketPoint/addChangePresentXmApp):
 * each user's spins, both point balances and wins; answers in the XML the game parses.
 */
public class Lottery {
	static final String RS = "/ussWebservice/ws/rs/";
	static final int SW_COST = 20;
	static final int NOT_SW_COST = 200;

	/** Users by userId, each with its fields from the seed. */
	public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** The wheel's sectors, prizeType 1 to 12; a test may change their weights. */
	public final List<Map<String, String>> sectors;
	/** Every win, oldest first. */
	public final List<Map<String, String>> wins = new ArrayList<>();
	/** Feedback the app sent after a refused exchange. */
	public final List<String> feedback = new ArrayList<>();
	private final Random random = new Random();

	Lottery(Map<String, List<Map<String, String>>> seed) {
		for (Map<String, String> user : seed.get("user")) users.put(user.get("userId"), user);
		sectors = seed.get("sector");
	}

	void register(StubServer server) {
		server.route(RS + "xmSaleAct/getTimesAndPoints", this::timesAndPoints);
		server.route(RS + "xmSaleAct/getStartLottery", this::startLottery);
		server.route(RS + "xmSaleAct/queryWinningInfo", this::winningInfo);
		server.route(RS + "marketPoint/addChangePresentXmApp", this::changePresent);
	}

	public synchronized int number(String userId, String field) {
		return Integer.parseInt(users.get(userId).get(field));
	}

	private void add(Map<String, String> user, String field, int n) {
		user.put(field, String.valueOf(Integer.parseInt(user.get(field)) + n));
	}

	private Map<String, String> user(String userId, String userCode) {
		Map<String, String> user = users.get(userId);
		if (user == null || (userCode != null && !userCode.equals(user.get("userCode")))) {
			throw new IllegalArgumentException("no such user");
		}
		return user;
	}

	private static String xml(String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + content;
	}

	synchronized String timesAndPoints(StubServer.Request r) {
		Map<String, String> u = user(r.params.get("userId"), null);
		return xml(String.format("<items><item playableTimes=\"%s\" swValidPoints=\"%s\" notSwValidPoints=\"%s\"/></items>",
				u.get("playableTimes"), u.get("swValidPoints"), u.get("notSwValidPoints")));
	}

	synchronized String startLottery(StubServer.Request r) {
		Map<String, String> u = user(r.params.get("userId"), r.params.get("userCode"));
		if (Integer.parseInt(u.get("playableTimes")) <= 0) {
			return xml("<items><item returnFlag=\"2\"/></items>");
		}
		add(u, "playableTimes", -1);
		Map<String, String> sector = draw();
		int type = Integer.parseInt(sector.get("prizeType"));
		String recordId = "0";
		if (type % 4 != 0) {
			recordId = String.valueOf(wins.size() + 1);
			Map<String, String> win = new LinkedHashMap<>();
			win.put("id", recordId);
			win.put("userId", u.get("userId"));
			win.put("userCode", u.get("userCode"));
			win.put("prizeType", String.valueOf(type));
			win.put("giftName", sector.get("giftName"));
			win.put("scratchDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			wins.add(win);
		}
		return xml(String.format("<items><item returnFlag=\"1\" msg=\"%s@%s@%d\" playableTimes=\"%s\"/></items>",
				sector.get("giftName"), recordId, type, u.get("playableTimes")));
	}

	private Map<String, String> draw() {
		int total = 0;
		for (Map<String, String> s : sectors) total += Integer.parseInt(s.get("weight"));
		int pick = random.nextInt(total);
		for (Map<String, String> s : sectors) {
			pick -= Integer.parseInt(s.get("weight"));
			if (pick < 0) return s;
		}
		throw new IllegalStateException("no sector");
	}

	synchronized String winningInfo(StubServer.Request r) {
		String userCode = r.params.get("userCode");
		List<Map<String, String>> mine = new ArrayList<>();
		for (int i = wins.size() - 1; i >= 0; i--) {
			if (wins.get(i).get("userCode").equals(userCode)) mine.add(wins.get(i));
		}
		int start = Integer.parseInt(r.params.get("startNum"));
		int end = Math.min(Integer.parseInt(r.params.get("endNum")), mine.size());
		StringBuilder items = new StringBuilder("<items>");
		for (int i = start; i <= end; i++) {
			Map<String, String> win = mine.get(i - 1);
			items.append(String.format("<item totalNum=\"%d\" giftName=\"%s\" scratchDate=\"%s\"/>",
					mine.size(), win.get("giftName"), win.get("scratchDate")));
		}
		return xml(items.append("</items>").toString());
	}

	synchronized String changePresent(StubServer.Request r) {
		if (r.body.contains("<IntegralFeedback>")) {
			feedback.add(r.body);
			return systemMsg(1, "ok", 0);
		}
		Map<String, String> u = user(r.tag("userId"), r.tag("userCode"));
		int qty = Integer.parseInt(r.tag("qtyChange"));
		String rule = r.tag("ruleId") + "/" + r.tag("presentId");
		String balance;
		int cost;
		if (rule.equals("10000405/10002570")) {
			balance = "swValidPoints";
			cost = SW_COST;
		} else if (rule.equals("10000406/10002571")) {
			balance = "notSwValidPoints";
			cost = NOT_SW_COST;
		} else {
			return systemMsg(0, "兑换规则不存在", 0);
		}
		int points = Integer.parseInt(u.get(balance));
		if (qty <= 0 || points < qty * cost) {
			return systemMsg(0, "兑换失败@0@积分不足@" + LocalDate.now(), points);
		}
		add(u, balance, -qty * cost);
		add(u, "playableTimes", qty);
		return systemMsg(1, "兑换成功", points - qty * cost);
	}

	private static String systemMsg(int code, String msg, int value) {
		return xml(String.format("<SystemMsg><code>%d</code><msg>%s</msg><value>%d</value></SystemMsg>", code, msg, value));
	}
}
