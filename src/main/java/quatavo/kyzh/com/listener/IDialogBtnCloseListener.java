/*
 * Single-method callback that passes one message string to a close action.
 */
package quatavo.kyzh.com.listener;

public interface IDialogBtnCloseListener {
    void btn_close(String msg);
}
