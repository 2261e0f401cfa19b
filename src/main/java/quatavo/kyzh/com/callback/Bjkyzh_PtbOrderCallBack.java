/*
 * Callback that delivers a page total string with a list of PtbOrderBean, or an error message.
 */
package quatavo.kyzh.com.callback;

import quatavo.kyzh.com.bean.PtbOrderBean;

import java.util.List;

public interface Bjkyzh_PtbOrderCallBack {
    void PtbOrderSuccess(String pagetotal,List<PtbOrderBean> ptbOrderBeans) ;
    void PtbOrderError(String message);
}
