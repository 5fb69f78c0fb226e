/*
 * Shows departments in a pull-to-refresh list whose rows colour the current filter text inside
 * each name. The host activity must implement OnDepartmentClickedListener: onCreateView casts it,
 * a pull down calls its updateData, and a tap passes the tapped item to onDepartmentClicked. The
 * host then feeds results back through alertData or clearAll, sets the highlight with
 * setFilterStr, and ends the refresh spinner with onUpdateDataFinished.
 */
package com.health.patient.departmentlist.secondary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtario.patientbase.bean.DepartmentInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldafen.app.MyBaseAdapter;
import com.xinxiang.center.R;

import java.util.List;

/**
 * A list of departments with the filter text coloured in each name; pulling it down asks the host
 * (an OnDepartmentClickedListener) to update the data, a tap hands the department to the host.
 */
public class DepartmentListFragment extends Fragment {

    public interface OnDepartmentClickedListener {
        void onDepartmentClicked(DepartmentInfo data);

        void updateData();
    }

    private OnDepartmentClickedListener mListener;
    private PullToRefreshListView mListView;
    private DepartmentAdapter mAdapter;
    private String mFilterStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the hosting activity does not implement the listener.
        mListener = (OnDepartmentClickedListener) getActivity();
        mListView = new PullToRefreshListView(getActivity());
        mAdapter = new DepartmentAdapter();
        ListView list = mListView.getRefreshableView();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onDepartmentClicked(mAdapter.getItem(position));
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.updateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        return mListView;
    }

    public void clearAll() {
        mAdapter.setDatas(null);
    }

    public void setFilterStr(String filterStr) {
        // Null becomes the empty string so getView can call isEmpty and indexOf on it without a
        // null check; the new text shows as rows are next drawn.
        mFilterStr = filterStr == null ? "" : filterStr;
    }

    public void alertData(List<DepartmentInfo> list) {
        mAdapter.setDatas(list);
    }

    public void onUpdateDataFinished() {
        // The null check covers calls that arrive before onCreateView has built the list, and
        // onRefreshComplete is only called while a refresh is running.
        if (mListView != null && mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * Renders each department as a one-line text row, reusing the recycled view when one is given.
     */
    private class DepartmentAdapter extends MyBaseAdapter<DepartmentInfo> {

        DepartmentAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            String name = getItem(position).getName();
            SpannableString text = new SpannableString(name);
            // An empty filter gives -1 so nothing is coloured; otherwise only the first,
            // case-sensitive match is used, e.g. filter "dio" in "Cardiology" gives start 3 and
            // colours characters 3 to 5 (end 6 is exclusive).
            int start = mFilterStr.isEmpty() ? -1 : name.indexOf(mFilterStr);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary)), start,
                        start + mFilterStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) convertView).setText(text);
            return convertView;
        }
    }
}
