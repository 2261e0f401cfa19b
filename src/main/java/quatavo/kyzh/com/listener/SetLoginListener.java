/*
 * Login result callbacks: success receives a uid, session id and token, failure an error message.
 */
package quatavo.kyzh.com.listener;

public interface SetLoginListener {
    void setLoginSuccess(String uid, String sessionid, String token);

    void setLoginError(String error);
}
