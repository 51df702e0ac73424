/*
 * Factory that the SDK asks for the current channel's user adapter.
 */
package com.fenvoria.sdkadapter;

import com.fenvoria.baseAdapter.BaseUserAdapter;

public interface IAdapterFactory {
    BaseUserAdapter adapterUser();
}
