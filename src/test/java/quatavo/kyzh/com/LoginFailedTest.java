/*
 * Checks that LoginFailed, called after a successful login, undoes it. Its callback gets one
 * message, the saved account store is emptied, an open login screen finishes and the floating
 * button hides. A new login screen opened afterwards lists no accounts, which shows the list is
 * read from the emptied store.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.db.AccountDBDao;

/** LoginFailed after a login drops the saved accounts, the login screen and the button. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailedTest extends HostTestBase {

    @Test
    public void loginFailedDeletesSavedAccountsClosesTheLoginScreenAndHidesTheButton() {
        loginAs("player1", "secret1");
        assertEquals(View.VISIBLE, floatingButton().getVisibility());
        assertEquals(1, savedAccounts());
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        assertFalse(login.isFinishing());

        List<String> messages = new ArrayList<>();
        Bjkyzh_InitSdk.getInstance().LoginFailed(host, messages::add);

        // The callback must be called exactly once, with this message.
        assertEquals("[登录失败,注销账户]", messages.toString());
        assertEquals(0, savedAccounts());
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, floatingButton().getVisibility());

        factory.adtUser().login(host);
        Bjkyzh_LoginActivity next = open(Bjkyzh_LoginActivity.class);
        // The adapter is read from the new screen, not the one that finished.
        assertEquals(0, ((ListView) view(next, "lv_accounts")).getAdapter().getCount());
    }

    private int savedAccounts() {
        AccountDBDao dao = new AccountDBDao(app);
        dao.openDataBase();
        List<?> saved = dao.queryDataList();
        // A null result from the query counts as no saved accounts.
        return saved == null ? 0 : saved.size();
    }
}
