/*
 * Success and error callbacks with a message; Bjkyzh_InitSdk.pushRoles wraps and forwards both.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_PostRolesCallBack {
    void postSuccess(String message);
    void postError(String message);
}
