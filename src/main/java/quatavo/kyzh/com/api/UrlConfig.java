/*
 * Switches the server base at run time. setBaseUrl stores the base and then has applyBaseUrl
 * rebuild each base-derived address in ApiUrls by plain concatenation. This replaces both the
 * values computed when ApiUrls loaded and the fields that were left null there.
 */
package quatavo.kyzh.com.api;

public class  UrlConfig {
    /**
     * Null until setBaseUrl is first called; only setBaseUrl writes it.
     */
    private static String currentBaseUrl;

    /**
     * Returns the last base passed to setBaseUrl, or null before any call.
     */
    public static String getBaseUrl() {
        return currentBaseUrl;
    }

    /**
     * Stores the base before rebuilding, so getBaseUrl already returns the new value while ApiUrls
     * is being updated, even when that update is what first loads ApiUrls. The argument is not
     * trimmed or validated, and a null argument produces addresses beginning "null/".
     */
    public static void setBaseUrl(String baseUrl) {
        currentBaseUrl = baseUrl;
        applyBaseUrl(baseUrl);
    }

    /**
     * Package-private, so outside code goes through setBaseUrl and currentBaseUrl stays in step
     * with the addresses. The base is used exactly as given: base "B" yields "B/?ct=role", and a
     * base ending in "/" yields "B//?ct=role".
     */
    static void applyBaseUrl(String baseUrl) {
        ApiUrls.qqLoginUrl = baseUrl + "/?ct=index&ac=qq";
        ApiUrls.roleUrl = baseUrl + "/?ct=role";
        ApiUrls.xiaohaoUrl = baseUrl + "/?ct=xiaohao";
        ApiUrls.xiaohaoLoginUrl = baseUrl + "/?ct=login&ac=xh_login";
        ApiUrls.xiaohaoAddUrl = baseUrl + "/?ct=xiaohao&ac=add";
        ApiUrls.registerUrl = baseUrl + "/?ct=reg";
        // The only address here built as a path rather than a "/?ct=" query.
        ApiUrls.agreementUrl = baseUrl + "/agreement.html";
        ApiUrls.registerSmsUrl = baseUrl + "/?ct=reg&ac=sendsms";
        ApiUrls.emailCodeUrl = baseUrl + "/?ct=reg&ac=email_code";
        ApiUrls.editPasswordUrl = baseUrl + "/?ct=account&ac=edit_passwd&do=1";
        ApiUrls.accountPayUrl = baseUrl + "/?ct=account&ac=pay&sessionid=";
        ApiUrls.coinUrl = baseUrl + "/?ct=account&ac=coin&sessionid=";
        ApiUrls.editAccountUrl = baseUrl + "/?ct=account&ac=edit_account&do=1&sessionid=";
        ApiUrls.repwdCodeUrl = baseUrl + "/?ct=repwd&ac=code";
        ApiUrls.repwdCheckCodeUrl = baseUrl + "/?ct=repwd&ac=check_code";
        ApiUrls.repwdUrl = baseUrl + "/?ct=repwd";
        ApiUrls.editHeadUrl = baseUrl + "/?ct=account&ac=edit_head&do=1";
        ApiUrls.bindPhoneUrl = baseUrl + "/?ct=account&ac=bind_phone";
        ApiUrls.accountSmsUrl = baseUrl + "/?ct=account&ac=sendsms";
        ApiUrls.lbUrl = baseUrl + "/?ct=account&ac=lb&sessionid=";
        ApiUrls.loginXiaohaoUrl = baseUrl + "/?ct=login&xiaohao=1";
        ApiUrls.registerPhoneUrl = baseUrl + "/?ct=reg&ac=phone";
        ApiUrls.registerEmailUrl = baseUrl + "/?ct=reg&ac=email";
        ApiUrls.getLbUrl = baseUrl + "/?ct=account&ac=get_lb";
        ApiUrls.payUrl = baseUrl + "/?ct=account&ac=pay";
        ApiUrls.trialRegisterUrl = baseUrl + "/?ct=reg&ac=shiwan";
        ApiUrls.editUserUrl = baseUrl + "/?ct=account&ac=edit_u";
        ApiUrls.verifyPasswordUrl = baseUrl + "/?ct=account&ac=yanzheng_pwd";
        ApiUrls.sendSmsUrl = baseUrl + "/?ct=account&ac=sendsms";
        // exchangeUrl and exchangeAltUrl receive the identical address.
        ApiUrls.exchangeUrl = baseUrl + "/?ct=account&ac=huanbang";
        ApiUrls.exchangeAltUrl = baseUrl + "/?ct=account&ac=huanbang";
        ApiUrls.registerPhoneQueryUrl = baseUrl + "/?ct=reg&phone=";
        ApiUrls.trialRegisterConfirmUrl = baseUrl + "/?ct=reg&ac=shiwan&do=1";
        ApiUrls.registerSmsPhoneUrl = baseUrl + "/?ct=reg&ac=sendsms&phone=";
        ApiUrls.repwdCodeQueryUrl = baseUrl + "/?ct=repwd&ac=code&";
        ApiUrls.sessionIdKey = "sessionid";
        ApiUrls.uidKey = "uid";
        ApiUrls.appIdKey = "appid";
        ApiUrls.authorKey = "author";
        ApiUrls.accountUidUrl = baseUrl + "/?ct=account&uid=";
        ApiUrls.coinPayUrl = baseUrl + "/?ct=coinpay";
        ApiUrls.payAppIdUrl = baseUrl + "/?ct=pay&appid=";
        ApiUrls.repwdPageUrl = baseUrl + "/?ct=repwd";
        ApiUrls.registerQqUrl = baseUrl + "/?ct=reg&ac=qq";
        ApiUrls.registerWeixinUrl = baseUrl + "/?ct=reg&ac=weixin";
    }
}
