/*
 * A reusable paged search screen; subclasses supply the title, the list adapter and the interactor
 * that fetches data. onCreate builds the Presenter around the interactor and limits the search box
 * length. It connects the pull-to-refresh list to a PagePullListDelegate and starts a first
 * search. Searches from the search button, the reload view and the delegate's paging all go
 * through the Presenter with the current keyword. Results come back through the Presenter.View
 * methods this class implements, which feed the delegate and show or hide a no-result tip that
 * highlights the keyword.
 */
package com.health.doctor.networkhospital.searchbase;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.networkhospital.searchbase.p.Presenter;
import com.evtario.appbase.R;
import com.evtario.appbase.delegate.PagePullListDelegate;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.StringUtil;

import java.util.List;

public abstract class SearchActivity<T extends ItemDataSource> extends BaseActivity implements
        PagePullListDelegate.CallBack<T>,
        Presenter.View<T> {

    private TextView mSearchNoResultView;
    /**
     * Character code of the single quote, used with indexOf to find the quotes around the keyword
     * in the no-result tip.
     */
    private static final int SINGLE_QUOTE = 39;
    private PagePullListDelegate<T> mDelegate;
    private MyBaseAdapter<T> mAdapter;
    private Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_select_klabel_layout);
        // interactor() runs here, before a subclass's own onCreate body, so it must not depend on
        // state the subclass sets there.
        mPresenter = new Presenter<>(this, interactor());

        final EditText editText = ButterKnife.findById(this, R.id.search_ex_edit_text);
        if (editText != null) {
            // setFilters replaces any filters set in the layout with one length limit, 10
            // characters unless editMaxLength is overridden.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength())});
        }

        mSearchNoResultView = ButterKnife.findById(this, R.id.none_tv);
        final PullToRefreshListView listView = ButterKnife.findById(this, R.id.refresh_list);
        final PageNullOrErrorView nullOrErrorView = ButterKnife.findById(this, R.id.page_status_view);
        // Reload restarts from the first page with whatever keyword is currently typed.
        nullOrErrorView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.search(keyWords(), startPageIndex(), pageCount());
            }
        });
        mAdapter = adapter();
        // The adapter is kept in mAdapter as well, so onSearchSuccess can count the rows the
        // delegate has listed.
        mDelegate = new PagePullListDelegate<>(listView, nullOrErrorView, mAdapter, this,
                null, -1, false);
        decodeSystemTitle(titleString(), backClickListener);
        // Loads the first page before anything is typed, with the same " " keyword that keyWords
        // falls back to.
        mPresenter.search(" ", startPageIndex(), pageCount());
    }

    protected abstract MyBaseAdapter<T> adapter();
    protected abstract Presenter.Interactor interactor();
    protected abstract String titleString();

    /** The typed keyword; with none typed, the opening search's " " (everything). */
    private String keyWords() {
        final EditText editText = ButterKnife.findById(this, R.id.search_ex_edit_text);
        return editText != null && editText.length() > 0 ? editText.getText().toString() : " ";
    }

    /**
     * Hides the soft keyboard and drops focus from the search box, then starts a new search from
     * the first page.
     */
    public void doSearch(View view) {
        final EditText editText = ButterKnife.findById(this, R.id.search_ex_edit_text);
        if (editText != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                final IBinder windowToken = editText.getWindowToken();
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            editText.clearFocus();
        }
        // Clearing first keeps the old rows from being mixed with the new keyword's results.
        mDelegate.clear();
        mPresenter.search(keyWords(), startPageIndex(), pageCount());
    }

    public int editMaxLength() {
        return 10;
    }

    /**
     * Pages are numbered from 1; this value is used for every fresh search and for reloads.
     */
    @Override
    public int startPageIndex() {
        return 1;
    }

    @Override
    public int pageCount() {
        return 20;
    }

    @Override
    public void load(int pageIndex, int pageCount) {
        mPresenter.search(keyWords(), pageIndex, pageCount);
    }

    @Override
    public Context context() {
        return this;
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
    public void onSearchSuccess(List<T> list) {
        // The delegate gets every page (an empty one ends the paging); the tip shows only when no
        // rows are listed at all.
        mDelegate.onLoadSuccess(list);
        if (mAdapter.getCount() == 0) {
            mSearchNoResultView.setVisibility(View.VISIBLE);
            // The keyword is wrapped in single quotes so that highlightNoneTips can find it; with
            // nothing typed, the tip shows ' '.
            final String orgStr = getString(R.string.search_none_tips, "'" + keyWords() + "'");
            mSearchNoResultView.setText(highlightNoneTips(keyWords(), orgStr));
        } else {
            mSearchNoResultView.setVisibility(View.GONE);
        }
    }

    private SpannableString highlightNoneTips(String filterStr, String orgStr) {
        SpannableString ss = new SpannableString(orgStr);
        if (StringUtil.isEmpty(filterStr)) {
            return ss;
        }
        // The span covers the text between the first and the last quote; for example, in "No
        // result for 'abc'" the quotes are at 14 and 18, so characters 15 to 17 ("abc") are
        // colored.
        final int start = orgStr.indexOf(SINGLE_QUOTE);
        final int end = orgStr.lastIndexOf(SINGLE_QUOTE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)),
                start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onSearchFailure(String error) {
        // A failure goes only to the delegate; the no-result tip is left as it was.
        mDelegate.onLoadFailure(error);
    }
}
