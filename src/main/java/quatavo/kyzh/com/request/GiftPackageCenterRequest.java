/*
 * Claims one gift package for the current session and app by posting its id to the gift endpoint.
 * A code "1" response passes the value in "cord_no" to the success method, and every other
 * response passes "message" to the error method. Network failures only show a toast, and the
 * callback is not invoked then.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_GetGiftPackageCenterCallBack;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 获取礼包请求
 */
public class GiftPackageCenterRequest {
	
	
	/**
	 * 获取礼包
	 * @param activity
     * @param sessionId
     * @param appId
     * @param id
     * @param callback
     */
	public static void getGiftPackageCenter(final Activity activity, String sessionId, 
			String appId, String id, final Bjkyzh_GetGiftPackageCenterCallBack callback){

		/**
		 * 获取礼包
		 */
        OkHttpUtils
                .post()
                .url(ApiUrls.getLbUrl)
                .addParams("sessionid", sessionId)
                .addParams("appid", appId)
                .addParams("lb_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // This toast is the only outcome of a network failure; neither callback
                        // method runs.
                        ToastUtil.showShort(activity, "网络异常,获取失败！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Both "message" and "cord_no" are read before the branch, and each branch
                        // uses only one of them.
                        Map<String, String> map = JsonUtil.parseJsonObject(s);
                        String code = map.get("code");
                        String message =map.get("message");
                        String cordNo = map.get("cord_no");

                        // Every code other than "1", including a missing one, goes to the error
                        // method.
                        if ("1".equals(code)) {
                            //礼包领取成功
                            callback.getGetGiftPackageSuccess(cordNo);
                        } else {
                            callback.getGetgiftPackageError(message);
                        }
                    }
                });
	}
}
