// Plain screen: its name and what it was handed. Delivery or pick-up of a prescription (order_id, deal_src) before payment.
package com.seldafen.app.screens;


public class DeliveryActivity extends ShowExtrasActivity {
}
