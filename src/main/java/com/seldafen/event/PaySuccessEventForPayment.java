package com.seldafen.event;

/** An order was paid on the payment screen. */
public class PaySuccessEventForPayment {
}
