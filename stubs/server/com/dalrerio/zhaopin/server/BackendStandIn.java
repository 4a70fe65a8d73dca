/*
 * BackendStandIn: a stand-in for the app's backend, for tests and the Launch example. The real
 * server cannot be had, so this one does the real work in memory: it registers accounts, checks
 * (hashed) passwords, sends SMS codes to stdout, issues and checks tokens, keeps profiles (nickname,
 * role, WeChat binding, entered invite codes), stores driver listings (also shown as
 * their drivers' posts in the discover blog list) and comments, orders booked
 * on them and the ride meters of metered orders (their uploaded tracks priced by distance), the
 * drivers' income from them and its exchange for coins, and coupons, follows, the blacklist and teachers, and pages lists. Payments are
 * only recorded as pending: a test marks them paid (markPaid), as the payment provider's
 * notification would. Every answer is computed from that state; only data a real server already
 * holds (the share text, the tourist city cards, the coupon kinds and the latest app release,
 * whose package the stand-in makes itself) comes from seed.json beside this file.
 *
 * The app sends all its requests through an HTTP proxy setting to this server (see useAsProxy),
 * so requests arrive with absolute URLs such as "GET http://app.jobapp.example/user/login?.."
 * and are routed on host and path. Direct requests to 127.0.0.1 or localhost are routed on the
 * path alone.
 */
package com.dalrerio.zhaopin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendStandIn {

	static final String APP_HOST = "app.jobapp.example";
	static final String SERVICE_HOST = "app.service.example";
	/** Hosts the app loads pictures from; they serve what /upload stored. */
	static final Set<String> IMAGE_HOSTS = Set.of("images.example", "photos.jobapp.example", "media.example",
			"img-store.example", "media-bucket.example", "media-cdn.example", "media-store.example");
	static final Set<String> LOCAL_HOSTS = Set.of("127.0.0.1", "localhost", "");
	/** The seed file, relative to the project root (the working directory of tests). */
	static final String SEED_PATH = "stubs/server/com/dalrerio/zhaopin/server/seed.json";

	private final Object lock = new Object();
	private final Accounts accounts;
	private final Trips trips;
	private final Orders orders;
	private final Wallet wallet;
	private final Friends friends;
	private final Uploads uploads = new Uploads();
	/** The latest app release of seed.json, and its package served at its path on the app host. */
	private final JsonObject release;
	private final byte[] releasePackage;
	/** "host path" to endpoint. */
	private final Map<String, Function<Request, Map<String, Object>>> routes = new LinkedHashMap<>();
	private HttpServer server;
	private ExecutorService pool;
	private volatile boolean verbose;

	private BackendStandIn(JsonObject seed) {
		accounts = new Accounts(seed.get("shareText").getAsString());
		List<Trips.City> cities = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("touristCities")) {
			JsonObject c = e.getAsJsonObject();
			cities.add(new Trips.City(c.get("id").getAsLong(), c.get("pid").getAsLong(), c.get("name").getAsString(),
					c.get("img").getAsString()));
		}
		trips = new Trips(accounts, cities);
		orders = new Orders(accounts, trips);
		accounts.runningRide = orders::runningRide;
		JsonObject coupons = seed.getAsJsonObject("coupons");
		List<Wallet.CouponKind> welcome = new ArrayList<>();
		for (JsonElement e : coupons.getAsJsonArray("welcome")) {
			welcome.add(Wallet.CouponKind.of(e.getAsJsonObject()));
		}
		wallet = new Wallet(accounts, orders, welcome, Wallet.CouponKind.of(coupons.getAsJsonObject("invite")));
		accounts.created = wallet::welcome;
		friends = new Friends(accounts);
		release = seed.getAsJsonObject("appVersion");
		releasePackage = standInPackage(release);

		route(APP_HOST, "/user/shareText", accounts::shareText);
		route(APP_HOST, "/user/login", accounts::login);
		route(APP_HOST, "/user/isExist", accounts::isExist);
		route(APP_HOST, "/sms/authcode", accounts::authcode);
		route(APP_HOST, "/sms/verify", accounts::verify);
		route(APP_HOST, "/user/register", accounts::register);
		route(APP_HOST, "/user/resetPassword", accounts::resetPassword);
		route(APP_HOST, "/user/loginByQQ", r -> accounts.thirdPartyLogin(r, "qq", "openid"));
		route(APP_HOST, "/user/loginByWeibo", r -> accounts.thirdPartyLogin(r, "weibo", "uid"));
		route(APP_HOST, "/user/loginByWeixin", r -> accounts.thirdPartyLogin(r, "weixin", "openid"));
		route(APP_HOST, "/user/init", accounts::init);
		route(APP_HOST, "/user/editInfo", accounts::editInfo);
		route(APP_HOST, "/user/editPwd", accounts::editPwd);
		route(APP_HOST, "/user/logout", accounts::logout);
		route(APP_HOST, "/user/findPwd", accounts::findPwd);
		route(APP_HOST, "/user/editRole", accounts::editRole);
		route(APP_HOST, "/user/bindWeixin", accounts::bindWeixin);
		route(APP_HOST, "/user/addInviteCode", wallet::addInviteCode);
		route(APP_HOST, "/user/income", wallet::income);
		route(APP_HOST, "/user/exchangeIncome", wallet::exchangeIncome);
		route(APP_HOST, "/coupon/list", wallet::couponList);
		route(APP_HOST, "/product/update", this::update);
		route(APP_HOST, "/upload", uploads::upload);
		route(APP_HOST, "/user/editPhoto", r -> accounts.editPhoto(r, uploads));
		route(APP_HOST, "/trip/publish", trips::publish);
		route(APP_HOST, "/trip/home", trips::home);
		route(APP_HOST, "/trip/rand", trips::rand);
		route(APP_HOST, "/trip/list", trips::list);
		route(APP_HOST, "/trip/comment", r -> orders.commented(r, trips.comment(r)));
		route(APP_HOST, "/trip/listComment", trips::listComment);
		route(APP_HOST, "/blog/list", trips::blogList);
		route(APP_HOST, "/order/create", orders::create);
		route(APP_HOST, "/order/list", orders::list);
		route(APP_HOST, "/order/detail", orders::detail);
		route(APP_HOST, "/order/updateStatus", orders::updateStatus);
		route(APP_HOST, "/order/complete", orders::complete);
		route(APP_HOST, "/order/payCharge", orders::payCharge);
		route(APP_HOST, "/friend/attention", friends::attention);
		route(APP_HOST, "/friend/isAttention", friends::isAttention);
		route(APP_HOST, "/friend/attentionList", friends::attentionList);
		route(APP_HOST, "/friend/fansList", friends::fansList);
		route(APP_HOST, "/friend/blackList", friends::blackList);
		route(APP_HOST, "/user/searchAccount", friends::searchAccount);
		route(APP_HOST, "/user/viewAccount", friends::viewAccount);
		route(APP_HOST, "/user/editAttentionName", friends::editAttentionName);
		route(APP_HOST, "/teacher/list", friends::teacherList);
		route(APP_HOST, "/teacher/set", friends::setTeacher);
		route(APP_HOST, "/teacher/payCharge", friends::teacherPayCharge);
		route(SERVICE_HOST, "/touriscity/list", trips::touristCities);
		route(SERVICE_HOST, "/order/listTaximeter", orders::listTaximeter);
		route(SERVICE_HOST, "/order/updateTaximeterStatus", orders::updateTaximeterStatus);
		route(SERVICE_HOST, "/order/updateTaximeter", orders::updateTaximeter);
		route(SERVICE_HOST, "/order/getTaximeter", orders::getTaximeter);
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static BackendStandIn start() {
		return start(0);
	}

	/** Starts a server on the given port of 127.0.0.1 (0 for a free one). */
	public static BackendStandIn start(int port) {
		BackendStandIn s = new BackendStandIn(readSeed());
		s.listen(port);
		return s;
	}

	/** Listens on the given port of 127.0.0.1 (0 for a free one); after stop(), again with the same state. */
	public void listen(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Points this JVM's plain-HTTP traffic at this server, as the app's proxy setting does. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** The last code "sent" by SMS to that number, or null if none. */
	public String lastSmsCode(String countryCode, String mobile) {
		synchronized (lock) {
			return accounts.lastSmsCode(countryCode, mobile);
		}
	}

	/** Marks the account of that number banned: it can no longer log in or use its tokens. */
	public void ban(String countryCode, String mobile) {
		synchronized (lock) {
			if (!accounts.ban(countryCode, mobile)) {
				throw new IllegalArgumentException("no account for +" + countryCode + " " + mobile);
			}
		}
	}

	/**
	 * What the payment provider's notification does for the order with that id: an accepted
	 * order becomes paid (and a metered one gets its ride meter), or a settled ride's fare beyond
	 * its deposit is paid and the ride and order are done. Throws IllegalStateException when
	 * there is nothing to pay, IllegalArgumentException when there is no such order.
	 */
	public void markPaid(String id) {
		synchronized (lock) {
			orders.markPaid(id);
		}
	}

	/** What the app's block action (not in this repository) records: userId blocks blockedUserId. */
	public void block(long userId, long blockedUserId) {
		synchronized (lock) {
			friends.block(userId, blockedUserId);
		}
	}

	/** Runs the server on the port in args[0] (default 8099) until the process is stopped. */
	public static void main(String[] args) {
		BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		s.verbose = true;
		System.out.println("BackendStandIn listening on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
	}

	/** The latest release; the app compares data.versionCode with its own (platform and bsflag are not needed). */
	private Map<String, Object> update(Request r) {
		return Json.ok("data", Json.obj("versionCode", release.get("versionCode").getAsString(),
				"versionName", release.get("versionName").getAsString(), "updateInfo", release.get("info").getAsString(),
				"downloadUrl", "http://" + APP_HOST + release.get("path").getAsString()));
	}

	/** A small zip with a text entry standing for the release's package; not a signed APK. */
	private static byte[] standInPackage(JsonObject release) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("Stand-in package of version " + release.get("versionName").getAsString() + " ("
					+ release.get("versionCode").getAsString() + "), not a signed APK.\n" + release.get("info").getAsString())
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	// ---------------------------------------------------------------- HTTP

	private void route(String host, String path, Function<Request, Map<String, Object>> endpoint) {
		routes.put(host + " " + path, endpoint);
	}

	private Function<Request, Map<String, Object>> find(Request r) {
		Function<Request, Map<String, Object>> f = routes.get(r.host + " " + r.path);
		if (f == null && LOCAL_HOSTS.contains(r.host)) {
			for (Map.Entry<String, Function<Request, Map<String, Object>>> e : routes.entrySet()) {
				if (e.getKey().endsWith(" " + r.path)) {
					return e.getValue();
				}
			}
		}
		return f;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			Request r;
			try {
				r = new Request(exchange);
			} catch (RuntimeException e) {
				sendJson(exchange, 400, Json.fail(400, "bad request"));
				return;
			}
			if (IMAGE_HOSTS.contains(r.host)) {
				Uploads.Stored file;
				synchronized (lock) {
					file = uploads.get(r.path);
				}
				if (file != null) {
					exchange.getResponseHeaders().set("Content-Type", file.contentType());
					send(exchange, 200, file.bytes());
				} else {
					sendJson(exchange, 404, Json.fail(404, "unknown"));
				}
				return;
			}
			if (r.path.equals(release.get("path").getAsString()) && (r.host.equals(APP_HOST) || LOCAL_HOSTS.contains(r.host))) {
				log(r, "package");
				exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				send(exchange, 200, releasePackage);
				return;
			}
			Function<Request, Map<String, Object>> endpoint = find(r);
			if (endpoint == null) {
				log(r, 404);
				sendJson(exchange, 404, Json.fail(404, "unknown"));
				return;
			}
			Map<String, Object> answer;
			int status = 200;
			try {
				synchronized (lock) {
					answer = endpoint.apply(r);
				}
			} catch (Json.Refusal refusal) {
				answer = refusal.body;
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				answer = Json.fail(500, "server error: " + e);
			}
			log(r, answer.get("ret"));
			sendJson(exchange, status, answer);
		}
	}

	private void log(Request r, Object ret) {
		if (verbose) {
			System.out.println(r.method + " " + r.host + r.path + " " + r.params.keySet() + " -> ret " + ret);
		}
	}

	private static void sendJson(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonObject readSeed() {
		Path p = Path.of(System.getProperty("backendStandIn.seed", SEED_PATH));
		try {
			return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read the seed file " + p.toAbsolutePath()
					+ " (run from the project root, or set -DbackendStandIn.seed=<path>)", e);
		}
	}
}
