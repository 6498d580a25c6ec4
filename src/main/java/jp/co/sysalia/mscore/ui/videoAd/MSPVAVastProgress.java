/*
 * Holds one progress tracking entry as built by MSVideoVastCall.parse. The status flag starts
 * false and is the only field that changes after construction.
 */
package jp.co.sysalia.mscore.ui.videoAd;

/**
 * One progress tracking URL: its offset in whole seconds from the start of the video, and whether
 * it has been sent. MSVideoVastCall keeps the list sorted by offset, ascending.
 */
public class MSPVAVastProgress {
	private int mProgressTime;
	private String mProgressUrl;
	private boolean mStatus = false;

	/**
	 * The offset and URL stay fixed for the entry's lifetime.
	 */
	public MSPVAVastProgress(final int progressTime, final String progressUrl) {
		mProgressTime = progressTime;
		mProgressUrl = progressUrl;
	}

	/**
	 * @return the offset in seconds
	 */
	public int getProgressTime() {
		return mProgressTime;
	}

	public String getProgressUrl() {
		return mProgressUrl;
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
