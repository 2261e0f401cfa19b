/*
 * Checks the path from the adapter's pay call to the H5 pay screen and back to the pay notifier,
 * whose calls are recorded in events. pay builds the page address from the saved pay address plus
 * the order's fields and opens H5Pay_Activity. The page answers through the "bjkyzh" JavaScript
 * bridge, which bridge calls by reflection. Success, error, cancel and the close button each reach
 * the notifier and finish the screen. A missing order fails at once, and a missing pay address
 * opens the screen only for it to finish.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import quatavo.kyzh.com.activites.H5Pay_Activity;
import quatavo.kyzh.com.api.ApiUrls;

/** The host's pay opens the pay page; the page's result reaches the pay notifier. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends HostTestBase {

    @Test
    public void payPageGetsTheOrderAndItsSuccessReachesThePayNotifier() throws Exception {
        loginAs("player1", "secret1");
        // Drops the init and login events so only pay events are compared.
        events.clear();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        factory.adtPay().pay(host, "SDK1", "note", order("CP1", 5, 6.0), role);
        H5Pay_Activity pay = open(H5Pay_Activity.class);

        String url = shadowOf((WebView) view(pay, "webview")).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        // With the query removed, the address is the saved pay address: the base URL plus
        // /pay.html.
        assertEquals(server.baseUrl() + "/pay.html", uri.buildUpon().clearQuery().build().toString());
        StringBuilder query = new StringBuilder();
        for (String key : new String[] {"money", "user_id", "cporderid", "appid", "serverid", "charid", "extinfo"}) {
            query.append(key).append('=').append(uri.getQueryParameter(key)).append(' ');
        }
        // money is the order amount 6.0. Both cporderid and extinfo carry the SDK order id SDK1,
        // not the CP order id CP1.
        assertEquals("money=6.0 user_id=" + loggedIn.getUID()
                + " cporderid=SDK1 appid=9 serverid=s1 charid=r1 extinfo=SDK1 ", query.toString());
        // The page the screen loads makes the order on the server; it stays unpaid.
        HttpResponse<String> page = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        // Loading the page address directly makes order SDK1 on the server, where it is recorded
        // with status "0".
        assertEquals(200, page.statusCode());
        assertEquals("0", server.orderStatus("SDK1"));

        bridge(pay, "paySuccess");
        // The success event carries the SDK order id, the CP order id and the order's extras, in
        // that order.
        assertEquals("[pay ok SDK1 CP1 ext]", events.toString());
        assertTrue(pay.isFinishing());
        // The goods description is the count followed by the goods name, so count 5 and "Gold"
        // give "5Gold".
        assertEquals("5Gold", factory.adtPay().getGoodsDes());
        assertEquals("SDK1", factory.adtPay().getOrderId());
        assertEquals("http://callback.sdk.quicksdk.net/callback/92/P001", factory.adtPay().getCallbackURL());
    }

    @Test
    public void pageErrorCancelAndCloseReachThePayNotifier() throws Exception {
        loginAs("player1", "secret1");
        events.clear();
        factory.adtPay().pay(host, null, "", order("CP2", 1, 1.0), null);
        // With a null SDK order id the CP order id CP2 is used instead. Count 1 gives a
        // description of just "Gold", with no count prefix.
        assertEquals("CP2", factory.adtPay().getOrderId());
        assertEquals("Gold", factory.adtPay().getGoodsDes());
        H5Pay_Activity failed = open(H5Pay_Activity.class);
        assertEquals("CP2", Uri.parse(shadowOf((WebView) view(failed, "webview")).getLastLoadedUrl())
                .getQueryParameter("cporderid"));
        bridge(failed, "payError");

        // An empty SDK order id is passed here, and the events below show the cancel reported for
        // CP3.
        factory.adtPay().pay(host, "", "", order("CP3", 1, 1.0), null);
        H5Pay_Activity cancelled = open(H5Pay_Activity.class);
        bridge(cancelled, "payCancel");

        factory.adtPay().pay(host, "", "", order("CP4", 1, 1.0), null);
        H5Pay_Activity closed = open(H5Pay_Activity.class);
        // The close button is reported as a cancel, the same as payCancel.
        click(closed, "iv_close");

        assertEquals("[pay failed CP2 payError, pay cancel CP3, pay cancel CP4]", events.toString());
        assertTrue(failed.isFinishing() && cancelled.isFinishing() && closed.isFinishing());
    }

    @Test
    public void noOrderFailsAndNoPayAddressClosesTheScreen() {
        init();
        events.clear();
        // A null order reports one failure ending in this message and starts no activity.
        factory.adtPay().pay(host, "SDK5", "", null, null);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("pay failed ") && events.get(0).endsWith(" 没有订单信息"));
        assertNull(shadowOf(app).getNextStartedActivity());

        events.clear();
        // commit writes the removal at once, before pay reads the address.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(ApiUrls.payTag).commit();
        factory.adtPay().pay(host, "SDK6", "", order("CP6", 1, 1.0), null);
        H5Pay_Activity pay = open(H5Pay_Activity.class);
        assertTrue(pay.isFinishing());
        // payNotConfigured is only logged by the adapter.
        assertEquals("[]", events.toString());
    }

    private static OrderInfo order(String cpOrderId, int count, double amount) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setGoodsName("Gold");
        order.setCount(count);
        order.setAmount(amount);
        order.setExtrasParams("ext");
        return order;
    }

    /** What the pay page does: calls the screen's "bjkyzh" bridge with the method's name as message. */
    private void bridge(H5Pay_Activity pay, String method) throws Exception {
        Object bridge = shadowOf((WebView) view(pay, "webview")).getJavascriptInterface("bjkyzh");
        // getMethod finds only public methods, here one taking a single String. The method name
        // also serves as its argument.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method);
        // Each tested result finishes the screen, so waiting for that marks the bridge call as
        // handled.
        waitUntil(pay::isFinishing);
    }
}
