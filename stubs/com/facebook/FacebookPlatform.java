/*
 * Stand-in for the Facebook platform, a sign-in and social service that is not rebuilt here.
 * It answers from what it is handed: a new token at each sign-in, the friends given to it, a new
 * id for each request and post, and the requests it holds until they are deleted. Messages and
 * posts are written to the log under this class's tag.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.util.Log;

public class FacebookPlatform {

	public static String SIG = FacebookPlatform.class.getSimpleName();

	/** the player's friends, as the caller gives them */
	public static final List<String> friends = new ArrayList<String>();

	private static final List<String> requests = new ArrayList<String>();

	public static String logIn() {
		String token = UUID.randomUUID().toString();
		Log.d(SIG, "logIn " + token);
		return token;
	}

	public static void logOut(String token) {
		Log.d(SIG, "logOut " + token);
	}

	public static List<String> getFriends(int limit) {
		return new ArrayList<String>(friends.subList(0, Math.min(limit, friends.size())));
	}

	public static String sendRequest(String data, String toIds, String title, String message) {
		String id = UUID.randomUUID().toString();
		requests.add(id);
		Log.d(SIG, "request " + id + " to " + toIds + ": " + title + ", " + message + ", " + data);
		return id;
	}

	public static List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	public static void deleteRequest(String id) {
		requests.remove(id);
	}

	public static String post(String feedParams) {
		String id = UUID.randomUUID().toString();
		Log.d(SIG, "post " + id + ": " + feedParams);
		return id;
	}

	public static void sendMessage(String msg) {
		Log.d(SIG, "message " + msg);
	}
}
