// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: real HTTP through HttpURLConnection.
// Query-string pairs go on the URL; body pairs are sent url-encoded, or as multipart when a file is added.
// The request runs on a background thread; the callbacks run on the main thread, onStart first.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** xUtils caches only GET answers; nothing is cached here, so every request is sent anew. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * Returns nothing, where xUtils returns an HttpHandler that can cancel the request; onLoading
     * is never called here, so no progress reaches the callback.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        RequestParams p = params == null ? new RequestParams() : params;
        MAIN.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            try {
                ResponseInfo<T> info = execute(method, url, p);
                MAIN.post(() -> callBack.onSuccess(info));
            } catch (HttpException e) {
                MAIN.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            String query = encode(params.getQueryStringParams());
            String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body;
                if (params.getFileParams().isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
                } else {
                    String boundary = "----xutils" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(params, boundary);
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, connection.getResponseMessage(), null);
            }
            try (InputStream in = connection.getInputStream()) {
                return new ResponseInfo<>((T) new String(in.readAllBytes(), StandardCharsets.UTF_8), status);
            }
        } catch (IOException e) {
            throw new HttpException(0, e.toString(), e);
        }
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair pair : params.getBodyParams()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n\r\n"
                    + (pair.getValue() == null ? "" : pair.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, RequestParams.FileBody> file : params.getFileParams().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                    + file.getValue().file.getName() + "\"\r\nContent-Type: " + file.getValue().mimeType + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.getValue().file.toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
