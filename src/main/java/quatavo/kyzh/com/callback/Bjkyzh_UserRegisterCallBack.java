/*
 * Callback that delivers an account and a password on success, or an error message.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_UserRegisterCallBack {
    void registerSuccess(String account, String password);
    void registerError(String message) ;

}
