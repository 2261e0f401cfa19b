/*
 * Sets a user name and password for the account tied to a session and relays the server's
 * "message" through the set-user callback. Code "1" succeeds, codes "0" and "2" fail with the
 * server's text, network failures fail with a fixed message, and any other code calls neither
 * method.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_SetUserCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 设置用户名请求
 */
public class SetUserRequest {
	
	
	/**
	 * 设置用户名和密码
	 * @param activity
	 * @param sessionId
	 * @param userName
	 * @param passwd
	 * @param callback
	 */
	public static void setUser(final Activity activity, String sessionId, String userName,
			String passwd, final Bjkyzh_SetUserCallBack callback){
		
		OkHttpUtils
			.post()
			.url(ApiUrls.editUserUrl)
			.addParams("sessionid", sessionId)
			.addParams("user_name", userName)
			.addParams("passwd", passwd)
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int i) {
					// The fixed text replaces the exception message.
					callback.setUserError("联网失败！");
				}
				
				@Override
				public void onResponse(String s, int i) {
					Map<String, String> map = JsonUtil.parseJsonObject(s);

					String code = map.get("code");
					 if("1".equals(code)){
	                    String message =  map.get("message");
	                    callback.setUserSuccess(message);
	                 }else  if("0".equals(code) || "2".equals(code)){
	                    String error =  map.get("message");
	                    callback.setUserError(error);
	                 }
				}
			});
	}
}
