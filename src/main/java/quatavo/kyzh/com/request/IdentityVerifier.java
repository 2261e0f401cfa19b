/*
 * Posts a session id, a name and an ID card number to the account-edit endpoint, then maps the
 * reply's code onto the verification callback. "1" reports success and "0" reports failure, both
 * with the server's message.
 */
package quatavo.kyzh.com.request;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.callback.Bjkyzh_VerifiedCallBack;
import quatavo.kyzh.com.util.JsonUtil;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class IdentityVerifier {

    public static void verify(Activity activity ,String sessionid ,String name ,String idcard, final Bjkyzh_VerifiedCallBack callback)
    {
        OkHttpUtils
                .post()
                .url(ApiUrls.editAccountUrl)
                .addParams("sessionid",sessionid)
                .addParams("name",name)
                .addParams("idcard",idcard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports a fixed message instead of a server message.
                        callback.VeifiedError("联网失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String,String> map = JsonUtil.parseJsonObject(response) ;
                        String code = map.get("code");
                        // Any other code, or a reply without one, calls neither method, so the
                        // caller receives no result.
                        if ("1".equals(code))
                        {
                            String message = map.get("message") ;
                            callback.VerifiedSuccess(message);
                        }
                        else if ("0".equals(code))
                        {
                            String message = map.get("message") ;
                            callback.VeifiedError(message);
                        }
                    }
                });
    }
}
