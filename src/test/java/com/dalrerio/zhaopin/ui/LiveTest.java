/*
 * Robolectric tests that drive the live-screen adapters, the gift show manager and the sound
 * service inside a bare Activity, and check the views and callbacks they produce. Chat and gift
 * payloads are built as JSON strings and parsed with Gson, and head pictures are uploaded through
 * ServerRule in a known orientation, so the shows helper can tell which picture reached an
 * ImageView. Image loads finish asynchronously and are polled with waitFor. Timed behaviour is
 * advanced by idling the main Looper. The gift-show tests share the layer and chat fields that
 * giftShow fills; JUnit makes a new instance for each test, so the chat list starts empty every
 * time.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.PhotoPreviewActivity;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.ServerRule;
import com.dalrerio.zhaopin.adapter.BlogDetailAdapter;
import com.dalrerio.zhaopin.adapter.BlogNewLiveVideoAdapter;
import com.dalrerio.zhaopin.adapter.GiftAdapter;
import com.dalrerio.zhaopin.adapter.GiftsListAdapter;
import com.dalrerio.zhaopin.adapter.LiveChartAdapter;
import com.dalrerio.zhaopin.adapter.VideoUsersAdapter;
import com.dalrerio.zhaopin.bean.AccountContributionBean;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.GiftBean;
import com.dalrerio.zhaopin.bean.LiveChartBean;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.dalrerio.zhaopin.bean.WJGIFTMessage;
import com.dalrerio.zhaopin.bean.WJTANGMUMessage;
import com.dalrerio.zhaopin.service.WJMediaPlayerService;
import com.dalrerio.zhaopin.utils.GiftShowManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.picture;
import static com.dalrerio.zhaopin.ServerRule.upload;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L2 to L6: live chat, gifts, the contribution ranking, the gift show and its sounds, post media. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	private final Gson gson = new Gson();
	/**
	 * Image options from ServerRule, handed to every adapter under test the way a screen would
	 * pass them.
	 */
	private final DisplayImageOptions options = ServerRule.hostImageOptions();
	/** The Activity that hosts each component, and a row parent. */
	private Activity host;
	private ViewGroup parent;

	@Before
	public void setUp() {
		// Runs before the Activity is built, so each test's host starts from the app state
		// ServerRule resets.
		freshApp();
		// setup() takes the Activity through create, start and resume, so rows inflated with it
		// behave as they would on a shown screen.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain container passed as the parent argument of getView.
		parent = new LinearLayout(host);
	}

	/** The account JSON a chat message carries in its extra. */
	private static String account(String id, long userId, String nickname, int grade, String head) {
		// Built by concatenation with no escaping, so callers pass ids, nicknames and heads
		// without quotes; account("a1", 11, "Ann", 7, "") gives
		// {"id":"a1","userId":11,"nickname":"Ann","grade":7,"head":""}.
		return "{\"id\":\"" + id + "\",\"userId\":" + userId + ",\"nickname\":\"" + nickname + "\",\"grade\":" + grade
				+ ",\"head\":\"" + head + "\"}";
	}

	/** A gift message as the chat delivers it: gift name, sender's account and gift type. */
	private WJGIFTMessage gift(String name, String account, int type) {
		// The account JSON goes through gson.toJson, which quotes and escapes it, so extra holds
		// that JSON as a string rather than as a nested object; the gift name is concatenated
		// unescaped.
		return gson.fromJson("{\"content\":\"" + name + "\",\"extra\":" + gson.toJson(account) + ",\"giftType\":" + type + "}",
				WJGIFTMessage.class);
	}

	private static void idle(long millis) {
		// Moves the paused main Looper's clock forward by millis and runs every task that falls
		// due, which is what lets the gift-show timings below play out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The picture drawn into the view is landscape (an uploaded 240x120) or portrait (120x240). */
	private static boolean shows(ImageView view, boolean landscape) {
		// Null, or any drawable that is not a bitmap, counts as not shown yet, so waitFor keeps
		// polling.
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Orientation alone identifies the picture: a 240x120 upload has width 240 > height 120,
		// so shows(view, true) holds and shows(view, false) does not.
		return landscape ? bitmap.getWidth() > bitmap.getHeight() : bitmap.getHeight() > bitmap.getWidth();
	}

	private static boolean showsFailure(ImageView view) {
		// Robolectric records the resource id each drawable was created from, which tells the
		// failure picture apart from any other resource drawable.
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_upload_fail;
	}

	/** A chat line as the live screen makes it from a message. */
	private LiveChartBean line(String content, String json, int colorType) {
		// content and json are both escaped through gson.toJson; json is the account JSON kept as
		// a plain string field.
		return gson.fromJson("{\"content\":" + gson.toJson(content) + ",\"json\":" + gson.toJson(json) + ",\"colorType\":" + colorType + "}",
				LiveChartBean.class);
	}

	@Test
	public void liveChatShowsEachLineInItsColoursWithTheGradeInTheRankFont() {
		LiveChartAdapter chat = new LiveChartAdapter(host);
		String ann = account("a1", 11, "Ann", 7, "");
		// colorType 0 is an ordinary message; types 1 and 2 are checked below against the follow
		// and share colours.
		chat.addCharBeanTail(line("hello", ann, 0));
		chat.addCharBeanTail(line(" followed the host", ann, 1));
		chat.addCharBeanTail(line(" shared the live", ann, 2));
		assertEquals(3, chat.getCount());

		// A null convertView makes the adapter inflate a new row; the later calls hand this row
		// back to check rebinding.
		View row = chat.getView(0, null, parent);
		TextView rank = row.findViewById(R.id.tv_rank);
		assertEquals("7", rank.getText().toString());
		assertNotNull(rank.getTypeface());
		TextView name = row.findViewById(R.id.tv_name);
		// The expected text keeps the adapter's six leading spaces, then the nickname, " : " and
		// the content.
		assertEquals("      Ann : hello", name.getText().toString());
		assertEquals(host.getResources().getColor(R.color.white), name.getCurrentTextColor());
		Spanned text = (Spanned) name.getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// Only the "Ann :" prefix carries the yello span; the rest of the line keeps the white
		// text colour asserted above.
		assertEquals(host.getResources().getColor(R.color.yello), spans[0].getForegroundColor());
		assertEquals("Ann :", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

		View followed = chat.getView(1, row, parent);
		assertEquals("      Ann followed the host", name.getText().toString());
		assertSame(row, followed);
		assertEquals(host.getResources().getColor(R.color.attention_color), name.getCurrentTextColor());
		chat.getView(2, row, parent);
		assertEquals(host.getResources().getColor(R.color.share_color), name.getCurrentTextColor());
	}

	@Test
	public void giftGridShowsTheBundledGiftsAndKeepsTheChosenOneChecked() {
		// Types 23 and 24 are the car and boat that the big-gift test below sends as animated
		// gifts.
		List<GiftBean> gifts = gson.fromJson("[{\"detailInfo\":\"Car 500\",\"res\":\"car.png\",\"value\":500,\"giftType\":23},"
				+ "{\"detailInfo\":\"Boat 800\",\"res\":\"boat.png\",\"value\":800,\"giftType\":24},"
				+ "{\"detailInfo\":\"Rose 1\",\"res\":\"rose.png\",\"value\":1,\"giftType\":1}]",
				new TypeToken<List<GiftBean>>() { }.getType());
		GiftAdapter grid = new GiftAdapter(host, gifts, options);
		assertEquals(3, grid.getCount());
		// The host marks the tapped gift and redraws.
		gifts.get(1).setCheck(true);

		View car = grid.getView(0, null, parent);
		assertEquals("Car 500", ((TextView) car.findViewById(R.id.tv_detail)).getText().toString());
		assertTrue(!((CheckBox) car.findViewById(R.id.cb_check)).isChecked());
		ImageView carPicture = car.findViewById(R.id.iv_gift);
		// The gift picture loads asynchronously, so the test polls until a landscape bitmap is
		// drawn.
		waitFor(() -> shows(carPicture, true));
		View boat = grid.getView(1, null, parent);
		assertTrue(((CheckBox) boat.findViewById(R.id.cb_check)).isChecked());
		assertTrue(gifts.get(1).isCheck());
		// Drawn again into its own checked view, the chosen gift stays chosen.
		grid.getView(1, boat, parent);
		assertTrue(((CheckBox) boat.findViewById(R.id.cb_check)).isChecked() && gifts.get(1).isCheck());
		// A gift whose picture the app does not ship shows the failure picture.
		ImageView missing = grid.getView(2, null, parent).findViewById(R.id.iv_gift);
		waitFor(() -> showsFailure(missing));
	}

	@Test
	public void contributionRankingBindsTheTopThreeAsTheNumberedRows() throws IOException {
		// Each upload returns the name the server gave the picture; that name becomes an account's
		// head below.
		String wide = upload("head", picture("wide.png", 240, 120));
		String tall = upload("head", picture("tall.png", 120, 240));
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < 5; i++) {
			// For i = 0..4 the income is 500 - 100 * i, giving 500, 400, 300, 200 and 100; even
			// givers get the wide head and odd givers the tall one, so each photo shows which
			// account it came from.
			json.append(i == 0 ? "" : ",").append("{\"account\":").append(account("a" + i, 20 + i, "Giver " + i, 1, i % 2 == 0 ? wide : tall))
					.append(",\"income\":").append(500 - 100 * i).append('}');
		}
		List<AccountContributionBean> ranking = gson.fromJson(json.append(']').toString(),
				new TypeToken<List<AccountContributionBean>>() { }.getType());
		GiftsListAdapter adapter = new GiftsListAdapter(host, ranking);
		assertEquals(5, adapter.getCount());

		// Positions 0 to 2 use the numbered top layout with the tv_head_* views; position 3 onward
		// uses the tv_other_* layout.
		View first = adapter.getView(0, null, parent);
		assertEquals("Giver 0", ((TextView) first.findViewById(R.id.tv_head_username)).getText().toString());
		TextView firstCount = first.findViewById(R.id.tv_head_gifts);
		// The income goes through the attribute string resource, so the expected text is built
		// from the same resource with "500".
		assertEquals(host.getString(R.string.attribute, "500"), firstCount.getText().toString());
		assertNotNull(((ImageView) first.findViewById(R.id.iv_head_rank)).getDrawable());
		assertNotNull(((ImageView) first.findViewById(R.id.iv_huangguan_rank)).getDrawable());
		ImageView firstPhoto = first.findViewById(R.id.iv_head_photo);
		waitFor(() -> shows(firstPhoto, true));
		View second = adapter.getView(1, null, parent);
		assertEquals("Giver 1", ((TextView) second.findViewById(R.id.tv_head_username)).getText().toString());
		// Each place has its own rank mark and crown.
		for (int id : new int[] { R.id.iv_head_rank, R.id.iv_huangguan_rank }) {
			// Comparing the constant states of the current drawables checks that first and second
			// place show different pictures without naming the resources.
			assertNotEquals(((ImageView) first.findViewById(id)).getDrawable().getCurrent().getConstantState(),
					((ImageView) second.findViewById(id)).getDrawable().getCurrent().getConstantState());
		}
		ImageView secondPhoto = second.findViewById(R.id.iv_head_photo);
		waitFor(() -> shows(secondPhoto, false));
		// A recycled top row shows its new account.
		adapter.getView(2, first, parent);
		assertEquals("Giver 2", ((TextView) first.findViewById(R.id.tv_head_username)).getText().toString());
		assertEquals(host.getString(R.string.attribute, "300"), firstCount.getText().toString());

		View fourth = adapter.getView(3, null, parent);
		// The label is the position plus one: position 3 shows NO.4.
		assertEquals("NO.4", ((TextView) fourth.findViewById(R.id.tv_other_ranknumber)).getText().toString());
		assertEquals("Giver 3", ((TextView) fourth.findViewById(R.id.tv_other_username)).getText().toString());
		assertEquals(host.getString(R.string.attribute, "200"), ((TextView) fourth.findViewById(R.id.tv_other_gifts)).getText().toString());
		ImageView fourthPhoto = fourth.findViewById(R.id.iv_other_photo);
		// Giver 3 has an odd index and so the tall head.
		waitFor(() -> shows(fourthPhoto, false));
	}

	/** The gift layer of a live screen, as its host includes it. */
	private RelativeLayout layer;
	/** The chat lines the gift show reports. */
	private final List<LiveChartBean> chat = new ArrayList<>();

	/** The host's gift layer and the manager over it, reporting gifts as chat lines. */
	private GiftShowManager giftShow() {
		// Inflated with no root, then set as the Activity's content so the gift views sit in a
		// window while the manager animates them.
		layer = (RelativeLayout) LayoutInflater.from(host).inflate(R.layout.include_gift_list, null);
		host.setContentView(layer);
		GiftShowManager manager = new GiftShowManager(host, layer, options, 1);
		// Each gift line the manager reports is appended to the shared chat list.
		manager.setmListerSendGift(chat::add);
		return manager;
	}

	private static String count(View layer, int id) {
		// Trimmed so the assertions ignore whitespace around the text.
		return ((TextView) layer.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void queuedGiftsFillBothSlotsWithTheirCountsAndReachTheChat() {
		GiftShowManager manager = giftShow();
		String ann = account("a1", 11, "Ann", 3, "");
		String bob = account("b1", 12, "Bob", 4, "");
		for (WJGIFTMessage message : Arrays.asList(gift("Rose", ann, 1), gift("Rose", ann, 1), gift("Kiss", bob, 2),
				gift("Rose", ann, 1))) {
			// addGift returns true for each of the four queued messages.
			assertTrue(manager.addGift(message));
		}
		manager.showGift();

		// After 1200 ms Ann's first rose holds the top slot and Bob's kiss the bottom one, each
		// counted once.
		idle(1200);
		View top = layer.findViewById(R.id.ll_gift_top);
		View bottom = layer.findViewById(R.id.ll_gift_buttom);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		// The slot text is the nickname, a newline, then the gift phrase followed by the gift
		// name.
		assertEquals("Ann\n送出了一个Rose", count(layer, R.id.tv_gift_content_top));
		assertEquals("Bob\n送出了一个Kiss", count(layer, R.id.tv_gift_content_buttom));
		assertEquals("×1", count(layer, R.id.tv_gift_top_count));
		assertEquals("×1", count(layer, R.id.tv_gift_buttom_count));

		// Ann's other roses go to her slot as counts; the idle slots fade out.
		idle(5000);
		assertEquals("×3", count(layer, R.id.tv_gift_top_count));
		assertEquals("×1", count(layer, R.id.tv_gift_buttom_count));
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());

		// Each gift reached the chat once, as a gift line for the chat list.
		assertEquals(4, chat.size());
		LiveChartAdapter lines = new LiveChartAdapter(host);
		// The reported lines are handed to a chat adapter to check that they render as
		// gift-coloured chat rows.
		lines.setmLiveChartList(chat);
		TextView line = lines.getView(2, null, parent).findViewById(R.id.tv_name);
		assertEquals("      Ann : 送出了一个Rose", line.getText().toString());
		assertEquals(host.getResources().getColor(R.color.gift_color), line.getCurrentTextColor());
		assertEquals("      Bob : 送出了一个Kiss", lines.getView(1, null, parent).<TextView>findViewById(R.id.tv_name).getText().toString());
	}

	@Test
	public void theBottomSlotCountsItsOwnRepeatsWhileTheTopSlotIsIdle() {
		GiftShowManager manager = giftShow();
		String ann = account("a1", 11, "Ann", 3, "");
		// The screen starts the slots before any gift; the first one arrives once the top slot
		// has found nothing, so the bottom slot takes it.
		manager.showGift();
		// Per the comment above, 350 ms is enough for the top slot to find the queue empty before
		// the first gift arrives.
		idle(350);
		manager.addGift(gift("Rose", ann, 1));
		// The gift is given 100 ms to appear in the bottom slot.
		idle(100);
		assertEquals(View.VISIBLE, layer.findViewById(R.id.ll_gift_buttom).getVisibility());
		assertEquals(View.GONE, layer.findViewById(R.id.ll_gift_top).getVisibility());
		manager.addGift(gift("Rose", ann, 1));
		manager.addGift(gift("Rose", ann, 1));

		idle(5000);
		// The two later roses add to the bottom slot's count, 1 + 2 = ×3, and each one also
		// reaches the chat.
		assertEquals("×3", count(layer, R.id.tv_gift_buttom_count));
		assertEquals(3, chat.size());
		assertEquals(View.GONE, layer.findViewById(R.id.ll_gift_buttom).getVisibility());
	}

	/** Data sources of the raw sounds are told apart by their place in the app's resources. */
	private static DataSource raw(Context context, int id) {
		// The descriptor's start offset is the resource's place in the app's package; the
		// transform set in soundService turns the same offset into the same "raw@<offset>" key.
		// Try-with-resources closes the descriptor.
		try (android.content.res.AssetFileDescriptor fd = context.getResources().openRawResourceFd(id)) {
			return DataSource.toDataSource("raw@" + fd.getStartOffset());
		} catch (IOException e) {
			// Rethrown unchecked, so callers need not declare IOException.
			throw new IllegalStateException(e);
		}
	}

	/** Starts the sound service from its own entry; returns the player it made. */
	private ShadowMediaPlayer soundService() {
		// Robolectric names a data source that is set from a file descriptor through this
		// transform; "raw@" plus the offset matches the keys raw() builds.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		for (int id : new int[] { R.raw.car, R.raw.boat, R.raw.plane }) {
			// Registering each sound lets it prepare: MediaInfo(300, 0) is a 300 ms sound that
			// prepares with no delay.
			ShadowMediaPlayer.addMediaInfo(raw(host, id), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		// A one-element array, so the listener lambda can store the player it sees.
		MediaPlayer[] made = new MediaPlayer[1];
		// The listener fires for each MediaPlayer constructed, so made[0] ends up holding the last
		// one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = player);
		// create() runs only onCreate, so a player made there is what the listener captures.
		ServiceController<WJMediaPlayerService> service = Robolectric.buildService(WJMediaPlayerService.class).create();
		assertNotNull(service.get());
		return shadowOf(made[0]);
	}

	/** The animations a view has been given (Robolectric runs them to their end as the clock moves). */
	private static int animations(View layer, int id) {
		return shadowOf((View) layer.findViewById(id)).getAnimations().size();
	}

	@Test
	public void aBigGiftPlaysItsAnimationThenTheBannerAndTheServicePlaysItsSound() {
		ShadowMediaPlayer player = soundService();
		GiftShowManager manager = giftShow();
		// Each big gift's layer holds its picture.
		assertNotNull(((ImageView) layer.findViewById(R.id.ll_big_car_gift).findViewById(R.id.iv_big_car_gift)).getDrawable());
		assertNotNull(((ImageView) layer.findViewById(R.id.ll_big_chuan_gift).findViewById(R.id.iv_big_chuan_gift)).getDrawable());
		assertNotNull(((ImageView) layer.findViewById(R.id.ll_water).findViewById(R.id.iv_big_water_gift)).getDrawable());
		assertNotNull(((ImageView) layer.findViewById(R.id.ll_big_plane_gift).findViewById(R.id.iv_big_plane_gift)).getDrawable());
		// Type 24, the boat of the gift grid above.
		manager.addGift(gift("Yacht", account("c1", 13, "Cat", 9, ""), 24));
		manager.showGift();

		// The ship sails on its water once the slot has slid in, and the service plays the boat
		// sound; then the banner runs with the same words.
		idle(1000);
		assertEquals(1, animations(layer, R.id.iv_big_chuan_gift));
		assertEquals(1, animations(layer, R.id.ll_water));
		assertEquals(raw(host, R.raw.boat), player.getDataSource());
		// Once its animation has ended the ship's layer is gone, and the banner then runs with the
		// sender and gift name.
		assertEquals(View.GONE, layer.findViewById(R.id.ll_big_chuan_gift).getVisibility());
		assertEquals(1, animations(layer, R.id.ll_race_lamp));
		assertEquals("Cat\n送出了一个Yacht", count(layer, R.id.tv_race_content_top));
		assertEquals(View.GONE, layer.findViewById(R.id.ll_race_lamp).getVisibility());

		// A car, then a plane.
		manager.addGift(gift("Car", account("c1", 13, "Cat", 9, ""), 23));
		manager.showGift();
		idle(1000);
		assertEquals(1, animations(layer, R.id.ll_big_car_gift));
		// Unlike the ship, the car's layer ends INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, layer.findViewById(R.id.ll_big_car_gift).getVisibility());
		assertEquals(raw(host, R.raw.car), player.getDataSource());
		manager.addGift(gift("Jet", account("d1", 14, "Dan", 2, ""), 25));
		manager.showGift();
		idle(1000);
		assertEquals(1, animations(layer, R.id.ll_big_plane_gift));
		assertEquals(raw(host, R.raw.plane), player.getDataSource());
		assertEquals("Dan\n送出了一个Jet", count(layer, R.id.tv_race_content_top));
		// Three big gifts give three chat lines and three banner runs.
		assertEquals(3, chat.size());
		assertEquals(3, animations(layer, R.id.ll_race_lamp));

		// A screen message goes straight to the banner.
		manager.showTangMu(gson.fromJson("{\"content\":\"Hi all\",\"extra\":" + gson.toJson(account("e1", 15, "Eve", 1, "")) + "}",
				WJTANGMUMessage.class));
		idle(500);
		// The screen message adds a fourth banner run, showing the nickname, a newline and the
		// content.
		assertEquals(4, animations(layer, R.id.ll_race_lamp));
		assertEquals("Eve\nHi all", count(layer, R.id.tv_race_content_top));
	}

	@Test
	public void theSoundServiceKeepsPlayingAfterASoundFailsToLoad() {
		ShadowMediaPlayer player = soundService();
		// addException makes the car source throw when it is set on the player.
		ShadowMediaPlayer.addException(raw(host, R.raw.car), new IOException("unreadable"));
		host.sendBroadcast(new Intent(WJMediaPlayerService.CTL_ACTION).putExtra("control", 0));
		idle(10);
		// After the failed load the player is expected back in IDLE, ready for another source.
		assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());

		host.sendBroadcast(new Intent(WJMediaPlayerService.CTL_ACTION).putExtra("control", 2));
		idle(10);
		// The plane sound then loads and starts on that same player.
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(raw(host, R.raw.plane), player.getDataSource());
		// Any other control is ignored.
		host.sendBroadcast(new Intent(WJMediaPlayerService.CTL_ACTION).putExtra("control", 7));
		idle(10);
		// The source is still the plane's, so control 7 changed nothing.
		assertEquals(raw(host, R.raw.plane), player.getDataSource());
	}

	@Test
	public void postGridSizesEachMediumAndOpensThePicturesInThePreview() throws IOException {
		// A 240x120 picture that both the picture and the video entries point at.
		String wide = upload("blog", picture("post.png", 240, 120));
		List<MediaInfo> media = gson.fromJson("[{\"type\":0,\"filePath\":\"" + wide + "\"},{\"type\":1,\"filePath\":\"" + wide
				+ "\"},{\"type\":0,\"filePath\":\"shot_300x600.jpg\"}]", new TypeToken<List<MediaInfo>>() { }.getType());
		BlogDetailAdapter grid = new BlogDetailAdapter(host, media, options, 480);
		assertEquals(3, grid.getCount());
		// 400dp in pixels, rounded to nearest; at density 1.5 that is (int) (600 + 0.5) = 600, so
		// the width is 480 and a 3:4 height is (int) (600 * 0.75 * 0.8) = 360.
		int px = (int) (400 * host.getResources().getDisplayMetrics().density + 0.5f);

		ImageView picture = grid.getView(0, null, parent).findViewById(R.id.iv_photo);
		// A name without "_<w>x<h>." is drawn at 3:4, also a camera's name with "_" but no size.
		assertEquals((int) (px * 0.8), picture.getLayoutParams().width);
		assertEquals((int) (px * 0.75f * 0.8), picture.getLayoutParams().height);
		// IMG_20160101.jpg has an underscore but no "<w>x<h>." part, so it too gets the 3:4
		// height.
		BlogDetailAdapter camera = new BlogDetailAdapter(host, gson.fromJson("[{\"type\":0,\"filePath\":\"IMG_20160101.jpg\"}]",
				new TypeToken<List<MediaInfo>>() { }.getType()), options, 480);
		assertEquals((int) (px * 0.75f * 0.8), camera.getView(0, null, parent).findViewById(R.id.iv_photo).getLayoutParams().height);
		waitFor(() -> shows(picture, true));
		ImageView cover = grid.getView(1, null, parent).findViewById(R.id.iv_photo);
		// The video entry's picture is the uploaded wide one as well.
		waitFor(() -> shows(cover, true));
		ImageView sized = grid.getView(2, null, parent).findViewById(R.id.iv_photo);
		assertEquals((int) (px * 0.8), sized.getLayoutParams().width);
		// shot_300x600 sets the height to 600 / 300 = 2 times the width; at 600 px that is (int)
		// (600 * 2 * 0.8) = 960.
		assertEquals((int) (px * 2f * 0.8), sized.getLayoutParams().height);
		// No such file is on the server, so the failure picture is drawn.
		waitFor(() -> showsFailure(sized));

		// Tapping position 1 of the mixed post is expected to start the preview; waitForStart
		// returns the Intent that was started.
		grid.onItemClick(null, null, 1, 1);
		Intent preview = waitForStart();
		assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// A video post opens nothing.
		BlogDetailAdapter video = new BlogDetailAdapter(host, gson.fromJson("[{\"type\":1,\"filePath\":\"clip.mp4\"}]",
				new TypeToken<List<MediaInfo>>() { }.getType()), options, 480);
		// A post that holds only a video.
		video.onItemClick(null, null, 0, 0);
		// Nothing was queued to start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newestLiveVideosShowTheirAccountsAndATapStartsTheVideo() throws IOException {
		String tall = upload("head", picture("live.png", 120, 240));
		// The second entry has no account, only an empty video object.
		List<AccountVideoComponment> videos = gson.fromJson("[{\"account\":" + account("v1", 31, "Vic", 2, tall)
				+ ",\"video\":{}},{\"video\":{}}]", new TypeToken<List<AccountVideoComponment>>() { }.getType());
		// The third constructor argument is passed as null.
		BlogNewLiveVideoAdapter adapter = new BlogNewLiveVideoAdapter(host, videos, null, options);
		assertEquals(2, adapter.getCount());
		ImageView first = adapter.getView(0, null, parent).findViewById(R.id.iv_photo);
		waitFor(() -> shows(first, false));
		// A video without its account loads the bare host, which has no picture.
		ImageView second = adapter.getView(1, null, parent).findViewById(R.id.iv_photo);
		waitFor(() -> showsFailure(second));

		List<AccountVideoComponment> started = new ArrayList<>();
		// A tap before any listener is set must not throw and is not recorded.
		adapter.onItemClick(null, null, 0, 0);
		adapter.setmIStartLiveVideoListener(started::add);
		adapter.onItemClick(null, null, 0, 0);
		// Only the tap made after the listener was set reaches it.
		assertEquals(Arrays.asList(videos.get(0)), started);
	}

	@Test
	public void viewerStripShowsTheNewestViewerFirst() throws IOException {
		String wide = upload("head", picture("viewer1.png", 240, 120));
		String tall = upload("head", picture("viewer2.png", 120, 240));
		// Wrapped in an ArrayList so the list can grow; a list from Arrays.asList alone has a
		// fixed size.
		List<AccountInfoBean> viewers = new ArrayList<>(Arrays.asList(gson.fromJson(account("u1", 41, "Uma", 1, wide), AccountInfoBean.class)));
		VideoUsersAdapter strip = new VideoUsersAdapter(host, options, viewers);
		assertEquals(1, strip.getCount());
		// With true the new viewer is expected to go to the front: the tall head at position 0 and
		// the wide one at position 1.
		strip.addVideoUsersList(gson.fromJson(account("u2", 42, "Ivo", 1, tall), AccountInfoBean.class), true);
		assertEquals(2, strip.getCount());
		ImageView newest = strip.getView(0, null, parent).findViewById(R.id.iv_hvs_picture);
		waitFor(() -> shows(newest, false));
		ImageView earlier = strip.getView(1, null, parent).findViewById(R.id.iv_hvs_picture);
		waitFor(() -> shows(earlier, true));
	}
}
