/*
 * Sends a share to Facebook's web sharer and closes without a screen of its own. The u parameter
 * is this package's Play Store page and quote is the shareMessage extra, both percent-encoded. An
 * ACTION_VIEW intent opens the result.
 */
package jp.co.cyvabex.LululoloShiritori.faceBook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens Facebook's web share page for the game's Google Play page, with the "shareMessage" extra
 * as the quote, then finishes.
 */
public class FaceBookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareMessage = getIntent().getStringExtra("shareMessage");
		String gameUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(gameUrl)
						+ "&quote=" + Uri.encode(shareMessage))));
		finish();
	}
}
