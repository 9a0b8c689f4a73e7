package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the consumer backend's profile and feedback services (basic/queryUserInfoDetail,
 * basic/upUserInfo, consumerMgmt/getCompleteInfo, moblieConsumer/addFeedbackContent): each user's
 * profile lives in the user's record (server.lottery.users), seeded by the `profile` lines of
 * stubs/seed.tsv; feedback is kept in a list.
 */
public class Profile {
	static final String BASIC = "/inteOrder/ws/rs/basic/";
	/** Points a user gets the first time the profile is complete. */
	static final int COMPLETE_REWARD = 50;
	/** The profile fields upUserInfo changes (UsUserInfo's names), those getCompleteInfo asks for first. */
	static final String[] REQUIRED = { "realName", "sex", "birthday", "phoneNumber", "address", "education", "job",
			"familyIncome", "smokeTaste", "smokeAge", "buyPlace", "buyReason", "mainBrandCode", "likeBrandCode",
			"qtyDailyConsumption", "amtDailyConsumption" };
	static final String[] OPTIONAL = { "mainBrand", "likeBrand", "custSuggest" };

	private final Map<String, Map<String, String>> users;
	/** Every feedback the app sent (CmappFeedback's fields), oldest first. */
	public final List<Map<String, String>> feedback = new ArrayList<>();

	Profile(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		for (Map<String, String> p : seed.getOrDefault("profile", new ArrayList<>())) {
			Map<String, String> user = users.get(p.get("userId"));
			if (user != null) user.putAll(p);
		}
	}

	void register(StubServer server) {
		server.route(BASIC + "queryUserInfoDetail", this::detail);
		server.route(BASIC + "upUserInfo", this::update);
		server.route(Lottery.RS + "consumerMgmt/getCompleteInfo", this::completeInfo);
		server.route(Lottery.RS + "moblieConsumer/addFeedbackContent", this::addFeedback);
	}

	static String json(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}

	static String unescape(String s) {
		return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	static String systemMsg(String code, String msg) {
		return "{\"SystemMsg\":{\"code\":\"" + code + "\",\"msg\":\"" + json(msg) + "\"}}";
	}

	/** The profile of one user, or {} for an unknown one. */
	synchronized String detail(StubServer.Request r) {
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) return "{}";
		StringBuilder sb = new StringBuilder("{\"UsUserInfo\":{\"userId\":\"").append(json(user.get("userId")))
				.append("\",\"userCode\":\"").append(json(user.get("userCode"))).append('"');
		for (String[] fields : new String[][] { REQUIRED, OPTIONAL }) {
			for (String f : fields) {
				if (user.get(f) != null) sb.append(",\"").append(f).append("\":\"").append(json(user.get(f))).append('"');
			}
		}
		return sb.append("}}").toString();
	}

	/** Saves the profile fields of the posted UsUserInfo into the user with its userId and userCode. */
	synchronized String update(StubServer.Request r) {
		Map<String, String> user = users.get(r.tag("userId"));
		if (user == null || !user.get("userCode").equals(r.tag("userCode"))) {
			return systemMsg("0", "用户不存在");
		}
		for (String[] fields : new String[][] { REQUIRED, OPTIONAL }) {
			for (String f : fields) {
				String value = unescape(r.tag(f));
				if (value != null) user.put(f, value);
			}
		}
		return systemMsg("1", "保存成功");
	}

	/** Says which fields are missing; the first time all are there, awards points. */
	synchronized String completeInfo(StubServer.Request r) {
		Map<String, String> user = users.get(r.params.get("userId"));
		if (user == null) return "{}";
		List<String> missing = new ArrayList<>();
		for (String f : REQUIRED) {
			if (user.get(f) == null || user.get(f).isEmpty()) missing.add(f);
		}
		String info;
		if (!missing.isEmpty()) {
			info = "还有" + missing.size() + "项信息未填写: " + String.join(",", missing);
		} else if (!"1".equals(user.get("profileRewarded"))) {
			user.put("profileRewarded", "1");
			if (user.get("swValidPoints") != null) {
				user.put("swValidPoints", String.valueOf(Integer.parseInt(user.get("swValidPoints")) + COMPLETE_REWARD));
			}
			info = "信息已完善，奖励" + COMPLETE_REWARD + "积分";
		} else {
			info = "您的信息已完善";
		}
		return "{\"items\":{\"info\":\"" + json(info) + "\"}}";
	}

	/** Keeps one feedback; empty content is refused. */
	synchronized String addFeedback(StubServer.Request r) {
		Map<String, String> f = new LinkedHashMap<>();
		for (String tag : new String[] { "userId", "userCode", "userName", "mobileNumber", "moduleCode", "moduleName",
				"feedContent" }) {
			f.put(tag, unescape(r.tag(tag)));
		}
		if (f.get("feedContent") == null || f.get("feedContent").trim().isEmpty()) {
			return systemMsg("0", "反馈内容为空");
		}
		feedback.add(f);
		return systemMsg("1", "提交成功");
	}
}
