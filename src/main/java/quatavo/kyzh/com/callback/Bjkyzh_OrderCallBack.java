/*
 * Callback that delivers a list of OrderBean, or a message for the empty case.
 */
package quatavo.kyzh.com.callback;

import quatavo.kyzh.com.bean.OrderBean;

import java.util.List;

public interface Bjkyzh_OrderCallBack {
    void OrderTrackingSuccess(List<OrderBean> orderBeans) ;
    void OrderTrackingEmpty(String message);
}
