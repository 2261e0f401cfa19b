/*
 * Reports that the channel offers no extended functions: isFunctionSupported is false for every
 * id, and callFunction only logs the id and returns an empty string. Its log tag is copied from
 * ActivityAdapter when the singleton is first created.
 */
package com.quicksdk.apiadapter.hwan92;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter
{
    private String logTag = ActivityAdapter.logTag;

    public static ExtendAdapter getInstance()
    {
        return ExtendAdapter.AdapterHolder.instance;
    }

    public String callFunction(Activity activity, int functionId)
    {
        Log.d(logTag, "callFunction:" + functionId);
        return "";
    }

    // 不支持任何扩展功能
    public boolean isFunctionSupported(int functionId)
    {
        return false;
    }

    private static class AdapterHolder
    {
        static ExtendAdapter instance = new ExtendAdapter();
    }
}
