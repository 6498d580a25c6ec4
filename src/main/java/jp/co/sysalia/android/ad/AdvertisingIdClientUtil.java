/*
 * Looks up the device's advertising ID through Google Play services and exposes its ID and
 * limit-ad-tracking flag, with each getter making a fresh lookup through getInfo.
 */
package jp.co.sysalia.android.ad;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;

import jp.co.sysalia.android.Resource;

public class AdvertisingIdClientUtil {
    /**
     * Makes up to 3 attempts, swallowing any exception and sleeping 1 ms after each failure, and
     * returns null once all 3 fail.
     */
    protected static Info getInfo() {
        for (int retry = 0; retry < 3; retry++) {
            try {
                return AdvertisingIdClient.getAdvertisingIdInfo(Resource.getContext());
            } catch (Exception ex) {
                // なにもしない
            }
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
                // なにもしない
            }
        }
        return null;
    }

    public static String getId() {
        Info info = getInfo();
        return null == info ? "" : info.getId();
    }

    public static boolean isLimitAdTrackingEnabled() {
        Info info = getInfo();
        return null == info ? false: info.isLimitAdTrackingEnabled();
    }
}
