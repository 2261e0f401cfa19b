/*
 * Bound service that owns the floating button window. onCreate inflates the view and adds it to
 * the WindowManager, hidden, as an overlay. Clients bind, get the service through
 * FloatViewServiceBinder, and call showFloat or hideFloat. Tapping the view opens
 * Bjkyzh_MyUserContentActivity. onDestroy removes the window again.
 */
package quatavo.kyzh.com.ui;

import quatavo.kyzh.com.activites.Bjkyzh_MyUserContentActivity;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating button: an overlay window that opens the user centre when tapped.
 */
public class FloatViewService extends Service {
    private WindowManager windowManager;
    private View floatView;
    /**
     * Bound clients get this service itself from the binder and call its methods directly.
     */
    private final IBinder binder = new FloatViewServiceBinder();

    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(CPResourceUtil.getLayoutId(this, "bjkyzh_float_view"), null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatViewService.this, Bjkyzh_MyUserContentActivity.class);
                // NEW_TASK is required because the activity is started from a Service context, not
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The overlay type needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE keeps key
        // input going to the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The view is added hidden, so nothing shows until showFloat is called.
        floatView.setVisibility(View.GONE);
        windowManager.addView(floatView, params);
    }

    public void showFloat() {
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        floatView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The window added in onCreate is removed here before the service goes away.
        windowManager.removeView(floatView);
        super.onDestroy();
    }
}
