package jp.co.sysalia.mscore.event.pva;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.HttpURLConnectionUtil;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.URLUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * Posts an event to the ad server on a background thread.
 */
public class MSPVASendEventInThreadSupport {

	/**
	 * Posts event_id and params with m_id and media_user_id.
	 *
	 * @return whether the send was started
	 */
	protected static boolean sendEvent(HashMapEX data) {
		if (data == null || StringUtil.empty(data.getString("event_id"))) {
			Logger.error(MSPVASendEventInThreadSupport.class, "sendEvent", "event_id is empty.");
			return false;
		}
		final HashMapEX form = new HashMapEX();
		form.set("event_id", data.getString("event_id"));
		form.set("params", data.getString("params"));
		form.set("m_id", MSParameterSupport.getParam("m_id"));
		form.set("media_user_id", MSParameterSupport.getParam("media_user_id"));
		final String url = MSParameterSupport.AD_SERVER_URL + "/event";

		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = URLUtil.openConnection(url);
				if (connection == null) {
					Logger.error(MSPVASendEventInThreadSupport.class, "sendEvent", "cannot open %s", url);
					return;
				}
				try {
					HttpURLConnectionUtil.setRequestMethod(connection, "POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = connection.getOutputStream();
					os.write(form.getQuery(true).getBytes("UTF-8"));
					os.close();
					int code = HttpURLConnectionUtil.getResponseCode(connection);
					if (code != HttpURLConnection.HTTP_OK) {
						Logger.error(MSPVASendEventInThreadSupport.class, "sendEvent", "response %d", code);
					}
				} catch (Exception e) {
					Logger.error(MSPVASendEventInThreadSupport.class, "sendEvent", "%s", e.getMessage());
				} finally {
					HttpURLConnectionUtil.disconnect(connection);
				}
			}
		}).start();
		return true;
	}
}
