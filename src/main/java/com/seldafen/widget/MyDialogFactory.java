/*
 * Builds and shows the app's popup dialogs, each a Dialog in the commonDialog style (or a
 * caller-given theme) that closes on an outside touch or back. Most variants inflate a layout with
 * an optional title, a message and up to two buttons. Shorter overloads fill in a null title and
 * zero colors and pass down to the full versions. Each button is wrapped in
 * DialogBtnClickListener, so a tap dismisses the dialog before the caller's listener runs. Several
 * variants return null without showing anything when the context is a finishing Activity, and
 * updateMessage can later replace the message of a shown dialog.
 */
package com.seldafen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldafen.R;
import com.seldafen.util.StringUtil;

public class MyDialogFactory {

    /**
     * Lazily created single instance; getDialogFactory builds it under the class lock so
     * concurrent first calls share one object.
     */
    private static MyDialogFactory factory = null;
    /**
     * 获取单例工厂
     */
    public static MyDialogFactory getDialogFactory(){
        synchronized (MyDialogFactory.class) {
            if (factory == null) {
                factory = new MyDialogFactory();
            }
            return factory;
        }
    }

    /**
     * Message-only form: passes 0 for both colors to the overload below, which then passes a null
     * title to the full version.
     */
    public Dialog showCommonDialog(Context context, String msg,
                                   String leftbtnStr, String rightbtnStr,
                                   OnClickListener leftBtnClickListener,
                                   OnClickListener rightBtnClickListener) {
        return (showCommonDialog(context, msg, leftbtnStr, rightbtnStr,
                leftBtnClickListener, rightBtnClickListener, 0, 0));
    }

    public Dialog showCommonDialog(Context context, String title, String msg,
                                   String leftbtnStr, String rightbtnStr,
                                   OnClickListener leftBtnClickListener,
                                   OnClickListener rightBtnClickListener) {
        return (showCommonDialog(context, title, msg, leftbtnStr, rightbtnStr,
                leftBtnClickListener, rightBtnClickListener, 0, 0));
    }

    /**
     * Sends a null title, so the title view keeps whatever text the layout defines.
     */
    public Dialog showCommonDialog(Context context, String msg,
                                   String leftbtnStr, String rightbtnStr,
                                   OnClickListener leftBtnClickListener,
                                   OnClickListener rightBtnClickListener, int leftTextColor, int rightTextColor) {
        return (showCommonDialog(context, null, msg, leftbtnStr, rightbtnStr,
                leftBtnClickListener, rightBtnClickListener, leftTextColor, rightTextColor));
    }

    public Dialog showCommonDialog(Context context,String title,String msg,
                                   String leftbtnStr, String rightbtnStr,
                                   OnClickListener leftBtnClickListener,
                                   OnClickListener rightBtnClickListener,int leftTextColor,int rightTextColor) {
        // A finishing Activity gets no dialog and the caller receives null, so callers must check
        // the return value before using it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return null;
            }
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_common_ui, null);
        Dialog customDialog = new Dialog(context, R.style.commonDialog);
        customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        // spanView sits between the two buttons and is hidden whenever either button is hidden.
        final TextView spanView = view.findViewById(R.id.span_view);
        if (!TextUtils.isEmpty(title)) {//支持标题
			TextView titleView = view.findViewById(R.id.tv_title);
			titleView.setText(title);
		}
        if(!TextUtils.isEmpty(msg)){
			TextView msgtv = view.findViewById(R.id.tv_msg);
            msgtv.setText(msg);
        }

        final TextView btnLeft = view.findViewById(R.id.btn_left);
        final TextView btnRight = view.findViewById(R.id.btn_right);

        // An empty label hides that button. With both labels, both buttons keep the layout's own
        // backgrounds; with only one label, that button takes the single-button background.
        // Example: left "Cancel" and right "" hide the right button and the divider and give the
        // left button the single-button background.
        if (StringUtil.isEmpty(leftbtnStr)) {
            btnLeft.setVisibility(View.GONE);
            spanView.setVisibility(View.GONE);
        }else {
            if(StringUtil.isEmpty(rightbtnStr)){
                btnLeft.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
            }
            btnLeft.setText(leftbtnStr);
            btnLeft.setOnClickListener(new DialogBtnClickListener(
                    customDialog, leftBtnClickListener));
        }

        if (StringUtil.isEmpty(rightbtnStr)) {
            btnRight.setVisibility(View.GONE);
            spanView.setVisibility(View.GONE);
        } else {
            if(StringUtil.isEmpty(leftbtnStr)){
                btnRight.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
            }
            btnRight.setText(rightbtnStr);
            btnRight.setOnClickListener(new DialogBtnClickListener(
                    customDialog, rightBtnClickListener));
        }
        // The width is set after show(), and setAttributes applies it to the window already on
        // screen.
        customDialog.show();

        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();

        DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
        float density = metric.density;
        // A fixed width in dp converted to pixels as 270 × density, e.g. 270 × 3.0 = 810 px. The
        // cast drops any fraction, so 270 × 2.75 = 742.5 becomes 742.
        lp.width = (int) (270 * density);       //对话框宽度
        customDialog.getWindow().setAttributes(lp);

        return customDialog;
    }

    /**
     * Uses the caller's view as the whole content, so that view must itself contain span_view,
     * btn_left and btn_right, plus tv_title when a title is given. There is no finishing-Activity
     * check in this variant.
     */
    public Dialog showCommonDialog(Context context,String title,View view,
                                   String leftbtnStr, String rightbtnStr,
                                   OnClickListener leftBtnClickListener,
                                   OnClickListener rightBtnClickListener,int leftTextColor,int rightTextColor) {
        Dialog customDialog = new Dialog(context, R.style.commonDialog);
        customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        final TextView spanView = view.findViewById(R.id.span_view);
        if (!TextUtils.isEmpty(title)) {//支持标题
            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setText(title);
        }

        final TextView btnLeft = view.findViewById(R.id.btn_left);
        final TextView btnRight = view.findViewById(R.id.btn_right);

        if (StringUtil.isEmpty(leftbtnStr)) {
            btnLeft.setVisibility(View.GONE);
            spanView.setVisibility(View.GONE);
        }else {
            if(StringUtil.isEmpty(rightbtnStr)){
                btnLeft.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
            }
            btnLeft.setText(leftbtnStr);
            btnLeft.setOnClickListener(new DialogBtnClickListener(
                    customDialog, leftBtnClickListener));
        }

        if (StringUtil.isEmpty(rightbtnStr)) {
            btnRight.setVisibility(View.GONE);
            spanView.setVisibility(View.GONE);
        } else {
            if(StringUtil.isEmpty(leftbtnStr)){
                btnRight.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
            }
            btnRight.setText(rightbtnStr);
            btnRight.setOnClickListener(new DialogBtnClickListener(
                    customDialog, rightBtnClickListener));
        }
        customDialog.show();

        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();

        DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
        float density = metric.density;
        lp.width = (int) (270 * density);
        customDialog.getWindow().setAttributes(lp);

        return customDialog;
    }

	/**
	 * 对话框布局中只有指定的view内容
	 */
	public Dialog showCommonDialog(Context context, View customView,
			String leftbtnStr, String rightbtnStr,
			OnClickListener leftBtnClickListener,
			OnClickListener rightBtnClickListener,
			int leftTextColor, int rightTextColor) {
		// Inflates a wrapper layout whose panel receives the caller's view above the standard
		// buttons; a null customView leaves the panel empty.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_common_ui_add_custom_view, null);
		Dialog customDialog = new Dialog(context, R.style.commonDialog);
		customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(view);
		LinearLayout customViewPanel = view.findViewById(R.id.custom_view_panel);
		if(customView != null)
			customViewPanel.addView(customView);
		final TextView spanView = view.findViewById(R.id.span_view);

		final TextView btnLeft = view.findViewById(R.id.btn_left);
		final TextView btnRight = view.findViewById(R.id.btn_right);

		if (StringUtil.isEmpty(leftbtnStr)) {
			btnLeft.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		}else {
			if(StringUtil.isEmpty(rightbtnStr)){
				btnLeft.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			btnLeft.setText(leftbtnStr);
			btnLeft.setOnClickListener(new DialogBtnClickListener(
					customDialog, leftBtnClickListener));
		}

		if (StringUtil.isEmpty(rightbtnStr)) {
			btnRight.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		} else {
			if(StringUtil.isEmpty(leftbtnStr)){
				btnRight.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			btnRight.setText(rightbtnStr);
			btnRight.setOnClickListener(new DialogBtnClickListener(
					customDialog, rightBtnClickListener));
		}
		customDialog.show();


		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();

		DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
		float density = metric.density;
		// Wider than the other variants: 300 × density, e.g. 300 × 2.0 = 600 px.
		lp.width = (int) (300 * density);       //对话框宽度
		customDialog.getWindow().setAttributes(lp);

		return customDialog;
	}

    /**
     * 创建自定义view的对话框，对话框上不再添加别的view
     */
    public Dialog showCommonViewDialog(Context context,View view){
        return showCommonViewDialog(context,view,R.style.commonDialog);
    }

    /**
     * Shows the view alone with the given theme, with no button wiring or width change, so the
     * caller handles dismissal and sizing.
     */
    public Dialog showCommonViewDialog(Context context,View view,int theme){
        Dialog customDialog = new Dialog(context, theme);
        customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        customDialog.show();
        return customDialog;
    }

    /**
     * Shortcut with the localized cancel text on the left and OK text on the right. It does not
     * return the dialog, so the caller cannot update or dismiss it.
     */
    public void showCommonDialog(final Context context,String msg,
                                 final View.OnClickListener leftClickListener,
                                 final View.OnClickListener rightClickListener){
        showCommonDialog(context, msg, context.getString(R.string.common_cancel),context.getString(R.string.common_ok),
                leftClickListener,rightClickListener);
    }

    /**
     * Wraps a caller's click listener so the dialog closes first and the caller's listener then
     * runs with the clicked view; a null listener makes the button only close the dialog.
     */
    private static final class DialogBtnClickListener implements OnClickListener {

        private final OnClickListener listener;

        private final Dialog customDialog;

        DialogBtnClickListener(Dialog dialog, OnClickListener clickListener) {
            listener = clickListener;
            customDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (customDialog != null) {
                customDialog.dismiss();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        }

    }


	/**
	 * Replaces the message of a dialog already shown. A null dialog, or one whose content has no
	 * tv_msg view, is left unchanged.
	 */
	public static void updateMessage(Dialog dialog, String msgText) {
		if (dialog != null) {
			TextView textView = ButterKnife.findById(dialog, R.id.tv_msg);
			if (textView != null) {
                textView.setText(msgText);
			}
		}
	}

	/**
	 * Same as above but takes a string resource id.
	 */
	public static void updateMessage(Dialog dialog, int messageId) {
		if (dialog != null) {
			TextView textView = ButterKnife.findById(dialog, R.id.tv_msg);
			if (textView != null) {
				textView.setText(messageId);
			}
		}
	}

	/**
	 * 系统对话框
	 */
	public Dialog showSysCommonDialog(Context context, String title, String msg, String argeement,
	                                  String leftbtnStr, String rightbtnStr,
	                                  OnClickListener leftBtnClickListener,
	                                  OnClickListener rightBtnClickListener, int leftTextColor, int rightTextColor) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return null;
			}
		}

		// The layout adds an agreement title and checkbox to the standard title, message and two
		// buttons.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_delivery_ui, null);
		final Dialog customDialog = new Dialog(context, R.style.commonDialog);
		customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(view);
		final TextView spanView = view.findViewById(R.id.span_view);
		if (!TextUtils.isEmpty(title)) {//支持标题
			TextView titleView = view.findViewById(R.id.tv_title);
			titleView.setText(title);
		}
		if(!TextUtils.isEmpty(msg)){
			TextView msgtv = view.findViewById(R.id.tv_msg);
			msgtv.setText(msg);
		}

		final TextView btnLeft = view.findViewById(R.id.btn_left);
		final TextView btnRight = view.findViewById(R.id.btn_right);

		if (StringUtil.isEmpty(leftbtnStr)) {
			btnLeft.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		}else {
			if(StringUtil.isEmpty(rightbtnStr)){
				btnLeft.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			// The left button starts disabled and greyed; only checking the agreement box enables
			// it.
			btnLeft.setEnabled(false);
			btnLeft.setTextColor(Color.parseColor("#999999"));
			btnLeft.setText(leftbtnStr);
			btnLeft.setOnClickListener(new DialogBtnClickListener(
					customDialog, leftBtnClickListener));
		}

		if (StringUtil.isEmpty(rightbtnStr)) {
			btnRight.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		} else {
			if(StringUtil.isEmpty(leftbtnStr)){
				btnRight.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			// The right button is greyed too but stays enabled, so it can be tapped before the box
			// is checked.
			btnRight.setTextColor(Color.parseColor("#999999"));
			btnRight.setText(rightbtnStr);
			btnRight.setOnClickListener(new DialogBtnClickListener(
					customDialog, rightBtnClickListener));
		}

		final CheckBox checkBox = view.findViewById(R.id.checkbox_accept);
		if (!TextUtils.isEmpty(argeement)) {//协议标题
			TextView argeementTitle = view.findViewById(R.id.argeement_title);
			argeementTitle.setText(argeement);
		}

		// Runs on each click of the box: checked enables the left button with #51a2f2 text, and
		// unchecked returns it to disabled grey.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					btnLeft.setEnabled(true);
					btnLeft.setTextColor(Color.parseColor("#51a2f2"));
				} else {
					btnLeft.setTextColor(Color.parseColor("#999999"));
					btnLeft.setEnabled(false);
				}
			}
		});

		// Here the width is set before show(), unlike the other variants; the same 270 × density
		// rule applies.
		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();

		DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
		float density = metric.density;
		lp.width = (int) (270 * density);       //对话框宽度
		customDialog.getWindow().setAttributes(lp);
		customDialog.show();
		return customDialog;
	}


	/**
	 * Shows a booking summary with patient name, sex, age, appointment time, department and
	 * doctor, plus an exam list that the caller fills through the listener.
	 */
	public Dialog showExamsApplyDialog(Context context,ExamsConfirm2ClickListener listener,
									   String title,String name,String sex,String age,
									   String time,String examsDepart,String examsDoctor,
		                               String leftbtnStr, String rightbtnStr,
	                                OnClickListener leftBtnClickListener,
	                                OnClickListener rightBtnClickListener, int leftTextColor, int rightTextColor) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return null;
			}
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_exams_apply_ui, null);
		Dialog customDialog = new Dialog(context, R.style.commonDialog);
		customDialog.onWindowAttributesChanged(customDialog.getWindow().getAttributes());
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(view);
		final TextView spanView = view.findViewById(R.id.span_view);
		 if (!TextUtils.isEmpty(title)) {//支持标题
			TextView titleView = view.findViewById(R.id.tv_title);
			titleView.setText(title);
		}
		// Each detail view is optional in the layout and is filled only when found.
		TextView patientName = view.findViewById(R.id.patient_name_age);
		if (patientName != null) {
			patientName.setText(name);
		}
		TextView patientSexAge = view.findViewById(R.id.patient_sex_age);
		if (patientSexAge != null) {
			// Example: sex "M" and age "30" produce "性别:M  年龄:30", with two spaces between the
			// parts.
			patientSexAge.setText("性别:" + sex + "  " + "年龄:" + age);
		}
		TextView patientTime = view.findViewById(R.id.patient_time);
		if (patientTime != null) {
			// A null time is shown as an empty value after the label; "10:00" gives "预约时间:10:00".
			patientTime.setText(String.format("预约时间:%s",time==null?"":time));
		}
		TextView examsDepartment = view.findViewById(R.id.exams_department);
		if (examsDepartment != null) {
			examsDepartment.setText(examsDepart);
		}
		TextView examsDoctorName = view.findViewById(R.id.exams_doctor_name);
		if (examsDoctorName != null) {
			examsDoctorName.setText(examsDoctor);
		}
		DiscardTouchExpandableHeightListView listview = view.findViewById(R.id.exams_name_listView);
		if (listview != null) {
			// Filling the exam list is left to the caller, which receives the list view only when
			// the layout contains it.
			listener.showExamsList(listview);
		}

		final TextView btnLeft = view.findViewById(R.id.btn_left);
		final TextView btnRight = view.findViewById(R.id.btn_right);

		if (StringUtil.isEmpty(leftbtnStr)) {
			btnLeft.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		}else {
			if(StringUtil.isEmpty(rightbtnStr)){
				btnLeft.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			btnLeft.setTextColor(Color.parseColor("#000000"));
			btnLeft.setText(leftbtnStr);
			btnLeft.setOnClickListener(new DialogBtnClickListener(
					customDialog, leftBtnClickListener));
		}

		if (StringUtil.isEmpty(rightbtnStr)) {
			btnRight.setVisibility(View.GONE);
			spanView.setVisibility(View.GONE);
		} else {
			if(StringUtil.isEmpty(leftbtnStr)){
				btnRight.setBackgroundResource(R.drawable.common_dialog_one_btn_bg);
			}
			btnRight.setTextColor(Color.parseColor("#15B66E"));
			btnRight.setText(rightbtnStr);
			btnRight.setOnClickListener(new DialogBtnClickListener(
					customDialog, rightBtnClickListener));
		}

		customDialog.show();

		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();

		DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
		float density = metric.density;
		lp.width = (int) (270 * density);       //对话框宽度
		customDialog.getWindow().setAttributes(lp);

		return customDialog;
	}


	/**
	 * Callback through which showExamsApplyDialog hands its list view to the caller to fill.
	 */
	public interface ExamsConfirm2ClickListener{
		public void showExamsList(DiscardTouchExpandableHeightListView examsList);
	}
}
