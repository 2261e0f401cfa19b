/*
 * Success and error callbacks, each receiving one message string from the caller.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_RecoverPasswordCallBack {
    void RecoverPasswordCodeSuccess(String message);
    void RecoverPasswordCodeError(String message);
}
