/*
 * Collects a consultation request for one doctor and submits it, then hands off to payment. The
 * request holds a description, a patient card, an ID number, a phone number, up to 9 pictures, a
 * diagnose type and a time slot. onCreate reads the doctor guid and asks for the default card and
 * the diagnose schedule. A card, whether default or picked, fills the card views and triggers a
 * return-visit query, whose status gates the send button together with the form fields. addAsk
 * validates, optionally uploads pictures and calls submit; onSubmitSuccess stores the order id,
 * locks the form and opens payment. Field values live in views and view tags, which the static
 * helpers read back, and the picture paths live in RetainFragment.
 */
package com.health.patient.networkhospital.submit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.IntentUtils;
import com.health.patient.networkhospital.Presenter;
import com.health.patient.networkhospital.detail.DiseaseOrderDetailActivity;
import com.health.patient.networkhospital.patientlsReturnVisit.PatientIsReturnVisitItem;
import com.health.patient.networkhospital.patientlsReturnVisit.PatientReturnVisitContract;
import com.health.patient.networkhospital.patientlsReturnVisit.PatientReturnVisitPresenter;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnoseInfo;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnoseInfoContract;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnoseInfoPresenter;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnosePopWindow;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnoseTimePopWindow;
import com.health.patient.newpaymentchannels.event.ClosePaymentEvent;
import com.health.patient.payment.PaymentActivity;
import com.multi_image_selector.ImagePickerSelection;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.seldavio.utils.ImageUtils;
import com.seldavio.utils.JSonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectVisitCardEvent;
import com.evtario.patientbase.getdefaultcard.GetAppointmentDefaultCardPresenter;
import com.evtario.patientbase.getdefaultcard.GetAppointmentDefaultCardPresenterImpl;
import com.evtario.patientbase.getdefaultcard.GetAppointmentDefaultCardView;
import com.xinxiang.center.R;
import com.seldafen.event.PaySuccessEventForPayment;
import com.seldafen.util.Logger;
import com.seldafen.util.PictureUtil;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.AddPictureLinearLayout;
import com.seldafen.widget.MyDialogFactory;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SubmitDiseaseActivity extends PatientBaseActivity implements Presenter.ProgressView, Presenter.UploadImgView, Presenter.SubmitView,
        GetAppointmentDefaultCardView, PatientReturnVisitContract.View, DiagnoseInfoContract.View, DiagnosePopWindow.DiagnosePopWindowListener, DiagnoseTimePopWindow.DiagnoseTimePopWindowListener {

    /**
     * Intent extra keys shared by start (writer) and onCreate/initView (readers).
     */
    private static final String KEY_DOCTOR_GUID = "doctor_guid";
    private static final String KEY_MSG = "msg";

    /**
     * Holds the picked picture paths; onCreate looks it up by the tag "TAG" so a recreated
     * activity reuses the existing instance instead of adding a second one.
     */
    RetainFragment mRetainFragment;
    /**
     * Replaced by the intent extra, which is null when the extra is absent.
     */
    String doctorGuid = "";
    /**
     * This form's return-visit status; -1 means no status has arrived yet, and refreshSubmitButton
     * treats it like 0.
     */
    private int isPatientReturnVisit = -1;
    /**
     * The slot list of the chosen diagnose type, or null.
     */
    private List<DiagnoseInfo.DiagnoseListBean.ListBean> listBeans = new ArrayList<>();
    private TextView appointmentTime;
    /**
     * Index of the chosen diagnose type in diagnoseListBeanList, set by onDiagnoseItemClick; stays
     * 0 until a type is picked, so the time row then uses the first type's slots.
     */
    private int selectedAppointTimeIndex;
    private TextView diagnoseName;
    private Presenter presenter;
    private PatientReturnVisitContract.Presenter patientReturnVisitPresenter;
    private DiagnoseInfoContract.Presenter diagnoseInfoPresenter;
    private DiagnosePopWindow diagnosePopWindow;
    private List<DiagnoseInfo.DiagnoseListBean> diagnoseListBeanList = new ArrayList<>();
    private DiagnoseTimePopWindow diagnoseTimePopWindow;
    /**
     * Diagnose type sent with the request; -1 until a schedule with at least one type arrives.
     */
    private int diagnoseTyp = -1;
    /**
     * timeId of the chosen slot, sent with the request; onDiagnoseItemClick sets it to null when
     * the new type has no slots.
     */
    private String diagnoseTimeId;
    /**
     * Set only by onSubmitSuccess; once set, selectVisit does nothing and the pay button and
     * ClosePaymentEvent use it.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Looking up an existing fragment first keeps the picture list when the activity is
        // rebuilt; only when none is found is a new one added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG");
        if (!(fragment instanceof RetainFragment)) {
            mRetainFragment = new RetainFragment();
            // commit runs later, but Helper and the other code here hold mRetainFragment directly,
            // so they do not wait for the transaction.
            getSupportFragmentManager().beginTransaction().add(mRetainFragment, "TAG").commit();
        } else {
            mRetainFragment = (RetainFragment) fragment;

        }

        // setContentView triggers onContentChanged, which runs initView, so the views and watchers
        // exist before the presenters below are built.
        setContentView(R.layout.activity_nethospital_submit_disease_layout);
        // This activity serves as the progress, upload and submit view of one Presenter; its
        // results come back through showLoading, onUploadSuccess and onSubmitSuccess.
        presenter = new Presenter(this, this, this, null, null, null, this);
        // The default-card result arrives in getDefaultAppointmentFinish, which fills the card and
        // starts the return-visit query.
        GetAppointmentDefaultCardPresenter mPresenter = new GetAppointmentDefaultCardPresenterImpl(this, this);
        patientReturnVisitPresenter = new PatientReturnVisitPresenter(this);
        patientReturnVisitPresenter.attachViewToPresenter(this);
        diagnoseInfoPresenter = new DiagnoseInfoPresenter(this);
        diagnoseInfoPresenter.attachViewToPresenter(this);

        Intent intent = getIntent();
        if (intent != null) {
            doctorGuid = intent.getStringExtra(KEY_DOCTOR_GUID);
        }

        // With no doctor guid neither request is sent, so the schedule rows and the card stay
        // empty and the send button stays disabled.
        if (!StringUtil.isEmpty(doctorGuid)) {
            mPresenter.registerAppointmentDefaultCardGet(doctorGuid);
            diagnoseInfoPresenter.getDiagnoseInfo(true, doctorGuid);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initView runs here because this callback fires right after the content view is set, when
        // the views can be found.
        decodeSystemTitle(R.string.title_add_ask, backClickListener);
        initView();
    }

    private void initView() {

        EditText mEditText = ButterKnife.findById(this, R.id.ask_content);
        mEditText.addTextChangedListener(new Watcher(this));

        TextView limitText = ButterKnife.findById(this, R.id.ask_content_limit);
        if (limitText != null) {
            // The limit text is read from a string resource and parsed as an integer; Watcher
            // parses the same resource to keep both counters consistent.
            Integer limitNum = Integer.parseInt(getString(R.string.feedback_content_word_limit));
            String limitContent = String.format(getString(com.health.im.R.string.feedback_content_words_hint), limitNum);
            limitText.setText(limitContent);
        }

        // Runs once at start-up; with no card, ID or schedule yet, this leaves the send button
        // disabled.
        refreshSubmitButton(this);

        AddPictureLinearLayout addPictureLinearLayout = ButterKnife.findById(this, R.id.add_picture);
        if (addPictureLinearLayout != null) {
            // Helper gives the picture grid access to the shared RetainFragment list.
            addPictureLinearLayout.setHelper(new Helper(this, mRetainFragment));
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The optional msg extra replaces the tips text only when it is non-empty.
            String msg = intent.getStringExtra(KEY_MSG);
            TextView tips = ButterKnife.findById(this, com.health.im.R.id.tips_text);
            if (tips != null && !TextUtils.isEmpty(msg)) {
                tips.setText(msg);
            }
        }

        EditText idEdit = ButterKnife.findById(this, R.id.card_info_id_edit);
        if (idEdit != null) {
            idEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit of the typed ID re-checks whether it has reached 18 characters.
                    refreshSubmitButton(SubmitDiseaseActivity.this);
                }
            });

            // Digits only; an 'x' or 'X' is accepted as the 18th character and stored as 'X'
            idEdit.setFilters(new InputFilter[]{ new InputFilter() {
                        // Checks each inserted character; the first non-digit decides the whole
                        // insertion. Typing 'x' after 17 digits (dstart 17) inserts "X"; pasting
                        // "5x" at dstart 16 inserts nothing, because 'x' does not land at position
                        // 17. Returning null keeps the insertion as typed, and the length filter
                        // then caps the field at 18.
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                            for (int i = start;i < end; i++) {
                                if (!Character.isDigit(source.charAt(i))) {
                                    if (dstart == 17 && (Character.toString(source.charAt(i)).equals("x") || Character.toString(source.charAt(i)).equals("X") )){
                                        return "X";
                                    }

                                    return "";
                                }
                            }

                            return null;
                        }
                    }, new InputFilter.LengthFilter(18)});
        }

        EditText phoneEdit = ButterKnife.findById(this, R.id.card_info_id_edit_phone);
        if (phoneEdit != null) {
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The phone is not checked by refreshSubmitButton; this refresh only
                    // recomputes the other conditions.
                    refreshSubmitButton(SubmitDiseaseActivity.this);
                }
            });

            // Only the length is limited here; addAsk later requires exactly 11 characters.
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11)});
        }
    }

    /**
     * Updates the remaining-character counter after each edit of the description. For a limit of
     * 500 with 120 characters typed, the counter shows 380; with nothing typed it shows the full
     * limit.
     */
    @SuppressLint("StringFormatMatches")
    private static class Watcher implements TextWatcher {
        TextView mLimitTV;
        int mLimitNum;
        private Activity context;

        public Watcher(Activity activity) {
            context = activity;
            mLimitTV = ButterKnife.findById(context, R.id.ask_content_limit);
            mLimitNum = Integer.parseInt(context.getString(R.string.feedback_content_word_limit));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int inputCount = inputtedNum(context);

            if (inputCount == 0) {
                mLimitTV.setText(String.format(context.getString(com.health.im.R.string.feedback_content_words_hint), mLimitNum));
            } else {
                mLimitTV.setText(String.format(context.getString(com.health.im.R.string.feedback_content_words_hint), mLimitNum - inputCount));
            }

            // context must be a SubmitDiseaseActivity, because refreshSubmitButton casts it.
            refreshSubmitButton(context);
        }
    }

    /**
     * Validates in a fixed order: description, card, ID of exactly 18 characters, phone of exactly
     * 11 characters. The first failure shows a one-button dialog and stops. The phone is checked
     * only here, so the button can be enabled while the phone is still short, and this dialog
     * catches that case.
     */
    public void addAsk(View view) {

        String describe = inputtedString(this);
        if (TextUtils.isEmpty(describe)) {
            MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                    getString(R.string.feedback_dialog_commit_success),
                    null,
                    getString(R.string.feedback_dialog_know),
                    null, null,
                    0,
                    com.xbcx.library.R.color.text_enable_color).show();
            return;
        }

        String cardId = patientCardId(this);
        if (TextUtils.isEmpty(cardId)) {
            MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                    "请选择就诊人", null,
                    getString(R.string.feedback_dialog_know),
                    null, null,
                    0,
                    com.xbcx.library.R.color.text_enable_color).show();
            return;
        }

        String id = idCard(this);
        if (!TextUtils.isEmpty(id)) {
            if (id.length() != 18) {
                MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                        "请输入正确的身份证号", null,
                        getString(R.string.feedback_dialog_know),
                        null, null,
                        0,
                        com.xbcx.library.R.color.text_enable_color).show();
                return;
            }
        } else {
            MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                    "请输入正确的身份证号", null,
                    getString(R.string.feedback_dialog_know),
                    null, null,
                    0,
                    com.xbcx.library.R.color.text_enable_color).show();
            return;
        }

        String phoneNum = phoneNumber(this);
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() != 11) {
                MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                        "请输入正确的手机号", null,
                        getString(R.string.feedback_dialog_know),
                        null, null,
                        0,
                        com.xbcx.library.R.color.text_enable_color).show();
                return;
            }
        } else {
            MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                    "请输入正确的手机号", null,
                    getString(R.string.feedback_dialog_know),
                    null, null,
                    0,
                    com.xbcx.library.R.color.text_enable_color).show();
            return;
        }

        // Without pictures the form is submitted right away with a null URL list; otherwise the
        // upload runs first, and onUploadSuccess calls submit with the returned URLs.
        if (mRetainFragment.getPictures().isEmpty()) {
            submit(null);
        } else
            presenter.uploadImg(mRetainFragment.getPictures());
    }

    /**
     * Opens card selection only while no order exists. The chosen card comes back through
     * onEventMainThread as a SelectVisitCardEvent.
     */
    public void selectVisit(View v) {
        if (TextUtils.isEmpty(orderId)) {
            Bundle bd = new Bundle();
            bd.putString("from_type", "selectvisittype");
            bd.putBoolean("is_start_from_appoint", true);
            IntentUtils.gotoSelectRegistrationCardUI(this, bd);
        }
    }

    /**
     * A card event fills the form and re-queries the return-visit status for that card. A payment
     * success closes the form. A non-failed ClosePaymentEvent closes the form and opens the order
     * detail for orderId, while a failed one keeps the form open. Every other event type goes to
     * the base class.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SelectVisitCardEvent) {
            RegistrationCard dataModel = ((SelectVisitCardEvent) event).mCard;
            if (dataModel != null) {
                selectedPatientCard(dataModel);

                getPatientReturnView(doctorGuid , dataModel.getCard_id());
            }
        } else if (event instanceof PaySuccessEventForPayment) {
            finish();
            super.onEventMainThread(event);
        } else if (event instanceof ClosePaymentEvent) {
            if (!((ClosePaymentEvent) event).failure) {
                finish();

                DiseaseOrderDetailActivity.start(this, orderId);
            }

            super.onEventMainThread(event);
        }else {
            super.onEventMainThread(event);
        }
    }

    /**
     * Shows the card details when the card has an id and the hint otherwise. The displayed name
     * keeps only the text before the first "(" and appends the card number; for example, name
     * "Li(old)" with card_no 123 shows "Li(123)".
     */
    private void selectedPatientCard(RegistrationCard dataModel) {
        TextView tips = ButterKnife.findById(this, R.id.tv_visit);
        View infoContainer = ButterKnife.findById(this, R.id.card_info_container);
        if (dataModel.getCard_id() != null) {
            infoContainer.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        } else {
            infoContainer.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
        }

        TextView patientName = ButterKnife.findById(this, R.id.card_info_name);
        if (patientName != null) {
            String name = dataModel.getName();
            String str = "(";

            if (!TextUtils.isEmpty(name)) {
                if (name.indexOf(str) == -1) {
                    patientName.setText(name + "(" + dataModel.getCard_no() + ")");
                } else {
                    String substring = name.substring(0, name.indexOf("("));
                    patientName.setText(substring + "(" + dataModel.getCard_no() + ")");
                }

                // The card id tag on the name view is what patientCardId reads. It is set only
                // when the name is non-empty, so a nameless card leaves the previous tag in place.
                patientName.setTag(dataModel.getCard_id());
            }
        }

        String telepho = dataModel.getTelephone();
        EditText telephone = ButterKnife.findById(this, R.id.card_info_id_edit_phone);
        if (!TextUtils.isEmpty(telepho)) {
            telephone.setText(telepho);
            // A known phone is prefilled; with none, the field is cleared so the previous card's
            // number does not carry over.
            telephone.setTag(telepho);
        } else {
            telephone.setText("");
        }

        String id = dataModel.getId_card();
        TextView idCard = ButterKnife.findById(this, R.id.card_info_id);
        LinearLayout idContainer = ButterKnife.findById(this, R.id.card_info_id_container);
        // When the card already has an ID, it is shown read-only and stored as a tag, and the edit
        // field is hidden; idCard then reads the tag. When it has none, the edit field is shown
        // and idCard reads the typed text.
        if (!TextUtils.isEmpty(id)) {
            idCard.setText("身份证号:" + id);
            idCard.setTag(id);
            idCard.setVisibility(View.VISIBLE);
            if (idContainer != null) {
                idContainer.setVisibility(View.GONE);
            }
        } else {
            idCard.setVisibility(View.GONE);
            idContainer.setVisibility(View.VISIBLE);
        }

        refreshSubmitButton(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20001 is used by both the picker and the preview. The chosen paths come
        // from the ImagePickerSelection singleton and are discarded after use, so the next pick
        // starts from an empty selection.
        if (resultCode == RESULT_OK
                && requestCode == 20001) {
            addPics(ImagePickerSelection.getInstance().getList());
            ImagePickerSelection.getInstance().discard();
        }
    }

    /**
     * Connects the picture grid to the RetainFragment list: counts, thumbnails, deletion, preview
     * and the picker launch.
     */
    private static class Helper implements AddPictureLinearLayout.PicturePickHelper {

        private Activity activity;
        private RetainFragment mRetainFragment;

        Helper(Activity context, RetainFragment rf) {
            activity = context;
            mRetainFragment = rf;
        }

        @Override
        public void openPickActivity() {

            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);

            // Caps the picker to the free slots; with 3 pictures already chosen, at most 6 more
            // can be picked.
            int selectCount = 9 - mRetainFragment.getCount();
            intent.putExtra("max_select_count", selectCount);
            intent.putExtra("select_count_mode", 1);
            activity.startActivityForResult(intent, 20001);
        }

        @Override
        public int getItemCount() {
            return mRetainFragment.getCount();
        }

        @Override
        public void initImage(final ImageView imageView, final int position) {
            File imageFile = new File(mRetainFragment.getPicture(position));

            // Loads a 100x100 center-cropped thumbnail from the file path. On error it falls back
            // to ImageUtils, using the same path converted by pareImageLoaderFileUrl.
            Picasso.with(activity).load(imageFile)
                    .placeholder(com.health.im.R.drawable.default_error)
                    .resize(100, 100)
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            ImageUtils.showImageWithSize(ImageUtils.pareImageLoaderFileUrl(mRetainFragment.getPicture(position)), 100, imageView);
                        }
                    });
        }

        @Override
        public void deleteItemAt(int position) {
            mRetainFragment.deleteItemAt(position);
        }

        @Override
        public void previewAt(int position) {
            final Intent intent;

            // Previews all chosen pictures, starting at position, through an activity in this
            // app's own package. It uses the same request code, so onActivityResult handles its
            // result. If no matching activity exists, the failure is only logged.
            intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("max_select_count", 9);
            intent.putExtra("all_source", mRetainFragment.getPictures());
            intent.putExtra("preview_index", position);
            intent.putExtra("hide_check_button", true);
            intent.setPackage(activity.getPackageName());
            try {
                activity.startActivityForResult(intent, 20001);
            } catch (ActivityNotFoundException ex) {
                Logger.e(getClass().getSimpleName(), "startPreviewActivityForResult, failed with exception: " + ex.getMessage());
            }
        }

        @Override
        public int getMaxCount() {
            // Must match the 9 used in openPickActivity and previewAt.
            return 9;
        }
    }

    /**
     * Ignores null or empty results; otherwise it appends the paths and redraws the grid so the
     * new thumbnails appear.
     */
    private void addPics(List<String> list) {
        if (list != null && list.size() > 0) {
            mRetainFragment.addPictures(list);

            AddPictureLinearLayout addPictureLinearLayout = ButterKnife.findById(this, R.id.add_picture);
            if (addPictureLinearLayout != null) {
                addPictureLinearLayout.notifyDataChanges();
            }
        }
    }

    /**
     * The status for this doctor and card arrives in onGetPatientReturnVisitInfoFinish.
     */
    private void getPatientReturnView(String doctorGuid , String card_id){
        patientReturnVisitPresenter.getPatientReturnVisitInfo(true , doctorGuid ,card_id);
    }

    /**
     * Compresses each path and stops at the first one that fails, returning only the paths done so
     * far; with 3 paths where the second fails, it returns 1 path and skips the size log. The size
     * log picks a unit by thresholds; for example, 2,621,440 bytes is below 1,073,741,824, so it
     * logs "2.50MB".
     */
    private List<String> getompressedImgPath(List<String> pathList) {
        List<String> compressedPathList = new ArrayList<>();
        for (String str : pathList) {
            String path = PictureUtil.getCompressedImageFilePath(this, str);
            if (TextUtils.isEmpty(path))
                return compressedPathList;

            compressedPathList.add(path);
        }

        long imgSize = 0;
        for (String compress : compressedPathList) {
            Logger.d(getClass().getSimpleName(), "compress file: " + compress);
            File file = new File(compress);
            imgSize += file.length();
        }

        DecimalFormat df=new DecimalFormat("#.00");
        String st="";
        if(imgSize < 1024){
            st=df.format((double) imgSize) +"BT";
        } else if(imgSize < 1048576){
            st=df.format((double) imgSize/1024)+"KB";
        } else if(imgSize < 1073741824){
            st=df.format((double) imgSize/1048576)+"MB";
        } else{
            st=df.format((double) imgSize/1073741824)+"GB";
        }

        Logger.d(getClass().getSimpleName(), "file size: " + st);
        return compressedPathList;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public void onUploadSuccess(List<String> urlList) {
        // The URLs returned by the upload replace the local paths in the request.
        submit(urlList);
    }

    /**
     * Re-reads every field at submit time, so edits made during the upload are included along with
     * the current diagnose type and slot.
     */
    private void submit(List<String> urlList) {
        String describe = inputtedString(this);
        String patientCardId = patientCardId(this);
        String idCard = idCard(this);
        String phoneNumber = phoneNumber(this);
        presenter.submit(doctorGuid, describe, urlList, patientCardId, idCard, phoneNumber,diagnoseTyp,diagnoseTimeId);
    }

    @Override
    public void onUploadFailure(String e) {
        ToastUtil.getInstance(this).makeText(e);
    }

    @Override
    public void onSubmitSuccess(String orderId,int status,String mag) {

        this.orderId = orderId;

        PaymentActivity.startPayActivity(this, "18", orderId, "0.01", "");

        EditText askContent = ButterKnife.findById(this, R.id.ask_content);
        if (askContent != null) {
            askContent.setEnabled(false);
        }

        EditText id = ButterKnife.findById(this, R.id.card_info_id_edit);
        if (id != null) {
            id.setEnabled(false);
        }

        EditText cardPhone = ButterKnife.findById(this, R.id.card_info_id_edit_phone);
        if (cardPhone != null) {
            cardPhone.setEnabled(false);
        }

        AddPictureLinearLayout addPictureLinearLayout = ButterKnife.findById(this, R.id.add_picture);
        if (addPictureLinearLayout != null) {
            addPictureLinearLayout.hideAddIcon();
            addPictureLinearLayout.hideDeleteIcon();
            addPictureLinearLayout.notifyDataChanges();
        }

        View payBtn = ButterKnife.findById(this, com.health.im.R.id.pay_btn);
        if (payBtn != null) {
            payBtn.setVisibility(View.VISIBLE);
            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored orderId, so payment can be reopened after the payment
                    // screen is closed.
                    PaymentActivity.startPayActivity(SubmitDiseaseActivity.this, "18", SubmitDiseaseActivity.this.orderId, "0.01", "");
                }
            });
        }

        View sendBtn = ButterKnife.findById(this, com.health.im.R.id.btn_send);
        if (sendBtn != null) {
            sendBtn.setVisibility(View.GONE);
        }

        View selectCardArrow = ButterKnife.findById(this, R.id.select_card_arrow_icon);
        if (selectCardArrow != null) {
            selectCardArrow.setVisibility(View.INVISIBLE);
        }

        TextView tips = ButterKnife.findById(this, R.id.ask_content_limit);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }

        // Status 1 swaps the slot text for "无排班", shows the server message and ends here; any
        // other status re-enables the send button.
        if (status == 1){
            appointmentTime.setText("无排班");
            refreshSubmitButton(this);
            ToastUtil.getInstance(this).makeText(mag);

            return;
        }

        sendBtn.setEnabled(true);
    }

    @Override
    public void onSubmitFailure(String e) {
        ToastUtil.getInstance(this).makeText(e);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorResponsePrompt(String msg) {
        Toast.makeText(this ,  msg ,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDefaultAppointmentFinish(String result) {
        // Takes the card from the "data" object. When that object is absent or parsing gives null,
        // nothing changes and the user must pick a card by hand.
        JSONObject data = JSONObject.parseObject(result);
        JSONObject defaultCard = data.getJSONObject("data");
        if (defaultCard != null) {
            RegistrationCard dataModel =  JSonUtils.parseObjectWithoutException(defaultCard.toJSONString(), RegistrationCard.class);
            if (dataModel != null) {
                selectedPatientCard(dataModel);
                getPatientReturnView(doctorGuid , dataModel.getCard_id());
            }
        }
    }

    @Override
    public void setHttpException(String mag) {

    }

    @Override
    public void onGetPatientReturnVisitInfoFinish(PatientIsReturnVisitItem dataModel) {
        // A null result keeps the previous status, so the button state also stays unchanged.
        if (dataModel != null){
            // Stored for refreshSubmitButton. Status 0 also shows the server's message
            // and leaves submitting disabled.
            isPatientReturnVisit = dataModel.getIsReturnVisitPatient();
            if (dataModel.getIsReturnVisitPatient() == 0){
                MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                        dataModel.getMsg(),
                        null,
                        getString(R.string.dialog_button),
                        null,
                        null,
                        0,
                        com.xbcx.library.R.color.text_enable_color).show();

                refreshSubmitButton(this);
            } else {
                refreshSubmitButton(this);
            }
        }
    }

    @Override
    public void onGetDiagnoseInfoFinish(final DiagnoseInfo diagnoseInfo) {
        if (diagnoseInfo != null){

            diagnoseListBeanList = diagnoseInfo.getScheduleList();

            LinearLayout diagnosisTypeLin = ButterKnife.findById(this, R.id.diagnosis_type_lin);
            diagnoseName = ButterKnife.findById(this, R.id.diagnose_name);

            LinearLayout diagnosisAppointmentTimeLin = ButterKnife.findById(this, R.id.diagnosis_appointment_time_ll);
            appointmentTime = ButterKnife.findById(this, R.id.appointment_time);
            // A null or empty schedule hides both pickers. diagnoseTyp and diagnoseTimeId then keep
            // their earlier values.
            if (diagnoseInfo.getScheduleList() == null || diagnoseInfo.getScheduleList().isEmpty()){
                diagnosisTypeLin.setVisibility(View.GONE);
                diagnosisAppointmentTimeLin.setVisibility(View.GONE);
            }else {
                diagnosisTypeLin.setVisibility(View.VISIBLE);
                diagnosisAppointmentTimeLin.setVisibility(View.VISIBLE);
                diagnoseName.setText(diagnoseInfo.getScheduleList().get(0).getDiagnoseName());

                List<DiagnoseInfo.DiagnoseListBean.ListBean> schList = diagnoseInfo.getScheduleList().get(0).getList();
                // listBeans follows the first type's slot list, which may be null or empty; either
                // case keeps the send button disabled.
                listBeans = schList;
                if (schList != null && schList.size() > 0){
                    appointmentTime.setText(schList.get(0).getTimeSlot());
                    diagnoseTimeId = schList.get(0).getTimeId();
                }else {
                    appointmentTime.setText("无排班");
                }
                refreshSubmitButton(this);

                diagnoseTyp = diagnoseInfo.getScheduleList().get(0).getDiagnoseType();

                diagnosisTypeLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDiagnoseView(diagnoseInfo);
                    }
                });

                diagnosisAppointmentTimeLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the index of the chosen type, so the slot popup opens only when
                        // that type has at least one slot.
                        List<DiagnoseInfo.DiagnoseListBean.ListBean> listBeas = diagnoseInfo.getScheduleList().get(selectedAppointTimeIndex).getList();
                        if (listBeas != null && listBeas.size() > 0){
                            showSchedulingView(diagnoseInfo);
                        }
                    }
                });

            }

        }
    }

    /**
     * The type popup is created once and reused; each call gives it the current data and listener
     * before showing it at the bottom of the content view.
     */
    private void showDiagnoseView(DiagnoseInfo diagnoseInfo) {
        if (diagnosePopWindow == null)
            diagnosePopWindow = new DiagnosePopWindow(this);

        diagnosePopWindow.setNewData(diagnoseInfo);
        diagnosePopWindow.setDiagnosePopWindowListener(this);
        diagnosePopWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showSchedulingView(DiagnoseInfo diagnoseInfo) {
        // A new slot popup is created on every call; any index not above 0, such as -1, is passed
        // on as 0.
        diagnoseTimePopWindow = new DiagnoseTimePopWindow(this);
        if (selectedAppointTimeIndex > 0) {
            diagnoseTimePopWindow.setNewData(diagnoseInfo, selectedAppointTimeIndex);
        } else {
            diagnoseTimePopWindow.setNewData(diagnoseInfo , 0);
        }
        diagnoseTimePopWindow.setDiagnoseTimePopWindowListener(this);
        diagnoseTimePopWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDiagnoseItemClick(DiagnoseInfo.DiagnoseListBean diagnoseListBean) {
        diagnoseName.setText(diagnoseListBean.getDiagnoseName());

        diagnoseTyp = diagnoseListBean.getDiagnoseType();

        selectedAppointTimeIndex = diagnoseListBeanList.indexOf(diagnoseListBean);
        List<DiagnoseInfo.DiagnoseListBean.ListBean> schList = diagnoseListBean.getList();
        listBeans = schList;
        if (schList != null && schList.size() > 0) {
            appointmentTime.setText(diagnoseListBean.getList().get(0).getTimeSlot());
            diagnoseTimeId = diagnoseListBean.getList().get(0).getTimeId();
        }else {
            diagnoseTimeId = null;
            appointmentTime.setText("无排班");
        }
        refreshSubmitButton(this);

    }

    @Override
    public void onDiagnoseTimeItemClick(DiagnoseInfo.DiagnoseListBean.ListBean listBean) {
        appointmentTime.setText(listBean.getTimeSlot());
        diagnoseTimeId = listBean.getTimeId();
    }

    /**
     * Returns the description length in characters, or 0 when the field is not in the layout.
     */
    private static int inputtedNum(Activity activity) {
        EditText mEditText = ButterKnife.findById(activity, R.id.ask_content);
        if (mEditText != null) {
            return mEditText.getText().length();
        }

        return 0;
    }

    /**
     * Enabled only when the description is non-empty, a card is chosen, the ID number has exactly
     * 18 characters, the return-visit status is 1 and the chosen type has slots.
     */
    private static void refreshSubmitButton(Activity activity) {
        // Every caller passes this activity or Watcher's context, which is this activity; any
        // other activity would fail this cast.
        SubmitDiseaseActivity form = (SubmitDiseaseActivity) activity;
        TextView submitButton = ButterKnife.findById(activity, com.health.im.R.id.btn_send);

        if (submitButton != null) {
            String describe = inputtedString(activity);
            if (TextUtils.isEmpty(describe)) {
                submitButton.setEnabled(false);
            } else {

                String cardId = patientCardId(activity);
                if (TextUtils.isEmpty(cardId)) {
                    submitButton.setEnabled(false);
                } else {
                    String id = idCard(activity);
                    if (!TextUtils.isEmpty(id)) {
                        if (id.length() != 18) {
                            submitButton.setEnabled(false);
                            return;
                        }
                    } else {
                        submitButton.setEnabled(false);
                        return;
                    }

                    // The return-visit status is checked only after the text, card and ID
                    // conditions have all passed.
                    int returnVisitPatient = returnVisit(form.isPatientReturnVisit);
                    if (returnVisitPatient == 0){
                        submitButton.setEnabled(false);
                    }else {
                        if (form.listBeans == null || form.listBeans.isEmpty()){
                            submitButton.setEnabled(false);
                        }else {
                            submitButton.setEnabled(true);
                        }
                    }
                }
            }
        }

    }

    /**
     * Any value other than 1, for example -1 or 2, gives 0.
     */
    private static int returnVisit(int isPatientReturnVisit) {
        if(isPatientReturnVisit == 1){
            return  1;
        }
        return 0;
    }

    /**
     * Returns null when the field is missing; callers treat null through TextUtils.isEmpty as
     * empty.
     */
    private static String inputtedString(Activity activity) {
        EditText mEditText = ButterKnife.findById(activity, R.id.ask_content);
        if (mEditText != null) {
            return mEditText.getText().toString();
        }

        return null;
    }

    /**
     * Returns the card id stored as a tag by selectedPatientCard; the tag is null until a card
     * with a name has been shown.
     */
    private static String patientCardId(Activity activity) {
        TextView patientName = ButterKnife.findById(activity, R.id.card_info_name);
        if (patientName != null) {
            return (String) patientName.getTag();
        }

        return "";
    }

    /**
     * The read-only ID label takes priority when visible; otherwise the typed value is used, and
     * "" when the views are missing.
     */
    private static String idCard(Activity activity) {
        TextView idCard = ButterKnife.findById(activity, R.id.card_info_id);
        if (idCard != null) {
            if (idCard.getVisibility() == View.VISIBLE) {
                return (String) idCard.getTag();
            } else {
                EditText editText = ButterKnife.findById(activity, R.id.card_info_id_edit);
                if (editText != null)
                    return editText.getText().toString();
            }
        }

        return "";
    }

    /**
     * Returns the typed phone, or "" when the field is missing.
     */
    private static String phoneNumber(Activity activity) {
        EditText phoneNumber = ButterKnife.findById(activity, R.id.card_info_id_edit_phone);
        return phoneNumber != null ? phoneNumber.getText().toString() : "";
    }

    /**
     * Entry point for other screens. msg is optional and, when non-empty, replaces the tips text.
     */
    public static void start (Context context , String doctorGuid , String msg) {
        Intent intent = new Intent(context, SubmitDiseaseActivity.class);
        intent.putExtra(KEY_DOCTOR_GUID, doctorGuid);
        intent.putExtra(KEY_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its pending request before the popups are dismissed.
        presenter.cancelRequest();

        // A popup still showing over a destroyed window would leak it, so each is dismissed first.
        if (diagnosePopWindow != null && diagnosePopWindow.isShowing()){
            diagnosePopWindow.dismiss();
        }
        diagnosePopWindow = null;
        if (diagnoseTimePopWindow != null && diagnoseTimePopWindow.isShowing()){
            diagnoseTimePopWindow.dismiss();
        }
    }

    @Override
    protected void backEvent() {
        String describe = inputtedString(this);
        String patientCardId = patientCardId(this);
        String idCard = idCard(this);
        String phoneNumber = phoneNumber(this);
        List<String> imgList = mRetainFragment.getPictures();
        if (TextUtils.isEmpty(describe)
                && TextUtils.isEmpty(patientCardId)
                && TextUtils.isEmpty(idCard)
                && TextUtils.isEmpty(phoneNumber)
                && (imgList == null || imgList.isEmpty())) {
            super.backEvent();
        } else {
            String dialogMsg = "返回后将清空填写内容.";
            MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                    "提示",
                    dialogMsg,
                    getString(R.string.common_cancel),
                    getString(R.string.ok),
                    null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitDiseaseActivity.super.backEvent();
                }
            }, 0,
                    com.xbcx.library.R.color.text_enable_color);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same emptiness check as the title bar back
        // button.
        backEvent();
    }
}
