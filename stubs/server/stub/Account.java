package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;

/**
 * Stand-in for the consumer backend's account services (moblieConsumer/getMobileCheckIn, consumerMgmt/firstLoading,
 * consumerMgmt/queryPushInfoWin, basic/addUserInfoYQM, basic/getUpValidation, basic/upForgetPwd, basic/upUserPwd):
 * users with their passwords (server.lottery.users, seeded by the `user` lines of stubs/seed.tsv), the validation
 * codes issued for forgotten passwords, and the push items (seeded by the `push` lines).
 */
public class Account {
	/** Points of the first login of a day. */
	static final int FIRST_LOADING_BONUS = 10;
	/** The fields getMobileCheckIn answers with (UsUserInfo's names): the account and its profile, no password. */
	static final String[] CHECK_IN = Stream.of(new String[] { "userId", "userCode", "userType", "realName", "sex",
			"mobilphone", "birthday", "email", "userAddr", "address" }, Profile.REQUIRED, Profile.OPTIONAL)
			.flatMap(Arrays::stream).distinct().toArray(String[]::new);
	static final String[] PUSH = { "pushType", "pushId", "pushInfo", "infoType", "content", "infoId" };

	private final Map<String, Map<String, String>> users;
	/** Validation codes issued by getUpValidation, by userCode (no SMS is sent: a test reads them here). */
	public final Map<String, String> codes = new LinkedHashMap<>();
	/** Push items, oldest first (queryPushInfoWin answers newest first); a test may add some. */
	public final List<Map<String, String>> pushes;
	private final Random random = new Random();

	Account(Map<String, List<Map<String, String>>> seed, Map<String, Map<String, String>> users) {
		this.users = users;
		pushes = seed.getOrDefault("push", new ArrayList<>());
	}

	void register(StubServer server) {
		server.route(Lottery.RS + "moblieConsumer/getMobileCheckIn", this::checkIn);
		server.route(Lottery.RS + "consumerMgmt/firstLoading", this::firstLoading);
		server.route(Lottery.RS + "consumerMgmt/queryPushInfoWin", this::pushInfo);
		server.route(Profile.BASIC + "addUserInfoYQM", this::addUser);
		server.route(Profile.BASIC + "getUpValidation", this::validation);
		server.route(Profile.BASIC + "upForgetPwd", this::forgetPwd);
		server.route(Profile.BASIC + "upUserPwd", this::userPwd);
	}

	/** The user with this userCode, or null. */
	public synchronized Map<String, String> byCode(String userCode) {
		for (Map<String, String> u : users.values()) {
			if (u.get("userCode").equals(userCode)) return u;
		}
		return null;
	}

	private static String object(String key, Map<String, String> fields, String[] names) {
		StringBuilder sb = new StringBuilder("{");
		for (String f : names) {
			if (fields.get(f) == null) continue;
			if (sb.length() > 1) sb.append(',');
			sb.append('"').append(f).append("\":\"").append(Profile.json(fields.get(f))).append('"');
		}
		return key == null ? sb.append('}').toString() : "{\"" + key + "\":" + sb + "}}";
	}

	/** The account of the user whose userCode and password match, or {}. */
	synchronized String checkIn(StubServer.Request r) {
		Map<String, String> u = byCode(r.params.get("userCode"));
		if (u == null || u.get("pwd") == null || !u.get("pwd").equals(r.params.get("pwd"))) return "{}";
		return object("UsUserInfo", u, CHECK_IN);
	}

	/** The first login of a day earns points. */
	synchronized String firstLoading(StubServer.Request r) {
		Map<String, String> u = byCode(r.params.get("userCode"));
		if (u == null) return "{}";
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String info = "欢迎回来";
		if (!today.equals(u.get("lastLoading"))) {
			u.put("lastLoading", today);
			u.put("swValidPoints", String.valueOf(Integer.parseInt(u.getOrDefault("swValidPoints", "0")) + FIRST_LOADING_BONUS));
			info = "今日首次登录，奖励" + FIRST_LOADING_BONUS + "积分";
		}
		return "{\"items\":{\"info\":\"" + info + "\"}}";
	}

	synchronized String pushInfo(StubServer.Request r) {
		StringBuilder sb = new StringBuilder("{\"items\":[");
		for (int i = pushes.size() - 1; i >= 0; i--) {
			sb.append(object(null, pushes.get(i), PUSH)).append(i > 0 ? "," : "");
		}
		return sb.append("]}").toString();
	}

	/** Registers a new user under its mobile number; a number already registered is refused. */
	synchronized String addUser(StubServer.Request r) {
		String userCode = Profile.unescape(r.tag("userCode"));
		String pwd = Profile.unescape(r.tag("userPwd"));
		if (userCode == null || userCode.isEmpty() || pwd == null || pwd.isEmpty()) {
			return Profile.systemMsg("0", "手机号和密码不能为空");
		}
		for (Map<String, String> u : users.values()) {
			if (userCode.equals(u.get("userCode")) || userCode.equals(u.get("mobilphone"))) {
				return Profile.systemMsg("0", "该手机号已注册");
			}
		}
		int id = 1;
		for (String key : users.keySet()) id = Math.max(id, Integer.parseInt(key) + 1);
		Map<String, String> u = new LinkedHashMap<>();
		u.put("userId", String.valueOf(id));
		u.put("userCode", userCode);
		u.put("pwd", pwd);
		u.put("mobilphone", Profile.unescape(r.tag("mobilphone")));
		u.put("email", Profile.unescape(r.tag("email")));
		u.put("birthday", Profile.unescape(r.tag("birthday")));
		u.put("inviteYard", Profile.unescape(r.tag("inviteYard")));
		u.put("userType", "1");
		u.put("playableTimes", "0");
		u.put("swValidPoints", "0");
		u.put("notSwValidPoints", "0");
		users.put(u.get("userId"), u);
		return Profile.systemMsg("1", "注册成功");
	}

	/** Issues a code when account and mobile belong to the same user. */
	synchronized String validation(StubServer.Request r) {
		Map<String, String> u = byCode(Profile.unescape(r.tag("userCode")));
		if (u == null || !String.valueOf(u.get("mobilphone")).equals(Profile.unescape(r.tag("mobilphone")))) {
			return Profile.systemMsg("0", "账号与手机号码不匹配");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(u.get("userCode"), code);
		return Profile.systemMsg("1", "验证码已发送");
	}

	/** Sets a new password with the code issued to the user; the code is used up. */
	synchronized String forgetPwd(StubServer.Request r) {
		String userCode = Profile.unescape(r.tag("userCode"));
		Map<String, String> u = byCode(userCode);
		String code = codes.get(userCode);
		if (u == null || code == null || !code.equals(Profile.unescape(r.tag("checkNo")))) {
			return Profile.systemMsg("0", "验证码错误");
		}
		codes.remove(userCode);
		u.put("pwd", Profile.unescape(r.tag("userPwd")));
		return Profile.systemMsg("1", "密码修改成功");
	}

	/** Changes the password when the current one (checkNo) is right. */
	synchronized String userPwd(StubServer.Request r) {
		Map<String, String> u = byCode(Profile.unescape(r.tag("userCode")));
		if (u == null || !String.valueOf(u.get("pwd")).equals(Profile.unescape(r.tag("checkNo")))) {
			return Profile.systemMsg("0", "当前密码错误");
		}
		u.put("pwd", Profile.unescape(r.tag("userPwd")));
		return Profile.systemMsg("1", "密码修改成功");
	}
}
