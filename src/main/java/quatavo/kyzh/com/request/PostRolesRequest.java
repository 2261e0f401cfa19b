/*
 * Uploads a game character's details, including role name, char id, server id and level, to the
 * role endpoint together with a signature, and reports the server's "message" to the callback.
 * Code "1" maps to postSuccess and codes 2 to 4 to postError. Code 0, other codes and network
 * failures reach no callback method, and a network failure only shows a toast.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_PostRolesCallBack;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description: 角色上传
 */
public class PostRolesRequest {
	
	
	/**
	 * 角色信息上传
	 * @param activity
	 * @param uid
	 * @param roleName
	 * @param charId
	 * @param appId
	 * @param game
	 * @param serverid
	 * @param level
	 * @param sign
	 * @param callback
	 */
	public static void postRoles(final Activity activity, String uid, String roleName, String charId,
			String appId, String game, String serverid, String level, String sign, final Bjkyzh_PostRolesCallBack callback){
		// Every value is sent as a string form parameter, and the sign argument is forwarded as
		// given, not computed here.
		OkHttpUtils
				.post()
				.url(ApiUrls.roleUrl)
				.addParams("uid", uid)
				.addParams("role_name", roleName)
				.addParams("charid", charId)
				.addParams("appid", appId)
				.addParams("game", game)
				.addParams("serverid", serverid)
				.addParams("level", level)
				.addParams("sign", sign)
			  	.build()
			  	.execute(new StringCallback(){
					@Override
					public void onError(Call call, Exception e, int i) {
						// The callback is not called on a network failure.
						ToastUtil.showShort(activity, "网络异常");
					}
					
					@Override
					public void onResponse(String s, int i) {
						Map<String, String> map = JsonUtil.parseJsonObject(s);
						String code = map.get("code");
						if("1".equals(code)){
							String message =  map.get("message");
							
							//返回给sdk角色信息上传成功信息
							callback.postSuccess(message);
						}else if("2".equals(code) || "3".equals(code) || "4".equals(code)){
							String message =  map.get("message");
							
							//返回给sdk角色信息上传失败信息
							callback.postError(message);
						}
					}
				});
	}
}
