/*
 * Works the small-account screen that a login reaches: its list, the add dialog, the about dialog
 * and account cancellation. Dialog views are found by an id name that CPResourceUtil resolves at
 * run time. Cancellation is reached two ways: from the screen's own link, and from the host
 * through StartCancellationActivit with a callback. Both ways end on a login screen that stays
 * open.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import quatavo.kyzh.com.activites.Bjkyzh_CancellationActivitty;
import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.bean.XHInfo;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.listener.Bjkyzh_CancellationCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;

/** The small-account screen: its list, adding one, the about dialog, and cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SmallAccountTest extends HostTestBase {

    @Test
    public void addedSmallAccountIsListedAfterAndLogsIn() {
        server.addAccount("player1", "secret1", null);
        init();
        // loginAccount leads to the small-account screen, which lists one small account named
        // after the main account.
        Bjkyzh_SmallAccountNumber screen = loginAccount("player1", "secret1");
        ListView list = (ListView) view(screen, "bjkyzh_myList");
        row(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("player1", ((XHInfo) list.getAdapter().getItem(0)).getUser_name());

        click(screen, "iv_add");
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(add.isShowing());
        ((EditText) dialogView(add, "et_userName")).setText("alt2");
        dialogView(add, "btn_bc").performClick();
        // The dialog closes on btn_bc at once, before the server confirms the add with a toast.
        assertFalse(add.isShowing());

        awaitToast("小号添加成功");
        // The new account is appended, so it is the second row, at index 1.
        row(list, 1);
        assertEquals(2, list.getAdapter().getCount());
        XHInfo added = (XHInfo) list.getAdapter().getItem(1);
        assertEquals("alt2", added.getUser_name());

        loginSmallAccount(screen, 1);
        // The login event carries the added account's uid, not the first row's.
        assertEquals("[init ok, login ok " + added.getUid() + "]", events.toString());
    }

    @Test
    public void aboutDialogOpensAndCloses() {
        server.addAccount("player1", "secret1", null);
        init();
        Bjkyzh_SmallAccountNumber screen = loginAccount("player1", "secret1");

        click(screen, "iv_qa");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        dialogView(about, "btn_close").performClick();
        assertFalse(about.isShowing());
        // Closing the about dialog leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancellationFromTheSmallAccountScreenOpensTheLoginScreenAgain() {
        server.addAccount("player1", "secret1", null);
        init();
        Bjkyzh_SmallAccountNumber screen = loginAccount("player1", "secret1");

        click(screen, "tv_Cancellation");
        Bjkyzh_CancellationActivitty cancellation = open(Bjkyzh_CancellationActivitty.class);
        click(cancellation, "btn_zh");

        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        assertTrue(cancellation.isFinishing());
        // Confirming cancellation finishes both the cancellation screen and the small-account
        // screen beneath it.
        assertTrue(screen.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void hostStartedCancellationReachesItsCallbackAndOpensTheLoginScreen() {
        loginAs("player1", "secret1");
        List<String> cancelled = new ArrayList<>();
        Bjkyzh_InitSdk.getInstance().StartCancellationActivit(host, new Bjkyzh_CancellationCallBack() {
            public void cancellation(String msg) { cancelled.add("ok " + msg); }
            public void cancellationError(String msg) { cancelled.add("error " + msg); }
        });

        Bjkyzh_CancellationActivitty cancellation = open(Bjkyzh_CancellationActivitty.class);
        click(cancellation, "btn_zh");

        // The callback's success method is called exactly once, with this message, and its error
        // method not at all.
        assertEquals("[ok 注销]", cancelled.toString());
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        assertTrue(cancellation.isFinishing());
        assertFalse(login.isFinishing());
    }

    private View dialogView(AlertDialog dialog, String id) {
        // getId resolves the id from its resource name, and findViewById searches only the
        // dialog's own views.
        return dialog.findViewById(CPResourceUtil.getId(app, id));
    }
}
