/*
 * Sends two GET requests to the ad server, built from MSParameterSupport's shared params. The VAST
 * answer is flattened by parseVast into a static map that replaces the previous one. The
 * view-limit answer's cids come back only inside the message string. Both requests report through
 * notifyMessage, so a null listener is allowed, and readers such as MSPVAVideoView look values up
 * in getVastResponse() at the moment they need them.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.HttpGetTask;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * Holds the one PVA ad: requests its VAST and the user's view limit from the ad server.
 */
public class MSPVAVast {
	// callVastApi のメッセージ
	public static final String MESSAGE_AD = "pva_ad";
	public static final String MESSAGE_NO_AD = "pva_no_ad";
	public static final String MESSAGE_FAILED = "pva_failed";
	// callViewLimitRequestApi のメッセージ、成功時は "view_limit:" に続けてcidのJSON配列
	public static final String MESSAGE_VIEW_LIMIT = "view_limit:";
	public static final String MESSAGE_VIEW_LIMIT_FAILED = "view_limit_failed";

	/**
	 * The flat keys of the last answer: element names, with the Ad id under "Ad" and each
	 * Tracking URL under its event name. Empty when no answer came.
	 */
	private static HashMapEX vastResponse = new HashMapEX();

	/**
	 * Returns the stored map itself; a later callVastApi swaps in a new map rather than changing
	 * this one.
	 */
	public static HashMapEX getVastResponse() {
		return vastResponse;
	}

	/**
	 * Requests the PVA VAST. The answer replaces the stored one, then the listener is called on
	 * the main thread with MESSAGE_AD, MESSAGE_NO_AD or MESSAGE_FAILED.
	 */
	public static void callVastApi(final MSPVANotifyListener listener) {
		HashMapEX query = new HashMapEX();
		query.set("m_id", MSParameterSupport.getParam("m_id"));
		query.set("sdk_token", MSParameterSupport.getParam("sdk_token"));
		query.set("placement", MSParameterSupport.getParam("placement"));
		query.set("packagename", MSParameterSupport.getParam("packagename"));
		query.set("media_user_id", MSParameterSupport.getParam("media_user_id"));
		// Holds whatever MSPVAParamater.setAdvertisingId last stored, if it has stored anything.
		query.set("advertising_id", MSParameterSupport.getParam("advertising_id"));

		new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
			@Override
			public void onSuccess(HttpGetTask httpGetTask, String response) {
				// Starts as a failure and is upgraded only when the XML parses, so a parse error
				// keeps MESSAGE_FAILED.
				String message = MESSAGE_FAILED;
				HashMapEX vast = new HashMapEX();
				// an empty answer counts as a failure too
				if (!StringUtil.empty(response)) {
					try {
						vast = parseVast(response);
						// An answer that parses but has no Ad element, such as an empty VAST root,
						// gives MESSAGE_NO_AD.
						message = vast.has("Ad") ? MESSAGE_AD : MESSAGE_NO_AD;
					} catch (Exception e) {
						Logger.error(MSPVAVast.class, "callVastApi", "bad VAST: %s", e.getMessage());
						// A half-filled map is dropped so that no partial ad is kept.
						vast = new HashMapEX();
					}
				}
				// The map is stored before the listener runs, so the listener can read the new
				// answer through getVastResponse. On a failure the old ad is cleared as well.
				vastResponse = vast;
				notifyMessage(listener, message);
			}

			@Override
			public void onFailure(HttpGetTask httpGetTask) {
				// Clearing here keeps a previous ad from being shown after a failed request.
				vastResponse = new HashMapEX();
				notifyMessage(listener, MESSAGE_FAILED);
			}
		}).execute(MSParameterSupport.AD_SERVER_URL + "/pva/vast?" + query.getQuery(true));
	}

	/**
	 * Requests the cids that the user has watched to the limit, keeps them and calls the listener
	 * with MESSAGE_VIEW_LIMIT and the cids, or MESSAGE_VIEW_LIMIT_FAILED.
	 */
	public static void callViewLimitRequestApi(final MSPVANotifyListener listener) {
		HashMapEX query = new HashMapEX();
		query.set("m_id", MSParameterSupport.getParam("m_id"));
		query.set("media_user_id", MSParameterSupport.getParam("media_user_id"));

		new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
			@Override
			public void onSuccess(HttpGetTask httpGetTask, String response) {
				try {
					// For {"view_limit":[3,5]} the message is "view_limit:[3,5]". A missing key or
					// a non-array value throws JSONException and gives the failed message instead.
					JSONArray cids = new JSONObject(response).getJSONArray("view_limit");
					notifyMessage(listener, MESSAGE_VIEW_LIMIT + cids.toString());
				} catch (JSONException e) {
					Logger.error(MSPVAVast.class, "callViewLimitRequestApi", "bad response: %s", response);
					notifyMessage(listener, MESSAGE_VIEW_LIMIT_FAILED);
				}
			}

			@Override
			public void onFailure(HttpGetTask httpGetTask) {
				notifyMessage(listener, MESSAGE_VIEW_LIMIT_FAILED);
			}
		}).execute(MSParameterSupport.AD_SERVER_URL + "/pva/viewlimit?" + query.getQuery(true));
	}

	/**
	 * Null listeners are skipped, so callers can fire a request without handling its answer.
	 */
	private static void notifyMessage(MSPVANotifyListener listener, String message) {
		if (listener != null) {
			listener.onNotifyMessage(message);
		}
	}

	/**
	 * Flattens the VAST: the first text of each element under its name, Ad under "Ad" (its id),
	 * Tracking under its event ("start", "complete", ...).
	 */
	private static HashMapEX parseVast(String xml) throws Exception {
		HashMapEX vast = new HashMapEX();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// key is the name that text is filed under: the element's name, or for Tracking its event
		// attribute. It is null between an end tag and the next start tag, so text outside an
		// element, or after a child has closed, is ignored.
		String key = null;
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				key = parser.getName();
				if ("Ad".equals(key)) {
					// The Ad's text content is never used; its id attribute is the stored value.
					vast.set("Ad", parser.getAttributeValue(null, "id"));
				} else if ("Tracking".equals(key)) {
					key = parser.getAttributeValue(null, "event");
				}
			} else if (type == XmlPullParser.TEXT && key != null) {
				String text = parser.getText().trim();
				// Whitespace-only text is skipped, and only the first non-empty text per key is
				// kept, so with two MediaFile elements the first wins.
				if (!text.isEmpty() && !vast.has(key)) {
					vast.set(key, text);
				}
			} else if (type == XmlPullParser.END_TAG) {
				key = null;
			}
		}
		return vast;
	}
}
