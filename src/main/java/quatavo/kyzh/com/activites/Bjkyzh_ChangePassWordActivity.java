/*
 * Collects the old password (typed into the field named userNameInput), a new password entered
 * twice and a captcha, checks them on the device in a fixed order, and only then passes them to
 * ChangePasswordRequest with the session id taken from the launching intent. The captcha picture
 * and its expected text both come from the Code singleton, and each refresh calls createBitmap
 * before getCode. A wrong captcha posts message 1 to messageHandler, which draws a new captcha and
 * clears the typed answer before the next attempt.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.request.ChangePasswordRequest;
import quatavo.kyzh.com.callback.Bjkyzh_ChangePassWordCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.Code;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Bjkyzh_ChangePassWordActivity extends Bjkyzh_BaseActivity{


    private EditText userNameInput;//用户名输入框
    private CheckBox userNameCheck;//用户名选择框
    private EditText newPasswordInput;//新密码输入框
    private CheckBox newPasswordCheck;//新密码选择框
    private EditText rePasswordInput;//确认新密码输入框
    private CheckBox rePasswordCheck;//确认新密码选择框
    private EditText codeInput;//验证码输入框
    private ImageView codeImage;//验证码图片
    private Button confirmButton;//确认密码按钮

    /**
     * Read from the "sessionid" intent extra and passed unchanged to ChangePasswordRequest; it
     * stays null when the intent or that extra is absent.
     */
    private String sessionId;
    /**
     * After each refresh this holds the lowercased captcha text, but the confirm handler
     * overwrites it with the typed answer, and the check then reads the expected text from Code
     * again.
     */
    private String verifyCode;//验证码
    private ImageView titleBackView;
    private TextView titleText;
    private Activity activity;
    RelativeLayout titleBackLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout and every view id below are looked up by name through CPResourceUtil, so each
        // name must exist under exactly this spelling.
        setContentView(CPResourceUtil.getLayoutId(activity,"bjkyzh_act_changepassword"));
        SoftHideKeyBoardUtil.assistActivity(this);
        Intent intent = getIntent();
        if (intent != null){
            sessionId = intent.getStringExtra("sessionid");
        }
        initViews();
    }
    /**
     * Binds the views and wires every listener; the back arrow and the layout around it both just
     * finish the screen.
     */
    private void initViews(){
        titleBackView = (ImageView) findViewById(CPResourceUtil.getId(activity,"title_back"));
        titleText = (TextView) findViewById(CPResourceUtil.getId(activity,"title_text"));
        userNameInput = (EditText) findViewById(CPResourceUtil.getId(activity,"user_name"));
        userNameCheck = (CheckBox) findViewById(CPResourceUtil.getId(activity,"user_name_check"));
        newPasswordInput = (EditText) findViewById(CPResourceUtil.getId(activity,"new_password"));
        newPasswordCheck = (CheckBox) findViewById(CPResourceUtil.getId(activity,"new_password_checked"));
        rePasswordInput = (EditText) findViewById(CPResourceUtil.getId(activity,"re_new_password"));
        rePasswordCheck = (CheckBox) findViewById(CPResourceUtil.getId(activity,"re_new_password_check"));
        codeInput = (EditText) findViewById(CPResourceUtil.getId(activity,"new_password_code"));
        codeImage = (ImageView) findViewById(CPResourceUtil.getId(activity,"sj_yzm"));
        confirmButton = (Button) findViewById(CPResourceUtil.getId(activity,"btn_qr"));
        titleBackLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(activity,"rl_title_back"));
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picture is drawn first and its text read afterwards, then lowercased so matching
        // ignores case: a typed "aB3x" and a code "AB3X" both become "ab3x".
        codeImage.setImageBitmap(Code.getInstance().createBitmap());
        verifyCode = Code.getInstance().getCode().toLowerCase();
        titleBackView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("修改密码");
        // Tapping the captcha image swaps in a new captcha and resets the expected text the same
        // way as at startup.
        codeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                codeImage.setImageBitmap(Code.getInstance().createBitmap());
                verifyCode = Code.getInstance().getCode().toLowerCase();
                ToastUtil.showShort(activity, verifyCode);
            }
        });
        // Each of the three checkboxes toggles its own field between visible and masked text;
        // setInputType replaces the whole type, so TYPE_CLASS_TEXT is repeated in both branches.
        userNameCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    userNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                }else {
                    userNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                }
            }
        });
        newPasswordCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                }else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                }
            }
        });
        rePasswordCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    rePasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                }else {
                    rePasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Values are trimmed, so "  abc " counts as "abc" and a field holding only spaces
                // counts as empty.
                String userName = userNameInput.getText().toString().trim();
                String password = newPasswordInput.getText().toString().trim();
                String rePassword = rePasswordInput.getText().toString().trim();
                verifyCode = codeInput.getText().toString().trim().toLowerCase();
                // The checks stop at the first failure, in this order: old password, new password,
                // confirmation, match, then captcha; the toast shows that the first field is
                // checked as the old password.
                if (TextUtils.isEmpty(userName)){
                    ToastUtil.showShort(activity, "原密码不能为空！");
                }else if (TextUtils.isEmpty(password)){
                    ToastUtil.showShort(activity, "新密码不能为空！");
                }else if (TextUtils.isEmpty(rePassword)){
                    ToastUtil.showShort(activity, "请再次输入新密码！");
                }else if (!rePassword.equals(password)){
                    ToastUtil.showShort(activity, "两次密码输入不一致！");
                }else {
                    // The typed answer is compared with a fresh lowercased read of Code's current
                    // text, so the check follows whichever captcha is on screen.
                    if (!verifyCode.equals(Code.getInstance().getCode().toLowerCase())) {
                        ToastUtil.showShort(activity, "验证码输入错误！");
                        // The refresh goes through messageHandler instead of running inline; the
                        // handler redraws the image, clears the answer field and resets
                        // verifyCode.
                        Message msg = new Message();
                        msg.what = 1;
                        messageHandler.sendMessage(msg);
                    }else {
                        // rePassword is sent alongside password even though the two were just
                        // checked to be equal.
                        ChangePasswordRequest.changePassword(activity, sessionId, userName, password, rePassword, new Bjkyzh_ChangePassWordCallBack() {
                            @Override
                            public void ChangeSuccess(String token) {
                                ToastUtil.showShort(activity, token);
                                finish();
                            }

                            @Override
                            public void ChangeError(String msg) {
                                ToastUtil.showShort(activity,msg);
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity; only what == 1 is handled, and other codes go straight to the
     * default handleMessage.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    codeImage.setImageBitmap(Code.getInstance().createBitmap());
                    codeInput.setText("");
                    verifyCode = Code.getInstance().getCode().toLowerCase();
                    ToastUtil.showShort(activity, verifyCode);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
