// Stand-in for the GameFeat SDK: no ad server is reached from here. The wall is a plain dialog
// naming the network; what it is asked to do is logged under the tag "GameFeat".
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameFeatAppController {

	public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
		Log.d("GameFeat", "activateGF " + a + " " + b + " " + c);
	}

	public void show(Activity activity) {
		Log.d("GameFeat", "show");
		new AlertDialog.Builder(activity).setTitle("GameFeat").setMessage("wall")
				.setPositiveButton("閉じる", null).create().show();
	}
}
