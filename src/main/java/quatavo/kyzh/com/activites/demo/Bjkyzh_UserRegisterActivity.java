/*
 * Registers an account by user name. It checks that the name is not empty and that the password
 * passes UtilBox.isPassword. It then calls UserRegisterRequest with AUTHOR and APPID. The callback
 * from loginOnRegister logs the new account in on success and shows a toast on error. Back only
 * finishes the screen.
 */
package quatavo.kyzh.com.activites.demo;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.request.UserRegisterRequest;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 用户名注册: the new account is logged in through the login screen's login step.
 */
public class Bjkyzh_UserRegisterActivity extends Bjkyzh_BaseActivity {

    /**
     * Holds this screen so the anonymous listeners can pass it as the context.
     */
    private Bjkyzh_UserRegisterActivity activity;
    private EditText userNameInput, passwordInput;

    private void initViews() {
        userNameInput = (EditText) findViewById(CPResourceUtil.getId(activity, "user_name"));
        passwordInput = (EditText) findViewById(CPResourceUtil.getId(activity, "password"));
        findViewById(CPResourceUtil.getId(activity, "title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(CPResourceUtil.getId(activity, "btn_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a name of spaces counts as empty and surrounding spaces
                // never reach the server.
                String userName = userNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showShort(activity, "用户名不能为空！");
                    return;
                }
                if (!UtilBox.isPassword(password)) {
                    ToastUtil.showShort(activity, "请输入6-15位密码");
                    return;
                }
                // This screen is passed to the callback so that the login which follows a
                // successful registration closes it.
                UserRegisterRequest.registerUser(activity, userName, password, Bjkyzh_InitSdk.AUTHOR,
                        Bjkyzh_InitSdk.APPID, Bjkyzh_LoginActivity.loginOnRegister(activity));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_act_user_register"));
        initViews();
    }
}
