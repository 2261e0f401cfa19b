/*
 * Data holder for one order record: fifteen String fields, each with a getter and a setter, and no
 * other logic. It has no toString override, so printing it shows only Object's default
 * class-name-and-hash form.
 */
package quatavo.kyzh.com.bean;

public class OrderBean {

    /**
     * id, oid and cporderid are three independent Strings; nothing in this class relates them or
     * checks them against each other.
     */
    private String id;
    private String oid;
    private String cporderid;
    private String uid;
    /**
     * Status values are free text with no enforced set of allowed values, and pay_status and
     * service_status can be set independently.
     */
    private String pay_status;
    private String service_status;
    private String payment;
    /**
     * Amounts are Strings, so "9.9" and "9.90" are distinct, and any arithmetic needs parsing by
     * the caller.
     */
    private String money;
    /**
     * pay_time and order_time are text, with no check of their order.
     */
    private String pay_time;
    private String order_time;
    private String serverid;
    private String charid;
    private String ip;
    private String note;
    private String appid;

    /**
     * Getters return fields as stored, or null before the matching setter runs.
     */
    public String getAppid() {
        return appid;
    }

    public String getCharid() {
        return charid;
    }

    public String getCporderid() {
        return cporderid;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public String getOid() {
        return oid;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPayment() {
        return payment;
    }

    public String getServerid() {
        return serverid;
    }

    public String getService_status() {
        return service_status;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters accept any value, including null, and overwrite without checks.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCharid(String charid) {
        this.charid = charid;
    }

    public void setCporderid(String cporderid) {
        this.cporderid = cporderid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setService_status(String service_status) {
        this.service_status = service_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
