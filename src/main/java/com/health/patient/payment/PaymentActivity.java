/*
 * Shows the chosen patient's payment records as a paged, pull-to-refresh card list, and lets the
 * user pay, open vouchers or act on prescription hints. Startup asks the registration-card
 * presenter for the default patient. Its result fills mPersonId and mHealthCardId, which every
 * later syncPayments call passes to the payment presenter. Pages arrive in updatePaymentSuccess,
 * are turned into cards, appended to mCardList and the whole list is drawn again; mPage holds the
 * last requested page and is stepped back when a load-more fails. Card actions go through
 * handlePaymentEvent, which either starts PaymentProcessorActivity or fetches prescription hints,
 * whose dialogs can request a refund and patch the stored payment in place.
 */
package com.health.patient.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.patient.IntentUtils;
import com.health.patient.healthcard.create.CreateHealthCardActivity;
import com.health.patient.healthcard.list.SelectHealthCardDialog;
import com.health.patient.hospitalizationbills.DefaultRegistrationCardImpl;
import com.health.patient.hospitalizationbills.DefaultRegistrationCardPresenter;
import com.health.patient.hospitalizationbills.DefaultRegistrationCardView;
import com.health.patient.newpayment.PaymentProcessorManager;
import com.health.patient.newpayment.v.activity.PaymentProcessorActivity;
import com.health.patient.payment.prescriptionhints.PrescriptionHintsContract;
import com.health.patient.payment.prescriptionhints.m.PrescriptionHints;
import com.health.patient.payment.prescriptionhints.p.PrescriptionHintsPresenterImpl;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.health.patient.util.UnifiedResultActivity;
import com.seldavio.utils.JSonUtils;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.Payment;
import com.evtario.patientbase.bean.PaymentModel;
import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectPersonEvent;
import com.xinxiang.center.R;
import com.seldafen.event.PaySuccessEventForPayment;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.Utils;
import com.seldafen.widget.MyDialogFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters: the payment list, the prescription hints, and the default
 * registration card that chooses which patient's payments are loaded.
 */
public class PaymentActivity extends PatientBaseActivity implements PaymentView
        , PrescriptionHintsContract.PrescriptionHintsView
        , DefaultRegistrationCardView{

    private static final String TAG = PaymentActivity.class.getSimpleName();

    /**
     * Page numbers start at 0. A request for page 0 replaces the list, and any higher page appends
     * to it.
     */
    private static final int DEFAULT_PAGE_NO = 0;
    /**
     * Each page asks for 20 payments. A page that returns fewer than 20 is treated as the last one
     * and turns pull-up loading off.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * The type value sent with every payment-list request made by this screen.
     */
    protected static final int PAYMENTS_TYPE = 0;

    private MaterialListView mListView;
    protected PullToRefreshMaterialListView mPullListView;
    private FrameLayout mNoPaymentLayout;
    private ImageView mPaymentLogoImageView;
    private TextView mPaymentErrorTextView;
    private FrameLayout mPaymentLayout;
    private FrameLayout mPaymentRootView;

    private ViewAction mPaymentAction;
    private ViewAction mPaymentActionWithVoucher;

    // no effect for PaymentActivity
    private boolean mResumeAble = true;

    private PageNullOrErrorView mPageNullOrErrorView;

    /**
     * The page last requested. Pull-down, resume, a patient switch and a card switch reset it to
     * 0, and loadMorePayments increments it before sending the request.
     */
    protected int mPage = 0;
    protected final int mPageNum = DEFAULT_PAGE_SIZE;
    protected PaymentPresenter mPaymentPresenter;
    private PrescriptionHintsContract.PrescriptionHintsPresenter mPrescriptionHintsPresenter;
    /**
     * Set by loadMorePayments to subApplicationPage, so that callFailLoadMethod can undo the page
     * increment. It is never cleared after being set.
     */
    protected Method failCallMethod;
    /**
     * The payment whose card action was clicked last. The hints and refund callbacks read it after
     * their network results come back.
     */
    private Payment mPayment;
    /**
     * Payments in display order. Each payment adds two or three cards, so an index here does not
     * match an index in mCardList.
     */
    private final List<Payment> mPaymentList = new ArrayList<>();
    /**
     * Every card shown so far, across all loaded pages. refreshList redraws the adapter from this
     * list.
     */
    protected final List<Card> mCardList = new ArrayList<>();

    /**
     * Decoded from the server's flag in updatePaymentSuccess. It decides whether the list or the
     * empty layout is shown.
     */
    protected PaymentStatus mPaymentStatus;

    private Dialog mRefundPrescriptionHintsDailog;
    private Dialog mPrescriptionHintsDailog;

    private TextView patientName; // 就诊人姓名
    private TextView switchRegistrationPeopleTv; // 切换就诊人
    private FrameLayout switchRegistrationPeopleLl;
    private DefaultRegistrationCardPresenter mDefaultRegistrationCardPresenter;
    private FrameLayout payment_status_ll; // 没有就诊人
    /**
     * The position of each constant matters: the server flag minus one picks the constant, so flag
     * 1 gives NORMAL, 3 gives UNBINGCARD and 5 gives DEFAULT.
     */
    public enum PaymentStatus {
        NORMAL, UNRECORD, UNBINGCARD, UNPATIENT, DEFAULT
    }
    private SelectHealthCardDialog selectHealthCardDialog;

    /**
     * The ids of the patient and health card whose payments are shown. Both stay null until a
     * default registration card or a selection supplies them, and every syncPayments call sends
     * them.
     */
    private String mPersonId;
    private String mHealthCardId;

    /**
     * Views are bound before the presenters are created, and the first payment request is not sent
     * here. It waits for the default registration card result, because that result supplies the
     * patient ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        selectHealthCardDialog = new SelectHealthCardDialog(this);

        mPage = DEFAULT_PAGE_NO;

        initTitle();
        initView();

        mPaymentPresenter = new PaymentPresenterImpl(this, this);
        mPrescriptionHintsPresenter = new PrescriptionHintsPresenterImpl(this, this);
        mDefaultRegistrationCardPresenter = new DefaultRegistrationCardImpl(this, this);

        if(mDefaultRegistrationCardPresenter != null){
            mDefaultRegistrationCardPresenter.getDefaultRegistrationCard();
        }
    }

    /**
     * Uses the base class's back listener, so the title's back button ends up in backEvent and
     * then in onBackPressed.
     */
    protected void initTitle() {
        decodeSystemTitle(R.string.payment_title, backClickListener);
    }

    /**
     * Binds the views and wires the pull listeners and the two card actions. It also runs again
     * when the patient changes; that resets the pull mode to pull-down only until the next page's
     * size sets it again.
     */
    private void initView() {
        payment_status_ll = findViewById(R.id.payment_status_ll);
        switchRegistrationPeopleLl = findViewById(R.id.switch_registration_people_ll);
        patientName = findViewById(com.health.im.R.id.patient_name);
        switchRegistrationPeopleTv = findViewById(R.id.switch_registration_people_tv);
        mPaymentRootView = findViewById(com.health.im.R.id.payment);
        mPaymentLayout = findViewById(R.id.payment_fl);
        mPageNullOrErrorView = findViewById(com.seldafen.R.id.page_status_view);
        mPullListView = findViewById(R.id.payment_list);
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull-down goes back to page 0 so the result replaces the list. Pull-up is only possible
        // once dealPullable has switched the mode to BOTH.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPage = DEFAULT_PAGE_NO;
                syncPayments(PAYMENTS_TYPE, mPage, mPageNum,mHealthCardId,mPersonId,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMorePayments();
            }
        });
        mListView = (MaterialListView) mPullListView.getRefreshableView();

        mNoPaymentLayout = findViewById(R.id.no_payment_fl);
        mPaymentLogoImageView = findViewById(R.id.payment_logo);
        mPaymentErrorTextView = findViewById(R.id.no_payment_error);

        // Attached only to cards built by buildPaymentItemBottomCard, so the cast to
        // PaymentActionCardProvider matches the provider those cards are given.
        mPaymentAction = new ViewAction(this);
        mPaymentAction.setListener(new OnActionClickListener() {
            @Override
            public void onActionClicked(View view, Card card) {
                PaymentActionCardProvider cardProvider = (PaymentActionCardProvider) card.getProvider();
                Payment payment = cardProvider.getPayment();
                if (null == payment) {
                    Logger.w("payment is null");
                    return;
                }
                handlePaymentEvent(payment);
            }
        });

        // Attached only to voucher cards. It opens the voucher page with the payment's action URL,
        // and does nothing if the payment or its URL is null.
        mPaymentActionWithVoucher = new ViewAction(this);
        mPaymentActionWithVoucher.setListener(new OnActionClickListener() {
            @Override
            public void onActionClicked(View view, Card card) {
                PaymentActionWithVoucherCardProvider cardProvider = (PaymentActionWithVoucherCardProvider) card.getProvider();
                Payment payment = cardProvider.getPayment();
                if (null == payment) {
                    Logger.w("payment is null");
                    return;
                }

                String actionUrl = payment.getAction();
                if (null == actionUrl) {
                    Logger.w("payment action is null");
                    return;
                }
                IntentUtils.gotoPaymentVoucherActivity(PaymentActivity.this, actionUrl);
            }
        });
    }

    /**
     * Maps the presenters' progress callbacks onto the base class's loading view.
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * The hints response is tied to the payment clicked last. A status of 11 asks for a refund
     * confirmation; every other status that requested hints gets a plain notice.
     */
    @Override
    public void getPrescriptionHintsSuccess(PrescriptionHints phs) {
        if (mPayment == null) {
            return;
        }

        if (mPayment.getPayaction_status() == 11) {
            showRefundPrescriptionHintsDailog(phs);
        } else {
            showPrescriptionHintsDailog(phs);
        }
    }

    @Override
    public void getPrescriptionHintsFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * After a confirmed refund, the new status from the server is written into the stored payment
     * before the result text is shown.
     */
    @Override
    public void refundPrescriptionSuccess(PrescriptionHints phs) {
        updatePaymentList(phs);
        ToastUtil.getInstance(this).makeText(phs.getResult_txt());
    }

    @Override
    public void refundPrescriptionFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * Reloads page 0 on each return to the screen, but only after a first load has produced cards.
     * Before that, the default-card callback sends the first request. Progress is shown here,
     * unlike pull-down.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectHealthCardDialog.onResume();
        if (!mCardList.isEmpty()) {
            mPage = DEFAULT_PAGE_NO;
            syncPayments(PAYMENTS_TYPE, mPage, mPageNum, mHealthCardId, mPersonId, true);
        }
    }

    public void doNextStep(View view) {
    }

    /**
     * Every list request goes through this method, so the ids used are whatever the fields hold at
     * call time.
     */
    protected void syncPayments(int type, int pageIndex, int pageSize,String heath_card_id,String personId, boolean showProgress) {
        mPaymentPresenter.getPaymentListV2(type, pageIndex, pageSize, heath_card_id, personId, showProgress);
    }

    @Override
    public void updatePaymentSuccess(String json) {
        mPullListView.onRefreshComplete();
        // Only the "data" object of the response is decoded into a PaymentModel.
        JSONObject dataObject = JSONObject.parseObject(json).getJSONObject("data");
        PaymentModel paymentModel = dataObject == null ? null : JSonUtils.parseObjectWithoutException(dataObject.toJSONString(), PaymentModel.class);
        // A missing or unparseable payload leaves the status and the list unchanged.
        if (null == paymentModel) {
            return;
        }

        // The flag must be between 1 and 5. For example, flag 1 selects NORMAL and shows the list,
        // while flags 2 to 4 show the no-record layout.
        mPaymentStatus = PaymentStatus.values()[paymentModel.getFlag()-1];
        switch (mPaymentStatus) {
            case NORMAL:
                refreshWithPaymentList(paymentModel.getArray());
                break;
            case UNRECORD:
            case UNBINGCARD:
            case UNPATIENT:
                showNoPaymentData();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the no-record layout in place of the list. It leaves mCardList and mPaymentList as
     * they were.
     */
    protected void showNoPaymentData() {
        mPaymentLayout.setVisibility(View.INVISIBLE);
        mNoPaymentLayout.setVisibility(View.VISIBLE);
        mPaymentLogoImageView.setBackgroundResource(com.health.im.R.drawable.no_msg);
        mPaymentErrorTextView.setText(R.string.my_bill_prompt_no_record);
    }

    protected void hideNoPayment() {
        mPaymentLayout.setVisibility(View.VISIBLE);
        mNoPaymentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the stored payments, the cards and the adapter only for page 0. Later pages are
     * appended to what is already shown.
     */
    protected void dealDefaultPage() {
        if (mPage == DEFAULT_PAGE_NO) {
            mCardList.clear();
            mPaymentList.clear();
            mListView.getAdapter().clearAll();
        }
    }

    /**
     * For example, with a page size of 20, a page of 20 payments sets BOTH so pull-up can fetch
     * the next page, and a page of 13 allows pull-down only.
     */
    protected void dealPullable(int sizeCurrentPage) {
        if (sizeCurrentPage < mPageNum) {
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void refreshWithPaymentList(List<Payment> paymentList) {
        hideNoPayment();
        List<Card> cardList = new ArrayList<>();
        // A null list leaves the cards and the pull mode untouched. A first page replaces the
        // cards shown, also when it is empty.
        if (null != paymentList) {
            dealDefaultPage();
            if (!paymentList.isEmpty()) {
                mPaymentList.addAll(paymentList);
                // Each payment becomes a header card with its detail lines, an optional voucher
                // card, and a bottom action card. So 20 payments give 40 to 60 cards.
                for (Payment payment : paymentList) {

                    cardList.add(buildPaymentItemHeaderCard(payment.getDetail_array()));

                    // A voucher card is added only when the action status is 1 and there is
                    // voucher text to show.
                    if (1 == payment.getPayaction_status()
                            && !TextUtils.isEmpty(payment.getPayment_text())) {
                        // 显示凭证
                        cardList.add(buildPaymentItemVoucherCard(payment));
                    }

                    cardList.add(buildPaymentItemBottomCard(payment));
                }
            }
            dealPullable(paymentList.size());
        }

        mCardList.addAll(cardList);
        hideOther();
        refreshList();
    }

    /**
     * The empty-data page is shown only when page 0 produced no cards. An empty later page leaves
     * the cards already loaded on screen.
     */
    protected void hideOther() {
        if (mPage == DEFAULT_PAGE_NO && mCardList.isEmpty()) {
            mPaymentRootView.setVisibility(View.GONE);
            PageNullOrErrorView.showResponseNullDataView(
                    mPageNullOrErrorView, getString(R.string.payment_no_payments));
        } else {
            PageNullOrErrorView.hide(mPageNullOrErrorView, mPaymentRootView);
        }
    }

    /**
     * Redraws the whole adapter from mCardList on every page, not just the new cards. Only a
     * page-0 load scrolls back to the top.
     */
    protected void refreshList() {
        mListView.getAdapter().clearAll();
        mListView.getAdapter().addAll(mCardList);
        if (mPage == DEFAULT_PAGE_NO) {
            // 让列表每次都定位到第一个
            mListView.scrollToPosition(0);
        }
    }

    /**
     * The page is incremented before the request is sent. If the request fails, the method stored
     * here is invoked and brings mPage back, so the next pull-up asks for the same page again.
     */
    private void loadMorePayments() {
        ++mPage;
        Logger.d(TAG, "mPage: " + mPage);
        try {
            // Passing a null parameter-type array looks up the method that takes no arguments.
            failCallMethod = PaymentActivity.class.getDeclaredMethod("subApplicationPage", (Class<?>[]) null);
        } catch (Exception e) {
            Logger.e(e);
        }
        syncPayments(PAYMENTS_TYPE, mPage, mPageNum, mHealthCardId,mPersonId,false);
    }

    /**
     * Clamping at 0 keeps a page-0 failure from leaving mPage at -1, since failCallMethod stays
     * set after the first load-more.
     */
    protected void subApplicationPage() {
        --mPage;
        if (mPage < 0) mPage = 0;
    }

    /**
     * Does nothing until loadMorePayments has run once. After that, every failure calls
     * subApplicationPage through reflection, and lookup or invoke errors are only logged.
     */
    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception ne) {
            Logger.e(ne);
        }
    }

    @Override
    public void updatePaymentFail(int type, String error) {
        // Failure changes the screen only when nothing is shown yet: a toast if the network is up,
        // otherwise the no-internet page. Every failure steps a load-more's page back and stops the
        // spinner.
        if (mPage == DEFAULT_PAGE_NO && mCardList.isEmpty()) {
            if (Utils.isNetworkAvailable(this)) {
                Toast.makeText(PaymentActivity.this, error, Toast.LENGTH_SHORT).show();
            } else {
                mPaymentRootView.setVisibility(View.GONE);
                PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
            }
        }
        callFailLoadMethod();
        mPullListView.onRefreshComplete();
    }

    /**
     * A reload event fetches the current page again. A selected person with a non-empty id becomes
     * the shown patient and page 0 is reloaded; mHealthCardId keeps its earlier value. Any other
     * event goes to the base class.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof PageStatusReloadEvent) {
            syncPayments(PAYMENTS_TYPE, mPage, mPageNum, mHealthCardId,mPersonId,false);
        }else if (event instanceof PaySuccessEventForPayment) {
            mResumeAble = true;
        }else if(event instanceof SelectPersonEvent){
            Person person = ((SelectPersonEvent)event).mPerson;
            if(!TextUtils.isEmpty(person.getId())){
                initView();
                mPersonId = person.getId();
                mPage = DEFAULT_PAGE_NO;
                payment_status_ll.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(person.getPatient_name())){
                    patientName.setText(person.getPatient_name());
                }
                showPerson();
                syncPayments(PAYMENTS_TYPE, mPage, mPageNum, mHealthCardId,mPersonId,false);
            }
        } else {
            super.onEventMainThread(event);
        }
    }

    /**
     * Dismisses both hint dialogs after the base class has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAllDialog();
    }

    /**
     * Stores the payment for the later hints callbacks. Status 0 starts payment; statuses 11, 21,
     * 31 and 51 fetch hints for the order; any other status does nothing.
     */
    private void handlePaymentEvent(Payment payment) {
        mPayment = payment;
        int action = mPayment.getPayaction_status();

        if (action == 0) {
            // 支付/缴费
            payment(payment);
        }

        boolean isHintsShow = (21 == action
                || 31 == action
                || 51 == action
                || 11 == action);
        if (isHintsShow) {
            mPrescriptionHintsPresenter.getPrescriptionHints(mPayment.getOrder_id());
        }
    }

    private void payment(Payment payment) {
        // 支付/缴费
        startPayActivity(mContext, payment.getDeal_src(), payment.getOrder_id(), payment.getCost(), payment.getCard_id());
    }

    /**
     * Public and static so that callers without an instance can open the payment processor. It
     * always selects the PING processor type and passes the order details as string extras under
     * these keys.
     */
    public static void startPayActivity(Context context, String dealSrc,
                                        String orderId, String cost, String cardId) {
        Intent intent = new Intent(context, PaymentProcessorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("with_order_id", true);
        bundle.putInt("payment_processor_type", PaymentProcessorManager.PaymentProcessorType.PING.ordinal());
        bundle.putString("deal_src", dealSrc);
        bundle.putString("order_id", orderId);
        bundle.putString("cost", cost);
        bundle.putString("card_id", cardId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Writes the hint's status and status text into the stored payment equal to mPayment, then
     * asks the adapter to redraw. It does nothing when either is null or the payment is no longer
     * in the list.
     */
    private void updatePaymentList(PrescriptionHints phs) {
        if (null == phs || null == mPayment) {
            Logger.w("phs is null or mPayment is null");
            return;
        }

        int status = phs.getPayaction_status();
        String text = phs.getPayment_status_text();
        if (mPaymentList.contains(mPayment)) {
            int index = mPaymentList.indexOf(mPayment);
            if (index != -1) {
                mPaymentList.get(index).setPayaction_status(status);
                mPaymentList.get(index).setPayment_status_text(text);
            }
            mListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Cancel only closes the dialog. Confirm closes it and asks for a refund of the last clicked
     * payment's order; the result comes back to refundPrescriptionSuccess or
     * refundPrescriptionFailure.
     */
    private void showRefundPrescriptionHintsDailog(PrescriptionHints phs) {
        String hints = phs.getResult_txt();
        mRefundPrescriptionHintsDailog = MyDialogFactory.getDialogFactory().showCommonDialog(this,
                hints, getString(R.string.common_cancel), getString(com.health.im.R.string.label_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRefundPrescriptionHintsDailog != null) {
                            mRefundPrescriptionHintsDailog.dismiss();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRefundPrescriptionHintsDailog != null) {
                            mRefundPrescriptionHintsDailog.dismiss();
                        }
                        mPrescriptionHintsPresenter.refundPrescription(mPayment.getOrder_id());
                    }
                });
        mRefundPrescriptionHintsDailog.show();
    }

    /**
     * Only a confirm action is wired. Pressing it applies the hint's status to the stored payment
     * before closing the dialog.
     */
    private void showPrescriptionHintsDailog(final PrescriptionHints phs) {
        String hints = phs.getResult_txt();
        mPrescriptionHintsDailog = MyDialogFactory.getDialogFactory().showCommonDialog(this,
                hints, "", getString(com.health.im.R.string.label_ok),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updatePaymentList(phs);
                        if (mPrescriptionHintsDailog != null) {
                            mPrescriptionHintsDailog.dismiss();
                        }
                    }
                });
        mPrescriptionHintsDailog.show();
    }

    /**
     * Dismisses both dialogs and clears the references, so the activity holds no open dialog after
     * destruction.
     */
    private void dismissAllDialog() {
        if (mPrescriptionHintsDailog != null) {
            mPrescriptionHintsDailog.dismiss();
            mPrescriptionHintsDailog = null;
        }

        if (mRefundPrescriptionHintsDailog != null) {
            mRefundPrescriptionHintsDailog.dismiss();
            mRefundPrescriptionHintsDailog = null;
        }
    }

    private Card buildPaymentItemHeaderCard(List<String> detail_array) {
        Card card = initPaymentItemHeaderCard();
        setPaymentItemHeader((ListCardProvider) card.getProvider(), detail_array);
        return card;
    }

    /**
     * Each header card gets its own PaymentAdapter, which setPaymentItemHeader later fills with
     * the payment's detail lines.
     */
    private Card initPaymentItemHeaderCard() {
        PaymentAdapter paymentItemHeaderCardAdapter = new PaymentAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_pay_deposit_item).setAdapter(paymentItemHeaderCardAdapter);
        return listCardProvider.endConfig().build();
    }

    private void setPaymentItemHeader(@NonNull ListCardProvider listCardProvider,
                                      @NonNull List<String> detail_array) {
        ((PaymentAdapter) listCardProvider.getAdapter()).alertData(detail_array);
    }

    /**
     * The tag and the PaymentActionWithVoucherCardProvider must go together, because the voucher
     * action casts the card's provider to that type.
     */
    private Card buildPaymentItemVoucherCard(Payment payment) {
        return new Card.Builder(this).setTag("PAYMENT_ITEM_BOTTOM_WITH_VOUCHER_CARD")
                .withProvider(new PaymentActionWithVoucherCardProvider())
                .setLayout(R.layout.activity_payment_item_bottom_with_voucher)
                .addAction(R.id.voucher_panel, mPaymentActionWithVoucher)
                .setPayment(payment).endConfig().build();
    }

    // 支付 / 发票
    private Card buildPaymentItemBottomCard(Payment payment) {
        // Clicks on the function view go to mPaymentAction, which casts the provider to
        // PaymentActionCardProvider.
        return new Card.Builder(this).setTag("PAYMENT_ITEM_BOTTOM_CARD")
                .withProvider(new PaymentActionCardProvider())
                .setLayout(R.layout.activity_payment_item_bottom)
                .addAction(R.id.function, mPaymentAction)
                .setPayment(payment).endConfig().build();
    }

    @Override
    public void refreshDefaultRegistrationCardSuccess(String result) {
        getRegistrationCard(result);
    }

    /**
     * A non-empty "data" object supplies the patient ids and name and sends the first page
     * request. If the object cannot be decoded, nothing else happens. A missing or empty object
     * hides both payment layouts and shows the no-patient panel, whose button opens add-patient.
     */
    public void getRegistrationCard(String result){
        JSONObject dataObject = JSONObject.parseObject(result).getJSONObject("data");
        if(dataObject != null && dataObject.size() > 0){
            payment_status_ll.setVisibility(View.GONE);
            RegistrationCard registrationCard = JSonUtils.parseObjectWithoutException(dataObject.toJSONString(),
                    RegistrationCard.class);
            if(registrationCard != null){
                mPersonId = registrationCard.getPerson_id();
                mHealthCardId = registrationCard.getHealth_card_id();
                switchRegistrationPeopleLl.setVisibility(View.VISIBLE);
                patientName.setText(registrationCard.getName());
                syncPayments(PAYMENTS_TYPE,mPage,mPageNum,mHealthCardId,mPersonId,false);
                showPerson();
            }
        }else{
            mPaymentLayout.setVisibility(View.GONE);
            mNoPaymentLayout.setVisibility(View.GONE);
            switchRegistrationPeopleLl.setVisibility(View.GONE);
            payment_status_ll.setVisibility(View.VISIBLE);
            TextView status_button = findViewById(R.id.status_button);
            status_button.setOnClickListener(addRegistrationListener);
        }
    }

    /**
     * Sets a new click listener on the switch button each time it is called. In health-card mode,
     * the chosen card sets both ids, resets to page 0 and reloads; otherwise it only opens
     * RegistrationPeopleActivity.
     */
    private void showPerson(){
        switchRegistrationPeopleLl.setVisibility(View.VISIBLE);
        switchRegistrationPeopleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(HttpRequestUtil.useHealthCard()){
                    selectHealthCardDialog.show(new SelectHealthCardDialog.CallBack() {
                        @Override
                        public void callBack(RegistrationCard card) {
                            initView();
                            mHealthCardId = card.getHealth_card_id();
                            mPersonId = card.getPerson_id();
                            mPage = DEFAULT_PAGE_NO;
                            if(!TextUtils.isEmpty(card.getName())){
                                patientName.setText(card.getName());
                            }
                            syncPayments(PAYMENTS_TYPE, mPage, mPageNum, mHealthCardId,mPersonId,false);
                        }
                    }, new SelectHealthCardDialog.Loading() {
                        @Override
                        public void show() {
                            showLoadingView();
                        }

                        @Override
                        public void hide() {
                            dismissLoadingView();
                        }
                    });
                }else{
                    Bundle bd = new Bundle();
                    bd.putString("from_type", "selectvisittype");
                    bd.putBoolean("is_start_from_appoint", true);
                    bd.putInt("type", 4);
                    startActivityBase(RegistrationPeopleActivity.class, bd);
                }
            }
        });
    }

    private void addRegistrationPeople(){
        Bundle bd = new Bundle();
        bd.putInt("type", 4);
        startActivityBase(RegistrationPeopleActivity.class, bd);
    }

    /**
     * In health-card mode a new health card is created; otherwise the patient list is opened to
     * add a patient.
     */
    private final View.OnClickListener addRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(HttpRequestUtil.useHealthCard()){
                CreateHealthCardActivity.start(PaymentActivity.this);
            }else{
                addRegistrationPeople();
            }
        }
    };

    /**
     * A failure only shows a toast, so no payment request is sent until a patient is chosen some
     * other way.
     */
    @Override
    public void refreshDefaultRegistrationCardFailure(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    /**
     * When the screen was opened from UnifiedResultActivity, back goes to the main activity
     * instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (UnifiedResultActivity.isFromUnifiedResultActivity(this)) {
            UnifiedResultActivity.back2MainActivity(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the title's back button through onBackPressed, so it makes the same
     * UnifiedResultActivity check.
     */
    @Override
    protected void backEvent(){
        onBackPressed();
    }
}
