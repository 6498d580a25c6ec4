/*
 * Pairs one tracking URL with a sent flag that starts false; only the flag changes after
 * construction.
 */
package jp.co.sysalia.mscore.ui.videoAd;

/**
 * One tracking URL of an ad (impression, start or completion) and whether it has been sent.
 */
public class MSTrackingInfo {
	private String mUrl;
	private boolean mStatus = false;

	public MSTrackingInfo(final String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * @return true once the URL has been sent
	 */
	public boolean getStatus() {
		return mStatus;
	}

	public void setStatus(boolean status) {
		mStatus = status;
	}
}
