/*
 * Drives the demo channel adapter through the ChannelAPI that ZKChannelInterface loads from the
 * ZK_channel_api meta-data, with DemoSdk answering underneath. Every dispatcher call appends its
 * code and then its data to one list, so each test reads results by position. DemoSdkAccess
 * switches purchases between unpaid and paid. The tests cover login before and after init, the
 * order of logout callbacks, both buy overloads and exit.
 */
package com.welrilio.channel.demochannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welrilio.channel.demosdk.DemoSdkAccess;
import com.zk.ZKTestActivity;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.ZKChannelInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo channel adapter, loaded from the meta-data as the app loads it, through DemoSdk.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoChannelTest {
    private final List<Object> results = new ArrayList<>();
    /**
     * Each callback adds two entries, so the n-th result's code sits at index 2n and its data at
     * 2n+1.
     */
    private final IDispatcherCb dispatcher = (code, data) -> {
        results.add(code);
        results.add(data);
    };
    private Activity activity;
    private ChannelAPI api;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZKTestActivity.class).setup().get();
        // The meta-data is changed before loadChannelImp runs, so the loader picks the demo
        // adapter and not the one the manifest names; swapping these two steps would test the
        // wrong adapter.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo
                .metaData.putString("ZK_channel_api", ZhangkunDemoChannelApi.class.getName());
        ZKChannelInterface.loadChannelImp(activity);
        api = ZKChannelInterface.getChannelAPI();
    }

    @After
    public void tearDown() {
        // The purchase answer is a static field in DemoSdk, so it is put back to unpaid here;
        // otherwise a paid answer would carry into later tests.
        DemoSdkAccess.setPaid(false);
    }

    @Test
    public void loginBeforeInitGives4ThenInitAndLoginGiveTheToken() throws Exception {
        // DemoSdk accepts login only for the application its init ran for, and each Robolectric
        // test gets a fresh application, so this first login answers with code 4.
        api.login(activity, dispatcher, null);
        assertEquals(4, results.get(0));

        api.init(activity, dispatcher);
        api.login(activity, dispatcher, null);
        assertEquals(0, results.get(2));
        assertEquals(0, results.get(4));
        // Entries 2 and 4 are the codes of init and of the second login; entry 5 is that login's
        // data, carrying the token DemoSdk generated.
        assertTrue(((JSONObject) results.get(5)).getString("token").length() > 0);
    }

    @Test
    public void logoutTellsTheListenerThenGives0() {
        final List<String> order = new ArrayList<>();
        api.login(activity, (code, data) -> { }, () -> order.add("listener"));
        api.logout(activity, (code, data) -> order.add("dispatcher " + code));
        // The logout listener passed at login must fire before the dispatcher hears 0.
        assertEquals("[listener, dispatcher 0]", order.toString());
    }

    @Test
    public void buyBothOverloadsUnpaidGive11PaidGive0() {
        api.buy(activity, "o1", 600, "cb", "p1", "gems", 60, "d", "r1", "hero", "s1", "x", dispatcher);
        api.buy(activity, "o2", 600, "cb", "p1", "gems", 60, "d", "r1", "hero", "10", 0, "1", "g", "d", "s1", "x", dispatcher);
        DemoSdkAccess.setPaid(true);
        api.buy(activity, "o3", 600, "cb", "p1", "gems", 60, "d", "r1", "hero", "s1", "x", dispatcher);
        api.buy(activity, "o4", 600, "cb", "p1", "gems", 60, "d", "r1", "hero", "10", 0, "1", "g", "d", "s1", "x", dispatcher);
        // Each buy adds a code and null data: 11 for both overloads while unpaid, and 0 for both
        // once paid.
        assertEquals("[11, null, 11, null, 0, null, 0, null]", results.toString());
    }

    @Test
    public void exitGives0() {
        api.exit(activity, dispatcher);
        assertEquals(0, results.get(0));
    }
}
