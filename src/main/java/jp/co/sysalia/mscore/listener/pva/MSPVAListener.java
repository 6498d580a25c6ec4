package jp.co.sysalia.mscore.listener.pva;

/**
 * Implemented by the host app and set with MediaSDKPVA.setPVAListener. It receives the messages
 * of requestAd and requestViewLimit.
 */
public interface MSPVAListener {
	/**
	 * @param message what came back from the ad server
	 */
	void onPVAMessage(String message);
}
