/*
 * Callbacks for account initialization: a uid and user name, or an error message.
 */
package quatavo.kyzh.com.listener;

public interface Bjkyzh_AccountInitializationListener {
    void Success(String uid, String userName);

    void Error(String error);
}
