/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: there is no GL thread,
 * so runOnGLThread runs the Runnable at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	/**
	 * Runs at once; cocos2d-x queues it on the GL thread.
	 */
	public void runOnGLThread(final Runnable runnable) {
		runnable.run();
	}
}
