/*
 * Drives the first-login screen and the chat path end to end, with freshApp() run before each test
 * so no account, database row or chat state carries over from an earlier one. The first test
 * clicks the login and register entries and reads each started Intent through waitForStart(). It
 * then feeds a real server login answer into accountAuthSuccess and checks the stored user, the
 * chat connection and the custom message types. The second test books a published driver's listing
 * as a tourist through the booking page's JavaScript bridge, then signs in as that driver to see
 * the message arrive.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.WJCustomerMessage;
import com.dalrerio.zhaopin.bean.WJGIFTMessage;
import com.dalrerio.zhaopin.bean.WJLikeMessage;
import com.dalrerio.zhaopin.bean.WJOrderMessage;
import com.dalrerio.zhaopin.bean.WJTANGMUMessage;
import com.dalrerio.zhaopin.bean.WJTextMessage;
import com.dalrerio.zhaopin.db.UserDAO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.signInAs;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T4 and T9: the older entry screen and chat through the RongIM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private Context context;

	@Before
	public void setUp() {
		// Runs before the context is read, so sign-ins and messages from another test cannot
		// satisfy this test's asserts.
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstLoginOpensLoginAndRegisterAndASignInConnectsChat() {
		FirstLoginActivity first = launch(FirstLoginActivity.class, new Intent(context, FirstLoginActivity.class));
		first.findViewById(R.id.ll_login).performClick();
		// waitForStart() hands back the next started Intent, so each click is checked before the
		// next one or the two starts would be compared against the wrong screen.
		assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
		first.findViewById(R.id.ll_reg).performClick();
		assertEquals(RegisterActivity.class.getName(), waitForStart().getComponent().getClassName());

		// The sign-in answer, as WebAccountManager hands it to the screen after a login.
		registerAccount("86", "13600000001", "secret12");
		// The account is registered just before, with the same country code, number and password,
		// so this login answers with a signed-in user.
		JsonObject answer = call("/user/login?userName=13600000001&pwd=secret12&countryCode=86");
		// Gson maps the server JSON straight into the UserComponment the screen receives after a
		// login.
		first.accountAuthSuccess(new Gson().fromJson(answer, UserComponment.class));
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
		User user = UserDAO.getInstance(context).selectUserByIsLogin(1);
		assertEquals("13600000001", user.getUserName());
		// The chat user id is the stored numeric user id as a string; an id of 5 must give "5".
		assertEquals(String.valueOf(user.getId()), RongIMClient.getInstance().getCurrentUserId());
		// containsAll lets further registered types exist without failing the test.
		assertTrue(RongIMClient.getRegisteredMessageTypes().containsAll(Arrays.asList(WJGIFTMessage.class, WJTextMessage.class,
				WJOrderMessage.class, WJLikeMessage.class, WJCustomerMessage.class, WJTANGMUMessage.class)));
		assertTrue(first.isFinishing());
	}

	@Test
	public void bookingMessageReachesTheDriverNotTheSender() {
		JsonObject driver = publishDriver("13600000002", "Driver 13600000002", "杭州");
		User tourist = signIn("13600000003");
		// The city is URL-encoded as UTF-8 because it is not ASCII, and the tourist's token goes
		// with the query.
		JsonObject page = call("/trip/list?key=" + URLEncoder.encode("杭州", StandardCharsets.UTF_8)
				+ "&pageSize=10&currentPage=1&token=" + tourist.getDalrerioToken());
		// Only one driver is published for this city, so the first row is that driver's listing.
		TripListBean.TripList listing = new Gson().fromJson(page.getAsJsonArray("data").get(0), TripListBean.TripList.class);
		launch(MainActivity.class, new Intent(context, MainActivity.class));
		BillPostActivity booking = launch(BillPostActivity.class, new Intent(context, BillPostActivity.class).putExtra("bean", listing));
		// The object registered as "control" on the booking WebView is called directly, as the
		// page's script would call it.
		BillPostActivity.JsInteration bridge = (BillPostActivity.JsInteration) shadowOf((WebView) booking.findViewById(R.id.webview))
				.getJavascriptInterface("control");
		bridge.orderComplate("{\"id\":\"order-chat\",\"servType\":2,\"price\":20000,\"peopleNumber\":2}");
		// The tourist's own client must receive nothing after sending the order.
		assertTrue(RongIM.getInstance().getReceivedMessages().isEmpty());

		// Switching the signed-in user and relaunching the main screen connects chat as the
		// driver, and the message shows up only then.
		signInAs(driver);
		launch(MainActivity.class, new Intent(context, MainActivity.class));
		assertEquals(driver.getAsJsonObject("user").get("id").getAsString(), RongIMClient.getInstance().getCurrentUserId());
		List<Message> received = RongIM.getInstance().getReceivedMessages();
		assertEquals(1, received.size());
		assertEquals(String.valueOf(tourist.getId()), received.get(0).getSenderUserId());
		// The order id given to orderComplate must travel in the message's extra.
		assertTrue(((TextMessage) received.get(0).getContent()).getExtra().contains("order-chat"));
	}
}
