/*
 * Shows one web page full screen: a WebView built in code gets JavaScript on and a plain
 * WebViewClient, so followed links stay inside it, then loads the apps_url string and becomes the
 * content view.
 */
package jp.co.cyvabex.LululoloShiritori;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the maker's apps page (apps_url) in one WebView.
 */
public class AppsWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// リンク先もこの WebView の中で開く
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getResources().getString(R.string.apps_url));
		setContentView(webView);
	}
}
