/*
 * Runs the game's ads and analytics through one Handler. The constructor sets up each ad SDK,
 * attaches a top banner web view and then creates the static mHandler. Each public static method
 * only posts a Message, and the handler runs one switch case for its what code. Those cases show
 * or hide ad views, open walls, interstitials or outside pages, and send analytics hits. Cases
 * that leave the app first check the connection with checkNetwork. Static fields tie the static
 * entry points, the handler and the interstitial helpers together, so an AdsViewHandler must be
 * constructed before any static method is called.
 */
package jp.co.cyvabex.LululoloShiritori;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdIconViewParams;
import jp.co.imobile.android.AdView;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.cyvabex.crossroad.CrossRoad;
import jp.live_aid.aid.AdController;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsViewHandler {
	
		/**
		 * Message what codes, grouped in tens per feature. handleMessage switches on them, so
		 * every value must stay distinct from the others; a new code also needs its own case
		 * there.
		 */
		protected static final int TRANSADS_VIEW_START = 1;
		protected static final int TRANSADS_VIEW_STOP = 2;
		protected static final int IMOBILE_VIEW_START = 11;
		protected static final int IMOBILE_VIEW_STOP = 12;
		protected static final int RURURORO_URL_START = 21;
		protected static final int GF_VIEW_START = 31;
		protected static final int AMOADGAME_VIEW_START = 51;
		protected static final int ADCROPS_VIEW_START = 41;
		protected static final int GA_VIEW_START = 61;
		protected static final int GA_EVENT_START = 62;
		
		protected static final int AID_VIEW_START = 71;
		protected static final int AID_VIEW_EXIT = 72;
		protected static final int PAUSE_IMOBILE_POP = 73;
		protected static final int ICON_ADV_START = 81;
		protected static final int ICON_GAMEOVER_ADV = 82;
		protected static final int ICON_ADV_STOP = 83;
		protected static final int GAMEOVER_BTN_AMOAD_START = 84;
		protected static final int GAMEOVER_BTN_AMOAD_STOP = 85;
		
		protected static final int SHIBUSANWEB = 93;
		protected static final int IMOBILE_BTN_WALL = 101;
		protected static final int CROSSROAD_INTER_START = 201;
		protected static final int CROSSROAD_WALL_START = 202;
		
		/**
		 * Static, so the static start and stop methods reach it. The constructor clears it, and it is
		 * non-null once this handler has loaded a button view.
		 */
		private static WebView webview_btnAdv = null;
		/**
		 * Static, so it is built once by setUpAidAdController and reused by later handler
		 * instances. It stays null if the AdController constructor throws.
		 */
		private static AdController _adController;
		private static GameFeatAppController gfAppController;
		private ViewGroup adLayout;
		private boolean isFirstAid;
		private Boolean pauseFlag;
		private FrameLayout mFramelayout;
		private WebView webView=null;
		private LinearLayout iconGroup,footerAd;
		private AlertDialog alert;
		private static SharedPreferences preferences;
		private static EasyTracker easyTracker;
		public static String highScore;
		private int overAidNum,pauseNum;
		private static CrossRoad csController;
		/**
		 * The constructor resets it to 0, and every AID_VIEW_START message adds one to it. Only
		 * even values lead to an interstitial.
		 */
		private static int interstitialCount;
		
	
		
		/**
		 * Carries the screen name in Message.obj for GA_VIEW_START. The handler casts obj to this
		 * type, so any sender of that code must attach one.
		 */
		public static class SetGAViewMessage {
			public String viewName;
			public SetGAViewMessage (String vName) {
				viewName = vName;
			}
		}
		
		/**
		 * Carries the data for GA_EVENT_START. In the hit it builds, category becomes the event
		 * category and action becomes the event label; the event action slot gets a fixed string.
		 */
		public static class SetGAEventMessage {
			public String category;
			public String action;
			public SetGAEventMessage (String cName, String aName) {
				category = cName;
				action = aName;
			}
		}
		
		private AdView imobileAdView;
		
		/**
		 * ICON_ADV_START and ICON_GAMEOVER_ADV both store their view in adIcon, so starting one
		 * stops the view the other created. ICON_ADV_STOP clears both fields.
		 */
		private static AdIconView adIcon = null,adIcon1 = null;
		private static int iconPositionY = 0;
		
		/**
		 * Opened with ACTION_VIEW by RURURORO_URL_START, after the network check passes.
		 */
		private String lululolo_url = "http://www.ccform.biz/click/?clid=124&cpid=1018&gpccid=18513&guid=on";
		private Activity mActivity;
		/**
		 * Static, so the static entry points can post to it. Each constructor call replaces it,
		 * and it stays null until the first constructor call reaches its end.
		 */
		protected static Handler mHandler;
		
		// アイコンボタン押下時にウォールを表示
		private View.OnClickListener iconButtonOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// csController is set by the constructor, so this listener depends on a
				// constructed handler.
				csController.showWall(mActivity);
			}
		};
		
		/**
		 * Order matters here. The inflated ads layout is attached to the content frame first, so
		 * later findViewById lookups by adTransInit and the handler cases also search its views.
		 * setUpAidAdController must run before the _adController calls that follow. mHandler is
		 * assigned last.
		 */
		public AdsViewHandler(Cocos2dxActivity activity){
			mActivity=activity;
			preferences = mActivity.getSharedPreferences( "PREFERENCE", Context.MODE_PRIVATE );
			
			easyTracker = EasyTracker.getInstance(mActivity);
			easyTracker.activityStart(mActivity);
			mFramelayout = (FrameLayout) mActivity.findViewById( android.R.id.content );
			
			adLayout = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.ads_layout, null);
			mFramelayout.addView(adLayout );
			// A second constructor call finds _adController already set and keeps the existing
			// controller instead of building a new one.
			setUpAidAdController();
			isFirstAid=true;
			// ここが超重要初期化処理だから!(^^！)
			_adController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
			_adController.startPreloading();
			
			// Unlike _adController, this controller is rebuilt and activated again on every
			// constructor call.
			gfAppController = new GameFeatAppController();
			gfAppController.activateGF(mActivity, true, true, true);
			// トランス広告初期化処理
			adTransInit();
			// imobile広告初期化処理
			// スポットの登録
			ImobileSdkAd.registerSpot(mActivity,mActivity.getResources().getString(R.integer.imobile_publisher_id),mActivity.getResources().getString(R.integer.imobile_media_id),mActivity.getResources().getString(R.integer.imobile_img_spot_id));
			// 広告の取得を開始
			ImobileSdkAd.start(mActivity.getResources().getString(R.integer.imobile_img_spot_id));
			
			// ICON WALL BUTTONS
			ImobileSdkAd.registerSpot(mActivity,mActivity.getResources().getString(R.integer.imobile_publisher_id),mActivity.getResources().getString(R.integer.imobile_media_id),mActivity.getResources().getString(R.integer.imobile_btn_adv_spot_id));
			// 広告の取得を開始
			ImobileSdkAd.start(mActivity.getResources().getString(R.integer.imobile_btn_adv_spot_id));
			
			// クロスエース記入初期化処理
			csController = new CrossRoad(mActivity, mActivity.getString(R.string.cross_road_id));
			// Replaces any earlier static CrossRoad and sends a conversion at once, so each
			// constructor call sends one.
			csController.sendConversion(mActivity);
			
			// Restarts the alternation, so the first AID_VIEW_START after construction shows an
			// interstitial.
			interstitialCount=0;
			// Clearing it makes the next GAMEOVER_BTN_AMOAD_START take the full setup path and
			// call showTrigger again.
			webview_btnAdv = null;
			
			// This Handler binds to the looper of the thread running the constructor. The runnable
			// switches the style to POPUP_IMAGE only after its showDialog call, so the PLAIN_TEXT
			// style set above is still current when that first dialog is requested.
			Handler handlerTimer = new Handler();
			handlerTimer.postDelayed(new Runnable() {
				public void run() {
					pauseFlag=false;
					_adController.showDialog(AdController.DialogType.ON_DEMAND);
					_adController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
				}
			}, 3000);// 3秒後に実行
			
			// Every case runs on this handler's looper thread, whatever thread called the static
			// method that posted the message. View changes here therefore happen on that one
			// thread, one message at a time, in posting order.
			mHandler = new Handler() {
				
				@Override
			    public void handleMessage(Message msg) {
			    	DisplayMetrics metrics;
					float size_width,size_height;
			    	// Codes with no case fall through to super.handleMessage. The cases that fail
			    	// their network check return early and skip that call.
			    	switch(msg.what){
			    		case CROSSROAD_WALL_START:
			    			csController.showWall(mActivity);
			    			break;
			    		case CROSSROAD_INTER_START:
			    			csController.showInterstitial(mActivity);
			    			break;
			    			
		    			case AMOADGAME_VIEW_START:
		    				// With no connection, an error dialog with a single close button is
		    				// shown, and the return stops the wall activity from starting.
		    				if(!checkNetwork(mActivity)){
		    					new AlertDialog.Builder(mActivity)
		    						.setTitle("通信エラー")
		    						.setMessage("インターネットに接続されていません。")
		    						.setPositiveButton("閉じる",new DialogInterface.OnClickListener() {
		    							@Override
		    							public void onClick(DialogInterface dialog, int which) {
		    								// OKボタン押されたときの処理

		    							dialog.dismiss();
		    						}
		    					}).create().show();
		    					
		    					return;
		    				}
		    				Intent intent = new Intent(mActivity,AMoAdSdkWallActivity.class);
		    				mActivity.startActivity(intent);
		    				break;
			    		// Opens lululolo_url through ACTION_VIEW, so the system picks the app that
			    		// shows it. The network check works the same way as in
			    		// AMOADGAME_VIEW_START.
			    		case RURURORO_URL_START:
			    			if(!checkNetwork(mActivity)){
			    				new AlertDialog.Builder(mActivity)
			    					.setTitle("通信エラー")
			    					.setMessage("インターネットに接続されていません。")
			    					.setPositiveButton("閉じる",new DialogInterface.OnClickListener() {
			    						@Override
			    						public void onClick(DialogInterface dialog, int which) {
			    								// OKボタン押されたときの処理

			    						dialog.dismiss();
			    					}
			    					}).create().show();
			    				
			    				return;
			    			}
			    			Intent mI = new Intent(Intent.ACTION_VIEW,Uri.parse(lululolo_url));
			    			mActivity.startActivity(mI);
				    		break;
			    			
		    			// Toggles the banner built by adTransInit. GONE also gives up the banner's
		    			// layout space, which INVISIBLE would keep. If adTransInit or a load error
		    			// removed the banner from its frame, only the visibility of the detached
		    			// view changes.
		    			case TRANSADS_VIEW_START:
		    				webView.setVisibility(View.VISIBLE);
		    				break;
		    			case TRANSADS_VIEW_STOP:
		    				webView.setVisibility(View.GONE);
		    				break;
		    			// Any current banner is stopped and detached first, so repeated starts
		    			// leave at most one i-mobile banner in the footer.
		    			case IMOBILE_VIEW_START:
		    				if(imobileAdView!=null){
		    					imobileAdView.setVisibility(View.INVISIBLE);
		    					imobileAdView.stop();
		    					((ViewGroup) imobileAdView.getParent()).removeView(imobileAdView);
		    					imobileAdView = null;
		    				}
		    				imobileAdView=AdView.create(
		    								mActivity,
		    								mActivity.getResources().getInteger(R.integer.imobile_media_id),
		    								mActivity.getResources().getInteger(R.integer.imobile_long_spot_id)
		    								);
		    						// 端末のDisplayMetricsを取得します。
		    						DisplayMetrics metricA = new DisplayMetrics();
		    						// Window Managerを取得します。
		    						WindowManager windowManagerA = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		    						// Window Managerから端末のディスプレイ情報を取得します。
		    						windowManagerA.getDefaultDisplay().getMetrics(metricA);
		    						ViewGroup layout = (ViewGroup)mActivity.findViewById(R.id.ad_footer);
		    						// Converts 50 dp to pixels, rounded to the nearest pixel. At
		    						// density 2.0 this is 50*2.0+0.5 = 100.5, truncated to 100; at
		    						// density 1.5 it is 75.5, truncated to 75. The width wraps the
		    						// content.
		    						int height = (int) (50 * metricA.density + 0.5f);
		    						
		    						layout.addView(imobileAdView,new ViewGroup.LayoutParams(
		    								ViewGroup.LayoutParams.WRAP_CONTENT,
		    								height));
		    						imobileAdView.start();
		    						
		    				break;
		    			case IMOBILE_VIEW_STOP:
		    				// Does nothing when no banner exists. Otherwise it repeats the
		    				// teardown used in IMOBILE_VIEW_START and clears the field, so a later
		    				// start builds a new banner.
		    				if(imobileAdView!=null){
		    					imobileAdView.setVisibility(View.INVISIBLE);
		    					imobileAdView.stop();
		    					((ViewGroup) imobileAdView.getParent()).removeView(imobileAdView);
		    					imobileAdView = null;
		    				}
		    				break;
		    				
		    			case GF_VIEW_START:
		    				// Same connection guard as the other outgoing cases. GameFeat's show
		    				// runs only when the check passes.
		    				if(!checkNetwork(mActivity)){
		    					new AlertDialog.Builder(mActivity)
		    						.setTitle("通信エラー")
		    						.setMessage("インターネットに接続されていません。")
		    						.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
		    							@Override
		    							public void onClick(DialogInterface dialog, int which) {
		    								// OKボタン押されたときの処理

		    							dialog.dismiss();
		    						}
		    					}).create().show();
		    					
		    					return;
		    				}
		    				gfAppController.show(mActivity);
		    				break;
		    			// Shows the same CrossRoad wall as CROSSROAD_WALL_START.
		    			case ADCROPS_VIEW_START:
		    				csController.showWall(mActivity);
		    				break;
		    				
		    			case GA_VIEW_START:
		    				SetGAViewMessage msgViewBody = (SetGAViewMessage) msg.obj;
				    		// The screen name is set on the tracker before the app view hit is
				    		// sent, so the hit carries that name. The name also stays set for
				    		// later hits from this tracker.
				    		easyTracker.set( Fields.SCREEN_NAME,msgViewBody.viewName);
				    		easyTracker.send( MapBuilder.createAppView().build());
		    				break;
		    			case GA_EVENT_START:
		    				SetGAEventMessage msgEventBody = (SetGAEventMessage) msg.obj;
			                // Every event uses the fixed action string, with msgEventBody.action
			                // sent as the label and no value.
			                easyTracker.send(MapBuilder.createEvent(msgEventBody.category,
			                							"ボタンタップ",
			                							msgEventBody.action,
			                							null)
					        .build());
		    				break;
		    				
		    			case AID_VIEW_START:
		    				// Shows an interstitial only when the count is even. For example, the
		    				// first four calls see counts 0, 1, 2 and 3, so only the first and
		    				// third calls show one.
		    				if(interstitialCount%2==0){
		    					showInterstitial();
		    				}
		    				interstitialCount++;
		    				break;
		    			case AID_VIEW_EXIT:
		    				showInterstitialExit();
		    				break;
		    			// Shows an interstitial on every message, without the alternation used for
		    			// AID_VIEW_START.
		    			case PAUSE_IMOBILE_POP:
		    					showInterstitial();
		    				break;
		    			case GAMEOVER_BTN_AMOAD_START:
		    				 // 端末のDisplayMetricsを取得します。
		    				metrics = new DisplayMetrics();
		    				// Window Managerを取得します。
		    				WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		    				// Window Managerから端末のディスプレイ情報を取得します。
		    				windowManager.getDefaultDisplay().getMetrics(metrics);
		    				// 端末の初期方向に依存する値を取得します。
		    				size_width = metrics.widthPixels;
		    				// These are raw pixel sizes, so the height below includes the current
		    				// orientation. The value is logged before the branch choice.
		    				size_height = metrics.heightPixels;
		    				// The branches below compare the height exactly: 1776, 1200, 1184 and
		    				// 854 each have their own button view, and any other height uses
		    				// webviewBtn. For example, a 1280-pixel height takes the final else
		    				// branch.
		    				Log.i("CALL","size = "+size_width+" + "+size_height);
		    				
		    				// 1776
		    				if(size_height==1776){
		    					// A non-null static webview_btnAdv means showTrigger has already
		    					// run for this handler. In that case the view is only made visible
		    					// again, without a second load.
		    					if(webview_btnAdv != null){
			    					// 既にインプレッションしてあるやつなので、とりま、表示だけする
			    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1776);
			    					webview_btnAdv.setVisibility(View.VISIBLE);
			    					break;
			    				}
			    				
			    				// First-time setup. The view is configured before showTrigger, so
			    				// the loaded content runs with JavaScript on, no focus, no scroll
			    				// bars and no cache.
			    				webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1776);

			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			    				//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			    				webview_btnAdv.getSettings().setJavaScriptEnabled(true);

			    				//Webview でタッチイベントの取得を行なわせる場合
			    				webview_btnAdv.setFocusable(false);
			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setVerticalScrollBarEnabled(false);
			    				webview_btnAdv.setHorizontalScrollBarEnabled(false);

			    				// LOAD_NO_CACHE together with clearCache(true) keeps showTrigger
			    				// from showing cached content.
			    				webview_btnAdv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    				webview_btnAdv.clearCache(true);

			    				// After this call webview_btnAdv is non-null, so later starts
			    				// reach the show-only path above until the constructor clears the
			    				// field.
			    				AMoAdSdk.showTrigger(mActivity, mActivity.getString(R.string.amoadgame_icon_id), webview_btnAdv);
			    				webview_btnAdv.setVisibility(View.VISIBLE);
		    				}
		    				else
		    				// 1200
		    				if(size_height==1200){
		    					// Same show-only check and setup as the 1776 branch, using the
		    					// 1200 view.
		    					if(webview_btnAdv != null){
			    					// 既にインプレッションしてあるやつなので、とりま、表示だけする
			    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1200);
			    					webview_btnAdv.setVisibility(View.VISIBLE);
			    					break;
			    				}
			    				
			    				webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1200);

			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			    				//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			    				webview_btnAdv.getSettings().setJavaScriptEnabled(true);

			    				//Webview でタッチイベントの取得を行なわせる場合
			    				webview_btnAdv.setFocusable(false);
			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setVerticalScrollBarEnabled(false);
			    				webview_btnAdv.setHorizontalScrollBarEnabled(false);

			    				webview_btnAdv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    				webview_btnAdv.clearCache(true);

			    				AMoAdSdk.showTrigger(mActivity, mActivity.getString(R.string.amoadgame_icon_id), webview_btnAdv);
			    				webview_btnAdv.setVisibility(View.VISIBLE);
		    				}
		    				else
		    				// 1184
		    				if(size_height==1184){
		    					// Same steps as the 1776 branch, using the 1184 view.
		    					if(webview_btnAdv != null){
			    					// 既にインプレッションしてあるやつなので、とりま、表示だけする
			    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1184);
			    					webview_btnAdv.setVisibility(View.VISIBLE);
			    					break;
			    				}
			    				
			    				webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1184);

			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			    				//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			    				webview_btnAdv.getSettings().setJavaScriptEnabled(true);

			    				//Webview でタッチイベントの取得を行なわせる場合
			    				webview_btnAdv.setFocusable(false);
			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setVerticalScrollBarEnabled(false);
			    				webview_btnAdv.setHorizontalScrollBarEnabled(false);

			    				webview_btnAdv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    				webview_btnAdv.clearCache(true);

			    				AMoAdSdk.showTrigger(mActivity, mActivity.getString(R.string.amoadgame_icon_id), webview_btnAdv);
			    				webview_btnAdv.setVisibility(View.VISIBLE);
		    				}
		    				else
		    				// 854
		    				if(size_height==854){
		    					// Same steps as the 1776 branch, using the 854 view.
		    					if(webview_btnAdv != null){
			    					// 既にインプレッションしてあるやつなので、とりま、表示だけする
			    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn854);
			    					webview_btnAdv.setVisibility(View.VISIBLE);
			    					break;
			    				}
			    				
			    				webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn854);

			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			    				//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			    				webview_btnAdv.getSettings().setJavaScriptEnabled(true);

			    				//Webview でタッチイベントの取得を行なわせる場合
			    				webview_btnAdv.setFocusable(false);
			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setVerticalScrollBarEnabled(false);
			    				webview_btnAdv.setHorizontalScrollBarEnabled(false);

			    				webview_btnAdv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    				webview_btnAdv.clearCache(true);

			    				AMoAdSdk.showTrigger(mActivity, mActivity.getString(R.string.amoadgame_icon_id), webview_btnAdv);
			    				webview_btnAdv.setVisibility(View.VISIBLE);
		    				}
		    				else{
		    					// Fallback for every other height. Same steps as the 1776 branch,
		    					// using webviewBtn.
		    					if(webview_btnAdv != null){
			    					// 既にインプレッションしてあるやつなので、とりま、表示だけする
			    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn);
			    					webview_btnAdv.setVisibility(View.VISIBLE);
			    					break;
			    				}
			    				
			    				webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn);

			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			    				//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			    				webview_btnAdv.getSettings().setJavaScriptEnabled(true);

			    				//Webview でタッチイベントの取得を行なわせる場合
			    				webview_btnAdv.setFocusable(false);
			    				//Webview にスクロールバーが存在する場合
			    				webview_btnAdv.setVerticalScrollBarEnabled(false);
			    				webview_btnAdv.setHorizontalScrollBarEnabled(false);

			    				webview_btnAdv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    				webview_btnAdv.clearCache(true);

			    				AMoAdSdk.showTrigger(mActivity, mActivity.getString(R.string.amoadgame_icon_id), webview_btnAdv);
			    				webview_btnAdv.setVisibility(View.VISIBLE);
		    				}
		    				
		    				
		    				
		    				break;
		    			case GAMEOVER_BTN_AMOAD_STOP:
		    				// Each check reassigns webview_btnAdv from findViewById before hiding
		    				// that view, so the next check tests the result of the previous
		    				// lookup. INVISIBLE keeps the layout space. The field is not cleared,
		    				// so a following start only re-shows a view without loading it again.
		    				if(webview_btnAdv != null){
		    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn);
		    					webview_btnAdv.setVisibility(View.INVISIBLE);
		    				}
		    				
		    				if(webview_btnAdv != null){
		    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1776);
		    					webview_btnAdv.setVisibility(View.INVISIBLE);
		    				}
		    				
		    				if(webview_btnAdv != null){
		    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1200);
		    					webview_btnAdv.setVisibility(View.INVISIBLE);
		    				}
		    				
		    				if(webview_btnAdv != null){
		    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn1184);
		    					webview_btnAdv.setVisibility(View.INVISIBLE);
		    				}
		    				
		    				if(webview_btnAdv != null){
		    					webview_btnAdv = (WebView)mActivity.findViewById(R.id.webviewBtn854);
		    					webview_btnAdv.setVisibility(View.INVISIBLE);
		    				}
		    				
		    				break;
		    				
		    			case ICON_ADV_START:
		    				// Builds the bottom icon view; see iconAdvInit.
		    				iconAdvInit();
		    				break;
		    			case ICON_GAMEOVER_ADV:
		    				
		    				
		    				// Stops and drops any adIcon first, then adds a new view to
		    				// icon_gameover_frame with icon size 43, centred, and starts its
		    				// animation.
		    				FrameLayout frame = (FrameLayout) mActivity.findViewById(R.id.icon_gameover_frame);
		    				
		    				AdIconViewParams params = new AdIconViewParams(mActivity);
		    				params.setIconSize(43);
		    				params.setIconGravity(Gravity.CENTER);
		    				if(adIcon != null){
		    					adIcon.setVisibility(View.INVISIBLE);
		    					adIcon.stop();
		    					adIcon=null;
		    				}
		    				adIcon = AdIconView.create(
		    						mActivity,
		    						mActivity.getResources().getInteger(R.integer.imobile_media_id),
		    						mActivity.getResources().getInteger(R.integer.imobile_icon1_spot_id),
		    						4,
		    						params);
		    				
		    				FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams( 
							        FrameLayout.LayoutParams.WRAP_CONTENT , 
							        FrameLayout.LayoutParams.WRAP_CONTENT); 
		    				
							// iconView を Activity に追加します。
							frame.addView(adIcon,pa);
							// アニメーションを開始します。
							adIcon.start();
							
							break;
		    			case ICON_ADV_STOP:
		    				
		    				// Both views are stopped and hidden, and both fields are cleared.
		    				// Neither view is removed from its frame here.
		    				if(adIcon != null){
		    					adIcon.setVisibility(View.INVISIBLE);
		    					adIcon.stop();
		    					adIcon=null;
		    				}
		    				
		    				if(adIcon1 != null){
		    					adIcon1.setVisibility(View.INVISIBLE);
		    					adIcon1.stop();
		    					adIcon1=null;
		    				}
		    				
		    				break;
		    				
		    			case IMOBILE_BTN_WALL:
		    				// Shows the spot that the constructor registered and started for the
		    				// icon wall buttons.
		    				ImobileSdkAd.showAd(mActivity,mActivity.getResources().getString(R.integer.imobile_btn_adv_spot_id));
		    				break;
		    				
		    			case SHIBUSANWEB:
		    				
		    				// Uses its own error title and text. With a connection, it opens
		    				// AppsWebViewActivity inside this app instead of sending an intent to
		    				// an outside app.
		    				if(!checkNetwork(mActivity)){
		    					
		    					new AlertDialog.Builder(mActivity)
		    						.setTitle("接続できません。")
		    						.setMessage("渋三あっぷすに接続できません。ネットワークの状態を確認してください。")
		    						.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
		    							@Override
		    							public void onClick(DialogInterface dialog, int which) {
		    								// OKボタン押されたときの処理

		    							dialog.dismiss();
		    						}
		    					}).create().show();
		    					
		    					return;
		    				}
		    				
		    				Intent itt = new Intent(mActivity,AppsWebViewActivity.class);
		    				mActivity.startActivity(itt);
		    				break;
			    			
			    	}
			    	// Reached after every case except the early returns on network failure.
			    	super.handleMessage(msg);
			    }   
			};
			
		}
		
		/**
		 * Builds a dialog whose OK button adds no action of its own, and keeps it in alert without
		 * showing it.
		 */
		private void initAlertDialog() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert = dialog.create();
		}
		
		/**
		 * Creates the top banner web view. Overview mode with a wide viewport scales the page to
		 * fit the view's width. Link taps are sent to an outside viewer, and a load error detaches
		 * the view.
		 */
		private void adTransInit(){
			webView = new WebView(mActivity);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);

			
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			//Webview で JavaScript を使う場合は setJavaScriptEnabled()で JavaScript を有効化する
			webView.getSettings().setJavaScriptEnabled(true);
			// 広告を表示
			final FrameLayout bannerFrame = (FrameLayout) mActivity.findViewById(R.id.top_banner_frame);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( 
			        FrameLayout.LayoutParams.WRAP_CONTENT , 
			        FrameLayout.LayoutParams.WRAP_CONTENT); 
			// Centres the wrap-content banner horizontally in top_banner_frame.
			params.gravity = Gravity.CENTER_HORIZONTAL;
			
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					mActivity.startActivity(i);
					// Returning true stops this web view from loading the link itself, so the
					// banner keeps its page while the tapped URL opens outside the app.
					return true;
				}
				
				public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
					// On a load error, the banner is hidden and removed from the frame. TRANSADS
					// messages after that only change the detached view.
					webView.setVisibility(View.INVISIBLE);
					bannerFrame.removeView(webView);
				}
		    });
			
			// Loading starts before the view is attached, and the view is attached even when
			// offline; the check below detaches it again in that case.
			webView.loadUrl(mActivity.getResources().getString(R.string.trans_url));
			bannerFrame.addView(webView,params);
			
			if(!checkNetwork(mActivity)){
				webView.setVisibility(View.GONE);
				bannerFrame.removeView(webView);
			}
			
			
		}
		
		/**
		 * Display width in pixels, stored by iconAdvInit and used for its right margin.
		 */
		private int winWidth;
		
		/**
		 * Replaces adIcon with a right-aligned view of icon size 48 in bottom_icon_left_frame. The
		 * old view is stopped before the new one is created.
		 */
		private void iconAdvInit(){
			FrameLayout frame = (FrameLayout) mActivity.findViewById(R.id.bottom_icon_left_frame);
			// アイコン広告パラメータを用意します。
			AdIconViewParams params = new AdIconViewParams(mActivity);
			params.setIconSize(48);
				params.setIconGravity(Gravity.RIGHT);
				if(adIcon != null){
					adIcon.setVisibility(View.INVISIBLE);
					adIcon.stop();
					adIcon=null;
				}
				// 広告表示を行うViewを作成します。
				adIcon = AdIconView.create(
						mActivity,
						mActivity.getResources().getInteger(R.integer.imobile_media_id),
						mActivity.getResources().getInteger(R.integer.imobile_icon1_spot_id),
						1,
						params);
				
				    FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams( 
					        FrameLayout.LayoutParams.WRAP_CONTENT , 
					        FrameLayout.LayoutParams.WRAP_CONTENT);
				    
					DisplayMetrics metric = new DisplayMetrics();
					mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
					winWidth    = metric.widthPixels;
					
					// Integer division: on a display 1080 pixels wide, 1080/25 = 43.2, truncated
					// to a 43-pixel right margin.
					int move = winWidth/25;
					pa.setMargins(0, 0, move, 0);
					// iconView を Activity に追加します。
					
					frame.addView(adIcon,pa);
					
					// アニメーションを開始します。
					adIcon.start();
			
		}
		
		/**
		 * Builds the controller only while the static field is null. If the constructor throws,
		 * the trace is printed and _adController stays null. The AdController calls that follow in
		 * the handler's constructor then fail with NullPointerException.
		 */
		protected void setUpAidAdController() {
			//Check if the ad controller has already been initialized.
			if (_adController == null) {					
				try {
					_adController = new AdController(mActivity.getResources().getString(R.string.aid_media_code), mActivity) {
						//Show the dialog when begin the ad whether it is cancelable or not
						protected void dialogDidCreated(Dialog d)
						{
							// Every dialog the controller creates is made non-cancelable before
							// the superclass handles it, so the back key cannot dismiss it.
							d.setCancelable(false);   								// Cancel ボタンをクリック時に無効
							super.dialogDidCreated(d);
						}
					};
				}
				catch (Exception e) {	
					e.printStackTrace();
				}
				
			}
		}
		
		/**
		 * Each static entry point builds a Message with its what code, plus obj or arg1 in a few
		 * cases, and posts it. sendMessage returns at once, and the work runs later on mHandler's
		 * thread, in posting order. Calling one before any constructor has finished throws
		 * NullPointerException, because mHandler is still null.
		 */
		public static void startTransAdsView(){
			Message msg = new Message();
			msg.what = TRANSADS_VIEW_START;
			mHandler.sendMessage(msg);
		}
		
		public static void stopTransAdsView(){
			Message msg = new Message();
			msg.what = TRANSADS_VIEW_STOP;
			mHandler.sendMessage(msg);
		}
		
		public static void startImobileAdsView(){
			Message msg = new Message();
			msg.what = IMOBILE_VIEW_START;
			mHandler.sendMessage(msg);
		}
		
		public static void stopImobileAdsView(){
			Message msg = new Message();
			msg.what = IMOBILE_VIEW_STOP;
			mHandler.sendMessage(msg);
			
		}

		public static void openRururoroUrl(){
			Message msg = new Message();
			msg.what = RURURORO_URL_START;
			mHandler.sendMessage(msg);
			
		}
		
		public static void showAmoadGameAds(){
			Message msg = new Message();
			msg.what = AMOADGAME_VIEW_START;
			mHandler.sendMessage(msg);
			
		}
		public static void startAdcropsView(){
			Message msg = new Message();
			msg.what = ADCROPS_VIEW_START;
			mHandler.sendMessage(msg);
		}
		
		
		
		public static void startGFView(){
			Message msg = new Message();
			msg.what = GF_VIEW_START;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * viewName travels in obj as a SetGAViewMessage.
		 */
		public static void startGAView(String viewName){
			Message msg = new Message();
			msg.what = GA_VIEW_START;
			msg.obj = new SetGAViewMessage(viewName);
			mHandler.sendMessage(msg);
			
		}
		
		/**
		 * Both strings travel in obj as a SetGAEventMessage; see GA_EVENT_START for where each
		 * ends up in the hit.
		 */
		public static void startGAEvent(String category,String action){
			Message msg = new Message();
			msg.what = GA_EVENT_START;
			msg.obj = new SetGAEventMessage(category,action);
			mHandler.sendMessage(msg);
			
		}
		
		
		/**
		 * Posts no message and returns at once.
		 */
		public static void startAidText(){
		}
		
		/**
		 * Goes through AID_VIEW_START, which shows an interstitial on every second call only.
		 */
		public static void startAidImage(){
			Message msg = new Message();
			msg.what = AID_VIEW_START;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * Leads to showInterstitialExit, whose branches end in an exit-style ad.
		 */
		public static void exitAidView(){
			Message msg = new Message();
			msg.what = AID_VIEW_EXIT;
			mHandler.sendMessage(msg);
		}
		
		public static void startImobileIcon(){
			Message msg = new Message();
			msg.what = ICON_ADV_START;
			mHandler.sendMessage(msg);
		}
		
		public static void startGameOverImobileIcon(){
			Message msg = new Message();
			msg.what = ICON_GAMEOVER_ADV;
			mHandler.sendMessage(msg);
		}
		
		public static void stopImobileIcon(){
			Message msg = new Message();
			msg.what = ICON_ADV_STOP;
			mHandler.sendMessage(msg);
		}
		
		public static void openShibusanWebAct(){
			Message msg = new Message();
			msg.what = SHIBUSANWEB;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * pauseNumber is placed in arg1 of the message.
		 */
		public static void pauseImobilePop(int pauseNumber){
			Message msg = new Message();
			msg.what = PAUSE_IMOBILE_POP;
			msg.arg1 = pauseNumber;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * See GAMEOVER_BTN_AMOAD_START for how the button view is chosen by screen height and
		 * loaded once.
		 */
		public static void startAmoadGamesBtnAdv(){
			Message msg = new Message();
			msg.what = GAMEOVER_BTN_AMOAD_START;
			mHandler.sendMessage(msg);
		
		}
		
		public static void stopAmoadGamesBtnAdv(){
			Message msg = new Message();
			msg.what = GAMEOVER_BTN_AMOAD_STOP;
			mHandler.sendMessage(msg);
		}
		
		public static void startImobileBtnWall(){
			Message msg = new Message();
			msg.what = IMOBILE_BTN_WALL;
			mHandler.sendMessage(msg);
		}
		
		
		
		/**
		 * Returns true only when there is an active network that reports isConnected and is in
		 * State.CONNECTED. A missing ConnectivityManager, no active network, any other state, or
		 * any exception gives false.
		 */
		public boolean checkNetwork(Context context) {
		    try{
		        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (cm != null) {
		            NetworkInfo ni = cm.getActiveNetworkInfo();
		            if (ni != null) {
		                if (ni.isConnected()) {
		                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
		                        return true;
		                    }
		                }
		            }
		        }
		    } catch (Exception e) {
		    }
		    return false;
		}
		
		 
		
		// 広告をランダムで表示させるメソッド
		private  void showInterstitial(){
			// Math.random()*9, truncated, gives 0 to 8 with equal odds. 0 (1 in 9) shows an
			// AdController dialog, 1 to 4 (4 in 9) a CrossRoad interstitial, and 5 to 8 (4 in 9)
			// the i-mobile image spot. For example, a random value of 0.5 gives 4.5, truncated to
			// 4, so CrossRoad is chosen.
			int num = (int)(Math.random()*9);
			
			// aidmedia
			if(num==0){
				_adController.showDialog(AdController.DialogType.ON_DEMAND);
			}
			// クロスエース
			else if((num<5)&(num>0)) {
				csController.showInterstitial(mActivity);
			}
			// imobile
			else{
				ImobileSdkAd.showAd(mActivity,mActivity.getResources().getString(R.integer.imobile_img_spot_id));
			}
			
		}
		
		/**
		 * Uses the same 1-in-9, 4-in-9, 4-in-9 split as showInterstitial, with exit variants. The
		 * isAdModExit preference is set to false before the AdController on-exit dialog and to
		 * true before the forced i-mobile ad. The CrossRoad branch leaves it unchanged.
		 */
		private  void showInterstitialExit(){
			int num = (int)(Math.random()*9);
			
			// aidmedia
			if(num==0){
				// commit() writes the value synchronously, before the dialog is requested.
				preferences.edit().putBoolean("isAdModExit", false).commit();
				_adController.showDialog(AdController.DialogType.ON_EXIT);
			}
			// クロスエース
			else if((num<5)&(num>0)) {
				csController.showInterstitialAndQuit(mActivity);
			}
			// imobile
			else{
				preferences.edit().putBoolean("isAdModExit", true).commit();
				// showAdForce takes a listener whose onAdCloseCompleted finishes mActivity, so
				// closing this ad also ends the activity.
				ImobileSdkAd.showAdForce(mActivity,mActivity.getResources().getString(R.integer.imobile_img_spot_id),new ImobileSdkAdListener() {

					@Override
					public void onAdCloseCompleted() {
						// 広告が閉じた時に呼ばれる
						mActivity.finish();
						
					}});
				
			}
			
		}
		
		
		/**
		 * Shows a CrossRoad interstitial directly, without the random pick used by
		 * showInterstitial.
		 */
		public static void startCrossRoadIntstitl(){
			Message msg = new Message();
			msg.what = CROSSROAD_INTER_START;
			mHandler.sendMessage(msg);
		}
		
		public static void startCrossRoadWall(){
			Message msg = new Message();
			msg.what = CROSSROAD_WALL_START;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * Reads the versionName of this app's own package. On NameNotFoundException, it prints the
		 * trace and returns the initial empty string.
		 */
		public static String getVersionName(Context context){
			PackageManager pm = context.getPackageManager();
			String versionName="";
			try {
				// もし pkg が間違っていたら NameNotFoundException を返す。
				PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			}catch(PackageManager.NameNotFoundException e){
				e.printStackTrace();
			}
			
			return versionName;
		}
		
}
