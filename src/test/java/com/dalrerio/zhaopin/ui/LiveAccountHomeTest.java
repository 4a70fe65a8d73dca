/*
 * Drives the account home list adapter outside its own screen: a bare Activity hosts a ListView,
 * and the adapter gets the signed-in user, the viewed account and two videos built from the
 * server's record of that account. A new-message bean is pushed in before any row is drawn. The
 * checks walk the account card at position 0 and the follow tap, with its effect on the card and
 * on the server's follow and fan records. They then cover the untitled and titled video rows, and
 * finally a second adapter built with show type 2.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.LiveAccountHomeAdapter;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.NewMessageComponmentBean;
import com.dalrerio.zhaopin.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ui.FriendsTest.account;
import static com.dalrerio.zhaopin.ui.FriendsTest.accountId;
import static com.dalrerio.zhaopin.ui.FriendsTest.token;
import static org.junit.Assert.assertEquals;

/** L1: an account's live card and video list, from its own entry (an activity hosting the list). */
@RunWith(RobolectricTestRunner.class)
public class LiveAccountHomeTest {

	@Before
	public void setUp() {
		// Each test starts from freshApp, so sign-in and follow state from one test does not carry
		// into the next.
		freshApp();
	}

	/**
	 * Reads the text of a TextView inside a row; the cast throws ClassCastException if the id
	 * names some other kind of view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void followingFromTheCardShowsOnTheCardAndVideoRowsOpenInEachShowType() {
		User me = signIn("15700000201");
		JsonObject star = account("Star");
		// The card's account as the server describes it.
		AccountInfoBean starAccount = new Gson().fromJson(call("/user/viewAccount?accountId=" + accountId(star))
				.getAsJsonArray("data").get(0), AccountInfoBean.class);
		// Only the id is filled in on this bean, taken from the signed-in User's account id.
		AccountInfoBean mine = new AccountInfoBean();
		mine.setId(String.valueOf(me.getAccountId()));
		// Two entries for the same account, built by splicing the serialized account into JSON:
		// the first has an empty title and the second is titled Sunset, so both title cases get
		// drawn.
		List<AccountVideoComponment> videos = new Gson().fromJson("[{\"account\":" + new Gson().toJson(starAccount)
				+ ",\"video\":{\"title\":\"\"}},{\"account\":" + new Gson().toJson(starAccount)
				+ ",\"video\":{\"title\":\"Sunset\"}}]", new TypeToken<List<AccountVideoComponment>>() { }.getType());

		Activity host = launch(Activity.class, new Intent());
		ListView list = new ListView(host);
		host.setContentView(list);
		// The last constructor argument is the show type, 1 here against 2 in the block at the
		// end; the null argument is passed as it stands.
		LiveAccountHomeAdapter adapter = new LiveAccountHomeAdapter(host, videos, me, null, 1);
		adapter.setmAccount(starAccount);
		adapter.setmLoginAccout(mine);
		list.setAdapter(adapter);
		// After the message bean arrives the count is 3: the account card at position 0 plus the
		// two videos at 1 and 2.
		adapter.newMessageNotifyQoneAdapter(new Gson().fromJson("{\"data\":{\"number\":\"3\",\"head\":\"h\"}}", NewMessageComponmentBean.class));
		assertEquals(3, adapter.getCount());

		View card = adapter.getView(0, null, list);
		assertEquals("Star", text(card, R.id.tv_user_name));
		// A freshly viewed account starts with 0 fans; the follow tap below is expected to raise
		// this to 1.
		assertEquals("0", text(card, R.id.tv_fensishu));
		assertEquals(View.VISIBLE, card.findViewById(R.id.ll_splite_type).getVisibility());
		// The follow goes through the server, so the test waits on the fan count text instead of
		// asserting at once.
		card.findViewById(R.id.iv_bottom_attention).performClick();
		waitFor(() -> "1".equals(text(card, R.id.tv_fensishu)));
		assertEquals(View.GONE, card.findViewById(R.id.iv_bottom_attention).getVisibility());
		// Drawn again, as when more videos come in, the card still has no follow button.
		assertEquals(View.GONE, adapter.getView(0, card, list).findViewById(R.id.iv_bottom_attention).getVisibility());
		// Besides the card, the server must agree: isAttention answers ret 0 for the pair, and the
		// star's fans list has the signed-in account first.
		assertEquals(0, call("/friend/isAttention?token=" + me.getDalrerioToken() + "&attentionAccountId=" + accountId(star)).get("ret").getAsInt());
		assertEquals(String.valueOf(me.getAccountId()),
				call("/friend/fansList?token=" + token(star)).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

		View untitled = adapter.getView(1, null, list);
		// An empty title is replaced by the app's living_video string, while a real title such as
		// Sunset is shown as given.
		assertEquals(host.getString(R.string.living_video), text(untitled, R.id.tv_blog_content));
		assertEquals(View.VISIBLE, untitled.findViewById(R.id.tv_blog_content).getVisibility());
		assertEquals(View.VISIBLE, untitled.findViewById(R.id.iv_bottom_bar).getVisibility());
		assertEquals("Sunset", text(adapter.getView(2, null, list), R.id.tv_blog_content));

		// Show type 2 hides the video rows; opening one does not crash.
		LiveAccountHomeAdapter hidden = new LiveAccountHomeAdapter(host, videos, me, null, 2);
		hidden.setmAccount(starAccount);
		// Position 1 is the first video row; with show type 2 its ll_blog_browser block is GONE,
		// and getView returns without throwing.
		View row = hidden.getView(1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.ll_blog_browser).getVisibility());
	}
}
