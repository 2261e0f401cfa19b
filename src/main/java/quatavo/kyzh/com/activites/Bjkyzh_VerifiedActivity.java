/*
 * Shows a real-name verification screen: if the caller reports the user as verified, the stored
 * name and ID card number are displayed, otherwise a form collects them. onCreate reads the
 * session, status, name and ID extras before initViews picks the layout and wires the buttons.
 * Submitting trims both inputs, checks that they are non-empty and that UtilBox accepts the ID
 * number, then sends them with the session id to IdentityVerifier. Success opens
 * Bjkyzh_VerifiedSuccessActivity with the entered values and finishes this screen.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.request.IdentityVerifier;
import quatavo.kyzh.com.callback.Bjkyzh_VerifiedCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.SoftHideKeyBoardUtil;
import quatavo.kyzh.com.util.ToastUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;

public class Bjkyzh_VerifiedActivity extends Bjkyzh_BaseActivity {
	private ImageView backImage;
	private TextView titleText;
	private LinearLayout unverifiedLayout;
	private RelativeLayout verifiedLayout;
	private EditText nameEdit, idCardEdit;
	private Button submitButton;
	private TextView nameText, idCardText,closeText;
	private RelativeLayout titleLayout;
	//输入的姓名
	private String inputName;
	//输入的身份证号
	private String inputIdCard;
	/**
	 * Set to this in onCreate and used as the Context throughout initViews and its listeners.
	 */
	Bjkyzh_VerifiedActivity activity;
	//网络参数
	Intent intent;
	private String sessionId;
	/**
	 * Read from the idCard extra; only the exact string YES selects the verified layout.
	 */
	private String verifiedStatus;
	
	String name;
	String idCard;
	
	private void initViews(){
		backImage = (ImageView) findViewById(CPResourceUtil
				.getId(activity, "title_back"));
		titleText = (TextView) findViewById(CPResourceUtil.getId(activity,
				"title_text"));
		unverifiedLayout = (LinearLayout) findViewById(CPResourceUtil.getId(
				activity, "ly_wrz"));
		
		// Whatever their ids suggest, these two fields hold the name and ID card number read in
		// the submit handler.
		nameEdit = (EditText) findViewById(CPResourceUtil.getId(activity,
				"phoneNumber"));
		idCardEdit = (EditText) findViewById(CPResourceUtil.getId(activity,
				"phone_code"));
		submitButton = (Button) findViewById(CPResourceUtil.getId(activity,
				"btn_start"));
		nameText = (TextView) findViewById(CPResourceUtil
				.getId(activity, "textView2"));
		idCardText = (TextView) findViewById(CPResourceUtil.getId(activity,
				"textView3"));
		closeText = (TextView) findViewById(CPResourceUtil
				.getId(activity, "btn_close"));
		verifiedLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(
				activity, "rl_rzg"));
		titleLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(
				activity, "rl_title_back"));
		titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Exactly one of the two layouts is shown; any status other than YES, including a
		// lowercase yes, leads to the form.
		if (verifiedStatus.equals("YES")) {
			verifiedLayout.setVisibility(View.VISIBLE);
			unverifiedLayout.setVisibility(View.GONE);
		} else {
			unverifiedLayout.setVisibility(View.VISIBLE);
			verifiedLayout.setVisibility(View.GONE);
		}
		//点击关闭
		closeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Filled from the name and idcard extras even when the form layout is the one shown.
		nameText.setText(name);
		idCardText.setText(idCard);

		// 头部返回键
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleText.setText("实名认证");
		// 点击提交实名认证信息
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				inputName = nameEdit.getText().toString().trim();
				inputIdCard = idCardEdit.getText().toString().trim();
				
				if(TextUtils.isEmpty(inputName)){
					ToastUtil.showShort(activity, "名字不能为空！");
					return;
				}
				
				if(TextUtils.isEmpty(inputIdCard)){
					ToastUtil.showShort(activity, "身份证号不能为空！");
					return;
				}
				
				// A false result and a ParseException both show the same message and stop before
				// any request.
				try {
					if(!UtilBox.IDCardValidate(inputIdCard)){
						ToastUtil.showShort(activity, "身份证号不合法！");
						return;
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
					ToastUtil.showShort(activity, "身份证号不合法！");
					return;
				}

				IdentityVerifier.verify(activity, sessionId, inputName, inputIdCard, 
						new Bjkyzh_VerifiedCallBack() {

							@Override
							public void VerifiedSuccess(String response) {
								Intent intent = new Intent(activity, Bjkyzh_VerifiedSuccessActivity.class);
								intent.putExtra("user_name", inputName);
								intent.putExtra("id_card", inputIdCard);
								// CLEAR_TOP closes activities above an existing success screen in
								// the task if one is there; this screen also finishes itself, so
								// back does not return to the form.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
							
							@Override
							public void VeifiedError(String error) {
								ToastUtil.showShort(activity, error);
							}
						});
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_act_verified"));
		
		SoftHideKeyBoardUtil.assistActivity(this);
		
		intent = getIntent();
		if(intent!=null)
		{
			sessionId = intent.getStringExtra("sessionid");
			// The status comes from the idCard key and the number from idcard; the two keys differ
			// only in case.
			verifiedStatus = intent.getStringExtra("idCard");
			name = intent.getStringExtra("name");
			idCard = intent.getStringExtra("idcard");
		}
		
		initViews();
	}
	
	
}
