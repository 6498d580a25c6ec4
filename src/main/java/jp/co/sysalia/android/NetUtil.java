/*
 * Declares the callbacks through which network work reports its start, progress and end, and hands
 * over results as a JSON map, a saved file, raw bytes or a string; it also sets credentials for
 * BASIC authentication.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * ネットワーク関係の操作を管理します
 */
public class NetUtil extends NetUtilFetchSupport {

    /**
     * ネットワーク関係のコールバックです
     */
    public interface NetUtilListener {
        /** 開始 */
        public abstract void onStart(NetUtil util);
        /**
         * 途中経過
         */
        public abstract void onProgress(NetUtil util, float percentage, long current, long total);
        /**
         * 終了
         */
        public abstract void onEnd(NetUtil util);
    }

    /**
     * このコールバックは、jsonを受け取るためのコールバックです。
     */
    public interface NetUtilJSONCallback {
        public abstract void response(NetUtil util, HashMapEX response);
    }

    /**
     * net関係のコールバックです。
     * このコールバックは、保存時に動作させるためのコールバックです。
     */
    public interface NetUtilSaveCallback {
        public abstract void response(NetUtil util, File file);
    }

    /**
     * このコールバックは、ユーザ定義のコールバックです。
     * 受信したbyte[]を渡します。
     */
    public interface NetUtilByteCallback {
        public abstract void response(NetUtil util, byte[] recieved);
    }

    /**
     * このコールバックは、ユーザ定義のコールバックです。
     * 受信した文字列を渡します。
     */
    public interface NetUtilStringCallback {
        public abstract void response(NetUtil util, String recieved);
    }

    /**
     * BASIC認証用のユーザ名とパスワードをセットします
     */
    public static void setBasicPasswordAuthentication(final String username, final String password) {
        // setDefault replaces the authenticator for the whole process, so every later connection
        // that asks for credentials gets this pair until another call replaces it.
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                // The password is copied to a char array on each request, so a null password only
                // fails when credentials are actually asked for.
                return new PasswordAuthentication(username, password.toCharArray());
            }
        });
    }

    public void clear() {
        // Drops the reference to the inherited buffer.
        this.buffer = null;
    }
}
