/*
 * Robolectric tests for ShiritoriTouchActivity's startup, lifecycle, status check, sharing,
 * ranking and network checks. Most tests start through Game.start and read results from started
 * intents, shown dialogs and log tags. The status test runs a local StatusServer on status_url's
 * port. It holds AsyncTask work in a paused executor, so each fetch runs only when asked.
 */
package jp.co.cyvabex.LululoloShiritori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kayac.lobi.ranking.sdk.activity.RankingActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Arrays;

import jp.co.cyvabex.LululoloShiritori.faceBook.FaceBookActivity;
import jp.co.cyvabex.LululoloShiritori.twitter.TwitterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import statusserver.StatusServer;

@RunWith(RobolectricTestRunner.class)
public class ShiritoriTouchActivityTest {

	/**
	 * The space and the ampersand show the encoding: they must become %20 and %26.
	 */
	private static final String MESSAGE = "Score 12 & more";

	@Test
	public void startSetsUpTheAdsAndShowsTheAidTextAdThreeSecondsLater() throws Exception {
		ShiritoriTouchActivity activity = Game.start();

		assertNotNull(activity.findViewById(R.id.ad_footer));
		FrameLayout banner = (FrameLayout) activity.findViewById(R.id.top_banner_frame);
		WebView trans = (WebView) banner.getChildAt(0);
		assertEquals(activity.getString(R.string.trans_url), shadowOf(trans).getLastLoadedUrl());
		// Startup sends the CrossRoad conversion, starts two i-mobile spots and activates
		// GameFeat.
		assertTrue(Game.logs("CrossRoad").contains("sendConversion cross_road_id"));
		assertTrue(Game.logs("imobile").containsAll(Arrays.asList("start 3", "start 4")));
		assertTrue(Game.logs("GameFeat").contains("activateGF true true true"));

		// No dialog yet: the AID text ad is delayed three seconds, and only idleFor advances the
		// clock that far.
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog aid = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(aid.isShowing());
		assertEquals("PLAIN_TEXT", shadowOf(aid).getMessage().toString());
		// It must not be cancelable, so the back key cannot dismiss it.
		assertFalse(shadowOf(aid).isCancelable());
	}

	@Test
	public void lifecycleDrivesAnalyticsMusicAndPushAndDestroyEndsTheProcess() {
		ActivityController<ShiritoriTouchActivity> game =
				Robolectric.buildActivity(ShiritoriTouchActivity.class).setup();
		// The launch intent is handed to Konect at create.
		assertTrue(Game.logs("Konect").contains("processIntent " + game.get().getIntent()));
		game.pause();
		assertEquals("pauseBackgroundMusic", Game.lastLog("Cocos2dxHelper"));
		game.resume();
		assertEquals("resumeBackgroundMusic", Game.lastLog("Cocos2dxHelper"));
		// Robolectric needs pause before stop; stop logs the analytics activityStop.
		game.pause().stop();
		assertEquals("activityStop ShiritoriTouchActivity", Game.lastLog("EasyTracker"));
		game.destroy();
		// Destroy kills the game's own process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void adShouldHideIsOneOnlyWhileTheLastStatusReceivedIsOne() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		// The server must listen where status_url points, so its port is read from that string.
		int port = Uri.parse(activity.getString(R.string.status_url)).getPort();
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work now waits in this executor until runAll, so each fetch happens at a known
		// point.
		ShadowPausedAsyncTask.overrideExecutor(background);

		// No server yet: the fetch fails and the initial 0 stays.
		assertEquals(0, adShouldHideAfterAFetch(background));
		// The server answers "1" only for code SG0061, so the app must request that code.
		HttpServer server = StatusServer.start(port, "SG0061", "1");
		assertEquals(1, adShouldHideAfterAFetch(background));
		server.stop(0);
		// With the server gone the fetch fails, and the last received 1 is kept.
		assertEquals(1, adShouldHideAfterAFetch(background));
		server = StatusServer.start(port, "SG0061", "2");
		try {
			// Only a status of 1 hides ads: a received 2 gives 0.
			assertEquals(0, adShouldHideAfterAFetch(background));
		} finally {
			// Stopped in finally so a failed check does not leave the port bound for later tests.
			server.stop(0);
		}
	}

	@Test
	public void twitterShareOpensTheTweetPageWithTheMessage() throws Exception {
		assertEquals("https://twitter.com/intent/tweet?text=Score%2012%20%26%20more",
				sharePage(() -> ShiritoriTouchActivity.sendTwitter(MESSAGE), TwitterActivity.class));
	}

	@Test
	public void facebookShareOpensTheSharerPageForTheGameWithTheMessage() throws Exception {
		// u is this package's Play Store page, encoded whole, followed by the encoded quote.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fplay.google.com%2Fstore"
				+ "%2Fapps%2Fdetails%3Fid%3Djp.co.cyvabex.LululoloShiritori&quote=Score%2012%20%26%20more",
				sharePage(() -> ShiritoriTouchActivity.sendFacebook(MESSAGE), FaceBookActivity.class));
	}

	@Test
	public void appsPageShowsAppsUrlInAWebView() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		AdsViewHandler.openShibusanWebAct();
		Game.idle();
		Intent apps = shadowOf(activity).getNextStartedActivity();
		// openShibusanWebAct launches the in-app WebView screen, not a browser.
		assertEquals(AppsWebViewActivity.class.getName(), apps.getComponent().getClassName());

		AppsWebViewActivity page = Robolectric.buildActivity(AppsWebViewActivity.class, apps).setup().get();
		// setContentView put the WebView straight under the content frame as its first child.
		WebView webView = (WebView) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page.getString(R.string.apps_url), shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void rankingOpensLobiOnItsFirstPage() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		ShiritoriTouchActivity.LobiGetRanking();
		Intent ranking = shadowOf(activity).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
		// The default -1 makes a missing extra fail, so page 0 must really be sent.
		assertEquals(0, ranking.getIntExtra("EXTRA_PAGE", -1));
	}

	@Test
	public void scoreIsSentToTheHighScoreRankingAndTheAnswerLogged() throws Exception {
		Game.start();
		ShiritoriTouchActivity.LobiSendScore(1234);
		// The score reaches the high_score ranking unchanged, and the callback's log line under
		// CALL reports status 0.
		assertEquals(Arrays.asList("sendRanking high_score 1234"), Game.logs("LobiAPI"));
		assertTrue(Game.logs("CALL").contains("0    success-----------LululoloNoujo_score"));
	}

	@Test
	public void checkNetworkIsTrueOnlyForAConnectedNetwork() throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		assertTrue(ShiritoriTouchActivity.checkNetwork(activity));
		// A null context gives false rather than throwing.
		assertFalse(ShiritoriTouchActivity.checkNetwork(null));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that exists but is still connecting counts as not connected.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(ShiritoriTouchActivity.checkNetwork(activity));
		Game.goOffline();
		assertFalse(ShiritoriTouchActivity.checkNetwork(activity));
	}

	@Test
	public void offlineEachNetworkCheckShowsItsErrorDialogAndStartsNothing() throws Exception {
		// Offline before the start, so the start adds no banner either.
		Game.goOffline();
		ShiritoriTouchActivity activity = Game.start();
		assertEquals(0, ((FrameLayout) activity.findViewById(R.id.top_banner_frame)).getChildCount());

		String offline = "インターネットに接続されていません。";
		Runnable[] calls = {() -> ShiritoriTouchActivity.sendTwitter(MESSAGE),
				() -> ShiritoriTouchActivity.sendFacebook(MESSAGE), AdsViewHandler::openShibusanWebAct,
				ShiritoriTouchActivity::LobiGetRanking, AdsViewHandler::openRururoroUrl,
				AdsViewHandler::showAmoadGameAds, AdsViewHandler::startGFView};
		String[] messages = {"Twitterに接続できません。ネットワークの状態を確認してください。",
				"Facebookに接続できません。ネットワークの状態を確認してください。",
				"渋三あっぷすに接続できません。ネットワークの状態を確認してください。", offline, offline, offline, offline};
		// Each call must add exactly one dialog. The first three messages name Twitter, Facebook
		// and the apps page; the rest share one offline message.
		for (int i = 0; i < calls.length; i++) {
			calls[i].run();
			Game.idle();
			assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
			assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		// None of the calls started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// GameFeat's wall was never shown.
		assertFalse(Game.logs("GameFeat").contains("show"));
	}

	/** Shares as the game does, then runs the share activity: the page it opened, after it finished. */
	private static String sharePage(Runnable share, Class<? extends Activity> shareActivity) throws Exception {
		ShiritoriTouchActivity activity = Game.start();
		share.run();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(shareActivity.getName(), intent.getComponent().getClassName());
		// Only create is run: the share activity does its work there and finishes.
		Activity sharing = Robolectric.buildActivity(shareActivity, intent).create().get();
		Intent page = shadowOf(sharing).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(sharing.isFinishing());
		return page.getDataString();
	}

	private static int adShouldHideAfterAFetch(PausedExecutorService background) {
		// Background work from this first call runs in runAll, and idle delivers its result on the
		// main thread, so only the second call sees it.
		ShiritoriTouchActivity.adShouldHide();
		background.runAll();
		Game.idle();
		return ShiritoriTouchActivity.adShouldHide();
	}
}
