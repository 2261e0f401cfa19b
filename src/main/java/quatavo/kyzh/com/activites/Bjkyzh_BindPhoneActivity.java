/*
 * Walks a logged-in user through a three-step phone screen: the server checks the current
 * password, then the user enters a phone number and SMS code, then a success panel appears. Each
 * step hides one layout, shows the next, and swaps the step icons and text colours. The session
 * id, original phone, type and old code come from the launching Intent; type "1" makes the confirm
 * step change the existing phone, and any other value binds a new one. Click handlers store phone
 * and code in fields that the request methods read. A 60-second CodeCountDown locks the send-code
 * button after a code is sent.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.content.Intent;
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

public class Bjkyzh_BindPhoneActivity extends Bjkyzh_BaseActivity {
    /**
     * Set to this in onCreate before initViews, and used as the Context for every resource lookup
     * and toast.
     */
    Bjkyzh_BindPhoneActivity activity;
    private String sessionId;
    /**
     * Intent extra "phone"; changePhone sends it as the old number.
     */
    private String originalPhone;
    /**
     * Intent extra "type"; the value "1" makes confirm call changePhone, and any other value makes
     * it call bindPhone.
     */
    private String bindType;
    /**
     * Intent extra "code"; changePhone posts it as old_code next to the newly entered code.
     */
    private String oldPhoneCode;
    private TextView titleText;
    private ImageView stepOneIcon;
    private TextView stepOneText;
    private ImageView stepTwoIcon;
    private TextView stepTwoText;
    private ImageView stepThreeIcon;
    private TextView stepThreeText;
    private RelativeLayout passwordLayout;
    private EditText passwordInput;
    private Button nextButton;
    private RelativeLayout phoneLayout;
    private EditText phoneInput;
    private Button sendCodeButton;
    private EditText codeInput;
    private Button passwordTabButton;
    private Button confirmButton;
    private RelativeLayout successLayout;
    private Button closeButton;
    /**
     * Created in initViews with 60000 ms total and 1000 ms ticks, started only after a successful
     * SMS request, and cancelled in onDestroy.
     */
    CodeCountDown countDown;
    /**
     * Filled by the confirm handler just before changePhone or bindPhone, which post this field
     * rather than a parameter.
     */
    private String code;
    /**
     * The last trimmed phone input, written by both the send-code and confirm handlers.
     */
    private String phone;
    private ImageView backIcon;
    private RelativeLayout titleBackLayout;
    private String password;

    /**
     * Looks up every view by its resource name through CPResourceUtil, so each name must exist in
     * the layout inflated in onCreate, and it wires all the click handlers. activity must already
     * be set, because each lookup passes it.
     */
    private void initViews() {
        //返回
        backIcon = findViewById(CPResourceUtil.getId(activity, "title_back"));
        //标题
        titleText = findViewById(CPResourceUtil.getId(activity, "title_text"));
        //第一步骤
        stepOneIcon = findViewById(CPResourceUtil.getId(activity, "iv_01"));
        stepOneText = findViewById(CPResourceUtil.getId(activity, "tv_01"));
        //第二步骤
        stepTwoIcon = findViewById(CPResourceUtil.getId(activity, "iv_02"));
        stepTwoText = findViewById(CPResourceUtil.getId(activity, "tv_02"));
        //第三步骤
        stepThreeIcon = findViewById(CPResourceUtil.getId(activity, "iv_03"));
        stepThreeText = findViewById(CPResourceUtil.getId(activity, "tv_03"));

        //密码
        passwordLayout = findViewById(CPResourceUtil.getId(activity, "rl_password"));
        passwordInput = findViewById(CPResourceUtil.getId(activity, "password"));
        nextButton = findViewById(CPResourceUtil.getId(activity, "btn_next"));

        //手机号
        phoneLayout = findViewById(CPResourceUtil.getId(activity, "rl_phone"));
        phoneInput = findViewById(CPResourceUtil.getId(activity, "phoneNumber"));
        sendCodeButton = findViewById(CPResourceUtil.getId(activity, "re_phone_code"));
        codeInput = findViewById(CPResourceUtil.getId(activity, "phone_code"));
        passwordTabButton = findViewById(CPResourceUtil.getId(activity, "btn_syb"));
        confirmButton = findViewById(CPResourceUtil.getId(activity, "btn_wc"));

        //完成
        successLayout = findViewById(CPResourceUtil.getId(activity, "rl_yzcg"));
        closeButton = findViewById(CPResourceUtil.getId(activity, "btn_close"));
        //返回
        titleBackLayout = findViewById(CPResourceUtil.getId(activity, "rl_title_back"));
        //返回
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        titleText.setText("安全中心");

        //发送验证码
        countDown = new CodeCountDown(60000, 1000);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证原密码
                password = passwordInput.getText().toString().trim();
                // The only local check is for an empty password; the server judges the password
                // itself in verifyPassword.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(activity, "请输入密码！");
                } else {
                    //验证原密码
                    verifyPassword(sessionId, password);
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(activity, "手机号不能为空");
                } else if (!UtilBox.isMobileNO(phone)) {
                    ToastUtil.showShort(activity, "手机号格式不正确！");
                } else {
                    //请求短信验证
                    requestSmsCode(sessionId, phone);

                }
            }
        });
        passwordTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to step one: shows the password panel again, highlights step one and
                // greys step two, reversing what verifyPassword does on success.
                passwordLayout.setVisibility(View.VISIBLE);
                stepOneIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd1"));
                stepOneText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_btn_login_bg")));
                stepTwoIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd4"));
                stepTwoText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_font_help")));
                phoneLayout.setVisibility(View.GONE);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = codeInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                // The format check runs before the empty checks, so isMobileNO judges an empty
                // phone first.
                if (!UtilBox.isMobileNO(phone)) {
                    ToastUtil.showShort(activity, "手机号格式错误！");
                } else {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShort(activity, "验证码不能为空！");
                    } else if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShort(activity, "手机号不能为空！");
                    } else {
                        //验证码由服务器核对
                        if (bindType.equals("1")) {
                            // Changing sends the number from the Intent as the old phone and the
                            // typed number as the new one.
                            changePhone(sessionId, originalPhone, phone);
                        } else {
                            // Binding sends only the typed number; the SMS code comes from the
                            // code field set above.
                            bindPhone(sessionId, phone);
                        }
                    }
                }
            }
        });
        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Posts sessionid and passwd. On code "1" the screen moves from step one to step two, on "0" a
     * wrong-password toast appears, and any other code leaves the screen unchanged.
     */
    private void verifyPassword(String sessionId, String pwd) {

        OkHttpUtils.post()
                .url(ApiUrls.verifyPasswordUrl)
                .addParams("sessionid", sessionId)
                .addParams("passwd", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the screen stays on the current
                        // step.
                        ToastUtil.showShort(activity, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> obj = JsonUtil.parseJsonObject(response);
                        String code=obj.get("code");
                        if (code.equals("1")){
                            passwordLayout.setVisibility(View.GONE);
                            stepOneIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd2"));
                            stepOneText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_font_help")));
                            stepTwoIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd3"));
                            stepTwoText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_btn_login_bg")));
                            phoneLayout.setVisibility(View.VISIBLE);
                        }else if (code.equals("0")){
                            ToastUtil.showShort(activity,"密码不正确");
                        }
                    }
                });
    }

    /**
     * The phone parameter is the old number. The new SMS code is read from the code field and the
     * old-number code from oldPhoneCode, not from parameters.
     */
    private void changePhone(String sessionId, String phone, String newPhone) {
        //提交手机号修改，新旧手机的验证码随之交由服务器核对

        OkHttpUtils.post()
                .url(ApiUrls.exchangeAltUrl)
                .addParams("sessionid", sessionId)
                .addParams("phone", phone)
                .addParams("new_phone", newPhone)
                .addParams("code", code)
                .addParams("old_code", oldPhoneCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(activity, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> obj = JsonUtil.parseJsonObject(response);
                        // This local code shadows the field that holds the SMS code; from here on
                        // it means the server's result code.
                        String code = obj.get("code");

                        // Code "1" finishes the flow: step two greys out, step three is
                        // highlighted, and the success panel with its close button appears.
                        if (code.equals("1")) {
                            String message = obj.get("message");
                            ToastUtil.showShort(activity, message);
                            phoneLayout.setVisibility(View.GONE);
                            stepTwoIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd4"));
                            stepTwoText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_font_help")));
                            stepThreeIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd5"));
                            stepThreeText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_btn_login_bg")));
                            successLayout.setVisibility(View.VISIBLE);
                        } else if (code.equals("0") || code.equals("2")) {
                            String message = obj.get("message");
                            ToastUtil.showShort(activity, message);
                        }
                    }
                });
    }

    /**
     * Posts sessionid, phone and the code field. Success handling matches changePhone, except that
     * toasts read the "success" key instead of "message".
     */
    private void bindPhone(String sessionId, String phone) {
        //提交手机号绑定，验证码随之交由服务器核对
        OkHttpUtils.post()
                .url(ApiUrls.bindPhoneUrl)
                .addParams("sessionid", sessionId)
                .addParams("phone", phone)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(activity, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> obj = JsonUtil.parseJsonObject(response);
                        String code = obj.get("code");
                        // The constant sits on the left of equals, so a response with no code
                        // falls through every branch without touching the screen.
                        if ("0".equals(code)) {
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);
                        } else if ("1".equals(code)) {//验证成功
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);

                            phoneLayout.setVisibility(View.GONE);
                            stepTwoIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd4"));
                            stepTwoText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_font_help")));
                            stepThreeIcon.setImageResource(CPResourceUtil.getDrawableId(activity, "bjkyzh_icon_rc_passwd5"));
                            stepThreeText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(activity, "bjkyzh_btn_login_bg")));
                            successLayout.setVisibility(View.VISIBLE);
                        } else if ("2".equals(code) || "3".equals(code)) {
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);
                        }

                    }
                });
    }

    /**
     * Posts sessionid and phone. Only code "1" starts the countdown; codes "0", "2" and "3" show
     * the server's "success" text instead.
     */
    private void requestSmsCode(String sessionId, String phone) {
        //请求短信验证,成功后才可以进入下一步
        OkHttpUtils.post()
                .url(ApiUrls.sendSmsUrl)
                .addParams("sessionid", sessionId)
                .addParams("phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(activity, "联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> obj = JsonUtil.parseJsonObject(response);
                        String code=obj.get("code");
                        if (code.equals("1")){
                            // Starting the timer is what disables the send button, so a failed
                            // request leaves the button clickable.
                            countDown.start();
                        }else if (code.equals("2")) {
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);
                        }

                        if (code.equals("0") ) {
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);
                        }

                        if (code.equals("3")) {
                            String message = obj.get("success");
                            ToastUtil.showShort(activity, message);
                        }


                    }
                });

    }

    /**
     * activity is assigned first because resource lookups pass it, and setContentView must come
     * before initViews, whose lookups need the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_act_bindphone"));
        SoftHideKeyBoardUtil.assistActivity(this);

        Intent intent = getIntent();
        if (intent != null) {
            sessionId = intent.getStringExtra("sessionid");
            originalPhone = intent.getStringExtra("phone");
            bindType = intent.getStringExtra("type");
            oldPhoneCode = intent.getStringExtra("code");
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no later tick changes sendCodeButton; countDown was created by
        // initViews during onCreate.
        countDown.cancel();
    }

    /**
     * Drives the send-code button. Each tick disables it and shows the remaining whole seconds,
     * for example 42500 ms left gives "(42)" by integer division. onFinish restores the label and
     * makes the button clickable again.
     */
    class CodeCountDown extends CountDownTimer {
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("验证码");
            sendCodeButton.setClickable(true);
            // Both callbacks set the same background, so only the label and clickability differ
            // between the counting and idle states.
            sendCodeButton.setBackgroundColor(Color.parseColor("#F0F0F0"));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setBackgroundColor(Color.parseColor("#F0F0F0"));
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("(" + millisUntilFinished / 1000 + ")");
        }
    }
}
