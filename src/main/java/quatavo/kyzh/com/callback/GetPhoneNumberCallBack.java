/*
 * Empty interface that declares no methods for implementers to provide.
 */
package quatavo.kyzh.com.callback;

public interface GetPhoneNumberCallBack {
}
