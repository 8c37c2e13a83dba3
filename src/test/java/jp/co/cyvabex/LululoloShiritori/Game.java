/*
 * Helpers shared by the Robolectric tests. start launches ShiritoriTouchActivity after clearing
 * AdsViewHandler's static AID controller, idle runs due main-looper work, goOffline removes the
 * active network, and logs and lastLog read messages logged under a tag.
 */
package jp.co.cyvabex.LululoloShiritori;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Robolectric hosts it, and reads what the stand-ins logged. */
final class Game {

	/**
	 * Launches ShiritoriTouchActivity in what stands for a new process: the game ends its process
	 * on destroy, so the AID controller that outlives one AdsViewHandler is cleared first.
	 */
	static ShiritoriTouchActivity start() throws Exception {
		// Reflection ties this to the field name: renaming _adController makes every start throw
		// NoSuchFieldException.
		Field field = AdsViewHandler.class.getDeclaredField("_adController");
		field.setAccessible(true);
		field.set(null, null);
		return Robolectric.buildActivity(ShiritoriTouchActivity.class).setup().get();
	}

	/** Runs what the main looper has been handed, as the game's handler would. */
	static void idle() {
		// Only tasks already due run; delayed ones, such as the start's AID dialog, need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Robolectric's default network is connected: this takes it away. */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String lastLog(String tag) {
		List<String> messages = logs(tag);
		// Throws IndexOutOfBoundsException when nothing was logged under the tag.
		return messages.get(messages.size() - 1);
	}
}
