/*
 * Asks the server to send a verification code, either by e-mail for account registration or by SMS
 * to a phone, and relays the result through the same code callback. Both methods read the reported
 * text from the "success" field, even when it is an error. On a network failure both only show a
 * toast and do not call the callback. The two differ in which codes count as errors: e-mail treats
 * 2 and 3 as errors, SMS treats 0, 2, 3 and 4.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_GetPhoneCodeCallBack;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 获取短信验证码及邮箱验证码
 */
public class PhoneCodeRequest {
	
	
	/**
	 * 发送邮箱验证码
	 * @param activity
	 * @param email
	 * @param callback
	 */
	public static void sendEmailCode(final Activity activity, String email, final Bjkyzh_GetPhoneCodeCallBack callback){

		/**
		 * 账号注册发送邮箱短信
		 */
		OkHttpUtils
				.post()
				.url(ApiUrls.emailCodeUrl)
				.addParams("email", email)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						// The callback is not called on a network failure.
						ToastUtil.showShort(activity, "网络连接异常！");	
					}
					
					@Override
					public void onResponse(String s, int i) {
						Map<String, String> map = JsonUtil.parseJsonObject(s);
						// For e-mail, codes other than 1, 2 and 3, including 0, call neither
						// method.
						String code = map.get("code");
						if("1".equals(code)){
							// On code "1" the value under "success" goes unchanged to getSuccess.
							String success =  map.get("success");
	
							//返回邮箱验证码给sdk
							callback.getSuccess(success);
						}else if("2".equals(code) || "3".equals(code)){
							String success =  map.get("success");
	
							//返回错误原因给sdk
							callback.getError(success);
						}
					}
				});
	}

	
	
	/**
	 * 手机验证码
	 * @param activity
	 * @param phone
	 * @param callback
	 */
	public static void sendPhoneCode(final Activity activity, String phone, final Bjkyzh_GetPhoneCodeCallBack callback){

		/**
		 * 手机短信
		 */
		OkHttpUtils
			.post()
			.url(ApiUrls.registerSmsUrl)
			.addParams("phone", phone)
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int i) {
					// As with e-mail, only a toast and no callback.
					ToastUtil.showShort(activity, "网络连接异常！");
				}
				
				@Override
				public void onResponse(String s, int i) {
					Map<String, String> map = JsonUtil.parseJsonObject(s);
					String code = map.get("code");
					// Code 0 and codes 2 to 4 end the same way, in getError with the "success"
					// text, even though they are separate branches.
					if("0".equals(code)){
						//短信发送失败
						String error =  map.get("success");

						//返回错误原因给sdk
						callback.getError(error);
					}else if("1".equals(code)){
						//成功获取验证码
						String success =  map.get("success");

						//返回得到验证码给sdk
						callback.getSuccess(success);
					}else if("2".equals(code) || "3".equals(code) || "4".equals(code)){
						//获取手机验证码失败
						String error =  map.get("success");

						//返回错误原因给sdk
						callback.getError(error);
					}
				}
			});
	}
}
