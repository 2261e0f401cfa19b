/*
 * Holds endpoint addresses and request key names as public static Strings that other code reads
 * directly. Most addresses are baseUrl plus a "/?ct=..." query. Their initializers run once, when
 * the class loads. UrlConfig.applyBaseUrl later overwrites them, so the server base must be set
 * through UrlConfig.setBaseUrl before these fields are read.
 */
package quatavo.kyzh.com.api;

public class ApiUrls {

    /**
     * Has no initializer, so it is still null while the initializers below run, and concatenation
     * then gives text such as "null/?ct=repwd&ac=code". UrlConfig never assigns this field, only
     * the fields built from it.
     */
    static String baseUrl;

    public static String repwdCodeUrl = baseUrl + "/?ct=repwd&ac=code";
    //核对找回密码的验证码
    public static String repwdCheckCodeUrl = baseUrl + "/?ct=repwd&ac=check_code";

    //QQ登录
    public static String qqLoginUrl = UrlConfig.getBaseUrl() + "/?ct=index&ac=qq";

    //角色管理
    public static String roleUrl = ApiUrls.baseUrl + "/?ct=role";
    //小号地址
    public static String xiaohaoUrl = ApiUrls.baseUrl + "/?ct=xiaohao";
    public static String xiaohaoLoginUrl = ApiUrls.baseUrl + "/?ct=login&ac=xh_login";
    /**
     * An absolute address, not built from baseUrl; applyBaseUrl leaves this field, apiUrl,
     * appName, payTag and usernameKey unchanged.
     */
    public static String loginUrl = "https://db.gamecenter.example/api/login.php";
    public static String apiUrl = "https://db.gamecenter.example/api/";
    public static String xiaohaoAddUrl = ApiUrls.baseUrl+"/?ct=xiaohao&ac=add";
    public static String appName ="gamecenter";
    //注册地址
    public static String registerUrl = ApiUrls.baseUrl+"/?ct=reg";

    //版权协议
    public static String agreementUrl;
    // 注册发送短信
    public static String registerSmsUrl = baseUrl + "/?ct=reg&ac=sendsms";
    //邮箱验证码
    public static String emailCodeUrl = baseUrl + "/?ct=reg&ac=email_code";

    //修改密码
    public static String editPasswordUrl = baseUrl + "/?ct=account&ac=edit_passwd&do=1";
    /**
     * Fields declared without an initializer, such as this one and coinUrl, stay null until
     * applyBaseUrl assigns them.
     */
    public static String accountPayUrl;
    public static String coinUrl;
    public static String editAccountUrl = baseUrl + "/?ct=account&ac=edit_account&do=1&sessionid=";
    //找回密码地址
    public static String repwdUrl;
    //编辑用户地址
    public static String editHeadUrl;
    //绑定手机号码地址
    public static String bindPhoneUrl = baseUrl + "/?ct=account&ac=bind_phone";
    //修改绑定手机时需要发送的验证码
    public static String accountSmsUrl;
    /**
     * Addresses ending in "=" expect the caller to append a value: lbUrl + "abc" gives
     * ".../?ct=account&ac=lb&sessionid=abc".
     */
    public static String lbUrl = baseUrl + "/?ct=account&ac=lb&sessionid=";
    public static String loginXiaohaoUrl = baseUrl + "/?ct=login&xiaohao=1";
    //手机注册地址
    public static String registerPhoneUrl = baseUrl + "/?ct=reg&ac=phone";
    //邮箱注册地址
    public static String registerEmailUrl;
    public static String getLbUrl = baseUrl + "/?ct=account&ac=get_lb";
    public static String payUrl = baseUrl + "/?ct=account&ac=pay";
    //试玩账号注册
    public static String trialRegisterUrl = baseUrl + "/?ct=reg&ac=shiwan";
    public static String editUserUrl = baseUrl + "/?ct=account&ac=edit_u";
    public static String verifyPasswordUrl = baseUrl + "/?ct=account&ac=yanzheng_pwd";
    public static String sendSmsUrl = baseUrl + "/?ct=account&ac=sendsms";
    //换绑手机
    public static String exchangeUrl;
    //手机换绑
    public static String exchangeAltUrl = baseUrl + "/?ct=account&ac=huanbang";
    //手机注册查询
    public static String registerPhoneQueryUrl;
    //试玩号注册确认
    public static String trialRegisterConfirmUrl;
    //发送短信
    public static String registerSmsPhoneUrl;
    //验证码
    public static String repwdCodeQueryUrl;

    /**
     * Parameter names rather than addresses; applyBaseUrl reassigns the first four to these same
     * values.
     */
    public static String sessionIdKey="sessionid";
    public static String uidKey="uid";
    public static String appIdKey="appid";
    public static String authorKey="author";
    public static String payTag = "PAY";
    public static String usernameKey="username";
    public static String accountUidUrl = baseUrl + "/?ct=account&uid=";
    public static String coinPayUrl;
    public static String payAppIdUrl;
    public static String repwdPageUrl;
    public static String registerQqUrl;
    public static String registerWeixinUrl;
}
