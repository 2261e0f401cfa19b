/*
 * Robolectric tests of the user centre opened from the floating button. They cover showing the
 * signed-in account and renaming it, turning a trial account into a named one, claiming and
 * copying a gift code, listing recharge orders, and opening the coin page. Each test signs in,
 * then reaches the centre through openUserCentre, which waits until the account label holds server
 * data. Views are found by resource name, and each result is checked twice: on screen, and through
 * the server object's own record of names, passwords and orders.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import quatavo.kyzh.com.activites.Bjkyzh_GiftPackageCenterActivity;
import quatavo.kyzh.com.activites.Bjkyzh_MyUserContentActivity;
import quatavo.kyzh.com.activites.Bjkyzh_SetTheUserNameActivity;
import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.H5Pay_Activity;
import quatavo.kyzh.com.activites.PTB_H5Pay_Activity;
import quatavo.kyzh.com.activites.RechargeRecordAcitivy;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.util.CPResourceUtil;

/** The user centre opened from the floating button and its entries. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends HostTestBase {

    /** Taps the floating button and waits until the user centre shows the server's account. */
    static Bjkyzh_MyUserContentActivity openUserCentre(HostTestBase test) {
        test.floatingButton().performClick();
        Bjkyzh_MyUserContentActivity centre = test.open(Bjkyzh_MyUserContentActivity.class);
        TextView account = (TextView) view(centre, "user_name");
        // Waits until the label is no longer just the prefix "账号:" (account:), so callers read the
        // account the server returned rather than an unfilled label.
        test.waitUntil(() -> !"账号:".equals(account.getText().toString()));
        return centre;
    }

    /**
     * Turns a resource name into an id through CPResourceUtil and looks it up inside the dialog.
     * The result is null when the dialog has no such view, which the gift test relies on.
     */
    private View in(Dialog dialog, String id) {
        return dialog.findViewById(CPResourceUtil.getId(app, id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Sends a plain GET with the JDK client and returns the body as text. Under Robolectric a
     * WebView only records the URL it was asked to load, so the tests fetch that URL themselves.
     */
    private static String fetch(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void userCentreShowsTheServersAccountAndChangesTheNickname() {
        loginAs("player1", "secret1");
        Bjkyzh_MyUserContentActivity centre = openUserCentre(this);
        assertEquals("账号:player1", text(view(centre, "user_name")));
        assertEquals("0.00", text(view(centre, "ptb_text")));
        // A named account shows the rl_zhaq row and hides rl_setuser; the trial test expects
        // rl_setuser to become visible instead.
        assertEquals(View.VISIBLE, view(centre, "rl_zhaq").getVisibility());
        assertEquals(View.GONE, view(centre, "rl_setuser").getVisibility());

        click(centre, "change_userName");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nickname = (EditText) in(dialog, "et_userName");
        View confirm = in(dialog, "confirm");
        // Input of only spaces must count as empty: the dialog answers with the "please enter a
        // nickname" toast and stays open.
        nickname.setText("  ");
        confirm.performClick();
        awaitToast("请输入昵称！");
        assertTrue(dialog.isShowing());

        nickname.setText("小明");
        confirm.performClick();
        // The new nickname has to reach both the centre's act_myuser_nc field and the server's
        // record, and only a successful change closes the dialog.
        waitUntil(() -> "小明".equals(text(view(centre, "act_myuser_nc"))));
        assertEquals("小明", server.nicknameOf("player1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void trialAccountSetsItsUserNameAndPassword() {
        // Starts with init and a host login instead of loginAs. The trial account is made by the
        // trial button on the login screen and entered through its first small account, index 0.
        init();
        factory.adtUser().login(host);
        click(open(Bjkyzh_LoginActivity.class), "btn_trial");
        loginSmallAccount(awaitOpen(Bjkyzh_SmallAccountNumber.class), 0);
        Bjkyzh_MyUserContentActivity centre = openUserCentre(this);
        // Here rl_setuser is shown for the trial account, unlike the named account in the first
        // test, so the test waits for it before tapping.
        waitUntil(() -> view(centre, "rl_setuser").getVisibility() == View.VISIBLE);

        click(centre, "rl_setuser");
        Bjkyzh_SetTheUserNameActivity screen = open(Bjkyzh_SetTheUserNameActivity.class);
        // The checks run in order. With no user name, the name error comes first. After that, a
        // 3-character password fails the 6-15 rule, and the screen stays open.
        type(screen, "password", "newpass1");
        click(screen, "btn_qr");
        awaitToast("用户名不能为空！");
        type(screen, "user_name", "named1");
        type(screen, "password", "123");
        click(screen, "btn_qr");
        awaitToast("请输入6-15位密码");
        assertFalse(screen.isFinishing());

        // Only input that is valid throughout closes the screen and stores the password under the
        // new name.
        type(screen, "password", "newpass1");
        click(screen, "btn_qr");
        awaitToast("账号设置成功");
        assertEquals("newpass1", server.passwordOf("named1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void giftCodeIsShownAndCopiedToTheClipboard() {
        loginAs("player1", "secret1");
        click(openUserCentre(this), "rl_lb");
        Bjkyzh_GiftPackageCenterActivity gifts = open(Bjkyzh_GiftPackageCenterActivity.class);
        ListView list = (ListView) view(gifts, "my_listView");
        // Row 1 is the second of the three packages, "豪华礼包". Row 0 is emptied on the server before
        // it is tapped.
        View row = row(list, 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("豪华礼包", text(view(row, "lb_name")));

        // The test takes gift id "1" to be the package in row 0. With none left, tapping it must
        // give the sold-out toast and no dialog holding lb_card. latest may be null if no dialog
        // was shown at all.
        server.setGiftsLeft("1", 0);
        list.performItemClick(row(list, 0), 0, 0);
        awaitToast("礼包已领完");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || in(latest, "lb_card") == null);

        list.performItemClick(row, 1, 1);
        // The claim answers asynchronously, so the test waits for a dialog that actually holds
        // lb_card rather than for any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && in(ShadowDialog.getLatestDialog(), "lb_card") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = text(in(dialog, "lb_card"));
        // Expected form: "LB", the package id 2, then ten uppercase hex digits, for example
        // LB20A1B2C3D4E. The code doubles as the failure message.
        assertTrue(code, code.matches("LB2[0-9A-F]{10}"));
        in(dialog, "btn_fz").performClick();
        awaitToast("复制成功！");
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void rechargeRecordsListTheUsersOrdersOrSayThereAreNone() throws Exception {
        loginAs("player1", "secret1");
        Bjkyzh_MyUserContentActivity centre = openUserCentre(this);
        click(centre, "rl_czjl");
        RechargeRecordAcitivy none = open(RechargeRecordAcitivy.class);
        // Before any order exists, the record screen must reveal its empty notice.
        waitUntil(() -> view(none, "tv_empty").getVisibility() == View.VISIBLE);

        // Builds an order of 60 "元宝" for an amount of 6, played by role r1 on server s1, and
        // passes it to the pay adapter. The next line expects this to open H5Pay_Activity with the
        // pay page in its WebView.
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("元宝");
        order.setCount(60);
        order.setAmount(6);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        factory.adtPay().pay(host, "cp-1", "ext", order, role);
        WebView page = (WebView) view(open(H5Pay_Activity.class), "webview");
        fetch(shadowOf(page).getLastLoadedUrl()); // what the browser would do
        // Loading the pay page records the order as unpaid, "0". Nothing pays it, yet it must
        // still be listed.
        assertEquals("0", server.orderStatus("cp-1"));

        click(centre, "rl_czjl");
        RechargeRecordAcitivy records = open(RechargeRecordAcitivy.class);
        View row = row((ListView) view(records, "lv_orders"), 0);
        // Row 0 of the refreshed list shows the amount 6 as "¥ 6.0", and the empty notice is
        // hidden again.
        assertEquals("¥ 6.0", text(view(row, "money")));
        assertEquals(View.GONE, view(records, "tv_empty").getVisibility());
    }

    @Test
    public void coinPageIsLoadedForTheUser() throws Exception {
        loginAs("player1", "secret1");
        click(openUserCentre(this), "rl_ptbcz");
        WebView page = (WebView) view(open(PTB_H5Pay_Activity.class), "webview");
        String url = shadowOf(page).getLastLoadedUrl();
        // The coin page address must be the server base with ct=coinpay and the user's id.
        // Fetching it must name the signed-in account.
        assertTrue(url, url.startsWith(server.baseUrl() + "/?ct=coinpay&user_id="));
        assertTrue(fetch(url).contains("账号：player1"));
    }
}
