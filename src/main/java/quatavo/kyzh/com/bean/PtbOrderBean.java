/*
 * Data holder for an order record distinct from OrderBean: fifteen String fields, each with a
 * getter and a setter, with no toString and no checks. It shares field names such as money,
 * payment and order_time with OrderBean but shares no type with it, so code that handles both must
 * map them separately.
 */
package quatavo.kyzh.com.bean;

public class PtbOrderBean {

    private String id;
    private String orderid;
    /**
     * user_name and user_id sit alongside take_user_name and take_user_id; the class keeps all
     * four independently and never checks that a name matches its id.
     */
    private String user_name;
    private String game_id;
    private String server_id;
    private String take_user_id;
    private String take_user_name;
    private String user_id;
    /**
     * coin_static and money are both text; nothing here converts either one or relates them to
     * each other.
     */
    private String coin_static;
    private String money;
    private String payment;
    /**
     * order_time and pay_time are kept as text and are never parsed or compared here.
     */
    private String order_time;
    private String pay_time;
    /**
     * status is free text with no allowed set of values.
     */
    private String status;
    private String order_ip;

    /**
     * Getters return stored values unchanged, or null if never set.
     */
    public String getCoin_static() {
        return coin_static;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_ip() {
        return order_ip;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPayment() {
        return payment;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTake_user_id() {
        return take_user_id;
    }

    public String getTake_user_name() {
        return take_user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Setters store their argument directly, and a later call replaces the earlier value.
     */
    public void setCoin_static(String coin_static) {
        this.coin_static = coin_static;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrder_ip(String order_ip) {
        this.order_ip = order_ip;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTake_user_id(String take_user_id) {
        this.take_user_id = take_user_id;
    }

    public void setTake_user_name(String take_user_name) {
        this.take_user_name = take_user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
