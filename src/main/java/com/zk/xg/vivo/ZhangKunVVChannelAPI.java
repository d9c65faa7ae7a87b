/*
 * Connects ChannelAPI calls to the UnionVivoSDK singleton and to a RoleManager, translating their
 * callbacks into IDispatcherCb result codes. Three fields carry state between calls: init stores
 * the activity, login stores the account listener, and onLoginRsp stores the access token. Both
 * buy overloads and logReport later send that token, so init, login and onLoginRsp have to run
 * first for them to carry one. Both buy overloads build the same PayInfo. logReport normalises
 * role data from JSON, reports it to VivoUnionSDK, caches it in preferences and sends it to the
 * role server according to the event type.
 */
package com.zk.xg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.gson.Gson;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zhangkun.core.common.bean.DeviceInfo;
import com.zhangkun.core.common.bean.RoleInfo;
import com.zhangkun.core.server.role.RoleManager;
import com.zhangkun.core.utils.PreferenceUtil;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONObject;

public class ZhangKunVVChannelAPI extends ChannelAPI {

    /**
     * Saved at the end of init and passed on by onLoginRsp, so an onLoginRsp before init hands
     * over null.
     */
    Activity activity;
    /**
     * Token from the latest onLoginRsp. It stays null until then, and buy and logReport send
     * whatever value is held at the time.
     */
    String accessToken;
    /**
     * Written by login and read by the logout callback that init registers.
     */
    IAccountActionListener accountActionListener;
    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {
        DeviceInfo.getInstance().init(activity);
        SdkInfo.getInstance().init(activity);
        // The logout callback is registered before init and lasts for the object's lifetime. A
        // logout raised at any later point therefore reaches whichever listener login saved last.
        // Logout failures are ignored.
        UnionVivoSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(accountActionListener!=null){
                    accountActionListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
        UnionVivoSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The success value is unboxed as an Integer and used as the result code. A value
                // of any other type throws ClassCastException.
                int code = (int)o;
               iDispatcherCb.onFinished(code,null);
            }

            @Override
            public void onFailure(String s) {

              // An init failure is always reported as code 1008, and the failure text is dropped.
              iDispatcherCb.onFinished(1008,null);
            }
        });

        this.activity=activity;
    }

    @Override
    public void logout(Activity activity, final IDispatcherCb dispatcherCb) {
       // dispatcherCb is not called here. The listener hears of the logout only through the
       // callback that init registered.
       UnionVivoSDK.getInstance().logout(activity);
    }

    @Override
    public void login(Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener iAccountActionListener) {
        this.accountActionListener = iAccountActionListener;
        UnionVivoSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse loginResponse) {

                // Only the authorize code from the LoginResponse goes into the login JSON, which
                // is reported with code 0.
                iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(loginResponse.getAuthorizeCode()));
            }

            @Override
            public void onFailure(String s) {
                // The failure text is read as the result code, so "-1" becomes -1. Text that is
                // not an integer throws NumberFormatException inside the callback.
                iDispatcherCb.onFinished(Integer.parseInt(s), null);
            }
        });
    }

    @Override
    public boolean onLoginRsp(ZKChannelUserInfo userInfo) {

        // The token is kept for later payments and role reports. The union user info is then
        // rebuilt from the channel user info and passed on together with the activity saved by
        // init.
        accessToken = userInfo.getAccesstoken();
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(userInfo.getUserId());
        unionUserInfo.setUnion_user_account(userInfo.getUserAccount());
        UnionVivoSDK.getInstance().onLoginRsp(activity,unionUserInfo);
        return false;
    }

    @Override
    public void buy(Activity activity, String out_trade_no,
                    int total_charge,
                    String async_callback_url,
                    String product_id, String product_name, int product_amount,
                    String product_desc,
                    String role_id, String role_name,
                    String server_id,
                    String extend, final IDispatcherCb iDispatcherCb) {

        // PayInfo is filled from the arguments plus the stored token. The currency is fixed at
        // "CNY" and the pay type at 93.
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(out_trade_no);
        payInfo.setTotal_charge(total_charge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(async_callback_url);
        payInfo.setProduct_id(product_id);
        payInfo.setProduct_name(product_name);
        payInfo.setProduct_amount(product_amount);
        payInfo.setProduct_desc(product_desc);
        // The rate uses integer division of product_amount*100 by total_charge. For example, 60
        // units for a charge of 600 give 6000/600 = 10, while 7 units give 700/600 = 1 with the
        // remainder dropped. A total_charge of 0 throws ArithmeticException before pay is called.
        payInfo.setRate(product_amount*100/total_charge);
        payInfo.setRole_id(role_id);
        payInfo.setRole_name(role_name);
        payInfo.setServer_id(server_id);
        payInfo.setExtend(extend);
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(93);
        UnionVivoSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

               // Success reports 0; any failure reports 11 and drops the failure text.
               iDispatcherCb.onFinished(0,null);

            }

            @Override
            public void onFailure(String s) {

                iDispatcherCb.onFinished(11,null);


            }
        });

    }

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
       // onExitGame reports 0 and onContinueGame reports 1, so the caller can tell an exit from a
       // choice to keep playing.
       UnionVivoSDK.getInstance().exit(activity,new ExitCallBack(){
           @Override
           public void onExitGame() {
               iDispatcherCb.onFinished(0,null);
           }

           @Override
           public void onContinueGame() {
               iDispatcherCb.onFinished(1,null);
           }
       });
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

        UnionVivoSDK.getInstance().onCreate(activity, bundle);
    }

    /**
     * This method is empty, as are onRequestPermissionsResult, onConfigurationChanged,
     * onBackPressed and onSaveInstanceState below, so those events never reach UnionVivoSDK.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        UnionVivoSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        UnionVivoSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        UnionVivoSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        UnionVivoSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionVivoSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // The activity argument is not forwarded; only the request code, result code and intent
        // are.
        UnionVivoSDK.getInstance().onActivityResult(requestCode,resultCode,intent);

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        UnionVivoSDK.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }
    /**
     * Builds the same PayInfo, with the same rate rule and fixed currency and pay type, as the
     * shorter overload. role_level, balance, vip_level, group_name and server_desc are accepted
     * but not stored in it.
     */
    @Override
    public void buy(Activity activity, String out_trade_no, int total_charge,
                    String async_callback_url, String product_id,
                    String product_name, int product_amount,
                    String product_desc, String role_id,
                    String role_name, String role_level,
                    int balance, String vip_level,
                    String group_name, String server_desc,
                    String server_id, String extend,
                    final IDispatcherCb iDispatcherCb)
    {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(out_trade_no);
        payInfo.setTotal_charge(total_charge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(async_callback_url);
        payInfo.setProduct_id(product_id);
        payInfo.setProduct_name(product_name);
        payInfo.setProduct_amount(product_amount);
        payInfo.setProduct_desc(product_desc);
        payInfo.setRate(product_amount*100/total_charge);
        payInfo.setRole_id(role_id);
        payInfo.setRole_name(role_name);
        payInfo.setServer_id(server_id);
        payInfo.setExtend(extend);
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(93);
        UnionVivoSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                iDispatcherCb.onFinished(0,null);

            }

            @Override
            public void onFailure(String s) {

                iDispatcherCb.onFinished(11,null);

            }
        });
    }

    @Override
    public boolean logReport(Activity activity, InfomationType logType, JSONObject data) {
        LogUtil.i("logReport:"+logType);

        // optString returns "" for a missing key, so any absent or empty field falls back to "0"
        // for numeric values and "unknow" for names. For example, {"role_id":""} gives roleId "0".
        String roleId = (data.optString("role_id").equals("") ? "0" : data.optString("role_id")); //角色ID
        String roleName = (data.optString("role_name").equals("") ? "unknow" : data.optString("role_name")); //role_name 角色名称
        String roleLevel = (data.optString("role_level").equals("") ? "0" : data.optString("role_level")); //角色等级
        String serverId = (data.optString("server_id").equals("") ? "0" : data.optString("server_id"));  //game_area 服务器ID
        String serverName = (data.optString("server_name").equals("") ? "unknow" : data.optString("server_name")); //server_name 服务器名称
        String vipLevel = (data.optString("vip").equals("") ? "0" : data.optString("vip")) ;  //vip_level vip等级
        String unionName = (data.optString("union").equals("") ? "unknow" : data.optString("union")); //union_name 帮会名
        String moneyNum = (data.optString("balance").equals("") ? "0" : data.optString("balance"));  //money_num 玩家仍有的游戏币数量
        // A missing create_time becomes 0.
        long roleCTime = data.optLong("create_time", 0); //role create time  角色创建时间
        // The ogame_id meta-data must be an integer string. A missing or non-numeric value makes
        // parseInt throw before anything is reported.
        int ogameID = Integer.parseInt(SdkInfo.getInstance().getMetaData("ogame_id"));

        int type = 0;

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id_s(roleId);
        roleInfo.setRoleName(roleName);
        // role_level and server_id are parsed as numbers here, so a non-numeric value in the JSON
        // throws NumberFormatException. The "0" defaults keep absent fields parseable.
        roleInfo.setRoleLevel(Integer.parseInt(roleLevel));
        roleInfo.setServerID(Long.parseLong(serverId));
        roleInfo.setServerName(serverName);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setGroupName(unionName);
        roleInfo.setGameCoin(moneyNum);
        roleInfo.setRole_cts(roleCTime);

        // The server zone comes from the meta-data and defaults to "0" when the key is absent. The
        // lookup runs twice, once for the check and once for the value.
        roleInfo.setServer_zone(SdkInfo.getInstance().getMetaData("zk_server_zone") != null ?
                SdkInfo.getInstance().getMetaData("zk_server_zone") : "0");
        RoleManager roleManager = new RoleManager();

        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleId,
                roleLevel,
                roleName,
                serverId,
                serverName);
        // VivoUnionSDK.reportRoleInfo runs for every log type, including the types the switch
        // below ignores.
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);

        if(roleInfo.getRole_id_s()==null){
            roleInfo.setRole_id_s(String.valueOf(roleInfo.getRoleID()));
        }
        LogUtil.i("logReport:roleid"+roleId);
        Gson gson = new Gson();
        String roleJson = gson.toJson(roleInfo);
        // The role JSON is written under the key "logReport" before the switch. Each call with a
        // non-null activity therefore overwrites the stored copy, whatever its type.
        if(activity!=null){
            PreferenceUtil.putString(activity,"logReport",roleJson);
        }

        // Login-server entry, role creation and game-server entry each send a login report with
        // type 0. A level-up sends a level-up report with type 1. Other types send nothing to the
        // role server. The outcome of every report is ignored.
        switch (logType) {

            case ENTER_LOGIN_SERVER:
                type = 0;
                roleInfo.setType(type);
                roleManager.reportRoleLoginInfo(accessToken,ogameID,roleInfo,new com.zhangkun.core.interfaces.UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
            case ROLE_CREATE:
                type = 0;
                roleInfo.setType(type);
                roleManager.reportRoleLoginInfo(accessToken,ogameID,roleInfo,new com.zhangkun.core.interfaces.UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
            case ENTER_GAME_SERVER:
                type = 0;
                roleInfo.setType(type);
                roleManager.reportRoleLoginInfo(accessToken,ogameID,roleInfo,new com.zhangkun.core.interfaces.UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
            case ROLE_LEVEL_UP:
                type = 1;
                roleInfo.setType(type);
                roleManager.reportRoleLevelUp(accessToken,ogameID,roleInfo,new com.zhangkun.core.interfaces.UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
            default:
                break;
        }

        // False is returned on every path that does not throw.
        return false;
    }


}
