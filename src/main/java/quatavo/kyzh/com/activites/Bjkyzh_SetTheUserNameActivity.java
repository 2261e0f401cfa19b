/*
 * Lets the user set a user name and password for the session named by the launching Intent's
 * "sessionid" extra. onCreate stores that extra and then binds the views. Submit requires a
 * non-empty name and a password that is non-empty and accepted by UtilBox.isPassword, then hands
 * everything to SetUserRequest.setUser. On success it toasts and closes; on error it toasts and
 * stays open.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.request.SetUserRequest;
import quatavo.kyzh.com.callback.Bjkyzh_SetUserCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 设置用户名和密码
 */
public class Bjkyzh_SetTheUserNameActivity extends Bjkyzh_BaseActivity {
    // 返回图标
    private ImageView backImage;

    private TextView titleText;
    // 用户名
    private EditText userNameInput;

    // 密码
    private EditText passwordInput;

    // 提交按钮
    private Button submitButton;

    private String userName;
    private String password;
    /**
     * Set to this in onCreate before bindViews; used for resource lookups, toasts and the request.
     */
    Bjkyzh_SetTheUserNameActivity activityContext;
    /**
     * Stays null when the activity has no Intent or no "sessionid" extra, and is passed on
     * unchanged.
     */
    private String sessionId;
    private RelativeLayout titleBackLayout;

    /**
     * 初始化控件
     */
    private void bindViews() {
        backImage = (ImageView) findViewById(CPResourceUtil.getId(activityContext, "title_back"));
        titleText = (TextView) findViewById(CPResourceUtil.getId(activityContext, "title_text"));
        userNameInput = (EditText) findViewById(CPResourceUtil.getId(activityContext, "user_name"));
        passwordInput = (EditText) findViewById(CPResourceUtil.getId(activityContext, "password"));
        submitButton = (Button) findViewById(CPResourceUtil.getId(activityContext, "btn_qr"));
        titleBackLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(activityContext, "rl_title_back"));


        titleBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("设置用户名");


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userName = userNameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // Checks run in order (empty name, empty password, password rule) and the first
                // failure toasts and returns; the 6 to 15 length rule in the message is enforced
                // inside UtilBox.isPassword.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showShort(activityContext, "用户名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(activityContext, "密码不能为空！");
                    return;
                }
                if (!UtilBox.isPassword(password)) {
                    ToastUtil.showShort(activityContext, "请输入6-15位密码");
                    return;
                }
                //执行设置用户名和密码的请求
                SetUserRequest.setUser(activityContext, sessionId, userName, password, new Bjkyzh_SetUserCallBack() {
                    @Override
                    public void setUserError(String error) {
                        ToastUtil.showShort(activityContext, error);
                    }

                    @Override
                    public void setUserSuccess(String success) {
                        ToastUtil.showShort(activityContext, success);
                        //设置成功后关闭当前界面
                        finish();
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(CPResourceUtil.getLayoutId(activityContext, "bjzhky_setusername"));
        //防止软键盘遮挡按键
        SoftHideKeyBoardUtil.assistActivity(this);
        // Read before bindViews so sessionId is ready by the time the submit listener can fire.
        Intent intent = getIntent();
        if (intent != null) {
            sessionId = intent.getStringExtra("sessionid");
        }
        bindViews();
    }
}
