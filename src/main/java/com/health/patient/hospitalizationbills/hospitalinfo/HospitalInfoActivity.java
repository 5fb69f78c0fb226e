/*
 * Shows a patient's hospitalization information as up to three tabs over a ViewPager.
 * setContentView triggers onContentChanged, which reads the number from the intent, wires the tab
 * clicks and asks a HospitalPresenter for the info. onGetHospitalizedInfoFinish then labels the
 * tabs and hides some of them by list size, and builds one fragment per list entry, chosen by its
 * id. Tab taps move the pager, and page changes restyle the tabs through refreshTitleUi. Tab
 * styling is keyed by pager position, while tab text is keyed by list position.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtario.patientbase.MyFragmentPagerAdapter;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class HospitalInfoActivity extends PatientBaseActivity implements HospitalContract.View {
    private static final String TAG = "HospitalInfoActivity";

    @BindView(R.id.system_title)
    SystemTitle systemTitle;

    @BindView(R.id.hospital_report)
    TextView hospitalReport;
    @BindView(R.id.hospital_bill)
    TextView hospitalBill;
    @BindView(R.id.hospital_deposit)
    TextView hospitalDeposit;
    @BindView(R.id.selector_title)
    LinearLayout mSelectorTitleView;
    @BindView(com.health.im.R.id.span_line)
    TextView spanLine;
    @BindView(com.health.im.R.id.viewpager)
    ViewPager mPager;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;


    /**
     * Set in initViewPager; each stays null when no list entry carries its id.
     */
    private QueryInfoByHospitalReportFragment hospitalReportFragment;
    private QueryInfoByHospitalBillFragment hospitalBillFragment;
    private QueryInfoHositalDepositFragment hositalDepositFragment;

    /**
     * Pager positions used by the tab click listeners; refreshTitleUi styles tabs 0, 1 and 2 in
     * this same order.
     */
    private static final int INDEX_HOSPITAL_REPORT = 0;

    private static final int INDEX_HOSPITAL_BILL = 1;
    private static final int INDEX_HOSPITAL_DEPOSIT = 2;

    /**
     * 动画图片偏移量
     */
    private int offset = 0;
    /**
     * 当前页卡编号
     */
    private int currIndex = 0;
    /**
     * 动画图片宽度
     */
    private int bmpW;

    private HospitalContract.Presenter hospitalPresenter;
    private int defaultId = 0;
    /**
     * Starts as the intent's "result" extra; initData then overwrites it with the number of the
     * last entry it handles.
     */
    private String mHospitalizationNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_info_layout);
    }

    /**
     * Activity.setContentView calls this, so it runs during onCreate. The fetch always runs, with
     * a null number if there are no extras.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mHospitalizationNumber = bundle.getString("result");
            // api_result is only logged; nothing else in this class reads it.
            String result = bundle.getString("api_result");
            Logger.d(TAG,"result: "+result);
        }
        initView();
        // The presenter must be created and attached before getHospitalInfo, which calls it.
        hospitalPresenter = new HospitalPresenter(this);
        hospitalPresenter.attachViewToPresenter(this);
        getHospitalInfo();
    }

    public void initTitle() {
        decodeSystemTitle(R.string.dialog_hospitalization_info, backClickListener);
    }

    private void getHospitalInfo() {
        hospitalPresenter.getHospitalizedInfo(true, mHospitalizationNumber);
    }

    /**
     * 初始化头标
     */
    private void initView() {
        hospitalReport.setOnClickListener(new TxListener(INDEX_HOSPITAL_REPORT));
        hospitalBill.setOnClickListener(new TxListener(INDEX_HOSPITAL_BILL));
        hospitalDeposit.setOnClickListener(new TxListener(INDEX_HOSPITAL_DEPOSIT));
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showErrorResponsePrompt(String msg) {
        // A null or empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance(this).showPromptDialog(msg);
        }
    }

    @Override
    public void onGetHospitalizedInfoFinish(HospitalInfo data) {
        //初始化标题
        initData(data);
        //初始化ViewPager
        initViewPager(data.getList());
    }

    public void initData(HospitalInfo data) {

        List<HospitalInfo.ListBean> hospitalInfo = data.getList();
        int size = hospitalInfo.size();
        // Size 1 hides the bill and deposit tabs and their tv1/tv2 views. Size 2 hides only
        // deposit and tv2. Sizes 0 and 3 or more change no visibility.
        if (size == 1) {
            hospitalBill.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            hospitalDeposit.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else if (size == 2) {
            hospitalDeposit.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }

        // Tab text follows list order, not entry id, and entries past index 2 are skipped. For
        // example, with three entries, hospitalReport shows entry 0's name. Each pass overwrites
        // mHospitalizationNumber, so it ends as entry 2's number, or the last entry's number for
        // shorter lists.
        for (int i = 0; i <hospitalInfo.size(); i++) {
            switch (i) {
                case 0:
                    hospitalReport.setText(hospitalInfo.get(0).getName());
                    mHospitalizationNumber =data.getList().get(0).getInPatientNo();
                    break;
                case 1:
                    hospitalBill.setText(hospitalInfo.get(1).getName());
                    mHospitalizationNumber=data.getList().get(1).getInPatientNo();
                    break;
                case 2:
                    hospitalDeposit.setText(hospitalInfo.get(2).getName());
                    mHospitalizationNumber=data.getList().get(2).getInPatientNo();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(List<HospitalInfo.ListBean> list) {

        // Pages are added in list order, one for each entry whose id is 1, 2 or 3; other ids add
        // no page. Integer.parseInt throws NumberFormatException on a non-numeric id.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int id = Integer.parseInt(list.get(i).getId());
            // Each page gets the number of its own entry.
            String number = list.get(i).getInPatientNo();
            // Example: ids [2, 1] make page 0 the bill fragment and page 1 the report fragment,
            // while the tabs take their names from entries 0 and 1.
            switch (id) {
                case 1:
                    Bundle bundleReport = new Bundle();
                    bundleReport.putString("result", number);
                    hospitalReportFragment = (QueryInfoByHospitalReportFragment) QueryInfoByHospitalReportFragment.newInstance(bundleReport);
                    fragmentList.add(hospitalReportFragment);
                    break;
                case 2:
                    Bundle bundleBill = new Bundle();
                    bundleBill.putString("result", number);
                    hospitalBillFragment = (QueryInfoByHospitalBillFragment) QueryInfoByHospitalBillFragment.newInstance(bundleBill);
                    fragmentList.add(hospitalBillFragment);
                    break;
                case 3:
                    Bundle bundleDeposit = new Bundle();
                    bundleDeposit.putString("result", number);
                    hositalDepositFragment = (QueryInfoHositalDepositFragment) QueryInfoHositalDepositFragment.newInstance(bundleDeposit);
                    fragmentList.add(hositalDepositFragment);
                    break;
                default:
                    break;
            }
        }

        // The listener is attached after setCurrentItem(0), so page 0 fires no onPageSelected;
        // refreshTitleUi(0) styles the first tab directly instead.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        refreshTitleUi(0);

    }

    /**
     * 更新
     * 处理各个按钮的画面状况
     */
    private void refreshTitleUi(int index) {
        // The selected tab gets the primary text color and the selected background. The other two
        // get the normal color and a transparent background. Any index outside 0 to 2 is only
        // logged, and the styles stay as they were.
        if (index == 0) {
            hospitalReport.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            hospitalReport.setBackgroundResource(R.drawable.fragment_pager_title_selected);

            hospitalBill.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalBill.setBackgroundResource(com.evtario.appbase.R.color.transparent);

            hospitalDeposit.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalDeposit.setBackgroundResource(com.evtario.appbase.R.color.transparent);


        } else if (index == 1) {
            hospitalReport.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalReport.setBackgroundResource(com.evtario.appbase.R.color.transparent);

            hospitalBill.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            hospitalBill.setBackgroundResource(R.drawable.fragment_pager_title_selected);

            hospitalDeposit.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalDeposit.setBackgroundResource(com.evtario.appbase.R.color.transparent);

        } else if (index == 2) {

            hospitalDeposit.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            hospitalDeposit.setBackgroundResource(R.drawable.fragment_pager_title_selected);

            hospitalReport.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalReport.setBackgroundResource(com.evtario.appbase.R.color.transparent);

            hospitalBill.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            hospitalBill.setBackgroundResource(com.evtario.appbase.R.color.transparent);

        } else {
            Logger.e("have no this current index " + index);
        }
    }


    /**
     * 头标点击监听
     */
    public class TxListener implements View.OnClickListener {
        private final int index;

        public TxListener(int index) {
            this.index = index;
        }


        @Override
        public void onClick(View v) {
            // Only moves the pager; the tabs are restyled by onPageSelected when the page changes.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when initViewPager creates this listener; later changes to offset or bmpW
         * do not reach it.
         */
        private final int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 1偏移偏移量

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * 页面选择监听
         */
        @Override
        public void onPageSelected(int position) {
            // The start point uses currIndex before it is updated on the next line, so the
            // translation runs from the previous page's position to the new one.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True：图片停在动画结束位置
            animation.setDuration(200);
            // Restyles the tabs for the new page, whether it was reached by a swipe or by a tab
            // tap.
            refreshTitleUi(position);

        }

    }
}
