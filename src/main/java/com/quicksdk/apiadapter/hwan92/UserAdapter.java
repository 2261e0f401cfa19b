/*
 * Adapts QuickSDK login, logout and role reporting to the Bjkyzh_InitSdk singleton. login reads
 * app_id and login_key from AppConfig into static fields and starts the channel login. On success
 * it builds a UserInfo, hands it to Connect together with QuickSDK's login notifier, and keeps the
 * returned uid in a static field. setGameRoleInfo later reuses that uid and appId to push role
 * data, so it depends on an earlier successful login. The other outcome methods forward to the
 * matching QuickSDK notifier whenever one is set.
 */
package com.quicksdk.apiadapter.hwan92;

import quatavo.kyzh.com.callback.Bjkyzh_PostRolesCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.listener.Bjkyzh_CancellationCallBack;
import quatavo.kyzh.com.listener.IBtn_CloseListener;
import quatavo.kyzh.com.listener.SetLoginListener;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

public class UserAdapter implements IUserAdapter {
	/**
	 * Set by loginSuccessed and switchAccountSuccessed and cleared by logoutSuccessed, so it stays
	 * null until a login succeeds.
	 */
	private UserInfo userInfo = null;
	String logTag = ActivityAdapter.logTag;
	private String gameRoleName;
	private String gameRoleId;
	private String gameName;
	private String serverId;
	private String gameRoleLevel;
	/**
	 * These are static so that role upload reads the values from the last login. They remain ""
	 * until login runs.
	 */
	public static String appId = "";
	public static String loginKey = "";
	public static String uid = "";
	public static UserAdapter getInstance(){
		return UserAdapter.AdapterHolder.instance;
	}
	@Override
	public UserInfo getUserInfo(Activity activity) {
		return this.userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");
		try {
			// Read again on every login call, which overwrites the values from the previous call.
			appId =  AppConfig.getInstance().getConfigValue("app_id");
			loginKey = AppConfig.getInstance().getConfigValue("login_key");
			// Only the login listener acts on its result; the close and cancellation handlers
			// below do nothing.
			Bjkyzh_InitSdk.getInstance().initSDk(activity,appId,loginKey,
					new SetLoginListener() {

						@Override
						public void setLoginError(String content) {
							getInstance().loginFailed(content);
						}

						@Override
						public void setLoginSuccess(String uid, String token, String userName) {
							// The nickname is passed as "", so the channel's userName never
							// reaches UserInfo. The uid is then kept for later pushRoles calls.
							UserAdapter.this.loginSuccessed(activity,uid,"",token);
							UserAdapter.uid = uid;
						}

	},
		new IBtn_CloseListener() {

		@Override
		public void dialogDis(String msg) {
		}
	},
		new Bjkyzh_CancellationCallBack() {

		@Override
		public void cancellation(String msg) {


		}

		@Override
		public void cancellationError(String msg) {
		}
	});
			
		}
		catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}
	public void loginCanceled(){
		Log.d(logTag, "login canceled");
		if(QuickSDK.getInstance().getLoginNotifier() != null) QuickSDK.getInstance().getLoginNotifier().onCancel();
	}
	public void loginFailed(String content){
		Log.e(logTag, "login failed content：" + content);
		if(QuickSDK.getInstance().getLoginNotifier() != null) QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
	}
	public void loginFailed(Throwable t){
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		if(QuickSDK.getInstance().getLoginNotifier() != null) QuickSDK.getInstance().getLoginNotifier().onFailed(t.getMessage(), "");
	}
	/**
	 * Builds a fresh UserInfo on each success and passes the login notifier to Connect instead of
	 * notifying it directly here.
	 */
	public void loginSuccessed(Activity activity, String uid, String nickname, String token){
		Log.d(logTag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(nickname);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) {
		// No channel call is made: logout succeeds locally at once, so the catch only covers
		// exceptions raised while notifying.
		Log.d(logTag, "logout");
		try {
			logoutSuccessed();

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}
	
	public void logoutFailed(String content){
		Log.e(logTag, "logout failed content：" + content);
		if(QuickSDK.getInstance().getLogoutNotifier() != null) QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
	}
	public void logoutFailed(Throwable t){
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if(QuickSDK.getInstance().getLogoutNotifier() != null) QuickSDK.getInstance().getLogoutNotifier().onFailed(t.getMessage(), "");
	}
	public void logoutSuccessed(){
		Log.d(logTag, "logout successed");
		// Cleared before the notifier runs, so getUserInfo already returns null inside the success
		// callback.
		this.userInfo = null;
		if(QuickSDK.getInstance().getLogoutNotifier() != null) QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");
		// The role fields are taken from CheckGameRoleInfo after it has been given gameRoleInfo,
		// not from gameRoleInfo directly.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		this.gameRoleName = CheckGameRoleInfo.getGameRoleName();
		this.gameRoleId = CheckGameRoleInfo.getGameRoleID();
		// When game_name is missing from the config it falls back to "".
		if (AppConfig.getInstance().getConfigValue("game_name")!=null){
			gameName = AppConfig.getInstance().getConfigValue("game_name");
		}else {
			gameName = "";
		}

		this.serverId = CheckGameRoleInfo.getServerID();
		this.gameRoleLevel = CheckGameRoleInfo.getGameRoleLevel();
		// Uses the static uid and appId stored by login, which are still "" if no login has
		// completed. The upload result is only logged, and isCreate is not used.
		Bjkyzh_InitSdk.getInstance().pushRoles(activity,uid,this.gameRoleName,this.gameRoleId,appId, gameName
				,this.serverId,this.gameRoleLevel, new Bjkyzh_PostRolesCallBack() {

			@Override
			public void postError(String msg) {
				Log.e(logTag, "上传角色信息失败&&msg:" + msg);
			}

			@Override
			public void postSuccess(String msg) {
				Log.d(logTag, "上传角色信息成功&&uid="+uid);
			}
		});

	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if(QuickSDK.getInstance().getSwitchAccountNotifier() != null) QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}
	
	public void switchAccountFailed(String content){
		Log.e(logTag, "switchAccount failed content：" + content);
		if(QuickSDK.getInstance().getSwitchAccountNotifier() != null) QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
	}
	/**
	 * Builds the user exactly as loginSuccessed does, but hands Connect the switch-account
	 * notifier instead.
	 */
	public void switchAccountSuccessed(Activity activity, String uid, String nickname, String token){
		Log.d(logTag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(nickname);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

    
    /**
     * Same lazy holder pattern as in SdkAdapter, so the instance is created only once, on the
     * first getInstance call.
     */
    private static class AdapterHolder {
    	static UserAdapter instance = new UserAdapter(); 
    }
}
