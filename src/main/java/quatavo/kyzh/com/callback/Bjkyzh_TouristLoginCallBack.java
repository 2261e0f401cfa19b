/*
 * Callback that delivers an account and a password on success, or an error message.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_TouristLoginCallBack {
    void LoginSuccess(String account,String password) ;
    void LoginError(String message);
}
