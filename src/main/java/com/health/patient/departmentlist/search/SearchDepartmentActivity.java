/*
 * Searches departments by keyword as the user types and shows the matches in a
 * DepartmentListFragment placed in the content frame. The search type in the intent extras selects
 * a presenter. Each text change calls searchDepartment, which allows one request at a time through
 * inRequesting. The answer comes back through refreshUI, which searches again if the input changed
 * meanwhile, or else shows the list or an empty-result message. Department clicks go to the
 * presenter, and gotoDepartmentDetailActivity opens the detail screen that matches the search
 * type.
 */
package com.health.patient.departmentlist.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.health.patient.IntentUtils;
import com.health.patient.departmentlist.detail.DepartmentDetailActivity;
import com.health.patient.departmentlist.secondary.DepartmentListFragment;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.DepartmentInfo;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.ExEditText;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 通过关键词过滤科室名称
 */
public class SearchDepartmentActivity extends PatientBaseActivity
        implements SearchDepartmentContract.SearchDepartmentView
        , DepartmentListFragment.OnDepartmentClickedListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * highlightNoneTips uses this to find the quotes that refreshUI puts around the keyword in the
     * empty-result text.
     */
    private static final int SINGLE_QUOTE = 39; // "'"的编码

    public static final String INTENT_PARAMS_SEARCH_TYPE = "searchType";
    public static final int TYPE_SEARCH_SPECIAL_DEPARTMENT = 1;
    public static final int TYPE_SEARCH_WAITING_QUEUE_DEPARTMENT = 2; // 患者端候诊队列-搜索科室

    private DepartmentListFragment mFragment;

    @BindView(R.id.search_ex_edit_text)
    ExEditText mSearchInputView;
    @BindView(R.id.content)
    FrameLayout mContentView;
    @BindView(R.id.none_tv)
    TextView mNoneTv;

    protected Method failCallMethod;

    private SearchDepartmentContract.SearchDepartmentPresenter mPresenter;
    private int mType;
    /**
     * Keyword of the last request sent; refreshUI compares it with the current input to catch
     * typing that happened while a request was running.
     */
    private String mOldKeyWord;

    /**
     * True from sending a request until refreshUI or setHttpException runs; while it is set,
     * searchDepartment drops new keywords. SearchLock guards it.
     */
    private boolean inRequesting;
    private final Object SearchLock = new Object();

    public SearchDepartmentActivity() {
        inRequesting = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_department);

    }

    /**
     * Runs once setContentView has installed the layout, so the fragment, the text watcher and the
     * presenter are set up only after the content views exist.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        initView();
        initData();
    }

    private void initView() {
        mFragment = new DepartmentListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content , mFragment);
        transaction.commit();

        mSearchInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of only spaces still has length, so it is searched as an empty keyword
                // after trimming. A truly empty field clears the list and hides the empty-result
                // text without sending a request.
                if (s.length() > 0) {
                    searchDepartment(s.toString().trim());
                } else {
                    mNoneTv.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                    if (mFragment != null) {
                        mFragment.clearAll();
                    }
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or with a type that getPresenter does not know, the activity finishes
        // because there is no presenter to search with.
        if (null == bundle) {
            Logger.d(TAG, "There must be the type of search");
            finish();
        } else {
            mType = bundle.getInt(INTENT_PARAMS_SEARCH_TYPE);
            mPresenter = getPresenter(mType);
            if (null == mPresenter) {
                finish();
            }
        }
    }

    private SearchDepartmentContract.SearchDepartmentPresenter getPresenter(int type) {
        SearchDepartmentContract.SearchDepartmentPresenter presenter = null;
        if (TYPE_SEARCH_SPECIAL_DEPARTMENT == type) {
            presenter = new SearchSpecialDepartmentPresenterImpl(this, this);
        } else if (TYPE_SEARCH_WAITING_QUEUE_DEPARTMENT == type) {
            presenter = new SearchWaitingQueueDepartmentPresenterImpl(this, this);
        } else {
            Logger.d(TAG, "Unknown type! type=" + type);
        }
        return presenter;
    }

    @Override
    public void gotoDepartmentDetailActivity(DepartmentInfo departmentInfo) {
        if (isSearchSpecialDepartment()) {
            gotoSpecialDepartmentDetailActivity(departmentInfo);
        } else if (isSearchWaitingQueueDepartment()) {
            gotoWaitingQueueDetailActivity(departmentInfo);
        }
    }

    private void gotoSpecialDepartmentDetailActivity(DepartmentInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("deptId", String.valueOf(data.getId()));
        bundle.putString("deptName", data.getName());
        startActivityBase(DepartmentDetailActivity.class, bundle);
    }

    private void gotoWaitingQueueDetailActivity(DepartmentInfo data) {
        IntentUtils.gotoWaitingQueueDetailActivity(this,
                String.valueOf(data.getId()), data.getName(), data.getHis_doctor_id());
    }

    @Override
    public void showErrorResponsePrompt(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void refreshUI(List<DepartmentInfo> data) {
        synchronized (SearchLock) {
            // Cleared first so that the follow-up search below is not dropped by the inRequesting
            // check.
            inRequesting = false;
        }

        String newInputText = mSearchInputView.getText().toString().trim();
        // If the user kept typing while this request ran, its results are stale. A request for
        // "eye" answered while the field shows "eyes" starts a new search for "eyes", and this
        // data is not shown.
        if (newInputText.length() > 0 && !newInputText.equals(mOldKeyWord)) {
            searchDepartment(newInputText);
        } else {
            if (StringUtil.isEmpty(newInputText)) {
                mFragment.clearAll();
                mNoneTv.setVisibility(View.GONE);
            } else {
                mFragment.setFilterStr(newInputText);
                mFragment.alertData(data);

                if (data.isEmpty()) {
                    mNoneTv.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    // The keyword is wrapped in single quotes so highlightNoneTips can find it
                    // inside the formatted message.
                    String orgStr = getString(R.string.search_none_tips, "'" + newInputText + "'");
                    mNoneTv.setText(highlightNoneTips(newInputText, orgStr));
                } else {
                    mNoneTv.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setHttpException() {
        // Only the request flag is reset; the list keeps its last content, and the next text
        // change can search again.
        synchronized (SearchLock) {
            inRequesting = false;
        }
    }

    @Override
    public void onUpdateDataFinished() {
        mFragment.onUpdateDataFinished();
    }

    private void searchDepartment(String keyWord) {
        synchronized (SearchLock) {
            // A request is already running. This keyword is not queued, but refreshUI compares
            // mOldKeyWord with the input and searches again if they differ.
            if (inRequesting) {
                return;
            }
        }

        synchronized (SearchLock) {
            inRequesting = true;
        }
        mOldKeyWord = keyWord;
        mPresenter.searchDepartment(keyWord);
    }

    private SpannableString highlightNoneTips(String filterStr, String orgStr) {
        SpannableString ss = new SpannableString(orgStr);
        if (!StringUtil.isEmpty(filterStr)) {
            // The colour span runs from just after the first quote to just before the last one.
            // For "no 'ab' found", indexOf gives 3 and lastIndexOf gives 6, so indexes 4 to 5,
            // "ab", are coloured.
            int start = orgStr.indexOf(SINGLE_QUOTE);
            int end = orgStr.lastIndexOf(SINGLE_QUOTE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary)),
                    start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @OnClick(R.id.search_cancel)
    public void onCancelBtnClick() {
        finish();
    }

    @Override
    public void onDepartmentClicked(DepartmentInfo data) {
        mPresenter.handleDepartmentClickedEvent(data);
    }

    @Override
    public void updateData() {
        // Sends the current trimmed input again, under the same one-request-at-a-time rule.
        searchDepartment(mSearchInputView.getText().toString().trim());
    }

    private boolean isSearchSpecialDepartment() {
        return TYPE_SEARCH_SPECIAL_DEPARTMENT == mType;
    }

    private boolean isSearchWaitingQueueDepartment() {
        return TYPE_SEARCH_WAITING_QUEUE_DEPARTMENT == mType;
    }
}
