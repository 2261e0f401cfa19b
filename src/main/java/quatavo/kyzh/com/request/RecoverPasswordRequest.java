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
                    ToastUtil.showShort(activity, "联网失败！");                       
                }

                @Override
                public void onResponse(String s, int i) {
                    Map<String, String> cs = JsonUtil.parseJsonObject(s);
                    String code = cs.get("code");
                    if("0".equals(code)){
                    	//短信发送失败
                        String Error = cs.get("success");
                        
                        //传递给sdk
                        callback.RecoverPasswordCodeError(Error);
                    }else if("1".equals(code)){
                    	//短信发送成功
                    	ToastUtil.showShort(activity, "短信发送成功！");
                    	
                        String code0 = cs.get("codes");
                        
                        //传递给sdk
                        callback.RecoverPasswordCodeSuccess(code0);
                    }else if("2".equals(code) || "3".equals(code)){
                    	//获取验证码错误信息
                        String Error = cs.get("success");
                        
                        //传递给sdk
                        callback.RecoverPasswordCodeError(Error);
                    
                    }
                }
            });
	}
}
