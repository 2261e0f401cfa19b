/*
 * Five outcome callbacks, each taking a message; Bjkyzh_InitSdk.startPayActivity stores the
 * implementation for later retrieval.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_PayResultCallBack {
    void paySuccess(String message);
    void payError(String message);
    void payCancel(String message);
    void payNoOldId(String message);
    void payNotConfigured(String message);
}
