/*
 * Drives login end to end against GameCenterServer: a typed account leads to the small-account
 * list, whose row logs the game in; saved accounts can be picked and deleted on the login screen;
 * and a wrong password or a blank name keeps the user on the login screen. Each test reads the
 * host's notifier events, toasts and started screens.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.bean.XHInfo;
import quatavo.kyzh.com.listener.Bjkyzh_AccountInitializationListener;
import quatavo.kyzh.com.request.AccountInitRequest;

/** Account login through the login screen and the small-account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends HostTestBase {

    @Test
    public void typedAccountLogsInWithASmallAccountAndTheSession() {
        server.addAccount("player1", "secret1", null);
        init();
        Bjkyzh_SmallAccountNumber screen = loginAccount("player1", "secret1");
        ListView smallAccounts = (ListView) view(screen, "bjkyzh_myList");
        View row = row(smallAccounts, 0);
        // The row's adapter item gives the uid that the login notifier must report, which is the
        // small account's, not the typed account's.
        XHInfo small = (XHInfo) smallAccounts.getAdapter().getItem(0);
        view(row, "btn_login_xiaohao").performClick();
        waitUntil(() -> loggedIn != null);

        assertEquals("[init ok, login ok " + small.getUid() + "]", events.toString());
        // The token handed to the game equals the session id the SDK stored in the default shared
        // preferences.
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString(ApiUrls.sessionIdKey, ""),
                loggedIn.getToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedAccountIsListedPickedAndDeletedOnTheNextLoginScreen() {
        loginAs("player1", "secret1");

        // loginAs already saved player1, so a new login screen must list it as its only entry.
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        ListView saved = (ListView) view(login, "lv_accounts");
        assertEquals(1, saved.getAdapter().getCount());
        saved.performItemClick(row(saved, 0), 0, 0);
        assertEquals("player1", ((EditText) view(login, "user_name")).getText().toString());
        assertEquals("secret1", ((EditText) view(login, "password")).getText().toString());

        // row() builds a new row view from the adapter; clicking its delete button removes the
        // account from the list at once and from storage, as the next login screen shows.
        view(row(saved, 0), "mQQDelete").performClick();
        assertEquals(0, saved.getAdapter().getCount());
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity next = open(Bjkyzh_LoginActivity.class);
        assertEquals(0, ((ListView) view(next, "lv_accounts")).getAdapter().getCount());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysOnTheLoginScreen() {
        server.addAccount("player1", "secret1", null);
        init();
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        type(login, "user_name", "player1");
        type(login, "password", "wrong-pw");
        click(login, "btn_login");

        awaitToast("密码错误");
        // getNextStartedActivity also takes the intent off the queue; null means no screen was
        // started after the failed login.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(loggedIn);

        // The request tells its listener, not only the screen.
        List<String> answers = new ArrayList<>();
        // Calls the request directly with the same app id and credentials to check that the
        // server's error text reaches the listener's Error method.
        AccountInitRequest.initAccount(host, "9", "player1", "wrong-pw", 0L, "", new Bjkyzh_AccountInitializationListener() {
            public void Success(String uid, String userName) { answers.add("success " + uid); }
            public void Error(String error) { answers.add("error " + error); }
        });
        waitUntil(() -> !answers.isEmpty());
        assertEquals("[error 密码错误]", answers.toString());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeTheServerIsAsked() {
        server.addAccount("player1", "secret1", null);
        init();
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        // A name of only spaces is refused the same way as an empty one.
        type(login, "user_name", "  ");
        type(login, "password", "secret1");
        click(login, "btn_login");

        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        // Had it asked the server anyway, its answer would come as another toast.
        long until = System.currentTimeMillis() + 300;
        // Keeps the looper running for 300 ms before checking the latest toast again.
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
