/*
 * Runs a keyword search through an injected interactor and turns a server reply into list items.
 * search ignores a null or empty key. For any other key it shows the view's loading state and
 * passes key, page and page size to the interactor. convert is static and separate from that flow:
 * it unwraps the reply's data object, reads its "list" array and maps each entry to a KLabelItem
 * that holds only a name and a code.
 */
package com.health.doctor.networkhospital.searchbase.p;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.networkhospital.prescription.klabel.KLabelItem;
import com.health.doctor.networkhospital.searchbase.IItemDataSource;
import com.health.doctor.networkhospital.searchbase.ItemDataSource;
import com.seldavio.http.EvtarioHttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Presenter<T extends ItemDataSource> {

    public interface View<T> {
        void showLoading();
        void hideLoading();
        void onSearchSuccess(List<T> data);
        void onSearchFailure(String msg);
    }

    public interface Interactor {
        void search(String key, int page, int pageSize);
    }

    private View mView;
    private Interactor mInteractor;

    @Inject
    public Presenter(View view, Interactor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    /**
     * An empty key does nothing, so the view never shows loading for it.
     */
    public void search(String key, int page, int pageSize) {
        if (!TextUtils.isEmpty(key)) {
            mView.showLoading();
            mInteractor.search(key, page, pageSize);
        }
    }

    /**
     * Returns null, not an empty list, when the reply has no data object or no "list" array; an
     * empty array gives an empty list.
     */
    public static List<IItemDataSource> convert(String result) {
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);

        if (data != null) {
            JSONArray listJson = data.getJSONArray("list");
            if (listJson != null) {
                int count = listJson.size();
                List<IItemDataSource> list = new ArrayList<>();

                for (int index = 0; index < count; index++) {
                    KLabelItem item = new KLabelItem();
                    JSONObject obj = listJson.getJSONObject(index);

                    item.setName(obj.getString("name"));
                    item.setCode(obj.getString("code"));
                    list.add(item);
                }

                return list;
            }
        }

        return null;
    }
}
