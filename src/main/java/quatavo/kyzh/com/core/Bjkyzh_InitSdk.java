/*
 * Holds the SDK's shared state in static fields and launches its screens. initSDKDemo captures the
 * host Activity and its preferences, asks for overlay permission, and resolves the server base
 * URL. That URL comes either from the stored value or from posting the channel and its signature
 * to the login endpoint. Each start method stores the caller's callback statically before
 * launching an Activity, and the getters let those screens reach it later. A bound service
 * connection drives the floating view: onResume and onPause toggle it, and destroy stops both
 * services and unbinds.
 */
package quatavo.kyzh.com.core;

import quatavo.kyzh.com.activites.Bjkyzh_CancellationActivitty;
import quatavo.kyzh.com.activites.Bjkyzh_LogOutActivity;
import quatavo.kyzh.com.activites.H5Pay_Activity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_PhoneRegisterActivity;
import quatavo.kyzh.com.activites.demo.Bjkyzh_UserRegisterActivity;
import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.api.UrlConfig;
import quatavo.kyzh.com.bean.AccountNumber;
import quatavo.kyzh.com.request.PostRolesRequest;
import quatavo.kyzh.com.callback.Bjkyzh_CancelCallBack;
import quatavo.kyzh.com.callback.Bjkyzh_LoginfailedCallBack;
import quatavo.kyzh.com.callback.Bjkyzh_PayResultCallBack;
import quatavo.kyzh.com.callback.Bjkyzh_PostRolesCallBack;
import quatavo.kyzh.com.db.AccountDBDao;
import quatavo.kyzh.com.listener.Bjkyzh_CancellationCallBack;
import quatavo.kyzh.com.listener.IBtn_CloseListener;
import quatavo.kyzh.com.listener.RegisterCallBack;
import quatavo.kyzh.com.listener.SetLoginListener;
import quatavo.kyzh.com.services.PollingService;
import quatavo.kyzh.com.services.ServiceState;
import quatavo.kyzh.com.ui.FloatViewService;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ManifestUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Singleton reached through getInstance; because callbacks and configuration live in static
 * fields, the latest registering call replaces what every later result is delivered to.
 */
public class Bjkyzh_InitSdk {

    /**
     * Host Activity captured by initSDKDemo; requestAlertWindowPermission, the network error toast
     * and onResume all depend on it being set first.
     */
    private static Activity context;
    private static SetLoginListener mLoginListener ;
    private static Bjkyzh_LoginfailedCallBack mloginFailedCallBack ;
    /** 账号管理回调 */
    private static Bjkyzh_CancelCallBack mBjkyzh_cancelCallBack ;

    /** 支付回调接口 */
    private static Bjkyzh_PayResultCallBack mPayCallBack ;
    /**
     * Reopened on each LoginFailed call; list receives the rows read just before they are all
     * deleted.
     */
    private static AccountDBDao db;
    private static List<AccountNumber> list ;

    private static Bjkyzh_PostRolesCallBack mPostRolesCallBack ; //提交角色回调接口
    private static IBtn_CloseListener mIBtn_closeListener ;     //退出游戏的回调
    private static Bjkyzh_CancellationCallBack mCancellationCallBack ;//注销账号
    private static SharedPreferences sp ;

    /**
     * Channel id read from the manifest, or "1" when none is set; it is sent with its signature to
     * obtain the base URL.
     */
    public static String AUTHOR ;
    /**
     * The only instance field; onResume refreshes it from preferences to decide whether the
     * floating view is shown.
     */
    private String uid ;
    /**
     * Set by initSDk and copied into every payment Intent; it stays null until initSDk runs.
     */
    public static String APPID ;
    /**
     * Key appended after the user id and role name when pushRoles builds its signature.
     */
    public static String LoginKey ;
    /**
     * Base URL either loaded from preferences or received from the server, then handed to
     * UrlConfig.
     */
    private static String Author_url ;

    private static RegisterCallBack mRegister ;
    /**
     * Set when the float service binds and cleared on disconnect; showFloatingView and
     * hideFloatingView do nothing while it is null.
     */
    public static FloatViewService mFloatViewService;
    /**
     * Request code for the overlay settings screen, so the host Activity can recognise that result
     * in onActivityResult.
     */
    public static int REQUEST_CODE = 10086;

    /**
     * These instance getters expose the static callbacks, so the launched screens can report to
     * whichever listener was registered last.
     */
    public RegisterCallBack getmRegister() {
        return mRegister;
    }

    public IBtn_CloseListener getmIBtn_closeListener() {
        return mIBtn_closeListener;
    }

    public Bjkyzh_PayResultCallBack getmPayCallBack() {
        return mPayCallBack;
    }

    public SetLoginListener getmLoginListener() {
        return mLoginListener;
    }

    public Bjkyzh_CancelCallBack getBjkyzh_cancelCallBack() {
        return mBjkyzh_cancelCallBack;
    }

    public static Bjkyzh_LoginfailedCallBack getMloginFailedCallBack() {
        return mloginFailedCallBack;
    }

    public static Bjkyzh_PostRolesCallBack getmPostRolesCallBack() {
        return mPostRolesCallBack;
    }

    public static Bjkyzh_CancellationCallBack getmBjkyzh_cancelCallBack() {
        return mCancellationCallBack;
    }

    /**
     * Returns the lazily created instance; the holder class is initialised on the first call,
     * which the JVM performs once even across threads.
     */
    public static Bjkyzh_InitSdk getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Bjkyzh_InitSdk INSTANCE = new Bjkyzh_InitSdk();
    }

    /**
     * 初始化SDK接口
     * @param context 调用SDK的Activity对象
     * @param appid   后台申请的APPID
     * @param LoginKey 后台申请的包名数据加密
     * @param listener
     * @param mBtn_CloseListener
     * @param cancellationCallBack*/

    public void initSDk(final Activity context, String appid, String LoginKey, SetLoginListener listener,
                        IBtn_CloseListener mBtn_CloseListener, Bjkyzh_CancellationCallBack cancellationCallBack) {
        // Stores the callbacks before launching the login screen so it can find them through the
        // getters; the shared context and sp are not set here but by initSDKDemo.
        APPID = appid ;
        this.LoginKey = LoginKey ;
        mLoginListener = listener;
        mIBtn_closeListener = mBtn_CloseListener ;
        mCancellationCallBack = cancellationCallBack ;
        // Persists the app id so other components can read it from the default preferences without
        // holding this instance.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(ApiUrls.appIdKey, appid).apply();
        //开启用户登录界面
        context.startActivity(new Intent(context, Bjkyzh_LoginActivity.class));
    }

    /** SDK初始化接口，可配对接口使用 */
    public void initSDKDemo (final Activity context){
        // Both context and sp must be set before the permission request and before onResume, which
        // reads sp only when context is non-null.
        this.context = context ;
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()) ;
        //请求悬浮窗权限
        requestAlertWindowPermission();
        /** 渠道ID */
        AUTHOR = ManifestUtil.getChannel(context) ;
        if (AUTHOR.isEmpty()){ AUTHOR = "1" ; }    //如果没有才传1
        //保存URL，如果没有保存过，才请求地址
        if (sp.getString(ApiUrls.authorKey,"").isEmpty()){
            // The signature is the MD5 of the channel id followed by a fixed key; with channel "1"
            // the hashed input is "1" plus that key.
            String sign = UtilBox.md5(AUTHOR+"SDK_SIGN_KEY_PLACEHOLDER");  //渠道号+SDK_KEY
            // Requested only when no base URL is stored, so a successful reply is fetched once and
            // reused on later launches.
            getUrl(AUTHOR ,sign);
        }else {
            // A stored URL skips the network call entirely; clearing that preference forces a
            // fresh request.
            Author_url = sp.getString(ApiUrls.authorKey,"");
            UrlConfig.setBaseUrl(Author_url);
        }

    }

    /**初始化SDK完成后，请求URL*/
    private void getUrl(String author, String sign){
        // Posts the channel and signature to the fixed login endpoint; the reply decides the base
        // URL for all later requests.
        OkHttpUtils
                .post()
                .url(ApiUrls.loginUrl)
                .addParams("author",author)
                .addParams("sign",sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure leaves the preference empty, so the next initSDKDemo tries
                        // again, and UrlConfig keeps whatever base it already had.
                        Toast.makeText(context,"网络异常,初始化失败！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> map = JsonUtil.parseJsonObject(response);
                        String code = map.get("code");
                        // Any code other than "1" is ignored: nothing is stored and the base URL
                        // stays unchanged.
                        if ("1".equals(code)) {
                            String url = map.get("url");
                            /** 请求完成后，保存URL */
                            SharedPreferences.Editor edit = sp.edit() ;
                            edit.remove(ApiUrls.authorKey);
                            edit.remove(ApiUrls.payTag);
                            // The URL and the "pay" value are saved in one edit, so a later launch
                            // finds both in preferences.
                            edit.putString(ApiUrls.authorKey,url);
                            edit.putString(ApiUrls.payTag,map.get("pay"));
                            edit.apply();
                            Author_url = url.toString();
                            //定义域名
                            UrlConfig.setBaseUrl(Author_url);
                        }
                    }
                });
    }

    /**
     *  资料上传，角色上传接口
     * @param roleid
     * @param rolename
     * @param rolelevel
     * @param serviceid
     * @param servicename
     * @param postRolesCallBack  */

    public void pushRoles(final Activity context,String userid , String roleid, String rolename, String rolelevel,
                          String serviceid, String servicename, String increase, final Bjkyzh_PostRolesCallBack postRolesCallBack) {
        // Stored statically because the wrapper below forwards through the getter, not through
        // this parameter; a second pushRoles before the first reply arrives sends both replies to
        // the newer callback.
        mPostRolesCallBack = postRolesCallBack ;
        // For user id "42" and role name "Hero" the hash input is "42Hero" followed by LoginKey,
        // so initSDk must have set LoginKey first.
        String sign = UtilBox.md5(userid + rolename + LoginKey);//生成安全验证码
        PostRolesRequest.postRoles(context, userid,roleid, rolename, rolelevel, serviceid, servicename, increase, sign, new Bjkyzh_PostRolesCallBack() {

            @Override
            public void postSuccess(String message) {
                Bjkyzh_InitSdk.getInstance().getmPostRolesCallBack().postSuccess(message);
        }

            @Override
            public void postError(String message) {
                Bjkyzh_InitSdk.getInstance().getmPostRolesCallBack().postError(message);
            }
        });
    }

    /**
     * 跳去支付
     * @param money
     * @param userid
     * @param cporderid
     * @param cpuserid
     * @param serverid
     * @param payCallBack
     */
    public void startPayActivity(Context context,String cporderid, String serverid, String charid,
                                 String money, String userid,String cpuserid,
                                 Bjkyzh_PayResultCallBack payCallBack){
        // Stored so the payment screen can report through getmPayCallBack; APPID comes from
        // initSDk.
        mPayCallBack = payCallBack ;
        Intent payintent = new Intent(context, H5Pay_Activity.class);
        payintent.putExtra("money",money);
        payintent.putExtra("user_id",userid);
        payintent.putExtra("cporderid",cporderid);
        payintent.putExtra("appid",APPID);
        payintent.putExtra("serverid",serverid);
        payintent.putExtra("charid",charid);
        // The caller's user id travels under the "extinfo" key rather than a key of its own.
        payintent.putExtra("extinfo",cpuserid);
        context.startActivity(payintent);
    }

    public void start_registActivity(Context context , SetLoginListener loginListener){
        // Both register screens share the login listener slot, so launching either one replaces
        // the listener given to initSDk.
        mLoginListener = loginListener ;
        context.startActivity(new Intent(context, Bjkyzh_PhoneRegisterActivity.class));
    }


    public void Start_UserRegisterActivity(Context context , SetLoginListener loginListener){
        mLoginListener = loginListener ;
        context.startActivity(new Intent(context, Bjkyzh_UserRegisterActivity.class));
    }
    /**
     * 注销账号
     * @param context
     * @param callBack  */
    public void setLogOut(Activity context , Bjkyzh_CancelCallBack callBack){
        // The logout screen reaches this callback through getBjkyzh_cancelCallBack.
        mBjkyzh_cancelCallBack = callBack ;
        context.startActivity(new Intent(context, Bjkyzh_LogOutActivity.class));
    }

    /**
     * 开启注销账号界面
     * @param context
     * @param callBack
     * */
    public void StartCancellationActivit(Context context , Bjkyzh_CancellationCallBack callBack){
        // Replaces the cancellation callback passed to initSDk, since both write the same static
        // field.
        mCancellationCallBack = callBack ;
        context.startActivity(new Intent(context, Bjkyzh_CancellationActivitty.class));
    }

    /**
     * 用户退出账号时 调用此方法注销账号
     * @param context
     * */
    public void LoginFailed(Activity context , Bjkyzh_LoginfailedCallBack callBack){
        // Must be non-null, because the final line invokes it through the getter without a check.
        mloginFailedCallBack = callBack ;
        // A new DAO is opened and closed on each call; list holds the rows present just before all
        // of them are deleted.
        db = new AccountDBDao(context);
        db.openDataBase();
        list = db.queryDataList();
        db.deleteAllData();  //删除所有账号数据
        db.closeDataBase();
        // The login screen is closed and the float hidden before the callback runs, so the host is
        // notified only after the UI is already logged out.
        Bjkyzh_LoginActivity.closeActivity(context);
        hideFloatingView();
        Bjkyzh_InitSdk.getInstance().getMloginFailedCallBack().loginFailed("登录失败,注销账户");
    }

    /** 悬浮窗服务连接 */
    public static final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder must be a FloatViewServiceBinder; its service becomes the target of show
            // and hide.
            mFloatViewService = ((FloatViewService.FloatViewServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mFloatViewService = null;
        }
    } ;

    /** 判断Service带开没 */
    public static void showFloatingView() {
        if (mFloatViewService != null) {
            mFloatViewService.showFloat();
        }
    }
    /** 关闭 */
    public static void hideFloatingView() {
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat();
        }
    }

    /**
     * 销毁控件
     */
    public void destroy(Activity context) {
        try {
            ServiceState.running = false;
            context.stopService(new Intent(context, PollingService.class));
            context.stopService(new Intent(context, FloatViewService.class));
            // unbindService throws IllegalArgumentException when the connection was never bound,
            // and the catch absorbs that case.
            context.unbindService(Bjkyzh_InitSdk.mServiceConnection);
        }catch (Exception e){
            //由于异常捕捉，请勿删除此空方法
        }
    }

    public void onResume(){
        if (null != context){
            // A non-empty stored uid is the only condition for showing the float; the context
            // check also guards sp, which initSDKDemo sets alongside it.
            uid = sp.getString(ApiUrls.uidKey,"") ;
            if (!"".equals(uid)) {
                showFloatingView();
            }
        }
    }
    public void onPause(){
        // Hiding is unconditional and does nothing before the service binds, since
        // hideFloatingView checks for null.
        hideFloatingView();
    }

    /** 请求悬浮框权限 */
    public static void requestAlertWindowPermission(){
        // Below API 23 the overlay permission is granted at install time, so no check or prompt is
        // needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("应用程序需要获取悬浮窗权限,无此权限程序不能运行!");
                dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION );
                        intent.setData(Uri.parse("package:" +context.getPackageName()));
                        // Started for result on the host Activity, which receives REQUEST_CODE
                        // when the user returns from the settings screen.
                        context.startActivityForResult(intent, REQUEST_CODE);

                    }
                });
                // Not cancelable, so back or an outside tap cannot dismiss it; only the settings
                // button leaves the dialog.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }
}
