/*
 * Single callback receiving a message; Bjkyzh_InitSdk.LoginFailed invokes it after clearing the
 * stored accounts.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_LoginfailedCallBack {

    void loginFailed(String message) ;
}
