/*
 * Connects the search screen to SearchKLabelDataSource. search shows the loading view and then
 * starts the request with a Listener bound to the same view. The Listener hides the loading view
 * on either outcome. It turns the response into items with Presenter.convert, keeps only the
 * KLabelItem entries and passes them to onSearchSuccess, or reports an error through
 * onSearchFailure.
 */
package com.health.doctor.networkhospital.prescription.klabel.p;

import android.content.Context;

import com.health.doctor.networkhospital.prescription.klabel.KLabelItem;
import com.health.doctor.networkhospital.searchbase.IItemDataSource;
import com.health.doctor.networkhospital.searchbase.p.Presenter;
import com.seldafen.http.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class TrueInteractor implements Presenter.Interactor {

    private SearchKLabelDataSource mDataSource;
    private Presenter.View<KLabelItem> mView;

    public TrueInteractor(Context context, Presenter.View<KLabelItem> view) {
        mDataSource = new SearchKLabelDataSource(context);
        mView = view;
    }

    @Override
    public void search(String key, int pageIndex, int pageCount) {
        mView.showLoading();
        mDataSource.search(key, pageIndex, pageCount, new Listener(mView));
    }

    /**
     * Static, so it holds only the view and not this interactor.
     */
    private static class Listener extends HttpRequestListener {

        private Presenter.View<KLabelItem> mView;

        Listener(Presenter.View<KLabelItem> view) {
            mView = view;
        }

        @Override
        public void onSuccess(String result) {
            mView.hideLoading();
            final List<IItemDataSource> list = Presenter.convert(result);
            // Only a null result from convert is reported as a failure; an empty list goes to
            // onSearchSuccess as a page with no rows.
            if (list == null) {
                mView.onSearchFailure("返回数据为空");
            } else {
                final List<KLabelItem> kLabelItems = new ArrayList<>();
                for (IItemDataSource item : list) {
                    // Entries of any other type are dropped, so the list passed on can be shorter
                    // than the response.
                    if (item instanceof KLabelItem) {
                        kLabelItems.add((KLabelItem) item);
                    }
                }
                mView.onSearchSuccess(kLabelItems);
            }
        }

        @Override
        public boolean onFailure(int code, String message) {
            mView.hideLoading();
            mView.onSearchFailure(message);
            return true;
        }
    }
}
