/*
 * Fills gift-package list rows from a list of GiftPackageBean objects. It uses the usual holder
 * pattern: child views are found once when a row is inflated, stored in a GiftViewHolder tag and
 * reused when a row is recycled. Each bind writes the name, content, validity period and card
 * name. It also picks one of three icons from the bean's style code. Layouts, ids and drawables
 * are all resolved by name through CPResourceUtil.
 */
package quatavo.kyzh.com.adapter;

import quatavo.kyzh.com.bean.GiftPackageBean;
import quatavo.kyzh.com.util.AsyncImageLoader;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.ImageCacheManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 礼包适配器
 * 
 */
public class GiftPackageAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Stored as given; getCount, getItem and getView all index straight into it.
	 */
	private List<GiftPackageBean> packages;

	public GiftPackageAdapter(Context context, List<GiftPackageBean> packages) {
		this.context = context;
		this.packages = packages;
		//图片缓存
		ImageCacheManager cacheManager = new ImageCacheManager(context);
		// Builds an AsyncImageLoader backed by the cache manager's memory cache and placard file
		// cache.
		new AsyncImageLoader(context, cacheManager.getMemoryCache(),cacheManager.getPlacardFileCache());
	}
  
	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		GiftViewHolder holder = null;
		// Only a new row pays for inflation and the five findViewById calls; recycled rows take
		// the holder from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId(context, "bjkyzh_act_gitpackage_listview_item"), null);
			holder = new GiftViewHolder();
			holder.nameView = (TextView)convertView.findViewById(CPResourceUtil.getId(context, "lb_name"));
			holder.contentView = (TextView)convertView.findViewById(CPResourceUtil.getId(context, "lb_content"));
			holder.timeView = (TextView)convertView.findViewById(CPResourceUtil.getId(context, "lb_time"));
			holder.iconView = (ImageView)convertView.findViewById(CPResourceUtil.getId(context, "lb_item_icon"));
			holder.typeView = (TextView)convertView.findViewById(CPResourceUtil.getId(context, "lb_lx"));
			convertView.setTag(holder);
			
		}else{
			holder = (GiftViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(packages.get(position).getGname());
		holder.contentView.setText(packages.get(position).getContent());
		// Start and end are joined by a hyphen, e.g. start "S" and end "E" give "S-E".
		holder.timeView.setText(packages.get(position).getStart_time()+"-"+packages.get(position).getEnd_time());
		holder.typeView.setText(packages.get(position).getCardname());
		
		// Style "1" picks bjkyzh_lb_c, "2" picks bjkyzh_lb_h and "3" picks bjkyzh_lb_g. equals is
		// called on getStyle, so the style must not be null.
		if(packages.get(position).getStyle().equals("1")){
			holder.iconView.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_lb_c"));			
		}else if(packages.get(position).getStyle().equals("2")){
			holder.iconView.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_lb_h"));						
		}else if(packages.get(position).getStyle().equals("3")){
			holder.iconView.setImageResource(CPResourceUtil.getDrawableId(context, "bjkyzh_lb_g"));									
		}
		
		return convertView;
	}

	
	/**
	 * Its fields are filled once in getView when the row is inflated, then read on every later
	 * bind.
	 */
	class GiftViewHolder{
		TextView nameView;
		TextView contentView;
		TextView timeView;
		ImageView iconView;
		TextView typeView;
	}
	
}
