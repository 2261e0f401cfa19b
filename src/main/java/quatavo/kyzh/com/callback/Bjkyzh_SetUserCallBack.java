/*
 * Declares success and error callbacks, each carrying one message string.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_SetUserCallBack {
    void setUserSuccess(String message);
    void setUserError(String message);
}
