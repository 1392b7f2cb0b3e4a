package com.selratra.base.util;

public class Util {

	/* the query string of the browser link that started the game, read back by Lua */
	private static String browserQueryString = "";

	public static void setBrowserQueryString(String query) {
		browserQueryString = query;
	}

	/**
	 * Static, so the value outlives each activity until set again.
	 */
	public static String getBrowserQueryString() {
		return browserQueryString;
	}
}
