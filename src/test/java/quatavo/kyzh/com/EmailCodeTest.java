/*
 * Sends an e-mail code request straight to GameCenterServer and checks what reaches the callback:
 * the success text and a recorded code for a good address, the server's error text and no recorded
 * code for a malformed one.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import quatavo.kyzh.com.callback.Bjkyzh_GetPhoneCodeCallBack;
import quatavo.kyzh.com.request.PhoneCodeRequest;

/** The e-mail code request hands the server's answer to its callback. */
@RunWith(RobolectricTestRunner.class)
public class EmailCodeTest extends HostTestBase {

    /**
     * Each callback call appends one entry; the tests wait for the first and then check the whole
     * list.
     */
    private final List<String> answers = new ArrayList<>();
    private final Bjkyzh_GetPhoneCodeCallBack callback = new Bjkyzh_GetPhoneCodeCallBack() {
        public void getSuccess(String message) { answers.add("success " + message); }
        public void getError(String message) { answers.add("error " + message); }
    };

    @Test
    public void emailCodeIsSentAndTheAnswerReachesTheCallback() {
        init();
        PhoneCodeRequest.sendEmailCode(host, "player@example.com", callback);

        waitUntil(() -> !answers.isEmpty());
        assertEquals("[success 验证码已发送]", answers.toString());
        assertNotNull(server.sentCode("player@example.com"));
    }

    @Test
    public void badEmailGetsTheServerMessage() {
        init();
        PhoneCodeRequest.sendEmailCode(host, "not-an-email", callback);

        waitUntil(() -> !answers.isEmpty());
        assertEquals("[error 邮箱格式不正确]", answers.toString());
        // The server records no code for an address it rejects.
        assertNull(server.sentCode("not-an-email"));
    }
}
