/*
 * Holds a uid and user_name pair as Strings, with getters, setters and a toString.
 */
package quatavo.kyzh.com.bean;

public class XHInfo {

    private String uid;
    private String user_name;

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * The output looks like XHInfo{uid='7', user_name='null'} when only uid has been set.
     */
    @Override
    public String toString() {
        return "XHInfo{" +
                "uid='" + uid + '\'' +
                ", user_name='" + user_name + '\'' +
                '}';
    }
}
