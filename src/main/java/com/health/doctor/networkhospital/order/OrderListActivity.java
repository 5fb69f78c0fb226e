/*
 * Lists the signed-in doctor's orders in a ListView built in code. The orders are fetched through
 * OrderDataSource on every resume and parsed from the reply's data "list" into OrderDetail
 * objects. Each order becomes one text row. A tap passes that order's id to
 * OrderDetailActivity.start.
 */
package com.health.doctor.networkhospital.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.health.doctor.networkhospital.order.detail.OrderDetail;
import com.health.doctor.networkhospital.order.detail.OrderDetailActivity;
import com.seldafen.app.BaseActivity;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/** The signed-in doctor's orders, one a row; a tap opens the order. */
public class OrderListActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used; the ListView is the whole content.
        mListView = new ListView(this);
        setContentView(mListView);
        decodeSystemTitle(R.string.rec_doctor_orders, backClickListener);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so returning from an order's detail shows its current status.
        super.onResume();
        showLoadingView();
        new OrderDataSource(this).orderList(new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                final List<OrderDetail> orders = JSON.parseArray(
                        EvtarioHttpRequestUtil.parseDataObject(result).getString("list"), OrderDetail.class);
                List<String> rows = new ArrayList<>();
                for (OrderDetail order : orders) {
                    // A row reads as patient name, two spaces, status text, then the appointment
                    // time on a second line.
                    rows.add(order.getPatientName() + "  " + order.getStatusText() + "\n" + order.getAppointTime());
                }
                mListView.setAdapter(new ArrayAdapter<>(OrderListActivity.this, android.R.layout.simple_list_item_1, rows));
                // The click listener is set again on each load and captures that load's orders, so
                // a tapped position always matches the adapter set just above.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OrderDetailActivity.start(OrderListActivity.this, orders.get(position).getOrderId());
                    }
                });
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // On failure the loading view is dismissed and the server message is shown,
                // leaving any earlier rows in place.
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }
}
