/*
 * Phone registration in two steps. The send-code button checks the number and asks
 * PhoneCodeRequest for a code; on success it starts a countdown on the button. The register button
 * checks the number, the code and the password. It then sends them with the session id stored
 * under ApiUrls.sessionIdKey. The result goes to the login screen's loginOnRegister, which logs
 * the new account in on success.
 */
package quatavo.kyzh.com.activites.demo;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.callback.Bjkyzh_GetPhoneCodeCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.request.PhoneCodeRequest;
import quatavo.kyzh.com.request.PhoneRegisterRequest;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.TimeCount;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 手机注册: the server sends a code to the phone and checks it; the new account is logged in
 * through the login screen's login step.
 */
public class Bjkyzh_PhoneRegisterActivity extends Bjkyzh_BaseActivity {

    /**
     * Holds this screen so the anonymous listeners can pass it as the context.
     */
    private Bjkyzh_PhoneRegisterActivity activity;
    private EditText phoneInput, codeInput, passwordInput;
    private Button sendCodeButton;
    private TimeCount timeCount;

    private void initViews() {
        phoneInput = (EditText) findViewById(CPResourceUtil.getId(activity, "phoneNumber"));
        codeInput = (EditText) findViewById(CPResourceUtil.getId(activity, "phone_code"));
        passwordInput = (EditText) findViewById(CPResourceUtil.getId(activity, "password"));
        sendCodeButton = (Button) findViewById(CPResourceUtil.getId(activity, "re_phone_code"));
        // The countdown runs 60000 ms with a 1000 ms tick and is tied to the send button. It only
        // starts after a code request succeeds, so a failed request leaves the button untouched.
        timeCount = new TimeCount(60000, 1000, sendCodeButton);
        findViewById(CPResourceUtil.getId(activity, "title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // A malformed number stops here with a toast before any request is sent.
                if (!UtilBox.isMobileNO(phone)) {
                    ToastUtil.showShort(activity, "手机号格式不正确！");
                    return;
                }
                PhoneCodeRequest.sendPhoneCode(activity, phone, new Bjkyzh_GetPhoneCodeCallBack() {
                    @Override
                    public void getSuccess(String message) {
                        ToastUtil.showShort(activity, message);
                        timeCount.start();
                    }

                    @Override
                    public void getError(String message) {
                        ToastUtil.showShort(activity, message);
                    }
                });
            }
        });
        findViewById(CPResourceUtil.getId(activity, "btn_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The checks run in order: phone, then code, then password. The first failure
                // shows one toast and stops.
                if (!UtilBox.isMobileNO(phone)) {
                    ToastUtil.showShort(activity, "手机号格式不正确！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(activity, "验证码不能为空！");
                    return;
                }
                if (!UtilBox.isPassword(password)) {
                    // The 6-15 length is only stated in the message; the rule itself is in
                    // UtilBox.isPassword.
                    ToastUtil.showShort(activity, "请输入6-15位密码");
                    return;
                }
                // An empty string is sent if no session id was ever stored.
                String sessionId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString(ApiUrls.sessionIdKey, "");
                // On success, login() closes this screen along with the login screen; on error, a
                // toast appears and the form stays.
                PhoneRegisterRequest.registerByPhone(activity, phone, password, Bjkyzh_InitSdk.AUTHOR,
                        Bjkyzh_InitSdk.APPID, sessionId, code, Bjkyzh_LoginActivity.loginOnRegister(activity));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_act_phone_register"));
        initViews();
    }
}
