/*
 * Two callbacks, each with a message: one for logout and one for a change.
 */
package quatavo.kyzh.com.listener;

public interface LoginOutListener {
    void loginoutSuccess(String msg);

    void changeSuccess(String msg);
}
