/*
 * Walks the forgot-password screen from the login screen through its three steps, each shown in
 * its own panel of one Bjkyzh_Recover_PasswordActivity. The steps are the user name, then the
 * phone with its sent code, then the new password typed twice. The helpers build on each other:
 * toPasswordStep runs toPhoneStep and then sendCode, and each test picks up where a helper leaves
 * the screen. Every test checks the server's stored password to see whether a reset took place.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quatavo.kyzh.com.activites.Bjkyzh_Recover_PasswordActivity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;

/** Forgot password from the login screen: name, phone and code, the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest extends HostTestBase {

    /**
     * PHONE is registered to player1 in toPhoneStep, and OTHER_PHONE belongs to player2.
     */
    private static final String PHONE = "13800138000";
    private static final String OTHER_PHONE = "13900139000";

    @Test
    public void nameThenPhoneAndCodeThenNewPasswordTwiceChangesThePassword() {
        Bjkyzh_Recover_PasswordActivity screen = toPasswordStep();
        type(screen, "new_password", "newpass1");
        type(screen, "re_new_password", "newpass1");
        click(screen, "btn_go");

        awaitToast("密码重置成功");
        assertEquals("newpass1", server.passwordOf("player1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeOrTheCodeOfAnotherPhoneShowsTheMessageAndStaysOnThePhoneStep() {
        server.addAccount("player2", "oldpass2", OTHER_PHONE);
        Bjkyzh_Recover_PasswordActivity screen = toPhoneStep();
        sendCode(screen);
        // Any code but the one sent: if the server sent 000000 the test types 111111, otherwise
        // 000000.
        type(screen, "phone_code", "000000".equals(server.sentCode(PHONE)) ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(screen, "btn_go"));
        type(screen, "phoneNumber", OTHER_PHONE); // the phone changed after the code was sent
        // The right code for PHONE, now typed together with player2's phone, must also be
        // rejected.
        type(screen, "phone_code", server.sentCode(PHONE));
        assertEquals("验证码错误", clickForToast(screen, "btn_go"));

        // Both failures keep the phone panel up and the password panel hidden, and neither
        // password changes.
        assertEquals(View.VISIBLE, view(screen, "rl_phone").getVisibility());
        assertEquals(View.GONE, view(screen, "rl_password").getVisibility());
        assertEquals("oldpass1", server.passwordOf("player1"));
        assertEquals("oldpass2", server.passwordOf("player2"));
    }

    @Test
    public void unequalPasswordsShowTheMessageAndChangeNothing() {
        Bjkyzh_Recover_PasswordActivity screen = toPasswordStep();
        type(screen, "new_password", "newpass1");
        type(screen, "re_new_password", "newpass2");
        click(screen, "btn_go");

        awaitToast("两次密码不一致！");
        // After the pause the latest toast must still be the mismatch message, so no reply
        // arriving later has replaced it.
        settle();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", server.passwordOf("player1"));
        assertFalse(screen.isFinishing());
    }

    /** Login screen → forgot password → the name typed and next: the phone step shows. */
    private Bjkyzh_Recover_PasswordActivity toPhoneStep() {
        // The account must exist on the server before init and before the login screen opens.
        server.addAccount("player1", "oldpass1", PHONE);
        init();
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        click(login, "btn_forget");
        Bjkyzh_Recover_PasswordActivity screen = open(Bjkyzh_Recover_PasswordActivity.class);
        assertEquals(View.VISIBLE, view(screen, "rl_user_name").getVisibility());
        type(screen, "user_name", "player1");
        click(screen, "btn_go");
        // The name step hides and the phone step shows straight after btn_go, with no wait.
        assertEquals(View.GONE, view(screen, "rl_user_name").getVisibility());
        assertEquals(View.VISIBLE, view(screen, "rl_phone").getVisibility());
        return screen;
    }

    /** Phone typed, code asked for: waits until the button counts down, as it does once the code is sent. */
    private void sendCode(Bjkyzh_Recover_PasswordActivity screen) {
        type(screen, "phoneNumber", PHONE);
        click(screen, "re_phone_code");
        Button resend = (Button) view(screen, "re_phone_code");
        // The countdown text appears only once the code has been sent, so it marks the request as
        // done before the server's code is read.
        waitUntil(() -> resend.getText().toString().endsWith("秒后可重新发送"));
        assertNotNull(server.sentCode(PHONE));
    }

    /** Through the phone step with the code the server sent: the password step shows. */
    private Bjkyzh_Recover_PasswordActivity toPasswordStep() {
        Bjkyzh_Recover_PasswordActivity screen = toPhoneStep();
        sendCode(screen);
        type(screen, "phone_code", server.sentCode(PHONE));
        click(screen, "btn_go");
        // The password panel shows only after the server accepts the code, so the test polls for
        // it.
        waitUntil(() -> view(screen, "rl_password").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(screen, "rl_phone").getVisibility());
        return screen;
    }

    /** Lets anything already on its way (a request and its answer) arrive. */
    private void settle() {
        long until = System.currentTimeMillis() + 300;
        // The condition turns true only once 300 ms have passed on the clock, which holds the test
        // at least that long.
        waitUntil(() -> System.currentTimeMillis() > until);
    }
}
