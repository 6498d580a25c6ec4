/*
 * Fetches the device's advertising ID on a background thread and reports it to a listener.
 * doInBackground returns an empty string when Play services give no info or the user limits ad
 * tracking, and null when Play services are missing or need repair, or I/O fails. onPostExecute
 * then passes null to onFailure and any other string, empty included, to onSuccess.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdInfo extends AsyncTask<Void, Integer, String> {

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so construct it on
     * a thread that has one.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private AdvertisingIfInfoListener mListener = null;

    public AdvertisingIdInfo(Context context, AdvertisingIfInfoListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {

            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext.getApplicationContext());
            if (adInfo == null)
                return "";

            if (adInfo.isLimitAdTrackingEnabled()) {
                return "";
            }

            return adInfo.getId();

        } catch (GooglePlayServicesRepairableException e) {
            return null;
        } catch (GooglePlayServicesNotAvailableException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

    }

    @Override
    protected void onPostExecute(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener) {
                    // Null marks a failed lookup; an empty string is an opted-out or missing ID
                    // and still counts as success.
                    if (null == result) {
                        mListener.onFailure();
                    } else {
                        mListener.onSuccess(result);
                    }
                }
            }
        });
    }
    public static interface AdvertisingIfInfoListener {
        public void onSuccess(String advertisingId);

        public void onFailure();

    }
}
