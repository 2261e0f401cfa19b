/*
 * Declares success and error callbacks, each passing a single message string.
 */
package quatavo.kyzh.com.callback;

public interface Bjkyzh_GetGiftPackageCenterCallBack {
    void getGetGiftPackageSuccess(String message);

    void getGetgiftPackageError(String message);
}
