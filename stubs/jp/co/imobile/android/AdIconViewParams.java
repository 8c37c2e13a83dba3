// Stand-in for i-mobile's icon parameters: the icon size (dp) and gravity.
package jp.co.imobile.android;

import android.content.Context;

public class AdIconViewParams {

	int iconSize;
	int iconGravity;

	public AdIconViewParams(Context context) {
	}

	public void setIconSize(int size) {
		iconSize = size;
	}

	public void setIconGravity(int gravity) {
		iconGravity = gravity;
	}
}
