// Stand-in for the payment channels (billing: the Ping++ channel is not rebuilt). Every payment answers unpaid.
package com.health.patient.newpayment;

import com.thirdpartpay.ThirdPartPayClient;

public class PaymentProcessorManager {

    /** The payment channel; its ordinal is what the payment screen is handed. */
    public enum PaymentProcessorType {
        PING
    }

    /** Pays the order through the channel: no channel is configured, so the answer is always unpaid. */
    public static void pay(PaymentProcessorType type, String dealSrc, String orderId, String cost,
                           ThirdPartPayClient.PayListener listener) {
        listener.onPayFailure("未支付：没有可用的支付渠道");
    }
}
