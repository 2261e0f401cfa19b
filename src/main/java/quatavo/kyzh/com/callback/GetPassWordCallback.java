/*
 * Declares success and error callbacks, each passing one message string.
 */
package quatavo.kyzh.com.callback;

public interface GetPassWordCallback {
    void Success(String message);
    void Error(String message);
}
