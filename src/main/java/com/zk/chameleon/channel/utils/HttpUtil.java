package com.zk.chameleon.channel.utils;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One OkHttp client for every game server request. When the system property zk.server.url
 * (for example http://127.0.0.1:8080) is set, each request goes to that scheme, host and port
 * instead of the one in its url.
 */
public class HttpUtil {
    private static final HttpUtil sInstance = new HttpUtil();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient mClient = new OkHttpClient();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return sInstance;
    }

    /**
     * Sends the map as a JSON body; the callback runs on OkHttp's own thread.
     */
    public void post(String url, Map<String, Object> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("zk.server.url");
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        String body = new JSONObject(params).toString();
        LogUtil.d("post " + httpUrl + " " + body);
        Request request = new Request.Builder().url(httpUrl).post(RequestBody.create(body, JSON)).build();
        mClient.newCall(request).enqueue(callback);
    }
}
