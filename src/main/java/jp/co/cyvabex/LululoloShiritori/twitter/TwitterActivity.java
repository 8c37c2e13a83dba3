/*
 * Hands a share message to Twitter's web tweet page. The shareMessage extra is percent-encoded
 * into text ("Score 12 & more" becomes "Score%2012%20%26%20more"), an ACTION_VIEW intent opens it,
 * and the activity finishes at once.
 */
package jp.co.cyvabex.LululoloShiritori.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens Twitter's web share page with the "shareMessage" extra as the text, then finishes.
 */
public class TwitterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareMessage = getIntent().getStringExtra("shareMessage");
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(shareMessage))));
		finish();
	}
}
