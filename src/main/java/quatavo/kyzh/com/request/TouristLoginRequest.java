/*
 * Requests a trial account for a member id and app id. A code "1" response carries a user name and
 * password in its nested "data" object, and these are passed to the callback. Any other code
 * reports the top-level "message" as an error, and network failures report a fixed message.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_TouristLoginCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 试玩登录请求
 */
public class TouristLoginRequest {
	
	/**
	 * 试玩登录
	 * @param activity
	 * @param memberId
	 * @param appId
	 * @param callback
	 */
	public static void touristLogin(final Activity activity, String memberId, String appId, 
			final Bjkyzh_TouristLoginCallBack callback){
		
		/**
		 * 试玩登录
		 */
		OkHttpUtils
				.post()
				.url(ApiUrls.trialRegisterUrl)
				.addParams("member_id", memberId)
				.addParams("appid", appId)
			  	.build()
			  	.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						callback.LoginError("联网失败！");
					}
					
					@Override
					public void onResponse(String s, int i) {
						Map<String, String> map = JsonUtil.parseJsonObject(s);
						String code = map.get("code");
	                    if("1".equals(code)) {
		                       String data =  map.get("data");
		                       // "data" is a JSON string that is parsed a second time to read
		                       // "user_name" and "password".
		                       Map<String, String> map1 = JsonUtil.parseJsonObject(data);
		                       String userName = map1.get("user_name");
		                       String password = map1.get("password");
		                       
		                       //将试玩登录数据返回sdk
		                       callback.LoginSuccess(userName, password);
	                    } else {
		                       // Every non-"1" code, including a missing one, ends here with the
		                       // top-level message, which may itself be absent.
		                       callback.LoginError(map.get("message"));
	                    }
					}
				});
	}
}
