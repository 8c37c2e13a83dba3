/*
 * Robolectric tests that drive AdsViewHandler's static entry points against a running
 * ShiritoriTouchActivity. They check the views, dialogs, started intents, preferences and log
 * lines that result. Each test begins with Game.start, which clears AdsViewHandler's static
 * controller. Each call is followed by Game.idle, so whatever it posted to the main looper has run
 * before the checks. Game.idle runs only tasks already due, so the start's AID dialog, delayed
 * three seconds, stays out of the dialog counts unless a test advances the clock.
 */
package jp.co.cyvabex.LululoloShiritori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsViewHandlerTest {

	/**
	 * Titles of the dialogs an interstitial from any of the three networks shows; the tests accept
	 * any of them.
	 */
	private static final List<String> INTERSTITIALS = Arrays.asList("AID", "CrossRoad", "i-mobile");

	@Test
	public void transBannerShowsHidesAndOpensLinksOutside() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.top_banner_frame);
		WebView banner = (WebView) frame.getChildAt(0);
		// Stopping first makes the GONE check independent of the banner's state after start.
		AdsViewHandler.stopTransAdsView();
		Game.idle();
		assertEquals(View.GONE, banner.getVisibility());
		AdsViewHandler.startTransAdsView();
		Game.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		// true means the banner does not load the link itself; instead the activity starts an
		// ACTION_VIEW intent for the same URL.
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://localhost/ad"));
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://localhost/ad", link.getDataString());
		// A load error, here code -2 for a host that cannot be found, must remove the banner from
		// its frame, not just hide it.
		shadowOf(banner).getWebViewClient().onReceivedError(banner, -2, "no host", "http://localhost/ad");
		assertEquals(0, frame.getChildCount());
	}

	@Test
	public void imobileBannerIsOneStartedAdViewOf50dpInTheFooterUntilStopped() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		ViewGroup footer = (ViewGroup) activity.findViewById(R.id.ad_footer);
		AdsViewHandler.startImobileAdsView();
		// A second start must not add a second AdView, so the footer holds exactly one child.
		AdsViewHandler.startImobileAdsView();
		Game.idle();
		assertEquals(1, footer.getChildCount());
		AdView banner = (AdView) footer.getChildAt(0);
		float density = activity.getResources().getDisplayMetrics().density;
		// 50dp rounded to pixels: at density 1.0 this is 50, at 1.5 it is (int) 75.5 = 75.
		assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
		// The logged start carries 5, and the stop below must carry the same.
		assertEquals("AdView start 5", Game.lastLog("imobile"));

		AdsViewHandler.stopImobileAdsView();
		Game.idle();
		assertEquals("AdView stop 5", Game.lastLog("imobile"));
		assertEquals(0, footer.getChildCount());
	}

	@Test
	public void lululoloPageOpensInAViewer() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		AdsViewHandler.openRururoroUrl();
		Game.idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The whole link, query included, is compared, so any change to the handler's URL must be
		// made here too.
		assertEquals("http://www.ccform.biz/click/?clid=124&cpid=1018&gpccid=18513&guid=on", page.getDataString());
	}

	@Test
	public void amoadGameWallIsStarted() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		AdsViewHandler.showAmoadGameAds();
		Game.idle();
		assertEquals(AMoAdSdkWallActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void crossRoadWallShowsFromBothCalls() throws Exception {
		Game.start();
		AdsViewHandler.startAdcropsView();
		AdsViewHandler.startCrossRoadWall();
		Game.idle();
		// Entry 0 is the sendConversion logged during start, so entries 1 and 2 come from the two
		// calls, which both show the same wall.
		assertEquals(Arrays.asList("show wall cross_road_id", "show wall cross_road_id"),
				Game.logs("CrossRoad").subList(1, 3));
	}

	@Test
	public void crossRoadInterstitialIsShown() throws Exception {
		Game.start();
		AdsViewHandler.startCrossRoadIntstitl();
		Game.idle();
		assertEquals("show interstitial cross_road_id", Game.lastLog("CrossRoad"));
		// The interstitial must be on screen, not only logged.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void gameFeatWallIsShown() throws Exception {
		Game.start();
		AdsViewHandler.startGFView();
		Game.idle();
		assertEquals("GameFeat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void analyticsSendsTheScreenAndTheTapEvent() throws Exception {
		Game.start();
		AdsViewHandler.startGAView("Title");
		Game.idle();
		// The logged map holds the screen name and then the app-view hit type.
		assertEquals("send {screenName=Title, hitType=appview}", Game.lastLog("EasyTracker"));
		AdsViewHandler.startGAEvent("Menu", "Start");
		Game.idle();
		// The action is a fixed tap text, not the second argument, which becomes the label; value
		// stays null.
		assertTrue(Game.lastLog("EasyTracker")
				.endsWith("hitType=event, category=Menu, action=ボタンタップ, label=Start, value=null}"));
	}

	@Test
	public void startAidImageShowsAnInterstitialEverySecondCallAndPauseEveryCall() throws Exception {
		Game.start();
		// shownAfterEachCall[i] is the dialog count after call i. Calls 0 to 2 are startAidImage,
		// and calls 3 and 4 are pauseImobilePop.
		int[] shownAfterEachCall = new int[5];
		for (int call = 0; call < 5; call++) {
			if (call < 3) {
				AdsViewHandler.startAidImage();
			} else {
				AdsViewHandler.pauseImobilePop(call);
			}
			Game.idle();
			shownAfterEachCall[call] = ShadowDialog.getShownDialogs().size();
			if (shownAfterEachCall[call] > 0) {
				// Whichever network served it, the newest dialog must be one of the three
				// interstitials.
				assertTrue(INTERSTITIALS.contains(title(ShadowAlertDialog.getLatestAlertDialog())));
			}
		}
		// Trace: the first startAidImage shows one, the second none, the third one more, and each
		// pauseImobilePop adds one.
		assertEquals("[1, 1, 2, 3, 4]", Arrays.toString(shownAfterEachCall));
	}

	@Test
	public void exitShowsOneExitAdStoresItsFlagAndEndsTheGameWhenItCloses() throws Exception {
		Map<String, Boolean> storedFlag = new HashMap<String, Boolean>();
		// The network is picked at random: start again until each has been seen.
		for (int run = 0; run < 300 && storedFlag.size() < 3; run++) {
			ShiritoriTouchActivity activity = Game.start();
			// The start's own AID dialog comes first, so that no earlier start's is counted below.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			ShadowDialog.reset();
			SharedPreferences preferences = activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
			// Cleared so that contains() below tells whether this exit wrote the flag.
			preferences.edit().clear().commit();
			AdsViewHandler.exitAidView();
			Game.idle();
			// Exactly one exit ad per exit, whichever network is picked.
			assertEquals(1, ShadowDialog.getShownDialogs().size());
			AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
			// null records that the network stored no flag at all.
			storedFlag.put(title(ad), preferences.contains("isAdModExit")
					? preferences.getBoolean("isAdModExit", false) : null);
			// The game must keep running while the ad is open and end only once it is dismissed.
			assertFalse(activity.isFinishing());
			ad.dismiss();
			Game.idle();
			assertTrue(activity.isFinishing());
		}
		Map<String, Boolean> expected = new HashMap<String, Boolean>();
		// AID stores false, i-mobile true and CrossRoad nothing, so the map tells the three exits
		// apart.
		expected.put("AID", false);
		expected.put("CrossRoad", null);
		expected.put("i-mobile", true);
		assertEquals(expected, storedFlag);
	}

	@Test
	public void imobileIconsStartInTheirFramesAndStop() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		AdsViewHandler.startImobileIcon();
		Game.idle();
		assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_icon_left_frame)).getChildAt(0) instanceof AdIconView);
		// The bottom-left frame gets one icon of 48; the game-over frame below gets four icons of
		// 43 with another gravity.
		assertTrue(Game.logs("imobile").contains("AdIconView create 6 1 icons of 48 gravity 5"));
		AdsViewHandler.startGameOverImobileIcon();
		Game.idle();
		assertTrue(((ViewGroup) activity.findViewById(R.id.icon_gameover_frame)).getChildAt(0) instanceof AdIconView);
		assertTrue(Game.logs("imobile").contains("AdIconView create 6 4 icons of 43 gravity 17"));
		AdsViewHandler.stopImobileIcon();
		Game.idle();
		assertEquals("AdIconView stop", Game.lastLog("imobile"));
	}

	@Test
	public void amoadGameOverButtonGetsTheTriggerOnceShowsAndHides() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		WebView button = (WebView) activity.findViewById(R.id.webviewBtn);
		AdsViewHandler.startAmoadGamesBtnAdv();
		Game.idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		assertNotNull(shadowOf(button).getLastLoadData());
		AdsViewHandler.stopAmoadGamesBtnAdv();
		Game.idle();
		assertEquals(View.INVISIBLE, button.getVisibility());
		AdsViewHandler.startAmoadGamesBtnAdv();
		Game.idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		// Although the button was started twice, the trigger was requested once, so a restart only
		// shows the loaded button again.
		assertEquals(Arrays.asList("showTrigger amoadgame_icon_id"), Game.logs("AMoAd"));

		// A new activity in the same process gets its own button loaded.
		activity = Robolectric.buildActivity(ShiritoriTouchActivity.class).setup().get();
		AdsViewHandler.startAmoadGamesBtnAdv();
		Game.idle();
		assertNotNull(shadowOf((WebView) activity.findViewById(R.id.webviewBtn)).getLastLoadData());
	}

	@Test
	@Config(qualifiers = "w600dp-h1200dp-mdpi")
	public void amoadGameOverButtonIsTheOneForTheScreenHeight() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		AdsViewHandler.startAmoadGamesBtnAdv();
		Game.idle();
		WebView button = (WebView) activity.findViewById(R.id.webviewBtn1200);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertNotNull(shadowOf(button).getLastLoadData());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.webviewBtn).getVisibility());
	}

	@Test
	public void imobileButtonWallShowsTheButtonSpot() throws Exception {
		Game.start();
		AdsViewHandler.startImobileBtnWall();
		Game.idle();
		assertEquals("spot 4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void versionNameIsTheManifests() {
		// The expected value is the test manifest's versionName.
		assertEquals("1.0", AdsViewHandler.getVersionName(RuntimeEnvironment.getApplication()));
	}

	/**
	 * Title of a dialog as Robolectric's shadow recorded it.
	 */
	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}
}
