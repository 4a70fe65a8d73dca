/*
 * Robolectric tests that build standalone widgets, adapters, managers and dialogs inside a bare
 * Activity and check what they show or start, using Robolectric shadows and, for some tests, the
 * test server. setUp calls freshApp and builds a new host Activity before each test. idle drains
 * the main looper so that queued layout, scroll and Handler work has run before anything is
 * asserted. Both scroll tests use rows(), which pins every row at 100 px so scroll distances turn
 * into exact pixel offsets. Tests that touch the network first publish or register accounts, then
 * poll with waitFor until the asynchronous callbacks have delivered.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.PraiseListAdapter;
import com.dalrerio.zhaopin.bean.FoundComponment;
import com.dalrerio.zhaopin.bean.PraiseAccountBean;
import com.dalrerio.zhaopin.impl.IFloatViewListener;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.logmanager.LoggerStrategyDDMSLog;
import com.dalrerio.zhaopin.logmanager.LoggerStrategyNoLog;
import com.dalrerio.zhaopin.utils.DateUtils;
import com.dalrerio.zhaopin.webmamager.WebFoundMananger;
import com.dalrerio.zhaopin.widget.quickreturnheader.AbsListViewScrollObserver;
import com.dalrerio.zhaopin.widget.quickreturnheader.QuickReturnHeaderHelper;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.TaximeterDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.CallEndMessageItemProvider;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imkit.model.UIMessage;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Components that no screen here hosts, each created from its own entry in an Activity host. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

	/**
	 * Set up again before each test and used as both context and content holder; two tests build
	 * their own host instead, one of them a FragmentActivity.
	 */
	private Activity host;

	@Before
	public void setUp() {
		freshApp();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		// Runs every task queued on the main looper now, including layout passes and Handler
		// messages; without it the assertions would read state from before the queued work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A list of 40 rows, each exactly 100 px tall. */
	private ArrayAdapter<String> rows() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			items.add("row " + i);
		}
		// getView is overridden so every row is forced to 100 px; left alone, the platform layout
		// would size rows by text and theme, and the scroll arithmetic in the tests would then
		// depend on fonts.
		return new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				return row;
			}
		};
	}

	@Test
	public void quickReturnHeaderHidesOnScrollDownAndReturnsOnScrollUp() {
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals; getFloatView hands back the header view through it.
		final View[] floatView = new View[1];
		// Each notification state is recorded in order, and the assertions read only the most
		// recent one.
		final List<Boolean> states = new ArrayList<Boolean>();
		QuickReturnHeaderHelper helper = new QuickReturnHeaderHelper(host, R.layout.fragment_found,
				R.layout.include_guild_title, new IFloatViewListener() {
					@Override
					public void getFloatView(View view) {
						floatView[0] = view;
					}

					@Override
					public void setNotificationState(boolean state) {
						states.add(state);
					}
				});
		// The helper builds the root from the two layouts; the test expects lv_blog inside it and
		// the float view to have arrived through getFloatView by the time idle returns, or
		// getHeight throws on null.
		View root = helper.createView();
		host.setContentView(root);
		ListView list = (ListView) root.findViewById(R.id.lv_blog);
		list.setAdapter(rows());
		// Measures and lays out the header; before this its height would read as 0.
		idle();
		int headerHeight = floatView[0].getHeight();
		assertTrue(headerHeight > 0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatView[0].getLayoutParams();
		assertEquals(0, params.topMargin);

		// A 500 px scroll down; the test expects the margin to stop at minus the header height
		// rather than follow the full 500 px, and the last reported state to be true.
		list.scrollListBy(500);
		idle();
		assertEquals(-headerHeight, params.topMargin);
		assertEquals(Boolean.TRUE, states.get(states.size() - 1));

		// Scrolling back up brings the header in by exactly the distance scrolled: with a 120 px
		// header the margin moves from -120 to -80.
		list.scrollListBy(-40);
		idle();
		assertEquals(-headerHeight + 40, params.topMargin);
		// A further 200 px is more than the header needs, so the margin is expected to stop at 0,
		// and the state turns false once the header is fully shown.
		list.scrollListBy(-200);
		idle();
		assertEquals(0, params.topMargin);
		assertEquals(Boolean.FALSE, states.get(states.size() - 1));
	}

	@Test
	public void scrollObserverReportsThePixelsTheContentMoved() {
		ListView list = new ListView(host);
		host.setContentView(list);
		final List<int[]> reports = new ArrayList<int[]>();
		// Combined with &= across every report, so a single inexact report fails the final
		// assertion.
		final boolean[] allExact = { true };
		new AbsListViewScrollObserver(list).setOnScrollUpAndDownListener(
				new AbsListViewScrollObserver.OnAbsListViewScrollListener() {
					@Override
					public void onScrollUpDownChanged(int delta, int scrollPosition, boolean exact) {
						reports.add(new int[] { delta, scrollPosition });
						allExact[0] &= exact;
					}

					@Override
					public void onScrollIdle() {
					}
				});
		// With no divider the row pitch is exactly 100 px; a divider would add its height at every
		// boundary crossed.
		list.setDividerHeight(0);
		list.setAdapter(rows());
		idle();
		// Down across two row boundaries: the content moves 250 px up.
		list.scrollListBy(250);
		idle();
		// The observer may report one scroll in several steps, so the deltas are summed; a
		// downward scroll moves the content up, giving -250.
		int sum = 0;
		for (int[] r : reports) {
			sum += r[0];
		}
		assertEquals(-250, sum);
		assertEquals(-250, reports.get(reports.size() - 1)[1]);
		// Back up 130 px, over a boundary again.
		reports.clear();
		list.scrollListBy(-130);
		idle();
		sum = 0;
		for (int[] r : reports) {
			sum += r[0];
		}
		assertEquals(130, sum);
		// The position keeps accumulating: -250 + 130 = -120.
		assertEquals(-120, reports.get(reports.size() - 1)[1]);
		assertTrue(allExact[0]);
	}

	@Test
	public void discoverBlogListPagesThePostsOnTheServer() {
		// Two drivers in different cities, published in this order.
		publishDriver("13711000001", "Blog One", "北京");
		publishDriver("13711000002", "Blog Two", "上海");
		final List<FoundComponment> pages = new ArrayList<FoundComponment>();
		WebFoundMananger manager = WebFoundMananger.getInstance(host);
		// Each server response is appended to pages as it arrives.
		manager.setmIFoundListener(pages::add);
		// The two calls differ only in their last argument; the test expects one post on each
		// page, newest first, so the first page holds the 上海 post published second and the second
		// page the 北京 one.
		manager.blogFounList(host, 1, 1);
		// Waiting for the first reply before sending the second request keeps the pages in request
		// order.
		waitFor(() -> pages.size() == 1);
		manager.blogFounList(host, 1, 2);
		waitFor(() -> pages.size() == 2);
		FoundComponment first = pages.get(0);
		assertEquals(0, first.getRet());
		// An at-least check, so the assertion still holds if the server holds other posts.
		assertTrue(first.getCount() >= 2);
		assertEquals(1, first.getData().size());
		assertEquals("上海", first.getData().get(0).getStatus().getCity());
		assertEquals("car.jpg", first.getData().get(0).getStatus().getUrl());
		assertEquals("北京", pages.get(1).getData().get(0).getStatus().getCity());
		// The account and status of a post are expected to belong to the same user.
		assertEquals(first.getData().get(0).getAccount().getUserId(), first.getData().get(0).getStatus().getUserId());
	}

	@Test
	public void praiseListShowsWhoPraisedAndWhenAndOpensTheirPage() {
		com.dalrerio.zhaopin.bean.User me = com.dalrerio.zhaopin.ServerRule.signIn("15800000001");
		com.google.gson.JsonObject lin = com.dalrerio.zhaopin.ServerRule.registerAccount("86", "15800000002", "secret12");
		com.google.gson.JsonObject linUser = lin.getAsJsonObject("user");
		// A fixed epoch-millisecond time; the expected text is produced by the same DateUtils
		// call, so the check does not depend on the time zone.
		long time = 1_700_000_000_000L;
		// One praise entry parsed from JSON in the same shape as server data, so Gson fills the
		// nested beans.
		PraiseAccountBean[] beans = new Gson().fromJson("[{\"account\":{\"id\":\"" + linUser.get("accountId").getAsString()
				+ "\",\"userId\":" + linUser.get("id").getAsLong() + ",\"nickname\":\"Lin\",\"head\":\"head7\"},"
				+ "\"praise\":{\"userId\":7,\"accountId\":\"7\",\"noteId\":3,\"type\":1,\"createTime\":" + time + "}}]",
				PraiseAccountBean[].class);
		// Copied into a resizable ArrayList rather than left as the fixed-size view returned by
		// Arrays.asList.
		List<PraiseAccountBean> list = new ArrayList<PraiseAccountBean>(java.util.Arrays.asList(beans));
		ListView view = new ListView(host);
		host.setContentView(view);
		PraiseListAdapter adapter = new PraiseListAdapter(host, list, null);
		// The logged-in account info carries only my account id.
		adapter.setmLoginAccountInfo(new Gson().fromJson("{\"id\":\"" + me.getAccountId() + "\"}", com.dalrerio.zhaopin.bean.AccountInfoBean.class));
		view.setAdapter(adapter);
		// The adapter also acts as the row click listener.
		view.setOnItemClickListener(adapter);
		idle();
		// After idle, child 0 is the row built for Lin.
		View row = view.getChildAt(0);
		assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_praise_people)).getText().toString());
		assertEquals(DateUtils.formatHourAndMinute(time), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

		// A row opens that account's page, knowing whether I follow it.
		for (int follows = 0; follows < 2; follows++) {
			view.performItemClick(row, 0, 0);
			// The test polls rather than checking straight away, since the page start may come
			// only after a server round trip.
			waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
			android.content.Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
			assertEquals(UserHomeCenterActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(follows, page.getIntExtra("attention", -1));
			// Runs after each pass; only the follow made after the first pass affects the
			// assertions.
			com.dalrerio.zhaopin.ServerRule.call("/friend/attention?token=" + me.getDalrerioToken() + "&attentionAccountId="
					+ linUser.get("accountId").getAsString());
		}
	}

	@Test
	public void loggerWritesThroughItsStrategy() {
		// Clears earlier entries so the count covers this test only.
		ShadowLog.clear();
		Logger.e("ComponentsTest", "shown");
		// The strategy is set through a static method, so it is restored below; otherwise later
		// logging would stay silenced.
		Logger.setLoggerStragtegy(new LoggerStrategyNoLog());
		Logger.e("ComponentsTest", "dropped");
		Logger.setLoggerStragtegy(new LoggerStrategyDDMSLog());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ComponentsTest");
		// Exactly one entry, because the second message went through the no-log strategy.
		assertEquals(1, logs.size());
		assertEquals("shown", logs.get(0).msg);
		assertEquals(Log.ERROR, logs.get(0).type);
	}

	@Test
	public void dialogsShowTheirTypes() {
		final List<Integer> whats = new ArrayList<Integer>();
		// Records msg.what of every message; since messages arrive through the main looper, each
		// click is followed by idle.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		// The same instance shows all four dialogs; each showDialog call is read through the
		// latest shadow dialog.
		CommonDialog common = CommonDialog.getInstance(host);
		// Type 1 shows the button row, and OK is expected to post what 1.
		common.showDialog(host, "Sign out?", 1, handler);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_buttom).getVisibility());
		dialog.findViewById(R.id.ll_ok).performClick();
		idle();
		assertEquals(1, (int) whats.get(0));
		// Type 2 hides the buttons and shows the progress bar.
		common.showDialog(host, "Loading", 2, handler);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.ll_buttom).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_progress).getVisibility());
		// Type 4 shows the update-version area, and cancel is expected to post what 0.
		common.showDialog(host, "New version", 4, handler);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_update_version).getVisibility());
		dialog.findViewById(R.id.ll_cancel).performClick();
		idle();
		assertEquals(0, (int) whats.get(1));
		// The bold-text type shows a message shorter than its bold span too.
		common.showDialog(host, "Continue?", 6, handler);
		assertEquals("Continue?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

		// Type 5 puts the text in tv_line_one and shows the buttons; type 2 then hides them again.
		TaximeterDialog taximeter = TaximeterDialog.getInstance(host);
		taximeter.showDialog(host, "Confirm boarding?", 5, handler);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Confirm boarding?", ((TextView) dialog.findViewById(R.id.tv_line_one)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_buttom).getVisibility());
		taximeter.showDialog(host, "Please wait", 2, handler);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_buttom).getVisibility());
	}

	@Test
	public void endedCallBubbleShowsRedialsAndDeletes() {
		// The chat bubble is built in its own FragmentActivity rather than in host.
		FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CallEndMessageItemProvider provider = new CallEndMessageItemProvider();
		// An ended audio call, hung up, lasting "00:42"; the bubble is expected to show that
		// duration.
		CallSTerminateMessage content = new CallSTerminateMessage(RongCallCommon.CallMediaType.AUDIO, "MO",
				RongCallCommon.CallDisconnectedReason.HANGUP, "00:42");
		final io.rong.imlib.model.Message[] sent = new io.rong.imlib.model.Message[1];
		// sent[0] is read straight after this call, so the test relies on onSuccess having run
		// before sendMessage returns.
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "u2", content, null, null, null,
				new io.rong.imlib.RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
					@Override
					public void onSuccess(io.rong.imlib.model.Message message) {
						sent[0] = message;
					}

					@Override
					public void onError(io.rong.imlib.RongIMClient.ErrorCode code) {
					}
				});
		// Wraps the sent message with u1 as the sender.
		UIMessage message = new UIMessage(sent[0], new UserInfo("u1", "Me", null));
		View bubble = provider.newView(chat, null);
		provider.bindView(bubble, 0, content, message);
		TextView text = (TextView) bubble.findViewById(android.R.id.text1);
		assertEquals("Call length 00:42", text.getText().toString());
		// Index 2 of getCompoundDrawables is the right-hand drawable, which is expected to be set.
		assertNotNull(text.getCompoundDrawables()[2]);
		assertEquals(chat.getString(R.string.rc_voip_message_audio), provider.getContentSummary(content).toString());

		// A click is expected to redial u2 with the single-audio action; resolveActivity being
		// non-null shows that an installed activity handles that intent.
		provider.onItemClick(bubble, 0, content, message);
		android.content.Intent redial = shadowOf(chat).getNextStartedActivity();
		assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", redial.getAction());
		assertEquals("u2", redial.getStringExtra("targetId"));
		assertNotNull(chat.getPackageManager().resolveActivity(redial, 0));

		// A long click opens an AlertDialog whose first item is delete; choosing it is expected to
		// remove the message from the sent list.
		provider.onItemLongClick(bubble, 0, content, message);
		idle();
		android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(chat.getString(R.string.rc_dialog_item_message_delete), menu.getListView().getAdapter().getItem(0));
		shadowOf(menu).clickOnItem(0);
		assertFalse(RongIM.getInstance().getSentMessages().contains(sent[0]));
	}

	/** L10: the edit rows, as a layout inflates them with the project's attributes. */
	@Test
	public void editRowsClearTheirTextAndShowThePassword() {
		// A local host that shadows the field, built separately for this test.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Passes hintText the way an inflated layout would.
		android.util.AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hintText, "Mobile").build();
		com.dalrerio.zhaopin.widget.wanjiaview.WJEditText row = new com.dalrerio.zhaopin.widget.wanjiaview.WJEditText(host, attrs);
		List<String> heard = new ArrayList<>();
		// Records every text change reported by the row.
		row.setmWJEditTextViewChange(heard::add);
		assertEquals("Mobile", row.getEditText().getHint().toString());
		// Child 2 is the clear button as this test uses it; it is visible only while there is
		// text.
		View clear = row.getChildAt(2);
		row.getEditText().setText("13800000000");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", row.getEditText().getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		// Two reports: the typed number, then the empty string left by the clear.
		assertEquals(List.of("13800000000", ""), heard);

		// The password row starts masked; toggling the checkbox at child 2 is expected to switch
		// it to showing its text.
		com.dalrerio.zhaopin.widget.wanjiaview.WJPwdEditText pwd = new com.dalrerio.zhaopin.widget.wanjiaview.WJPwdEditText(host, attrs);
		pwd.getEditText().setText("secret12");
		assertTrue(pwd.getEditText().getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
		((android.widget.CheckBox) pwd.getChildAt(2)).toggle();
		assertTrue(pwd.getEditText().getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
	}
}
