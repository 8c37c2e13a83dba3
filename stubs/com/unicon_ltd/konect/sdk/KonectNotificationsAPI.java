// Stand-in for the Konect push SDK: no push service is reached from here, so the intent it is
// handed is logged under the tag "Konect".
package com.unicon_ltd.konect.sdk;

import android.content.Intent;
import android.util.Log;

public class KonectNotificationsAPI {

	public static void processIntent(Intent intent) {
		Log.d("Konect", "processIntent " + intent);
	}
}
