/*
 * Routes the host activity's lifecycle callbacks to the channel SDK singleton Bjkyzh_InitSdk and
 * logs each one under a tag built from the configured channel name. onApplicationInit must run
 * first, because it stores the application context that getResId uses and sets logTag.
 * ExtendAdapter and PayAdapter copy logTag when their singletons are first created. onResume shows
 * the floating view only while UserAdapter reports a logged-in user, onPause hides it, and
 * onDestroy drops the stored context and tears down the SDK.
 */
package com.quicksdk.apiadapter.hwan92;

import quatavo.kyzh.com.core.Bjkyzh_InitSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter
{
    private static Context appContext;
    public static String logTag = "";

    public static ActivityAdapter getInstance()
    {
        return AdapterHolder.instance;
    }

    /**
     * Looks up a resource id by name and type in the app's own package; it needs the context
     * stored by onApplicationInit and not yet cleared by onDestroy.
     */
    public static int getResId(String rName, String type)
    {
        return appContext.getResources().getIdentifier(rName, type, appContext.getPackageName());
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data)
    {
        Log.i(logTag, "onActivityResult");
    }

    public void onApplicationInit(Context context)
    {
        appContext = context;
        logTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(logTag, "onApplicationInit");
    }

    public void onCreate(Activity activity)
    {
        Log.i(logTag, "onCreate");
    }

    public void onDestroy(Activity activity)
    {
        Log.i(logTag, "onDestroy");
        appContext = null;
        Bjkyzh_InitSdk.getInstance().destroy(activity);
    }

    public void onNewIntent(Intent intent)
    {
        Log.i(logTag, "onNewIntent");
    }

    public void onPause(Activity activity)
    {
        Log.i(logTag, "onPause");
        Bjkyzh_InitSdk.getInstance().hideFloatingView();
        Bjkyzh_InitSdk.getInstance().onPause();
    }

    public void onRestart(Activity activity)
    {
        Log.i(logTag, "onRestart");
    }

    public void onResume(Activity activity)
    {
        Log.i(logTag, "onResume");
        // 当已经登录的情况下才会弹出FloatingView
        if (UserAdapter.getInstance().getUserInfo(activity) != null) {
            Bjkyzh_InitSdk.getInstance().showFloatingView();
        }
        Bjkyzh_InitSdk.getInstance().onResume();
    }

    public void onStart(Activity activity)
    {
        Log.i(logTag, "onStart");
    }

    public void onStop(Activity activity)
    {
        Log.i(logTag, "onStop");
    }

    /**
     * Lazy holder: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees it is built once.
     */
    private static class AdapterHolder
    {
        static ActivityAdapter instance = new ActivityAdapter();
    }
}
