/*
 * Logs in a sub-account by its small uid, app id and signature. On success it stores the returned
 * session id in the default shared preferences, starts PollingService with the uid and session id,
 * and reports success. Each reported outcome goes to two places, the listener passed in and the
 * login listener held by the Bjkyzh_InitSdk singleton, so both must be non-null. Code "0" and
 * network failures report errors, code "1" reports success together with the SDK's AUTHOR value,
 * and other codes report nothing.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.listener.SetLoginListener;
import quatavo.kyzh.com.services.PollingService;
import quatavo.kyzh.com.services.ServiceState;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 小号登录请求
 */
public class LoginRequest {
	
	/**
	 * Static reference reset on each login call; only the success branch writes through it.
	 */
	private static SharedPreferences sharedPreferences;

	
	/**
     * 接口请求
     */
    public static void login(final Activity activity, String uid, String appid, String sign, final SetLoginListener listener){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        /**
         * 小号登录
         */
        OkHttpUtils
                .post()
                .url(ApiUrls.xiaohaoLoginUrl)
                .addParams("small_uid", uid)
                .addParams("appid", appid)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        // A network failure toasts and sends the same fixed text to both
                        // listeners.
                        ToastUtil.showShort( activity, "联网失败");
                        listener.setLoginError("联网失败");
                        Bjkyzh_InitSdk.getInstance().getmLoginListener().setLoginError("联网失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Map<String, String> map = JsonUtil.parseJsonObject(s);
                        String code = map.get("code");
                        // Code "0" sends the server's "message" to the caller's listener first,
                        // then to the singleton's listener.
                        if("0".equals(code)){
                            String message =  map.get("message");
                            listener.setLoginError(message);
                            Bjkyzh_InitSdk.getInstance().getmLoginListener().setLoginError(message);

                        }else if("1".equals(code)){
                            String data =  map.get("data");
                            // "data" is a nested JSON object holding "sessionid" and "uid".
                            Map<String, String> map1 = JsonUtil.parseJsonObject(data);
                            String sessionId = map1.get("sessionid");
                            String userId = map1.get("uid");

                            // Only the session id key is replaced; other keys in the same
                            // preferences file stay as they are.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.remove(ApiUrls.sessionIdKey);
                            editor.putString(ApiUrls.sessionIdKey, sessionId);
                            editor.commit();

                            // The running flag is set before startService is called.
                            ServiceState.running = true;
                            // The service receives the uid and session id as intent extras under
                            // "uid" and "sessionid".
                            Intent polling = new Intent(activity, PollingService.class);
                            polling.putExtra("uid", userId);
                            polling.putExtra("sessionid", sessionId);
                            activity.startService(polling);

                            // On success the singleton's listener is notified before the caller's
                            // listener, the reverse of neither error path.
                            Bjkyzh_InitSdk.getInstance().getmLoginListener()
                                    .setLoginSuccess(userId, sessionId, Bjkyzh_InitSdk.AUTHOR);
                            listener.setLoginSuccess(userId, sessionId, Bjkyzh_InitSdk.AUTHOR);
                        }
                    }
                });

    }
}
