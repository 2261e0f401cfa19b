/*
 * Lets a user unbind the stored phone number by requesting a code for it, checking that code with
 * the server, then moving to the bind screen. onCreate reads the phone and session extras, then
 * initViews fills the views and wires the buttons. The code input and verify button appear only
 * after the send request succeeds. A passing check hands phone, session id, type 1 and the entered
 * code to Bjkyzh_BindPhoneActivity while this screen stays open.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.request.RecoverPasswordRequest;
import quatavo.kyzh.com.callback.Bjkyzh_RecoverPasswordCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Bjkyzh_UnBindPhoneActivity extends Bjkyzh_BaseActivity {
	/**
	 * Set to this in onCreate before initViews; used as the Context by every listener and request.
	 */
	Bjkyzh_UnBindPhoneActivity activity;
	ImageView backImage;
	TextView titleText;
	TextView phoneText;
	RelativeLayout codeLayout;
	EditText codeInput;
	Button backButton, sendCodeButton, closeButton, verifyButton;
	//输入的验证码
	private String inputCode;
	// 返回
	private RelativeLayout titleLayout;
	//网络参数
	private String phoneNumber;
	private String sessionId;
	
	/**
	 * Relies on phoneNumber already having been read from the intent, since it is shown in
	 * phoneText here.
	 */
	private void initViews(){
		backImage = (ImageView) findViewById(CPResourceUtil
				.getId(activity, "title_back"));
		titleText = (TextView) findViewById(CPResourceUtil.getId(activity,
				"title_text"));
		phoneText = (TextView) findViewById(CPResourceUtil.getId(activity,
				"phone_text"));
		codeLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(
				activity, "rl_password"));
		codeInput = (EditText) findViewById(CPResourceUtil.getId(activity,
				"password"));
		backButton = (Button) findViewById(CPResourceUtil.getId(activity,
				"btn_back"));
		sendCodeButton = (Button) findViewById(CPResourceUtil.getId(activity,
				"btn_jcbd"));
		verifyButton = (Button) findViewById(CPResourceUtil.getId(activity,
				"btn_jcbd1"));
		closeButton = (Button) findViewById(CPResourceUtil.getId(activity,
				"btn_close"));
		titleLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(
				activity, "rl_title_back"));
		// The title bar closes the screen immediately, while the back icon inside it goes through
		// the warning dialog first.
		titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击头左上返回键
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWarningDialog();
			}
		});
		// 点击”返回“
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleText.setText("安全中心");
		
		phoneText.setText(this.phoneNumber);

		// 点击”发送验证码“
		sendCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On success the send button is swapped for the verify button and the code field
				// is revealed, so a code can be entered only after one was sent; on error the
				// message is toasted and the layout stays as it is.
				RecoverPasswordRequest.recoverPassword(activity,
						phoneNumber, new Bjkyzh_RecoverPasswordCallBack() {

							@Override
							public void RecoverPasswordCodeSuccess(String response) {
								sendCodeButton.setVisibility(View.GONE);
								verifyButton.setVisibility(View.VISIBLE);
								codeLayout.setVisibility(View.VISIBLE);
								
							}

							@Override
							public void RecoverPasswordCodeError(String error) {
								ToastUtil.showShort(activity, error);
							}
						});
			}
		});
		//点击”验证“
		verifyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputCode = codeInput.getText().toString().trim();
				
				// An empty or whitespace-only code is rejected locally without any request.
				if(TextUtils.isEmpty(inputCode)){
					ToastUtil.showShort(activity, "请填写验证码！");
					return;
				}
				
				//由服务器核对验证码；换绑时再随请求交服务器核对一次
				RecoverPasswordRequest.checkCode(activity, phoneNumber, inputCode,
						new Bjkyzh_RecoverPasswordCallBack() {

							@Override
							public void RecoverPasswordCodeSuccess(String message) {
								// This screen is not finished, so it stays beneath the bind
								// screen.
								Intent intent = new Intent(activity, Bjkyzh_BindPhoneActivity.class);
								intent.putExtra("phone", phoneNumber);
								intent.putExtra("sessionid", sessionId);
								intent.putExtra("type", "1");
								intent.putExtra("code", inputCode);
								startActivity(intent);
							}

							@Override
							public void RecoverPasswordCodeError(String error) {
								ToastUtil.showShort(activity, error);
							}
						});
			}
		});
		// 点击”关闭“
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skips the code step: only phone and type go along, without the session id or
				// code extras.
				Intent intent = new Intent(activity, Bjkyzh_BindPhoneActivity.class);
				intent.putExtra("phone", phoneNumber);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
	}
	
	// 提示框
	private void showWarningDialog() {
		// Confirming finishes this screen; the other choice just dismisses the dialog and stays.
		new AlertDialog.Builder(activity)    

				.setTitle("警告")    

				.setMessage("如果解绑手机号之后不绑定手机号,可能会造成账号无法登陆")    

				.setPositiveButton("确定",new DialogInterface.OnClickListener() {


			@Override    

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}    

		})    

		.setNegativeButton("我再想想",new    DialogInterface.OnClickListener() {    

					public void onClick(DialogInterface dialog, int which) {    

						dialog.dismiss();    


					}    

				}).show();    

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_unbindphone"));
		
		SoftHideKeyBoardUtil.assistActivity(this);
		
		Intent intent = getIntent();
		// Extras are read before initViews, which displays phoneNumber; with no intent both stay
		// null.
		if(intent!=null){
			phoneNumber = intent.getStringExtra("phone");
			sessionId = intent.getStringExtra("sessionid");
		}
		
		initViews();
	}
	
	
}
