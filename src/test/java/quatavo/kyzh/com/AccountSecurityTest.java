/*
 * Checks the account-security screens opened from the user centre: changing the password behind a
 * captcha, binding a phone with a code sent to it, unbinding and rebinding, and real-name entry
 * with an id-number check. Each test seeds an account, logs in through the screens and confirms
 * the result on GameCenterServer as well as on screen.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quatavo.kyzh.com.activites.Bjkyzh_BindPhoneActivity;
import quatavo.kyzh.com.activites.Bjkyzh_ChangePassWordActivity;
import quatavo.kyzh.com.activites.Bjkyzh_MyUserContentActivity;
import quatavo.kyzh.com.activites.Bjkyzh_UnBindPhoneActivity;
import quatavo.kyzh.com.activites.Bjkyzh_VerifiedActivity;
import quatavo.kyzh.com.activites.Bjkyzh_VerifiedSuccessActivity;
import quatavo.kyzh.com.util.Code;

/** Password, phone and real-name screens reached from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends HostTestBase {

    /**
     * Seeds the account (a null phone means none bound), inits, logs in the first small account
     * and opens the user centre.
     */
    private Bjkyzh_MyUserContentActivity userCentre(String name, String password, String phone) {
        server.addAccount(name, password, phone);
        init();
        loginSmallAccount(loginAccount(name, password), 0);
        return UserCentreTest.openUserCentre(this);
    }

    /** Bind screen: the password step, after which the phone step shows. */
    private void passwordStep(Bjkyzh_BindPhoneActivity bind, String password) {
        type(bind, "password", password);
        click(bind, "btn_next");
        waitUntil(() -> view(bind, "rl_phone").getVisibility() == View.VISIBLE);
    }

    /** Phone step: a code sent to the typed phone; returns that code. */
    private String sendCode(Bjkyzh_BindPhoneActivity bind, String phone) {
        type(bind, "phoneNumber", phone);
        click(bind, "re_phone_code");
        // Waits until the send button's text begins with "(", then asks the server which code it
        // recorded for that phone.
        waitUntil(() -> ((TextView) view(bind, "re_phone_code")).getText().toString().startsWith("("));
        return server.sentCode(phone);
    }

    @Test
    public void changePasswordChecksTheCaptchaAndChangesItOnTheServer() {
        click(userCentre("player1", "secret1", null), "rl_zhcz");
        Bjkyzh_ChangePassWordActivity screen = open(Bjkyzh_ChangePassWordActivity.class);
        // On this screen the field with id user_name takes the current password.
        type(screen, "user_name", "secret1");
        type(screen, "new_password", "newpass1");
        type(screen, "re_new_password", "newpass2");
        // The captcha code is read from the shared Code instance, which holds the code of the
        // bitmap it drew last.
        type(screen, "new_password_code", Code.getInstance().getCode());
        click(screen, "btn_qr");
        awaitToast("两次密码输入不一致！");

        ImageView captcha = (ImageView) view(screen, "sj_yzm");
        Object shown = captcha.getDrawable();
        type(screen, "re_new_password", "newpass1");
        type(screen, "new_password_code", "wrong");
        click(screen, "btn_qr");
        // Asserted right after the click without waiting, so this toast comes during the click
        // itself, before the looper runs.
        assertTrue(ShadowToast.showedToast("验证码输入错误！"));
        // A wrong captcha also draws a new one, so the code must be read again from Code before
        // the next try.
        waitUntil(() -> captcha.getDrawable() != shown);
        assertEquals("", ((EditText) view(screen, "new_password_code")).getText().toString());
        assertEquals("secret1", server.passwordOf("player1"));

        type(screen, "new_password_code", Code.getInstance().getCode());
        click(screen, "btn_qr");
        awaitToast("密码修改成功");
        assertEquals("newpass1", server.passwordOf("player1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneIsBoundAfterThePasswordAndOnlyWithTheCodeSentToIt() {
        click(userCentre("player1", "secret1", null), "rl_zhaq");
        Bjkyzh_BindPhoneActivity bind = open(Bjkyzh_BindPhoneActivity.class);
        passwordStep(bind, "secret1");
        type(bind, "phoneNumber", "13800000001");
        type(bind, "phone_code", "skjfaksjfkkjl"); // no code sent yet
        assertEquals("验证码错误", clickForToast(bind, "btn_wc"));

        String code = sendCode(bind, "13800000001");
        // Picks a code sure to differ from the sent one, whichever it was.
        type(bind, "phone_code", "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(bind, "btn_wc"));
        // Keeps the right code but a different phone: the code is accepted only for the phone it
        // was sent to.
        type(bind, "phoneNumber", "13800000009"); // the phone changed after the code was sent
        type(bind, "phone_code", code);
        assertEquals("验证码错误", clickForToast(bind, "btn_wc"));
        assertEquals("", server.phoneOf("player1"));

        // Back on the original phone with the correct code still typed, the bind succeeds and the
        // success panel shows.
        type(bind, "phoneNumber", "13800000001");
        click(bind, "btn_wc");
        waitUntil(() -> view(bind, "rl_yzcg").getVisibility() == View.VISIBLE);
        assertEquals("13800000001", server.phoneOf("player1"));
    }

    @Test
    public void unbindingSendsACodeAndLeadsToTheBindScreenThatChangesThePhone() {
        click(userCentre("player1", "secret1", "13800000001"), "rl_zhaq");
        Bjkyzh_UnBindPhoneActivity unbind = open(Bjkyzh_UnBindPhoneActivity.class);
        assertEquals("13800000001", ((TextView) view(unbind, "phone_text")).getText().toString());
        click(unbind, "btn_jcbd");
        waitUntil(() -> view(unbind, "btn_jcbd1").getVisibility() == View.VISIBLE);
        // On this screen the code goes into the field with id password.
        type(unbind, "password", server.sentCode("13800000001"));
        click(unbind, "btn_jcbd1");

        Bjkyzh_BindPhoneActivity bind = awaitOpen(Bjkyzh_BindPhoneActivity.class);
        // Coming from the unbind screen, the bind screen gets the string extra type "1".
        assertEquals("1", bind.getIntent().getStringExtra("type"));
        passwordStep(bind, "secret1");
        type(bind, "phone_code", sendCode(bind, "13900000002"));
        click(bind, "btn_wc");
        waitUntil(() -> view(bind, "rl_yzcg").getVisibility() == View.VISIBLE);
        assertEquals("13900000002", server.phoneOf("player1"));
    }

    @Test
    public void realNameWithAValidIdNumberIsSavedAndShown() {
        // Worked check: the body's digits times the weights sum to 170, 170 % 11 = 5, and index 5
        // of "10X98765432" is '7', so the valid number ends in 7; positions 7-14 hold the birth
        // date 19900307.
        String body = "11010519900307001";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        click(userCentre("player1", "secret1", null), "rl_smrz");
        Bjkyzh_VerifiedActivity screen = open(Bjkyzh_VerifiedActivity.class);
        // The name goes into the field with id phoneNumber and the id number into phone_code.
        type(screen, "phoneNumber", "张三");
        // The wrong check character is '0', or '1' if the right one were '0', so it always
        // differs.
        type(screen, "phone_code", body + (check == '0' ? '1' : '0'));
        click(screen, "btn_start");
        awaitToast("身份证号不合法！");
        assertFalse(screen.isFinishing());

        type(screen, "phone_code", body + check);
        click(screen, "btn_start");
        Bjkyzh_VerifiedSuccessActivity success = awaitOpen(Bjkyzh_VerifiedSuccessActivity.class);
        assertEquals("张三", ((TextView) view(success, "user_name")).getText().toString());
        assertEquals(body + check, ((TextView) view(success, "id_card")).getText().toString());
        assertEquals("张三", server.realNameOf("player1"));
    }
}
