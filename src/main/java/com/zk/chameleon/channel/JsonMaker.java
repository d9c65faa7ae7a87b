package com.zk.chameleon.channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the data that ChannelAPI results hand to the game.
 */
public class JsonMaker {

    /**
     * {"token": token}
     */
    public static JSONObject makeLoginResponse(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
