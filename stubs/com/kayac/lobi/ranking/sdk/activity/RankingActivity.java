// Stand-in for Lobi's ranking screen: the ranking service is not reached from here, so the screen
// only names the ranking page it was asked for.
package com.kayac.lobi.ranking.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RankingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Lobi ranking " + getIntent().getIntExtra("EXTRA_PAGE", 0));
		setContentView(text);
	}
}
