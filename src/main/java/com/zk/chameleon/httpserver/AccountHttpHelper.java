/*
 * Sends game server requests under one base address and turns the server's JSON reply into
 * callback results. The static post is the path they all share: HttpUtil sends the map, and the
 * reply is read on OkHttp's thread, so every callback here runs off the main thread. activate and
 * login wrap post and reshape its result, while RoleManager and PayHttpHelper call post directly.
 */
package com.zk.chameleon.httpserver;

import android.content.Context;

import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Account requests to the game server: activation and login.
 */
public class AccountHttpHelper {
    /**
     * Paths are appended as they are, so "oauth/login" gives .../api/v1/oauth/login. A path with a
     * leading slash would give a double slash. HttpUtil can still swap the scheme, host and port.
     */
    static final String SERVER = "https://ares.game.example/api/v1/";
    private static final AccountHttpHelper sInstance = new AccountHttpHelper();

    private AccountHttpHelper() {
    }

    public static AccountHttpHelper getInstance() {
        return sInstance;
    }

    /**
     * Success gives the Integer 0.
     */
    public void activate(Map<String, Object> params, final UnionCallBack unionCallBack) {
        // The raw UnionCallBack type accepts a callback of any type argument, and the Integer 0
        // reaches it unchecked.
        post("app/activate", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                unionCallBack.onSuccess(0);
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    public void login(Context context, Map<String, Object> params, final UnionCallBack<LoginResponse> unionCallBack) {
        post("oauth/login", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The server's data object is wrapped in a LoginResponse before the caller sees
                // it.
                unionCallBack.onSuccess(new LoginResponse(data));
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    /**
     * Posts to the game server and reads its answer: ret 1 gives the data object; any other ret
     * gives the server's msg; a status other than 200, bad JSON and a network error each give a
     * fixed message.
     */
    public static void post(String path, Map<String, Object> params,
                            final com.zhangkun.core.interfaces.UnionCallBack<JSONObject> callBack) {
        HttpUtil.getInstance().post(SERVER + path, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                callBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that it is logged for errors too;
                // string() consumes it, so it is read only once.
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                // Any status other than 200, such as 201 or 500, fails even if the body holds ret
                // 1.
                if (response.code() != 200) {
                    callBack.onFailure("服务器出错了～");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing or non-numeric ret, a missing data object when ret is 1, or a
                    // missing msg otherwise each throw JSONException and end in the fixed parse
                    // message.
                    if (json.getInt("ret") == 1) {
                        callBack.onSuccess(json.getJSONObject("data"));
                    } else {
                        callBack.onFailure(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    callBack.onFailure("数据解释错误");
                }
            }
        });
    }
}
