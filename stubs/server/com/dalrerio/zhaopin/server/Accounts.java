package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.obj;
import static com.dalrerio.zhaopin.server.Json.ok;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Accounts, SMS codes and session tokens, all in memory. Not thread-safe by itself: the server
 * calls it under one lock.
 */
final class Accounts {

	static final long CODE_LIFETIME_MS = 10 * 60_000L;
	static final long VERIFIED_LIFETIME_MS = 30 * 60_000L;

	static final class User {
		long id;
		long accountId;
		String countryCode = "";
		String mobile = "";
		String pwdSalt;
		String pwdHash;
		String nickname;
		String header = "";
		/** The user's own code, which others enter. */
		String inviteCode;
		/** The code of another user that this user entered, or "". */
		String enteredCode = "";
		/** "<id>:<hex>": the chat client takes the user id from the part before the colon. */
		String chatToken;
		int gender;
		/** 0 not chosen yet, 1 parent, 2 teacher, 3 principal. */
		int role;
		boolean banned;
		boolean weixinBound;

		boolean hasMobile() {
			return !mobile.isEmpty();
		}
	}

	private record SmsCode(String code, long sentAt) {
	}

	private final SecureRandom random = new SecureRandom();
	private final String shareText;
	private long nextUserId = 10001;
	private long nextAccountId = 50001;
	private final Map<Long, User> byId = new HashMap<>();
	private final Map<String, User> byMobile = new HashMap<>();
	/** "qq:openid", "weibo:uid", "weixin:openid" to user. */
	private final Map<String, User> byThirdParty = new HashMap<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<String, User> byInviteCode = new HashMap<>();
	private final Map<String, SmsCode> pendingCodes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Map<String, Long> verifiedUntil = new HashMap<>();
	/** User id to the id of the ride meter the user drives that is still running, or ""; set by the server. */
	Function<Long, String> runningRide = id -> "";
	/** Called with each new account; set by the server (the wallet gives it its welcome coupons). */
	Consumer<User> created = u -> {
	};

	Accounts(String shareText) {
		this.shareText = shareText;
	}

	// ---------------------------------------------------------------- endpoints

	Map<String, Object> shareText(Request r) {
		return ok("shareText", shareText);
	}

	Map<String, Object> login(Request r) {
		User u = byMobile.get(key(r.str("countryCode"), r.str("userName")));
		if (u == null) {
			return fail(201, "account does not exist");
		}
		if (!hash(u.pwdSalt, r.params.getOrDefault("pwd", "")).equals(u.pwdHash)) {
			return fail(203, "wrong password");
		}
		if (u.banned) {
			return fail(7, "account is banned");
		}
		return loginSuccess(u);
	}

	Map<String, Object> isExist(Request r) {
		if (r.str("userName").isEmpty()) {
			return fail(1, "mobile empty");
		}
		User u = byMobile.get(key(r.str("countryCode"), r.str("userName")));
		if (u == null) {
			return ok();
		}
		// 106: registered with a password; 101: bound by a third-party login only, no password.
		return u.pwdHash != null ? fail(106, "mobile already registered") : fail(101, "mobile bound to a third-party login");
	}

	/** Makes a code, "sends" it (one stdout line), keeps it. */
	Map<String, Object> authcode(Request r) {
		String mobile = r.str("mobile");
		if (mobile.isEmpty()) {
			return fail(1, "mobile empty");
		}
		String cc = countryCode(r.str("countryCode"));
		String code = String.format("%06d", random.nextInt(1_000_000));
		pendingCodes.put(key(cc, mobile), new SmsCode(code, System.currentTimeMillis()));
		lastCodes.put(key(cc, mobile), code);
		System.out.println("SMS to +" + cc + " " + mobile + ": " + code);
		return ok();
	}

	/** A right code is used up and marks the number verified for register, resetPassword or findPwd. */
	Map<String, Object> verify(Request r) {
		String k = key(r.str("countryCode"), r.str("mobile"));
		SmsCode pending = pendingCodes.get(k);
		long now = System.currentTimeMillis();
		if (pending == null || now - pending.sentAt() > CODE_LIFETIME_MS || !pending.code().equals(r.str("code"))) {
			return fail(105, "invalid code");
		}
		pendingCodes.remove(k);
		verifiedUntil.put(k, now + VERIFIED_LIFETIME_MS);
		return ok();
	}

	Map<String, Object> register(Request r) {
		String mobile = r.str("userName");
		if (mobile.isEmpty()) {
			return fail(1, "mobile empty");
		}
		String cc = countryCode(r.str("countryCode"));
		String k = key(cc, mobile);
		if (byMobile.containsKey(k)) {
			return fail(106, "mobile already registered");
		}
		if (!isVerified(k)) {
			return fail(108, "mobile not verified");
		}
		String pwd = r.params.getOrDefault("pwd", "");
		if (pwd.length() < 6 || pwd.length() > 12) {
			return fail(109, "password must be 6-12 characters");
		}
		// An id naming an account made by a third-party login that has no number yet gets the
		// number bound to it; any other id is ignored and a new account is made.
		User u = byId.get(r.num("id", 0));
		if (u == null || u.hasMobile()) {
			u = newUser(nicknameFor(mobile), "");
		}
		u.countryCode = cc;
		u.mobile = mobile;
		setPassword(u, pwd);
		byMobile.put(k, u);
		verifiedUntil.remove(k);
		return loginSuccess(u);
	}

	/** Sets a new password on a verified number and ends all its sessions. */
	Map<String, Object> resetPassword(Request r) {
		return resetPassword(r.str("countryCode"), r.str("userName"), r.params.getOrDefault("pwd", ""));
	}

	/** resetPassword as the find-password screen sends it: mobile, pwd (countryCode optional, default 86). */
	Map<String, Object> findPwd(Request r) {
		return resetPassword(r.str("countryCode"), r.str("mobile"), r.params.getOrDefault("pwd", ""));
	}

	private Map<String, Object> resetPassword(String countryCode, String mobile, String pwd) {
		String k = key(countryCode, mobile);
		User u = byMobile.get(k);
		if (u == null) {
			return fail(201, "account does not exist");
		}
		if (!isVerified(k)) {
			return fail(108, "mobile not verified");
		}
		if (pwd.length() < 6 || pwd.length() > 12) {
			return fail(109, "password must be 6-12 characters");
		}
		setPassword(u, pwd);
		verifiedUntil.remove(k);
		tokens.values().removeIf(id -> id == u.id);
		return ok();
	}

	/** loginByQQ (openid), loginByWeibo (uid), loginByWeixin (openid). */
	Map<String, Object> thirdPartyLogin(Request r, String provider, String idParam) {
		String openId = r.str(idParam);
		if (openId.isEmpty()) {
			return fail(1, idParam + " empty");
		}
		String k = provider + ":" + openId;
		User u = byThirdParty.get(k);
		if (u == null) {
			String nickname = r.str("nickname").isEmpty() ? provider + "_" + openId.substring(Math.max(0, openId.length() - 4)) : r.str("nickname");
			u = newUser(nickname, r.str("head"));
			u.gender = (int) r.num("gender", 0);
			u.weixinBound = provider.equals("weixin");
			byThirdParty.put(k, u);
		}
		if (u.banned) {
			return fail(7, "account is banned");
		}
		return loginSuccess(u);
	}

	/** The caller's fresh profile: {"user": ...} as in login answers. */
	Map<String, Object> init(Request r) {
		return ok("user", userJson(requireUser(r)));
	}

	/** Sets the nickname: 1 to 20 characters once trimmed. */
	Map<String, Object> editInfo(Request r) {
		User u = requireUser(r);
		String nickname = r.str("nickname");
		if (nickname.isEmpty() || nickname.length() > 20) {
			return fail(1, "nickname must be 1-20 characters");
		}
		u.nickname = nickname;
		return ok();
	}

	/** oldPwd must be the password (else 203); newPwd 6-12 characters. The user's other sessions end. */
	Map<String, Object> editPwd(Request r) {
		User u = requireUser(r);
		if (u.pwdHash == null || !hash(u.pwdSalt, r.params.getOrDefault("oldPwd", "")).equals(u.pwdHash)) {
			return fail(203, "wrong password");
		}
		String pwd = r.params.getOrDefault("newPwd", "");
		if (pwd.length() < 6 || pwd.length() > 12) {
			return fail(109, "password must be 6-12 characters");
		}
		setPassword(u, pwd);
		String token = r.str("token");
		tokens.entrySet().removeIf(e -> e.getValue() == u.id && !e.getKey().equals(token));
		return ok();
	}

	/** Ends the caller's session: the token no longer works. */
	Map<String, Object> logout(Request r) {
		requireUser(r);
		tokens.remove(r.str("token"));
		return ok();
	}

	/** role 1 parent, 2 teacher, 3 principal. A refusal carries its msg as data too, which the screen shows. */
	Map<String, Object> editRole(Request r) {
		User u;
		try {
			u = requireUser(r);
		} catch (Json.Refusal e) {
			return withData(e.body);
		}
		long role = r.num("role", 0);
		if (role < 1 || role > 3) {
			return withData(fail(1, "role must be 1, 2 or 3"));
		}
		u.role = (int) role;
		return ok();
	}

	/** Binds a WeChat openid to the caller, who can then log in with it; 213 when either is bound elsewhere. */
	Map<String, Object> bindWeixin(Request r) {
		User u = requireUser(r);
		String openId = r.str("openid");
		if (openId.isEmpty()) {
			return fail(1, "openid empty");
		}
		User owner = byThirdParty.get("weixin:" + openId);
		if (owner != null && owner != u) {
			return fail(213, "this WeChat is bound to another account");
		}
		if (owner == null && u.weixinBound) {
			return fail(213, "this account is bound to another WeChat");
		}
		byThirdParty.put("weixin:" + openId, u);
		u.weixinBound = true;
		return ok();
	}

	/** POST /user/editPhoto, multipart file: the caller's new head; answers its name as data. */
	Map<String, Object> editPhoto(Request r, Uploads uploads) {
		User u = requireUser(r);
		Request.FilePart part = r.files.get("file");
		if (part == null || part.bytes().length == 0) {
			return fail(1, "file missing");
		}
		u.header = uploads.storeHead(part);
		return ok("data", u.header);
	}

	// ---------------------------------------------------------------- for other parts and tests

	/** The user the request's token belongs to; refuses with ret 2 (or 7 when banned). */
	User requireUser(Request r) {
		Long id = tokens.get(r.str("token"));
		User u = id == null ? null : byId.get(id);
		if (u == null) {
			throw new Json.Refusal(2, "token invalid");
		}
		if (u.banned) {
			throw new Json.Refusal(7, "account is banned");
		}
		return u;
	}

	User byId(long id) {
		return byId.get(id);
	}

	/** The user whose account has this id, or null. */
	User byAccountId(String accountId) {
		for (User u : byId.values()) {
			if (String.valueOf(u.accountId).equals(accountId.trim())) {
				return u;
			}
		}
		return null;
	}

	/** The user whose own invite code this is (case ignored), or null. */
	User byInviteCode(String code) {
		return byInviteCode.get(code.trim().toUpperCase());
	}

	String lastSmsCode(String countryCode, String mobile) {
		return lastCodes.get(key(countryCode, mobile));
	}

	boolean ban(String countryCode, String mobile) {
		User u = byMobile.get(key(countryCode, mobile));
		if (u != null) {
			u.banned = true;
		}
		return u != null;
	}

	/**
	 * The "user" object of login and init answers. inviteCode is the code the user entered ("" if
	 * none; the invite screen takes a code there as already entered), ownInviteCode the user's own.
	 */
	static Map<String, Object> userJson(User u) {
		return obj("id", u.id, "userName", u.mobile, "countryCode", u.countryCode, "nickname", u.nickname,
				"header", u.header, "inviteCode", u.enteredCode, "ownInviteCode", u.inviteCode,
				"isBindWeixin", u.weixinBound ? 1 : 0, "accountId", String.valueOf(u.accountId), "role", u.role,
				"userType", 0, "token", u.chatToken);
	}

	/** The short "account" object used inside listings and comments. */
	static Map<String, Object> accountJson(User u) {
		return obj("id", u.accountId, "userId", u.id, "nickname", u.nickname, "head", u.header, "gender", u.gender);
	}

	// ---------------------------------------------------------------- internals

	private Map<String, Object> loginSuccess(User u) {
		String token = randomHex(16);
		tokens.put(token, u.id);
		// "orderId" names the ride the user still drives, so the app goes on uploading its track.
		return ok("token", token, "orderId", runningRide.apply(u.id), "user", userJson(u), "account", List.of());
	}

	private User newUser(String nickname, String header) {
		User u = new User();
		u.id = nextUserId++;
		u.accountId = nextAccountId++;
		u.nickname = nickname;
		u.header = header;
		do {
			u.inviteCode = randomHex(3).toUpperCase();
		} while (byInviteCode.putIfAbsent(u.inviteCode, u) != null);
		u.chatToken = u.id + ":" + randomHex(8);
		byId.put(u.id, u);
		created.accept(u);
		return u;
	}

	private static Map<String, Object> withData(Map<String, Object> answer) {
		answer.put("data", answer.get("msg"));
		return answer;
	}

	private boolean isVerified(String k) {
		Long until = verifiedUntil.get(k);
		return until != null && until >= System.currentTimeMillis();
	}

	private void setPassword(User u, String pwd) {
		u.pwdSalt = randomHex(8);
		u.pwdHash = hash(u.pwdSalt, pwd);
	}

	private static String nicknameFor(String mobile) {
		return "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
	}

	private static String countryCode(String cc) {
		String c = cc.trim();
		while (c.startsWith("+")) {
			c = c.substring(1);
		}
		return c.isEmpty() ? "86" : c;
	}

	private static String key(String countryCode, String mobile) {
		return countryCode(countryCode) + " " + mobile.trim();
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	private static String hash(String salt, String pwd) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			return HexFormat.of().formatHex(sha.digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
