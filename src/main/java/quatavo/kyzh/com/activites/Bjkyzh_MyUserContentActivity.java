/*
 * Shows the signed-in user's account page. onCreate reads the session id and user id from the
 * default shared preferences, sets the layout and asks UserContentRequest for the profile.
 * onResume reads both ids again and fetches again, so changes made on screens opened from here
 * show on return. The profile callback fills the nickname, coin and account texts, picks which
 * rows to show from the shiwan and verify flags, and stores identity fields that the row click
 * handlers later pass on as intent extras. A dialog lets the user change the nickname by posting
 * to the edit-account URL; on success it refreshes the profile and closes.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.bean.DataBean;
import quatavo.kyzh.com.bean.VipBean;
import quatavo.kyzh.com.callback.Bjkyzh_MyUserContentCallback;
import quatavo.kyzh.com.request.UserContentRequest;
import quatavo.kyzh.com.ui.CircleImageView;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class Bjkyzh_MyUserContentActivity extends Bjkyzh_BaseActivity {
    /**
     * Holds this activity so anonymous listeners and callbacks can pass it wherever a Context is
     * needed.
     */
    private Bjkyzh_MyUserContentActivity context;
    /**
     * Shared by every row click handler; each handler overwrites it with a fresh Intent before
     * starting its screen.
     */
    private Intent intent;
    private ImageView backIcon;
    /**
     * Assigned only in showChangeNameDialog; the dialog's close controls and a successful nickname
     * update dismiss it through this field.
     */
    private AlertDialog dialog;
    private TextView nicknameText,coinText,accountText;
    private String sessionId,userId;
    /**
     * Static and assigned in onCreate; onResume reads from it, so onCreate must already have run.
     */
    private static SharedPreferences preferences;
    private DataBean userData = new DataBean();
    private CircleImageView avatarImage;
    private  RelativeLayout giftPackageLayout,ptbLayout,accountRechargeLayout,safetyLayout,
            verifiedLayout,rechargeRecordLayout,ptbRechargeLayout,setUserNameLayout,
    returnLayout,titleBackLayout;
    private ImageView changeUserNameIcon;
    /**
     * The safety row reads this to choose between the bind and unbind screens. The non-shiwan
     * branches of the profile callback set it; the shiwan branch leaves it as it was.
     */
    boolean phoneVerified;
    /**
     * These are static, so their values outlive one activity instance and are shared by all of
     * them. idCardVerified starts as "YES", and the other three stay null until the first profile
     * response arrives.
     */
    private  static String idCardVerified="YES", realName,idCard,mobile;
    /**
     * Posts sessionid and pet_name as form fields and reads the code from the flat JSON map. Code
     * "0" shows a failure toast. Code "1" shows a success toast, reloads the profile and closes
     * the dialog. Any other code, or a network error, does nothing and leaves the dialog open.
     */
    private void updateNickname(String sessionId, String petName) {
        OkHttpUtils.post().url(ApiUrls.editAccountUrl)
                .addParams("sessionid", sessionId)
                .addParams("pet_name", petName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                Map<String, String> dataMap = JsonUtil.parseJsonObject(response);
                String code = dataMap.get("code");
                // Calling equals on the literal keeps this null-safe when the response has no code
                // key.
                if ("0".equals(code)){
                    ToastUtil.showShort(context, "修改失败");
                }else if ("1".equals(code)){
                    ToastUtil.showShort(context, "修改成功");
                    // Reloading refreshes the nickname text from the server rather than from the
                    // typed value.
                    loadUserInfo();
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * Asynchronous: the request returns at once, and the views change only when one of the two
     * callbacks runs.
     */
    private void loadUserInfo() {
        UserContentRequest.getUserContent(context, userId,sessionId, new Bjkyzh_MyUserContentCallback() {
            @Override
            public void MyUserContentSuccess(DataBean dataBean, VipBean vipBean) {
                // Replaces the cached bean on each successful load.
                userData = dataBean;
                coinText.setText(userData.getCoin());
                nicknameText.setText(userData.getPet_name());
                accountText.setText("账号:" + userData.getUser_name());
                // Three branches. With shiwan "1", the set-user-name, recharge record, verified
                // and ptb recharge rows are shown, and the safety and account recharge rows are
                // not touched. Otherwise the set-user-name row is hidden and the other five are
                // shown. Example: shiwan "0", email "0" and mobile "1" take the second branch, so
                // phoneVerified becomes true and the safety row opens the unbind screen.
                if (dataBean.getShiwan().equals("1")) {
                    setUserNameLayout.setVisibility(View.VISIBLE);
                    rechargeRecordLayout.setVisibility(View.VISIBLE);
                    verifiedLayout.setVisibility(View.VISIBLE);
                    ptbRechargeLayout.setVisibility(View.VISIBLE);
                    // An idcard_verify value other than "0" or "1" keeps the previous value, which
                    // is "YES" before any response.
                    if (dataBean.getIdcard_verify().equals("0")) {
                        idCardVerified = "NO";
                    } else if (dataBean.getIdcard_verify().equals("1")) {
                        idCardVerified = "YES";
                    }

                } else if (dataBean.getEmail_verify().equals("1") || dataBean.getMobile_verify().equals("1")) {
                    rechargeRecordLayout.setVisibility(View.VISIBLE);
                    setUserNameLayout.setVisibility(View.GONE);
                    verifiedLayout.setVisibility(View.VISIBLE);
                    safetyLayout.setVisibility(View.VISIBLE);
                    accountRechargeLayout.setVisibility(View.VISIBLE);
                    ptbRechargeLayout.setVisibility(View.VISIBLE);
                    phoneVerified = true;
                    if(dataBean.getIdcard_verify().equals("0")) {
                        idCardVerified = "NO";
                    } else if (dataBean.getIdcard_verify().equals("1")){
                        idCardVerified = "YES";
                    }
                }else {
                    rechargeRecordLayout.setVisibility(View.VISIBLE);
                    verifiedLayout.setVisibility(View.VISIBLE);
                    safetyLayout.setVisibility(View.VISIBLE);
                    accountRechargeLayout.setVisibility(View.VISIBLE);
                    ptbRechargeLayout.setVisibility(View.VISIBLE);
                    setUserNameLayout.setVisibility(View.GONE);
                    phoneVerified = false;
                    if(dataBean.getIdcard_verify().equals("0")) {
                        idCardVerified = "NO";
                    } else if (dataBean.getIdcard_verify().equals("1")){
                        idCardVerified = "YES";
                    }

                }
                // Kept for the verified and safety click handlers, which read them at click time.
                realName=dataBean.getName();
                idCard=dataBean.getIdcard();
                mobile=dataBean.getMobile();
                // Replaces the coin text set above; a null coin is shown as "0.00".
                if(dataBean.getCoin()!=null){
                    coinText.setText(dataBean.getCoin());


                }else coinText.setText("0.00");
            }

            @Override
            public void MyUserContentError(String errorMessage) {
                ToastUtil.showShort(context, errorMessage);
            }
        });
    }
    /**
     * Looks up each view id by its name through CPResourceUtil and attaches the click handlers. It
     * must run after setContentView, or the lookups have no layout to search.
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(CPResourceUtil.getId(context, "icon_back"));
        avatarImage = (CircleImageView) findViewById(CPResourceUtil.getId(context, "act_myuser_ava"));
        nicknameText = (TextView) findViewById(CPResourceUtil.getId(context, "act_myuser_nc"));
        accountText = (TextView) findViewById(CPResourceUtil.getId(context, "user_name"));
        coinText = (TextView) findViewById(CPResourceUtil.getId(context, "ptb_text"));
        giftPackageLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_lb"));
        ptbLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_ptb"));
        accountRechargeLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_zhcz"));
        safetyLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_zhaq"));
        verifiedLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_smrz"));
        rechargeRecordLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_czjl"));
        ptbRechargeLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_ptbcz"));
        setUserNameLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_setuser"));
        changeUserNameIcon = (ImageView) findViewById(CPResourceUtil.getId(context, "change_userName"));
        returnLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_return"));
        titleBackLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(context, "rl_title_back"));
        // The title bar, the return row and the back icon all just close this activity.
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeUserNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeNameDialog();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        setUserNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the session id as the "sessionid" extra; the change-password, bind,
                // unbind, verified and recharge record screens receive it under the same key.
                intent = new Intent(context, Bjkyzh_SetTheUserNameActivity.class);
                intent.putExtra("sessionid",sessionId);
                startActivity(intent);
            }
        });
        giftPackageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, Bjkyzh_GiftPackageCenterActivity.class);
                startActivity(intent);
            }
        });
        ptbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        accountRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, Bjkyzh_ChangePassWordActivity.class);
                intent.putExtra("sessionid",sessionId);
                startActivity(intent);
            }
        });
        safetyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Reads the flag at click time, so it follows the latest profile response. Before
               // the first response it is false, which opens the bind screen with type "0".
               if(phoneVerified==false){
                   intent = new Intent(context, Bjkyzh_BindPhoneActivity.class);
                   intent.putExtra("sessionid",sessionId);
                   intent.putExtra("type","0");
                   startActivity(intent);
               }else{
                   intent = new Intent(context, Bjkyzh_UnBindPhoneActivity.class);
                   intent.putExtra("sessionid",sessionId);
                   intent.putExtra("phone",mobile);
                   startActivity(intent);
               }
            }
        });
        verifiedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The verification flag goes under "idCard" and the number under "idcard"; the two
                // keys differ only in letter case.
                intent = new Intent(context, Bjkyzh_VerifiedActivity.class);
                intent.putExtra("sessionid",sessionId);
                intent.putExtra("idCard",idCardVerified);
                intent.putExtra("name", realName);
                intent.putExtra("idcard",idCard);
                startActivity(intent);
            }
        });
        rechargeRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, RechargeRecordAcitivy.class);
                intent.putExtra("sessionid",sessionId);
                startActivity(intent);
            }
        });
        ptbRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen receives the user id, not the session id.
                intent = new Intent(context, PTB_H5Pay_Activity.class);
                intent.putExtra("user_id",userId);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a new dialog on each call and replaces the dialog field with it.
     */
    private void showChangeNameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, CPResourceUtil.getStyleId(context, "dialog"));
        View view = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId(context, "bjkyzh_changeusername_dialog"), null);
        builder.setView(view);
        RelativeLayout backLayout = (RelativeLayout) view.findViewById(CPResourceUtil.getId(context, "title_back"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getId(context, "title_text"));
        final EditText nicknameInput = (EditText) view.findViewById(CPResourceUtil.getId(context, "et_userName"));
        Button confirmButton = (Button) view.findViewById(CPResourceUtil.getId(context, "confirm"));
        Button closeButton = (Button) view.findViewById(CPResourceUtil.getId(context, "btn_close"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        titleText.setText("修改昵称");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a blank or whitespace-only nickname gets a toast and
                // sends no request.
                String nickname = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showShort(context, "请输入昵称！");
                    return;

                }

                updateNickname(sessionId, nickname);
            }
        });

        // show() builds and displays the dialog in one step. The listeners above read the field
        // only when clicked, so they see this value.
        dialog = builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(CPResourceUtil.getLayoutId(context, "bjkyzh_act_myusercontent"));
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sessionId = preferences.getString(ApiUrls.sessionIdKey, "");
        userId = preferences.getString(ApiUrls.uidKey, "");
        // The request starts before initViews. Its callback writes to view fields that initViews
        // assigns, so it relies on initViews having run by the time the response is handled.
        loadUserInfo();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both ids are read again because a screen opened from here may have changed the stored
        // values.
        sessionId = preferences.getString(ApiUrls.sessionIdKey, "");
        userId = preferences.getString(ApiUrls.uidKey, "");
        loadUserInfo();

    }

    /**
     * What 1 hides the safety and account recharge rows, 2 shows the safety row, and 3 or 4 hide
     * the set-user-name row; any other what is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    safetyLayout.setVisibility(View.GONE);
                    accountRechargeLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    safetyLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    setUserNameLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    setUserNameLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };


}
