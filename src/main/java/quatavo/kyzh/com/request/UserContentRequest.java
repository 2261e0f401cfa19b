/*
 * Loads a user's profile by uid and session id, converts the "data" object into a DataBean and its
 * nested "vip" object into a VipBean, and returns both together. "data" is parsed twice: once as a
 * whole into DataBean and once as a flat map to pull out "vip", which is then parsed on its own.
 * Only code "1" reaches the success method; other codes do nothing, and network failures report a
 * fixed message.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.bean.DataBean;
import quatavo.kyzh.com.bean.VipBean;
import quatavo.kyzh.com.callback.Bjkyzh_MyUserContentCallback;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 获取用户对象请求
 */
public class UserContentRequest {
	
	
	/**
	 * 获取用户对象
	 * @param activity
	 * @param uid
	 * @param sessionId
	 * @param callback
	 */
	public static void getUserContent(final Activity activity, String uid, String sessionId,
			final Bjkyzh_MyUserContentCallback callback){

		/**
		 * 根据UID获取用户信息
		 */
		OkHttpUtils
		.post()
    	.url(ApiUrls.accountUidUrl)
    	.addParams("uid", uid)
		.addParams("sessionid", sessionId)
      	.build()
      	.execute(new StringCallback() {
    		@Override
    		public void onError(Call call, Exception e, int i) {
    			// The fixed text replaces the exception message.
    			callback.MyUserContentError("联网失败！");
    		}
                    
    		@Override
    		public void onResponse(String s, int i) {
                Map<String, String> map = JsonUtil.parseJsonObject(s);
                String code = map.get("code");
                if("1".equals(code)) {
                	//请求成功
                    String data =  map.get("data");
                    // 用户对象转化
                    DataBean userBean = JsonUtil.getObjFromJson(data, new TypeToken<DataBean>() {
                    }.getType());
                    //VIP对象转化
                    Map<String, String> map1 = JsonUtil.parseJsonObject(data);
                    // "vip" comes out of the flat map as a JSON string and is converted separately
                    // into VipBean.
                    String vip = map1.get("vip");
                    VipBean vipBeans = JsonUtil.getObjFromJson(vip, new TypeToken<VipBean>() {
                    }.getType());

                   //返回给sdk用户对象和Vip对象
                    callback.MyUserContentSuccess(userBean, vipBeans);
                }
    		}			
    	});
	}
}
