/*
 * Tests of the home feed, the city picker, a city's listings and the city cards, run against the
 * test server. Each test starts from freshApp and a sign-in. listOf reads the adapter of
 * pull_refresh_list, which MainActivity, SearchCityResultActivity and TravelPlaceDetailActivity
 * all contain. Loads are asynchronous, so tests wait on adapter counts or view state with waitFor;
 * pullUp triggers load-more, and autoRefresh triggers a reload.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TouristCityAdapter;
import com.dalrerio.zhaopin.bean.CityBean;
import com.dalrerio.zhaopin.bean.TouristCity;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.ITouristList;
import com.dalrerio.zhaopin.webmamager.WebTouriscityManager;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.pullUp;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.whileServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1–H5: the home feed, the city picker, a city's listings and the city cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	private static ListAdapter listOf(Activity activity) {
		// Can return null before the page has set its adapter, which is why the first wait checks
		// for null.
		return ((ListView) activity.findViewById(R.id.pull_refresh_list)).getAdapter();
	}

	@Test
	public void homeFeedLoadsMoreRefreshesToThePageAndOpensADriver() {
		publishDriver("13700000001", "Driver One", "北京");
		User user = signIn("13700000002");
		MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
		// Launching the main page is expected to connect the chat client as the signed-in user's
		// id.
		assertEquals(String.valueOf(user.getId()), RongIMClient.getInstance().getCurrentUserId());
		// Waits for more than one item before recording the first page's size.
		waitFor(() -> listOf(main) != null && listOf(main).getCount() > 1);
		int firstPage = listOf(main).getCount();

		pullUp(main);
		waitFor(() -> listOf(main).getCount() > firstPage);
		((MaterialRefreshLayout) main.findViewById(R.id.swipe_container)).autoRefresh();
		waitFor(() -> listOf(main).getCount() == firstPage);

		TripListBean.TripList first = (TripListBean.TripList) listOf(main).getItem(0);
		ListView list = main.findViewById(R.id.pull_refresh_list);
		// Builds row 0 directly from the adapter and clicks its release item.
		list.getAdapter().getView(0, null, list).findViewById(R.id.rl_release_item).performClick();
		Intent next = waitForStart();
		assertEquals(AccountDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getUserinfo().getUserId(), ((TripListBean.TripList) next.getSerializableExtra("bean")).getUserinfo().getUserId());
	}

	@Test
	public void homeFeedShowsTheEmptyAndNetworkErrorStates() {
		User user = signIn("13700000008");
		// Stores a different token for the user; with it the feed is expected to show the
		// empty-data image rather than listings.
		UserDAO.getInstance(context).editorUserTable("expired-token", user);
		MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
		ImageView state = main.findViewById(R.id.iv_data_info);
		waitFor(() -> state.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.ic_non_data, shadowOf(state.getDrawable()).getCreatedFromResId());

		// With the server down, a refresh is expected to replace that image with the network-error
		// one, and the image stays visible.
		whileServerDown(() -> {
			((MaterialRefreshLayout) main.findViewById(R.id.swipe_container)).autoRefresh();
			waitFor(() -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.ic_network_error);
		});
		assertEquals(View.VISIBLE, state.getVisibility());
	}

	@Test
	public void citySearchOpensTheCityListingsPageByPage() {
		for (int i = 0; i < 11; i++) {
			// Builds a distinct number for each i from its tens digit and units digit: i = 7 gives
			// "137000001007", i = 10 gives "137000001010".
			publishDriver("1370000010" + (char) ('0' + i / 10) + i % 10, "Driver " + i, "包头");
		}
		signIn("13700000003");
		CitySelectActivity picker = launch(CitySelectActivity.class, new Intent(context, CitySelectActivity.class));
		((EditText) picker.findViewById(R.id.et_search)).setText("bt");
		ListView results = picker.findViewById(R.id.lv_result);
		waitFor(() -> results.getAdapter().getCount() > 0);
		assertEquals("包头", ((CityBean) results.getAdapter().getItem(0)).getName());
		results.performItemClick(null, 0, 0);
		Intent next = waitForStart();
		assertEquals("包头", next.getStringExtra("city"));

		SearchCityResultActivity city = launch(SearchCityResultActivity.class, next);
		// All eleven are expected on the first load, and one more entry after the pull.
		waitFor(() -> listOf(city).getCount() == 11);
		pullUp(city);
		waitFor(() -> listOf(city).getCount() == 12);
	}

	@Test
	public void letterBarJumpsToTheLettersCitiesAndNoMatchShowsTheEmptyView() {
		signIn("13700000007");
		CitySelectActivity picker = launch(CitySelectActivity.class, new Intent(context, CitySelectActivity.class));
		View letters = picker.findViewById(R.id.my_letterview);
		// The bar is split into 27 equal slots; a touch at 3.5 slot heights lands in the middle of
		// the fourth slot, and the selected city's pinyin is expected to start with "c".
		float row = letters.getHeight() / 27f;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 3.5f, 0));
		ListView cities = picker.findViewById(R.id.lv_city);
		CityBean first = (CityBean) cities.getAdapter().getItem(cities.getSelectedItemPosition());
		assertEquals("c", first.getPinyi().substring(0, 1));

		((EditText) picker.findViewById(R.id.et_search)).setText("zzz");
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_noresult).getVisibility());
	}

	@Test
	public void cityPickerReturnsTheCityWhenAskedForOne() {
		signIn("13700000004");
		// With type 1 the picker is expected to return the chosen city with result code 10020
		// instead of starting a page.
		CitySelectActivity picker = launch(CitySelectActivity.class, new Intent(context, CitySelectActivity.class).putExtra("type", 1));
		((EditText) picker.findViewById(R.id.et_search)).setText("上海");
		ListView results = picker.findViewById(R.id.lv_result);
		waitFor(() -> results.getAdapter().getCount() == 1);
		results.performItemClick(null, 0, 0);
		assertEquals(10020, shadowOf(picker).getResultCode());
		assertEquals("上海", ((CityBean) shadowOf(picker).getResultIntent().getSerializableExtra("city")).getName());
	}

	@Test
	public void cityCardsOpenTheCityListingsAndTheGuide() {
		publishDriver("13700000005", "Driver Five", "西安");
		User user = signIn("13700000006");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<TouristCity.TouristCityData> cards = new ArrayList<>();
		// Collects the cards from every list the manager delivers.
		WebTouriscityManager.getInstance(context).setmITouristList(new ITouristList() {
			@Override
			public void touristList(TouristCity bean) {
				cards.addAll(bean.getData());
			}

			@Override
			public void startNetWorkRequest(String type) {
			}

			@Override
			public void endNetWorkRequest(String type) {
			}

			@Override
			public void netWorkError(String type) {
			}
		});
		WebTouriscityManager.getInstance(context).touriscityList(context, user.getDalrerioToken(), 0);
		waitFor(() -> !cards.isEmpty());

		TouristCityAdapter adapter = new TouristCityAdapter(host, cards, user, null, 0);
		ListView list = new ListView(host);
		// Finds the 1-based index of the 西安 card and uses it as the adapter position, since
		// position 0 is the header row clicked later: if 西安 is cards[2], xian is 3. Throws if no
		// card has that name.
		int xian = 1;
		while (!cards.get(xian - 1).getName().equals("西安")) {
			xian++;
		}
		adapter.getView(xian, null, list).findViewById(R.id.rl_release_item).performClick();
		Intent next = waitForStart();
		assertEquals("西安", next.getStringExtra("title"));
		TravelPlaceDetailActivity place = launch(TravelPlaceDetailActivity.class, next);
		waitFor(() -> listOf(place).getCount() >= 2);

		// The header's title area is expected to open CostDetailActivity.
		adapter.getView(0, null, list).findViewById(R.id.ll_title).performClick();
		assertEquals(CostDetailActivity.class.getName(), waitForStart().getComponent().getClassName());

		// Show type 2 lists the header alone.
		TouristCityAdapter headerOnly = new TouristCityAdapter(host, cards, user, null, 2);
		for (int i = 0; i < headerOnly.getCount(); i++) {
			assertNotNull(headerOnly.getView(i, null, list));
		}
	}
}
