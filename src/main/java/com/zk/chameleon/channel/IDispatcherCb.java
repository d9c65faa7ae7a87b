package com.zk.chameleon.channel;

import org.json.JSONObject;

/**
 * Hears the result code of a ChannelAPI call, with its data when there is any.
 */
public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
