/*
 * Keeps a single host listener in a static field and forwards each PVA message to it; setting a
 * new listener replaces the old one.
 */
package jp.co.sysalia.mscore.listener.pva;

/**
 * Holds the host's listener and forwards the SDK's messages to it.
 */
public class MSPVAListenerManager {
	private static MSPVAListener mListener = null;

	/**
	 * A null listener stops the messages.
	 */
	public static void setListener(MSPVAListener listener) {
		mListener = listener;
	}

	/**
	 * Without a listener the message is dropped.
	 */
	public static void onPVAMessage(String message) {
		if (mListener != null) {
			mListener.onPVAMessage(message);
		}
	}
}
