/*
 * Callbacks for cancelling an account, each given a message on success or on failure.
 */
package quatavo.kyzh.com.listener;

public interface Bjkyzh_CancellationCallBack {
    // 注销成功
    void cancellation(String msg);

    // 注销失败
    void cancellationError(String msg);
}
