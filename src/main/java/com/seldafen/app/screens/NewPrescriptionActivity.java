// Plain screen: its name and what it was handed. The doctor's new prescription for an order (order_id).
package com.seldafen.app.screens;


public class NewPrescriptionActivity extends ShowExtrasActivity {
}
