/*
 * Runs an HTTP GET for the first URL given to execute, on a worker thread, and stores the body and
 * a failure flag in fields. onPostExecute reads those fields back on the UI thread to choose the
 * callback. String mode joins the body's lines into one string; byte mode keeps the raw stream
 * bytes. clear() drops both listeners and responses, so a task cleared before it finishes reports
 * to no one.
 */
package jp.co.sysalia.mscore.android;

import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.sysalia.android.InputStreamUtil;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.mscore.util.UserAgentUtil;

/**
 * One GET per instance. The constructor picks string or byte delivery. onFailure fires when the
 * request fails (a bad URL, a network or I/O error, an HTTP error status) or is cancelled.
 */
public class HttpGetTask extends AsyncTask<String, Void, Void> {

    private HttpGetTaskStringListener mStringListener = null;
    private HttpGetTaskByteListener mByteListener = null;
    private String mStringResponse = "";
    private byte[] mByteResponse = null;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private boolean mFailed = false;

    public HttpGetTask(HttpGetTaskStringListener listener) {
        mStringListener = listener;
    }

    public HttpGetTask(HttpGetTaskByteListener listener) {
        mByteListener = listener;
    }

    @Override
    protected Void doInBackground(String... params) {

        // Lifts StrictMode limits for this worker thread only, before any network or disk access
        // happens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        StringBuilder stringBuilder = new StringBuilder();

        // リクエスト準備
        HttpURLConnection connection = null;

        try {
            // A missing or malformed URL throws here and ends up as a failure.
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            Logger.debug(this, "doInBackground", "connect to " + params[0]);

            if (connection == null) {
                Logger.error(this, "doInBackground", "'openConnection' failed.");
                mFailed = true;
                return null;
            }

            connection.setUseCaches(false);
            // Only the read timeout is set to 10 seconds; the connect step uses the connection's
            // default timeout.
            connection.setReadTimeout(10 * 1000);
            // Every request carries the library's own User-Agent string.
            connection.setRequestProperty("User-Agent", UserAgentUtil.getUSerAgent());
            connection.connect();
            // For an HTTP error status, HttpURLConnection throws here, so the catch below sets
            // mFailed.
            inputStream = connection.getInputStream();

            if (mStringListener != null) {
                // 結果を文字列で取得
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line = null;
                // readLine strips line terminators and lines are appended directly, so a body of
                // "a\nb" becomes "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
                mStringResponse = stringBuilder.toString();

            } else if (mByteListener != null) {
                // 結果をbyteデータとして取得
                mByteResponse = InputStreamUtil.read(inputStream);
            }

        } catch (Exception e) {
            // Catches every exception, so parsing, connection and stream errors all end as a
            // failure rather than a crash.
            mFailed = true;
        } finally {
            if (inputStream != null) InputStreamUtil.close(inputStream);
            if (connection != null) connection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        // Each constructor sets only one listener, so at most one of these two blocks fires.
        if (mStringListener != null) {
            if (mFailed) mStringListener.onFailure(this);
            else mStringListener.onSuccess(this, mStringResponse);
        }

        if (mByteListener != null) {
            if (mFailed) mByteListener.onFailure(this);
            else mByteListener.onSuccess(this, mByteResponse);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel, so a cancelled but uncleared
        // task still reports onFailure.
        super.onCancelled();

        if (mStringListener != null) {
            mStringListener.onFailure(this);
        }

        if (mByteListener != null) {
            mByteListener.onFailure(this);
        }
    }

    /**
     * Clearing before cancel means neither onPostExecute nor onCancelled finds a listener to call.
     */
    public void clear() {
        mByteListener = null;
        mStringListener = null;
        mStringResponse = null;
        mByteResponse = null;
    }


    public static interface HttpGetTaskStringListener {

        public void onSuccess(HttpGetTask httpGetTask, String response);

        public void onFailure(HttpGetTask httpGetTask);
    }

    public static interface HttpGetTaskByteListener {
        public void onSuccess(HttpGetTask httpGetTask, byte[] response);

        public void onFailure(HttpGetTask httpGetTask);
    }
}
