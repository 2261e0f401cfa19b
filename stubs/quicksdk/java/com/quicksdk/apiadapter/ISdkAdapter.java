/*
 * Plain stand-in for the host framework com.quicksdk that loads this channel adapter; the real
 * host cannot be had here. It holds only the members the adapters and the host example use.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void checkUpdate(Activity activity);

    void exit(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void init(Activity activity);

    boolean isShowExitDialog();
}
