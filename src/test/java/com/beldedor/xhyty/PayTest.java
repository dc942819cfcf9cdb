/*
 * Exercises the page's pay, submitData, gameExit, getChannelId and extension calls against XSDK.
 * XSDK records each payment in lastPayment, counts enter-game events and answers payments with the
 * code set by answerPayments. Each test starts with a new Page that is initialised and signed in,
 * and closes it afterwards. page.call returns the immediate callback results, and page.events the
 * events sent to the page since the last read.
 */
package com.beldedor.xhyty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branefen.sdk.api.XSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A complete, valid order. Tests drop a key or give a field the wrong type to reach the
     * refusal path.
     */
    private static final String ORDER = "{\"buyNum\":1,\"coinNum\":60,\"extension\":\"ext1\",\"money\":\"6.00\","
            + "\"currency\":\"CNY\",\"productId\":\"p1\",\"productName\":\"60钻石\",\"productDesc\":\"d\",\"gameName\":\"g\","
            + "\"roleId\":\"r1\",\"roleName\":\"rn\",\"roleLevel\":3,\"serverId\":\"s1\",\"serverName\":\"sn\",\"vip\":\"0\","
            + "\"gameOrderID\":\"o1\",\"payNotifyUrl\":\"http://127.0.0.1/notify\",\"ratio\":10}";
    /**
     * A complete role record for submitData. Every key is needed, as the missing-key test shows.
     */
    private static final String ROLE = "{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"rn\",\"roleLevel\":\"3\","
            + "\"serverID\":1,\"serverName\":\"sn\",\"moneyNum\":5,\"roleCreateTime\":1,\"roleLevelUpTime\":2,\"vip\":\"0\","
            + "\"roleGender\":1,\"partyID\":\"p\",\"partyMasterID\":\"pm\",\"partyName\":\"pn\",\"partyMasterName\":\"pmn\"}";
    private Page page;

    @Before
    public void start() {
        // Payment answers live in static state that carries over between tests, so the answer is
        // set back to 0 (unpaid) before each test. A test sees success or cancel only after it
        // sets 1 or 2 itself.
        XSDK.answerPayments(0);
        page = new Page();
        page.init(false);
        page.signIn();
    }

    @After
    public void stop() {
        page.close();
    }

    @Test
    public void payHandsTheOrderOnAndAnUnpaidOrderFails() {
        page.call("pay", "[" + ORDER + "]");
        assertEquals("['onPayOrderFail',\"支付失败\"]", page.events().toString());
        // The order's gameOrderID, extension and money reach the service under cp_order_id,
        // cp_extension and product_price.
        assertEquals("o1", XSDK.lastPayment.get("cp_order_id"));
        assertEquals("ext1", XSDK.lastPayment.get("cp_extension"));
        assertEquals("6.00", XSDK.lastPayment.get("product_price"));
    }

    @Test
    public void paymentAnswersAndBadOrders() throws Exception {
        // Answer 1 gives onPayOrderSuccess with empty text and answer 2 the cancel event. Both
        // events wait until events() reads them, so they come back together.
        XSDK.answerPayments(1);
        page.call("pay", "[" + ORDER + "]");
        XSDK.answerPayments(2);
        page.call("pay", "[" + ORDER + "]");
        assertEquals("['onPayOrderSuccess',\"\", 'onPayOrderFail',\"支付取消\"]", page.events().toString());
        // Cleared so the null check below proves that neither bad order reached the service.
        XSDK.lastPayment = null;
        JSONObject missing = new JSONObject(ORDER);
        missing.remove("gameOrderID");
        JSONObject notNumber = new JSONObject(ORDER).put("ratio", "ten");
        // A missing gameOrderID and a ratio that is not a number both give the same F09 result and
        // send no event.
        assertEquals("[F09 s支付参数不正确]", page.call("pay", "[" + missing + "]").toString());
        assertEquals("[F09 s支付参数不正确]", page.call("pay", "[" + notNumber + "]").toString());
        assertNull(XSDK.lastPayment);
        assertEquals("[]", page.events().toString());
    }

    @Test
    public void submitDataSendsTheEnterGameEventAndRefusesAMissingKey() throws Exception {
        // Reads the counter first, because it is static and other tests raise it too.
        int entered = XSDK.enterGameEvents;
        assertEquals("[S01 s发送成功]", page.call("submitData", "[" + ROLE + "]").toString());
        assertEquals(entered + 1, XSDK.enterGameEvents);
        JSONObject missing = new JSONObject(ROLE);
        missing.remove("partyMasterName");
        // The org.json error text for the missing key comes back as the failure message, and the
        // counter stays where it was.
        assertEquals("[F09 sNo value for partyMasterName]", page.call("submitData", "[" + missing + "]").toString());
        assertEquals(entered + 1, XSDK.enterGameEvents);
    }

    @Test
    public void gameExitFinishesTheActivity() {
        page.call("gameExit", "[]");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void getChannelIdGivesTheConfiguredChannel() {
        assertEquals("[S01 sYOUR_CHANNEL_ID]", page.call("getChannelId", "[]").toString());
    }

    @Test
    public void extensionCallsAreNotSupported() {
        // None of these three calls gives a callback or an event. They only write log lines: one
        // under sharefacebook and two under GooglePlayMarketing.
        page.call("facebookShare", "[]");
        page.call("openMarketing", "[]");
        page.call("trackEvent", "[{\"eventName\":\"e\",\"role_id\":\"1\",\"role_name\":\"n\"}]");
        assertEquals("[]", page.idle().toString());
        assertEquals("[]", page.events().toString());
        assertEquals(1, ShadowLog.getLogsForTag("sharefacebook").size());
        assertEquals(2, ShadowLog.getLogsForTag("GooglePlayMarketing").size());
    }
}
