/*
 * Works out a user's balance as the fen earned on orders less the fen already exchanged for coins,
 * and allows exchanges only in the fixed package sizes and only up to that balance. Coupons are
 * kept in one list in the order they were given, and a user's unexpired ones are listed newest
 * first. An invite code can be entered once, and entering it gives the inviter one coupon.
 */
package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.obj;
import static com.dalrerio.zhaopin.server.Json.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The money side of accounts, in fen: a driver's income (what was paid for the orders the user
 * drove to the end, less what was exchanged for coins), coupons (the welcome ones of seed.json for
 * every new account, and one more for an inviter each time someone enters their invite code) and
 * entering an invite code. Not thread-safe by itself: the server calls it under one lock.
 *
 * Refusals: ret 1 a bad value, 3 userId is not the caller's, 4 the balance is too low or a code
 * was already entered, 201 no account has that invite code.
 */
final class Wallet {

	/** The coin packages the exchange screen offers; one coin costs one fen of income. */
	private static final Set<Long> EXCHANGE_AMOUNTS = Set.of(200L, 500L, 1000L, 3000L);

	/** A coupon kind of seed.json: discount fen off an order of at least over fen, valid for days. */
	record CouponKind(int over, int discount, int days) {
		static CouponKind of(JsonObject o) {
			return new CouponKind(o.get("over").getAsInt(), o.get("discount").getAsInt(), o.get("days").getAsInt());
		}
	}

	private record Coupon(long id, long userId, CouponKind kind, long createTime, long expireTime) {
	}

	private final Accounts accounts;
	private final Orders orders;
	private final List<CouponKind> welcome;
	private final CouponKind inviteReward;
	/** In the order they were given. */
	private final List<Coupon> coupons = new ArrayList<>();
	/** User id to the fen of income exchanged, which is also the coins the user has. */
	private final Map<Long, Long> exchanged = new HashMap<>();
	private long nextCouponId = 1;

	Wallet(Accounts accounts, Orders orders, List<CouponKind> welcome, CouponKind inviteReward) {
		this.accounts = accounts;
		this.orders = orders;
		this.welcome = welcome;
		this.inviteReward = inviteReward;
	}

	// ---------------------------------------------------------------- endpoints

	/** The caller's income; userId is optional and must be the caller's. */
	Map<String, Object> income(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Trips.checkSameUser(r, u);
		return incomeAnswer(u);
	}

	/** Exchanges gold fen of the balance for as many coins; answers the new income. */
	Map<String, Object> exchangeIncome(Request r) {
		Accounts.User u = accounts.requireUser(r);
		long gold = r.num("gold", 0);
		if (!EXCHANGE_AMOUNTS.contains(gold)) {
			return fail(1, "gold must be 200, 500, 1000 or 3000");
		}
		if (balance(u) < gold) {
			return fail(4, "balance too low");
		}
		exchanged.merge(u.id, gold, Long::sum);
		return incomeAnswer(u);
	}

	/** The caller's coupons that have not expired, newest first (the app does not page them). */
	Map<String, Object> couponList(Request r) {
		Accounts.User u = accounts.requireUser(r);
		long now = System.currentTimeMillis();
		List<Object> data = new ArrayList<>();
		for (int i = coupons.size() - 1; i >= 0; i--) {
			Coupon c = coupons.get(i);
			if (c.userId() == u.id && c.expireTime() > now) {
				data.add(obj("id", c.id(), "item", obj("over", String.valueOf(c.kind().over()), "discount", c.kind().discount()),
						"createTime", c.createTime(), "expireTime", c.expireTime()));
			}
		}
		return ok("count", data.size(), "data", data);
	}

	/** The caller enters another user's code, once; that user gets the invite coupon. */
	Map<String, Object> addInviteCode(Request r) {
		Accounts.User u = accounts.requireUser(r);
		if (!u.enteredCode.isEmpty()) {
			return fail(4, "an invite code was already entered");
		}
		Accounts.User inviter = accounts.byInviteCode(r.str("inviteCode"));
		if (inviter == null) {
			return fail(201, "no account has that invite code");
		}
		if (inviter == u) {
			return fail(1, "that is your own invite code");
		}
		u.enteredCode = inviter.inviteCode;
		give(inviter, inviteReward);
		return ok();
	}

	// ---------------------------------------------------------------- for the server

	/** Gives a new account the welcome coupons. */
	void welcome(Accounts.User u) {
		welcome.forEach(k -> give(u, k));
	}

	// ---------------------------------------------------------------- internals

	private void give(Accounts.User u, CouponKind kind) {
		long now = System.currentTimeMillis();
		coupons.add(new Coupon(nextCouponId++, u.id, kind, now, now + kind.days() * Orders.DAY_MS));
	}

	private long balance(Accounts.User u) {
		return orders.earned(u.id) - exchanged.getOrDefault(u.id, 0L);
	}

	/** total: all earned; balance and income: what is left of it; gold: the coins. */
	private Map<String, Object> incomeAnswer(Accounts.User u) {
		long coins = exchanged.getOrDefault(u.id, 0L);
		return ok("data", obj("total", orders.earned(u.id), "balance", balance(u), "income", balance(u), "gold", coins));
	}
}
