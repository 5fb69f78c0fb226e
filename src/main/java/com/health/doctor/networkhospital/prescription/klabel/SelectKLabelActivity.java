/*
 * Lets the user pick one searchable item from a paged list and returns its name and code to the
 * activity that opened it, together with the index that activity passed in. A caller opens it with
 * start4Result, which puts the index in the launch intent, and onCreate reads it back. The
 * inherited search screen lists results from TrueInteractor through the local Adapter. A click on
 * a row sets the index, name and code as the result and closes the screen. The caller checks the
 * outcome with selectKLabelSuccess and reads each value with a read helper, which returns data
 * only when both the request code and the result code match.
 */
package com.health.doctor.networkhospital.prescription.klabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.networkhospital.prescription.klabel.p.TrueInteractor;
import com.health.doctor.networkhospital.searchbase.SearchActivity;
import com.health.doctor.networkhospital.searchbase.SearchAdapter;
import com.health.doctor.networkhospital.searchbase.p.Presenter;
import com.evtario.appbase.R;
import com.seldafen.app.BaseAdapter;
import com.seldafen.app.MyBaseAdapter;

public class SelectKLabelActivity extends SearchActivity<KLabelItem> {

    /**
     * Stays -1 when the launch intent carries no index; it is sent back unchanged with the
     * selection.
     */
    private int itemIndex = -1;

    /**
     * Request code used to start this screen, and compared against by every static helper below to
     * recognize its result.
     */
    public static int FLAG_K_LABEL_RESULT = 1111;
    private static String FLAG_K_LABEL_INDEX = "k_label_index";
    private static String FLAG_K_LABEL_NAME = "k_label_name";
    private static String FLAG_K_LABEL_CODE = "k_label_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            itemIndex = data.getIntExtra(FLAG_K_LABEL_INDEX, -1);
        }
    }

    @Override
    protected String titleString() {
        return "下诊断";
    }

    @Override
    protected MyBaseAdapter<KLabelItem> adapter() {
        return new Adapter(this);
    }

    @Override
    protected Presenter.Interactor interactor() {
        return new TrueInteractor(this, this);
    }

    @Override
    public void onItemClicked(int position, KLabelItem data) {
        // The launch intent is reused as the result, so the index is put back together with the
        // chosen row's name and code.
        Intent result = getIntent().putExtra(FLAG_K_LABEL_INDEX, itemIndex)
                .putExtra(FLAG_K_LABEL_NAME, data.getName())
                .putExtra(FLAG_K_LABEL_CODE, data.getCode());
        setResult(RESULT_OK, result);
        finish();
    }

    public static void start4Result(Activity activity, int index) {
        Intent intent = new Intent(activity, SelectKLabelActivity.class);
        intent.putExtra(FLAG_K_LABEL_INDEX, index);
        activity.startActivityForResult(intent, FLAG_K_LABEL_RESULT);
    }

    public static boolean selectKLabelSuccess(int requestCode, int resultCode) {
        return requestCode == FLAG_K_LABEL_RESULT && resultCode == Activity.RESULT_OK;
    }

    public static int readKLabelIndex(int requestCode, int resultCode, Intent data) {
        // Gives -1 for any other request or for a cancelled pick, the same value as when no index
        // was passed in.
        return requestCode == FLAG_K_LABEL_RESULT && resultCode == Activity.RESULT_OK ? data.getIntExtra(FLAG_K_LABEL_INDEX, -1) : -1;
    }

    public static String readKLabelName(int requestCode, int resultCode, Intent data) {
        return requestCode == FLAG_K_LABEL_RESULT && resultCode == Activity.RESULT_OK ? data.getStringExtra(FLAG_K_LABEL_NAME) : null;
    }

    public static String readKLabelCode(int requestCode, int resultCode, Intent data) {
        return requestCode == FLAG_K_LABEL_RESULT && resultCode == Activity.RESULT_OK ? data.getStringExtra(FLAG_K_LABEL_CODE) : null;
    }

    private static class Adapter extends SearchAdapter<KLabelItem, SelectKLabelActivity.ViewHolder> {

        Adapter(Context context) {
            super(context);
        }

        @Override
        protected SelectKLabelActivity.ViewHolder newViewHolder(View view) {
            return new SelectKLabelActivity.ViewHolder(view);
        }
    }

    /**
     * Binds one row. An empty name or code makes its view INVISIBLE rather than GONE, so the view
     * still takes its space in the row.
     */
    public static class ViewHolder extends BaseAdapter.ViewHolder<KLabelItem> {

        private TextView name;
        private TextView code;

        public ViewHolder(View root) {
            super(root);
            name = ButterKnife.findById(root, R.id.name);
            code = ButterKnife.findById(root, R.id.code);
        }

        @Override
        public void update(final KLabelItem entity) {
            super.update(entity);
            // Each view is null-checked, so a row layout without that id is simply skipped.
            if (name != null) {
                String nameString = entity.getName();
                if (TextUtils.isEmpty(nameString)) {
                    name.setVisibility(View.INVISIBLE);
                } else {
                    name.setVisibility(View.VISIBLE);
                    name.setText(nameString);
                }
            }
            if (code != null) {
                String codeString = entity.getCode();
                if (TextUtils.isEmpty(codeString)) {
                    code.setVisibility(View.INVISIBLE);
                } else {
                    code.setVisibility(View.VISIBLE);
                    code.setText(codeString);
                }
            }
        }
    }
}
