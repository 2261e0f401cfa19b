/*
 * Shows a user's secondary accounts and lets them add one, using two POST requests. onCreate
 * stores the activity in a static field, reads the uid and username extras, starts and binds the
 * floating view service, wires the views, then requests the account list. Both request callbacks
 * branch on the response's code field: the listed failure codes toast the server message, code 1
 * succeeds, and any other code is silently ignored. A successful add does not touch the list
 * directly but re-runs the list request, so the screen shows the server's current list. The back
 * key is consumed, so the screen is left through its close control or finishActivity rather than
 * back.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.adapter.SmallAccountAdapter;
import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.bean.XHInfo;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.ui.FloatViewService;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.JsonUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Bjkyzh_SmallAccountNumber extends Bjkyzh_BaseActivity {

	/**
	 * Set in onCreate and used as the Context for callbacks, dialogs and toasts; it holds the most
	 * recently created instance of this screen.
	 */
	private static Bjkyzh_SmallAccountNumber instance;
	
	private TextView phoneNumView,cancellationView,closeView;
	
	private ImageView addView,qaView;
	private ListView accountListView;
	 
	private String userId,userName,newAccountName;
	
	SmallAccountAdapter adapter;
	AlertDialog addDialog,aboutDialog;
	
	/**
	 * Finishes the stored instance rather than the passed activity; does nothing if no instance
	 * has been created yet.
	 */
	public static void finishActivity(Activity activity){
		if (instance != null) {
			instance.finish();
		}
	}

	/**
	 * Posts uid to the list endpoint; on code 1 the list field of the JSON response is parsed into
	 * XHInfo items and a fresh adapter replaces the old one, so each call rebuilds the whole list.
	 */
	private void loadAccounts(String uid) {
		OkHttpUtils.post().url(ApiUrls.xiaohaoUrl).addParams("uid", uid).build().execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				Map<String, String> map = JsonUtil.parseJsonObject(response);
				String code = map.get("code");
				// Codes 0 and 2 are failures whose message is shown as is; a code other than 0, 1
				// or 2 falls to the final branch and leaves the list unchanged.
				if("0".equals(code) || "2".equals(code)){
					String message = map.get("message");
					ToastUtil.showShort(instance, message);
					return;
				}else if("1".equals(code)){
					//成功
					List<XHInfo> list = JsonUtil.getListFromJson(map.get("list"), new TypeToken<List<XHInfo>>(){}.getType());
					adapter = new SmallAccountAdapter(instance, list);
					accountListView.setAdapter(adapter);
				}else{
					return;
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showShort(instance, "网络连接失败");
			}
		});
	}
	
	/**
	 * 添加小号
	 */
	private void addAccount(final String uid, final String accountName) {
		// On code 1 the list is reloaded for the same uid, so the new account appears as the
		// server reports it; codes 0, 2, 3 and 4 only show the server message.
		OkHttpUtils.post().url(ApiUrls.xiaohaoAddUrl)
			.addParams("uid", uid)
			.addParams("user_name", accountName)
			.build()
			.execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				Map<String, String> map = JsonUtil.parseJsonObject(response);
				String code = map.get("code");
				if("0".equals(code) || "2".equals(code)||"3".equals(code)||"4".equals(code)){
					String message = map.get("message");
					ToastUtil.showShort(instance, message);
					return;
				}else if("1".equals(code)){
					//成功
					String message = map.get("message");
					ToastUtil.showShort(instance, message);
					loadAccounts(uid);
				}else{
					return;
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showShort(instance, "网络连接超时");
			}
		});
	}

	/**
	 * Must run after setContentView, since every lookup goes through the inflated layout; userName
	 * comes from the extras read in onCreate.
	 */
	private void initViews() {
		phoneNumView = (TextView) findViewById(CPResourceUtil.getId(instance, "tv_phoneNum"));
		cancellationView = (TextView) findViewById(CPResourceUtil.getId(instance, "tv_Cancellation"));
		qaView = (ImageView) findViewById(CPResourceUtil.getId(instance, "iv_qa"));
		addView = (ImageView) findViewById(CPResourceUtil.getId(instance, "iv_add"));
		accountListView = (ListView) findViewById(CPResourceUtil.getId(instance, "bjkyzh_myList"));
		closeView= (TextView) findViewById(CPResourceUtil.getId(instance, "btn_close"));
		
		closeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneNumView.setText(this.userName+",");
		addView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});
		qaView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAboutDialog();
			}
		});
		// Opens the cancellation screen on top of this one without finishing it.
		cancellationView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(instance, Bjkyzh_CancellationActivitty.class);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 添加小号弹出窗口
	 */
	private void showAddDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(instance, CPResourceUtil.getStyleId(instance, "dialog"));
		
		View view = LayoutInflater.from(instance).inflate(CPResourceUtil.getLayoutId(instance, "bjkyzh_act_small_dialog_add"), null);
		
		builder.setView(view);
		
		final EditText etName=(EditText)view.findViewById(CPResourceUtil.getId(instance, "et_userName"));
		
		Button btn_bc=(Button)view.findViewById(CPResourceUtil.getId(instance, "btn_bc"));
		Button btn_qx=(Button)view.findViewById(CPResourceUtil.getId(instance, "btn_qx"));
		
		// The dialog is reached through addDialog, which builder.show() assigns; clicks can only
		// arrive after show has returned, so the field is set by then.
		btn_bc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//添加小号
				String accountName = etName.getText().toString().trim();
				newAccountName = accountName;
				// No local check is made, so an empty trimmed name is still posted and left to the
				// server's response codes; the request is asynchronous, so the dialog closes
				// before any response.
				addAccount(userId, accountName);
				
				//取消弹出框
				addDialog.dismiss();
				
			}
		});
		btn_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭弹出框
				addDialog.dismiss();
			}
		});
		
		addDialog = builder.show();
		
	}
	
	/**
	 * 关于
	 */
	private void showAboutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(instance, CPResourceUtil.getStyleId(instance, "dialog"));
		View view = LayoutInflater.from(instance).inflate(CPResourceUtil.getLayoutId(instance, "bjkyzh_act_small_dialog_about"), null);
		builder.setView(view);
		
		Button btn_close=(Button)view.findViewById(CPResourceUtil.getId(instance, "btn_close"));
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭弹出框
				aboutDialog.dismiss();
			}
		});
		
		// Stored so the close handler, attached before the dialog exists, can dismiss it.
		aboutDialog = builder.show();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first, because the layout lookup and every later helper use instance as their
		// Context.
		instance = this;
		setContentView(CPResourceUtil.getLayoutId(instance, "bjkyzh_act_smallaccountnum"));
		
		Intent intent = getIntent();
		if(intent != null){
			userId = intent.getStringExtra("uid");
			userName = intent.getStringExtra("username");
		}
		
		// The service is both started and bound with the connection shared from Bjkyzh_InitSdk, so
		// unbinding in onDestroy alone does not end the started service; any failure is logged and
		// rethrown, aborting creation.
		try {
			Intent floatServiceIntent = new Intent(instance.getApplicationContext(), FloatViewService.class);
			instance.startService(floatServiceIntent);
			instance.bindService(floatServiceIntent, Bjkyzh_InitSdk.mServiceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		// initViews must precede loadAccounts, because the response handler sets the adapter on
		// accountListView.
		initViews();
		loadAccounts(userId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding made in onCreate through the same shared connection object.
		unbindService(Bjkyzh_InitSdk.mServiceConnection);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the first back press (repeat count 0), so back does not close the screen;
		// every other key, including held-back repeats, returns false without reaching super.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			return true;
		}
		return false;
	}
	
}
