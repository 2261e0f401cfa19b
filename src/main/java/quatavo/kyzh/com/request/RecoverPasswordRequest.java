/*
 * Handles password recovery in two requests: recoverPassword asks the server to text a code to the
 * phone, then checkCode sends the phone and the code the user typed back for the server to
 * compare. Both steps report the server's "success" text through the same
 * RecoverPasswordCodeSuccess and RecoverPasswordCodeError methods, so a caller must keep its own
 * state to know which step answered. Network failures in either step only show a toast and do not
 * reach the callback.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_RecoverPasswordCallBack;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 恢复密码请求
 */
public class RecoverPasswordRequest {
	
	
	/**
	 * 恢复密码请求
	 * @param activity
	 * @param phone
	 * @param callback
	 */
	public static void recoverPassword(final Activity activity, String phone, final Bjkyzh_RecoverPasswordCallBack callback){
		
		/**
		 * 找回密码
		 */
		OkHttpUtils
		.post()
		.url(ApiUrls.repwdCodeUrl)
		.addParams("phone", phone)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // No callback method runs here, so a waiting caller receives no answer on a
                    // network failure.
                    ToastUtil.showShort(activity, "联网失败！");                       
                }

                @Override
                public void onResponse(String s, int i) {
                    Map<String, String> cs = JsonUtil.parseJsonObject(s);
                    String code = cs.get("code");
                    // In this send step, codes 0, 2 and 3 go to the error method and code 1 toasts
                    // and then succeeds; any other code does nothing.
                    if("0".equals(code)){
                    	//短信发送失败
                        String Error = cs.get("success");
                        
                        //传递给sdk
                        callback.RecoverPasswordCodeError(Error);
                    }else if("1".equals(code)){
                    	//短信发送成功
                    	ToastUtil.showShort(activity, "短信发送成功！");
                    	
                        //传递给sdk（验证码留在服务器，由 checkCode 核对）
                        callback.RecoverPasswordCodeSuccess(cs.get("success"));
                    }else if("2".equals(code) || "3".equals(code)){
                    	//获取验证码错误信息
                        String Error = cs.get("success");
                        
                        //传递给sdk
                        callback.RecoverPasswordCodeError(Error);
                    
                    }
                }
            });
	}

	/**
	 * 核对验证码：由服务器比对发到该手机号的验证码
	 * @param activity
	 * @param phone
	 * @param code
	 * @param callback
	 */
	public static void checkCode(final Activity activity, String phone, String code, final Bjkyzh_RecoverPasswordCallBack callback){
		// The phone must match the one used in recoverPassword for the server-side comparison to
		// apply to the code that was sent.
		OkHttpUtils
		.post()
		.url(ApiUrls.repwdCheckCodeUrl)
		.addParams("phone", phone)
		.addParams("code", code)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // As in the send step, only a toast on a network failure.
                    ToastUtil.showShort(activity, "联网失败！");
                }

                @Override
                public void onResponse(String s, int i) {
                    Map<String, String> cs = JsonUtil.parseJsonObject(s);
                    // Unlike the send step, every code other than "1", including a missing one,
                    // counts as an error here.
                    if("1".equals(cs.get("code"))){
                        callback.RecoverPasswordCodeSuccess(cs.get("success"));
                    }else{
                        callback.RecoverPasswordCodeError(cs.get("success"));
                    }
                }
            });
	}
}
