/*
 * Runs a three-page password reset. One bottom button moves the integer step from entering a user
 * name, to proving the phone with an SMS code, to typing a new password twice. Each move hides one
 * RelativeLayout, shows the next, and recolors the four step icons and labels. Sending a code
 * starts a 60-second countdown that disables the resend button, and only a successful server code
 * check reaches step 3. The fields phone and enteredCode carry values from step 2 into the final
 * submit, which finishes the activity when the server answers code "1".
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.api.UrlConfig;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.callback.Bjkyzh_RecoverPasswordCallBack;
import quatavo.kyzh.com.request.RecoverPasswordRequest;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 忘记密码
 */

public class Bjkyzh_Recover_PasswordActivity extends Bjkyzh_BaseActivity {

    /**
     * Assigned to this in onCreate before bindViews; every resource lookup and toast here goes
     * through it, so it must be set before any view is bound.
     */
    private Context context;

    //标志当前所在的步骤
    int step = 1;

    //用户名
    private String userName;

    // 输入的手机号
    String phone;

    //输入的验证码
    String enteredCode;

    //控件相关
    ImageView titleBackIcon;
    /**
     * Icons and labels 1 to 4 form the progress bar: on each advance the finished step gets its
     * done drawable and the bjkyzh_font_help color, and the next step gets its active drawable and
     * the bjkyzh_btn_login_bg color.
     */
    ImageView stepIcon1;
    TextView stepLabel1;
    ImageView stepIcon2;
    TextView stepLabel2;
    ImageView stepIcon3;
    TextView stepLabel3;
    ImageView stepIcon4;
    TextView stepLabel4;
    //用户名
    RelativeLayout userNameLayout;
    //手机号码
    RelativeLayout phoneLayout;
    //密码输入框
    RelativeLayout passwordLayout;
    TextView titleText;
    RelativeLayout titleBackLayout;
    EditText userNameInput;
    EditText phoneInput;
    //验证码
    Button resendCodeButton;
    /**
     * Read only on step 2; its trimmed text is kept in enteredCode and sent again with the new
     * password in submitNewPassword.
     */
    EditText codeInput;
    /**
     * One button serves all three pages: its click handler branches on step, and its text becomes
     * "确认" once step 3 is reached.
     */
    Button nextButton;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    // 短信验证码倒计时
    ResendCodeTimer codeTimer;
    /**
     * Filled from the two password inputs only when the button is pressed on step 3.
     */
    String newPassword;
    String confirmPassword;

    /**
     * 发送验证码
     * 传入的参数：手机号
     *
     * @param mobile
     */
    private void sendVerifyCode(String mobile) {

        // Posts the phone to repwdCodeUrl and parses the JSON reply into a string map; any other
        // code than "0" to "3" gives no feedback, and a network failure only toasts.
        OkHttpUtils.post().url(ApiUrls.repwdCodeUrl)
                .addParams("phone", mobile)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(context, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> result = JsonUtil.parseJsonObject(response);
                        String code = result.get("code");
                        String success = result.get("success");
                        // Only code "1" starts the countdown, so a rejected request leaves the
                        // resend button clickable for another try.
                        if ("1".equals(code)) {
                            codeTimer.start();

                        }
                        // For these codes the server's "success" text is shown as the message,
                        // whatever the outcome.
                        if ("0".equals(code) || "2".equals(code) || "3".equals(code)) {
                            ToastUtil.showShort(context, success);
                        }
                    }
                });
    }

    /**
     * 提交新密码
     * 传入的参数：手机号，和密码；验证码随之交由服务器核对
     *
     * @param phone
     * @param password
     */
    private void submitNewPassword(String phone, String password) {

        // The code is taken from the enteredCode field rather than a parameter, so this must only
        // be called after step 2 has stored it.
        OkHttpUtils.post().url(UrlConfig.getBaseUrl() + "/?ct=repwd")
                .addParams("phone", phone)
                .addParams("passwd", password)
                .addParams("code", enteredCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(context, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> result = JsonUtil.parseJsonObject(response);
                        String code = result.get("code");
                        String success = result.get("success");
                        // On "1" the message is shown and the activity closes; codes "0", "2", "3"
                        // and "4" only show the message, leaving the user on page 3 with step
                        // still 3 to retry.
                        if ("1".equals(code)) {
                            ToastUtil.showShort(context, success);

                            //成功后退出这个界面
                            Bjkyzh_Recover_PasswordActivity.this.finish();

                        }

                        if ("0".equals(code) || "2".equals(code) || "3".equals(code) || "4".equals(code)) {
                            ToastUtil.showShort(context, success);
                        }
                    }
                });
    }

    /**
     * Views are found by resource name through CPResourceUtil, so this must run after
     * setContentView has inflated the layout.
     */
    private void bindViews() {

        titleBackIcon = (ImageView) findViewById(CPResourceUtil.getId(context, "title_back"));

        stepIcon1 = (ImageView) findViewById(CPResourceUtil.getId(context, "iv_01"));
        stepIcon2 = (ImageView) findViewById(CPResourceUtil.getId(context, "iv_02"));
        stepIcon3 = (ImageView) findViewById(CPResourceUtil.getId(context, "iv_03"));
        stepIcon4 = (ImageView) findViewById(CPResourceUtil.getId(context, "iv_04"));

        stepLabel1 = (TextView) findViewById(CPResourceUtil.getId(context, "textView1"));
        stepLabel2 = (TextView) findViewById(CPResourceUtil.getId(context, "textView2"));
        stepLabel3 = (TextView) findViewById(CPResourceUtil.getId(context, "textView3"));
        stepLabel4 = (TextView) findViewById(CPResourceUtil.getId(context, "textView4"));

        userNameLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_user_name"));
        phoneLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_phone"));
        passwordLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_password"));

        newPasswordInput = (EditText) findViewById(CPResourceUtil.getId(context, "new_password"));
        confirmPasswordInput = (EditText) findViewById(CPResourceUtil.getId(context, "re_new_password"));

        titleText = (TextView) findViewById(CPResourceUtil.getId(context, "title_text"));
        titleBackLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_title_back"));
        // The back layout and its icon both finish the activity, dropping any progress through the
        // steps.
        titleBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("忘记密码");

        userNameInput = (EditText) findViewById(CPResourceUtil.getId(context, "user_name"));
        phoneInput = (EditText) findViewById(CPResourceUtil.getId(context, "phoneNumber"));

        resendCodeButton = (Button) findViewById(CPResourceUtil.getId(context, "re_phone_code"));
        codeInput = (EditText) findViewById(CPResourceUtil.getId(context, "phone_code"));

        nextButton = (Button) findViewById(CPResourceUtil.getId(context, "btn_go"));

        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //-----------------------------由于是多个界面，只用一个底按扭来替代事件-------------------------------//
        //第一页：输入用户名，进行下一步
        //第二页：输入手机号和验证码，获取验证码发送短信，然后提交下一步
        //第三页：输入两次密码

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step 1 only requires a non-empty name; empty input leaves the page unchanged and
                // shows no message.
                if (step == 1) {
                    //执行下一步
                    //输入用户名
                    userName = userNameInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(userName)) {
                        //设置第一张图片的背景为第二张
                        stepIcon1.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd2"));
                        //设置第一个步骤的文字颜色
                        stepLabel1.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_font_help")));
                        //更换第二张图标
                        stepIcon2.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd3"));
                        //第二个步骤的文字颜色
                        stepLabel2.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_btn_login_bg")));
                        //隐藏第一步的界面
                        //显示第2步骤的界面
                        userNameLayout.setVisibility(View.GONE);
                        phoneLayout.setVisibility(View.VISIBLE);

                        // Set only after the layouts swap, so the next press reads the phone page.
                        step = 2;
                    }

                } else if (step == 2) {
                    //对输入的手机号和验证码提取
                    phone = phoneInput.getText().toString().trim();
                    enteredCode = codeInput.getText().toString().trim();
                    // Both checks return early with a toast; unlike the resend button, no phone
                    // format check is done here.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShort(context, "手机号不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(enteredCode)) {
                        ToastUtil.showShort(context, "验证码不能为空！");
                        return;
                    }
                    //由服务器核对验证码，正确才进入下一步
                    RecoverPasswordRequest.checkCode(Bjkyzh_Recover_PasswordActivity.this, phone, enteredCode,
                            new Bjkyzh_RecoverPasswordCallBack() {
                        // This success callback is the only path to step 3; on error the server
                        // message is toasted and step stays 2, so the user can edit and press
                        // again.
                        @Override
                        public void RecoverPasswordCodeSuccess(String message) {
                            //系列操作
                            //设置第二张图片
                            stepIcon2.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd4"));
                            //设置第二个步骤的文字颜色
                            stepLabel2.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_font_help")));
                            //第3张图标换
                            stepIcon3.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd5"));
                            stepLabel3.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_btn_login_bg")));
                            //隐藏原来的布局，添加下一页的布局
                            phoneLayout.setVisibility(View.GONE);
                            passwordLayout.setVisibility(View.VISIBLE);
                            //修改按钮的文字
                            nextButton.setText("确认");
                            step = 3;
                        }

                        @Override
                        public void RecoverPasswordCodeError(String message) {
                            ToastUtil.showShort(context, message);
                        }
                    });
                } else if (step == 3) {
                    //执行两个密码提取
                    newPassword = newPasswordInput.getText().toString().trim();
                    confirmPassword = confirmPasswordInput.getText().toString().trim();

                    // The trimmed values are compared, so "abc" and "abc " count as equal.
                    if (TextUtils.isEmpty(newPassword)) {
                        ToastUtil.showShort(context, "密码不能为空！");
                        return;
                    }

                    if (!newPassword.equals(confirmPassword)) {
                        ToastUtil.showShort(context, "两次密码不一致！");
                        return;
                    }

                    //系列操作
                    //设置第三个步骤的文字颜色
                    //设置第3张图片
                    stepIcon3.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd6"));
                    stepLabel3.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_font_help")));

                    stepIcon4.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_icon_rc_passwd7"));
                    stepLabel4.setTextColor(getResources().getColor(CPResourceUtil.getColorId(context, "bjkyzh_btn_login_bg")));

                    // Uses the phone captured on step 2, not anything typed on this page.
                    submitNewPassword(phone, newPassword);

                }

            }


        });

        resendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Overwrites the shared phone field, then requires it non-empty and accepted by
                // UtilBox.isMobileNO before any request is sent.
                phone = phoneInput.getText().toString().trim();
                ToastUtil.showShort(context, phone);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, "手机号不能为空！");
                    return;
                }
                if (!UtilBox.isMobileNO(phone)) {
                    ToastUtil.showShort(context, "手机号格式错误！");
                    return;
                }

                // 调用发送验证码接口
                sendVerifyCode(phone);

            }
        });
    }

    // /////////////////////短信验证倒计时/////////////////////
    class ResendCodeTimer extends CountDownTimer {
        /**
         * Built once in onCreate with 60000 ms total and a 1000 ms interval; started only by a
         * successful send.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's label, color and clickability so a new code can be requested.
            resendCodeButton.setText("重新获取验证码");
            resendCodeButton.setClickable(true);
            resendCodeButton.setBackgroundColor(Color.parseColor("#e1e1e1"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendCodeButton.setBackgroundColor(Color.parseColor("#B6B6D8"));
            resendCodeButton.setClickable(false);
            // Integer division gives whole seconds: 59500 ms left shows "(59)".
            resendCodeButton.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(CPResourceUtil.getLayoutId(context, "bjkyzh_act_recover_password"));

        //防止软键盘遮挡按键
        SoftHideKeyBoardUtil.assistActivity(this);

        // Created before bindViews so that a send reply arriving later always finds a timer to
        // start.
        codeTimer = new ResendCodeTimer(60000, 1000);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        codeTimer.cancel();
    }

}
