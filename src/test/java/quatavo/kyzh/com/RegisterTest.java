/*
 * Registers accounts from the login screen, by user name and by phone, and follows each into the
 * small-account screen that opens afterwards. Registration by phone needs a code first.
 * phoneRegisterWithSentCode opens the phone screen, asks for the code and waits for the sent
 * message, and the test then reads the code back from the server. A successful registration
 * finishes both the register and login screens. assertSmallAccountLogsIn then logs in the
 * account's single small account and checks the notifier events. A wrong code leaves everything in
 * place.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_PhoneRegisterActivity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_UserRegisterActivity;
import quatavo.kyzh.com.bean.XHInfo;

/** A new account by name or by phone, from the login screen, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends HostTestBase {

    private static final String PHONE = "13912345678";

    @Test
    public void registerByNameCreatesTheAccountAndLogsItIn() {
        init();
        Bjkyzh_LoginActivity login = openLoginScreen();
        click(login, "btn_register");
        Bjkyzh_UserRegisterActivity register = open(Bjkyzh_UserRegisterActivity.class);
        type(register, "user_name", "newbie1");
        type(register, "password", "pass123");
        click(register, "btn_register");

        // The screen opens only after the server replies, so the test waits for it.
        Bjkyzh_SmallAccountNumber small = awaitOpen(Bjkyzh_SmallAccountNumber.class);
        assertEquals("pass123", server.passwordOf("newbie1"));
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertSmallAccountLogsIn(small, "newbie1");
    }

    @Test
    public void registerByPhoneSendsACodeCreatesTheAccountAndLogsItIn() {
        init();
        Bjkyzh_LoginActivity login = openLoginScreen();
        Bjkyzh_PhoneRegisterActivity register = phoneRegisterWithSentCode(login);
        String code = server.sentCode(PHONE);
        assertNotNull(code);
        type(register, "phone_code", code);
        type(register, "password", "pass123");
        click(register, "btn_register");

        Bjkyzh_SmallAccountNumber small = awaitOpen(Bjkyzh_SmallAccountNumber.class);
        // A phone registration uses the phone number as the user name, so the server holds both
        // the password and the phone under that name.
        assertEquals("pass123", server.passwordOf(PHONE));
        assertEquals(PHONE, server.phoneOf(PHONE));
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertSmallAccountLogsIn(small, PHONE);
    }

    @Test
    public void wrongPhoneCodeShowsTheServerMessageAndRegistersNothing() {
        init();
        Bjkyzh_LoginActivity login = openLoginScreen();
        Bjkyzh_PhoneRegisterActivity register = phoneRegisterWithSentCode(login);
        // Any code but the one sent: 000000, unless that is the sent code, in which case 111111.
        type(register, "phone_code", "000000".equals(server.sentCode(PHONE)) ? "111111" : "000000");
        type(register, "password", "pass123");
        click(register, "btn_register");

        awaitToast("验证码错误");
        assertNull(server.passwordOf(PHONE));
        // Nothing was started and no login reached the notifier, so loggedIn stays null.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(register.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(loggedIn);
    }

    /** Phone register screen from the login screen, once it has had the code sent. */
    private Bjkyzh_PhoneRegisterActivity phoneRegisterWithSentCode(Bjkyzh_LoginActivity login) {
        click(login, "btn_phone_register");
        Bjkyzh_PhoneRegisterActivity register = open(Bjkyzh_PhoneRegisterActivity.class);
        type(register, "phoneNumber", PHONE);
        click(register, "re_phone_code");
        // Waiting for the sent message makes sure the server has stored the code before the test
        // reads it.
        awaitToast("验证码已发送");
        return register;
    }

    private Bjkyzh_LoginActivity openLoginScreen() {
        factory.adtUser().login(host);
        return open(Bjkyzh_LoginActivity.class);
    }

    /** The new account's own small account is listed and its login reaches the login notifier. */
    private void assertSmallAccountLogsIn(Bjkyzh_SmallAccountNumber small, String userName) {
        ListView list = (ListView) view(small, "bjkyzh_myList");
        row(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        XHInfo account = (XHInfo) list.getAdapter().getItem(0);
        assertEquals(userName, account.getUser_name());
        loginSmallAccount(small, 0);
        // The login event carries the uid of the small account from the list, and it follows the
        // init event from the start of the test.
        assertEquals("[init ok, login ok " + account.getUid() + "]", events.toString());
        assertTrue(small.isFinishing());
    }
}
