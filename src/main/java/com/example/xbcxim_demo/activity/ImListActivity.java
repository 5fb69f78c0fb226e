/*
 * Sets up a list screen that shows one line of text per item in a plain ArrayAdapter and passes
 * each tapped row's index to the subclass's onRowClick.
 */
package com.example.xbcxim_demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.health.im.R;
import com.seldafen.app.BaseActivity;

/** Base of the demo's list screens: one text row an item, a tap handed to onRowClick. */
public abstract class ImListActivity extends BaseActivity {

	protected ArrayAdapter<String> mAdapter;

	protected ListView mList;

	protected abstract void onRowClick(int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_list);
		// The adapter starts empty; subclasses add the row texts to mAdapter after onCreate has
		// run.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mList = findViewById(R.id.im_list);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mAdapter, so it matches the order in which the rows were added.
				onRowClick(position);
			}
		});
	}
}
