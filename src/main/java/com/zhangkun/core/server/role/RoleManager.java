/*
 * Sends a role's login or level-up event to the game server. Both public methods call report,
 * which builds the signed parameters, attaches the role as JSON and posts through
 * AccountHttpHelper to the path each method names. The server's data object is dropped: the
 * callback hears only true, or the failure message, and it runs on OkHttp's callback thread.
 */
package com.zhangkun.core.server.role;

import com.google.gson.Gson;
import com.zhangkun.core.common.bean.RoleInfo;
import com.zhangkun.core.interfaces.UnionCallBack;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.httpserver.AccountHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reports roles to the game server; the callback hears true when the server accepts.
 */
public class RoleManager {

    public void reportRoleLoginInfo(String accessToken, int ogameId, RoleInfo roleInfo, UnionCallBack<Boolean> callBack) {
        report("role/login", accessToken, ogameId, roleInfo, callBack);
    }

    public void reportRoleLevelUp(String accessToken, int ogameId, RoleInfo roleInfo, UnionCallBack<Boolean> callBack) {
        report("role/levelup", accessToken, ogameId, roleInfo, callBack);
    }

    /**
     * Signs the token and game id with the public parameters, then adds the role.
     */
    private void report(String path, String accessToken, int ogameId, RoleInfo roleInfo,
                        final UnionCallBack<Boolean> callBack) {
        // getServerPublicParams returns a fresh HashMap each call, so adding keys here touches no
        // shared state.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", accessToken);
        params.put("ogame_id", ogameId);
        // Signing happens before the role is added, so the sign covers app_id, ad_id, time,
        // access_token and ogame_id but not the role. Moving the role above this line would change
        // every signature.
        ServiceInfo.putSign(params);
        try {
            // Gson makes a JSON string and JSONObject parses it back, so the role goes out as a
            // nested object, not as quoted text. If parsing fails, the callback hears the error
            // and nothing is posted.
            params.put("role", new JSONObject(new Gson().toJson(roleInfo)));
        } catch (JSONException e) {
            callBack.onFailure(e.getMessage());
            return;
        }
        AccountHttpHelper.post(path, params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callBack.onSuccess(true);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
