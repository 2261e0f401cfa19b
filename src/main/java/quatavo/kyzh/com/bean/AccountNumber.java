/*
 * A saved account row with id, user_name and password and plain accessors. The two-argument
 * constructor leaves id at 0 until setId is called.
 */
package quatavo.kyzh.com.bean;

/**
 * A saved login: user name and password as kept in the local account database.
 */
public class AccountNumber {

    private int id;
    private String user_name;
    private String password;

    public AccountNumber() {
    }

    public AccountNumber(String user_name, String password) {
        this.user_name = user_name;
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
