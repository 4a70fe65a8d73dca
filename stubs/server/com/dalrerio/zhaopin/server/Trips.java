package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.obj;
import static com.dalrerio.zhaopin.server.Json.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Driver listings (one per user, with its service items), comments on users, and the tourist
 * city cards from the seed file. Not thread-safe by itself: the server calls it under one lock.
 */
final class Trips {

	/** How many listings /trip/rand gives at most. */
	static final int RAND_SIZE = 10;
	static final int MAX_PAGE_SIZE = 100;

	/** Service item types: 1, 2 old airport transfer, 3 airport pick-up, 4 chartered car, 5 and 6 fixed-price airport extras, 7 travel route. */
	private static final Set<Integer> CHARTER_TYPES = Set.of(4, 7);
	private static final Set<Integer> CAR_TYPES = Set.of(1, 2, 3, 4, 7);
	private static final Set<Integer> EXTRA_TYPES = Set.of(5, 6);

	record City(long id, long pid, String name, String img) {
	}

	static final class ServiceItem {
		int id;
		int type;
		int seating;
		int price; // fen
		String title = "";

		ServiceItem copy() {
			ServiceItem c = new ServiceItem();
			c.id = id;
			c.type = type;
			c.seating = seating;
			c.price = price;
			c.title = title;
			return c;
		}
	}

	static final class Listing {
		long id;
		long userId;
		String name, phone, university, content, title, email, drivingLicense, carImg;
		List<String> cities = List.of();
		List<ServiceItem> items = new ArrayList<>();
		long createTime, updateTime;
	}

	private record Comment(long id, long fromUserId, long toUserId, String orderId, String content, int score,
			long createTime) {
	}

	private final Accounts accounts;
	private final List<City> cities;
	private final Random random = new Random();
	/** By user id; insertion order is publish order. */
	private final Map<Long, Listing> listings = new LinkedHashMap<>();
	private final List<Comment> comments = new ArrayList<>();
	private long nextListingId = 1;
	private int nextItemId = 1;
	private long nextCommentId = 1;

	Trips(Accounts accounts, List<City> cities) {
		this.accounts = accounts;
		this.cities = List.copyOf(cities);
	}

	// ---------------------------------------------------------------- endpoints

	/** Creates or updates the caller's listing. */
	Map<String, Object> publish(Request r) {
		Accounts.User u = accounts.requireUser(r);
		checkSameUser(r, u);
		if (r.str("name").isEmpty() || r.str("phone").isEmpty()) {
			return fail(1, "name and phone are required");
		}
		List<String> served = new ArrayList<>();
		for (String c : r.str("city").split("[,，]")) {
			if (!c.trim().isEmpty() && !served.contains(c.trim())) {
				served.add(c.trim());
			}
		}
		if (served.isEmpty() || served.size() > 4) {
			return fail(1, "1 to 4 different cities are required");
		}
		JsonArray incoming;
		try {
			JsonElement e = r.str("servitems").isEmpty() ? new JsonArray() : JsonParser.parseString(r.str("servitems"));
			incoming = e.getAsJsonArray();
		} catch (RuntimeException e) {
			return fail(1, "servitems must be a JSON array");
		}

		Listing old = listings.get(u.id);
		List<ServiceItem> items = new ArrayList<>();
		if (old != null) {
			old.items.forEach(i -> items.add(i.copy()));
		}
		Set<Integer> delIds = new HashSet<>();
		for (String d : r.str("delIds").split(",")) {
			try {
				delIds.add(Integer.parseInt(d.trim()));
			} catch (NumberFormatException ignored) {
				// blank or junk entries name nothing
			}
		}
		items.removeIf(i -> delIds.contains(i.id));

		for (JsonElement e : incoming) {
			if (!e.isJsonObject()) {
				return fail(1, "servitems must hold objects");
			}
			JsonObject o = e.getAsJsonObject();
			int id = intOf(o, "id");
			int type = intOf(o, "type");
			int seating = intOf(o, "seating");
			int price = intOf(o, "price");
			String title = o.has("title") && o.get("title").isJsonPrimitive() ? o.get("title").getAsString().trim() : "";
			if (type < 1 || type > 7) {
				return fail(1, "service type must be 1-7");
			}
			if (seating != 5 && seating != 7 && seating != 9) {
				return fail(1, "seating must be 5, 7 or 9");
			}
			if (price <= 0) {
				return fail(1, "price must be a positive number of fen");
			}
			// Same id, or failing that same type and seating, updates; anything else is new.
			ServiceItem item = items.stream().filter(i -> id != 0 && i.id == id).findFirst()
					.orElse(items.stream().filter(i -> i.type == type && i.seating == seating).findFirst().orElse(null));
			if (item == null) {
				item = new ServiceItem();
				item.id = nextItemId++;
				items.add(item);
			}
			item.type = type;
			item.seating = seating;
			item.price = price;
			item.title = title;
		}
		Set<String> kinds = new HashSet<>();
		for (ServiceItem i : items) {
			if (!kinds.add(i.type + "/" + i.seating)) {
				return fail(1, "two service items with the same type and seating");
			}
		}
		if (items.isEmpty()) {
			return fail(1, "at least one service item is required");
		}

		long now = System.currentTimeMillis();
		Listing l = old != null ? old : new Listing();
		if (old == null) {
			l.id = nextListingId++;
			l.userId = u.id;
			l.createTime = now;
			listings.put(u.id, l);
		}
		l.name = r.str("name");
		l.phone = r.str("phone");
		l.university = r.str("university");
		l.content = r.str("content");
		l.title = r.str("title");
		l.email = r.str("email");
		l.drivingLicense = r.str("drivingLicense");
		l.carImg = r.str("carImg");
		l.cities = List.copyOf(served);
		l.items = items;
		l.updateTime = now;
		return ok("tripId", l.id);
	}

	/** The caller's own listing, for prefilling the publish form. */
	Map<String, Object> home(Request r) {
		Accounts.User u = accounts.requireUser(r);
		Listing l = listings.get(u.id);
		if (l == null) {
			return fail(301, "no listing");
		}
		return ok("data", obj("account", Accounts.accountJson(u), "userinfo", userInfoJson(l)), "list", itemsJson(l));
	}

	/** Up to RAND_SIZE published listings in random order; not paged. */
	Map<String, Object> rand(Request r) {
		accounts.requireUser(r);
		List<Listing> all = visible(l -> true);
		Collections.shuffle(all, random);
		List<Object> data = new ArrayList<>();
		all.stream().limit(RAND_SIZE).forEach(l -> data.add(tripJson(l)));
		return ok("count", data.size(), "data", data);
	}

	/** Listings serving the city named by key (all listings for an empty key), newest first, paged. */
	Map<String, Object> list(Request r) {
		accounts.requireUser(r);
		String key = r.str("key");
		List<Listing> found = visible(l -> key.isEmpty() || l.cities.stream().anyMatch(c -> c.equalsIgnoreCase(key)));
		found.sort(Comparator.comparingLong((Listing l) -> l.id).reversed());
		List<Object> data = new ArrayList<>();
		page(found, r).forEach(l -> data.add(tripJson(l)));
		return ok("count", found.size(), "data", data);
	}

	/**
	 * The discover blog list: each published listing is its driver's post (its title, text, city
	 * and uploaded car photos), newest first, paged; asked without a token.
	 */
	Map<String, Object> blogList(Request r) {
		List<Listing> found = visible(l -> true);
		found.sort(Comparator.comparingLong((Listing l) -> l.updateTime).thenComparingLong(l -> l.id).reversed());
		List<Object> data = new ArrayList<>();
		for (Listing l : page(found, r)) {
			Accounts.User owner = accounts.byId(l.userId);
			data.add(obj("account", Accounts.accountJson(owner), "status", obj("id", l.id, "userId", l.userId,
					"accountId", String.valueOf(owner.accountId), "city", String.join(",", l.cities), "title", l.title,
					"description", l.content, "url", l.carImg, "createTime", l.updateTime)));
		}
		return ok("count", found.size(), "data", data);
	}

	/** A comment with a 0-10 score from the caller on another user. */
	Map<String, Object> comment(Request r) {
		Accounts.User u = accounts.requireUser(r);
		checkSameUser(r, u);
		Accounts.User to = accounts.byId(r.num("toUserId", 0));
		if (to == null) {
			return fail(201, "account does not exist");
		}
		if (to.id == u.id) {
			return fail(1, "cannot comment on yourself");
		}
		long score = r.num("score", -1);
		if (score < 0 || score > 10) {
			return fail(1, "score must be 0-10");
		}
		Comment c = new Comment(nextCommentId++, u.id, to.id, r.str("orderId"), r.str("content"), (int) score,
				System.currentTimeMillis());
		comments.add(c);
		return ok("id", c.id());
	}

	/** Comments a user received, newest first, paged. */
	Map<String, Object> listComment(Request r) {
		accounts.requireUser(r);
		long userId = r.num("userId", 0);
		if (accounts.byId(userId) == null) {
			return fail(201, "account does not exist");
		}
		List<Comment> found = new ArrayList<>(comments.stream().filter(c -> c.toUserId() == userId).toList());
		Collections.reverse(found);
		List<Object> data = new ArrayList<>();
		for (Comment c : page(found, r)) {
			data.add(obj("account", Accounts.accountJson(accounts.byId(c.fromUserId())),
					"comment", obj("id", c.id(), "userId", c.fromUserId(), "toUserId", c.toUserId(), "orderId", c.orderId(),
							"content", c.content(), "score", c.score(), "createTime", c.createTime())));
		}
		return ok("count", found.size(), "data", data);
	}

	/** Tourist city cards whose pid matches (default 0), with how many listings serve each. */
	Map<String, Object> touristCities(Request r) {
		accounts.requireUser(r);
		long pid = r.num("pid", 0);
		List<Object> data = new ArrayList<>();
		for (City c : cities) {
			if (c.pid() == pid) {
				long serving = visible(l -> l.cities.stream().anyMatch(n -> n.equalsIgnoreCase(c.name()))).size();
				data.add(obj("id", c.id(), "pid", c.pid(), "name", c.name(), "img", c.img(), "tripCount", serving));
			}
		}
		return ok("count", data.size(), "data", data);
	}

	// ---------------------------------------------------------------- for other parts

	/** The service item of that type and seating in the user's visible listing, or null. */
	ServiceItem item(long userId, int type, int seating) {
		return visible(l -> l.userId == userId).stream().flatMap(l -> l.items.stream())
				.filter(i -> i.type == type && i.seating == seating).findFirst().orElse(null);
	}

	// ---------------------------------------------------------------- JSON shapes

	private Map<String, Object> tripJson(Listing l) {
		return obj("account", Accounts.accountJson(accounts.byId(l.userId)), "userinfo", userInfoJson(l));
	}

	private static Map<String, Object> userInfoJson(Listing l) {
		boolean charter = l.items.stream().anyMatch(i -> CHARTER_TYPES.contains(i.type));
		boolean airportOnly = !charter && l.items.stream().anyMatch(i -> !CHARTER_TYPES.contains(i.type));
		// "from" price: cheapest charter item, else cheapest car item, else cheapest item
		int price = minPrice(l, CHARTER_TYPES);
		if (price == 0) {
			price = minPrice(l, CAR_TYPES);
		}
		if (price == 0) {
			price = minPrice(l, null);
		}
		return obj("id", l.id, "userId", l.userId, "name", l.name, "phone", l.phone, "university", l.university,
				"city", String.join(",", l.cities), "drivingLicense", l.drivingLicense, "carImg", l.carImg,
				"content", l.content, "title", l.title, "email", l.email, "price", price,
				"carType5", hasSeating(l, 5), "carType7", hasSeating(l, 7), "carType9", hasSeating(l, 9),
				"airport", airportOnly, "shop", l.items.stream().anyMatch(i -> EXTRA_TYPES.contains(i.type)),
				"createTime", l.createTime, "updateTime", l.updateTime);
	}

	private static List<Object> itemsJson(Listing l) {
		List<Object> out = new ArrayList<>();
		for (ServiceItem i : l.items) {
			out.add(obj("id", i.id, "userId", l.userId, "type", i.type, "seating", i.seating, "price", i.price, "title", i.title));
		}
		return out;
	}

	// ---------------------------------------------------------------- helpers

	private List<Listing> visible(Predicate<Listing> filter) {
		List<Listing> out = new ArrayList<>();
		for (Listing l : listings.values()) {
			Accounts.User owner = accounts.byId(l.userId);
			if (owner != null && !owner.banned && filter.test(l)) {
				out.add(l);
			}
		}
		return out;
	}

	/** currentPage is 1-based (default 1), pageSize defaults to 10; past the end gives []. */
	static <T> List<T> page(List<T> all, Request r) {
		long size = r.num("pageSize", 10);
		size = size < 1 ? 10 : Math.min(size, MAX_PAGE_SIZE);
		long pageNo = Math.max(1, r.num("currentPage", 1));
		long from = (pageNo - 1) * size;
		if (from >= all.size()) {
			return List.of();
		}
		return all.subList((int) from, (int) Math.min(all.size(), from + size));
	}

	/** Refuses with ret 3 when a userId is given and is not the caller's. */
	static void checkSameUser(Request r, Accounts.User u) {
		if (!r.str("userId").isEmpty() && r.num("userId", -1) != u.id) {
			throw new Json.Refusal(3, "userId does not match token");
		}
	}

	private static boolean hasSeating(Listing l, int seats) {
		return l.items.stream().anyMatch(i -> CAR_TYPES.contains(i.type) && i.seating == seats);
	}

	private static int minPrice(Listing l, Set<Integer> types) {
		return l.items.stream().filter(i -> types == null || types.contains(i.type)).mapToInt(i -> i.price).min().orElse(0);
	}

	private static int intOf(JsonObject o, String name) {
		try {
			return o.has(name) && !o.get(name).isJsonNull() ? (int) Math.round(o.get(name).getAsDouble()) : 0;
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
