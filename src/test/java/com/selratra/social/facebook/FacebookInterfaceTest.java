/*
 * Calls FacebookInterface's static methods as Lua would and checks the outcome through the log
 * lines that Cocos2dxLuaJavaBridge and FacebookPlatform write under their tags. Each test
 * registers an integer handle, makes a call, then runs the main looper for 200 ms, so that posted
 * and delayed work has finished before the log is read. A fresh GameCenter is set up before each
 * test, and one test pauses it to check that answers wait for resume.
 */
package com.selratra.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Looper;

import com.facebook.FacebookPlatform;
import com.selratra.gamecenter.GameCenter;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives FacebookInterface as Lua does and reads what reached the Lua bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookInterfaceTest {

	private ActivityController<GameCenter> game;

	@Before
	public void startGame() {
		// setup() takes the activity through create, start and resume, so each test begins with a
		// resumed activity.
		game = Robolectric.buildActivity(GameCenter.class).setup();
	}

	private static void idle() {
		// Advances the paused main looper's clock by 200 ms and runs whatever falls due in that
		// time, including delayed posts no longer than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> bridge() {
		return logs(Cocos2dxLuaJavaBridge.SIG);
	}

	/** the string that the last call to the handle brought to Lua */
	private static String luaGot(int handle) {
		String result = null;
		for (String message : bridge()) {
			// Bridge lines look like "call 11 <value>". The trailing space keeps handle 1 from
			// matching a line for handle 11.
			if (message.startsWith("call " + handle + " ")) {
				// Later matches overwrite earlier ones, so the newest call wins, and null means
				// the handle was never called.
				result = message.substring(("call " + handle + " ").length());
			}
		}
		return result;
	}

	@Test
	public void loginGivesTokenAndLogoutEndsSession() {
		FacebookInterface.setLoginCallback(11);
		FacebookInterface.login();
		idle();
		String first = luaGot(11);
		// A second login while a token is held must return the same token, and after logout a
		// fresh one is drawn.
		assertTrue(first.length() > 0);

		FacebookInterface.login();
		idle();
		assertEquals(first, luaGot(11));

		FacebookInterface.logout();
		FacebookInterface.login();
		idle();
		assertNotEquals(first, luaGot(11));
	}

	@Test
	public void loginAnsweredWhilePausedReachesLuaAfterResume() {
		FacebookInterface.setLoginCallback(12);
		FacebookInterface.login();
		// Pausing before the looper runs lets the test check that the answer is held back until
		// resume.
		game.pause();
		idle();
		assertEquals(null, luaGot(12));

		game.resume();
		idle();
		assertTrue(luaGot(12) != null);
	}

	@Test
	public void friendsUpToLimit() {
		FacebookPlatform.friends.clear();
		// friends is static and shared between tests, so it is cleared first. A limit of "2" over
		// three friends should give "f1,f2".
		FacebookPlatform.friends.addAll(Arrays.asList("f1", "f2", "f3"));
		FacebookInterface.setGetUnauthorizedFriendsCallback(13);
		FacebookInterface.getUnauthorizedFriends("2");
		idle();
		assertEquals("f1,f2", luaGot(13));
	}

	@Test
	public void invitedRequestIsHeldUntilDeleted() {
		FacebookInterface.setSendInvitesCallback(14);
		FacebookInterface.setGetRequestIdCallback(15);
		FacebookInterface.sendInvites("gift", "f1,f2", "title", "message");
		idle();
		String request = luaGot(14);
		FacebookInterface.getRequestId();
		idle();
		// The held request ids arrive comma-joined, so splitting on commas recovers them for the
		// lookup.
		assertTrue(Arrays.asList(luaGot(15).split(",")).contains(request));

		FacebookInterface.deleteRequestId(request);
		idle();
		FacebookInterface.getRequestId();
		idle();
		assertFalse(Arrays.asList(luaGot(15).split(",")).contains(request));
	}

	@Test
	public void shareFeedGivesPostId() {
		FacebookInterface.setShareFeedCallback(16);
		FacebookInterface.shareFeed("{\"name\":\"feed\"}");
		idle();
		String post = luaGot(16);
		// The platform logs "post <id>: <params>", so the id Lua got must appear in that line with
		// the same parameters.
		assertTrue(logs(FacebookPlatform.SIG).contains("post " + post + ": {\"name\":\"feed\"}"));
	}

	@Test
	public void messengerMessageReachesPlatform() {
		FacebookInterface.sendMessengerMsg("hello");
		idle();
		// ShadowLog starts empty for each test, so exactly one platform line is expected here.
		assertEquals(Arrays.asList("message hello"), logs(FacebookPlatform.SIG));
	}

	@Test
	public void replacedCallbackIsReleased() {
		// Starting from -1 lets the test expect no release on the first set, and then a release of
		// 17 once 18 replaces it.
		FacebookInterface.shareFeedCallback = -1;
		FacebookInterface.setShareFeedCallback(17);
		assertTrue(bridge().isEmpty());
		FacebookInterface.setShareFeedCallback(18);
		assertEquals(Arrays.asList("release 17"), bridge());
	}
}
