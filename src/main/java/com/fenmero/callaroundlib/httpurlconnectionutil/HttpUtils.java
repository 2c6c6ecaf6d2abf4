/*
 * Sends a form-encoded POST from a pooled background thread and reports the body or the failure to
 * the listener on the main thread. doPost schedules the work; post builds the form, sends it and
 * reads the reply, throwing on any failure so that doPost's catch turns it into onError.
 */
package com.fenmero.callaroundlib.httpurlconnectionutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmero.callaroundlib.httpurlconnectionutil.callback.HttpCallbackStringListener;
import com.fenmero.callaroundlib.utils.ThreadPoolManagerUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpURLConnection 表单请求：在线程池里发送，结果回到主线程。
 */
public class HttpUtils {
    /**
     * Bound to the main looper, so listener calls run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void doPost(Context context, final String url, final HttpCallbackStringListener listener,
                              final HashMap<String, String> params) {
        ThreadPoolManagerUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Every exception, including one from a null params map or a non-2xx status, ends
                // in onError. For any one request, only one of onFinish and onError is called.
                try {
                    final String response = post(url, params);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(response);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, HashMap<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Each key and value is URL-encoded as UTF-8 and the pairs are joined by &, so {q: "a b"}
        // becomes q=a+b. The order follows the HashMap's iteration, and a null value is sent as
        // the text null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Allows ten seconds each to connect and to read before a timeout exception is thrown.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // A status outside 200-299, such as 404, throws "HTTP 404" without reading the body.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The whole reply is collected in memory in 4 KB reads, then decoded as UTF-8.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            conn.disconnect();
        }
    }
}
