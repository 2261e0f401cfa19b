/*
 * Checks trial play from the login screen. The server creates an account whose name starts with
 * "sw", the small-account screen opens and lists it, and the login screen finishes. The trial
 * account is saved in the local account store with the server's password, and the login of its
 * small account reaches the notifier.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.bean.AccountNumber;
import quatavo.kyzh.com.bean.XHInfo;
import quatavo.kyzh.com.db.AccountDBDao;

/** Trial play from the login screen makes a trial account on the server and logs it in. */
@RunWith(RobolectricTestRunner.class)
public class TrialPlayTest extends HostTestBase {

    @Test
    public void trialCreatesATrialAccountAndLogsItIn() {
        init();
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        click(login, "btn_trial");

        // The screen opens only after the server creates the account, so the test waits for it.
        Bjkyzh_SmallAccountNumber small = awaitOpen(Bjkyzh_SmallAccountNumber.class);
        assertTrue(login.isFinishing());
        ListView list = (ListView) view(small, "bjkyzh_myList");
        row(list, 0);
        XHInfo account = (XHInfo) list.getAdapter().getItem(0);
        String trialName = account.getUser_name();
        assertTrue(trialName, trialName.startsWith("sw"));
        String password = server.passwordOf(trialName);
        assertNotNull("no trial account on the server", password);

        // Saved like a typed account, so the next login screen offers it.
        AccountDBDao dao = new AccountDBDao(app);
        dao.openDataBase();
        List<AccountNumber> saved = dao.queryDataList();
        // Exactly one account is saved, the trial one, with the password the server holds.
        assertEquals(1, saved.size());
        assertEquals(trialName, saved.get(0).getUser_name());
        assertEquals(password, saved.get(0).getPassword());

        loginSmallAccount(small, 0);
        assertEquals("[init ok, login ok " + account.getUid() + "]", events.toString());
    }
}
