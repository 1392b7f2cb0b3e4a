package com.selratra.social.facebook;

import android.text.TextUtils;

import com.facebook.FacebookPlatform;

/**
 * Keeps the Facebook session and hands each call of FacebookInterface to the Facebook platform;
 * each answer reaches its callback as the string that goes on to Lua.
 */
public class FacebookBean {

	public static String SIG = FacebookBean.class.getSimpleName();

	/**
	 * Null means no session; login reuses any other value, so a second login gives the same token.
	 */
	private String accessToken = null;	// from login until logout

	/**
	 * A session that is still open is handed back as it is.
	 */
	public void login(FacebookInterface.LoginCallback callback) {
		if (accessToken == null) {
			accessToken = FacebookPlatform.logIn();
		}
		callback.call(accessToken);
	}

	public void logout() {
		// Also reached with no session, in which case null goes to logOut.
		FacebookPlatform.logOut(accessToken);
		accessToken = null;
	}

	/**
	 * The callback gets the friends' ids, comma separated.
	 */
	public void getUnauthorizedFriends(String limit, FacebookInterface.GetUnauthorizedFriendsCallback callback) {
		// A limit that is not an integer throws NumberFormatException before any callback. With
		// friends f1, f2, f3 and limit "2" the callback gets "f1,f2"; no friends gives "".
		callback.call(TextUtils.join(",", FacebookPlatform.getFriends(Integer.parseInt(limit))));
	}

	/**
	 * The callback gets the new request's id.
	 */
	public void sendInvites(String data, String toIds, String title, String message,
			FacebookInterface.SendInvitesCallback callback) {
		callback.call(FacebookPlatform.sendRequest(data, toIds, title, message));
	}

	/**
	 * The callback gets the new post's id.
	 */
	public void shareFeed(String feedParams, FacebookInterface.ShareFeedCallback callback) {
		callback.call(FacebookPlatform.post(feedParams));
	}

	/**
	 * The callback gets the ids of the requests held, comma separated.
	 */
	public void getRequestId(FacebookInterface.GetRequestIdCallback callback) {
		// With no requests held, the joined string is empty.
		callback.call(TextUtils.join(",", FacebookPlatform.getRequests()));
	}

	public void deleteRequestId(String requestId) {
		FacebookPlatform.deleteRequest(requestId);
	}

	public void sendMessengerMsg(String msg) {
		FacebookPlatform.sendMessage(msg);
	}
}
