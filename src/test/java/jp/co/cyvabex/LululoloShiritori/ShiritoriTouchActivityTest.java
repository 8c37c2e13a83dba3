package jp.co.cyvabex.LululoloShiritori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShiritoriTouchActivityTest {

	@Test
	public void startSetsUpTheAdsAndShowsTheAidTextAdThreeSecondsLater() throws Exception {
		Game.connect();
		ShiritoriTouchActivity activity = Game.start();

		assertNotNull(activity.findViewById(R.id.ad_footer));
		FrameLayout banner = (FrameLayout) activity.findViewById(R.id.top_banner_frame);
		WebView trans = (WebView) banner.getChildAt(0);
		assertEquals(activity.getString(R.string.trans_url), shadowOf(trans).getLastLoadedUrl());
		assertTrue(Game.logs("CrossRoad").contains("sendConversion cross_road_id"));
		assertEquals(2, Game.logs("imobile").stream().filter(m -> m.startsWith("start ")).count());

		assertEquals(null, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog aid = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(aid.isShowing());
		assertEquals("PLAIN_TEXT", shadowOf(aid).getMessage().toString());
		assertFalse(shadowOf(aid).isCancelable());
	}
}
