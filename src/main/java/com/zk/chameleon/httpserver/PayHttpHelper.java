package com.zk.chameleon.httpserver;

import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.Map;

/**
 * Order requests to the game server.
 */
public class PayHttpHelper {
    private static final PayHttpHelper sInstance = new PayHttpHelper();

    private PayHttpHelper() {
    }

    public static PayHttpHelper getInstance() {
        return sInstance;
    }

    /**
     * Creates the order; success gives the data object, with zk_orderno and signature.
     */
    public void pay(Map<String, Object> params, UnionCallBack unionCallBack) {
        AccountHttpHelper.post("order/create", params, unionCallBack);
    }
}
