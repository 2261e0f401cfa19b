/*
 * Declares success and error callbacks, neither of which carries any data.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_CancelCallBack {
    void cancelSuccess();
    void cancelError();
}
