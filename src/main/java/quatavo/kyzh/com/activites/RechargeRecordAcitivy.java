/*
 * Lists the user's orders. It asks OrderTrackingRequest for the orders of the "sessionid" extra.
 * On success it fills the ListView through OrderAdapter. On an empty result it shows the tv_empty
 * view. Back finishes the screen.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.adapter.OrderAdapter;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.bean.OrderBean;
import quatavo.kyzh.com.callback.Bjkyzh_OrderCallBack;
import quatavo.kyzh.com.request.OrderTrackingRequest;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 充值记录: the user's orders, or a line that there are none.
 */
public class RechargeRecordAcitivy extends Bjkyzh_BaseActivity {

    /**
     * Holds this screen so the anonymous listeners can pass it as the context.
     */
    private RechargeRecordAcitivy activity;
    private ListView orderListView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity, "bjkyzh_act_recharge_record"));
        orderListView = (ListView) findViewById(CPResourceUtil.getId(activity, "lv_orders"));
        emptyText = (TextView) findViewById(CPResourceUtil.getId(activity, "tv_empty"));
        findViewById(CPResourceUtil.getId(activity, "title_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The result comes back later through the callback, so the list stays empty until then.
        OrderTrackingRequest.getOrderTracking(activity, getIntent().getStringExtra("sessionid"), new Bjkyzh_OrderCallBack() {
            @Override
            public void OrderTrackingSuccess(List<OrderBean> orderBeans) {
                orderListView.setAdapter(new OrderAdapter(activity, orderBeans));
            }

            @Override
            public void OrderTrackingEmpty(String message) {
                // The message passed in is not shown; the empty text comes from the layout itself.
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}
