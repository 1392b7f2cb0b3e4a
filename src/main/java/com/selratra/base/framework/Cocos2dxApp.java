package com.selratra.base.framework;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selratra.social.facebook.FacebookBean;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity of the game; keeps a static handle to the last created instance for the static
 * code that Lua calls.
 */
public class Cocos2dxApp extends Cocos2dxActivity {

	/* members */
	private static Cocos2dxApp sContext = null;

	private FacebookBean facebookBean = null;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private boolean resumed = false;
	/**
	 * Filled only while paused; onResume runs these in order and empties the list.
	 */
	private final List<Runnable> resumeRunnables = new ArrayList<Runnable>();	// waiting for onResume

	public static Cocos2dxApp getContext() {
		return sContext;
	}

	public FacebookBean getFacebookBean() {
		return facebookBean;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Runs the runnable at once while the activity is resumed, otherwise in the next onResume.
	 */
	public void runOnResume(final Runnable runnable) {
		// While not resumed the runnable is held, so nothing queued here runs during a pause.
		if (resumed) {
			runnable.run();
		} else {
			resumeRunnables.add(runnable);
		}
	}

	/**
	 * Hands the runnable to the GL thread after delay ms.
	 */
	public void runOnGLThreadDelay(final Runnable runnable, int delay) {
		// The delay is counted on the main looper, and the hop to the GL thread happens only when
		// it ends. This posts even while paused.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnGLThread(runnable);
			}
		}, delay);
	}

	/* override methods */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Last created instance wins and is never cleared, so getContext is null only before the
		// first onCreate.
		sContext = this;
		facebookBean = new FacebookBean();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set before the loop, so a runnable that calls runOnResume runs at once instead of adding
		// to the list being iterated.
		resumed = true;
		for (Runnable runnable : resumeRunnables) {
			runnable.run();
		}
		resumeRunnables.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
}
