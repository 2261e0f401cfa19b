/*
 * Declares success and error callbacks, each receiving one message string.
 */
package quatavo.kyzh.com.callback;

public interface GetPhoenCodeCallback {
    void getSuccess(String message);
    void getError(String message);

}
