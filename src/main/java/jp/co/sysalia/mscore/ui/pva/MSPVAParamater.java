/*
 * Looks up the device's advertising ID through one static AdvertisingIdInfoUtil and stores it as a
 * shared request parameter, which MSPVAVast's callVastApi then reads into its query. Without a
 * Context from PreferenceUtil it logs and returns without any lookup.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.content.Context;

import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.android.AdvertisingIdInfo;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.util.AdvertisingIdInfoUtil;

/**
 * Parameters of the PVA requests that the SDK finds out itself.
 */
public class MSPVAParamater {
	private static AdvertisingIdInfoUtil advertisingIdInfoUtil = new AdvertisingIdInfoUtil();

	/**
	 * Stores the advertising ID under the "advertising_id" param: at once when one is cached,
	 * else when the lookup ends. On failure the param stays as it was.
	 */
	public static void setAdvertisingId() {
		Context context = PreferenceUtil.getContext();
		if (context == null) {
			Logger.error(MSPVAParamater.class, "setAdvertisingId", "context is null.");
			return;
		}
		// The listener may run now or later, so callers cannot count on the param being set when
		// this method returns.
		advertisingIdInfoUtil.getAdvertisingId(context, new AdvertisingIdInfo.AdvertisingIfInfoListener() {
			@Override
			public void onSuccess(String advertisingId) {
				MSParameterSupport.setParam("advertising_id", advertisingId);
			}

			@Override
			public void onFailure() {
				Logger.error(MSPVAParamater.class, "setAdvertisingId", "advertising id is not found.");
			}
		});
	}
}
