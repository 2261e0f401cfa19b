/*
 * Opens the platform-coin top-up page for the "user_id" extra in a JavaScript-enabled WebView.
 * Back only finishes, and nothing is reported to any callback.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 平台币充值: the coin page for the user id it is given.
 */
public class PTB_H5Pay_Activity extends Bjkyzh_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId(this, "bjkyzh_act_ptb_h5pay"));
        findViewById(CPResourceUtil.getId(this, "title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = getIntent().getStringExtra("user_id");
        WebView webView = (WebView) findViewById(CPResourceUtil.getId(this, "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page URL is read from ApiUrls.coinPayUrl each time the screen opens. A missing user
        // id is sent as an empty user_id parameter rather than left out.
        webView.loadUrl(Uri.parse(ApiUrls.coinPayUrl).buildUpon()
                .appendQueryParameter("user_id", userId == null ? "" : userId).build().toString());
    }
}
