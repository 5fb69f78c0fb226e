// The demo's UI factory class given to BaseUIProvider: a title bar in the app's colour.
package com.example.xbcxim_demo.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.health.im.R;
import com.xbcx.core.BaseUIFactory;

public class DemoUIFactory extends BaseUIFactory {

	@Override
	public View createTitleView(Context context, CharSequence title) {
		TextView view = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setBackgroundResource(R.color.primary);
		view.setTextColor(context.getResources().getColor(R.color.white));
		view.setTextSize(18);
		view.setText(title);
		return view;
	}
}
