/*
 * Hands the framework this channel's adapter set, one getter per adapter kind, each returning that
 * adapter's getInstance result. For the activity, extend and pay adapters this is a lazily created
 * singleton, so repeated calls return the same object and share its state.
 */
package com.quicksdk.apiadapter.hwan92;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {
    public AdapterFactory() {
    }

    public IActivityAdapter adtActivity() {
        return ActivityAdapter.getInstance();
    }

    public IExtendAdapter adtExtend() {
        return ExtendAdapter.getInstance();
    }

    public IPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }

    public ISdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }

    public IUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }
}
