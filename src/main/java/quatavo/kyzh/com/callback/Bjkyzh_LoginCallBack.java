/*
 * Declares parameterless success and error callbacks for a login outcome.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_LoginCallBack {
    void LoginSuccessCallBack();
    void LoginErrorCallBack();
}
