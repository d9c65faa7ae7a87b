/*
 * Exercises the vivo channel adapter end to end, with MockWebServer acting as the game server; its
 * base URL reaches the adapter through the zk.server.url system property. Dispatcher results land
 * in a thread-safe queue, and the helpers idle the main looper while polling it, so callbacks
 * posted from network threads are seen. Each server answer is queued before the call that needs
 * it. Requests are then read back to check paths and JSON bodies for activation, signed login, the
 * audit-then-create order flow, exit dialogs, logout and role reports.
 */
package com.zk.xg.vivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.vivo.unionsdk.open.VivoStandInAccess;
import com.zk.ZKTestActivity;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The vivo adapter as a game calls it, against a mock game server reached through zk.server.url.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A blocking queue because results may be added off the main thread; poll returns null while
     * it is empty, which await reads as not yet.
     */
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    private final IDispatcherCb dispatcher = (code, data) -> results.add(new Object[]{code, data});
    private ZKTestActivity activity;
    private ZhangKunVVChannelAPI api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before the activity starts and before any call that reaches the server, so every
        // request goes to this test's mock server.
        System.setProperty("zk.server.url", server.url("/").toString());
        activity = Robolectric.buildActivity(ZKTestActivity.class).setup().get();
        // The adapter is the one loaded at application start from the manifest, so the cast holds
        // only while the manifest names the vivo adapter.
        api = (ZhangKunVVChannelAPI) ZKChannelInterface.getChannelAPI();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zk.server.url");
        // These switches are static on the vivo side, so they are reset to unpaid and not
        // cancelled for the next test.
        VivoStandInAccess.setPaid(false);
        VivoStandInAccess.setLoginCancelled(false);
        server.shutdown();
    }

    private void answer(String json) {
        // Answers are served in the order they are queued; buy tests queue two, the first for the
        // audit and the second for order creation.
        server.enqueue(new MockResponse().setBody(json));
    }

    private JSONObject request(String path) throws Exception {
        // takeRequest returns null after five seconds with no request, which the assertion turns
        // into a failure naming the expected path.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + path, request);
        assertEquals("/api/v1/" + path, request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    /** Idles the main looper until the value shows, for at most five seconds. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 rounds of idle, check and 10 ms sleep give roughly the five seconds named above; the
        // first non-null value wins.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            T t = value.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(10);
        }
        fail("timed out");
        // Unreachable because fail throws, but the method still needs a return.
        return null;
    }

    private Object[] awaitResult() throws InterruptedException {
        return await(results::poll);
    }

    private int awaitCode() throws InterruptedException {
        // Codes arrive boxed, so the cast unboxes the Integer.
        return (int) awaitResult()[0];
    }

    private String awaitToast() throws InterruptedException {
        return await(ShadowToast::getTextOfLatestToast);
    }

    private void init() throws Exception {
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{}}");
        api.init(activity, dispatcher);
        assertEquals(0, awaitCode());
    }

    private void login() throws Exception {
        // The server's authorize_code is what the adapter hands to the dispatcher as the token.
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"authorize_code\":\"code42\"}}");
        api.login(activity, dispatcher, null);
        Object[] result = awaitResult();
        assertEquals(0, result[0]);
        assertEquals("code42", ((JSONObject) result[1]).getString("token"));
    }

    @Test
    public void initActivatesWithTheServer() throws Exception {
        init();
        JSONObject body = request("app/activate");
        assertEquals("zk1001", body.getString("app_id"));
        assertEquals("vivo_union", body.getString("ad_id"));
        assertEquals("active", body.getString("action_type"));
        assertTrue(body.has("clientid"));
    }

    @Test
    public void refusedActivationShowsTheBlockingDialog() throws Exception {
        // A refused activation (ret 0) produces a dialog instead of a dispatcher code, so the test
        // waits for the dialog.
        answer("{\"ret\":0,\"msg\":\"no\"}");
        api.init(activity, dispatcher);
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("初始化失败", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void loginSendsTheSignedVivoAccount() throws Exception {
        login();
        JSONObject body = request("oauth/login");
        assertTrue(body.getString("open_id").length() > 0);
        assertTrue(body.getString("token").length() > 0);
        assertEquals("{}", body.getJSONObject("extra").getJSONObject("oauth_info").getString("vivo_adid"));
        // The sign is rebuilt from every top-level field except sign and extra, sorted by key in
        // the TreeMap.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign") && !key.equals("extra")) {
                signed.put(key, body.getString(key));
            }
        }
        StringBuilder text = new StringBuilder();
        // Pairs join as key=value with &, so fields a=1 and b=2 give "a=1&b=2"; the app key string
        // is then appended before hashing.
        signed.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "placeholder_app_key").getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the MD5 back to 32 lowercase hex
        // digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("sign"));
    }

    @Test
    public void refusedOrCancelledLoginGives4() throws Exception {
        // A refused login gives code 4 and toasts the server's own message.
        answer("{\"ret\":0,\"msg\":\"账号已封禁\"}");
        api.login(activity, dispatcher, null);
        assertEquals(4, awaitCode());
        assertEquals("账号已封禁", awaitToast());

        VivoStandInAccess.setLoginCancelled(true);
        // Nothing is queued for this login; the cancel on the vivo side alone must produce code 4.
        api.login(activity, dispatcher, null);
        assertEquals(4, awaitCode());
    }

    private void loginRsp() {
        // Supplies the user info whose token, token-1, later requests must send as access_token.
        api.onLoginRsp(new ZKChannelUserInfo("u1", "player", "token-1"));
    }

    @Test
    public void buyAuditsCreatesTheOrderAndPaysWithVivo() throws Exception {
        loginRsp();
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"real_price\":500}}");
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"zk_orderno\":\"zk-1\",\"signature\":\"s\"}}");
        api.buy(activity, "out-1", 600, "https://cb", "p1", "gems", 60, "60 gems", "r1", "hero", "s1", "x", dispatcher);
        // vivo is unpaid by default, so the flow reaches vivo payment and ends with 11 and a
        // toast.
        assertEquals(11, awaitCode());
        assertEquals("支付取消", awaitToast());

        // Requests are read in arrival order: the audit comes before the order is created.
        JSONObject audit = request("order/audit/check");
        assertEquals("out-1", audit.getString("out_trade_no"));
        assertEquals(600, audit.getInt("sell_price"));
        JSONObject create = request("order/create");
        assertEquals("token-1", create.getString("access_token"));
        JSONObject order = create.getJSONObject("order");
        // The order is charged the audit's real_price (500) and not the 600 sell price; a rate of
        // "10" fits the 600 price for 60 gems.
        assertEquals("500", order.getString("total_charge"));
        assertEquals("10", order.getString("rate"));
        assertEquals("vivo_appid=vivo105000001", order.getString("extend"));
    }

    @Test
    public void paidLongBuyGives0() throws Exception {
        VivoStandInAccess.setPaid(true);
        loginRsp();
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"real_price\":600}}");
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"zk_orderno\":\"zk-2\",\"signature\":\"s\"}}");
        // The overload that also takes role level, balance, vip level, group name and description.
        api.buy(activity, "out-2", 600, "https://cb", "p1", "gems", 60, "60 gems", "r1", "hero", "10", 0, "1",
                "guild", "desc", "s1", "x", dispatcher);
        assertEquals(0, awaitCode());
        assertEquals("支付成功", awaitToast());
    }

    @Test
    public void refusedAuditToastsAndGives11() throws Exception {
        loginRsp();
        // Only one answer is queued: once the audit is refused, no order is created and the
        // server's message is toasted.
        answer("{\"ret\":0,\"msg\":\"商品已下架\"}");
        api.buy(activity, "out-3", 600, "https://cb", "p1", "gems", 60, "60 gems", "r1", "hero", "s1", "x", dispatcher);
        assertEquals(11, awaitCode());
        assertEquals("商品已下架", awaitToast());
    }

    private AlertDialog exitDialog() {
        api.exit(activity, dispatcher);
        // exit shows its dialog through the main looper, so the looper is idled before the latest
        // dialog is read.
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitConfirmGives0CancelGives1AndARepeatIsIgnored() throws Exception {
        AlertDialog dialog = exitDialog();
        // A second exit while the dialog is open must return the same dialog and add no result.
        assertSame(dialog, exitDialog());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, awaitCode());

        exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, awaitCode());
        // Confirm gives 0 and cancel gives 1, with nothing further queued.
        assertTrue(results.isEmpty());
    }

    @Test
    public void logoutAfterLoginTellsTheAccountListener() throws Exception {
        init();
        final boolean[] loggedOut = {false};
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{\"authorize_code\":\"c\"}}");
        api.login(activity, dispatcher, () -> loggedOut[0] = true);
        awaitCode();
        api.logout(activity, dispatcher);
        // Checked straight after logout, with no waiting, so the listener must run before logout
        // returns.
        assertTrue(loggedOut[0]);
    }

    private JSONObject report(InfomationType type, String path) throws Exception {
        loginRsp();
        JSONObject role = new JSONObject().put("role_id", "r9").put("role_name", "hero").put("role_level", "12")
                .put("server_id", "3").put("server_name", "S3").put("vip", "2").put("union", "guild")
                .put("balance", "99").put("create_time", 1700000000L);
        // logReport returns false, and the report reaches the server with the login token and
        // ogame_id 1001.
        assertEquals(false, api.logReport(activity, type, role));
        JSONObject body = request(path);
        assertEquals("token-1", body.getString("access_token"));
        assertEquals(1001, body.getInt("ogame_id"));
        return body.getJSONObject("role");
    }

    @Test
    public void enterGameServerReportsTheRoleToVivoAndTheServer() throws Exception {
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{}}");
        JSONObject role = report(InfomationType.ENTER_GAME_SERVER, "role/login");
        assertEquals(0, role.getInt("type"));
        assertEquals("r9", role.getString("role_id_s"));
        // role_level arrives as the string "12" and is sent as a number, while balance becomes
        // gameCoin.
        assertEquals(12, role.getInt("roleLevel"));
        assertEquals("99", role.getString("gameCoin"));
        assertEquals("0", role.getString("server_zone"));
        // The vivo side receives the role id, level, name, server id and server name in that
        // order.
        assertEquals("[r9, 12, hero, 3, S3]", java.util.Arrays.toString(VivoStandInAccess.lastRole()));
        JSONObject saved = new JSONObject(activity.getSharedPreferences("zk_sdk", Context.MODE_PRIVATE)
                .getString("logReport", null));
        assertEquals("hero", saved.getString("roleName"));
        assertEquals(1700000000L, saved.getLong("role_cts"));
    }

    @Test
    public void levelUpGoesToLevelupWithType1() throws Exception {
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{}}");
        // A level-up goes to role/levelup with type 1, where entering a server gives type 0.
        assertEquals(1, report(InfomationType.ROLE_LEVEL_UP, "role/levelup").getInt("type"));
    }

    @Test
    public void missingRoleFieldsFallBack() throws Exception {
        answer("{\"ret\":1,\"msg\":\"ok\",\"data\":{}}");
        // No loginRsp and an empty role: ROLE_CREATE still goes to role/login, with each missing
        // field filled by a default.
        api.logReport(activity, InfomationType.ROLE_CREATE, new JSONObject());
        JSONObject role = request("role/login").getJSONObject("role");
        assertEquals("0", role.getString("role_id_s"));
        assertEquals("unknow", role.getString("roleName"));
        assertEquals("unknow", role.getString("groupName"));
        assertEquals("0", role.getString("vipLevel"));
        assertEquals(0, role.getInt("serverID"));
    }
}
