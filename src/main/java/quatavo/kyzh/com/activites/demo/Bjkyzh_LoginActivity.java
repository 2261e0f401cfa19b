/*
 * Account login screen. onCreate stores the screen in the static instance field. The listeners use
 * that field as their context, and closeActivity uses it so other screens can close this one.
 * Every path ends in the static login(): typed credentials, a tapped saved account, a new
 * registration through loginOnRegister, and the trial button. login() signs the request and calls
 * AccountInitRequest. On success it opens Bjkyzh_SmallAccountNumber with the uid and user name,
 * then closes both this screen and the calling screen. Saved accounts come from AccountDBDao.
 */
package quatavo.kyzh.com.activites.demo;

import quatavo.kyzh.com.activites.Bjkyzh_Recover_PasswordActivity;
import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.adapter.AccountAdapter;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.bean.AccountNumber;
import quatavo.kyzh.com.callback.Bjkyzh_TouristLoginCallBack;
import quatavo.kyzh.com.callback.Bjkyzh_UserRegisterCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.db.AccountDBDao;
import quatavo.kyzh.com.listener.Bjkyzh_AccountInitializationListener;
import quatavo.kyzh.com.request.AccountInitRequest;
import quatavo.kyzh.com.request.TouristLoginRequest;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录: user name and password, the saved accounts, and the ways to a new account.
 */
public class Bjkyzh_LoginActivity extends Bjkyzh_BaseActivity {

    /**
     * Set in onCreate to the most recently created login screen. initViews, showAccounts and
     * closeActivity all read it.
     */
    private static Bjkyzh_LoginActivity instance;

    private EditText userNameInput, passwordInput;
    private ListView accountListView;
    private List<AccountNumber> accounts;

    /**
     * The context argument is not used; this finishes whatever screen instance points to, and does
     * nothing if no login screen was ever created.
     */
    public static void closeActivity(Context context) {
        if (instance != null) {
            instance.finish();
        }
    }

    /**
     * Logs an account in; on success the small-account screen opens and the login screen and the
     * calling screen close.
     */
    public static void login(final Activity activity, String userName, String password) {
        // The time is in whole seconds. The sign is the MD5 of APPID, user name, password, time
        // and LoginKey joined in that order. For example, APPID 9, user a, password b and time 100
        // give "9ab100" followed by LoginKey.
        long time = System.currentTimeMillis() / 1000;
        String sign = UtilBox.md5(Bjkyzh_InitSdk.APPID + userName + password + time + Bjkyzh_InitSdk.LoginKey);
        AccountInitRequest.initAccount(activity, Bjkyzh_InitSdk.APPID, userName, password, time, sign,
                new Bjkyzh_AccountInitializationListener() {
                    @Override
                    public void Success(String uid, String userName) {
                        Intent intent = new Intent(activity, Bjkyzh_SmallAccountNumber.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("username", userName);
                        activity.startActivity(intent);
                        // When called from the login screen, both calls close the same screen.
                        // When called from a register screen, that screen and the login screen
                        // both close.
                        closeActivity(activity);
                        activity.finish();
                    }

                    @Override
                    public void Error(String error) {
                    }
                });
    }

    /** For the register screens: the new account is logged in through the login step above. */
    public static Bjkyzh_UserRegisterCallBack loginOnRegister(final Activity activity) {
        // A successful registration logs the new account straight in, which also closes the
        // registering screen. An error is shown as a toast.
        return new Bjkyzh_UserRegisterCallBack() {
            @Override
            public void registerSuccess(String account, String password) {
                login(activity, account, password);
            }

            @Override
            public void registerError(String message) {
                ToastUtil.showShort(activity, message);
            }
        };
    }

    /**
     * Ids are resolved by name with instance as the context, so instance must already be set;
     * onCreate assigns it first.
     */
    private void initViews() {
        userNameInput = (EditText) findViewById(CPResourceUtil.getId(instance, "user_name"));
        passwordInput = (EditText) findViewById(CPResourceUtil.getId(instance, "password"));
        accountListView = (ListView) findViewById(CPResourceUtil.getId(instance, "lv_accounts"));

        findViewById(CPResourceUtil.getId(instance, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = userNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The name is checked before the password, so empty input gives a single toast,
                // and whitespace-only input counts as empty after trim.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showShort(instance, "用户名不能为空！");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(instance, "密码不能为空！");
                } else {
                    login(instance, userName, password);
                }
            }
        });
        findViewById(CPResourceUtil.getId(instance, "btn_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both register buttons hand on the login listener held by Bjkyzh_InitSdk.
                Bjkyzh_InitSdk.getInstance().Start_UserRegisterActivity(instance,
                        Bjkyzh_InitSdk.getInstance().getmLoginListener());
            }
        });
        findViewById(CPResourceUtil.getId(instance, "btn_phone_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bjkyzh_InitSdk.getInstance().start_registActivity(instance,
                        Bjkyzh_InitSdk.getInstance().getmLoginListener());
            }
        });
        findViewById(CPResourceUtil.getId(instance, "btn_forget")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(instance, Bjkyzh_Recover_PasswordActivity.class));
            }
        });
        findViewById(CPResourceUtil.getId(instance, "btn_trial")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trial request returns an account and password, which then go through the
                // normal login step.
                TouristLoginRequest.touristLogin(instance, Bjkyzh_InitSdk.AUTHOR, Bjkyzh_InitSdk.APPID,
                        new Bjkyzh_TouristLoginCallBack() {
                            @Override
                            public void LoginSuccess(String account, String password) {
                                login(instance, account, password);
                            }

                            @Override
                            public void LoginError(String message) {
                                ToastUtil.showShort(instance, message);
                            }
                        });
            }
        });
        findViewById(CPResourceUtil.getId(instance, "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener is told before the screen finishes.
                Bjkyzh_InitSdk.getInstance().getmIBtn_closeListener().dialogDis("关闭登录");
                finish();
            }
        });
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accounts, the same list given to the adapter, so the
                // clicked row and the filled fields match.
                userNameInput.setText(accounts.get(position).getUser_name());
                passwordInput.setText(accounts.get(position).getPassword());
            }
        });
    }

    /** 显示本地保存的账号 */
    private void showAccounts() {
        // The database is opened, queried and closed before the list is used. A null result
        // becomes an empty list, so the adapter and the click handler never see null.
        AccountDBDao dao = new AccountDBDao(instance);
        dao.openDataBase();
        List<AccountNumber> saved = dao.queryDataList();
        dao.closeDataBase();
        accounts = saved == null ? new ArrayList<AccountNumber>() : saved;
        accountListView.setAdapter(new AccountAdapter(instance, accounts, new AccountAdapter.AccountRemoveListener() {
            @Override
            public void onAccountRemoved(String message) {
                // Removing a saved account clears both fields, including any credentials filled in
                // from the removed row.
                userNameInput.setText("");
                passwordInput.setText("");
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set before setContentView and initViews because both resolve resources
        // through it.
        instance = this;
        setContentView(CPResourceUtil.getLayoutId(instance, "bjkyzh_act_login"));
        initViews();
        showAccounts();
    }
}
