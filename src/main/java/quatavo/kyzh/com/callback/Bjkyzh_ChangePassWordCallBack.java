/*
 * Declares success and error callbacks, each receiving one message string.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_ChangePassWordCallBack {
    void ChangeSuccess(String message) ;
    void ChangeError(String message);
}
