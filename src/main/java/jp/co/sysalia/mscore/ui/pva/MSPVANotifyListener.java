/*
 * Implementers get one string, which MSPVAVast sets to one of its MESSAGE constants.
 */
package jp.co.sysalia.mscore.ui.pva;

/**
 * Called once, on the main thread, when a PVA request has ended.
 */
public interface MSPVANotifyListener {
	void onNotifyMessage(String message);
}
