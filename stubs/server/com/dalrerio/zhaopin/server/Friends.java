package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.obj;
import static com.dalrerio.zhaopin.server.Json.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Follows between accounts (each with the follower's note name for the account followed), the
 * blacklist, account look-ups by id, and teachers (an account a user sets as teacher, with the end
 * date of its plan). Not thread-safe by itself: the server calls it under one lock.
 *
 * Refusals: ret 1 a bad value or not following, 3 accountId is not the caller's, 201 no account
 * has that id.
 */
final class Friends {

	private static final class Follow {
		final long id;
		final Accounts.User from;
		final Accounts.User to;
		String notename = "";

		Follow(long id, Accounts.User from, Accounts.User to) {
			this.id = id;
			this.from = from;
			this.to = to;
		}
	}

	private final Accounts accounts;
	private long nextFollowId = 1;
	private final List<Follow> follows = new ArrayList<>();
	/** User id to the ids of the users that user blocked, in order. */
	private final Map<Long, Set<Long>> blocked = new LinkedHashMap<>();
	/** User id to teacher user id to the plan's end date. */
	private final Map<Long, Map<Long, String>> teachers = new LinkedHashMap<>();

	Friends(Accounts accounts) {
		this.accounts = accounts;
	}

	// ---------------------------------------------------------------- endpoints

	/**
	 * POST /friend/attention: the caller follows attentionAccountId, with an optional notename;
	 * data holds the new follow record's id.
	 */
	Map<String, Object> attention(Request r) {
		Accounts.User u = caller(r);
		Accounts.User other = required(r.str("attentionAccountId"));
		if (other == u) {
			return fail(1, "cannot follow yourself");
		}
		if (find(u, other) != null) {
			return fail(1, "already following");
		}
		Follow f = new Follow(nextFollowId++, u, other);
		f.notename = r.str("notename");
		follows.add(f);
		return ok("data", String.valueOf(f.id));
	}

	/** ret 0 when the caller follows attentionAccountId, else 1. */
	Map<String, Object> isAttention(Request r) {
		Accounts.User u = caller(r);
		Accounts.User other = required(r.str("attentionAccountId"));
		return find(u, other) != null ? ok() : fail(1, "not following");
	}

	/** The accounts the caller follows, each with its follow record, by name. */
	Map<String, Object> attentionList(Request r) {
		Accounts.User u = caller(r);
		List<Map<String, Object>> data = new ArrayList<>();
		for (Follow f : follows) {
			if (f.from == u) {
				data.add(obj("account", account(f.to), "attention", obj("id", f.id, "userId", u.id,
						"accountId", String.valueOf(u.accountId), "attentionUserId", f.to.id,
						"attentionAccountId", String.valueOf(f.to.accountId), "notename", f.notename, "note", "")));
			}
		}
		return ok("data", data);
	}

	/** The accounts that follow the caller. */
	Map<String, Object> fansList(Request r) {
		Accounts.User u = caller(r);
		List<Map<String, Object>> data = new ArrayList<>();
		for (Follow f : follows) {
			if (f.to == u) {
				data.add(account(f.from));
			}
		}
		return ok("data", data);
	}

	/** The accounts the caller blocked. */
	Map<String, Object> blackList(Request r) {
		Accounts.User u = caller(r);
		List<Map<String, Object>> data = new ArrayList<>();
		for (long id : blocked.getOrDefault(u.id, Set.of())) {
			data.add(account(accounts.byId(id)));
		}
		return ok("data", data);
	}

	/** An account by its id, for a signed-in caller: data holds it, or ret 201 with data empty. */
	Map<String, Object> searchAccount(Request r) {
		accounts.requireUser(r);
		return byAccountId(r.str("accountId"));
	}

	/** An account by its id, as a scanned code names it; no sign-in needed. */
	Map<String, Object> viewAccount(Request r) {
		return byAccountId(r.str("accountId"));
	}

	/** The caller's note name for an account the caller follows. */
	Map<String, Object> editAttentionName(Request r) {
		Accounts.User u = caller(r);
		Follow f = find(u, required(r.str("attentionAccountId")));
		if (f == null) {
			return fail(1, "not following");
		}
		if (r.str("notename").length() > 12) {
			return fail(1, "note name must be at most 12 characters");
		}
		f.notename = r.str("notename");
		return ok();
	}

	/** The caller's teachers, each with the end date of its plan. */
	Map<String, Object> teacherList(Request r) {
		Accounts.User u = caller(r);
		List<Map<String, Object>> data = new ArrayList<>();
		for (Map.Entry<Long, String> e : teachers.getOrDefault(u.id, Map.of()).entrySet()) {
			data.add(obj("account", account(accounts.byId(e.getKey())), "teacher", obj("endTime", e.getValue())));
		}
		return ok("data", data);
	}

	/**
	 * POST: a payment asked for a plan of 6 or 12 months with one of the caller's teachers. It is
	 * only recorded as asked for (status "0" and the token the payment provider would get); like
	 * the orders' payCharge it never marks anything paid, so the plan's end date stays.
	 */
	Map<String, Object> teacherPayCharge(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Accounts.User teacher = required(r.str("teacherAccountId"));
		long months = r.num("months", 0);
		if (!teachers.getOrDefault(u.id, Map.of()).containsKey(teacher.id) || (months != 6 && months != 12)) {
			Map<String, Object> refused = fail(1, "no such teacher or plan");
			refused.put("status", "1");
			return refused;
		}
		return ok("status", "0", "token_id", java.util.UUID.randomUUID().toString().replace("-", ""));
	}

	/** POST: teacherAccountId becomes the caller's teacher; its plan ends today until one is paid for. */
	Map<String, Object> setTeacher(Request r) {
		Accounts.User u = caller(r);
		Accounts.User teacher = required(r.str("teacherAccountId"));
		if (teacher == u) {
			return fail(1, "cannot be your own teacher");
		}
		Map<Long, String> mine = teachers.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
		if (mine.containsKey(teacher.id)) {
			return fail(1, "already your teacher");
		}
		mine.put(teacher.id, LocalDate.now().toString());
		return ok();
	}

	// ---------------------------------------------------------------- for the server and tests

	void block(long userId, long blockedUserId) {
		blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(blockedUserId);
	}

	// ---------------------------------------------------------------- internals

	/** The signed-in caller; an accountId sent along must be the caller's (ret 3). */
	private Accounts.User caller(Request r) {
		Accounts.User u = accounts.requireUser(r);
		String accountId = r.str("accountId");
		if (!accountId.isEmpty() && !accountId.equals(String.valueOf(u.accountId))) {
			throw new Json.Refusal(3, "accountId is not yours");
		}
		return u;
	}

	private Accounts.User required(String accountId) {
		Accounts.User u = accounts.byAccountId(accountId);
		if (u == null) {
			throw new Json.Refusal(201, "no such account");
		}
		return u;
	}

	private Map<String, Object> byAccountId(String accountId) {
		Accounts.User u = accounts.byAccountId(accountId);
		if (u == null) {
			Map<String, Object> answer = fail(201, "no such account");
			answer.put("data", List.of());
			return answer;
		}
		return ok("data", List.of(account(u)));
	}

	private Follow find(Accounts.User from, Accounts.User to) {
		for (Follow f : follows) {
			if (f.from == from && f.to == to) {
				return f;
			}
		}
		return null;
	}

	/** The account object of the friends answers: the short one with its follow counts. */
	private Map<String, Object> account(Accounts.User u) {
		Map<String, Object> a = Accounts.accountJson(u);
		a.put("id", String.valueOf(u.accountId));
		a.put("attentionCount", follows.stream().filter(f -> f.from == u).count());
		a.put("fansCount", follows.stream().filter(f -> f.to == u).count());
		return a;
	}
}
