package quatavo.kyzh.com.app;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/**
 * Application subclass whose onCreate runs once per process, before any activity starts, so the
 * shared HTTP client is ready for every screen.
 */
public class Bjkyzh_MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化OkHttp
        // Registers a default-config OkHttpClient with OkHttpUtils; requests made through
        // OkHttpUtils use this client and its defaults.
        OkHttpUtils.initClient(new OkHttpClient.Builder().build());

    }
}
