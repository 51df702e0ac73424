/*
 * Lazy singleton factory. The SDK's init, login, pay and exit calls all reach the channel through
 * adapterUser, which delegates to UserAdapter.getInstance.
 */
package com.fenvoria.utils;

import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.sdkadapter.IAdapterFactory;
import com.fenvoria.sdkadapter.xiaoyu.UserAdapter;

/**
 * The channel this build is made for (channelName xiaoyu): hands out its user adapter.
 */
public class ChannelAdapter implements IAdapterFactory {
    private static ChannelAdapter instance;

    public static synchronized ChannelAdapter getInstance() {
        if (instance == null) {
            instance = new ChannelAdapter();
        }
        return instance;
    }

    @Override
    public BaseUserAdapter adapterUser() {
        return UserAdapter.getInstance();
    }
}
