/*
 * Shows one registration card in a dialog that fills the screen and slides in from the bottom: the
 * name, the phone, a card-number label, a barcode and a QR code. The caller must call setData
 * before the view is created, because initView runs only once, from onViewCreated. When no data is
 * set, the views keep whatever the layout gives them. The close button dismisses the dialog.
 */
package com.health.patient.registrationpeople.display;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldavio.utils.ImageUtils;
import com.evtario.patientbase.bean.RegistrationCard;
import com.xinxiang.center.R;
import com.seldafen.app.BaseDialogFragment;
import com.seldafen.util.QRCode;

public class RegistrationCardDetailDialogFragment extends BaseDialogFragment {
    @BindView(R.id.bar_code)
    ImageView mBarCodeView;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(com.health.im.R.id.phone)
    TextView mPhoneView;

    @BindView(R.id.barcode_tv)
    TextView barcodeTv;
    @BindView(R.id.qr_code_url)
    ImageView qrCodeUrl;

    /**
     * Set only through setData and read only in initView. It is held in memory alone and is never
     * put into the arguments or the saved state.
     */
    private RegistrationCard mData;

    /**
     * Takes no arguments; the card is supplied afterwards through setData.
     */
    public static RegistrationCardDetailDialogFragment newInstance() {
        return new RegistrationCardDetailDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This runs before the returned view becomes the dialog's content, because Android rejects
        // a window feature that is requested after the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // The window's content view is passed as parent so the root layout params resolve against
        // it. attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_registration_card_detail_v2, (ViewGroup) window.findViewById(android.R.id.content), false);

        // A transparent window background plus MATCH_PARENT size and bottom gravity lets the
        // layout draw its own panel, which enters with the dialogWindowAnim style.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {
        if (mData != null) {
            String name = mData.getName();
            String cardNo = mData.getDisplay_card_no();
            String phone = mData.getTelephone();
            // Prefers the plain card number and falls back to the displayed one. For example, with
            // card_no "" and display_card_no "123", no becomes "123".
            String no = TextUtils.isEmpty(mData.getCard_no()) ? cardNo : mData.getCard_no();
            String encry_no = mData.getEncry_no();
            // The null checks cover views that did not bind, so a missing view skips its part
            // instead of throwing.
            if (mNameView != null) mNameView.setText(name);
            if (mPhoneView != null) mPhoneView.setText(phone);
            if (barcodeTv != null) {
                // The encrypted number is shown when present; otherwise the plain card number, or
                // the displayed one when the card carries only that.
                if (!TextUtils.isEmpty(encry_no)) {
                    barcodeTv.setText("就诊卡号:" + encry_no);

                } else {
                    // A null number becomes an empty string, so the label never ends in the text
                    // "null".
                    barcodeTv.setText("就诊卡号:" + (no == null ? "" : no));
                }

            }
            // Fallback order: encrypted number, then plain (or displayed) card number, then the server barcode
            // image with default_error as the placeholder.
            if (mBarCodeView != null) {
                if (!TextUtils.isEmpty(encry_no)) {
                    // The barcode branches both use the same size arguments, 100 and 93, so the
                    // image keeps one size whichever number feeds it.
                    mBarCodeView.setImageBitmap(QRCode.createBarcode(encry_no, 100, 93, false));
                } else {
                    if (!TextUtils.isEmpty(no)) {
                        mBarCodeView.setImageBitmap(QRCode.createBarcode(no, 100, 93, false));
                    } else {
                        ImageUtils.setImage(mData.getBarcode_url(), mBarCodeView, com.health.im.R.drawable.default_error);
                    }
                }

            }
            // The QR code uses the same order as the barcode. When both numbers are empty, this
            // view also loads the server barcode URL rather than a QR image.
            if (qrCodeUrl != null) {
                if (!TextUtils.isEmpty(encry_no)) {
                    qrCodeUrl.setImageBitmap(QRCode.createQRCode(encry_no));
                } else {
                    if (!TextUtils.isEmpty(no)) {
                        qrCodeUrl.setImageBitmap(QRCode.createQRCode(no));
                    } else {
                        ImageUtils.setImage(mData.getBarcode_url(), qrCodeUrl, com.health.im.R.drawable.default_error);
                    }
                }
            }
        }
    }

    /**
     * Only stores the card; calling it after the view exists does not refresh the screen.
     */
    public void setData(RegistrationCard data) {
        mData = data;
    }

    @OnClick(R.id.close_btn)
    public void onCancelBtnClicked() {
        dismiss();
    }
}
