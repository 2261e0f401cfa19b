/*
 * Plain stand-in for the host framework com.quicksdk that loads this channel adapter; the real
 * host cannot be had here. It holds only the members the adapters and the host example use.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    String getCallbackURL();

    String getGoodsDes();

    String getOrderId();

    String getPayParams();

    void pay(Activity activity, String sdkOrderId, String extendInfo, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
