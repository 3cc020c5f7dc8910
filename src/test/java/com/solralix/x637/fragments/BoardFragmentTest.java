/*
 * Robolectric tests that start MainActivity, let its BoardFragment load from Constants.BASE_URL,
 * and check the list, posters, hall of fame, pull-to-refresh, paging and recommendation cards.
 * open builds the activity and waits for the first page and the posters. waitFor sleeps and idles
 * the main looper in turns, so background loads and their main-thread callbacks both run. Static
 * state in Constants outlives a single test, so tests that depend on it set it first.
 */
package com.solralix.x637.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solralix.x637.MainActivity;
import com.solralix.x637.PurchaseDetialActivity;
import com.solralix.x637.R;
import com.solralix.x637.SolraLixDragonApp;
import com.solralix.x637.entity.StarPoint;
import com.solralix.x637.http.Constants;
import com.solralix.x637.http.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BoardFragmentTest {
	ActivityController<MainActivity> controller;

	/**
	 * Tries up to 250 rounds of 20 ms, about 5 s, then asserts once more, so a condition that
	 * never comes true fails the test.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.call());
	}

	BoardFragment open() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		BoardFragment board = (BoardFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		// At least 20 items, because a registered user also gets a card row, which makes 21.
		waitFor(() -> board.datas.size() >= 20 && posters().getCount() == 4);
		return board;
	}

	ListView posters() {
		return (ListView) controller.get().findViewById(R.id.post_head_listView);
	}

	Intent clickPoster(int position) {
		// Renders a fresh row through the adapter, clicks it, and returns the activity that the
		// click started, or null if none.
		posters().getAdapter().getView(position, null, posters()).performClick();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
	}

	static int onServer(String query) {
		return ServerStub.<List<?>>request(Constants.BASE_URL + query, null, List.class).size();
	}

	@Test
	public void opensFirstPageAndPosters() throws Exception {
		BoardFragment board = open();
		assertEquals(20, board.datas.size());
		// List position i shows "Headline i", which is datas[i - 1], because the list has one row
		// ahead of the data.
		for (int i = 1; i <= 20; i++) {
			assertEquals("Headline " + i, title(board.listView, i));
		}
		assertEquals(View.GONE, controller.get().findViewById(R.id.go_to_main_app).getVisibility());
		assertNull("no card for an unregistered user", board.newsRecommend);
	}

	@Test
	public void hallOfFameKeepsRanksOfFiveOrMore() throws Exception {
		// Both maps are static, so results from earlier runs are cleared first.
		Constants.fameRanks.clear();
		Constants.fameRankUrls.clear();
		open();
		waitFor(() -> Constants.fameRankUrls.size() == 3);
		// Three categories get URLs, but only singer and fans land in fameRanks, both as week.
		assertEquals("{singer=week, fans=week}", Constants.fameRanks.toString());
		assertEquals("{weekUrl=/w/2, totalUrl=/t/2}", Constants.fameRankUrls.get("actor").toString());
	}

	@Test
	public void a133BuildShowsBackToMainAndSkipsHallOfFame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("pid", "a133");
		Constants.fameRankUrls.clear();
		open();
		View back = controller.get().findViewById(R.id.go_to_main_app);
		assertEquals(View.VISIBLE, back.getVisibility());
		// Gives any hall-of-fame load time to finish before checking that none filled the map.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Constants.fameRankUrls.isEmpty());
		back.performClick();
		// After the click PID reads "133", a new MainActivity is started, and this one is
		// finishing.
		assertEquals("133", Constants.PID);
		assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void posterClicksOpenPageCommodityAndPurchase() throws Exception {
		open();
		assertEquals(Constants.BASE_URL + "/", clickPoster(0).getStringExtra("url"));
		assertEquals(Constants.ITEM_URL + "?id=5001&type=2", clickPoster(1).getStringExtra("url"));
		// The click record reaches the server asynchronously, so the test waits until the server
		// lists it.
		waitFor(() -> onServer("/clicks?itemId=5001") == 1);
		PurchaseDetialActivity detail = Robolectric.buildActivity(PurchaseDetialActivity.class, clickPoster(2)).setup().get();
		View text = ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Spring sale #77", ((TextView) text).getText().toString());
	}

	@Test
	public void posterWithBadCommodityValueOpensNothing() throws Exception {
		open();
		// Poster 3 carries a commodity value that can't be used, so clicking it starts no
		// activity.
		assertNull(clickPoster(3));
	}

	@Test
	public void pullReloadsFirstPageAndClearsBubble() throws Exception {
		BoardFragment board = open();
		List<Intent> sent = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, new IntentFilter("refreshAction"));
		// With the last item dropped, a count back at 20 proves that the first page was fetched
		// again and replaced the list.
		board.datas.remove(19);
		ViewGroup pull = (ViewGroup) controller.get().findViewById(R.id.timeline_listview);
		// A press at y 50 and a release at y 400 make a 350 px drag, which is more than 48 dp
		// unless the density exceeds 7.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 400, 0));
		// Child 0 of the pull container is its header, shown as soon as the finger lifts.
		assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
		waitFor(() -> board.datas.size() == 20 && pull.getChildAt(0).getVisibility() == View.GONE && sent.size() == 1);
		assertEquals(0, sent.get(0).getIntExtra("clear.top.bubble.index", -1));
		assertTrue(sent.get(0).getBooleanExtra("clear_top_bubble_key", false));
		Bundle saved = new Bundle();
		board.onSaveInstanceState(saved);
		assertEquals(0, saved.getInt("index", -1));
	}

	/**
	 * Selects the last row, lets layout run, then reports scroll state 0, SCROLL_STATE_IDLE, to
	 * the list's scroll listener.
	 */
	static void scrollToEnd(BoardFragment board) {
		ListView list = board.listView;
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
	}

	@Test
	public void scrollingToTheEndAppendsNextPage() throws Exception {
		BoardFragment board = open();
		scrollToEnd(board);
		waitFor(() -> board.datas.size() == 25);
		for (int i = 0; i < 25; i++) {
			assertEquals("Headline " + (i + 1), board.datas.get(i).getTitle());
		}
	}

	@Test
	public void destroyCancelsRunningLoad() throws Exception {
		BoardFragment board = open();
		scrollToEnd(board);
		// Tears the activity down while the next page loads; 300 ms later the list still holds 20
		// items, so the late page was not added.
		controller.pause().stop().destroy();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, board.datas.size());
	}

	@Test
	public void registeredUserFollowsThenApplies() throws Exception {
		SolraLixDragonApp.user.setHasRegist(1);
		// PID is static and the a133 test sets it to "133", so it is reset here.
		Constants.PID = "637";
		BoardFragment board = open();
		waitFor(() -> board.datas.size() == 21 && board.datas.get(1).getShowType() == 4);
		// Row 2 shows datas[1], the follow card; clicking it turns the card into the apply card
		// once the follow is stored.
		row(board.listView, 2).findViewById(R.id.action).performClick();
		waitFor(() -> board.datas.get(1).getShowType() == 5);
		assertEquals(1, onServer("/follows?pid=637"));
		row(board.listView, 2).findViewById(R.id.action).performClick();
		waitFor(() -> board.datas.size() == 20);
		assertEquals(Constants.APPLY_URL + "?pid=637", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url"));

		BoardFragment again = open();
		waitFor(() -> again.datas.size() == 21);
		assertEquals(5, again.datas.get(1).getShowType());
	}

	/**
	 * Fills datas with points of the given show types, runs the message directly through
	 * handleMessage, and returns the types joined, e.g. 0, 4, 0 gives "040".
	 */
	static String handle(BoardFragment board, int what, int... showTypes) {
		board.datas.clear();
		for (int type : showTypes) {
			StarPoint p = new StarPoint();
			p.setShowType(type);
			board.datas.add(p);
		}
		board.handler.handleMessage(Message.obtain(board.handler, what));
		String types = "";
		for (StarPoint p : board.datas) {
			types += p.getShowType();
		}
		return types;
	}

	/**
	 * A bare fragment's handler is enough here. Message 1 inserts a follow card at index 1, or at
	 * the end of a shorter list. Message 2 removes any follow card and then inserts an apply card
	 * the same way, e.g. 0, 4, 0 becomes 0, 5, 0. Message 3 removes only follow cards, and message
	 * 4 removes only apply cards.
	 */
	@Test
	public void handlerCardRules() {
		BoardFragment board = new BoardFragment();
		assertEquals("4", handle(board, 1));
		assertEquals("04", handle(board, 1, 0));
		assertEquals("040", handle(board, 1, 0, 0));
		assertEquals("5", handle(board, 2, 4));
		assertEquals("05", handle(board, 2, 0));
		assertEquals("050", handle(board, 2, 0, 4, 0));
		assertEquals("050", handle(board, 2, 0, 0));
		assertEquals("", handle(board, 3, 4));
		assertEquals("0", handle(board, 3, 0, 4));
		assertEquals("050", handle(board, 3, 0, 5, 0));
		assertEquals("", handle(board, 4, 5));
		assertEquals("04", handle(board, 4, 0, 4));
		assertEquals("0", handle(board, 4, 0, 5));
	}
}
