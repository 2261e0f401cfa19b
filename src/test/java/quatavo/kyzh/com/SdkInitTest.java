/*
 * Checks the adapter's init. It fetches the base URL and the pay address from the server, sets the
 * small-account login URL, saves the pay address in the default preferences and shows a permission
 * dialog. A second init takes the saved base URL even with the server stopped. A request that
 * fails with an IOException carrying no message shows a network-failure toast.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import okhttp3.OkHttpClient;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.api.UrlConfig;

/** The host's init fetches the server's base URL and pay address. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest extends HostTestBase {

    @Test
    public void initFetchesBaseUrlAndPayAddressThenUsesTheCachedOne() {
        init();

        assertEquals("[init ok]", events.toString());
        assertEquals(server.baseUrl() + "/?ct=login&xiaohao=1", ApiUrls.loginXiaohaoUrl);
        assertEquals(server.baseUrl() + "/pay.html",
                PreferenceManager.getDefaultSharedPreferences(app).getString(ApiUrls.payTag, ""));
        AlertDialog permission = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(permission.isShowing());

        // A later init takes the saved base URL at once, without asking the server.
        server.stop();
        // The base URL is overwritten first, so the next assert proves that init put the saved
        // value back.
        UrlConfig.setBaseUrl("http://elsewhere");
        factory.adtSdk().init(host);
        assertEquals(server.baseUrl(), UrlConfig.getBaseUrl());
    }

    @Test
    public void aFailedAddressRequestWhoseErrorHasNoMessageIsToldAsANetworkFailure() {
        // Every request made through OkHttpUtils now fails before reaching the network, with an
        // IOException whose message is null.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException();
        }).build());
        factory.adtSdk().init(host);
        awaitToast("网络异常,初始化失败！");
    }
}
