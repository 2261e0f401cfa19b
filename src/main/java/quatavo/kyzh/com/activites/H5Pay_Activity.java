/*
 * Runs one H5 payment. It reads the pay URL stored in default SharedPreferences under
 * ApiUrls.payTag. If that URL is empty, it reports payNotConfigured and closes. Otherwise it
 * appends the order extras as query parameters and loads the page in a JavaScript-enabled WebView,
 * with PayBridge registered as "bjkyzh". Every outcome ends in one call to the pay callback taken
 * from Bjkyzh_InitSdk, followed by finish(). The outcomes are a page result, the back key or the
 * close icon. That callback must therefore be set before this screen starts.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.callback.Bjkyzh_PayResultCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5支付: loads the pay page that init stored, with the order as query parameters; the page
 * reports its result through the "bjkyzh" JavaScript bridge.
 */
public class H5Pay_Activity extends Bjkyzh_BaseActivity {

    /**
     * The array order is the order of the query parameters.
     */
    private static final String[] ORDER_EXTRAS = {"money", "user_id", "cporderid", "appid", "serverid", "charid", "extinfo"};

    private Bjkyzh_PayResultCallBack payCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is fetched before the URL check because the not-configured path reports
        // through it too.
        payCallBack = Bjkyzh_InitSdk.getInstance().getmPayCallBack();
        String payUrl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(ApiUrls.payTag, "");
        if (TextUtils.isEmpty(payUrl)) {
            payCallBack.payNotConfigured("支付未配置");
            finish();
            // Returning here skips the layout and the WebView, so a closed screen never loads a
            // page.
            return;
        }
        setContentView(CPResourceUtil.getLayoutId(this, "bjkyzh_act_h5pay"));
        findViewById(CPResourceUtil.getId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through onBackPressed, so closing counts as a cancel.
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // buildUpon keeps any query the stored URL already has and appends after it. For example,
        // money "6.0" with no extinfo extra adds money=6.0 and extinfo= with an empty value, so
        // the page always gets all seven keys.
        Uri.Builder builder = Uri.parse(payUrl).buildUpon();
        for (String key : ORDER_EXTRAS) {
            String value = intent.getStringExtra(key);
            builder.appendQueryParameter(key, value == null ? "" : value);
        }
        WebView webView = (WebView) findViewById(CPResourceUtil.getId(this, "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PayBridge(), "bjkyzh");
        webView.loadUrl(builder.build().toString());
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancel with this fixed message before closing.
        payCallBack.payCancel("取消支付");
        finish();
    }

    /** What the pay page calls; each result goes to the pay callback and closes the screen. */
    class PayBridge {
        @JavascriptInterface
        public void paySuccess(final String message) {
            // Bridge methods are called on a WebView background thread, so the callback and
            // finish() are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payCallBack.paySuccess(message);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void payError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payCallBack.payError(message);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void payCancel(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payCallBack.payCancel(message);
                    finish();
                }
            });
        }
    }
}
