/*
 * Activity that starts the game and adjusts the launch state. In onCreate it stores itself in
 * STATIC_REF, passes the query part of any launch URI to Util.setBrowserQueryString, and hides the
 * system bars. onWindowFocusChanged hides the bars again whenever focus returns. The back key
 * sends the task to the background instead of closing the activity.
 */
package com.selratra.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selratra.base.framework.Cocos2dxApp;
import com.selratra.base.util.Util;

public class GameCenter extends Cocos2dxApp {

	/* members */
	public static String SIG = GameCenter.class.getSimpleName();
	
	/**
	 * Set in onCreate and never cleared here, so it keeps pointing at the most recently created
	 * instance.
	 */
	public static Context STATIC_REF = null;	// current activity
	
	private static boolean isRegisterReceiver = false;

	/**
	 * Returns null until onCreate has run, and throws ClassCastException if STATIC_REF holds a
	 * Context that is not a Cocos2dxApp.
	 */
	public static Cocos2dxApp getContext() {
		return (Cocos2dxApp) STATIC_REF;
	}	
	
	
	/**
	 * Receive the query parameters passed in by the browser
	 */
	private void onReceiveBrowseParameter() {
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		
		Log.d("cocos", "scheme: " + scheme);
		
		// Only an intent with both a scheme and a data URI is handled. For a URI ending in
		// "?a=1&b=2", getQuery gives "a=1&b=2". A URI with no query passes null to Util.
		if (scheme != null && uri != null) {
			String data = uri.getQuery();
			Util.setBrowserQueryString(data);
			Log.d("cocos", "Browser Query String = " + data);
		}
	}
	
	/**
	 *  hide navigation bar (force fullscreen), immersive sticky from API 19 on
	 */
	public static void hideNavigationBar() {
		Activity activity = Cocos2dxApp.getContext();
		if (activity != null) {
			// From API 19 the sticky immersive flag keeps the bars hidden after the user swipes
			// them in. API 16 to 18 get the same flags without it. Below API 16 nothing changes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				View v = activity.getWindow().getDecorView();
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				View v = activity.getWindow().getDecorView();
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
	}	

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window gains focus, for example after a dialog
        // closes.
        if (hasFocus) {
        	hideNavigationBar();
        }
    }
	
	/* override methods */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs before STATIC_REF is set, so STATIC_REF is still null during it.
		super.onCreate(savedInstanceState);
		
		// Keep the context
		STATIC_REF = this;

		// on receiving browser query parameter
		onReceiveBrowseParameter();
		
		// hide navigation bar on supported API levels
		hideNavigationBar();
	}
	
	@Override
	public void onBackPressed()
	{
	  // super is not called, so the activity is not finished. The whole task moves to the
	  // background and keeps its state.
	  moveTaskToBack(true);
	}
}
