/*
 * Application subclass for the channel that adds nothing to Android's default Application
 * behavior.
 */
package com.quicksdk.apiadapter.hwan92;

import android.app.Application;

public class ChannelApplication extends Application
{
}
