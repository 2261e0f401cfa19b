/*
 * Callback that delivers a DataBean and a VipBean together on success, or an error message
 * otherwise.
 */
package quatavo.kyzh.com.callback;

import quatavo.kyzh.com.bean.DataBean;
import quatavo.kyzh.com.bean.VipBean;

public interface Bjkyzh_MyUserContentCallback {
    void MyUserContentSuccess(DataBean dataBean ,VipBean vipBean) ;
    void MyUserContentError(String message);
}
