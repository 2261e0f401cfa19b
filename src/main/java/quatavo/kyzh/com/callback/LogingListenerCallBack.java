/*
 * Callback that delivers a uid, a user name and a token on success, or an error message.
 */
package quatavo.kyzh.com.callback;

public interface LogingListenerCallBack {
    void logingSuccsses(String uid,String USERNAME,String token);
    void logingError(String message);
}
