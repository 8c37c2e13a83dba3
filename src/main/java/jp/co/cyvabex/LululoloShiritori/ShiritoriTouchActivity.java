/*
 * Runs the cocos2d-x game inside an Android activity, lays an inflated ad layout over the game
 * surface, and offers static entry points for sharing to Twitter or Facebook, opening and sending
 * Lobi rankings, and deciding whether ads should hide. The static methods reach the activity only
 * through currentActivity, which onCreate sets, and most of them move their work onto the UI
 * thread with runOnUiThread before showing dialogs or starting activities. checkNetwork gates the
 * sharing and ranking screens: with no connection, a dismissable alert is shown instead. The
 * lifecycle callbacks pause and resume background music and start and stop analytics tracking in
 * matching pairs.
 */
package jp.co.cyvabex.LululoloShiritori;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.kayac.lobi.ranking.sdk.activity.RankingActivity;
import com.kayac.lobi.ranking.sdk.net.API;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import jp.co.cyvabex.LululoloShiritori.faceBook.FaceBookActivity;
import jp.co.cyvabex.LululoloShiritori.twitter.TwitterActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class ShiritoriTouchActivity extends Cocos2dxActivity {   
      
    /**
     * Holds the inflated ads_layout that onCreate adds to the content frame.
     */
    private ViewGroup adLayout;    

    /**
     * Set in onCreate and read by every static entry point below; it stays null until the first
     * onCreate, which is why most entry points check it first.
     */
    static ShiritoriTouchActivity currentActivity = null;
	/**
	 * Built in onCreate with this activity; adShouldHide calls it, so it must exist before that
	 * call.
	 */
	private static StatusCheck statusCheck;
	/**
	 * Keeps the last value adShouldHide read, shared across calls because it is static.
	 */
	private static int status = 0;

    @Override  
    protected void onCreate(Bundle savedInstanceState){   

        super.onCreate(savedInstanceState);  
          
        // Init Ad  
        FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);  
        adLayout = (ViewGroup)getLayoutInflater().inflate(R.layout.ads_layout, null);  
        // The content view is a FrameLayout, so a child added after super.onCreate draws above the
        // children already there.
        rootLayout.addView(adLayout);  
          
        // Assigned before StatusCheck and AdsViewHandler are built, so anything they trigger can
        // already reach the activity through the static field.
        currentActivity = this;
		
    	new AsyncTask<Void, Void, Void>() {  
            @Override  
            protected Void doInBackground(Void... userId) {   
                return null;  
            }   
        }; 

        // The status value that adShouldHide reads comes from this object, which gets this
        // activity and a fixed id string.
        statusCheck = new StatusCheck(this, "SG0061");

        // Related Ad
		new AdsViewHandler(this);   
    }

   
    @Override
    public Cocos2dxGLSurfaceView onCreateView()  
    {
    	// The chooser asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
    	// ShiritoriTouch should create stencil buffer
    	view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return view;
    }
    
    static {
        // Runs once when the class loads, so the native library is present before any activity
        // instance calls into it.
        System.loadLibrary("cocos2dcpp");  
    }

    protected void onDestroy() {
    	super.onDestroy();
    	// Ending the process after destroy means the static fields and native state cannot outlive
    	// the activity into a later launch.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    

    public void onPause() {
    	// Music pauses before the superclass pause, and onResume restarts it only after the
    	// superclass has resumed.
    	Cocos2dxHelper.pauseBackgroundMusic();
        super.onPause();
    }
 
 public void onResume() {
	 super.onResume();
	   Cocos2dxHelper.resumeBackgroundMusic();
	   // Hands the notification SDK the intent that started the activity, on every resume.
	   KonectNotificationsAPI.processIntent(getIntent());
 }

	public void onStart() {
		super.onStart();
		// Starts analytics tracking, which onStop pairs with activityStop.
		EasyTracker.getInstance(this).activityStart(this);
		
	}
	
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
        public static void sendScore(float score) {
                if (currentActivity != null) {
                	  currentActivity.runOnUiThread(new Runnable() {
                		  public void run() {
                       }
               });
                }
        }    
        
        public static void showLeaderboard() {
                if (currentActivity != null) { 
                  currentActivity.runOnUiThread(new Runnable() {
                         public void run() {
                                                         
                        }
                });
               }
        }
        
        /**
         * The Runnable captures msg, so the UI thread starts TwitterActivity with the message
         * under the extra key "shareMessage", or shows the offline alert if there is no
         * connection.
         */
        public static void sendTwitter(String msg){
        	if (currentActivity != null) {                
        		currentActivity.runOnUiThread(new Runnable()  {
        			public void run() {

                if(!checkNetwork(currentActivity)){                  
                    Dialog alertDialog = new AlertDialog.Builder(currentActivity)                            
                    .setTitle("接続できません。")
                    .setMessage("Twitterに接続できません。ネットワークの状態を確認してください。")
                    .setPositiveButton("閉じる", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which){                                 
                            dialog.dismiss();
                        }
                    })
                    .create();
                    alertDialog.show();
                }               
                else{
                    Intent twitterIntent = new Intent(currentActivity, TwitterActivity.class);
                    twitterIntent.putExtra("shareMessage", msg); 
                    currentActivity.startActivity(twitterIntent);
                   }
        			}
        	});
        	}
        }
        	
        
        /**
         * Works like sendTwitter but targets FaceBookActivity, using the same "shareMessage" extra
         * and an alert worded for Facebook.
         */
        public static void sendFacebook(String msg){
        	if (currentActivity != null) {                
        		currentActivity.runOnUiThread(new Runnable()  {
        			public void run() {

                if(!checkNetwork(currentActivity)){                  
                    Dialog alertDialog = new AlertDialog.Builder(currentActivity)                            
                    .setTitle("接続できません。")
                    .setMessage("Facebookに接続できません。ネットワークの状態を確認してください。")
                    .setPositiveButton("閉じる", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which){                                 
                            dialog.dismiss();
                        }
                    })
                    .create();
                    alertDialog.show();
                }               
                else{
                    Intent faceBookIntent = new Intent(currentActivity, FaceBookActivity.class);
                    faceBookIntent.putExtra("shareMessage", msg); 
                    currentActivity.startActivity(faceBookIntent);
                   }
        			}
        	});
        	}
        }
        
    /**
     * The network check runs on the calling thread before any UI hop; if currentActivity is null,
     * getSystemService throws inside checkNetwork, which then returns false, and the null guard
     * means no dialog is shown.
     */
    public static void LobiGetRanking() {

    	//インターネット接続できるかどうか
    	
    if (!checkNetwork(currentActivity)) {
    	if (currentActivity != null) {
    		currentActivity.runOnUiThread(new Runnable() {
				
    			public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
				alert.setTitle("通信エラー");
				alert.setMessage("インターネットに接続されていません。");
                alert.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog alertDialog = alert.create();
                alertDialog.show();
				}
    		});
		}
    	
	}  else if (currentActivity != null) {
        currentActivity.runOnUiThread(new Runnable() {
       	    public void run() {
	        	Intent intent = new Intent(currentActivity, RankingActivity.class);
	        	intent.putExtra("EXTRA_PAGE", 0);
	        	currentActivity.startActivity(intent);
       	    }
        });
   	}
 }
    
	/**
	 * String.valueOf of an int always gives digits, with a leading minus if negative, so the empty
	 * check does not return and, for example, 1234 reaches sendRanking as 1234L.
	 */
	static public void LobiSendScore(int score) {
    	
		String Lobiscore = String.valueOf(score);
		if (Lobiscore == null || Lobiscore.length() == 0) {
			return;
		}
        long s = Long.parseLong(Lobiscore);
        // The ranking id comes from the lobi_high_score string resource; the callback only logs
        // the outcome and passes nothing back to the caller.
        API.sendRanking(currentActivity.getResources().getString(R.string.lobi_high_score),
                s,
                new API.Callback() {

					public void onResult(int statusCode, JSONObject result) {
						// Codes 101, 100 and 102 are each logged with their own error label, and
						// any other code is logged as success.
						if (statusCode == 101) {
	 			 			Log.d("CALL",statusCode + "    RESPONSE_ERROR fail---------LululoloNoujo_score");

						} else if (statusCode == 100) {
	 			 			Log.d("CALL",statusCode + "    NETWORK_ERROR fail---------LululoloNoujo_score");
	 			 			
						} else if (statusCode == 102) {
	 			 			Log.d("CALL",statusCode + "    FATAL_ERROR fail---------LululoloNoujo_score");
	 			 			
						} else {
	 			 			Log.d("CALL",statusCode + "    success-----------LululoloNoujo_score");
						}
					}
                });
}

	/**
	 * Returns true only when there is an active NetworkInfo, it reports isConnected, and its state
	 * is CONNECTED; a missing service, no active network or any exception, such as a null context,
	 * gives false.
	 */
	public static boolean checkNetwork (Context context) {
		try {
		        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (connectivityManager != null) {
		                // 接続状況を取得できたらok
		                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		                if (networkInfo != null && networkInfo.isConnected()) {
		                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
		                            return true;
		                        } else {
		                            return false;
		                        }
		                    }
		                }
		        } catch (Exception e) {}
		        // それ以外の異常系は false
		        return false;
		}
	
	 //ステータスが 1 なら 1、それ以外は 0 を返す
	 public static int adShouldHide(){
	     	// Must only be called after onCreate has set currentActivity and statusCheck. SetStatus
	     	// is posted to the UI thread and not awaited, so GetStatus on the next line reads
	     	// whatever status statusCheck holds at that moment.
	     	currentActivity.runOnUiThread(new Runnable() {
	     		public void run() {
				statusCheck.SetStatus();
				}
	     	});
	    // The value read here is also kept in the static status field.
	    status = statusCheck.GetStatus();
	    return status == 1 ? status : 0;
	}

}
