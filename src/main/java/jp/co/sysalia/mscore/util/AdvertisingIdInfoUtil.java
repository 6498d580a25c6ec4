/*
 * Returns the advertising ID to a listener. It serves the value cached in shared preferences under
 * "advertising_id" when there is one, and otherwise fetches it with an AdvertisingIdInfo task. A
 * successful fetch is saved to that cache before the caller's listener is told. The single task
 * field lets a new update or clear() cancel a fetch still running.
 */
package jp.co.sysalia.mscore.util;

import android.content.Context;
import android.os.AsyncTask;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.AdvertisingIdInfo;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;

public class AdvertisingIdInfoUtil {
    private AdvertisingIdInfo mAdvertisingIdInfo = null;

    public void getAdvertisingId(final Context context, AdvertisingIdInfo.AdvertisingIfInfoListener listener) {
        String advid = SharedPreferenceHelper.getUserParam(context, "advertising_id", "");
        // A null listener also forces a fetch, so the call still refreshes the cache even though
        // no one receives the result.
        if (StringUtil.empty(advid) || listener == null) {
            // 取れなければ再取得
            updateAdvertisingId(context, listener);
        } else {
            listener.onSuccess(advid);
        }
    }

    public void updateAdvertisingId(final Context context, final AdvertisingIdInfo.AdvertisingIfInfoListener listener) {
        if (mAdvertisingIdInfo != null) {
            mAdvertisingIdInfo.cancel(true);
            mAdvertisingIdInfo = null;
        }
        mAdvertisingIdInfo = new AdvertisingIdInfo(context, new AdvertisingIdInfo.AdvertisingIfInfoListener() {
            @Override
            public void onSuccess(String advertisingId) {
                // 取れたら保存
                SharedPreferenceHelper.putUserParam(context, "advertising_id", advertisingId);
                if (listener != null) {
                    listener.onSuccess(advertisingId);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
        // Runs on the thread pool instead of the default serial executor, so it is not queued
        // behind other AsyncTasks.
        mAdvertisingIdInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clear() {
        if (mAdvertisingIdInfo != null) {
            mAdvertisingIdInfo.cancel(true);
            mAdvertisingIdInfo = null;
        }
    }
}
