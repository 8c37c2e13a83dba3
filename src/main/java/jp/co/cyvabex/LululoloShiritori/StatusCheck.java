/*
 * Caches one status number fetched over HTTP. SetStatus starts a background GET, and onPostExecute
 * stores the parsed result on the UI thread; GetStatus reads that field. The value changes only
 * when a fetch succeeds, so GetStatus called right after SetStatus still returns the previous
 * value.
 */
package jp.co.cyvabex.LululoloShiritori;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the status server for the status of one app code: an HTTP GET of status_url with the app
 * code appended, whose body is the status. GetStatus returns the last status received.
 */
public class StatusCheck {

	private Context mContext;
	private String appCode;
	// 受信するまでは 0
	private int status = 0;

	public StatusCheck(Context context, String appCode) {
		mContext = context;
		this.appCode = appCode;
	}

	// Called on the UI thread, so the fetch runs in an AsyncTask and the status is kept on the UI
	// thread when it has arrived.
	public void SetStatus() {
		// The app code is appended with no separator or encoding.
		final String url = mContext.getResources().getString(R.string.status_url) + appCode;
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(connection.getInputStream(), "UTF-8"));
						// Only the first line counts: " 1\n" gives 1. An empty body or a
						// non-number throws, falls to the catch and returns null.
						return Integer.valueOf(reader.readLine().trim());
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					// 取得できなければステータスはそのまま
					Log.d("StatusCheck", "no status: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (result != null) {
					status = result;
				}
			}
		}.execute();
	}

	public int GetStatus() {
		return status;
	}
}
