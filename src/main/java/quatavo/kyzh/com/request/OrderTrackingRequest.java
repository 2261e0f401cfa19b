/*
 * Fetches a session's order records from the pay endpoint and passes them to the callback as
 * OrderBean objects. Code "1" delivers the parsed "order" array, code "0" reports the fixed text
 * "empty", and any other code or a network failure calls no callback method.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.bean.OrderBean;
import quatavo.kyzh.com.callback.Bjkyzh_OrderCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 订单追踪请求
 */
public class OrderTrackingRequest {
	/**
	 * 订单追踪
	 * @param activity
	 * @param sessionId
	 * @param callback
	 */
	public static void getOrderTracking(final Activity activity, String sessionId, final Bjkyzh_OrderCallBack callback){
		OkHttpUtils
			.post()
			.url(ApiUrls.payUrl)
			.addParams("sessionid", sessionId)
		  	.build()
		  	.execute(new StringCallback() {
		  		
				// A network failure calls no callback method.
				@Override
				public void onError(Call call, Exception e, int i) {
					
				}
				
				@Override
				public void onResponse(String s, int i) {
					Map<String, String> map = JsonUtil.parseJsonObject(s);
					String code = map.get("code");
					if("1".equals(code)){
						// 订单号和订单标题
	                    String order = map.get("order");
	                    // "order" is a JSON array string, and the TypeToken keeps the element type
	                    // so Gson builds OrderBean objects.
	                    List<OrderBean> orderBeans = JsonUtil.getListFromJson(order, new TypeToken<List<OrderBean>>() {
	                    }.getType());
	                    
	                  //数据返回给sdk
	                    callback.OrderTrackingSuccess(orderBeans);
	                }else if("0".equals(code)){
                    	// The callback receives the literal "empty", not a server message.
                    	callback.OrderTrackingEmpty("empty");
	                }

				}
			});	
	}
}
