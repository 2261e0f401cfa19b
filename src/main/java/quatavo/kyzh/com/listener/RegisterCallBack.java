/*
 * Registration result callbacks: success receives the uid and session id, failure receives
 * nothing.
 */
package quatavo.kyzh.com.listener;

public interface RegisterCallBack {
    // 注册成功
    void registSucess(String uid, String sessionid);

    // 注册失败
    void registError();
}
