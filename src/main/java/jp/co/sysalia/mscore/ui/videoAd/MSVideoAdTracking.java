/*
 * Sends a tracking URL as a fire-and-forget HTTP GET on the shared AsyncTask thread pool; an empty
 * URL is skipped, and both callbacks ignore the result.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.os.AsyncTask;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.HttpGetTask;

public class MSVideoAdTracking {
	
	public static void callTrackingApi(final String url){
		if(!StringUtil.empty(url)) {
			HttpGetTask httpGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
				@Override
				public void onSuccess(HttpGetTask task, String content) {
				}

				@Override
				public void onFailure(HttpGetTask task) {
				}
			});
			httpGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		}
	}
}
