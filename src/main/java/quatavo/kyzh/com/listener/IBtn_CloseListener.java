/*
 * Single-method callback that gives its implementer one message string.
 */
package quatavo.kyzh.com.listener;

public interface IBtn_CloseListener {
    void dialogDis(String msg);
}
