// Stand-in for i-mobile's interstitial SDK: no ad server is reached from here. An ad is a plain
// dialog naming the network and the spot; what it is asked to do is logged under the tag "imobile".
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class ImobileSdkAd {

	public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
		Log.d("imobile", "registerSpot " + publisherId + " " + mediaId + " " + spotId);
	}

	public static void start(String spotId) {
		Log.d("imobile", "start " + spotId);
	}

	public static void showAd(Activity activity, String spotId) {
		dialog(activity, spotId).show();
	}

	public static void showAdForce(Activity activity, String spotId, final ImobileSdkAdListener listener) {
		AlertDialog dialog = dialog(activity, spotId);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onAdCloseCompleted();
			}
		});
		dialog.show();
	}

	private static AlertDialog dialog(Activity activity, String spotId) {
		Log.d("imobile", "showAd " + spotId);
		return new AlertDialog.Builder(activity).setTitle("i-mobile").setMessage("spot " + spotId)
				.setPositiveButton("閉じる", null).create();
	}
}
