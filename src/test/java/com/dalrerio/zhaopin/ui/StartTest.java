/*
 * Checks where WelcomeActivity routes on launch, based on the is_welcome preference and the user
 * stored in UserDAO. It also checks the three-page guide, which clears that preference. Each test
 * starts from freshApp(), so a value a test reads but never sets is the app's default.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1 and S2: the launcher's routing and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	private String routeFromWelcome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// idleFor runs every main-looper task due within one second of clock time, so routing
		// posted with a delay has fired before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertTrue(welcome.isFinishing());
		return next.getComponent().getClassName();
	}

	@Test
	public void firstStartShowsTheGuide() {
		// With nothing set, is_welcome falls back to its default and the guide is shown first.
		assertEquals(GuildActivity.class.getName(), routeFromWelcome());
	}

	@Test
	public void guideSeenAndNoUserOpensLogin() {
		SharePerfenceUtil.setParam(context, "is_welcome", false);
		assertEquals(LoginActivity.class.getName(), routeFromWelcome());
	}

	@Test
	public void loggedInUserOpensMain() {
		SharePerfenceUtil.setParam(context, "is_welcome", false);
		User user = new User();
		user.setId(7);
		// A user stored with a non-empty server token counts as signed in.
		UserDAO.getInstance(context).editorUserTable("server-token", user);
		assertEquals(MainActivity.class.getName(), routeFromWelcome());
	}

	@Test
	public void aStoredUserWithoutServerTokenIsNotLoggedIn() {
		User user = new User();
		user.setId(8);
		UserDAO.getInstance(context).editorUserTable("", user);
		MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
		// The same MainActivity answers differently once the row is rewritten with a token, so
		// isLogin reads the store on each call, not once at launch.
		assertFalse(main.isLogin());
		UserDAO.getInstance(context).editorUserTable("server-token", user);
		assertTrue(main.isLogin());
	}

	@Test
	public void guideHasThreePagesAndEnterMarksItSeen() {
		GuildActivity guide = launch(GuildActivity.class, new Intent(context, GuildActivity.class));
		ViewPager pager = guide.findViewById(R.id.guidePages);
		LinearLayout dots = guide.findViewById(R.id.ll_dot);
		assertEquals(3, pager.getAdapter().getCount());
		// The dot for the current page is the disabled one: at page 0, dot 0 is off; at page 2,
		// dot 1 is on and dot 2 is off.
		assertFalse(dots.getChildAt(0).isEnabled());
		pager.setCurrentItem(2);
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());

		guide.findViewById(R.id.iv_enter_use).performClick();
		// The getParam default here is true, so reading false proves that Enter really stored it.
		assertFalse((Boolean) SharePerfenceUtil.getParam(context, "is_welcome", true));
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
