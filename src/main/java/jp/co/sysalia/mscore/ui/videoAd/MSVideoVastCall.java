/*
 * Gathers the request parameters through setters. callVastApi then builds the query and sends it
 * on the shared AsyncTask thread pool. The answer goes to parse, which walks the XML once and
 * fills the tracking lists and the flat VAST map of a new MSVideoAdInfo. The listener is held only
 * until the first answer: each callback takes it and clears the field before calling it, and
 * clear() nulls it, so a late or cancelled answer is dropped.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.os.AsyncTask;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.TimeStringUtil;
import jp.co.sysalia.mscore.android.HttpGetTask;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * One VAST request for a video ad: GET {AD_SERVER_URL}/video/vast with the ids and the excluded
 * cids, then the answer parsed into a new MSVideoAdInfo. The listener is called once, on the
 * thread's looper that runs AsyncTask callbacks (the main thread), unless clear() came first.
 */
public class MSVideoVastCall {

	public interface MSVastListener {
		void onSuccessVastCalled(MSVideoAdInfo videoAdInfo);
		void onFailedVastCalled();
	}

	/**
	 * VAST elements and extension keys copied as flat strings into MSVideoAdInfo.getVast(); the
	 * first occurrence wins.
	 */
	private static final List<String> VAST_KEYS = Arrays.asList("AdTitle", "MediaFile", "ClickThrough", "ClickTracking",
			"CacheEnabled", "EndCard", "Thumbnail", "ViewablePlay", "TateFull", "PlayingClickButton", "PlayedClickButton");

	/**
	 * Sent as debug=1 or debug=0.
	 */
	private boolean mDebugOn = false;
	private String mMid = "";
	private String mMediaUserId = "";
	private String mPlacement = "";
	private String mSdkToken = "";
	private String mAdvertisingId = "";
	/**
	 * Null and an empty list both give an empty exclude_cid.
	 */
	private List<Integer> mExcludeCidArray = null;
	private HttpGetTask mHttpGetTask = null;
	private MSVastListener mListener = null;

	public MSVideoVastCall() {
	}

	public void setDebugOn(boolean debugOn) {
		mDebugOn = debugOn;
	}

	public void setMid(String mid) {
		mMid = mid;
	}

	public void setMediaUserId(String mediaUserId) {
		mMediaUserId = mediaUserId;
	}

	public void setPlacement(String placement) {
		mPlacement = placement;
	}

	public void setSdkToken(String sdkToken) {
		mSdkToken = sdkToken;
	}

	/**
	 * The list is read when callVastApi starts, so later changes to it do not reach the request.
	 */
	public void setExcludeCidArray(List<Integer> excludeCidArray) {
		mExcludeCidArray = excludeCidArray;
	}

	public void setAdvertisingId(String advertisingId) {
		mAdvertisingId = advertisingId;
	}

	/**
	 * Sends the request. An answer without an Ad, an empty answer, a failed request (server error,
	 * no connection) or a broken XML calls onFailedVastCalled.
	 */
	public void callVastApi(MSVastListener listener) {
		mListener = listener;
		final String url = buildUrl();

		mHttpGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
			@Override
			public void onSuccess(HttpGetTask httpGetTask, String response) {
				// Taking the listener and nulling the field first means it is called at most once,
				// even if clear() or another answer follows.
				MSVastListener l = mListener;
				mListener = null;
				if (l == null) return;

				MSVideoAdInfo videoAdInfo = parse(response);
				if (videoAdInfo == null) {
					l.onFailedVastCalled();
				} else {
					l.onSuccessVastCalled(videoAdInfo);
				}
			}

			@Override
			public void onFailure(HttpGetTask httpGetTask) {
				MSVastListener l = mListener;
				mListener = null;
				if (l != null) l.onFailedVastCalled();
			}
		});
		// THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
		// in the default serial queue.
		mHttpGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	/**
	 * Cancels the request; no callback comes after this.
	 */
	public void clear() {
		// The listener is nulled first, so an answer already queued for delivery finds no listener
		// and returns.
		mListener = null;
		if (mHttpGetTask != null) {
			mHttpGetTask.clear();
			mHttpGetTask.cancel(true);
			mHttpGetTask = null;
		}
	}

	private String buildUrl() {
		StringBuilder exclude = new StringBuilder();
		if (mExcludeCidArray != null) {
			// Iterates over a copy, so the caller's list is read only here. [101, 102] becomes
			// "101,102", which appears as 101%2C102 in the tests' request lines.
			for (Integer cid : new ArrayList<Integer>(mExcludeCidArray)) {
				if (exclude.length() > 0) exclude.append(",");
				exclude.append(cid);
			}
		}
		HashMapEX query = new HashMapEX();
		query.set("m_id", mMid);
		query.set("sdk_token", mSdkToken);
		query.set("placement", mPlacement);
		query.set("media_user_id", mMediaUserId);
		query.set("advertising_id", mAdvertisingId);
		query.set("debug", mDebugOn ? "1" : "0");
		query.set("exclude_cid", exclude.toString());
		// The parameter order here is the order the tests match in the request line.
		return MSParameterSupport.AD_SERVER_URL + "/video/vast?" + query.getQuery(true);
	}

	/**
	 * Reads the first Ad of the VAST into a new MSVideoAdInfo, or null when there is none.
	 * Progress offsets ("hh:mm:ss" or "hh:mm:ss.mmm") become whole seconds, sorted ascending.
	 */
	private MSVideoAdInfo parse(String xml) {
		if (StringUtil.empty(xml)) {
			Logger.error(this, "parse", "response is empty.");
			return null;
		}
		MSVideoAdInfo info = new MSVideoAdInfo();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// trackingEvent and offset come from a Tracking start tag and are used at its end tag,
			// once the URL text is complete.
			String trackingEvent = null;
			String offset = null;
			// Text is reset at every start and end tag, so an element's value is the text after
			// its last child. XmlPullParser.next() reports CDATA as TEXT, so a URL wrapped in
			// CDATA arrives here too.
			StringBuilder text = new StringBuilder();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					text.setLength(0);
					if ("Ad".equals(parser.getName())) {
						// A second Ad ends the walk, so the tracking and keys of later ads never
						// mix into the first.
						if (info.getVast().containsKey("Ad")) break;
						String id = parser.getAttributeValue(null, "id");
						info.setCid(id);
						// An Ad with no id still counts: the map gets "1", while setCid receives
						// the missing or empty id.
						info.getVast().set("Ad", StringUtil.empty(id) ? "1" : id);
					} else if ("Tracking".equals(parser.getName())) {
						trackingEvent = parser.getAttributeValue(null, "event");
						offset = parser.getAttributeValue(null, "offset");
					}
				} else if (eventType == XmlPullParser.TEXT) {
					text.append(parser.getText());
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					String value = text.toString().trim();
					if ("Impression".equals(name)) {
						// Impression is matched by its own element name, not as a Tracking event,
						// and every occurrence is kept in document order.
						info.getVastImpressionArray().add(new MSTrackingInfo(value));
					} else if ("Tracking".equals(name)) {
						if ("start".equals(trackingEvent)) {
							info.getVastStartArray().add(new MSTrackingInfo(value));
						} else if ("complete".equals(trackingEvent)) {
							info.getVastCompletionArray().add(new MSTrackingInfo(value));
						} else if ("progress".equals(trackingEvent) && offset != null) {
							try {
								info.getVastProgressArray().add(new MSPVAVastProgress(TimeStringUtil.getSecondFromString(offset), value));
							} catch (NumberFormatException e) {
								// An offset in another form, such as a percentage, is skipped.
							}
						}
					} else if (VAST_KEYS.contains(name) && !info.getVast().containsKey(name)) {
						// The first value wins, so with two ClickThrough elements the first is
						// kept.
						info.getVast().set(name, value);
					}
					text.setLength(0);
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any parser or reader error discards the whole partial info.
			Logger.error(this, "parse", "VAST is broken.");
			return null;
		}

		if (!info.getVast().containsKey("Ad")) {
			Logger.error(this, "parse", "VAST has no Ad.");
			return null;
		}

		// Sorted after parsing because the XML may list offsets in any order: 00:00:05 followed by
		// 00:00:02 ends up as 2 s before 5 s.
		Collections.sort(info.getVastProgressArray(), new Comparator<MSPVAVastProgress>() {
			@Override
			public int compare(MSPVAVastProgress a, MSPVAVastProgress b) {
				return a.getProgressTime() - b.getProgressTime();
			}
		});
		// existValidVastData measures the ad's age from this.
		info.getVast().set("timestamp", String.valueOf(DateUtil.unixtime()));
		return info;
	}
}
