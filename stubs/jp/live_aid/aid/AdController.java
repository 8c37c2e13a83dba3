// Stand-in for the AID ad SDK: no ad server is reached from here. An ad is a plain dialog naming
// the network and its creative style, handed to dialogDidCreated, which shows it; what it is asked
// to do is logged under the tag "AID".
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public class AdController {

	public enum CreativeStyle { PLAIN_TEXT, POPUP_IMAGE }

	public enum DialogType { ON_DEMAND, ON_EXIT }

	private final String mediaCode;
	private final Activity activity;
	private CreativeStyle style = CreativeStyle.POPUP_IMAGE;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void setCreativeStyle(CreativeStyle style) {
		this.style = style;
	}

	public void startPreloading() {
		Log.d("AID", "startPreloading " + mediaCode + " " + style);
	}

	public void showDialog(DialogType type) {
		Log.d("AID", "showDialog " + type + " " + style);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("AID").setMessage(style.name())
				.setPositiveButton("閉じる", null).create();
		if (type == DialogType.ON_EXIT) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					activity.finish();
				}
			});
		}
		dialogDidCreated(dialog);
	}

	protected void dialogDidCreated(Dialog dialog) {
		dialog.show();
	}
}
