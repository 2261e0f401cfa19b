/*
 * Fetches the gift packages available to a session for an app and hands them to the callback as
 * GiftPackageBean objects. On code "1", the "data" field is a JSON array that Gson converts. Other
 * codes call neither callback method, and network failures report a fixed message.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.bean.GiftPackageBean;
import quatavo.kyzh.com.callback.Bjkyzh_GiftPackageCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 获取礼包列表请求
 */
public class GiftPackageListRequest {
	/**
	 * 获取礼包列表
	 * @param activity
	 * @param sessionId
	 * @param appId
	 * @param listener
	 */
	public static void getGiftPackageList(final Activity activity, String sessionId, 
			String appId, final Bjkyzh_GiftPackageCallBack listener){
		OkHttpUtils
				.post()
				.url(ApiUrls.lbUrl)
				.addParams("sessionid", sessionId)
				.addParams("appid", appId)
			  	.build()
			  	.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						// The fixed text replaces the exception message.
						listener.GerGiftError("联网失败！");
					}
					
					@Override
					public void onResponse(String s, int i) {
						Map<String, String> map = JsonUtil.parseJsonObject(s);
	                    String code = map.get("code");
	                    if("1".equals(code)) {
	                        String data =  map.get("data");
	                        // The anonymous TypeToken subclass keeps the generic
	                        // List<GiftPackageBean> type at runtime, which Gson needs to build
	                        // elements of that class and not generic maps.
	                        List<GiftPackageBean> giftPackageBeans = JsonUtil.getListFromJson(data, new TypeToken<List<GiftPackageBean>>() {
	                        }.getType());

	                        listener.GetGiftSuccess(giftPackageBeans);
	                     }
					}
				});

	}
}
