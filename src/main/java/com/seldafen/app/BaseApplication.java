package com.seldafen.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.health.im.IMApplication;
import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.seldafen.app.screens.NewPrescriptionActivity;
import com.seldafen.util.SystemFunction;

/** The app-wide base: which program this is (patient or doctor) and how it was built. */
public abstract class BaseApplication extends IMApplication {

    private static final String KEY_ORDER_ID = "order_id";

    private static BaseApplication sInstance;

    public BaseApplication() {
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public boolean isDoctor() {
        return SystemFunction.isDoctorApp(this);
    }

    /** This app's WeChat app id, set at the start; empty when not configured. */
    public String getWXId() {
        return SystemFunction.getWeixinShareId();
    }

    /** This app's WeChat app secret; empty when not configured. */
    public String getWXSecret() {
        return getString(com.seldafen.R.string.wx_app_secret);
    }

    /** Opens the web view screen on the page. */
    public abstract void toWebViewActivity(String title, String url);

    public boolean isDebugBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Payment of an order; dealSrc names what is paid ("19": an exam application). */
    public void pay(Activity activity, String dealSrc, String orderId) {
        PaymentActivity.startPayActivity(activity, dealSrc, orderId, "", "");
    }

    /** The doctor writes a new prescription for the order. */
    public void navigateToNewPrescription(Activity activity, String orderId) {
        activity.startActivity(new Intent(activity, NewPrescriptionActivity.class).putExtra(KEY_ORDER_ID, orderId));
    }

    /** Delivery or pick-up of a prescription before it is paid. */
    public void navigateToDeliveryActivity(Activity activity, String id, String dealSrc) {
        DeliveryInfoActivity.start(id, dealSrc, activity);
    }
}
