/*
 * Runs a purchase through the channel SDK's payment screen and relays the outcome to the
 * framework's pay notifier. pay stores the order and the framework's order id in singleton fields,
 * passes role data through CheckGameRoleInfo, and opens the payment activity with a result
 * callback. That callback and the exception path lead into paySuccessed, payFailed or payCanceled,
 * which read the stored order when reporting. The stored order therefore belongs to the most
 * recent pay call, and each notify method only logs when no notifier is registered.
 */
package com.quicksdk.apiadapter.hwan92;

import quatavo.kyzh.com.callback.Bjkyzh_PayResultCallBack;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter
{
    String logTag = ActivityAdapter.logTag;
    /**
     * Set by pay and read by getGoodsDes and by every notify method; it stays null until the first
     * pay call that passes an order.
     */
    private OrderInfo orderInfo;
    /**
     * Order id supplied by the framework; getOrderId prefers it over the game's own order id
     * whenever it is non-empty.
     */
    private String sdkOrderId;

    public static PayAdapter getInstance()
    {
        return PayAdapter.AdapterHolder.instance;
    }

    /**
     * Left empty: purchases in this channel go through pay instead.
     */
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
    {
    }

    /**
     * 获取CallbackURL
     */
    public String getCallbackURL()
    {
        // Built from a fixed base address, followed by the configured channel type and the product
        // code, separated by slashes.
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/");
        sb.append(AppConfig.getInstance().getChannelType());
        sb.append("/").append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    /**
     * 商品描述
     */
    public String getGoodsDes()
    {
        // A count of 1 is dropped, so one "Gold" gives "Gold" while five give "5Gold"; needs an
        // order stored by pay.
        int count = orderInfo.getCount();
        String countStr = "";
        if (count != 1) {
            countStr = count + "";
        }
        return countStr + orderInfo.getGoodsName();
    }

    /**
     * 返回订单号
     */
    public String getOrderId()
    {
        // Example: with sdkOrderId null or "", the game's order id is returned; with "A1", "A1" is
        // returned.
        return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID() : sdkOrderId;
    }

    public String getPayParams() {
        return null;
    }

    public void pay(Activity activity, String sdkOrderId, String extendInfo, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
    {
        Log.d(this.logTag, "pay");
        // Reported through payFailed(String), which copes with orderInfo still being null.
        if (orderInfo == null) {
            Log.e(this.logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        // Stored before launching the SDK so the result callbacks and the notify methods report
        // this order.
        this.sdkOrderId = sdkOrderId;
        this.orderInfo = orderInfo;
        try {
            //传递角色RoleInfo数据
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            // buyUser and payOrderId both receive the same getOrderId value.
            String buyUser = getOrderId();
            String serverID = CheckGameRoleInfo.getServerID();
            String gameRoleID = CheckGameRoleInfo.getGameRoleID();
            // The amount is passed to the SDK as the decimal string of getAmount.
            String amount = String.valueOf(orderInfo.getAmount());
            String payOrderId = getOrderId();
            //调用充值界面
            final String uid = UserAdapter.getInstance().uid;
            Bjkyzh_InitSdk.getInstance().startPayActivity(activity, buyUser, serverID, gameRoleID, amount, uid, payOrderId,

                    new Bjkyzh_PayResultCallBack() {

                        @Override
                        public void paySuccess(String msg) {
                            //**********************充值成功************************
                            Log.e(logTag, "充值成功uid="+uid + "&&msg:" + msg);
                            // Reports using the order fields stored by the latest pay call.
                            PayAdapter.this.paySuccessed();
                        }

                        @Override
                        public void payError(String msg) {
                            //**********************充值失败************************
                            PayAdapter.getInstance().payFailed(msg);

                        }

                        @Override
                        public void payCancel(String msg) {
                            //**********************取消充值************************
                            PayAdapter.getInstance().payCanceled();

                        }

                        @Override
                        public void payNoOldId(String msg) {

                            // This result and payNotConfigured are only logged; the notifier hears
                            // nothing of them.
                            Log.e(logTag, "payNoOldId&&msg:" + msg);

                        }

                        @Override
                        public void payNotConfigured(String msg) {
                            Log.e(logTag, "payNotConfigured&&msg:" + msg);

                        }




                    });

        } catch (Exception e) {
            // Any exception while preparing or launching the payment screen is reported under the
            // PAY node and then sent as a failure carrying the exception message.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    public void payCanceled()
    {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String message)
    {
        Log.e(logTag, "pay failed: " + message);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // A null message is forwarded as an empty string; the third notifier argument is
            // always empty here.
            if (message == null) {
                message = "";
            }
            // 首次支付即无订单信息时orderInfo仍为null
            String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, message, "");
        }
    }

    public void payFailed(Throwable tr)
    {
        Log.e(logTag, "pay failed");
        // Prints the throwable's details, then forwards its message as the failure reason.
        SdkAdapter.printThrowableInfo(tr);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), tr.getMessage(), "");
        }
    }

    public void paySuccessed()
    {
        Log.d(logTag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Success carries the framework order id, the game's order id and the order's extra
            // parameters.
            QuickSDK.getInstance().getPayNotifier().onSuccess(this.sdkOrderId, orderInfo.getCpOrderID(),
                    orderInfo.getExtrasParams());
        }
    }

    private static class AdapterHolder
    {
        static PayAdapter instance = new PayAdapter();
    }
}
