/*
 * Lazy singleton that hands a payment, with its order and role details, straight to the current
 * channel's user adapter. Payment results do not pass through this class.
 */
package com.fenvoria;

import android.app.Activity;

import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.ChannelAdapter;

public class Payment {
    private static Payment instance;

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        ChannelAdapter.getInstance().adapterUser().onPay(activity, orderInfo, roleInfo);
    }
}
