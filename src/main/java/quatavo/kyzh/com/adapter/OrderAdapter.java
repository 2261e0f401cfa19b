/*
 * Shows payment records as list rows with amount, payment time and payment method taken from each
 * OrderBean. getView inflates a row and looks up its three text views only when no recycled view
 * is given, keeping them in an OrderViewHolder tag. Positions index straight into the list passed
 * to the constructor.
 */
package quatavo.kyzh.com.adapter;

import quatavo.kyzh.com.bean.OrderBean;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * The constructor keeps the caller's list reference, so later changes to it show up after a
	 * data-set refresh.
	 */
	private List<OrderBean> orders;
	
	public OrderAdapter(Context context, List<OrderBean> orders){
		this.context = context;
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		OrderViewHolder holder = null;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// stored as the tag.
		if(convertView == null){
			holder = new OrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId(context,"bjkyzh_older_item"), null);
			holder.moneyView = (TextView) convertView.findViewById(CPResourceUtil.getId(context,"money"));
			holder.timeView = (TextView) convertView.findViewById(CPResourceUtil.getId(context,"time"));
			holder.paymentView = (TextView) convertView.findViewById(CPResourceUtil.getId(context,"zf_fs"));
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder) convertView.getTag();
		}
		// The amount gets a yuan sign and a space in front, e.g. money "30" shows as "¥ 30".
		holder.moneyView.setText("¥ "+orders.get(position).getMoney());
		holder.timeView.setText(orders.get(position).getPay_time());
		holder.paymentView.setText(orders.get(position).getPayment());
		return convertView;
	}
	
	 
	class OrderViewHolder{
		TextView moneyView;
		TextView timeView;
		TextView paymentView;
	}
	
}
