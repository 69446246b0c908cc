// Stand-in for the PayUmoney SDK's PayUmoneyFlowManager: a billing stand-in that never takes a payment, so it
// starts no flow and reports nothing back.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;

import com.payumoney.core.PayUmoneySdkInitializer;

public final class PayUmoneyFlowManager {
    private PayUmoneyFlowManager() {
    }

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam params, Activity activity, int theme,
                                          boolean overrideResultScreen) {
    }
}
