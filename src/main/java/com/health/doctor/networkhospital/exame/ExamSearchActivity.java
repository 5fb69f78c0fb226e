/*
 * Search screen for either check items or exam items, set by the intent that opens it. searchCheck
 * and searchExam start it for a result with a type extra ("1" or "2") and a caller id. getType
 * then chooses the title, is passed to TrueInteractor, and decides which WriteExamsActivity entry
 * a tapped result opens. A tap forwards the id and the item's raw JSON string and then finishes
 * this screen. pageCount and editMaxLength supply 30 and 50 to the base search screen.
 */
package com.health.doctor.networkhospital.exame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.networkhospital.exame.p.TrueInteractor;
import com.health.doctor.networkhospital.searchbase.SearchActivity;
import com.health.doctor.networkhospital.searchbase.SearchAdapter;
import com.health.doctor.networkhospital.searchbase.p.Presenter;
import com.telrinia.exams.writeExam.WriteExamsActivity;
import com.evtario.appbase.R;
import com.seldafen.app.BaseAdapter;
import com.seldafen.app.MyBaseAdapter;

public class ExamSearchActivity extends SearchActivity<ExamSearchResultItem> {
    /**
     * These request codes go to startActivityForResult; the caller tells the two searches apart by
     * them.
     */
    private static final int REQUEST_CODE_4_EXAM = 121;
    private static final int REQUEST_CODE_4_CHECK = 131;
    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "id";
    private static final String KEY_RESULT = "result";
    private static final String TYPE_CHECK = "1";
    private static final String TYPE_EXAM = "2";

    @Override
    protected String titleString() {
        // A missing intent, a missing extra or an unknown type all give an empty title.
        String type = getType();
        if (TextUtils.isEmpty(type)) return "";
        if (type.equals(TYPE_CHECK)) return "检查项目搜索";
        if (type.equals(TYPE_EXAM)) return "检验项目搜索";
        return "";
    }

    @Override
    protected Presenter.Interactor interactor() {
        return new TrueInteractor(this, this, getType());
    }

    @Override
    protected MyBaseAdapter<ExamSearchResultItem> adapter() {
        return new Adapter(this);
    }

    @Override
    public void onItemClicked(int position, ExamSearchResultItem data) {
        // TextUtils.equals also accepts a null type; any other type does nothing, and the screen
        // stays open.
        if (TextUtils.equals(getType(), TYPE_CHECK)) {
            // Check results go through start and exam results through start2, each with the id
            // from the launching intent.
            WriteExamsActivity.start(ExamSearchActivity.this, getId(), data.getList());
            finish();
        } else if (TextUtils.equals(getType(), TYPE_EXAM)) {
            WriteExamsActivity.start2(ExamSearchActivity.this, getId(), data.getList());
            finish();
        }

    }

    private String getType() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so callers must handle both "" and
        // null.
        return intent == null ? "" : intent.getStringExtra(KEY_TYPE);
    }

    private String getId() {
        Intent intent = getIntent();
        return intent == null ? "" : intent.getStringExtra(KEY_ID);
    }

    public static void searchExam(Activity activity, String id) {
        Intent intent = new Intent(activity, ExamSearchActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_EXAM);
        intent.putExtra(KEY_ID, id);
        activity.startActivityForResult(intent, REQUEST_CODE_4_EXAM);
    }

    public static void searchCheck(Activity activity, String id) {
        Intent intent = new Intent(activity, ExamSearchActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_CHECK);
        intent.putExtra(KEY_ID, id);
        activity.startActivityForResult(intent, REQUEST_CODE_4_CHECK);
    }

    @Override
    public int pageCount() {
        return 30;
    }

    @Override
    public int editMaxLength() {
        return 50;
    }

    private static class Adapter extends SearchAdapter<ExamSearchResultItem, ExamSearchActivity.ViewHolder> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        protected ExamSearchActivity.ViewHolder newViewHolder(View view) {
            return new ExamSearchActivity.ViewHolder(view);
        }
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<ExamSearchResultItem> {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // findById returns null if the row layout has no R.id.name, which is why update checks
            // name before using it.
            name = ButterKnife.findById(itemView, R.id.name);
        }

        @Override
        public void update(ExamSearchResultItem item) {
            super.update(item);
            if (null != name) {
                String value = item.name();
                // INVISIBLE keeps the row's space. Because holders are reused, VISIBLE is set
                // again for every item that has a name.
                if (TextUtils.isEmpty(value)) {
                    name.setVisibility(View.INVISIBLE);
                } else {
                    name.setVisibility(View.VISIBLE);
                    name.setText(value);
                }
            }

        }
    }
}
