/*
 * Callback that delivers a list of GiftPackageBean on success, or an error message otherwise.
 */
package quatavo.kyzh.com.callback;

import quatavo.kyzh.com.bean.GiftPackageBean;

import java.util.List;

public interface Bjkyzh_GiftPackageCallBack {
    void GetGiftSuccess(List<GiftPackageBean> giftPackageBeans) ;
    void GerGiftError(String message);
}
