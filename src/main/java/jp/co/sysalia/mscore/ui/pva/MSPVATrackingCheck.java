/*
 * Keeps a static, de-duplicated list of tracking URLs and retries GET requests to them until each
 * one succeeds. callTrackingApi sends one request: a success drops that URL and stops the timer
 * once the list is empty, while a failure re-adds the URL and restarts the timer. Each timer tick
 * posts to the shared Handler, increments trackingCount and calls checkTrackingApi. That method
 * requests every remaining URL again, or, after more than 50 checks, empties the list, stops the
 * timer and resets the count. All state is static, so every caller shares one list, one timer and
 * one counter.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.sysalia.android.HandlerManager;
import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.NetUtil;

/**
 * トラッキングAPI疎通確認
 */
public class MSPVATrackingCheck {
    private static int trackingCount = 0;
    /**
     * The Handler is created when the class loads and binds to that thread's looper. Timer ticks
     * post here, so checks and list changes run on that thread instead of the Timer's background
     * thread.
     */
    private static Handler mHandler = new Handler();
    private static Timer timer = null;
    private static TrackingApiCheckTask trackingApiCheckTask = null;
    private static ArrayList<String> trackingUrlArray = null;

    /**
     * リトライ回数をリセットする
     */
    public static void resetTrackingCount(){
        trackingCount =0;
    }

    public static ArrayList<String> getTrackingUrlArray() {
        if (trackingUrlArray == null) {
            trackingUrlArray = new ArrayList<>();
        }
        return trackingUrlArray;
    }

    public static void addTrackingUrl( String url) {
        if (trackingUrlArray == null) {
            trackingUrlArray = new ArrayList<>();
        }
        // Duplicate URLs are ignored, so the same URL is requested only once per check.
        if (!trackingUrlArray.contains(url)) {
            trackingUrlArray.add(url);
        }
    }


    private static class TrackingApiCheckTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Incremented before each check, so a reset by the check stays at 0. This
                    // lengthens the next timer interval and counts toward the 50-check limit.
                    trackingCount++;
                    checkTrackingApi();
                }
            });

        }
    }

    /**
     * トラッキングAPIのリトライ処理
     */
    public static void checkTrackingApi() {
        // 50回を超えてリトライしたら諦める
        if (trackingCount > 50) {
            // This branch is reached on the 51st tick. Counts 1 to 50 run as normal checks, and
            // count 51 gives up on all remaining URLs.
            trackingUrlArray.clear();
            stopTimer();
            //リトライ回数リセット
            trackingCount = 0;
        } else {
            for (int i = 0; i < trackingUrlArray.size(); i++) {
                callTrackingApi(trackingUrlArray.get(i));
            }
        }
    }

    /**
     * トラッキングAPIの疎通確認
     *
     * @param url トラッキングURL
     */
    public static void callTrackingApi(final String url) {

        HandlerManager.initialize();

        NetUtil net = new NetUtil();
        // GET
        net.get(url, new NetUtil.NetUtilJSONCallback() {
            @Override
            public void response(NetUtil net, HashMapEX json) {
                if (net.isSuccess()) {
                    if (trackingUrlArray.contains(url)) {
                        trackingUrlArray.remove(url);
                    }
                    if (trackingUrlArray.size() == 0) {
                        stopTimer();
                    }
                } else {
                    if (!trackingUrlArray.contains(url)) {
                        trackingUrlArray.add(url);
                    }
                    // Every failure restarts the schedule, so several failures in one check still
                    // leave a single timer, spaced by the current count.
                    startTimer();
                }
                net.clear();
            }
        });
    }

    public static void startTimer() {
        stopTimer();
        // Passing false makes the timer's thread a non-daemon thread.
        timer = new Timer(false);
        // stopTimer above has just cleared the task, so a fresh one is built here; a TimerTask
        // whose timer was cancelled cannot be scheduled again.
        if (trackingApiCheckTask == null) {
            trackingApiCheckTask = new TrackingApiCheckTask();
        }
        // Both the delay and the period grow with the count: 60000 ms at count 0 and 180000 ms at
        // count 2. The period then stays fixed until the next restart.
        timer.schedule(trackingApiCheckTask, 1000 * (trackingCount + 1) * 60, 1000 * (trackingCount + 1) * 60);
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            trackingApiCheckTask = null;
        }
    }
}
