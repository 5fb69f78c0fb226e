// Plain screen: its name and what it was handed. Delivery or pick-up of a prescription (order_id, deal_src) before payment.
package com.seldafen.app.screens;

import com.example.xbcxim_demo.activity.ShowExtrasActivity;

public class DeliveryActivity extends ShowExtrasActivity {
}
