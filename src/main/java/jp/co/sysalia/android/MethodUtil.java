/*
 * Invokes a reflected method on the given receiver with the given arguments and returns its
 * result.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;

public class MethodUtil {
    public static Object invoke(Method method, Object  reciever, Object [] args) {
        if (method == null) {
            Logger.error(MethodUtil.class, "invoke", "method is null.");
            return null;
        }

        try {
            return method.invoke(reciever, args);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Null is also returned after any failed call.
        return null;
    }
}
