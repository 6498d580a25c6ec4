/*
 * Sends named analytics events with optional parameters. Every overload builds a HashMapEX holding
 * "event_id" and, when parameters are given, a "params" string. Booleans, lists, maps and JSON
 * values pass through EventParameterCoordinator first. The map then goes to the inherited
 * sendEvent overload that takes it, and that call's boolean is returned.
 */
package jp.co.sysalia.mscore.event.pva;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.mscore.event.util.EventParameterCoordinator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSPVASendEvent extends MSPVASendEventInThreadSupport {
    public static boolean sendEvent(String eventId) {
        HashMapEX data = new HashMapEX();
        data.set("event_id", eventId);
        return sendEvent(data);
    }
    public static boolean sendEvent(String eventId, boolean param) {
        // The boolean is first mapped by EventParameterCoordinator, and its result is turned into
        // a string.
        return sendEvent(eventId, String.valueOf(EventParameterCoordinator.coordinate(param)));
    }
    public static boolean sendEvent(String eventId, int param) {
        return sendEvent(eventId, String.valueOf(param));
    }
    public static boolean sendEvent(String eventId, String param) {
        HashMapEX data = new HashMapEX();
        data.set("event_id", eventId);
        data.set("params", param);
        return sendEvent(data);
    }
    /**
     * Arrays.asList wraps the array as a List, so arrays take the same path as lists.
     */
    public static boolean sendEvent(String eventId, String[] params) {
        return sendEvent(eventId, Arrays.asList(params));
    }
    public static boolean sendEvent(String eventId, List<?> params) {
        HashMapEX data = new HashMapEX();
        data.set("event_id", eventId);
        // Concatenating with "" turns coordinate's result into a String, giving "null" if that
        // result is null.
        data.set("params", EventParameterCoordinator.coordinate(params)+"");
        return sendEvent(data);
    }
    public static boolean sendEvent(String eventId, Map<String, ?> params) {
        HashMapEX data = new HashMapEX();
        data.set("event_id", eventId);
        data.set("params", EventParameterCoordinator.coordinate(params) +"");
        return sendEvent(data);
    }
    /**
     * Tries an object first, then an array: "{"a":1}" parses as an object, "[1,2]" fails that and
     * parses as an array, and "abc" fails both, so nothing is sent and false is returned.
     */
    public static boolean sendEventJSON(String eventId, String param) {
        HashMapEX data = new HashMapEX();
        data.set("event_id", eventId);
        try {
            data.set("params", EventParameterCoordinator.coordinate(new JSONObject(param)) +"");
            return sendEvent(data);
        } catch (JSONException e){
        }
        try {
            data.set("params", EventParameterCoordinator.coordinate(new JSONArray(param))+"");
            return sendEvent(data);
        } catch (JSONException e) {
        }
        return false;
    }
}
