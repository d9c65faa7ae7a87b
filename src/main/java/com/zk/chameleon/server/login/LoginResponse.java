package com.zk.chameleon.server.login;

import org.json.JSONObject;

/**
 * The data of the game server's login answer.
 */
public class LoginResponse {
    private final JSONObject data;

    public LoginResponse(JSONObject data) {
        this.data = data;
    }

    public String getAuthorizeCode() {
        return data.optString("authorize_code");
    }
}
