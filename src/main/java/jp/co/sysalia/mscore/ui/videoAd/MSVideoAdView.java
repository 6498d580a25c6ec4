/*
 * Plays one cached video ad in a black frame and drives its tracking pings, controls and end card.
 * showVideoContents builds a fresh video child, sets its callbacks and path; onPrepared starts
 * playback, sends impression and start pings and starts a one-second timer. Each tick, posted to
 * the view's handler, reads the position, sends due progress pings and updates the progress UI.
 * Screen-off broadcasts, visibility and focus changes pause and save the position or resume while
 * mVideoPlaying is true. Completion shows the end card, sends remaining pings and tells the
 * listener; destroy unregisters the receiver and releases everything.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.Hash;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;
import jp.co.sysalia.android.VisiblityChecker;
import jp.co.sysalia.mscore.android.HttpGetTask;

/**
 * Lays out its children itself: the video is sized by resetPlayerSize, and the end card and
 * controls are stacked over it in the order they are added.
 */
public class MSVideoAdView extends FrameLayout {
    /**
     * Held weakly so the view does not keep the context alive; destroy sets the reference itself
     * to null, and callbacks that can run afterwards check for that.
     */
    private WeakReference<Context> mContext;
    /**
     * Receives play, failure, click and attach events; it is called without a null check in most
     * places, so it must be non-null.
     */
    private MSVideoAdViewListener mVideoAdViewListener = null;

    // VideoAdInfo
    private MSVideoAdInfo mVideoAdInfo = null;

    // Mute State
    private boolean mMute = true;

    // Video
    private MSVideoView mVideo = null;
    // The container size that mVideo was last fitted to; refitting at the same size would request
    // one layout pass after another.
    private int mFittedWidth = -1;
    private int mFittedHeight = -1;
    private OnCompletionListener mCompletionListener = null;
    private OnPreparedListener mPreparedListener = null;
    private OnErrorListener mErrorListener = null;
    private final Handler mHandler = new Handler();
    private MediaPlayer mMediaPlayer = null;
    /**
     * True from the moment a video path is set until completion or destroy; the prepare callback,
     * the screen receiver, the visibility and focus handlers and onMeasure only act while it is
     * true.
     */
    private boolean mVideoPlaying = false;
    /**
     * Last position in milliseconds read by the timer tick; it is copied into mVideoPosition
     * whenever playback is paused by screen-off, visibility or focus loss.
     */
    private long mCurrent = 0;
    /**
     * Duration in milliseconds read once playback starts, used only to scale the progress UI.
     */
    private long mDuration = 0;
    /**
     * Position in milliseconds to seek to when the player is next prepared; 0 also marks a fresh
     * start, which is the only case that fires onPlayStart.
     */
    private long mVideoPosition = 0;

    // Tracking
    private int mProgressTrackingIndex = 0;

    // Timer
    private Timer mTimer = null;
    /**
     * A TimerTask cannot be scheduled again once its timer is cancelled, so stopTimer drops this
     * and startTimer creates a new one.
     */
    private UpdateTimerTask mUpdateTimerTask = null;


    // Volume ON/OFF
    private boolean mVolumeButtonVisiblity = true;
    private MSVideoAdViewVolumeButton mVolumeButton = null;
    private MSVideoAdInstallButton mInstallButton = null;

    // Progress
    private MSVideoAdViewProgressUI mProgressUI = null;

    // End Card
    private ImageView mEndCardImage = null;

    /**
     * The downloaded end-card bitmap, kept only so destroy can recycle it; the image view shows a
     * separate bitmap decoded from the cache file.
     */
    private Bitmap mBitmap = null;

    // ViewVisiblity
    private VisiblityChecker mVisiblityChecker = null;
    /**
     * Kept so destroy can remove the layout listener from the same observer it was added to.
     */
    private ViewTreeObserver mObserver = null;
    private OnGlobalLayoutListener mGlobalListener = null;

    // ImageGetTask
    private HttpGetTask mImageGetTask = null;

    /**
     * Registered on the application context, so it keeps receiving screen broadcasts after detach
     * until destroy unregisters it.
     */
    private BroadcastReceiver mScreenStateReceiver = null;

    /**
     * Callbacks run on the main thread; onAttached and onDetached mirror the view's window
     * attachment.
     */
    public interface MSVideoAdViewListener {
        void onPlayStart();
        void onPlayEnd();
        void onFailedToPlay();
        void onAdClick();

        // onAttachedToWindow
        void onAttached();
        // onDetachedFromWindow
        void onDetached();
    }

    /**
     * The listener and ad info must be set before initializeView, because the install button and
     * its click handler are built from them there.
     */
    public MSVideoAdView(Context context, MSVideoAdViewListener listener, MSVideoAdInfo videoAdInfo) {
        super(context);
        mContext = new WeakReference<Context>(context);
        mVideoAdInfo = videoAdInfo;
        mVideoAdViewListener = listener;
        mVisiblityChecker = new VisiblityChecker();
        registerScreenStateBroadcastReceiver();
        initializeView();
    }

    /**
     * Only swaps the stored info; the install button keeps the info it was created with, and the
     * next showVideoContents reads the new one.
     */
    public void setVideoAdInfo(MSVideoAdInfo videoAdInfo) {
        mVideoAdInfo = videoAdInfo;
    }

    /**
     * Child order matters for stacking: progress text, progress bar and install button are added
     * here, while the video is later inserted at index 0 beneath them.
     */
    private void initializeView() {
        setBackgroundColor(Color.BLACK);
        mMute = true;
        // Install button clicks are forwarded as ad clicks to the view listener.
        mInstallButton = new MSVideoAdInstallButton(mContext.get(), mVideoAdInfo, new MSVideoAdInstallButton.MSAdClickListener() {
            @Override
            public void onAdClick() {
                mVideoAdViewListener.onAdClick();
            }
        });
        mProgressUI = new MSVideoAdViewProgressUI(mContext.get());
        mProgressUI.initProgressText(this);
        mProgressUI.initProgressBar(this);
        mInstallButton.initialize(this);

        // Guarded so repeated initialization never adds a second layout listener.
        if (mObserver == null) {
            mObserver = getViewTreeObserver();
            mGlobalListener = new OnGlobalLayoutListener() {
                // On each layout pass the whole view becomes clickable when it is narrower than
                // 300 dp; at 300 dp or more the click listener is removed and onMeasure shows the
                // playing install button instead, for example 280 px at density 2.0 is 140 dp, so
                // taps open the ad.
                public void onGlobalLayout() {
                    if(mContext == null) {
                        return;
                    }
                    DisplayMetrics metrics = mContext.get().getResources().getDisplayMetrics();
                    float widthDp = getMeasuredWidth() / metrics.density;
                    if(widthDp < 300) {
                        addTapGesture();
                    } else {
                        removeTapGesture();
                    }
                }
            };
            mObserver.addOnGlobalLayoutListener(mGlobalListener);
        }

    }

    /**
     * Returns early when a receiver already exists, so one view never registers twice.
     */
    private void registerScreenStateBroadcastReceiver() {
        if(mScreenStateReceiver != null) {
            return;
        }

        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                if (mVideo == null) return;

                // Broadcasts are ignored once playback has ended or not started, so screen-on
                // after completion does not restart the video.
                if(mVideoPlaying == true) {
                    String action = intent.getAction();
                    KeyguardManager keyguardManager = (KeyguardManager) mContext.get().getSystemService(Context.KEYGUARD_SERVICE);
                    boolean isScreenLock = keyguardManager.inKeyguardRestrictedInputMode();
                    // While the keyguard is up, screen-on alone does not resume; playback waits
                    // for user-present, so the video never plays behind the lock screen.
                    if (isScreenLock) {
                        if (Intent.ACTION_USER_PRESENT.equals(action)) {
                            mVideo.resume();
                            startTimer();
                        }
                    } else {
                        if (Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
                            mVideo.resume();
                            startTimer();
                        }
                    }

                    // Screen-off is checked after the resume branches; its action matches neither
                    // of them, so it only saves the position and pauses.
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        mVideoPosition = mCurrent;
                        mVideo.pause();
                        stopTimer();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.get().getApplicationContext().registerReceiver(mScreenStateReceiver, filter);
    }

    /**
     * Any exception is swallowed, so calling this when the receiver was never registered or
     * already removed is harmless.
     */
    private void unregisterScreenStateBroadcastReceiver() {
        try {
            mContext.get().getApplicationContext().unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Read when the player is prepared and when showVideoContents runs again; changing it mid-play
     * does not hide a volume button already shown.
     */
    public void setVolumeButtonVisiblity(boolean visiblity) {
        mVolumeButtonVisiblity = visiblity;
    }

    /**
     * Resets position and playing state so the next prepare counts as a fresh start; a missing
     * cache path reports failure at once and creates no video view.
     */
    public void showVideoContents() {
        mVideoPosition = 0;
        mVideoPlaying = false;
        if (StringUtil.empty(mVideoAdInfo.getCachePath()) == true) {
            mVideoAdViewListener.onFailedToPlay();
            return;
        }

        // Cache
        final String url = mVideoAdInfo.getCachePath();



        // Cleared because the old player belongs to the view being removed; volume clicks are
        // ignored until the new player is prepared.
        mMediaPlayer = null;
        if (mVideo != null) {
            // The previous video is stopped and stripped of its callbacks before removal, so a
            // late completion or error from it cannot reach this view.
            mVideo.seekTo(0);
            mVideo.stopPlayback();
            mVideo.setVideoPath(null);
            mVideo.setOnCompletionListener(null);
            mVideo.setOnErrorListener(null);
            mVideo.setOnPreparedListener(null);
            removeView(mVideo);
            mVideo = null;
        }
        mVideo = new MSVideoView(mContext.get());
        // Resetting the fitted width makes the next resetPlayerSize refit the new video even if
        // the container size is unchanged.
        mFittedWidth = -1;
        mVideo.setShowDialog(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mVideo.setLayoutParams(params);
        // Index 0 keeps the video below the progress UI, install button and end card.
        addView(mVideo, 0, params);

        // Register Observers
        registerObservers();

        // Volume ON/OFF
        if (mVolumeButton == null) {
            mVolumeButton = new MSVideoAdViewVolumeButton(mContext.get(), new MSVideoAdViewVolumeButton.VolumeButtonListener() {
                @Override
                public void onVolumeButtonClick(boolean mute) {
                    try {
                        if (mMediaPlayer == null) return;
                        mMute = mute;
                        if (mute) {
                            mMediaPlayer.setVolume(0, 0);
                        } else {
                            mMediaPlayer.setVolume(0.5f, 0.5f);
                        }
                    } catch (IllegalStateException ex) {
                    }
                }
            });
        } else {
            // Completion hides the button, so a replay shows it again here when enabled.
            if (mVolumeButtonVisiblity == true) {
                mVolumeButton.setVisiblity(VISIBLE);
            }
        }

        // The end card falls back to the thumbnail URL when the EndCard value is empty; when both
        // are empty, no image is loaded.
        String vastImageUrl = mVideoAdInfo.getVast().getString("EndCard");
        if (StringUtil.empty(vastImageUrl) == true) {
            vastImageUrl = mVideoAdInfo.getVast().getString("Thumbnail");
        }

        if (mEndCardImage == null) {
            mEndCardImage = new ImageView(mContext.get());
            addView(mEndCardImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Kept invisible during playback; only completion shows it.
        mEndCardImage.setVisibility(View.INVISIBLE);

        final String imageUrl = vastImageUrl;
        if (StringUtil.empty(imageUrl) == false) {
            // Loading runs off the main thread because setEndCard touches the disk cache; an
            // OutOfMemoryError there is swallowed and playback goes on without an image.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setEndCard(imageUrl);
                    } catch (OutOfMemoryError e2) {
                    }
                }
            });
            thread.start();
        }

        // Install Button
        mInstallButton.setCompleteInstallButtonVisiblity(View.INVISIBLE);

        // Progress
        mProgressUI.showProgressUI();

        // Setting the path starts preparation; mVideoPlaying is set just after, on the same
        // thread, so it is already true when the prepare callback runs.
        mVideo.setVideoPath(url);
        mVideoPlaying = true;
    }

    private void addTapGesture() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoAdViewListener.onAdClick();
            }
        });
    }

    private void removeTapGesture() {
        setOnClickListener(null);
    }

    /**
     * Uses a disk-cache file named from the SHA-1 of the URL, so the same image URL is downloaded
     * only once; either branch ends by decoding that file onto the end-card view on the handler's
     * thread.
     */
    private void setEndCard(String imageUrl) {
        // destroy() may have run since the thread started; then there is no end card to show.
        WeakReference<Context> context = mContext;
        if (context == null) return;
        File file = new File(CacheService.getDiskCacheDirectory(context.get()).getPath(), "gva_image_" + Hash.sha1String(imageUrl));
        if (file.exists() == false) {

            // Only one download is kept; an earlier task is cleared before a new one starts.
            if (mImageGetTask != null) {
                mImageGetTask.clear();
                mImageGetTask = null;
            }
            mImageGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskByteListener() {
                @Override
                public void onSuccess(HttpGetTask httpGetTask, byte[] data) {

                    FileOutputStream out = null;
                    try {
                        if (data == null) return;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode fills in only the bounds and allocates no pixels; the
                        // second decodes at half width and half height to save memory.
                        options.inJustDecodeBounds = true;

                        // Decode Bounds
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);

                        options.inSampleSize = 2;
                        options.inJustDecodeBounds = false;
                        mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        // Data that does not decode leaves no cache file behind.
                        if (mBitmap == null) return;

                        // Bitmap Write to Cache
                        out = new FileOutputStream(file);
                        // The cache format follows the URL's extension: JPEG when it maps to
                        // image/jpeg, PNG otherwise, both at quality 100.
                        String ext = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
                        if(ext!=null){
                            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                            if("image/jpeg".equals(mime)==true){
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } else {
                                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                        }
                        out.close();
                        out = null;
                    } catch (Exception e) {
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception e2) {
                            }
                        }
                        // The card is decoded from the cache file rather than from mBitmap, so it
                        // shows at the size that was written; if writing failed, the decode yields
                        // null and the view stays blank.
                        if (file != null && data != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mEndCardImage == null) return;
                                    if (file.getAbsolutePath() == null) return;
                                    mEndCardImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                }
                            });
                        }
                        httpGetTask.clear();
                    }
                }

                // A failed download leaves the end card without an image and is not retried until
                // the next showVideoContents.
                @Override
                public void onFailure(HttpGetTask httpGetTask) {
                }
            });
            mImageGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
        } else {
            // Cache hit: no network request, the cached file is decoded on the handler's thread.
            if (file != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEndCardImage == null) return;
                        if (file.getAbsolutePath() == null) return;
                        mEndCardImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                });
            }
        }
    }

    /**
     * Picks a power of neither two nor any fixed step, just the rounded ratio of the smaller side
     * to its requested size, for example a 2000 by 1000 image with 500 by 500 requested gives
     * round(1000 / 500) = 2.
     */
    static private int calculateInSampleSize(
            final BitmapFactory.Options options, final int reqWidth,
            final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    private void registerObservers() {
        // Prepared Listener
        mVideo.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player instance exists only from prepare on; the volume button uses it to
                // change volume.
                mMediaPlayer = mp;
                // Mute is applied whether or not the volume button shows.
                if (mMute == true) {
                    // Re-applied on each prepare because a new player starts at full volume.
                    mp.setVolume(0, 0);
                }
                if (mVolumeButtonVisiblity == true) {
                    // Volume Button
                    mVolumeButton.setVolumeButton(MSVideoAdView.this);
                    // Mute
                    if (mMute == true) {
                        mVolumeButton.setMute();
                    } else {
                        mVolumeButton.setUnMute();
                    }
                }
                // Preparing while not playing, for example after completion or destroy, sets up
                // volume but does not start playback.
                if (mVideoPlaying == true) {
                    // Start Play Video
                    if (mVideoPosition == 0) {
                        // Play Start Event
                        mVideoAdViewListener.onPlayStart();
                    }

                    // Seeks to the position saved at the last pause, or 0 on a fresh start.
                    mVideo.seekTo((int) mVideoPosition);
                    mVideo.start();
                    mDuration = mVideo.getDuration();

                    // Impression / Start Tracking
                    callImpressionTracking();
                    callStartTracking();

                    // Clear Progress Tracking
                    resetProgressTracking();

                    // Stopping first cancels any running timer so only one tick source exists.
                    stopTimer();
                    startTimer();
                }
            }
        });

        // Completion Listener
        mVideo.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerDidPlayToEndTime();
            }
        });

        // Error Listener
        mVideo.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playerItemFailedToPlayToEndTime();
                // Returning false lets the video view handle the error too, in addition to the
                // failure callback.
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Same 300 dp threshold as the tap gesture: at 300 dp or more the in-play install button
        // is shown, below it hidden.
        if (mVideoPlaying == true) {
            DisplayMetrics metrics = mContext.get().getResources().getDisplayMetrics();
            float widthDp = getMeasuredWidth() / metrics.density;
            if (widthDp >= 300) {
                mInstallButton.setPlayingInstallButtonVisiblity(VISIBLE);
            } else {
                mInstallButton.setPlayingInstallButtonVisiblity(INVISIBLE);
            }
        }

        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // The view always takes the full size given by its parent's specs, whatever its children
        // measure.
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Called from the timer tick only when ViewablePlay is on; it starts or pauses the video each
     * second by visibility, without touching the timer or the saved position.
     */
    public void checkInViewStatus() {
        if (shouldVideoPlay() == true) {
            mVideo.start();
        } else {
            mVideo.pause();
        }
    }

    private boolean shouldVideoPlay() {
        if (checkViewIsVisible() == false) return false;
        return true;
    }

    private boolean checkViewIsVisible() {
        // The check uses a threshold argument of 80 in the checker's own terms.
        if (mVisiblityChecker.isVisible(this, 80) == true) {
            return true;
        }
        return false;
    }

    private void didEnterForeground() {
        if (mVideoPlaying == true) {
            mVideo.start();
            startTimer();
        } else {
            mVideo.pause();
        }
    }

    private void didEnterBackground() {
        if (mVideoPlaying == true) {
            mVideo.pause();
            stopTimer();
        }
    }

    private void playerItemFailedToPlayToEndTime() {
        mVideoAdViewListener.onFailedToPlay();
    }

    /**
     * Ending order: stop video and timer, clear the playing flag so later broadcasts and focus
     * changes do nothing, swap the controls for the end card and the completion install button,
     * then send pings, then notify the listener.
     */
    private void playerDidPlayToEndTime() {
        if (mVideo != null) {
            mVideo.pause();
        }
        stopTimer();
        mVideoPlaying = false;
        if (mEndCardImage != null) {
            mEndCardImage.setVisibility(View.VISIBLE);
        }
        mProgressUI.hideProgressUI();
        mInstallButton.setPlayingInstallButtonVisiblity(INVISIBLE);
        mInstallButton.setCompleteInstallButtonVisiblity(View.VISIBLE);
        mVolumeButton.setVisiblity(View.INVISIBLE);

        // Completion Tracking
        Iterator<MSTrackingInfo> i = mVideoAdInfo.getVastCompletionArray().iterator();
        while (i.hasNext()) {
            MSTrackingInfo trackingInfo = i.next();
            String url = trackingInfo.getUrl();
            if (StringUtil.empty(url) == false) {
                MSVideoAdTracking.callTrackingApi(url);
            }
        }

        // Remain Tracking
        callRemainTracking();

        // End
        mVideoAdViewListener.onPlayEnd();
    }

    /**
     * Sends every impression, start and progress ping not yet sent, whatever its time, so each
     * such URL has been called once by the end of playback.
     */
    private void callRemainTracking() {
        callImpressionTracking();
        callStartTracking();
        callProgressTracking();
    }

    /**
     * Only the exact value "1" turns viewable play on; empty, "0" or any other value leaves it
     * off.
     */
    private boolean isViewablePlay() {
        String viewablePlay = mVideoAdInfo.getVast().getString("ViewablePlay");
        if (StringUtil.empty(viewablePlay) == true || StringUtil.equals(viewablePlay, "0") == true) {
            return false;
        } else if (StringUtil.equals(viewablePlay, "1") == true) {
            return true;
        }
        return false;
    }

    /**
     * Hides the completion install button on every start or resume, then replaces any running
     * timer with a new one firing at once and then every 1000 ms.
     */
    private void startTimer() {
        mInstallButton.setCompleteInstallButtonVisiblity(View.INVISIBLE);

        // Cancel Timer
        stopTimer();

        if(mUpdateTimerTask == null) {
            mUpdateTimerTask = new UpdateTimerTask();
        }

        mTimer = new Timer("timer", false);
        mTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Cancel and purge free the timer thread; a null mTimer means no timer is running, so repeated
     * calls do nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mUpdateTimerTask = null;
        }
    }

    private class UpdateTimerTask extends TimerTask {
        @Override
        public void run() {
            // The timer thread only posts; all video and UI work runs on the handler's thread,
            // where mVideo is checked because destroy may have cleared it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mVideo != null) {
                        // ViewablePlay
                        if (isViewablePlay() == true) {
                            checkInViewStatus();
                        }

                        // Get Current Time
                        mCurrent = mVideo.getCurrentPosition();

                        // Update Progress Tracking Log
                        sendProgressTrackingEvent(mCurrent);

                        // Progress
                        mProgressUI.setProgressTime(mCurrent, mDuration);
                    }
                }
            });
        }
    }

    /**
     * Walks the progress list from the saved index and sends each unsent entry whose time, in
     * seconds times 1000, has passed; for example with times 3, 5 and 10 s and a position of 6000
     * ms, entries 0 and 1 are sent and the index stops at 2.
     */
    private void sendProgressTrackingEvent(long currentTime) {

        // Negative or past-the-end indexes mean there is nothing to scan.
        if (mProgressTrackingIndex < 0) return;

        if (mProgressTrackingIndex >= mVideoAdInfo.getVastProgressArray().size()) return;

        int loopIndex = 0;

        for (int i = mProgressTrackingIndex; i < mVideoAdInfo.getVastProgressArray().size(); i++) {
            loopIndex = i;
            MSPVAVastProgress progress = mVideoAdInfo.getVastProgressArray().get(i);
            long progressTime = progress.getProgressTime() * 1000L;
            // The list is scanned in order and stops at the first future entry, so it must be
            // sorted by time ascending for later entries to be sent on time.
            if (progressTime > currentTime) {
                break;
            }
            if (progress.getStatus() == false) {
                MSVideoAdTracking.callTrackingApi(progress.getProgressUrl());
                // Done
                mVideoAdInfo.getVastProgressArray().get(i).setStatus(true);
            }
        }

        // When every remaining entry is due, the index stays on the last one; its status flag then
        // prevents a second send.
        mProgressTrackingIndex = loopIndex;
    }

    /**
     * Release order: receiver and timer first so no callbacks start, then the download, layout
     * listener, controls, video, bitmap and end card, and the context last because earlier steps
     * read it.
     */
    public void destroy() {
        unregisterScreenStateBroadcastReceiver();
        stopTimer();

        if (mImageGetTask != null) {
            mImageGetTask.clear();
            mImageGetTask = null;
        }

        // The observer may have died when the view was detached; removal is attempted only on a
        // live one, with the call matching the platform level.
        if (mObserver != null && mObserver.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mObserver.removeOnGlobalLayoutListener(mGlobalListener);
            } else {
                mObserver.removeGlobalOnLayoutListener(mGlobalListener);
            }
        }
        mGlobalListener = null;
        mObserver = null;

        mVideoPlaying = false;
        if (mVolumeButton != null) {
            mVolumeButton.destroy();
            mVolumeButton = null;
        }

        if (mVideo != null) {
            // Only a playing video is rewound and stopped; in both cases the path and callbacks
            // are cleared before removal.
            if (mVideo.isPlaying()) {
                mVideo.seekTo(0);
                mVideo.stopPlayback();
            }
            mVideo.setVideoPath(null);
            mVideo.setOnCompletionListener(null);
            mVideo.setOnErrorListener(null);
            mVideo.setOnPreparedListener(null);
            removeView(mVideo);
        }
        mVideo = null;
        mCompletionListener = null;
        mPreparedListener = null;
        mErrorListener = null;
        mMediaPlayer = null;

        // Recycling frees the downloaded bitmap's pixels; the end card shows a different bitmap,
        // which is only released from the view.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mEndCardImage != null) {
            mEndCardImage.setImageBitmap(null);
            mEndCardImage = null;
        }

        if (mInstallButton != null) {
            mInstallButton.destroy();
            mInstallButton = null;
        }

        if (mProgressUI != null) {
            mProgressUI.destroy();
            mProgressUI = null;
        }
        mContext = null;
    }

    private void resetProgressTracking() {
        mProgressTrackingIndex = 0;
    }

    public boolean getVideoPlaying() {
        return mVideoPlaying;
    }

    /**
     * Skips work when the container size equals the last fitted one, so calling this from a layout
     * pass does not trigger layout after layout.
     */
    public void resetPlayerSize(int containerWidth, int containerHeight) {
        if(mVideo == null) return;
        if(containerWidth == mFittedWidth && containerHeight == mFittedHeight) return;
        mFittedWidth = containerWidth;
        mFittedHeight = containerHeight;

        // LayoutParams Clear
        mVideo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setVideoSize(containerWidth, containerHeight);
        mVideo.requestLayout();
        mVideo.invalidate();
    }

    /**
     * Fits the video into the container by TateFull: one side is set to the container's, the other
     * comes from the Util helper, and if that overflows, both are scaled by getVideoLengthRatio
     * and centred on the other axis.
     */
    private void setVideoSize(int containerWidth, int containerHeight) {
        int videoWidth = 0;
        int videoHeight = 0;
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        String tateFull = mVideoAdInfo.getVast().getString("TateFull");

        if (StringUtil.equals(tateFull, "1") == true) {
            // 縦動画の場合
            if (containerWidth >= containerHeight) {
                // 横長の場合
                // 上下左右センタリング。はみ出てたら補正入れる
                videoHeight = containerHeight;
                videoWidth = Util.getVideoHeight(videoHeight);

                // Example: a 1000 by 600 container whose helper gives width 1200 overflows, so the
                // ratio 0.8 gives 960 by 480, topMargin (600 - 480) / 2 = 60, and leftMargin (1000
                // - 960) / 2 = 20.
                if (containerWidth < videoWidth) {
                    float ratio = getVideoLengthRatio(containerWidth, videoWidth);
                    videoWidth = (int)(videoWidth * ratio);
                    videoHeight = (int)(videoHeight * ratio);
                    topMargin = (containerHeight - videoHeight) / 2;
                    bottomMargin = topMargin + videoHeight;
                }

                // Center 上下センタリング補正済みなので
                leftMargin = (containerWidth - videoWidth) / 2;
                rightMargin = leftMargin + videoWidth;
            } else {
                // 縦長の場合
                // 上下左右センタリング。はみ出てたら補正入れる
                videoWidth = containerWidth;
                videoHeight = Util.getVideoWidth(videoWidth);

                if (containerHeight < videoHeight) {
                    float ratio = getVideoLengthRatio(containerHeight, videoHeight);
                    videoWidth = (int)(videoWidth * ratio);
                    videoHeight = (int)(videoHeight * ratio);
                    leftMargin = (containerWidth - videoWidth) / 2;
                    rightMargin = leftMargin + videoWidth;
                }

                // Center
                topMargin = (containerHeight - videoHeight) / 2;
                bottomMargin = topMargin + videoHeight;
            }
        } else {
            // 横動画の場合
            if (containerWidth >= containerHeight) {
                // 横長の場合
                // 上下左右センタリング。はみ出てたら補正入れる
                videoHeight = containerHeight;
                videoWidth = Util.getVideoWidth(videoHeight);

                if (containerWidth < videoWidth) {
                    float ratio = getVideoLengthRatio(containerWidth, videoWidth);
                    videoWidth = (int)(videoWidth * ratio);
                    videoHeight = (int)(videoHeight * ratio);
                    topMargin = (containerHeight - videoHeight) / 2;
                    bottomMargin = topMargin + videoHeight;
                }

                // Center 上下センタリング補正済みなので
                leftMargin = (containerWidth - videoWidth) / 2;
                rightMargin = leftMargin + videoWidth;
            } else {
                // 縦長の場合
                // 上下左右センタリング。はみ出てたら補正入れる
                videoWidth = containerWidth;
                videoHeight = Util.getVideoHeight(videoWidth);

                if (containerHeight < videoHeight) {
                    float ratio = getVideoLengthRatio(containerHeight, videoHeight);
                    videoWidth = (int)(videoWidth * ratio);
                    videoHeight = (int)(videoHeight * ratio);
                    leftMargin = (containerWidth - videoWidth) / 2;
                    rightMargin = leftMargin + videoWidth;
                }

                // Center
                topMargin = (containerHeight - videoHeight) / 2;
                bottomMargin = topMargin + videoHeight;
            }
        }

        // Both the layout params and the video view get the computed size, so the view measures to
        // it rather than to the container.
        FrameLayout.LayoutParams vf = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        vf.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        mVideo.setLayoutParams(vf);
        mVideo.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * Lowers the scale in steps of 0.1 from 0.9 down to 0.2 until the scaled length fits; for 1200
     * in 1000, 0.9 gives 1080, still too long, 0.8 gives 960, and 0.8 is returned. If even 0.2
     * does not fit, 0.2 is returned.
     */
    private float getVideoLengthRatio(int containerLength, int videoLength) {
        float currentRatio = 1.0f;
        if (videoLength > containerLength) {
            // 1.0f -> 0.9f -> 0.8f
            int scaledLength = videoLength;
            for (int i = 9; i > 1; i--) {
                if (scaledLength > containerLength) {
                    currentRatio = 0.1f * i;
                    scaledLength = (int) (videoLength * currentRatio);
                } else {
                    return currentRatio;
                }
            }
        }
        return currentRatio;
    }


    /**
     * Each impression URL is sent at most once per ad info, because its status is set after
     * sending; entries with empty URLs stay unsent and are checked again on later calls.
     */
    private void callImpressionTracking() {
        for (int i = 0; i < mVideoAdInfo.getVastImpressionArray().size(); i++) {
            MSTrackingInfo trackingInfo = mVideoAdInfo.getVastImpressionArray().get(i);
            if (trackingInfo.getStatus() == true) {
                continue;
            } else {
                String url = trackingInfo.getUrl();
                if (StringUtil.empty(url) == false) {
                    MSVideoAdTracking.callTrackingApi(url);
                    // Done
                    mVideoAdInfo.getVastImpressionArray().get(i).setStatus(true);
                }
            }
        }
    }

    /**
     * Same once-only rule as impressions, applied to the start list.
     */
    private void callStartTracking() {
        for (int i = 0; i < mVideoAdInfo.getVastStartArray().size(); i++) {
            MSTrackingInfo trackingInfo = mVideoAdInfo.getVastStartArray().get(i);
            if (trackingInfo.getStatus() == true) {
                continue;
            } else {
                String url = trackingInfo.getUrl();
                if (StringUtil.empty(url) == false) {
                    MSVideoAdTracking.callTrackingApi(url);
                    // Done
                    mVideoAdInfo.getVastStartArray().get(i).setStatus(true);
                }
            }
        }
    }


    /**
     * Sends every unsent progress URL whatever its time; only completion calls this, through
     * callRemainTracking.
     */
    private void callProgressTracking() {
        for (int i = 0; i < mVideoAdInfo.getVastProgressArray().size(); i++) {
            MSPVAVastProgress vastProgress = mVideoAdInfo.getVastProgressArray().get(i);
            if (vastProgress.getStatus() == true) {
                continue;
            } else {
                String url = vastProgress.getProgressUrl();
                if (StringUtil.empty(url) == false) {
                    MSVideoAdTracking.callTrackingApi(url);
                    // Done
                    mVideoAdInfo.getVastProgressArray().get(i).setStatus(true);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mVideoAdViewListener != null) {
            mVideoAdViewListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mVideoAdViewListener != null) {
            mVideoAdViewListener.onDetached();
        }
    }

    /**
     * Visibility changes pause and save the position or resume, but only while playing; after
     * completion they change nothing.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visiblity) {
        super.onVisibilityChanged(changedView, visiblity);

        if (mVideoPlaying == true) {
            if (visiblity == VISIBLE) {
                mVideo.resume();
                startTimer();
            } else {
                mVideoPosition = mCurrent;
                mVideo.pause();
                stopTimer();
            }
        }
    }

    /**
     * Losing window focus, for example behind a dialog, pauses like hiding does, and regaining it
     * resumes and restarts the timer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (mVideoPlaying == true) {
            if (hasWindowFocus) {
                mVideo.resume();
                startTimer();
            } else {
                mVideoPosition = mCurrent;
                mVideo.pause();
                stopTimer();
            }
        }
    }

    public MSVideoAdInfo getVideoAdInfo() {
        return mVideoAdInfo;
    }

    /**
     * Only stores the flag; it takes effect at the next prepare, or through the volume button, and
     * does not change a player already running.
     */
    public void setMute(boolean mute) {
        mMute = mute;
    }

}
