/*
 * Runs the DAOs over DatabaseManager's SQLite database with fixed JSON data: a note mark for
 * collections and praises, one phone model row, and five statuses posted by two accounts. Each
 * test starts from freshApp(), and rows() counts a table directly, so duplicates show up even if a
 * DAO query would hide them. The status queries take optional older and newer bounds, traced below
 * on status ids 1 to 5.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;

import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.CollectionBean;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.PraiseBean;
import com.dalrerio.zhaopin.db.CollectionDAO;
import com.dalrerio.zhaopin.db.DatabaseManager;
import com.dalrerio.zhaopin.db.PhoneDAO;
import com.dalrerio.zhaopin.db.PraiseDAO;
import com.dalrerio.zhaopin.db.StatusDAO;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local stores over DatabaseManager: collections, praises, device models and statuses. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	/** A user's mark on note 42, as the note's data arrives. */
	private static final String NOTE = "{\"userId\":1,\"accountId\":\"11\",\"noteId\":42,\"type\":1}";

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void collectionsAreKeptOncePerNote() {
		CollectionDAO dao = CollectionDAO.getInstance(context);
		// The same JSON feeds both beans, so collections and praises are both keyed from noteId
		// 42, with type 1.
		CollectionBean bean = new Gson().fromJson(NOTE, CollectionBean.class);
		dao.insertCollection(bean);
		// A second insert of the same note leaves one row, as the count below checks.
		dao.insertCollection(bean);
		assertTrue(dao.isAlreadyCollection(42));
		assertEquals(1, rows("collectnote"));
		dao.deleteCollection(42);
		assertFalse(dao.isAlreadyCollection(42));
	}

	@Test
	public void praisesAreKeptOncePerNoteAndType() {
		PraiseDAO dao = PraiseDAO.getInstance(context);
		PraiseBean bean = new Gson().fromJson(NOTE, PraiseBean.class);
		dao.insertPrasie(bean);
		dao.insertPrasie(bean);
		assertTrue(dao.isAlreadyPraise(42, 1));
		// Type is part of the praise key: note 42 with type 2 counts as not praised.
		assertFalse(dao.isAlreadyPraise(42, 2));
		assertEquals(1, rows("praise"));
		dao.deletePraise(42, 1);
		assertFalse(dao.isAlreadyPraise(42, 1));
	}

	@Test
	public void deviceModelsAreFoundInTheirTables() {
		DatabaseManager.getInstance(context).getmSQLiteDatabase().execSQL("insert into phone_code (name) values (?)",
				new Object[] { "Pixel 7 Pro" });
		PhoneDAO dao = PhoneDAO.getInstance(context);
		// Only "Pixel 7 Pro" is stored, yet "Pixel 7" is found, so this lookup does not need the
		// exact name.
		assertTrue(dao.isExistPhoneCodeDevice("Pixel 7"));
		// The row went into phone_code only, so the other table's lookup finds nothing.
		assertFalse(dao.isExistPhoneDeCodeDevice("Pixel 7"));
	}

	/**
	 * Five statuses: ids 1, 2, 4 and 5 by account 501 (Wu) and id 3 by account 601 (Qi);
	 * createTime runs from 100 to 500 with the id, and only status 1 carries a status field.
	 */
	private static final String STATUSES = "["
			+ "{\"account\":{\"id\":\"501\",\"userId\":5,\"nickname\":\"Wu\",\"head\":\"h5\",\"type\":2,\"createTime\":\"t\"},"
			+ "\"status\":{\"id\":1,\"userId\":5,\"accountId\":\"501\",\"city\":\"西安\",\"title\":\"one\",\"createTime\":100,\"type\":7,\"status\":\"1\"}},"
			+ "{\"account\":{\"id\":\"501\",\"userId\":5,\"nickname\":\"Wu\",\"head\":\"h5\",\"type\":2},"
			+ "\"status\":{\"id\":2,\"userId\":5,\"accountId\":\"501\",\"city\":\"西安\",\"title\":\"two\",\"createTime\":200,\"type\":7}},"
			+ "{\"account\":{\"id\":\"601\",\"userId\":6,\"nickname\":\"Qi\",\"head\":\"h6\",\"type\":3},"
			+ "\"status\":{\"id\":3,\"userId\":6,\"accountId\":\"601\",\"city\":\"桂林\",\"title\":\"three\",\"createTime\":300}},"
			+ "{\"account\":{\"id\":\"501\",\"userId\":5,\"nickname\":\"Wu\",\"head\":\"h5\",\"type\":2},"
			+ "\"status\":{\"id\":4,\"userId\":5,\"accountId\":\"501\",\"title\":\"four\",\"createTime\":400}},"
			+ "{\"account\":{\"id\":\"501\",\"userId\":5,\"nickname\":\"Wu\",\"head\":\"h5\",\"type\":2},"
			+ "\"status\":{\"id\":5,\"userId\":5,\"accountId\":\"501\",\"title\":\"five\",\"createTime\":500}}]";

	private StatusDAO statuses() {
		StatusDAO dao = StatusDAO.getInstance(context);
		// The Gson array is copied into an ArrayList because insertIntoStautsInfo takes that type.
		dao.insertIntoStautsInfo(new ArrayList<NearAccountComponment>(
				Arrays.asList(new Gson().fromJson(STATUSES, NearAccountComponment[].class))));
		return dao;
	}

	private static List<String> titles(List<NearAccountComponment> list) {
		List<String> titles = new ArrayList<String>();
		for (NearAccountComponment c : list) {
			titles.add(c.getStatus().getTitle());
		}
		return titles;
	}

	@Test
	public void statusesAndTheirAccountsAreStored() {
		statuses();
		assertEquals(5, rows("status"));
		// The five statuses share two posters, so the account table gets one row per account id,
		// 501 and 601.
		assertEquals(2, rows("account"));
		statuses();
		// Inserting the same five again still leaves five rows, so a repeated status id adds
		// nothing.
		assertEquals(5, rows("status"));
	}

	@Test
	public void myStatusesReadTheStatusRowAndTheAccountRow() {
		AccountInfoBean me = new Gson().fromJson("{\"id\":\"501\",\"userId\":5}", AccountInfoBean.class);
		List<NearAccountComponment> mine = statuses().selectMyPublicStatusInfo(me, null, null);
		// Account 501 owns statuses 1, 2, 4 and 5, returned newest first; status 3 belongs to 601
		// and is left out.
		assertEquals(Arrays.asList("five", "four", "two", "one"), titles(mine));
		NearAccountComponment one = mine.get(3);
		assertEquals(1, one.getStatus().getId());
		assertEquals(100, one.getStatus().getCreateTime());
		assertEquals("1", one.getStatus().getStatus());
		assertEquals("501", one.getAccount().getId());
		assertEquals(2, one.getAccount().getType());
		assertEquals("Wu", one.getAccount().getNickname());
		// Older than 4, newer than 2, and both bounds at once.
		assertEquals(Arrays.asList("two", "one"), titles(StatusDAO.getInstance(context).selectMyPublicStatusInfo(me, "4", null)));
		assertEquals(Arrays.asList("five", "four"), titles(StatusDAO.getInstance(context).selectMyPublicStatusInfo(me, null, "2")));
		// With both bounds, ids 2 to 4 are all dropped, leaving 5 and 1.
		assertEquals(Arrays.asList("five", "one"), titles(StatusDAO.getInstance(context).selectMyPublicStatusInfo(me, "4", "2")));
	}

	@Test
	public void followedStatusesWithBothBoundsKeepToMyFollows() {
		AccountInfoBean me = new Gson().fromJson("{\"id\":\"501\",\"userId\":5}", AccountInfoBean.class);
		StatusDAO dao = statuses();
		// Account 6 is not followed: its status 3 stays out even though it is past a bound.
		assertEquals(Arrays.asList("five", "one"), titles(dao.selectMyAttentionStatusInfo(me, "4", "2")));
		DatabaseManager.getInstance(context).getmSQLiteDatabase().execSQL(
				"insert into attention (userId, accountId, attentionUserId, attentionAccountId) values (?,?,?,?)",
				new Object[] { 5, "501", 6, "601" });
		// Once the follow row links 501 to 601, all five statuses show, newest first, status 3
		// among them.
		assertEquals(Arrays.asList("five", "four", "three", "two", "one"), titles(dao.selectMyAttentionStatusInfo(me, null, null)));
		// Below bound 4 the first row is status 3, so its account must be Qi, from account row
		// 601.
		assertEquals("Qi", dao.selectMyAttentionStatusInfo(me, "4", null).get(0).getAccount().getNickname());
	}

	@Test
	public void randomStatusesComeWithTheirPoster() {
		// With no user and no bounds, all five statuses come back.
		List<NearAccountComponment> random = statuses().selectRomdomStatusInfo(null, null, null);
		assertEquals(5, random.size());
		for (NearAccountComponment c : random) {
			// Each status is joined to the account row whose id matches its accountId.
			assertEquals(c.getStatus().getAccountId(), c.getAccount().getId());
			assertEquals(c.getStatus().getAccountId().equals("601") ? "Qi" : "Wu", c.getAccount().getNickname());
		}
	}

	private long rows(String table) {
		// queryNumEntries counts every row of the table, without going through the DAOs.
		return android.database.DatabaseUtils.queryNumEntries(DatabaseManager.getInstance(context).getmSQLiteDatabase(), table);
	}
}
