// Stand-in for the CrossRoad ad SDK: no ad server is reached from here. The wall and the
// interstitials are plain dialogs naming the network; what it is asked to do is logged under the
// tag "CrossRoad".
package jp.co.cyvabex.crossroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class CrossRoad {

	private final String id;

	public CrossRoad(Activity activity, String id) {
		this.id = id;
	}

	public void sendConversion(Activity activity) {
		Log.d("CrossRoad", "sendConversion " + id);
	}

	public void showWall(Activity activity) {
		dialog(activity, "wall").show();
	}

	public void showInterstitial(Activity activity) {
		dialog(activity, "interstitial").show();
	}

	public void showInterstitialAndQuit(final Activity activity) {
		AlertDialog dialog = dialog(activity, "interstitial");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				activity.finish();
			}
		});
		dialog.show();
	}

	private AlertDialog dialog(Activity activity, String kind) {
		Log.d("CrossRoad", "show " + kind + " " + id);
		return new AlertDialog.Builder(activity).setTitle("CrossRoad").setMessage(kind)
				.setPositiveButton("閉じる", null).create();
	}
}
