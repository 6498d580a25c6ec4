/*
 * Loads one VAST video ad at a time, caches its video file on disk, queues the ready ads and plays
 * them in an MSVideoAdView placed in a caller-given ViewGroup. loadRequest first gets an
 * advertising id and then calls callVast. callVast trims the disk cache and reuses queued ads that
 * are still valid; otherwise it makes a new VAST call and downloads the video. Each finished
 * download appends an ad to mVideoAdArray and notifies listeners. showAdForView takes ads from the
 * front of that queue. Events from the view are posted to the listeners through mHander, and
 * stop() releases the view, calls, queues and download manager.
 */
package jp.co.sysalia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.AdvertisingIdInfo;
import jp.co.sysalia.mscore.android.DownloadManager;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdInfo;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdTracking;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoVastCall;
import jp.co.sysalia.mscore.util.AdvertisingIdInfoUtil;

/**
 * This is single ad manager
 */
public class MSVideoAdManager implements MSVideoAdView.MSVideoAdViewListener, View.OnClickListener {
	private String mMid;
	private String mCid;
	private String mSdkToken;
	private String mPlacement;
	private String mMediaUserId;
	/**
	 * Both defaults are copied into the view only when it is first created in showAdForView.
	 */
	private boolean mMute = true;
	private boolean mVolumeButtonVisiblity = true;
	private String mIdentifier;
	/**
	 * Created on the constructing thread's Looper; showAdForView's work and all listener callbacks
	 * run on that thread.
	 */
	private Handler mHander = new Handler();
	/**
	 * Held weakly so the manager does not keep the Context alive; stop() nulls the reference
	 * itself.
	 */
	private WeakReference<Context> mContext;
	private MSVideoAdView mVideoAdView;
	/**
	 * Queue of ads whose video is cached; index 0 is the next one shown.
	 */
	private List<MSVideoAdInfo> mVideoAdArray = new ArrayList<MSVideoAdInfo>();
	/**
	 * Every VAST call made is kept here so that stop() can clear it.
	 */
	private List<MSVideoVastCall> mVastCallArray = new ArrayList<MSVideoVastCall>();
	private DownloadManager mDownloadManager = null;
	private List<MSVideoAdListener> mVideoAdListenerArray = new ArrayList<MSVideoAdListener>();
	/**
	 * Campaign ids the next VAST request should skip; MSMultipleAdManager fills and clears this
	 * list through getExcludeCidArray.
	 */
	private List<Integer> mExclude_c_id_array = new ArrayList<Integer>();
	private ViewTreeObserver mObserver = null;
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = null;
	private boolean mDebugOn = false;
	private String mAdvertisingId = "";
	private AdvertisingIdInfoUtil mAdvertisingIdInfoUtil = null;
	/**
	 * Cache path of the video handed to the view, or "" when nothing plays; cache pruning refuses
	 * to delete this file.
	 */
	private String mPlayingVideo = "";
	private MSMultipleAdManager mMSMultipleAdManager = null;
	
	/**
	 * This is to show logs on the debug
	 */
	public void setDebugOn() {
		mDebugOn = true;
		Logger.setDebugOn();
	}
	
	/**
	 * This is identifier
	 * @param identifier identifier
	 */
	public void setIdentifier(String identifier) {
		mIdentifier = identifier;
	}
	
	/**
	 * This is identifier
	 * @return identifier
	 */
	public String getIdentifier() {
		return mIdentifier;
	}
	
	/**
	 * This is to get the True or False setDebugOn 
	 * @return if setDebugOn is true, the return value is True.<br /> If setDebugOn is false, the return value is False.
	 */
	public boolean getDebug() {
		return mDebugOn;
	}
	
	/**
	 * This is to set the volume button visibility
	 * @param visiblity volume button visibility
	 */
	public void setVolumeButtonVisiblity(boolean visiblity) {
		mVolumeButtonVisiblity = visiblity;
	}
	
	/**
	 * This is set MSMultipleAdManager object
	 * @param multipleAdManager MSMultipleAdManager object
	 */
	public void setMultipleAdManager(MSMultipleAdManager multipleAdManager) {
		mMSMultipleAdManager = multipleAdManager;
	}
	
	/**
	 * This is a method to get the video is playing
	 * @return Get the path of the play video
	 */
	public String getPlayingVideo() {
		return mPlayingVideo;
	}
	
	/**
	 * Invoked once cache pruning has finished, whether or not a file was deleted.
	 */
	private interface FileDeleteListener {
		

public void onDeleted();
	}
	
	/**
	 * Reports whether the ad's video is available on disk after a lookup or a download.
	 */
	private interface VideoCacheListener {
		

public void onVideoCacheSuccess(String cacheVideoFullPath);
		

public void onVideoCacheFailed();
	}
	

/**
 * This is Ad manager class
 * @param context context
 * @param m_id m_id
 * @param sdk_token sdk_token
 * @param placement placement
 */
public MSVideoAdManager(Context context, String m_id, String sdk_token, String placement, String media_user_id) {
		// The advertising id fetch started below is asynchronous; until it succeeds mAdvertisingId
		// stays "" and loadRequest asks for it again.
		mMid = m_id;
		mSdkToken = sdk_token;
		mPlacement = placement;
		mMediaUserId = media_user_id;
		mContext = new WeakReference<Context>(context);
		CacheService.initialize(context);
		
		mDownloadManager = new DownloadManager(context);
		
		mAdvertisingIdInfoUtil = new AdvertisingIdInfoUtil();
		mAdvertisingIdInfoUtil.updateAdvertisingId(context, new AdvertisingIdInfo.AdvertisingIfInfoListener() {
			
			@Override
			public void onSuccess(String advertisingIf) {
				mAdvertisingId = advertisingIf;
			}

			@Override
			public void onFailure() {
			}
		});
	}
	
	/**
	 * This is exclude cid array
	 * @return exclude cid array
	 */
	public List<Integer> getExcludeCidArray() {
		return mExclude_c_id_array;
	}
	
	/**
	 * This is get video cid
	 * @return  video cid
	 */
	public String getCid() {
		return mCid;
	}
	
	/**
	 * This is get MSVideoAdView object
	 * @return MSVideoAdView object
	 */
	public MSVideoAdView getVideoAdView() {
		return mVideoAdView;
	}
	
	/**
	 * Add Ad manager listener
	 * @param listener (Listener class which implements MSVideoAdListener)
	 */
	public void addListener(MSVideoAdListener listener) {
		// A duplicate listener is ignored so each event is posted once per listener.
		if (!mVideoAdListenerArray.contains(listener))
			mVideoAdListenerArray.add(listener);
	}
	
	/**
	 * Remove Ad manager listener
	 * @param listener (Listener class which implements MSVideoAdListener)
	 */
	public void removeListener(MSVideoAdListener listener) {
		mVideoAdListenerArray.remove(listener);
	}
	
	/**
	 * Set front speakers Mute Mode
	 * @param mute (true：Mute， false：No Mute)
	 */
	public void setMute(boolean mute) {
		mMute = mute;
	}
	
	/**
	 * This is the state of the speaker
	 * @return mute state
	 */
	public boolean getMute() {
		return mMute;
	}
	
	/**
	 * Advertising load Request
	 */
	public void loadRequest() {
		// Without an advertising id, one is requested first; callVast runs on success and on
		// failure alike, in the latter case with the empty id.
		if (StringUtil.empty(mAdvertisingId)) {
			if (mAdvertisingIdInfoUtil == null)
				mAdvertisingIdInfoUtil = new AdvertisingIdInfoUtil();
			
			mAdvertisingIdInfoUtil.getAdvertisingId(mContext.get(), new AdvertisingIdInfo.AdvertisingIfInfoListener() {
				
				@Override
				public void onSuccess(String advertisingIf) {
					mAdvertisingId = advertisingIf;
					callVast();
				}
				
				@Override
				public void onFailure() {
					callVast();
				}
			});
		} else {
			callVast();
		}
	}
	
	private void callVast() {
		// Pruning runs first so the validity check below sees the cache as it is after any
		// deletion.
		checkCacheVideoTimestamp(new FileDeleteListener() {
			
			@Override
			public void onDeleted() {
				// Still-valid queued ads are announced without a network call; otherwise a new
				// VAST request is made.
				if (existValidVastData()) {
					notifyReadyToPlayAd();
				} else {
					callVastApiAndDownloadVideo(true);
				}
			}	
		});
	}
	
	/**
	 * callback false is a silent prefetch: a cached ad is still queued, but no listener is told
	 * about success or failure.
	 */
	private void callVastApiAndDownloadVideo(final boolean callback) {
		final MSVideoVastCall videoAdInfoVast = new MSVideoVastCall();
		videoAdInfoVast.setDebugOn(mDebugOn);
		videoAdInfoVast.setMid(mMid);
		videoAdInfoVast.setMediaUserId(mMediaUserId);
		videoAdInfoVast.setPlacement(mPlacement);
		videoAdInfoVast.setSdkToken(mSdkToken);
		// Exclusions gathered earlier in a MSMultipleAdManager chain travel with the request.
		videoAdInfoVast.setExcludeCidArray(mExclude_c_id_array);
		videoAdInfoVast.setAdvertisingId(mAdvertisingId);
		mVastCallArray.add(videoAdInfoVast);
		
		videoAdInfoVast.callVastApi(new MSVideoVastCall.MSVastListener() {
			
			@Override
			public void onSuccessVastCalled(final MSVideoAdInfo videoAdInfo) {
				startVideoCache(videoAdInfo, new VideoCacheListener() {
					
					@Override
					public void onVideoCacheSuccess(String cacheVideoFullPath) {
						videoAdInfo.setCachePath(cacheVideoFullPath);
						// Holds the cid of the most recently cached ad, which MSMultipleAdManager
						// reads when this manager reports ready.
						mCid = videoAdInfo.getCid();
						mVideoAdArray.add(videoAdInfo);
						
						if (callback)
							notifyReadyToPlayAd();
					}
					
					@Override
					public void onVideoCacheFailed() {
						if (callback)
							notifyFailedToRecieveAd();
					}
				});
			}
			
			@Override
			public void onFailedVastCalled() {
				if (callback)
					notifyFailedToRecieveAd();
			}
		});
	}
	
	private boolean existValidVastData() {
		// Removes through the iterator, so expired ads and ads whose file is gone leave the queue
		// itself.
		for (Iterator<MSVideoAdInfo> i = mVideoAdArray.iterator(); i.hasNext();) {
			MSVideoAdInfo v = i.next();
			
			// CacheEnabled gives the allowed age; when empty the limit is 0 and the ad survives
			// only while now equals its timestamp. Example: timestamp 1000 and limit 3600 keep the
			// ad until now passes 4600.
			String cacheEnabled = v.getVast().getString("CacheEnabled");
			long limit = 0;
			
			if (!StringUtil.empty(cacheEnabled))
				limit = Integer.valueOf(cacheEnabled);
			
			// The timestamp must be a numeric string; Long.valueOf throws otherwise.
			long timestamp = Long.valueOf(v.getVast().getString("timestamp"));
			
			if (!isWithinTimestamp(timestamp, limit)) {
				i.remove();
				continue;
			}
			
			String mediaFile = v.getVast().getString("MediaFile");
			String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
			
			if (!mDownloadManager.fileExistsAtPath(videoFullPath))
				i.remove();
		}
		
		if (mVideoAdArray.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Like existValidVastData but checks only that the file exists, not the ad's age.
	 */
	private boolean existVastDataHasVideo() {
		for (Iterator<MSVideoAdInfo> i = mVideoAdArray.iterator(); i.hasNext();) {
			MSVideoAdInfo v = i.next();
			
			String mediaFile = v.getVast().getString("MediaFile");
			String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
			
			if (!mDownloadManager.fileExistsAtPath(videoFullPath))
				i.remove();
		}
		
		if (mVideoAdArray.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	private void checkCacheVideoTimestamp(FileDeleteListener listener) {
		// After stop() this returns without calling the listener, so callVast ends with no
		// callback.
		if (mDownloadManager == null)
			return;
		
		File[] videoFile = mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), ".mp4");
		
		// At most one .mp4 is deleted per call, and only when more than 7 are cached: the file
		// first in last-modified sort order.
		if (videoFile != null && videoFile.length > 7) {
			File[] videoSortFileArray = mDownloadManager.sortFileByLastModified(getAppCachePath(), ".mp4");
			
			if (videoSortFileArray != null && videoSortFileArray.length != 0) {
				String videoFileFullPath = videoSortFileArray[0].getPath();
				
				// データの削除
				if (mPlayingVideo != null && mPlayingVideo.equals(videoFileFullPath)) {
					if (listener != null)
						listener.onDeleted();
					
					return;
				}
				
				if (mMSMultipleAdManager != null && !mMSMultipleAdManager.canFileDelete(videoFileFullPath)) {
					if (listener != null)
						listener.onDeleted();
					
					return;
				}
				
				mDownloadManager.deleteCacheFile(videoFileFullPath);
			}
		}
		
		// Cached image files matching "gva_image" follow the same more-than-7, delete-first rule.
		File[] imageFile = mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), "gva_image");
		
		if (imageFile != null && imageFile.length > 7) {
			File[] imageSortFileArray = mDownloadManager.sortFileByLastModified(getAppCachePath(), "gva_image");
			
			if (imageSortFileArray != null && imageSortFileArray.length != 0) {
				String imageFullPath = imageSortFileArray[0].getPath();
				mDownloadManager.deleteCacheFile(imageFullPath);
			}
		}
		
		if (listener != null)
			listener.onDeleted();
	}
	
	private boolean isWithinTimestamp(long oldTimeStamp, long limit) {
		// A negative difference (a timestamp in the future) and a difference over the limit both
		// count as expired; a difference equal to the limit is still valid.
		long now = DateUtil.unixtime();
		long diff = now - oldTimeStamp;
		
		if (diff < 0)
			return false;
		
		if (diff > limit)
			return false;
		
		return true;
	}
	
	private String getAppCachePath() {
		return mDownloadManager.getAppCacheDirectoryPath();
	}
	
	private void startVideoCache(final MSVideoAdInfo videoAdInfo, final VideoCacheListener videoCacheListener) {
		String ad = videoAdInfo.getVast().getString("Ad");
		
		// An empty Ad or MediaFile value fails at once without any download.
		if (StringUtil.empty(ad)) {
			videoCacheListener.onVideoCacheFailed();
			return;
		}
		
		String mediaFile = videoAdInfo.getVast().getString("MediaFile");
		
		if (StringUtil.empty(mediaFile)) {
			videoCacheListener.onVideoCacheFailed();
			return;
		}
		
		final String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
		
		// A file already in the disk cache is reused without downloading it again.
		if (mDownloadManager.fileExistsAtPath(videoFullPath)) {
			videoCacheListener.onVideoCacheSuccess(videoFullPath);
			return;
		}
		
		mDownloadManager.startDownloadVideo(mediaFile, new DownloadManager.DownloadListener() {
			@Override
			public void onDownloadSuccess() {
				videoCacheListener.onVideoCacheSuccess(videoFullPath);
			}
			
			@Override
			public void onDownloadFailed() {
				videoCacheListener.onVideoCacheFailed();
			}
		});
	}
	
	/**
	 * This is to show Ad on desgineated VIEW
	 * @param contentView contentView object
	 */
	public void showAdForView(final ViewGroup contentView) { 
		if (contentView == null)
			return;
		
		// With nothing queued this returns without any callback, unlike the same check inside the
		// posted task.
		if (mVideoAdArray == null || mVideoAdArray.size() == 0)
			return;
		
		mHander.post(new Runnable() {
			public void run() {
				// Checked again because the queue can change between posting and running.
				if (mVideoAdArray == null || mVideoAdArray.size() == 0) {
					onFailedToPlay();
					return;
				}
				
				if (!mDownloadManager.fileExistsAtPath(mVideoAdArray.get(0).getCachePath())) {
					onFailedToPlay();
					return;
				}
				
				// Recorded before playback starts so that cache pruning leaves this file alone.
				mPlayingVideo = mVideoAdArray.get(0).getCachePath();
				
				// The view is created and added only once; later calls reuse it with the new ad,
				// even if a different contentView is passed.
				if (mVideoAdView == null) {
					mVideoAdView = new MSVideoAdView(mContext.get(), MSVideoAdManager.this, mVideoAdArray.get(0));
					mVideoAdView.setMute(mMute);
					mVideoAdView.setVolumeButtonVisiblity(mVolumeButtonVisiblity);
					contentView.addView(mVideoAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					mVideoAdView.setVideoAdInfo(mVideoAdArray.get(0));
				}
				
				// Dequeued after it is handed to the view, so onFailedToPlay's front-of-queue
				// check sees the next ad.
				if (mVideoAdArray.size() > 0)
					mVideoAdArray.remove(0);
				
				mVideoAdView.showVideoContents();
				
				// With exactly one listener and at most 3 cached .mp4 files, one more ad is
				// fetched silently in the background.
				if (mVideoAdListenerArray.size() == 1) {
					File[] fileArray = mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), ".mp4");
					
					if (fileArray.length <= 3) {
						callVastApiAndDownloadVideo(false);
					}
				}
				
				// Registered once; until stop() removes it, it resizes the player whenever a layout
				// pass gives the container a new size.
				if (mObserver == null) {
					mObserver = contentView.getViewTreeObserver();
			        mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
			        		if (mVideoAdView != null && contentView != null) {
			        			mVideoAdView.resetPlayerSize(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
			        		}
						}
			        };
			        mObserver.addOnGlobalLayoutListener(mGlobalListener);
				}
			}
        });
	}
	
	@Override
	public void onClick(View v) {
		clickVideoAd();
	}
	
	private void clickVideoAd() {
		// Nothing happens without a ClickThrough URL; otherwise listeners are notified and any
		// ClickTracking URL is called before the browser intent starts.
		String url = mVideoAdView.getVideoAdInfo().getVast().getString("ClickThrough");
		
		if (!StringUtil.empty(url)) {
			notifyAdClick();
			String clickTracking = mVideoAdView.getVideoAdInfo().getVast().getString("ClickTracking");
			
			if (!StringUtil.empty(clickTracking))
				MSVideoAdTracking.callTrackingApi(clickTracking);
			
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.get().startActivity(intent);
		}
	}
	
	/**
	 * This is whether it can display Ad
	 * @return ( true：ready to play，　false：cannot play )
	 */
	public boolean isReady() {
		// Pruning first keeps a file that was just deleted from counting as ready.
		checkCacheVideoTimestamp(null);
		
		if (existVastDataHasVideo()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This is stop method
	 */
	public void stop() {
		if (mObserver != null && mObserver.isAlive()) {
			// removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older versions
			// need the deprecated removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mObserver.removeOnGlobalLayoutListener(mGlobalListener);
			} else {
				mObserver.removeGlobalOnLayoutListener(mGlobalListener);
			}
		}
		
		mGlobalListener = null;
		mObserver = null;
		
		// Each pending VAST call is cleared before the list is emptied.
		if (mVastCallArray != null) {
			for (Iterator<MSVideoVastCall> i = mVastCallArray.iterator(); i.hasNext();) {
				MSVideoVastCall vastCall = i.next();
				vastCall.clear();
			}
			
			mVastCallArray.clear();
		}
		
		if (mVideoAdView != null) {
			// The view is detached from its container before being destroyed.
			if (mVideoAdView.getParent() instanceof ViewGroup)
				((ViewGroup) mVideoAdView.getParent()).removeView(mVideoAdView);
			mVideoAdView.destroy();
			mVideoAdView = null;
		}
		
		if (mVideoAdArray != null)
			mVideoAdArray.clear();
		
		if (mDownloadManager != null) {
			mDownloadManager.clear();
			// With the download manager gone, later loadRequest calls stop at
			// checkCacheVideoTimestamp.
			mDownloadManager = null;
		}
		
		if (mVideoAdListenerArray != null)
			mVideoAdListenerArray.clear();
		
		if (mExclude_c_id_array != null)
			mExclude_c_id_array.clear();
		
		if (mAdvertisingIdInfoUtil != null) {
			mAdvertisingIdInfoUtil.clear();
			mAdvertisingIdInfoUtil = null;
		}
		
		mContext = null;
		mMSMultipleAdManager = null;
	}
	
	private void notifyReadyToPlayAd() {
		// Each listener gets its own post, so callbacks arrive asynchronously on mHander's thread
		// in listener order.
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (m != null) {
						m.onReadyToPlayAd(MSVideoAdManager.this);
					}
				}
			});
		}
	}
	
	private void notifyFailedToRecieveAd() {
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (m != null) {
						m.onFailedToReceiveAd(MSVideoAdManager.this);
					}
				}
			});
		}
	}
	
	
	@Override
	public void onAttached() {
		
	}

	@Override
	public void onDetached() {
		
	}
	
	@Override
	public void onPlayStart() {
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {
				
				@Override
				public void run() {
					if (m != null) {
						m.onPlayStart(MSVideoAdManager.this);
					}
				}
			});
		}
	}

	@Override
	public void onPlayEnd() {
		// Clearing the playing path lets the finished video be pruned from the cache.
		mPlayingVideo = "";
		
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {
				
				@Override
				public void run() {
					if (m != null) {
						m.onPlayEnd(MSVideoAdManager.this);
					}
				}
			});
		}
	}

	@Override
	public void onAdClick() {
		clickVideoAd();
	}
	
	private void notifyAdClick() {
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {
				
				@Override
				public void run() {
					if (m != null) {
						m.onAdClick(MSVideoAdManager.this);
					}
				}
			});
		}
	}

	@Override
	public void onFailedToPlay() {
		// Clearing the playing path lets the failed video be pruned from the cache.
		mPlayingVideo = "";
		
		if (mVideoAdArray == null)
			return;
		
		// Drops the failing ad only where it is still queued: showAdForView has already dequeued
		// the ad it handed to the view, so the front ad is dropped only when its file is missing.
		if (mVideoAdArray.size() > 0 && !mDownloadManager.fileExistsAtPath(mVideoAdArray.get(0).getCachePath()))
			mVideoAdArray.remove(0);
		
		for (Iterator<MSVideoAdListener> i = mVideoAdListenerArray.iterator(); i.hasNext();) {
			final MSVideoAdListener m = i.next();
			
			mHander.post(new Runnable() {
				
				@Override
				public void run() {
					if (m != null) {
						m.onFailedToPlay(MSVideoAdManager.this);
					}
				}
			});
		}
	}
}
