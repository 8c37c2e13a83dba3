// Stand-in for the AMoAd SDK: no ad server is reached from here. The trigger is a plain green
// placeholder button put into the WebView; the request is logged under the tag "AMoAd".
package com.amoad.amoadsdk;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

public class AMoAdSdk {

	public static void showTrigger(Activity activity, String triggerId, WebView webView) {
		Log.d("AMoAd", "showTrigger " + triggerId);
		webView.loadData("<html><body style=\"margin:0;background:#2E7D32;color:#FFFFFF;"
				+ "text-align:center\">GAMES</body></html>", "text/html", "utf-8");
	}
}
