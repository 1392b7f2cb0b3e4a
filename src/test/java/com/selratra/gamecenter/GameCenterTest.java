/*
 * Checks with Robolectric how GameCenter starts and behaves. A browsable VIEW link must resolve to
 * it and leave the link's query string in Util, while a start from the launcher keeps whatever
 * query string was stored before. Regaining window focus must restore the decor view's system UI
 * flags, and back must not finish the activity.
 */
package com.selratra.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.selratra.base.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

	private View decor(GameCenter activity) {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void browserLinkStartsTheGame() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.butterflyfish.dummy://open?a=1&b=2"));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// The intent is resolved through the package manager with no flags, so this fails unless a
		// manifest filter for this link's scheme picks GameCenter.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(GameCenter.class.getName(), info.activityInfo.name);

		// Making the intent explicit lets buildActivity launch the resolved activity with the link
		// still attached as its data.
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		GameCenter activity = Robolectric.buildActivity(GameCenter.class, intent).setup().get();
		// Only the part after "?" is expected, without the scheme or host.
		assertEquals("a=1&b=2", Util.getBrowserQueryString());
		assertEquals(0x1706, decor(activity).getSystemUiVisibility());
		// setup() has run onCreate, so the static handle must now point at this instance.
		assertSame(activity, GameCenter.getContext());
	}

	@Test
	public void launcherStartKeepsQueryString() {
		// Util's value is static and outlives activities, so a start without a link must leave it
		// untouched.
		Util.setBrowserQueryString("a=1");
		Robolectric.buildActivity(GameCenter.class).setup();
		assertEquals("a=1", Util.getBrowserQueryString());
	}

	@Test
	public void barsHiddenWhenFocusReturns() {
		GameCenter activity = Robolectric.buildActivity(GameCenter.class).setup().get();
		decor(activity).setSystemUiVisibility(0);
		// Losing focus leaves the flags as they are; the test expects only regained focus to
		// restore them.
		activity.onWindowFocusChanged(false);
		assertEquals(0, decor(activity).getSystemUiVisibility());
		activity.onWindowFocusChanged(true);
		assertEquals(0x1706, decor(activity).getSystemUiVisibility());
	}

	@Test
	public void backSendsTaskBack() {
		GameCenter activity = Robolectric.buildActivity(GameCenter.class).setup().get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
