/*
 * Holds four String values, bl, vip, vipmax and vipmin, with getters and setters; vipmin and
 * vipmax are never compared, so any pair can be stored.
 */
package quatavo.kyzh.com.bean;

public class VipBean {

    /**
     * Unlike GiftPackageBean.bl, this bl is a String, null when unset.
     */
    private String bl;
    private String vip;
    private String vipmax;
    private String vipmin;

    public String getBl() {
        return bl;
    }

    public String getVip() {
        return vip;
    }

    public String getVipmax() {
        return vipmax;
    }

    public String getVipmin() {
        return vipmin;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setVipmax(String vipmax) {
        this.vipmax = vipmax;
    }

    public void setVipmin(String vipmin) {
        this.vipmin = vipmin;
    }
}
