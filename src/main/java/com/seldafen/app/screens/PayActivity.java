// Plain screen: its name and what it was handed. Payment of an order (deal_src, order_id): the payment screen's place until it is joined.
package com.seldafen.app.screens;


public class PayActivity extends ShowExtrasActivity {
}
