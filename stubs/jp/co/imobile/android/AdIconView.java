// Stand-in for i-mobile's icon ads: no ad server is reached from here. The icons are one plain
// orange strip, as wide as the icons side by side; what it is asked to do is logged under the tag
// "imobile".
package jp.co.imobile.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdIconView extends View {

	private final int count;
	private final int iconSize;

	private AdIconView(Activity activity, int count, int iconSize) {
		super(activity);
		this.count = count;
		this.iconSize = iconSize;
		setBackgroundColor(0xFFEF6C00);
	}

	public static AdIconView create(Activity activity, int mediaId, int spotId, int count,
			AdIconViewParams params) {
		Log.d("imobile", "AdIconView create " + spotId + " " + count + " icons of " + params.iconSize
				+ " gravity " + params.iconGravity);
		return new AdIconView(activity, count, params.iconSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (iconSize * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(size * count, size);
	}

	public void start() {
		Log.d("imobile", "AdIconView start");
	}

	public void stop() {
		Log.d("imobile", "AdIconView stop");
	}
}
