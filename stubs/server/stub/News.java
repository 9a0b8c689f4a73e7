package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the consumer backend's news services: the marketing activities (moblieConsumer/queryActivity,
 * queryActivityForActId) and the notices (queryMsg, queryMsgForMsgId), seeded by the `activity` and `notice`
 * lines of stubs/seed.tsv; the banners of the marketing screen (queryMobileImg, the `banner` lines); the invitations (consumerMgmt/inviteInfoAndUrl, getInvitationInfo, getInvitedUserInfo),
 * computed from the users (server.lottery.users) who registered with a user's invite code.
 */
public class News {
	/** The activities by actId, in seed order (Marketer's fields). */
	public final Map<String, Map<String, String>> activities = new LinkedHashMap<>();
	/** The notices by msgId, in seed order (Notice's fields). */
	public final Map<String, Map<String, String>> notices = new LinkedHashMap<>();
	/** The marketing screen's banners (Img's imgUrl). */
	public final List<Map<String, String>> banners;
	private final Map<String, Map<String, String>> users;

	News(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		for (Map<String, String> a : seed.getOrDefault("activity", new ArrayList<>())) activities.put(a.get("actId"), a);
		for (Map<String, String> n : seed.getOrDefault("notice", new ArrayList<>())) notices.put(n.get("msgId"), n);
		banners = seed.getOrDefault("banner", new ArrayList<>());
	}

	void register(StubServer server) {
		server.route(Lottery.RS + "moblieConsumer/queryActivityForActId", this::activity);
		server.route(Lottery.RS + "moblieConsumer/queryActivity", r -> items(new ArrayList<>(activities.values()), false));
		server.route(Lottery.RS + "moblieConsumer/queryMsgForMsgId", this::notice);
		server.route(Lottery.RS + "consumerMgmt/inviteInfoAndUrl", this::inviteInfo);
		server.route(Lottery.RS + "consumerMgmt/getInvitedUserInfo", this::invitedUsers);
		server.route(Lottery.RS + "consumerMgmt/getInvitationInfo", this::invitationInfo);
		server.route(Lottery.RS + "moblieConsumer/queryMobileImg", r -> Points.items(banners));
		server.route(Lottery.RS + "moblieConsumer/queryMsg", r -> items(new ArrayList<>(notices.values()), false));
	}

	static String object(Map<String, String> fields, boolean withContent) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (!withContent && (e.getKey().equals("actCont") || e.getKey().equals("msgCont"))) continue;
			if (sb.length() > 1) sb.append(',');
			sb.append('"').append(e.getKey()).append("\":\"").append(Profile.json(e.getValue())).append('"');
		}
		return sb.append('}').toString();
	}

	static synchronized String items(List<Map<String, String>> list, boolean withContent) {
		StringBuilder sb = new StringBuilder("{\"items\":[");
		for (int i = 0; i < list.size(); i++) sb.append(i > 0 ? "," : "").append(object(list.get(i), withContent));
		return sb.append("]}").toString();
	}

	/** One activity with its content, or no items for an unknown id. */
	synchronized String activity(StubServer.Request r) {
		Map<String, String> a = activities.get(r.params.get("actId"));
		return a == null ? "{}" : "{\"items\":" + object(a, true) + "}";
	}

	/** One notice with its content, or no items for an unknown id. */
	synchronized String notice(StubServer.Request r) {
		Map<String, String> n = notices.get(r.params.get("msgId"));
		return n == null ? "{}" : "{\"items\":" + object(n, true) + "}";
	}

	/** Points a user gets for each user who registered with the user's invite code (the user's userCode). */
	static final int INVITE_REWARD = 20;

	/** The users who registered with the invite code of the request's user. */
	private List<Map<String, String>> invited(StubServer.Request r) {
		List<Map<String, String>> list = new ArrayList<>();
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) return list;
		for (Map<String, String> u : users.values()) {
			if (user.get("userCode").equals(u.get("inviteYard"))) list.add(u);
		}
		return list;
	}

	synchronized String inviteInfo(StubServer.Request r) {
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) return "{}";
		String url = "http://portal.example:9087/reg.html?inviteYard=" + user.get("userCode");
		return "{\"items\":{\"inviteUrl\":\"" + Profile.json(url) + "\",\"inviteInfo\":\""
				+ Profile.json("注册时填写邀请码" + user.get("userCode") + " " + url) + "\"}}";
	}

	synchronized String invitedUsers(StubServer.Request r) {
		StringBuilder sb = new StringBuilder("{\"items\":[");
		List<Map<String, String>> list = invited(r);
		for (int i = 0; i < list.size(); i++) {
			sb.append(i > 0 ? "," : "").append("{\"invitedUserCode\":\"").append(Profile.json(list.get(i).get("userCode")))
					.append("\",\"inviteDate\":\"").append(Profile.json(list.get(i).getOrDefault("regDate", ""))).append("\"}");
		}
		return sb.append("]}").toString();
	}

	synchronized String invitationInfo(StubServer.Request r) {
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) return "{}";
		int n = invited(r).size();
		return "{\"items\":{\"inviteYard\":\"" + Profile.json(user.get("userCode")) + "\",\"inviteNumber\":\"" + n
				+ "\",\"integralTotal\":\"" + n * INVITE_REWARD + "\"}}";
	}
}
