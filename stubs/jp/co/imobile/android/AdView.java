// Stand-in for i-mobile's banner: no ad server is reached from here. The banner is a plain blue
// block; start and stop are logged under the tag "imobile".
package jp.co.imobile.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private final int spotId;

	private AdView(Activity activity, int spotId) {
		super(activity);
		this.spotId = spotId;
		setBackgroundColor(0xFF1565C0);
	}

	public static AdView create(Activity activity, int mediaId, int spotId) {
		return new AdView(activity, spotId);
	}

	public void start() {
		Log.d("imobile", "AdView start " + spotId);
	}

	public void stop() {
		Log.d("imobile", "AdView stop " + spotId);
	}
}
