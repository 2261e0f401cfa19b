/*
 * Lists the XHInfo accounts by user name, each row with a login button. A tap builds an MD5 sign
 * from the account's uid and the SDK's APPID and LoginKey. It then calls LoginRequest.login with
 * that sign. On success it shows the SDK floating view if the host activity is still active, then
 * finishes the activity. Rows are recycled through a SmallAccountViewHolder tag.
 */
package quatavo.kyzh.com.adapter;

import quatavo.kyzh.com.bean.XHInfo;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.listener.SetLoginListener;
import quatavo.kyzh.com.request.LoginRequest;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.UtilBox;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 小号管理适配器
 * 
 */
public class SmallAccountAdapter extends BaseAdapter{
	
	private Activity activity;
	
	/**
	 * Positions index straight into this list, and the click handler reads it again when tapped.
	 */
	private List<XHInfo> accounts;
	
	public SmallAccountAdapter(Activity activity, List<XHInfo> accounts){
		this.activity = activity;
		this.accounts = accounts;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SmallAccountViewHolder holder = null;
		// Views are inflated and looked up only for new rows; recycled rows take the holder from
		// the tag.
		if(convertView == null){
			holder = new SmallAccountViewHolder();
			convertView = LayoutInflater.from(activity).inflate(CPResourceUtil.getLayoutId(activity, "bjkyzh_smallaccountnum_item"), null);
			holder.nameView = (TextView)convertView.findViewById(CPResourceUtil.getId(activity, "tv_smaName"));
			holder.loginButton = (RelativeLayout)convertView.findViewById(CPResourceUtil.getId(activity, "btn_login_xiaohao"));
			convertView.setTag(holder);
		}else{
			holder = (SmallAccountViewHolder) convertView.getTag();
		}
		holder.nameView.setText(accounts.get(position).getUser_name());
		// Set again on every bind, so a recycled row logs in the account at its current position.
		holder.loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three values are joined with no separator, e.g. uid "7", APPID "9" and
				// LoginKey "k" give "79k" to hash.
				String strSign = accounts.get(position).getUid()+Bjkyzh_InitSdk.APPID+Bjkyzh_InitSdk.LoginKey;
				String sign = UtilBox.md5(strSign);
				LoginRequest.login(activity, accounts.get(position).getUid(), Bjkyzh_InitSdk.APPID, sign, new SetLoginListener() {
					
					@Override
					public void setLoginSuccess(String userId, String token,
							String disname) {
						// The floating view is skipped if the activity is already finishing, but
						// the activity is finished either way.
						if(!activity.isFinishing()){
							Bjkyzh_InitSdk.showFloatingView();
						}
						activity.finish();
					}
					
					@Override
					public void setLoginError(String error) {
						
					}
				});
			}
		});
		return convertView;
	}

	
	class SmallAccountViewHolder{
		TextView nameView;
		RelativeLayout loginButton;
	}
	
}
