package com.evtario.patientbase;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.seldafen.app.BaseActivity;

import butterknife.ButterKnife;

/**
 * Base of the patient-side screens: binds the subclass's views and clicks whenever its content is
 * set, and can show an action button in the title bar (overrideTitleActionBtn, shown while
 * setShowTitlePrompt(true)).
 */
public class PatientBaseActivity extends BaseActivity {

    private static final int TITLE_ACTION_ID = Menu.FIRST;

    private boolean mShowTitlePrompt;
    private int mTitleActionTextRes;
    private View.OnClickListener mTitleActionListener;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }

    public void setShowTitlePrompt(boolean show) {
        mShowTitlePrompt = show;
        supportInvalidateOptionsMenu();
    }

    public void overrideTitleActionBtn(int textRes, View.OnClickListener listener) {
        mTitleActionTextRes = textRes;
        mTitleActionListener = listener;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mShowTitlePrompt && mTitleActionTextRes != 0) {
            menu.add(Menu.NONE, TITLE_ACTION_ID, Menu.NONE, mTitleActionTextRes)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == TITLE_ACTION_ID && mTitleActionListener != null) {
            mTitleActionListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
