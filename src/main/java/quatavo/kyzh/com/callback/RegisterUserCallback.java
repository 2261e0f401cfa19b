/*
 * Callback that delivers the new user name and password, or an error message.
 */
package quatavo.kyzh.com.callback;

public interface RegisterUserCallback {
    void registerSuccess(String USERNAME,String PASSWORD);
    void registerError(String message);
}
