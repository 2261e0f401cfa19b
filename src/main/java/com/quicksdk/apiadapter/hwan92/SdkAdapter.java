/*
 * Bridges QuickSDK's init and exit requests to the Bjkyzh_InitSdk singleton and reports each
 * outcome to whichever notifier QuickSDK has registered. init reports success as soon as
 * initSDKDemo returns without throwing, while exit waits for the channel's cancel callback.
 * Exceptions are logged, passed to ExCollector, and turned into a failure report. The single
 * instance lives in a lazily loaded holder class.
 */
package com.quicksdk.apiadapter.hwan92;

import quatavo.kyzh.com.callback.Bjkyzh_CancelCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Shares ActivityAdapter's tag so this adapter's log lines use the same tag as that class.
	 */
	private static String logTag = ActivityAdapter.logTag;
	private boolean showExitDialog = true;
	
	/**
	 * The instance is created when AdapterHolder is first loaded, which happens on the first call
	 * here, and class loading runs that creation only once.
	 */
	public static SdkAdapter getInstance() {
		return SdkAdapter.AdapterHolder.instance;
	}
	
	/**
	 * Prints the stack trace into a string so the whole trace goes out as one log entry between
	 * the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable e) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		Log.e(logTag, sw.toString());
		Log.e(logTag, "====printThrowableInfo end====");
	}

	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(final Activity activity) {
		Log.d(logTag, "exit");
		try {
			// The exit result arrives later through the callback: cancelError becomes exitFailed
			// with a fixed message and cancelSuccess becomes exitSuccessed. The catch below only
			// sees exceptions thrown while setLogOut is being called.
			Bjkyzh_InitSdk.getInstance().setLogOut(activity, new Bjkyzh_CancelCallBack(){

				@Override
				public void cancelError() {
					SdkAdapter.this.exitFailed("退出游戏失败");
				}

				@Override
				public void cancelSuccess() {
					SdkAdapter.this.exitSuccessed();
				}
				
			});
			
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}

	}
	/**
	 * Every report method here checks the notifier for null, so an outcome with no registered
	 * notifier is only logged. A null message is sent as "", and the second argument is always "".
	 */
	public void exitFailed(String content){
		Log.e(logTag, "exit failed :" + content);
		if(QuickSDK.getInstance().getExitNotifier() != null) QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
	}
	
	/**
	 * Forwards t.getMessage() as is, so unlike the String overload this can pass null.
	 */
	public void exitFailed(Throwable t){
		Log.e(logTag, "exit failed");
		SdkAdapter.printThrowableInfo(t);
		if(QuickSDK.getInstance().getExitNotifier() != null) QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
	}
	
	public void exitSuccessed(){
		Log.d(logTag, "exit successed");
		if(QuickSDK.getInstance().getExitNotifier() != null) QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	@Override
	public String getChannelSdkVersion() {
		return "1.7";
	}

	@Override
	public String getSdkSubVersion() {
		return "6";
	}

	@Override
	public void init(Activity activity) {
		Log.d(logTag, "init");
		try {
				// Success is reported as soon as this call returns and not from any callback.
				Bjkyzh_InitSdk.getInstance().initSDKDemo(activity);
			initSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}
	
	public void initFailed(String msg){
		Log.e(logTag, "init failed:" + msg);
		if(QuickSDK.getInstance().getInitNotifier() != null) QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
	}
	
	public void initFailed(Throwable t){
		Log.e(logTag, "init failed");
		SdkAdapter.printThrowableInfo(t);
		if(QuickSDK.getInstance().getInitNotifier() != null) QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
	}
	
	public void initSuccessed(){
		Log.d(logTag, "init successed");
		if(QuickSDK.getInstance().getInitNotifier() != null) QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	/**
	 * Starts as true and nothing in this class changes it.
	 */
	@Override
	public boolean isShowExitDialog() {
		return this.showExitDialog;
	}
	
	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter(); 
	}
}
