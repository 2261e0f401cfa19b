/*
 * Success and error callbacks with a message; IdentityVerifier.verify invokes them from the server
 * reply.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_VerifiedCallBack {
    void VerifiedSuccess(String message) ;
    void VeifiedError(String message);
}
