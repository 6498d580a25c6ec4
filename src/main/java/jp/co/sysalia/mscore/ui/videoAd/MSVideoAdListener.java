/*
 * Callbacks for ad load success or failure, playback start, end or failure, and clicks; each
 * receives an MSVideoAdManager.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import jp.co.sysalia.MSVideoAdManager;

public interface MSVideoAdListener {
	public void onReadyToPlayAd(MSVideoAdManager manager);
	public void onFailedToReceiveAd(MSVideoAdManager manager);
	public void onPlayStart(MSVideoAdManager manager);
	public void onPlayEnd(MSVideoAdManager manager);
	public void onAdClick(MSVideoAdManager manager);
	public void onFailedToPlay(MSVideoAdManager manager);
}
