/*
 * Starts the PVA activity from the caller's Activity and reports the outcome as a boolean instead
 * of throwing, so a null activity and an undeclared activity class both give false.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import jp.co.sysalia.android.Logger;

/**
 * Opens the PVA screen.
 */
public class MSPVASupport {

	/**
	 * Starts MSPVAActivity, which shows the ad held by MSPVAVast.
	 *
	 * @return whether the screen was started
	 */
	public static boolean openPVAView(Activity activity) {
		if (activity == null) {
			Logger.error(MSPVASupport.class, "openPVAView", "activity is null.");
			return false;
		}
		try {
			// No flags are added, so the activity opens in the caller's task.
			activity.startActivity(new Intent(activity, MSPVAActivity.class));
			return true;
		} catch (ActivityNotFoundException e) {
			// the host has not merged the SDK's manifest
			Logger.error(MSPVASupport.class, "openPVAView", "MSPVAActivity is not declared.");
			return false;
		}
	}
}
