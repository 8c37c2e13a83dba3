// Stand-in for i-mobile's ad listener.
package jp.co.imobile.sdkads.android;

public interface ImobileSdkAdListener {

	void onAdCloseCompleted();
}
