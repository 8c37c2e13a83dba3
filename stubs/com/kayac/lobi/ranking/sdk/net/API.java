// Stand-in for Lobi's ranking API: the ranking service is not reached from here. A score is logged
// under the tag "LobiAPI" and answered at once with status 0 and what was sent.
package com.kayac.lobi.ranking.sdk.net;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class API {

	public interface Callback {
		void onResult(int statusCode, JSONObject result);
	}

	public static void sendRanking(String rankingId, long score, Callback callback) {
		Log.d("LobiAPI", "sendRanking " + rankingId + " " + score);
		JSONObject result = new JSONObject();
		try {
			result.put("ranking_id", rankingId);
			result.put("score", score);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Answers at once, before returning; the Lobi SDK answers after its network request.
		callback.onResult(0, result);
	}
}
