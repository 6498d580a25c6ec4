/*
 * Sends an event to the ad server's /event endpoint through NetUtil.post, which does the network
 * work on its own thread.
 */
package jp.co.sysalia.mscore.event.pva;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.NetUtil;
import jp.co.sysalia.android.StringUtil;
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
		NetUtil net = new NetUtil();
		net.setParam("event_id", data.getString("event_id"));
		// params goes out as the stored string, as it is; m_id and media_user_id are read from
		// MSParameterSupport at send time.
		net.setParam("params", data.getString("params"));
		net.setParam("m_id", MSParameterSupport.getParam("m_id"));
		net.setParam("media_user_id", MSParameterSupport.getParam("media_user_id"));
		// With a null callback the request still runs but nobody sees the answer, and the return
		// value only tells that the thread started.
		return net.post(MSParameterSupport.AD_SERVER_URL + "/event", null);
	}
}
