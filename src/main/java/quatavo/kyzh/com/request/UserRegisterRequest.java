/*
 * Registers an account by user name and password, along with member id and app id, and on success
 * passes the returned user name and password to the register callback. Response handling matches
 * phone registration: codes 0 and 2 to 6 only toast the server's message, code 1 toasts and then
 * reports the credentials, and network failures call registerError.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_UserRegisterCallBack;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 用户注册请求
 */
public class UserRegisterRequest {
	
	
	/**
	 * 用户注册
	 * @param activity
	 * @param userName
	 * @param passwd
	 * @param memberId
	 * @param appId
	 * @param callback
	 */
	public static void registerUser(final Activity activity, String userName, String passwd,
			String memberId, String appId, final Bjkyzh_UserRegisterCallBack callback){
		/**
		 * 注册账号
		 */
		OkHttpUtils
		.post()
		.url(ApiUrls.registerUrl)
		.addParams("user_name", userName)
		.addParams("passwd", passwd)
		.addParams("member_id", memberId)
		.addParams("appid", appId)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				// The only path that calls registerError.
				callback.registerError("联网失败！");
			}
			
			@Override
			public void onResponse(String s, int i) {
				Map<String, String> map = JsonUtil.parseJsonObject(s);
                String resultCode = map.get("code");

                if(resultCode.equals("0")){
                	//注册失败
                    String message =  map.get("message");
                    // Code "0" only toasts; the callback is not called.
                    ToastUtil.showShort(activity, message);
                }else if(resultCode.equals("1")){
                	//注册成功
                    String message =  map.get("message");
                    String data =  map.get("data");

                    //Toast显示登录信息
                    ToastUtil.showShort(activity, message);

                    // The credentials reported come from the response "data", not from the
                    // userName and passwd arguments, so the callback receives the server's values.
                    Map<String, String> map1 = JsonUtil.parseJsonObject(data);
                    String userName = map1.get("user_name");
                    String password = map1.get("password");
                    
                    //返回给sdk
                    callback.registerSuccess(userName, password);
                }else if(resultCode.equals("2") || resultCode.equals("3") || resultCode.equals("4")
                        || resultCode.equals("5") || resultCode.equals("6")){
                	//注册失败
                    String message =  map.get("message");
                    // Codes 2 to 6 behave like code 0; codes outside 0 to 6 neither toast nor call
                    // back.
                    ToastUtil.showShort(activity, message);
                }
			}
		});
	}
}
