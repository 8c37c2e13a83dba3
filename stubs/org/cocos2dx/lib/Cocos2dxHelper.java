// Stand-in for the Cocos2d-x engine's helper: there is no sound engine here, so it logs what it
// was asked to do under the tag "Cocos2dxHelper".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

	public static void pauseBackgroundMusic() {
		Log.d("Cocos2dxHelper", "pauseBackgroundMusic");
	}

	public static void resumeBackgroundMusic() {
		Log.d("Cocos2dxHelper", "resumeBackgroundMusic");
	}
}
