// Stand-in for Google Analytics v3's field names.
package com.google.analytics.tracking.android;

public class Fields {

	/**
	 * Here the key is "screenName", unlike Google Analytics v3, where SCREEN_NAME is "&cd".
	 */
	public static final String SCREEN_NAME = "screenName";
}
