package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.obj;
import static com.dalrerio.zhaopin.server.Json.ok;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Orders a tourist books with a driver, the payments asked for them, and the ride meters of
 * metered orders (service types 5 and 6). A payment is only recorded as pending here; markPaid
 * does what the payment provider's notification would. Not thread-safe by itself: the server
 * calls it under one lock.
 *
 * Answers that refuse a step: ret 1 a bad value, 3 the caller has the wrong role, 4 the order or
 * meter is not in a status the step starts from, 302 no such order or meter.
 */
final class Orders {

	static final long DAY_MS = 24 * 3_600_000L;
	/** Charter types are priced per day begun; metered types run a ride meter once paid. */
	private static final Set<Integer> PER_DAY_TYPES = Set.of(4, 7);
	private static final Set<Integer> METERED_TYPES = Set.of(5, 6);
	/** The /order/list status filter, by c (0 the caller drives, 1 the caller booked), to the order statuses it means. */
	private static final List<Map<Long, Set<Integer>>> LIST_FILTERS = List.of(
			Map.of(0L, Set.of(0), 1L, Set.of(1), 2L, Set.of(2), 3L, Set.of(3, 4, 5, 6)),
			Map.of(0L, Set.of(0, 1, 2), 1L, Set.of(3, 4, 5, 6), 2L, Set.of(3)));
	/** The deposit (the order's price) covers this many metres of the ride. */
	static final double COVERED_METRES = 30_000;

	/**
	 * Status: 0 to confirm, 1 accepted (to pay), 2 paid (in progress), 3 service complete (to
	 * evaluate), 4 cancelled, 5 refused, 6 evaluated. Prices are in fen.
	 */
	static final class Order {
		String id;
		long creatorId, driverId;
		int status, servType, seating, peopleNumber, price;
		String name, phone;
		long beginTime, endTime, createTime;

		boolean metered() {
			return METERED_TYPES.contains(servType);
		}

		boolean hasParty(long userId) {
			return userId == creatorId || userId == driverId;
		}

		long otherParty(long userId) {
			return userId == creatorId ? driverId : creatorId;
		}
	}

	/**
	 * The meter of a paid metered order. Status: 0 waiting, 1 tourist on board, 2 running, 3 ended
	 * by the driver, 4 settled by the tourist, 5 done.
	 */
	static final class Meter {
		final Order order;
		int status;
		int distance; // metres
		int paidTopUps; // fen paid beyond the deposit
		/** The uploaded track by idx; a point sent again is not stored twice. */
		final TreeMap<Long, LatLng> points = new TreeMap<>();

		Meter(Order order) {
			this.order = order;
		}

		/**
		 * The fare: the deposit (startingPrice, the order's price) covers the first 30 km; beyond
		 * them the fare grows in proportion to the distance:
		 * max(startingPrice, round(startingPrice * distance / 30000)).
		 */
		int price() {
			return (int) Math.max(order.price, Math.round((double) order.price * distance / COVERED_METRES));
		}

		/** What is still to pay beyond the deposit and the paid top-ups. */
		int difference() {
			return price() - order.price - paidTopUps;
		}
	}

	private record Charge(String orderId, int amount) {
	}

	private final Accounts accounts;
	private final Trips trips;
	private final SecureRandom random = new SecureRandom();
	/** By id; insertion order is booking order. */
	private final Map<String, Order> orders = new LinkedHashMap<>();
	/** By order id; insertion order is the order in which they were paid. */
	private final Map<String, Meter> meters = new LinkedHashMap<>();
	/** Payments asked for and not yet marked paid, by the token handed to the payment provider. */
	private final Map<String, Charge> pending = new HashMap<>();
	private long nextOrderId = 1;

	Orders(Accounts accounts, Trips trips) {
		this.accounts = accounts;
		this.trips = trips;
	}

	// ---------------------------------------------------------------- order endpoints

	/** The tourist books a service item of the driver's listing (what the booking page does). */
	Map<String, Object> create(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Accounts.User driver = accounts.byId(r.num("toUserId", 0));
		if (driver == null) {
			return fail(201, "account does not exist");
		}
		if (driver.id == u.id) {
			return fail(1, "cannot book yourself");
		}
		int type = (int) r.num("servType", 0);
		Trips.ServiceItem item = trips.item(driver.id, type, (int) r.num("seating", 0));
		if (item == null) {
			return fail(1, "the driver offers no such service and seating");
		}
		long begin = r.num("beginTime", -1);
		long end = r.num("endTime", -1);
		if (begin < 0 || end < begin) {
			return fail(1, "beginTime and endTime must be times with endTime not before beginTime");
		}
		long days = PER_DAY_TYPES.contains(type) ? Math.max(1, (end - begin) / DAY_MS + ((end - begin) % DAY_MS == 0 ? 0 : 1)) : 1;
		if (days > Integer.MAX_VALUE / item.price) {
			return fail(1, "booking too long");
		}
		Order o = new Order();
		o.id = "O" + nextOrderId++;
		o.creatorId = u.id;
		o.driverId = driver.id;
		o.servType = type;
		o.seating = item.seating;
		o.peopleNumber = (int) r.num("peopleNumber", 0);
		o.name = r.str("name");
		o.phone = r.str("phone");
		o.beginTime = begin;
		o.endTime = end;
		o.price = (int) (item.price * days);
		o.createTime = System.currentTimeMillis();
		orders.put(o.id, o);
		return ok("data", detailJson(o, u.id));
	}

	/** The caller's orders as driver (c=0) or creator (c=1) under a status filter, newest first, paged. */
	Map<String, Object> list(Request r) {
		Accounts.User u = accounts.requireUser(r);
		long c = r.num("c", -1);
		Set<Integer> statuses = c == 0 || c == 1 ? LIST_FILTERS.get((int) c).get(r.num("status", -1)) : null;
		if (statuses == null) {
			return fail(1, "c must be 0 or 1, and status one of its filters");
		}
		List<Order> found = newestFirst(orders, o -> onSide(o, c, u.id) && statuses.contains(o.status));
		List<Object> data = new ArrayList<>();
		for (Order o : Trips.page(found, r)) {
			data.add(obj("account", account(o.otherParty(u.id)), "orderinfo", obj("id", o.id, "status", o.status,
					"servType", o.servType, "beginTime", o.beginTime, "endTime", o.endTime, "seating", o.seating,
					"peopleNumber", o.peopleNumber, "name", o.name, "phone", o.phone)));
		}
		return ok("count", found.size(), "data", data);
	}

	/** One order for either party; c is accepted and not needed. */
	Map<String, Object> detail(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Order o = order(r.str("id"));
		role(o.hasParty(u.id), "not your order");
		return ok("account", account(o.otherParty(u.id)), "data", detailJson(o, u.id));
	}

	/** The driver accepts (1) or refuses (5) a new order; the tourist cancels (4) one not yet paid. */
	Map<String, Object> updateStatus(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Order o = order(r.str("id"));
		long to = r.num("newStatus", -1);
		if (to == 1 || to == 5) {
			role(o.driverId == u.id, "only the driver accepts or refuses");
			state(o.status == 0, "the order is no longer to confirm");
		} else if (to == 4) {
			role(o.creatorId == u.id, "only the tourist cancels");
			state(o.status == 0 || o.status == 1, "the order can no longer be cancelled");
		} else {
			return fail(1, "newStatus must be 1, 4 or 5");
		}
		o.status = (int) to;
		return ok();
	}

	/** The tourist ends the service; a metered order also needs its ride settled and its fare covered. */
	Map<String, Object> complete(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Order o = order(r.str("id"));
		role(o.creatorId == u.id, "only the tourist completes an order");
		state(o.status == 2, "the order is not in progress");
		if (o.metered()) {
			Meter m = meters.get(o.id);
			state(m.status == 4, "the ride is not settled");
			state(m.difference() <= 0, "the fare is not covered yet");
			m.status = 5;
		}
		o.status = 3;
		return ok();
	}

	/** Asks to pay an accepted order, or a settled ride's fare beyond its deposit; records it as pending. */
	Map<String, Object> payCharge(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Order o = order(r.str("id"));
		role(o.creatorId == u.id, "only the tourist pays");
		Meter m = meters.get(o.id);
		int amount;
		if (o.status == 1) {
			amount = o.price;
		} else if (m != null && m.status == 4 && m.difference() > 0) {
			amount = m.difference();
		} else {
			Map<String, Object> refused = fail(4, "nothing to pay on this order");
			refused.put("status", "1"); // neither a prepay made ("0") nor a cancelled one ("2")
			return refused;
		}
		byte[] b = new byte[16];
		random.nextBytes(b);
		String token = HexFormat.of().formatHex(b);
		pending.put(token, new Charge(o.id, amount));
		return ok("status", "0", "token_id", token);
	}

	/** Wraps /trip/comment: a successful comment naming the caller's completed order evaluates it. */
	Map<String, Object> commented(Request r, Map<String, Object> answer) {
		Order o = orders.get(r.str("orderId"));
		if (Objects.equals(answer.get("ret"), 0) && o != null && o.status == 3 && o.creatorId == accounts.requireUser(r).id) {
			o.status = 6;
		}
		return answer;
	}

	// ---------------------------------------------------------------- ride meter endpoints

	/** The caller's meters as driver (c=0) or creator (c=1), newest first, paged. */
	Map<String, Object> listTaximeter(Request r) {
		Accounts.User u = accounts.requireUser(r);
		long c = r.num("c", -1);
		if (c != 0 && c != 1) {
			return fail(1, "c must be 0 or 1");
		}
		List<Meter> found = newestFirst(meters, m -> onSide(m.order, c, u.id));
		List<Object> data = new ArrayList<>();
		for (Meter m : Trips.page(found, r)) {
			data.add(obj("account", account(m.order.otherParty(u.id)), "data", meterJson(m)));
		}
		return ok("count", found.size(), "data", data);
	}

	/** 1 the tourist boards, 2 the driver starts, 3 the driver ends, 4 the tourist settles. */
	Map<String, Object> updateTaximeterStatus(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Meter m = meter(r.str("id"));
		boolean creator = m.order.creatorId == u.id;
		boolean driver = m.order.driverId == u.id;
		long to = r.num("newStatus", -1);
		if (to == 1) {
			role(creator, "only the tourist boards");
			state(m.status == 0, "the ride is not waiting");
		} else if (to == 2) {
			role(driver, "only the driver starts the ride");
			state(m.status == 0 || m.status == 1, "the ride cannot start now");
			state(meters.values().stream().noneMatch(x -> x != m && x.order.driverId == u.id && x.status == 2),
					"another ride of yours is running");
		} else if (to == 3) {
			role(driver, "only the driver ends the ride");
			state(m.status == 2, "the ride is not running");
		} else if (to == 4) {
			role(creator, "only the tourist settles");
			state(m.status == 3, "the ride has not ended");
		} else {
			return fail(1, "newStatus must be 1-4");
		}
		m.status = (int) to;
		return ok("data", meterJson(m));
	}

	/** The driver uploads track points; distance and price follow the whole stored track. */
	Map<String, Object> updateTaximeter(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Meter m = meter(r.str("id"));
		role(m.order.driverId == u.id, "only the driver uploads the track");
		state(m.status == 2 || m.status == 3, "the ride is not running");
		Map<Long, LatLng> batch = new HashMap<>();
		try {
			for (JsonElement e : JsonParser.parseString(r.str("taximeterInfos")).getAsJsonArray()) {
				JsonObject p = e.getAsJsonObject();
				double lat = p.get("latitude").getAsDouble();
				double lng = p.get("longitude").getAsDouble();
				if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
					throw new IllegalArgumentException("not a position");
				}
				batch.putIfAbsent(p.get("idx").getAsLong(), new LatLng(lat, lng));
			}
		} catch (RuntimeException e) {
			return fail(1, "taximeterInfos must be a JSON array of {idx, latitude, longitude}");
		}
		batch.forEach(m.points::putIfAbsent);
		double metres = 0;
		LatLng last = null;
		for (LatLng p : m.points.values()) {
			if (last != null) {
				metres += AMapUtils.calculateLineDistance(last, p);
			}
			last = p;
		}
		m.distance = (int) Math.round(metres);
		return ok("data", meterJson(m));
	}

	Map<String, Object> getTaximeter(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Meter m = meter(r.str("id"));
		role(m.order.hasParty(u.id), "not your ride");
		return ok("data", meterJson(m));
	}

	// ---------------------------------------------------------------- for the server and tests

	/** What the payment provider's notification does: the accepted order or the ride's difference is paid. */
	void markPaid(String id) {
		Order o = orders.get(id);
		if (o == null) {
			throw new IllegalArgumentException("no order " + id);
		}
		Meter m = meters.get(id);
		if (o.status == 1) {
			o.status = 2;
			if (o.metered()) {
				meters.put(o.id, new Meter(o));
			}
		} else if (m != null && m.status == 4 && m.difference() > 0) {
			m.paidTopUps += m.difference();
			m.status = 5;
			o.status = 3;
		} else {
			throw new IllegalStateException("order " + id + " has nothing to pay (status " + o.status + ")");
		}
		pending.values().removeIf(c -> c.orderId().equals(id));
	}

	/** The id of the meter the user drives that is still running, or "". */
	String runningRide(long userId) {
		return meters.values().stream().filter(m -> m.order.driverId == userId && m.status == 2)
				.map(m -> m.order.id).findFirst().orElse("");
	}

	/**
	 * What the user earned as a driver: what was paid for the orders the user drove that are
	 * complete (3) or evaluated (6), a metered ride's fare beyond its deposit included.
	 */
	long earned(long driverId) {
		long sum = 0;
		for (Order o : orders.values()) {
			if (o.driverId == driverId && (o.status == 3 || o.status == 6)) {
				Meter m = meters.get(o.id);
				sum += o.price + (m == null ? 0 : m.paidTopUps);
			}
		}
		return sum;
	}

	// ---------------------------------------------------------------- JSON shapes

	/** The whole order, as the order-form page hands it to the app (BillInfoJs); head is the other party's. */
	private Map<String, Object> detailJson(Order o, long viewer) {
		return obj("id", o.id, "userId", o.creatorId, "otherUserId", o.driverId, "status", o.status,
				"servType", o.servType, "price", o.price, "discount", 0, "couponId", 0,
				"head", accounts.byId(o.otherParty(viewer)).header, "beginTime", o.beginTime, "endTime", o.endTime,
				"beginTimeString", time(o.beginTime), "endTimeString", time(o.endTime), "seating", o.seating,
				"peopleNumber", o.peopleNumber, "name", o.name, "phone", o.phone, "createTime", o.createTime);
	}

	private static Map<String, Object> meterJson(Meter m) {
		return obj("id", m.order.id, "payId", m.order.id, "type", m.order.servType, "status", m.status,
				"distance", m.distance, "price", m.price(), "startingPrice", m.order.price);
	}

	private Map<String, Object> account(long userId) {
		return Accounts.accountJson(accounts.byId(userId));
	}

	/** "yyyy-MM-dd HH:mm" in the JVM's time zone. */
	private static String time(long ms) {
		return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
	}

	// ---------------------------------------------------------------- helpers

	private Order order(String id) {
		Order o = orders.get(id);
		if (o == null) {
			throw new Json.Refusal(302, "no such order");
		}
		return o;
	}

	private Meter meter(String id) {
		Meter m = meters.get(id);
		if (m == null) {
			throw new Json.Refusal(302, "no such ride meter");
		}
		return m;
	}

	/** c=0: the user drives the order; c=1: the user booked it. */
	private static boolean onSide(Order o, long c, long userId) {
		return (c == 0 ? o.driverId : o.creatorId) == userId;
	}

	private static <T> List<T> newestFirst(Map<String, T> all, Predicate<T> filter) {
		List<T> found = new ArrayList<>(all.values().stream().filter(filter).toList());
		Collections.reverse(found);
		return found;
	}

	/** Refuses with ret 3 unless the caller has the role the step needs. */
	private static void role(boolean allowed, String msg) {
		if (!allowed) {
			throw new Json.Refusal(3, msg);
		}
	}

	/** Refuses with ret 4 unless the order or meter is in a status the step starts from. */
	private static void state(boolean allowed, String msg) {
		if (!allowed) {
			throw new Json.Refusal(4, msg);
		}
	}
}
