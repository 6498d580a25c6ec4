package jp.co.sysalia;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.Resource;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.event.pva.MSPVASendEvent;
import jp.co.sysalia.mscore.listener.pva.MSPVAListener;
import jp.co.sysalia.mscore.listener.pva.MSPVAListenerManager;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.ui.pva.MSPVANotifyListener;
import jp.co.sysalia.mscore.ui.pva.MSPVAParamater;
import jp.co.sysalia.mscore.ui.pva.MSPVASupport;
import jp.co.sysalia.mscore.ui.pva.MSPVAVast;

/**
 * The type Media sdkpva.
 */
public class MediaSDKPVA {
    /**
     * While true, onPause and onResume send no session event. startPVAActivity sets it and the
     * next onResume clears it, so the pause and resume around the PVA screen are not reported as a
     * session end and start.
     */
    private static boolean gvaCall = false;

    /**
     * Set gva call.
     *
     * @param flg the flg
     */
    public static void setGvaCall(boolean flg){
        gvaCall = flg;
    }
    /**
     * ＜概要＞
     * PVA画面の表示を行う
     *
     * ＜タイミング＞
     * ユーザーが広告クリックなどを行ったタイミングなど
     *
     * ＜パラメータ：activity＞
     * 画面遷移を行うActivityを渡す。
     * ＜戻り値＞
     * true/false
     * @param activity the activity
     * @return boolean
     */
    public static boolean openPVAView(Activity activity){
        // Any earlier incentive is cleared before a new PVA is shown, so getIncentive returns an
        // empty string until something sets it again.
        MSParameterSupport.setParam("incentive", "");
        //vast取得完了
        if( MSPVAVast.getVastResponse().containsKey("timestamp") ) {
            // The timestamp is stored by requestAd's callback, and only when the response has an
            // Ad.
            long vast_timestamp = MSPVAVast.getVastResponse().getLong("timestamp");
            long now_timestamp = DateUtil.unixtime();
            // For example, a response stamped at 1000 and opened at 1061 gives a diff of 61, so it
            // is fetched again.
            long diff = now_timestamp - vast_timestamp;
            // A diff of exactly 60 still uses the stored response. Only a larger diff triggers a
            // new fetch.
            if( diff > 60){ //有効期限60秒超過
                //requestAd
                MSPVAVast.callVastApi(new MSPVANotifyListener() {
                    // The screen is started from the callback whatever the message is.
                    // startPVAActivity then checks the new response for Ad and MediaFile itself.
                    @Override
                    public void onNotifyMessage(String message) {
                        startPVAActivity(activity);
                    }
                });
            }else{
                //pvaActivity start
                startPVAActivity(activity);
            }
            //タイムスタンプ削除
            MSPVAVast.getVastResponse().remove("timestamp");
        }else{
            //requestAd
            MSPVAVast.callVastApi(new MSPVANotifyListener() {
                // Without a stamp the response is never reused directly. It is always fetched
                // again before display.
                @Override
                public void onNotifyMessage(String message) {
                    startPVAActivity(activity);
                }
            });
        }
        // Always true, even when the fetch is still pending or startPVAActivity declines to show
        // anything. The display result is not passed back.
        return true;
    }

    /**
     * start PVAActivity
     *
     * @param activity Activity
     * @return boolean 表示可否
     */
    public static boolean startPVAActivity(Activity activity){
        //広告なしresponse
        if( ! MSPVAVast.getVastResponse().has("Ad") ) return false;
        //ビデオファイルなし
        if( !MSPVAVast.getVastResponse().has("MediaFile") || MSPVAVast.getVastResponse().get("MediaFile").isEmpty()) return false;
        //PVA発動フラグ
        MediaSDKPVA.setGvaCall(true);
        //Resource初期化
        if(Resource.getResources() == null) Resource.initialize(activity.getApplicationContext(),MSParameterSupport.getParam("packagename"));
        //PrefManager初期化
        if(!PreferenceUtil.isReady()) PreferenceUtil.initialize(activity.getApplicationContext());
        //PVA表示
        if (MSPVASupport.openPVAView(activity)) return true;
        // No screen opened: the next pause and resume are reported again.
        MediaSDKPVA.setGvaCall(false);
        return false;
    }

    /**
     * ＜概要＞
     * SDKからのメッセージを通知するリスナーを設定する
     *
     * ＜パラメータ：listener＞
     *
     * @param listener MSPVAListenerを渡す
     */
    public static void setPVAListener(MSPVAListener listener){
        // Messages from the requestAd and requestViewLimit callbacks reach this listener through
        // MSPVAListenerManager.onPVAMessage.
        MSPVAListenerManager.setListener(listener);
    }

    /**
     * Send event boolean.
     *
     * @param name the name
     * @return the boolean
     */
    public static boolean sendEvent(String name){
        // All sendEvent overloads only delegate to MSPVASendEvent with the same name and argument.
        return MSPVASendEvent.sendEvent(name);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, boolean argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, int argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, String argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, String[] argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, List<?> argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event boolean.
     *
     * @param name     the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEvent(String name, Map<String,?> argument){
        return MSPVASendEvent.sendEvent(name, argument);
    }

    /**
     * Send event json boolean.
     *
     * @param name the name
     * @param argument the argument
     * @return the boolean
     */
    public static boolean sendEventJSON(String name, String argument){
        return MSPVASendEvent.sendEventJSON(name, argument);
    }

    /**
     * ＜概要＞
     * セッションの開始の通知を行う
     *
     * ＜タイミング＞
     * 提供先アプリのonResumeに追加してもらうよう依頼
     */
    public static void onResume() {
        // Skipped once after a PVA was opened, so returning from the PVA screen sends no "start"
        // session event.
        if(!gvaCall){
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "start");
            sendEvent("session", params);
        }
        // Cleared on every resume, so one PVA opening suppresses at most one resume.
        gvaCall = false;
    }

    /**
     * ＜概要＞
     * セッションの終了の通知を行う
     *
     * ＜タイミング＞
     * 提供先アプリのonPauseに追加してもらうよう依頼
     */
    public static void onPause() {
        // The flag is not cleared here. A pause while the PVA is opening stays suppressed until
        // the next onResume.
        if(!gvaCall){
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "end");
            sendEvent("session", params);
        }
    }

    /**
     * ＜概要＞
     * ユーザー向けの広告情報要求を行う
     *
     * ＜タイミング＞
     * 提供先アプリの任意のタイミングでの実行
     */
    public static void requestAd()
    {
        //Advertising ID 取得
        MSPVAParamater.setAdvertisingId();

        // The advertising ID is set before the request, so the VAST call can include it.
        MSPVAVast.callVastApi(new MSPVANotifyListener() {
            @Override
            public void onNotifyMessage(String message) {
                // Only a response with an Ad gets a timestamp. A response without one makes
                // openPVAView fetch again.
                if( MSPVAVast.getVastResponse().has("Ad") ){
                    MSPVAVast.getVastResponse().set("timestamp", DateUtil.unixtime());
                }
                // Forwarded whether or not an Ad was returned.
                MSPVAListenerManager.onPVAMessage(message);
            }
        });
    }

    /**
     * ＜概要＞
     * 「視聴済み」ビデオファイルのリスト（ViewLimit）をリクエストする
     *
     * ＜タイミング＞
     * 提供先アプリのonCreate時などのPVA任意のタイミングでの実行
     *
     */
    public static void requestViewLimit(){
        MSPVAVast.callViewLimitRequestApi(new MSPVANotifyListener() {
            @Override
            public void onNotifyMessage(String message) {
                // The view limit result goes to the same listener as requestAd messages.
                MSPVAListenerManager.onPVAMessage(message);
            }
        });
    }

    /**
     * ＜概要＞
     * 媒体ごとのユーザーID(MediaUserID)の設定を行う
     *
     * ＜戻り値＞
     * user_id
     *
     * @return String
     */
    public static String createMediaUserId(){
        // A new UUID on every call, replacing any media_user_id set earlier.
        String user_id = Util.getUUID();
        MSParameterSupport.setParam("media_user_id", user_id);
        return user_id;
    }

    /**
     * Get incentive string.
     *
     * @return the string
     */
    public static String getIncentive(){
        // Empty after openPVAView or commitIncentive.
        return MSParameterSupport.getParam("incentive");
    }

    /**
     * Commit incentive.
     */
    public static void commitIncentive(){
        // Committing means clearing the stored incentive to an empty string.
        MSParameterSupport.setParam("incentive", "");
    }

    /**
     * Get query map.
     *
     * @param query the query
     * @return the map
     */
    public static Map<String,String> getQueryMap(String query)
    {
        // A null or empty query, or one that splits into nothing, gives an empty map, never null.
        Map<String, String> map = new HashMap<String, String>();

        //return empty
        if( StringUtil.empty(query) ) return map;

        // The pairs are separated by "&". Values are stored as given, with no percent-decoding.
        String[] params = StringUtil.preg_split("&", query);
        //return empty
        if( StringUtil.empty(params) ) return map;

        for (String param : params)
        {
            ArrayList<String> name__value = new ArrayList<String>();
            // The name stops at the first "=", so "a=b=c" maps "a" to "b=c". A part with no "="
            // maps to an empty string, and a repeated name keeps its last value.
            if( ! StringUtil.preg_match("^(.*?)=(.*)$", param, name__value)){
                map.put(param, "");
            }else{
                // get(1) and get(2) are the name and value groups of the match.
                map.put(name__value.get(1), name__value.get(2));
            }
        }

        return map;
    }

    /**
     * String equals boolean.
     *
     * @param val1 the val 1
     * @param val2 the val 2
     * @return the boolean
     */
    public static boolean stringEquals(String val1, String val2){
        return StringUtil.equals(val1, val2);
    }

    /**
     * String empty boolean.
     *
     * @param val the val
     * @return the boolean
     */
    public static boolean stringEmpty(String val){
        return StringUtil.empty(val);
    }

}
