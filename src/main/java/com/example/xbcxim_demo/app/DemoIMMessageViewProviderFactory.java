// The demo's message view factory given to IMMessageViewProvider: one text row a message, the
// user's own on the right.
package com.example.xbcxim_demo.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.im.R;
import com.xbcx.im.IMMessage;
import com.xbcx.im.ui.IMMessageViewProviderFactory;

public class DemoIMMessageViewProviderFactory implements IMMessageViewProviderFactory {

	@Override
	public View getView(IMMessage message, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is a TextView. Because views are recycled, every
		// property below is set on each call, so nothing carries over from an earlier message.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		// Converts 8 dp to pixels: at density 2.0 this is 16 px of padding on each side.
		int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setTextColor(parent.getResources().getColor(R.color.color_333333));
		view.setGravity(message.isFromSelf() ? Gravity.END : Gravity.START);
		view.setBackgroundResource(message.isFromSelf() ? R.color.im_message_mine : R.color.im_message_other);
		// The user's own messages show only the content; others are prefixed with the sender's
		// name and a full-width colon.
		view.setText(message.isFromSelf() ? message.getContent() : message.getFromName() + "：" + message.getContent());
		return view;
	}
}
