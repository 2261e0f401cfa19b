/*
 * Plain data holder for one user record, with a getter and a setter for each field and a toString
 * that prints most of them. Nothing is computed or checked. Every value except vip is a String, so
 * numbers, flags and times arrive as text and any parsing is left to the caller. Fields start as
 * null and change only through the setters.
 */
package quatavo.kyzh.com.bean;

/**
 * Field names are snake_case, and each accessor repeats that spelling after get or set, as in
 * getUser_id and setIs_login, so a rename has to touch the field and both accessors together.
 */
public class DataBean {

    /**
     * Stored as a String, so values such as "0042" and "42" stay distinct and no numeric overflow
     * can occur here.
     */
    private String user_id;
    private String email;
    /**
     * Held the same way as every other field and printed by toString, as super_passwd is.
     */
    private String passwd;
    private String passwd_level;
    private String user_name;
    /**
     * A String rather than a boolean: whatever text is set is kept, and no conversion to true or
     * false happens in this class.
     */
    private String is_login;
    private String mobile;
    private String reg_ip;
    /**
     * Times are Strings in whatever format was set; nothing here parses, orders or compares them.
     */
    private String reg_time;
    private String last_login;
    private String last_ip;
    private String safe_aq;
    private String safe_verify_time;
    private String super_passwd;
    /**
     * These certify and verify fields are separate Strings; nothing in this class ties any of them
     * to email, mobile or idcard, and each changes only through its own setter.
     */
    private String real_certify;
    private String email_verify;
    private String mobile_verify;
    private String safe_verify;
    private String idcard_verify;
    private String gender;
    private String marital;
    /**
     * height and weight are Strings, so their units and format are whatever was set, and comparing
     * them as numbers needs parsing by the caller.
     */
    private String height;
    private String weight;
    private String name;
    private String pet_name;
    private String face;
    private String face_tmp;
    /**
     * face, face_tmp and figureurl are independent Strings; setting one never changes another.
     */
    private String figureurl;
    private String birthday;
    private String website;
    private String qq;
    private String signature;
    private String idcard;
    private String address;
    /**
     * country, province, city and area are independent Strings with no consistency check between
     * them.
     */
    private String country;
    private String province;
    private String city;
    private String area;
    private String timezone;
    private String reg_canal;
    private String verify_info;
    /**
     * charge_points and points are separate String fields, and this class does no arithmetic
     * between them.
     */
    private String charge_points;
    private String reg_type;
    private String points;
    /**
     * The one non-String field, null until setVip is called; getVip returns this same VipBean
     * reference, so changes made through it are seen by this DataBean.
     */
    private VipBean vip;
    /**
     * shiwan, coin and reg_gname have accessors but are left out of toString.
     */
    private String shiwan;

    private String coin;
    private String reg_gname;

    /**
     * Getters return each field as stored, or null if its setter was never called, with no copying
     * or defaulting.
     */
    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCharge_points() {
        return charge_points;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the text form, so "10" and "10.00" are different values here.
     */
    public String getCoin() {
        return coin;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_verify() {
        return email_verify;
    }

    public String getFace() {
        return face;
    }

    public String getFace_tmp() {
        return face_tmp;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcard_verify() {
        return idcard_verify;
    }

    /**
     * Returns the raw text; callers compare it themselves, since this class treats no value as
     * special.
     */
    public String getIs_login() {
        return is_login;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getMarital() {
        return marital;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored text exactly as it was set.
     */
    public String getPasswd() {
        return passwd;
    }

    public String getPasswd_level() {
        return passwd_level;
    }

    public String getPet_name() {
        return pet_name;
    }

    public String getPoints() {
        return points;
    }

    public String getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public String getReal_certify() {
        return real_certify;
    }

    public String getReg_canal() {
        return reg_canal;
    }

    /**
     * Within this class the field is read only here, because toString skips it.
     */
    public String getReg_gname() {
        return reg_gname;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getReg_type() {
        return reg_type;
    }

    public String getSafe_aq() {
        return safe_aq;
    }

    public String getSafe_verify() {
        return safe_verify;
    }

    public String getSafe_verify_time() {
        return safe_verify_time;
    }

    public String getShiwan() {
        return shiwan;
    }

    public String getSignature() {
        return signature;
    }

    public String getSuper_passwd() {
        return super_passwd;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVerify_info() {
        return verify_info;
    }

    /**
     * Returns null, not an empty VipBean, when no vip has been set.
     */
    public VipBean getVip() {
        return vip;
    }

    public String getWebsite() {
        return website;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters assign their argument directly: null and empty strings are accepted, and a later
     * call overwrites an earlier one.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharge_points(String charge_points) {
        this.charge_points = charge_points;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * There is no check that the text is numeric; "abc" is stored as given.
     */
    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verify(String email_verify) {
        this.email_verify = email_verify;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFace_tmp(String face_tmp) {
        this.face_tmp = face_tmp;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcard_verify(String idcard_verify) {
        this.idcard_verify = idcard_verify;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPasswd_level(String passwd_level) {
        this.passwd_level = passwd_level;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    /**
     * Replaces points only; charge_points is left untouched.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setReal_certify(String real_certify) {
        this.real_certify = real_certify;
    }

    public void setReg_canal(String reg_canal) {
        this.reg_canal = reg_canal;
    }

    public void setReg_gname(String reg_gname) {
        this.reg_gname = reg_gname;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public void setSafe_aq(String safe_aq) {
        this.safe_aq = safe_aq;
    }

    public void setSafe_verify(String safe_verify) {
        this.safe_verify = safe_verify;
    }

    public void setSafe_verify_time(String safe_verify_time) {
        this.safe_verify_time = safe_verify_time;
    }

    public void setShiwan(String shiwan) {
        this.shiwan = shiwan;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSuper_passwd(String super_passwd) {
        this.super_passwd = super_passwd;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Accepts any text, including null; no uniqueness or format rule applies here.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVerify_info(String verify_info) {
        this.verify_info = verify_info;
    }

    /**
     * Keeps the passed reference rather than a copy, so the caller and this object share one
     * VipBean.
     */
    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Builds "DataBean{user_id='...', ...}" in field order; a null field prints as the word null,
     * as in user_id='null'.
     */
    @Override
    public String toString() {
        // vip is concatenated without quotes, and VipBean has no toString override, so it prints
        // in Object's default class-name-and-hash form, or as null when unset.
        return "DataBean{" +
                "user_id='" + user_id + '\'' +
                ", email='" + email + '\'' +
                ", passwd='" + passwd + '\'' +
                ", passwd_level='" + passwd_level + '\'' +
                ", user_name='" + user_name + '\'' +
                ", is_login='" + is_login + '\'' +
                ", mobile='" + mobile + '\'' +
                ", reg_ip='" + reg_ip + '\'' +
                ", reg_time='" + reg_time + '\'' +
                ", last_login='" + last_login + '\'' +
                ", last_ip='" + last_ip + '\'' +
                ", safe_aq='" + safe_aq + '\'' +
                ", safe_verify_time='" + safe_verify_time + '\'' +
                ", super_passwd='" + super_passwd + '\'' +
                ", real_certify='" + real_certify + '\'' +
                ", email_verify='" + email_verify + '\'' +
                ", mobile_verify='" + mobile_verify + '\'' +
                ", safe_verify='" + safe_verify + '\'' +
                ", idcard_verify='" + idcard_verify + '\'' +
                ", gender='" + gender + '\'' +
                ", marital='" + marital + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", name='" + name + '\'' +
                ", pet_name='" + pet_name + '\'' +
                ", face='" + face + '\'' +
                ", face_tmp='" + face_tmp + '\'' +
                ", figureurl='" + figureurl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", website='" + website + '\'' +
                ", qq='" + qq + '\'' +
                ", signature='" + signature + '\'' +
                ", idcard='" + idcard + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", timezone='" + timezone + '\'' +
                ", reg_canal='" + reg_canal + '\'' +
                ", verify_info='" + verify_info + '\'' +
                ", charge_points='" + charge_points + '\'' +
                ", reg_type='" + reg_type + '\'' +
                ", points='" + points + '\'' +
                ", vip=" + vip +
                '}';
    }
}
