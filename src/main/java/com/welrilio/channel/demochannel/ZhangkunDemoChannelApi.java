/*
 * Adapts the ChannelAPI contract to DemoSdk. Each account, payment and exit call starts the
 * matching DemoSdk call, then turns the string DemoSdk passes back into a numeric code and
 * optional JSON for the IDispatcherCb. Lifecycle and log calls are passed straight through. The
 * only state is the account listener: login stores it and logout later notifies it, so logout
 * reaches a listener only after login has run.
 */
package com.welrilio.channel.demochannel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.welrilio.channel.demosdk.DemoSdk;

import org.json.JSONObject;

public class ZhangkunDemoChannelApi extends ChannelAPI {
	/**
	 * Written by login and read inside the logout callback. It is null until login runs, which is
	 * why logout checks it.
	 */
	private IAccountActionListener mIAccountActionListener;

	@Override
	public void init(Activity activity, final IDispatcherCb iDispatcherCb) {
		// The DemoSdk result string is ignored: as soon as DemoSdk calls back, init reports code 0
		// with no data.
		DemoSdk.init(activity, new DemoSdk.Callback() {
			@Override
			public void callback(String result) {
				iDispatcherCb.onFinished(0, null);
			}
		});
	}

	@Override
	public void logout(Activity activity, final IDispatcherCb dispatcherCb) {
		DemoSdk.logout(activity, new DemoSdk.Callback() {
			@Override
			public void callback(String result) {
				// The listener is notified first, then the dispatcher. Either may be absent, so
				// each is null-checked on its own.
				if (mIAccountActionListener != null) {
					mIAccountActionListener.onAccountLogout();
				}
				if (dispatcherCb != null) {
					dispatcherCb.onFinished(0, null);
				}
			}
		});
	}

	@Override
	public void login(Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener listener) {
		mIAccountActionListener = listener;
		DemoSdk.login(activity, new DemoSdk.Callback() {
			@Override
			public void callback(String result) {
				// A result starting with "error" (for example "error:cancel") ends with code 4 and
				// no data. Any other string is treated as the login payload, wrapped by
				// JsonMaker.makeLoginResponse and reported with code 0.
				if (!result.startsWith("error")) {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(result));
					}
				} else {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(4, null);
					}
				}
			}
		});
	}

	@Override
	public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
		// Hands the user info to DemoSdk and returns false in every case.
		DemoSdk.onLoginRsp(zkUserInfo);
		return false;
	}

	@Override
	public void buy(Activity activity, String out_trade_no, int total_charge, String async_callback_url, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String server_id, String extend, IDispatcherCb iDispatcherCb) {
		// This shorter buy overload never reaches DemoSdk and defers to the ChannelAPI
		// implementation. Only the overload that also takes role level, balance, VIP level and
		// group name calls DemoSdk.buy.
		super.buy(activity, out_trade_no, total_charge, async_callback_url, product_id, product_name, product_amount, product_desc, role_id, role_name, server_id, extend, iDispatcherCb);
	}

	@Override
	public void buy(Activity activity, String out_trade_no,
					int total_charge,
					String async_callback_url,
					String product_id, String product_name, int product_amount,
					String product_desc,
					String role_id, String role_name,
					String role_level, int balance,
					String vip_level, String group_name,
					String desc,
					String server_id,
					String extend, final IDispatcherCb iDispatcherCb) {
		DemoSdk.buy(activity, out_trade_no, total_charge, async_callback_url, product_id, product_name, product_amount, product_desc, role_id, role_name, role_level, balance, vip_level, group_name, desc, server_id, extend, new DemoSdk.Callback() {
			@Override
			public void callback(String result) {
				// Only the exact string "pay" counts as success and gives code 0. Any other
				// result, including "Pay" or "paid", reports code 11.
				if (result.equals("pay")) {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(0, null);
					}
				} else {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(11, null);
					}
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
		DemoSdk.exit(activity, new DemoSdk.Callback() {
			@Override
			public void callback(String result) {
				// Likewise, only the exact string "exit" gives code 0; any other result reports
				// -1.
				if (result.equals("exit")) {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(0, null);
					}
				} else {
					if (iDispatcherCb != null) {
						iDispatcherCb.onFinished(-1, null);
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		// The saved-state Bundle is not passed on; DemoSdk.onCreate receives only the activity.
		DemoSdk.onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		DemoSdk.onStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		DemoSdk.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		DemoSdk.onResume(activity);
	}

	@Override
	public void onStop(Activity activity) {
		DemoSdk.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		DemoSdk.onDestroy(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		DemoSdk.onRestart(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		DemoSdk.onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		DemoSdk.onNewIntent(activity, intent);
	}

	@Override
	public boolean logReport(Activity activity, InfomationType logType, JSONObject data) {
		DemoSdk.logReport(activity, logType, data);
		// The event is forwarded, and false is returned whatever DemoSdk does with it.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		DemoSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		DemoSdk.onConfigurationChanged(activity, configuration);
	}

	@Override
	public void onBackPressed(Activity activity) {
		DemoSdk.onBackPressed(activity);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle bundle) {
		DemoSdk.onSaveInstanceState(activity, bundle);
	}
}
