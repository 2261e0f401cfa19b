/*
 * Posts the session id, the old password and the new password entered twice to the password-edit
 * endpoint, then reports the outcome through the change-password callback. Transport failures and
 * code "0" both go to ChangeError, and code "1" goes to ChangeSuccess, each carrying the server's
 * "message".
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_ChangePassWordCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 修改密码请求
 */
public class ChangePasswordRequest {
	
	
	/**
	 * 修改密码
	 * @param activity
	 * @param sessionId
	 * @param oldPassword
	 * @param password
	 * @param rePassword
	 * @param callback
	 */
	public static void changePassword(final Activity activity, String sessionId, String oldPassword, 
			String password, String rePassword, final Bjkyzh_ChangePassWordCallBack callback){
		/**
		 * 修改密码
		 */
		OkHttpUtils
			.post()
			.url(ApiUrls.editPasswordUrl)
			.addParams("sessionid", sessionId)
			.addParams("old_passwd", oldPassword)
			.addParams("passwd", password)
			.addParams("re_passwd", rePassword)
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int i) {
					// A network failure reports a fixed text, not the exception message.
					callback.ChangeError("联网失败！");
				}
				
				@Override
				public void onResponse(String s, int i) {
					Map<String, String> cs = JsonUtil.parseJsonObject(s);
                    String code = cs.get("code");
                    // Only "0" and "1" are handled; any other code, or a missing one, calls
                    // neither callback method.
                    if("0".equals(code)){
                        String message =  cs.get("message");
                        callback.ChangeError(message);
                    }else if("1".equals(code)){
                        String message =  cs.get("message");
                        callback.ChangeSuccess(message);
                    }
				}
			});
	}
}
