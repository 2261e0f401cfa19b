/*
 * Opens the host's exit twice on the logout screen: the close control finishes it with no notifier
 * event, while the bjkyzh_btn_Cancel control finishes it and reports the exit once.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quatavo.kyzh.com.activites.Bjkyzh_LogOutActivity;

/** The host's exit asks on the logout screen; close reports nothing, confirm reports the exit. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends HostTestBase {

    @Test
    public void closeReportsNothingAndConfirmReportsTheExit() {
        factory.adtSdk().exit(host);
        Bjkyzh_LogOutActivity closed = open(Bjkyzh_LogOutActivity.class);
        click(closed, "dia_login_close");
        assertTrue(closed.isFinishing());
        // events is new for each test, so "[]" also shows that nothing else, not even init, was
        // reported.
        assertEquals("[]", events.toString());

        factory.adtSdk().exit(host);
        Bjkyzh_LogOutActivity confirmed = open(Bjkyzh_LogOutActivity.class);
        click(confirmed, "bjkyzh_btn_Cancel");
        assertTrue(confirmed.isFinishing());
        assertEquals("[exit ok]", events.toString());
    }
}
