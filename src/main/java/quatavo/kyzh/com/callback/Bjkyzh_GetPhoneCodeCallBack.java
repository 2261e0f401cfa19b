/*
 * Success and error callbacks, each handed one message string by the caller.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_GetPhoneCodeCallBack {
    void getSuccess(String message);
    void getError(String message);
}
