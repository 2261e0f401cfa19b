/*
 * Plain stand-in for the host framework com.quicksdk that loads this channel adapter; the real
 * host cannot be had here. It holds only the members the adapters and the host example use.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
