/*
 * Lists the account, payment and exit calls an adapter makes on a union SDK. Most callbacks are
 * raw UnionCallBack types, so login, which yields a LoginResponse, is the only call with a fixed
 * result type. logout takes any number of callbacks, including none.
 */
package com.zk.chameleon.interfaces;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.server.login.LoginResponse;

/**
 * A union SDK: what a channel adapter calls on it.
 */
public interface IUnionYSdk {
    void init(Context context, UnionCallBack unionCallBack);

    void login(Context context, UnionCallBack<LoginResponse> unionCallBack);

    void logout(Context context, UnionCallBack... unionCallBack);

    void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack);

    void setLogoutCallBack(UnionCallBack unionCallBack);

    void onLoginRsp(Context context, UnionUserInfo userInfo);

    void exit(Context context, ExitCallBack exitCallBack);
}
