/*
 * Adapts the vivo union SDK to the host's IUnionYSdk contract as a lazily created singleton that
 * handles init, login, logout, pay and exit; every lifecycle hook is empty. init must follow
 * setLogoutCallBack, and it sends a device activation report to the host account server. login
 * runs the vivo account login and reads the channel info, then signs the open id and token into a
 * host server login request, storing the open id along the way. pay needs onLoginRsp to have
 * stored the user info first; it then checks the price, creates the server order and calls vivo
 * payV2 with the server's signature.
 */
package com.zk.xg.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across calls: the logout callback from setLogoutCallBack, the user info from
 * onLoginRsp and the open id from the latest vivo login, all read later by logout or pay.
 */
public class UnionVivoSDK implements IUnionYSdk, IActivityLifecycle {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static UnionVivoSDK sInstance;
    /**
     * Must be set through setLogoutCallBack before init, because init fails without it; logout
     * invokes it directly.
     */
    private UnionCallBack mLogoutUnionCallBack;
    /**
     * Filled by onLoginRsp; orderPay reads its access token for the order request.
     */
    private UnionUserInfo mUserInfo;
    /**
     * Set when a vivo login reaches the channel-info step, and sent to vivo as the external user
     * id on payment.
     */
    private String mOpenId;
    /**
     * Notify address given to vivo on every payV2 request, separate from the game's own callback
     * url that goes to the host server.
     */
    public static final String PAY_VIVO_CALLBACK_URL = "https://payapi.game.example/provider/vivo/payment";

    /**
     * Guards exit so that a second call while the vivo exit dialog is open does nothing; either
     * answer resets it to true.
     */
    Boolean isExit = true;

    private UnionVivoSDK() {
    }

    public static UnionVivoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionVivoSDK();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, final UnionCallBack unionCallBack) {
        // Device and SDK info are initialised before the null check, so they are filled even when
        // init then throws.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);
        if (unionCallBack != null && context != null) {
            // Enforces call order: without a logout callback the caller gets onFailure and no
            // activation is sent.
            if (mLogoutUnionCallBack == null) {
                String msg = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
                LogUtil.e(msg);
                unionCallBack.onFailure(msg);
                return;
            }
            // Signals privacy consent to the vivo SDK before the activation report is built and
            // sent.
            VivoUnionSDK.onPrivacyAgreed(context);
            LogUtil.d("===*===");
            // Activation payload holds an 'active' event, the store type, the current unix time,
            // the device extras, the version code as a string and the IMEI as client id.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("app_id", SdkInfo.getInstance().getAppId());
            dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
            dataMap.put("action_type", "active");
            dataMap.put("app_store_type", "vivo");
            dataMap.put("time", TimeUtil.unixTimeString());
            dataMap.put("extra", DeviceInfo.getInstance().getExtraData());
            dataMap.put("app_version", DeviceInfo.getInstance().getVersionCode() + "");
            dataMap.put("os", "1");
            dataMap.put("clientid", DeviceInfo.getInstance().getIMEI());
            // On success the server result goes straight to the caller; on failure the caller is
            // not notified and a blocking dialog instead offers only quitting.
            AccountHttpHelper.getInstance().activate(dataMap, new UnionCallBack() {
                @Override
                public void onSuccess(Object info) {
                    unionCallBack.onSuccess(info);
                }

                @Override
                public void onFailure(String msg) {
                    showInitFailedDialog(context);
                }
            });
            return;
        }
        // Reached only when the callback or the context is null.
        throw new RuntimeException("UnionVivoSDK init fail,UnionCallBack or context can not be null");
    }

    /**
     * 初始化提示
     */
    private void showInitFailedDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, as the casts require; runOnUiThread makes sure
                // the dialog is built on the UI thread whatever thread reports the failure.
                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                // Not cancelable, so the only way out is the quit button, which finishes the
                // activity.
                ad.setCancelable(false);
                ad.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                }).setMessage("初始化失败").create().show();
            }
        });
    }

    @Override
    public void login(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        // Both arguments are required, and the context must also be an Activity for the
        // registration and login calls below.
        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionVivoSDK login fail,UnionCallBack or context can not be null");
        }
        // Turns vivo account events into the caller's result: a login leads to the host server
        // login, a cancel reports failure code 4, and a vivo logout is only logged.
        VivoAccountCallback vivoCall = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, final String openId, final String authToken) {
                Log.d("ZKVV", "openid:" + openId);
                // Channel info arrives asynchronously; the host login request is only sent once it
                // arrives, so the vivo ad id can be included.
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(String channel_info) {
                        // Public params plus the vivo open id and token are signed first; the
                        // extra block is added only after putSign has run.
                        Map<String, Object> map = ServiceInfo.getServerPublicParams();
                        map.put("scope", "base");
                        map.put("os", "android");
                        map.put("oauth_type", "vivo");
                        map.put("open_id", openId);
                        map.put("token", authToken);
                        Log.d("ZKVV", "channel info read");
                        map = ServiceInfo.putSign(map);


                        // The device extra map gets an oauth_info entry that holds the channel
                        // info as vivo_adid, giving extra = {..., oauth_info: {vivo_adid: channel
                        // info}}.
                        HashMap<String, Object> extramap = DeviceInfo.getInstance().getExtraData();
                        Log.d("ZKVV", "Vivo ADinfp:" + channel_info);
                        HashMap<String, Object> vivomap = new HashMap<>();
                        vivomap.put("vivo_adid", channel_info);
                        extramap.put("oauth_info", vivomap);
                        map.put("extra", extramap);
                        Log.d("ZKVV", "login success");
                        // The open id is kept for the pay flow before the server login result is
                        // known.
                        mOpenId = openId;
                        Log.d("===ZKVV", "login params:" + map.keySet());
                        AccountHttpHelper.getInstance().login(context, map, new UnionCallBack<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                unionCallBack.onSuccess(loginResponse);
                                Log.d("===ZKVV", "login onSuccess:");
                            }

                            @Override
                            public void onFailure(String msg) {
                                Log.d("===ZKVV", "===" + msg);
                                // The server message is shown to the player, but the caller
                                // receives only the fixed code 4, the same as for a cancelled
                                // login.
                                showFailedToast(context, msg);
                                unionCallBack.onFailure(4 + "");
                            }
                        });
                    }

                });

            }

            @Override
            public void onVivoAccountLogout(int code) {
                Log.d("ZKVV", "logout");
                LogUtil.e("-----" + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Log.d("ZKVV", "cancel");
                LogUtil.i("-----登录取消");
                unionCallBack.onFailure(4 + "");
            }
        };

        //注册Vivo账号回调监听器
        VivoUnionSDK.registerAccountCallback((Activity) context, vivoCall);
        Log.d("ZKVV", "login");
        // Starts the vivo login; the result arrives through the listener registered just above,
        // which must be in place first.
        VivoUnionSDK.login((Activity) context);
    }

    /**
     * 显示验证失败提示
     */
    private void showFailedToast(final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because the login failure callback can arrive on another
                // thread.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        // Does not contact vivo; it only reports success to the callback stored by
        // setLogoutCallBack, and the varargs callbacks are ignored.
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        // Delegates to orderPay, which runs the three-step payment.
        orderPay(context, payInfo, unionCallBack);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Rejects null so that a stored logout callback is never null.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionVivoSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        // Stores the host login result; pay reads its access token, so this must run before pay.
        mUserInfo = userInfo;
    }

    /**
     * Each lifecycle hook from here on is a no-op.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    // 退出游戏
    @Override
    public void exit(final Context context, final ExitCallBack exitCallBack) {
        // While the dialog is pending isExit is false, so repeated calls are dropped without any
        // callback.
        if (isExit) {
            isExit = false;
            // The context must be an Activity; the player's answer arrives through the callback
            // below.
            VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    Log.d("ZKVV", "onExitCancel");
                    // Exit is re-armed before control goes back to the game; the confirm branch
                    // does the same.
                    isExit = true;
                    //取消退出
                    exitCallBack.onContinueGame();
                }

                @Override
                public void onExitConfirm() {
                    Log.d("ZKVV", "onExitConfirm");
                    isExit = true;
                    //退出游戏
                    exitCallBack.onExitGame();
                }
            });
        }
    }

    /**
     * Joins entries into key=value pairs separated by '&' in the map's iteration order, so
     * {vivo_appid: A} gives vivo_appid=A.
     */
    private String bindmap(Map<String, String> sortParams) {
        StringBuilder extend = new StringBuilder();
        for (Map.Entry<String, String> k : sortParams.entrySet()) {
            extend.append(k.getKey() + "=" + k.getValue() + "&");
        }
        // Removes the trailing '&'; here it is only called with a one-entry map.
        extend.deleteCharAt(extend.length() - 1);
        return extend.toString();
    }

    /**
     * Payment runs in three steps: the audit check gives the real price, then the server creates
     * the order, then vivo payV2 runs. A failure in either server step is shown as a toast and
     * reported to the caller's onFailure; vivo's result 0 reaches onSuccess, any other onFailure.
     */
    private void orderPay(final Context context, final PayInfo payinfo, final UnionCallBack unionCallBack) {
        // Step one: the audit check params are the V2 public params plus the app version name, the
        // trade number and the requested price.
        Map<String, Object> dataMap = ServiceInfo.getServerPublicParamsV2(context);
        String version = "";
        // If the package lookup fails, the version stays empty and the check still goes ahead.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataMap.put("version", version);
        dataMap.put("out_trade_no", payinfo.getOutTradeNo());
        dataMap.put("sell_price", payinfo.getTotal_charge());
        ServiceInfo.putSign(dataMap);
        orderAuditCheck(dataMap, new UnionCallBack() {
            @Override
            public void onSuccess(Object content) {
                JSONObject jsonobject = (JSONObject) content;
                // The server's real_price replaces the caller's total charge for both the order
                // and vivo; a missing field gives 0.
                int real_price = jsonobject.optInt("real_price");
                // A fresh public param map for step two, which shadows the audit map of the outer
                // method.
                Map<String, Object> dataMap = ServiceInfo.getServerPublicParams();
                dataMap.put("access_token", mUserInfo.getAccess_token());
                Map<String, String> extendMap = new HashMap<>();
                extendMap.put("vivo_appid", SdkInfo.getInstance().getChannelAppId());
                // The signature covers only the public params and the access token; the order map
                // is attached afterwards.
                Map<String, Object> params = ServiceInfo.putSign(dataMap);

                // TreeMap keeps the order fields sorted by key.
                Map<String, String> orderMap = new TreeMap<>();
                orderMap.put("out_trade_no", payinfo.getOutTradeNo());
                orderMap.put("callback_url", payinfo.getAsync_callback_url());
                orderMap.put("product_amount", payinfo.getProduct_amount() + "");
                orderMap.put("product_desc", payinfo.getProduct_desc());
                orderMap.put("product_id", payinfo.getProduct_id());
                orderMap.put("product_name", payinfo.getProduct_name());
                orderMap.put("rate", payinfo.getRate() + "");
                orderMap.put("role_id", payinfo.getRole_id());
                orderMap.put("role_name", payinfo.getRole_name());
                // The audited price is used here: if the caller asked for 600 and the check
                // returns real_price 300, both the order and vivo see 300.
                orderMap.put("total_charge", real_price + "");
                orderMap.put("currency_code", payinfo.getCurrency_code());
                orderMap.put("server_id", payinfo.getServer_id());
                orderMap.put("pay_type", 93 + "");
                // extend carries the vivo app id as a single key=value string built by bindmap.
                orderMap.put("extend", bindmap(extendMap));

                params.put("order", orderMap);
                PayHttpHelper.getInstance().pay(params, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object content) {
                        JSONObject jsonObject = (JSONObject) content;

                        // The server's order number becomes vivo's CP order number, and its
                        // signature is passed on to vivo unchanged.
                        String vivo_orderno = jsonObject.optString("zk_orderno");
                        String signature = jsonObject.optString("signature");
                        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                        // The amount is the audited price as a string, and the open id from the
                        // latest vivo login is the external user id.
                        VivoPayInfo vivoPayInfo = builder
                                .setAppId(SdkInfo.getInstance().getChannelAppId())
                                .setNotifyUrl(PAY_VIVO_CALLBACK_URL)
                                .setCpOrderNo(vivo_orderno)
                                .setOrderAmount(real_price + "")
                                .setExtUid(mOpenId)
                                .setVivoSignature(signature)
                                .setProductName(payinfo.getProduct_name())
                                .setProductDes(payinfo.getProduct_desc())
                                .build();
                        VivoPayCallback vivopay = new VivoPayCallback() {
                            /**
                             * 支付结果信息
                             *
                             * @param resultCode 0 支付成功, -1 支付取消, -100 未知错误
                             * @param orderInfo  resultCode为0时有此对象
                             */
                            @Override
                            public void onVivoPayResult(int resultCode, OrderResultInfo orderInfo) {
                                // On success the vivo transaction number is reported to vivo as
                                // complete right away, before the caller is told.
                                if (resultCode == 0) {
                                    List<String> list = new ArrayList<>();
                                    list.add(orderInfo.getTransNo());
                                    VivoUnionSDK.reportOrderComplete(list, false);
                                    UiUtil.showShortToast(context, "支付成功");
                                } else if (resultCode == -1) {
                                    // 支付取消
                                    UiUtil.showShortToast(context, "支付取消");
                                } else if (resultCode == -100) {
                                    // 未知错误
                                    UiUtil.showShortToast(context, "未知错误,请重启应用或联系客服");
                                }
                                // Any code other than 0 is a failure, including codes that get no
                                // toast; the caller gets the code as a string, such as "-1" for a
                                // cancel.
                                if (resultCode == 0) {
                                    unionCallBack.onSuccess(null);
                                } else {
                                    unionCallBack.onFailure(resultCode + "");
                                }
                            }
                        };
                        // The context must be an Activity; the result arrives in the callback
                        // built above.
                        VivoUnionSDK.payV2((Activity) context, vivoPayInfo, vivopay);

                    }

                    @Override
                    public void onFailure(String msg) {
                        // When the server order step fails, the message is shown as a toast on the
                        // UI thread and passed on unchanged.
                        UiUtil.showShortToastOnUiThread(context, msg);
                        unionCallBack.onFailure(msg);
                    }
                });


            }

            @Override
            public void onFailure(String msg) {
                // An audit failure is handled the same way as an order failure, and the order step
                // never runs.
                UiUtil.showShortToastOnUiThread(context, msg);
                unionCallBack.onFailure(msg);
            }
        });
    }


    /**
     * Posts the signed params; the callback gets the data object on HTTP 200 with ret 1, otherwise
     * a message string.
     */
    private void orderAuditCheck(Map<String, Object> handleSignParams, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://ares.game.example/api/v1/order/audit/check", handleSignParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                // Any transport failure becomes a fixed network error message.
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, before the status check, and then logged.
                String respStr = response.body().string();
                LogUtil.d("response body = " + respStr);
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(respStr);
                        int ret = jsonObject.getInt("ret");
                        // ret 1 is the only success value; the data object is passed on, and
                        // orderPay casts it to JSONObject.
                        if (ret == 1) {
                            JSONObject content = jsonObject.getJSONObject("data");
                            unionCallBack.onSuccess(content);
                            return;
                        }
                        // Any other ret sends the server's msg; a missing ret, data or msg field
                        // throws JSONException, and the caller then gets the fixed parse error
                        // text.
                        String msg = jsonObject.getString("msg");
                        LogUtil.d("server response msg : " + msg);
                        unionCallBack.onFailure(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // For a non-200 status the HTTP message is only logged, and the caller gets a
                    // fixed server error text.
                    String msg = response.message();
                    LogUtil.e("server response message : " + msg);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }
}
