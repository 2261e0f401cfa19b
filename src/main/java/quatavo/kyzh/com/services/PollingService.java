/*
 * Sends a periodic POST for the current account while ServiceState.running stays true. onStart
 * reads the uid and session id from the start intent and launches one background thread; later
 * starts only replace the stored ids. The thread sleeps five minutes, then posts both ids in the
 * query string and as form parameters, and closes the response without reading it.
 * ServiceState.running must be true before the first start, or the thread exits at once; clearing
 * it ends the loop after the current sleep and post.
 */
package quatavo.kyzh.com.services;

import quatavo.kyzh.com.api.UrlConfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class PollingService extends Service {
    private String userId;
    private String sessionId;
    private PollingThread pollingThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        //系统重启服务时不带原来的 intent，没有账号可报
        if (intent == null) {
            return;
        }
        userId = intent.getStringExtra("uid");
        sessionId = intent.getStringExtra("sessionid");
        //再次启动只换账号，不另开线程
        if (pollingThread == null || !pollingThread.isAlive()) {
            pollingThread = new PollingThread();
            pollingThread.start();
        }
    }

    class PollingThread extends Thread {
        @Override
        public void run() {
            while (ServiceState.running) {
                try {
                    // 5 * 60 * 1000 = 300000 ms. Because the sleep comes first, the first post
                    // goes out five minutes after the thread starts.
                    Thread.sleep(5 * 60 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The request runs synchronously on this thread. An IOException is only
                    // printed, so the loop continues with the next cycle.
                    OkHttpUtils
                            .post()
                            .url(UrlConfig.getBaseUrl()
                                    + "/?ct=login&ac=success"
                                    + "&uid=" + userId
                                    + "&sessionid=" + sessionId)
                            .addParams("uid", userId)
                            .addParams("sessionid", sessionId)
                            .build()
                            .execute()
                            .close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
