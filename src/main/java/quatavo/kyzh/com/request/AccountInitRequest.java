/*
 * Logs in with a user name and password, saves the credentials to the local account database on
 * success, and records the returned uid and user name in the app's default shared preferences
 * before notifying the listener. OkHttpUtils runs the POST and its StringCallback delivers either
 * a transport failure to onError or the raw body to onResponse. The body is read as a flat map:
 * "code" picks the branch, and "data" holds either a nested JSON object on success or an error
 * text.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.bean.AccountNumber;
import quatavo.kyzh.com.db.AccountDBDao;
import quatavo.kyzh.com.listener.Bjkyzh_AccountInitializationListener;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 账号初始化
 */
public class AccountInitRequest {
	
	
	/**
	 * Reassigned from the application context on every initAccount call, so it points at the same
	 * default preferences file that LoginRequest also writes to.
	 */
	private static SharedPreferences sharedPreferences;
	
	/**
     * 接口请求
     */
    public static void initAccount(final Context context, String appId, String userName, String password, Long time,
                            String sign, final Bjkyzh_AccountInitializationListener listener) {
        // Assigned before the request starts because the success branch of the callback writes
        // through this reference.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        /**
         * 用户名登录
         */
        OkHttpUtils.post().url(ApiUrls.loginXiaohaoUrl)
                .addParams("appid", appId)
                .addParams("user_name", userName)
                .addParams("password", password)
                .addParams("time", String.valueOf(time))
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Besides the toast, the listener receives the exception text, which may be null
                // when the exception has no message.
                ToastUtil.showShort(context, "请检查网络！");
                listener.Error(e.getMessage());

            }

            @Override
            public void onResponse(String s, int i) {
                Map<String, String> map = JsonUtil.parseJsonObject(s);
                String code = map.get("code");
                String data = map.get("data");
                // The database is opened before the branch and closed after it, so a code outside
                // 0 to 4, which matches neither branch, still opens and closes it.
                AccountDBDao accountDBDao = new AccountDBDao(context);
                accountDBDao.openDataBase();
                if ("1".equals(code)) {
                	
                	//存储账号和密码到本地数据库
                	accountDBDao.insertOneData(new AccountNumber(userName, password));
                	
                    // On code "1", "data" is itself a JSON object whose "uid" and "username" are
                    // read here.
                    Map<String, String> map1 = JsonUtil.parseJsonObject(data);
                    String uid = map1.get("uid");
                    String user_name= map1.get("username");
                    
                    // commit writes synchronously and finishes before the listener is called, so
                    // the new uid and user name are already stored when Success runs.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove(ApiUrls.uidKey);
                    editor.remove(ApiUrls.usernameKey);
                    editor.putString(ApiUrls.uidKey, uid);
                    editor.putString(ApiUrls.usernameKey, user_name);
                    editor.commit();

                    listener.Success(uid, user_name);

                } else if ("0".equals(code) || "2".equals(code) || "3".equals(code) || "4".equals(code)) {
                    ToastUtil.showShort(context, data);
                    listener.Error(data);
                }
                accountDBDao.closeDataBase();

            }
        });
    }
}
