/*
 * Checks the server's system configuration for a newer build and shows an optional or forced
 * upgrade prompt, and it provides a hidden dialog for switching server environments. checkUp posts
 * through UpdateHttpUtils and turns the response's data object into a TargetVersion, whose version
 * numbers are compared with the installed versionCode. The same response also updates the API, H5
 * and IM hosts. With a callback, the response is kept in a static string so dealUpdate can prompt
 * later from another Activity. The environment dialog saves its chosen index in shared preferences
 * and resets HostUtils to match it.
 */
package com.seldavio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldafen.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.BaseApplication;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.upgrade.UpgradeService;
import com.seldafen.util.HostUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.Utils;
import com.seldafen.view.MessageDialog;
import com.seldafen.widget.MyDialogFactory;

public class UpdateUtil
{
    private static final String TAG = UpdateUtil.class.getSimpleName();
    /**
     * Radio positions in the environment dialog and the values saved as the chosen environment
     * index: parseIndexToBtnId maps 0 to btn_0, 1 to btn_1 and 2 to btn_2.
     */
    private static final int INDEX_RELEASE_ENV = 1;
    private static final int INDEX_TESTING_ENV = 0;
    private static final int INDEX_CUSTOMIZE_ENV = 2;
    /**
     * Clicks needed on the environment button to open the chooser; mClickCount wraps modulo this
     * value, so the 3rd, 6th and 9th clicks open it.
     */
    private static final int ENABLED_DEV_COUNT = 3;
    /**
     * Returned as the group receiver limit when the server sends no value or sends 0.
     */
    private static final int DEFAULT_GOUP_RECEPIENT_SIZE = 200;

    /**
     * Static so that a response saved by one instance is still there when dealUpdate builds a new
     * one; empty means nothing is saved, and each later saved response replaces it.
     */
    private static String versionConfigString = "";

    /**
     * Installed version code, read once in the constructor; every server version is compared
     * against it.
     */
    private int versionCode;
    /**
     * Set by cancel; a response that arrives afterwards skips the version prompt but still updates
     * hosts and notifies the callback.
     */
    private boolean isCancel;
    /**
     * Both toasts are created on first use and reused on later calls.
     */
    private Toast mUpgradingToast;
    private Toast mLatestVersionToast;
    private int mClickCount = 0;
    /**
     * Result of SystemFunction.checkHackFlag; the environment chooser can only be reached when
     * this is true.
     */
    private boolean mHackBuild;

    private Activity mContext;

    /**
     * Built on the first showChangeAPPEnv call and reused after that, so its button listeners keep
     * the callBack from that first call.
     */
    private Dialog mChangeAppEnvDialog;

    /**
     * One dialog shared by every showMessageDialog call, which clears its buttons before adding
     * new ones.
     */
    private MessageDialog mMessageDialog;

    /**
     * Adapts the dialog's argument-less click to the two-argument listener by remembering the
     * button's position and label; with a null listener the click does nothing.
     */
    private static final class MessageDialogClickListener implements MessageDialog.ClickListenerInterface
    {
        private final BaseActivity.OnMessageDialogBtnClickListener mListener;
        private final int mIndex;
        private final String mName;

        MessageDialogClickListener(BaseActivity.OnMessageDialogBtnClickListener listener,
                                   int index,
                                   String name)
        {
            this.mListener = listener;
            this.mIndex = index;
            this.mName = name;
        }

        @Override
        public void doClick()
        {
            if (mListener != null)
            {
                mListener.onClick(this.mIndex, this.mName);
            }
        }
    }

    /**
     * Filled by JSonUtils from the response's data object; its getter and setter names decide
     * which JSON keys populate it.
     */
    private static class TargetVersion
    {
        public boolean isNeed_url_upgrade() {
            return need_url_upgrade;
        }

        public void setNeed_url_upgrade(boolean need_url_upgrade) {
            this.need_url_upgrade = need_url_upgrade;
        }

        /**
         * When true, upgrade opens the download URL through ACTION_VIEW instead of starting
         * UpgradeService.
         */
        private boolean need_url_upgrade;
        private String name;
        private int android_version;
        /**
         * Installed versions below this value must upgrade; see forceUpgrade.
         */
        private int android_force_upgrade;
        private String android_download_url;
        private String android_upgrade_title;
        private String android_upgrade_content;
        private int GROUP_MESSAGE_RECEIVER_SIZE_LIMIT;

        public String getAndroid_upgrade_title() {
            return android_upgrade_title;
        }

        public void setAndroid_upgrade_title(String android_upgrade_title) {
            this.android_upgrade_title = android_upgrade_title;
        }

        public String getAndroid_upgrade_content() {
            return android_upgrade_content;
        }

        public void setAndroid_upgrade_content(String android_upgrade_content) {
            this.android_upgrade_content = android_upgrade_content;
        }

        private int android_dev_version;
        private String android_dev_download_url;

        public boolean isENABLE_XBKP() {
            return ENABLE_XBKP;
        }

        public void setENABLE_XBKP(boolean ENABLE_XBKP) {
            this.ENABLE_XBKP = ENABLE_XBKP;
        }

        private boolean ENABLE_XBKP;

        public String getAndroid_dev_upgrade_content() {
            return android_dev_upgrade_content;
        }

        public void setAndroid_dev_upgrade_content(String android_dev_upgrade_content) {
            this.android_dev_upgrade_content = android_dev_upgrade_content;
        }

        public String getAndroid_dev_upgrade_title() {
            return android_dev_upgrade_title;
        }

        public void setAndroid_dev_upgrade_title(String android_dev_upgrade_title) {
            this.android_dev_upgrade_title = android_dev_upgrade_title;
        }

        private String android_dev_upgrade_content;
        private String android_dev_upgrade_title;

        public int getAndroid_dev_version() {
            return android_dev_version;
        }

        public void setAndroid_dev_version(int android_dev_version) {
            this.android_dev_version = android_dev_version;
        }

        public String getAndroid_dev_download_url() {
            return android_dev_download_url;
        }

        public void setAndroid_dev_download_url(String android_dev_download_url) {
            this.android_dev_download_url = android_dev_download_url;
        }

        /**
         * Round-trips the object through a JSON string into this class. If parsing fails, a
         * default instance is used; its versions are 0, so hasNewVersion is false for any
         * non-negative versionCode. As a side effect, it pushes the group receiver limit to
         * SystemFunction, which is 200 when the server gives none.
         */
        private static TargetVersion from(JSONObject data)
        {
            TargetVersion targetVersion = JSonUtils.parseObjectWithoutException(data.toJSONString(), TargetVersion.class);
            if (null == targetVersion)
            {
                targetVersion = new TargetVersion();
            }

            SystemFunction.setGroupSize(targetVersion.getGROUP_MESSAGE_RECEIVER_SIZE_LIMIT());

            return targetVersion;
        }

        public boolean hasNewVersion(int versionCode)
        {
            return this.getAndroid_version() > versionCode;
        }

        public boolean hasNewDevelopingVersion(int versionCode)
        {
            return this.getAndroid_dev_version() > versionCode;
        }

        /**
         * Example: a force value of 120 with installed 118 gives true, and with installed 120
         * gives false. A versionCode of 0 never forces, so such a build only gets the optional
         * dialog.
         */
        public boolean forceUpgrade(int versionCode)
        {
            return this.getAndroid_force_upgrade() > versionCode && versionCode != 0;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getAndroid_version()
        {
            return android_version;
        }

        public void setAndroid_version(int android_version)
        {
            this.android_version = android_version;
        }

        public int getAndroid_force_upgrade()
        {
            return android_force_upgrade;
        }

        public void setAndroid_force_upgrade(int android_force_upgrade)
        {
            this.android_force_upgrade = android_force_upgrade;
        }

        public String getAndroid_download_url()
        {
            return android_download_url;
        }

        public void setAndroid_download_url(String android_download_url)
        {
            this.android_download_url = android_download_url;
        }

        public int getGROUP_MESSAGE_RECEIVER_SIZE_LIMIT()
        {
            // A value of 0 counts as unset, so both a missing key and an explicit 0 yield 200.
            return GROUP_MESSAGE_RECEIVER_SIZE_LIMIT == 0 ? DEFAULT_GOUP_RECEPIENT_SIZE : GROUP_MESSAGE_RECEIVER_SIZE_LIMIT;
        }

        public void setGROUP_MESSAGE_RECEIVER_SIZE_LIMIT(int GROUP_MESSAGE_RECEIVER_SIZE_LIMIT)
        {
            this.GROUP_MESSAGE_RECEIVER_SIZE_LIMIT = GROUP_MESSAGE_RECEIVER_SIZE_LIMIT;
        }
    }

    private void showUpgradingToast()
    {
        if (mUpgradingToast == null)
        {
            mUpgradingToast = Toast.makeText(mContext, R.string.toast_upgrade, Toast.LENGTH_SHORT);
        }
        mUpgradingToast.show();
    }

    private void showLatestVersionToast()
    {
        if (mLatestVersionToast == null)
        {
            mLatestVersionToast = Toast.makeText(mContext, R.string.prompt_is_latest_version, Toast.LENGTH_SHORT);
        }
        mLatestVersionToast.show();
    }

    /**
     * Cancels whichever toasts have been created so far; toasts that were never created are
     * skipped.
     */
    private void dismissToasts()
    {
        if (mUpgradingToast != null)
        {
            mUpgradingToast.cancel();
        }
        if (mLatestVersionToast != null)
        {
            mLatestVersionToast.cancel();
        }
    }

    /**
     * Reads versionCode and the hack flag once; this constructor does not wire up any environment
     * button.
     */
    public UpdateUtil(Activity context)
    {
        this.mContext = context;
        this.versionCode = Utils.getVersionCode(mContext);
        this.isCancel = false;

        mHackBuild = SystemFunction.checkHackFlag();
    }

    public UpdateUtil(Activity context, View envChangeButton)
    {
        this(context, envChangeButton, null);
    }

    /**
     * Calls the single-argument constructor first so that mHackBuild is set before
     * installDevelopingMode checks it.
     */
    public UpdateUtil(Activity context, View envChangeButton, OnEnvChooseListener callBack)
    {
        this(context);
        installDevelopingMode(envChangeButton, callBack);
    }

    /**
     * The request is sent only when Utils.checkShowInvalidNetworkMsg returns true and
     * AppSharedPreferencesHelper.isUpgrade is false. Otherwise the callback, if there is one, gets
     * onFailure(null), and in the isUpgrade case the upgrading toast is shown as well.
     */
    public void checkUp(boolean isShowDlg, final boolean isUserCheck, final IUpdateResult callback)
    {
        if (Utils.checkShowInvalidNetworkMsg(mContext))
        {
            if (!AppSharedPreferencesHelper.isUpgrade(this.mContext))
            {
                HttpRequestListener httpRequestListener = new HttpRequestListener()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        // Configuration parsing and the version prompt happen only when
                        // BaseApplication reports this is not the doctor app; the prompt is also
                        // skipped after cancel.
                        if (!BaseApplication.getInstance().isDoctor())
                        {
                            EvtarioHttpRequestUtil.parseConfiguration(result);
                            if (!isCancel)
                            {
                                // Without a callback, the prompt is shown at once; with a
                                // callback, it is shown only when dealUpdate is called later.
                                if (callback == null)
                                {
                                    UpdateUtil.this.parseTargetVersion(result, isUserCheck);
                                }
                                else
                                {
                                    // kept for a later dealUpdate call
                                    versionConfigString = result;
                                }
                            }
                        }
                        // Host changes run for both app types and even after cancel; a response
                        // with no data object, no urls entry or unparsable urls leaves the hosts
                        // unchanged.
                        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                        if (data != null)
                        {
                            String urlsStr = data.getString("urls");
                            if (urlsStr != null)
                            {
                                HostUtils.Urls urls =
                                        JSonUtils.parseObjectWithoutException(urlsStr, HostUtils.Urls.class);
                                if (urls != null)
                                {
                                    HostUtils.instance.setApiHost(urls.getApi());
                                    HostUtils.instance.setH5Host(urls.getH5());
                                    HostUtils.instance.setImHost(urls.getIm());
                                    HostUtils.instance.setImUploadHost(urls.getImUpload());
                                    // 更新IM请求的host
                                    BaseApplication.getInstance().initXBIMConfig();
                                }
                            }
                        }
                        // onSuccess runs only after the hosts have been applied, so code in the
                        // callback already sees the new hosts.
                        if (callback != null)
                        {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public boolean onFailure(int code, String msg)
                    {
                        if (callback != null)
                        {
                            callback.onFailure(msg);
                        }
                        return true;
                    }
                };

                new UpdateHttpUtils(mContext).doSystemConfig(isShowDlg, httpRequestListener);
            }
            else
            {
                showUpgradingToast();
                if (callback != null)
                {
                    callback.onFailure(null);
                }
            }
        }
        else if (callback != null)
        {
            callback.onFailure(null);
        }
    }

    public void checkUp(boolean isShowDlg, final boolean isUserCheck)
    {
        checkUp(isShowDlg, isUserCheck, null);
    }

    /**
     * Returns whether the upgrade dialog was shown; a null target shows nothing and returns false.
     * Example: server 130 against installed 128 shows the dialog, while 128 against 128 only shows
     * the toast, and only for a user-started check.
     */
    private boolean parseTargetVersion(TargetVersion targetVersion, boolean isUserCheckUpdate)
    {
        boolean showUpdateDialog = false;
        if (null != targetVersion)
        {
            if (targetVersion.hasNewVersion(versionCode))
            {
                showUpdateDialog = true;
                showUpdateDialog(targetVersion);
            }
            else
            {
                showLatestVersionPrompt(isUserCheckUpdate);
            }
        }
        return showUpdateDialog;
    }

    /**
     * A response that fails to parse, or has no data object, gives a null target, and nothing is
     * shown. A JSONException thrown while reading the data is logged, and the check ends without
     * any prompt.
     */
    private void parseTargetVersion(String response, boolean isUserCheckUpdate)
    {
        try
        {
            JSONObject json = JSonUtils.parseObjectWithoutException(response);
            JSONObject data = json == null ? null : json.getJSONObject("data");
            TargetVersion targetVersion = data == null ? null : TargetVersion.from(data);

            parseTargetVersion(targetVersion, isUserCheckUpdate);
        }
        catch (JSONException e)
        {
            Logger.e(TAG, "parseTargetVersion, exception: " + e.getMessage());
        }
    }

    private void showUpdateDialog(final TargetVersion targetVersion)
    {
        if (null != targetVersion)
        {
            // A forced upgrade shows only the upgrade button and passes disableClose true. An
            // optional upgrade adds a cancel button at index 1, which the listener ignores.
            if (targetVersion.forceUpgrade(versionCode))
            {
                showMessageDialog(targetVersion.getAndroid_upgrade_title(), targetVersion.getAndroid_upgrade_content(), new BaseActivity.OnMessageDialogBtnClickListener()
                {
                    @Override
                    public void onClick(int index, String btnName)
                    {
                        // Index 0 is the first id passed in btnIds, which is the upgrade button in
                        // both branches.
                        if (index == 0)
                        {
                            upgrade(targetVersion);
                        }
                    }
                }, true, R.string.dialog_action_upgrade);
            }
            else
            {
                showMessageDialog(targetVersion.getAndroid_upgrade_title(), targetVersion.getAndroid_upgrade_content(), new BaseActivity.OnMessageDialogBtnClickListener()
                {
                    @Override
                    public void onClick(int index, String btnName)
                    {
                        if (index == 0)
                        {
                            upgrade(targetVersion);
                        }
                    }
                }, false, R.string.dialog_action_upgrade, R.string.dialog_action_cancel);
            }
        }
    }

    private void showLatestVersionPrompt(boolean isUserCheckUpdate)
    {
        // A background check that finds no update stays silent, and the toast also needs an
        // Activity that is not finishing.
        if (isUserCheckUpdate && mContext != null && !mContext.isFinishing())
        {
            showLatestVersionToast();
        }
    }

    public interface IUpdateResult
    {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Stops later version prompts from this instance's pending request and hides its toasts; the
     * request itself is not stopped here.
     */
    public void cancel()
    {
        isCancel = true;
        dismissToasts();
    }

    /**
     * Buttons are re-added in btnIds order. The first one is marked default, and each one reports
     * its position and resolved label to the listener.
     */
    public void showMessageDialog(final String msgTitle,
                                  final String msgContent,
                                  final BaseActivity.OnMessageDialogBtnClickListener listener,
                                  boolean disableClose,
                                  int... btnIds)
    {
        if (mMessageDialog == null)
        {
            mMessageDialog = new MessageDialog(this.mContext);
            mMessageDialog.setCancelable(false);
        }
        // 禁止关闭对话框并执行回调
        mMessageDialog.setAutoClosed(!disableClose);
        mMessageDialog.removeAllButton();
        mMessageDialog.setMsgTitle(msgTitle);
        mMessageDialog.setMsgContent(msgContent);
        for (int i = 0; i < btnIds.length; i++)
        {
            String name = mContext.getString(btnIds[i]);
            int index = i;
            boolean isDefault = (index == 0);
            mMessageDialog.addButton(name,
                                     isDefault,
                                     new MessageDialogClickListener(listener, index, name));
        }
        mMessageDialog.show();
    }

    /**
     * Wired only in hack builds with a non-null button; clicks while the Activity is finishing are
     * not counted.
     */
    private void installDevelopingMode(View envChangeButton, final OnEnvChooseListener callBack)
    {
        if (mHackBuild && envChangeButton != null)
        {
            envChangeButton.setClickable(true);
            envChangeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!mContext.isFinishing())
                    {
                        mClickCount++;
                        // Example: the counts go 1, 2, 0, so the third click opens the chooser and
                        // counting starts again.
                        mClickCount %= ENABLED_DEV_COUNT;
                        if (mClickCount == 0)
                        {
                            showChangeAPPEnv(callBack);
                        }
                    }
                }
            });
        }
    }

    /**
     * For a URL upgrade, the download URL is handed to whatever handles ACTION_VIEW, and an empty
     * URL is only logged. Otherwise UpgradeService receives the URL, the package name, the
     * installed version and the server version.
     */
    private void upgrade(final TargetVersion targetVersion)
    {
        if (targetVersion.isNeed_url_upgrade())
        {
            if (TextUtils.isEmpty(targetVersion.android_download_url))
            {
                Logger.e("The server download address is empty");
            }
            else
            {
                Uri url = Uri.parse(targetVersion.android_download_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                mContext.startActivity(intent);
            }

        }
        else
        {
            Intent service = new Intent(mContext, UpgradeService.class);
            Bundle bundle = new Bundle();
            bundle.putString(UpgradeService.UPGRADE_URL, targetVersion.getAndroid_download_url());
            bundle.putString(UpgradeService.PACKAGE_NAME, mContext.getPackageName());
            bundle.putInt(UpgradeService.CURRENT_VERSION_CODE, versionCode);
            bundle.putInt(UpgradeService.NEWEST_VERSION_CODE, targetVersion.getAndroid_version());
            service.putExtras(bundle);
            mContext.startService(service);
        }
    }

    /**
     * Builds a short-lived instance only to read the hack flag. Outside hack builds it calls
     * onEnvChoose at once, so callBack must be non-null in that case.
     */
    public static void showEnvChooser(Activity context, OnEnvChooseListener callBack)
    {
        UpdateUtil updateUtil = new UpdateUtil(context);
        if (updateUtil.mHackBuild)
        {
            updateUtil.showChangeAPPEnv(callBack);
        }
        else
        {
            callBack.onEnvChoose();
        }
    }

    /**
     * Works from the live settings rather than the saved index: an enabled custom URL gives 2,
     * otherwise the developing-env flag gives 0, and anything else gives 1.
     */
    private int getChooseOptionIndex()
    {
        return AppSharedPreferencesHelper.isEnableBackStageTestUrl() ? INDEX_CUSTOMIZE_ENV : (SystemFunction.isDevelopingEnv() ? INDEX_TESTING_ENV : INDEX_RELEASE_ENV);
    }

    /**
     * Only the custom entry lets the user edit the URL; the testing and release entries show that
     * environment's fixed master host.
     */
    private void setUrlBySelectedIndex(TextView urlEditor, int selectIndex)
    {
        if (selectIndex == INDEX_CUSTOMIZE_ENV)
        {
            urlEditor.setEnabled(true);
            urlEditor.setText(AppSharedPreferencesHelper.getBackStageTestServerURL());
        }
        else
        {
            urlEditor.setEnabled(false);
            urlEditor.setText(HostUtils.masterHost(selectIndex == INDEX_TESTING_ENV));
        }
    }

    private void doChooseCallback(OnEnvChooseListener callBack)
    {
        if (null != callBack)
        {
            callBack.onEnvChoose();
        }
    }

    private void doLogoutCallBack(OnEnvChooseListener callBack)
    {
        if (null != callBack)
        {
            callBack.doLogout();
        }
    }

    /**
     * On first use, builds the dialog and preselects the saved index. It also reapplies that index
     * with the stored custom URL through applySelectedIndex, so preferences and hosts match the
     * selection before the user acts. The right button only closes the dialog and reports a
     * choice, while the left button applies the checked option.
     */
    private void showChangeAPPEnv(final OnEnvChooseListener callBack)
    {
        if (mChangeAppEnvDialog == null)
        {
            final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chang_env, null);
            mChangeAppEnvDialog = MyDialogFactory.getDialogFactory().showCommonViewDialog(mContext, dialogView, R.style.commonDialog);
            mChangeAppEnvDialog.setCanceledOnTouchOutside(false);
            mChangeAppEnvDialog.setCancelable(false);
            final TextView url = dialogView.findViewById(R.id.address);
            final int lastIndex = getLastSavedIndex();
            applySelectedIndex(lastIndex, AppSharedPreferencesHelper.getBackStageTestServerURL());
            int checkedButtonId = parseIndexToBtnId(lastIndex);
            final RadioGroup radioGroup = ButterKnife.findById(dialogView, R.id.env_ratio_group);
            // A saved index whose radio button is not in the layout falls back to 0 instead of a
            // layout id.
            if (radioGroup.findViewById(checkedButtonId) == null)
            {
                checkedButtonId = 0;
            }
            radioGroup.check(checkedButtonId);
            setUrlBySelectedIndex(url, lastIndex);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    setUrlBySelectedIndex(url, parseBtnIdToIndex(checkedId));
                }
            });
            dialogView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    mChangeAppEnvDialog.dismiss();
                    doChooseCallback(callBack);
                }
            });
            dialogView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    mChangeAppEnvDialog.dismiss();
                    int currentOptionIndex = getChooseOptionIndex();
                    // The checked id is converted back to an index; any id other than btn_1 or
                    // btn_2 counts as testing.
                    int selectedOption = radioGroup.getCheckedRadioButtonId();
                    doApplyIndexChanged(currentOptionIndex,
                                        parseBtnIdToIndex(selectedOption),
                                        url.getText().toString().trim(),
                                        callBack);
                }
            });
        }
        if (!mChangeAppEnvDialog.isShowing())
        {
            mChangeAppEnvDialog.show();
        }
    }

    /**
     * Any index other than release or custom maps to btn_0.
     */
    private int parseIndexToBtnId(int selectIndex)
    {
        int checkedButtonId = R.id.btn_0;
        if (selectIndex == INDEX_RELEASE_ENV)
        {
            checkedButtonId = R.id.btn_1;
        }
        else if (selectIndex == INDEX_CUSTOMIZE_ENV)
        {
            checkedButtonId = R.id.btn_2;
        }
        return checkedButtonId;
    }

    /**
     * Any id other than btn_1 or btn_2, including no selection, maps to the testing index.
     */
    private int parseBtnIdToIndex(int checkedButtonId)
    {
        int selectIndex = INDEX_TESTING_ENV;
        if (R.id.btn_1 == checkedButtonId)
        {
            selectIndex = INDEX_RELEASE_ENV;
        }
        else if (R.id.btn_2 == checkedButtonId)
        {
            selectIndex = INDEX_CUSTOMIZE_ENV;
        }
        return selectIndex;
    }

    /**
     * Compares the active environment with the chosen one. A full switch saves the choice, kills
     * background processes for this package, requests logout if the saved index changed, reports
     * the choice and then saves the index.
     */
    private void doApplyIndexChanged(int currentOptionIndex, int selectedOptionIndex, String inputUrl, OnEnvChooseListener callBack)
    {
        // If the selection is unchanged but the custom URL differs from the saved one, hosts are
        // reset to the new URL and the method falls through to the full switch below. For any
        // other unchanged selection, only the debug-to-release and release-to-testing cases adjust
        // hosts, and the method returns after the choice callback.
        if (currentOptionIndex == selectedOptionIndex)
        {
            if (selectedOptionIndex == INDEX_CUSTOMIZE_ENV && !TextUtils.equals(inputUrl, AppSharedPreferencesHelper.getBackStageTestServerURL()))
            {
                Logger.d("url: " + inputUrl + ", save url: " + AppSharedPreferencesHelper.getBackStageTestServerURL());
                SystemFunction.setDevelopingEnv(true);
                HostUtils.instance.reset(inputUrl);
                BaseApplication.getInstance().initXBIMConfig();
            }
            else
            {
                if (BaseApplication.getInstance().isDebugBuild() && INDEX_RELEASE_ENV == selectedOptionIndex)
                {
                    SystemFunction.setDevelopingEnv(false);
                    HostUtils.instance.reset(false);
                    // 更新IM请求的host
                    BaseApplication.getInstance().initXBIMConfig();
                }
                else if (!BaseApplication.getInstance().isDebugBuild() && selectedOptionIndex == INDEX_TESTING_ENV)
                {
                    SystemFunction.setDevelopingEnv(true);
                    HostUtils.instance.reset(true);
                    // 更新IM请求的host
                    BaseApplication.getInstance().initXBIMConfig();
                }
                doChooseCallback(callBack);
                return;
            }
        }
        applySelectedIndex(selectedOptionIndex, inputUrl);
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Below Froyo, restartPackage is used; on newer versions, killBackgroundProcesses is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
            am.restartPackage(mContext.getPackageName());
        }
        else
        {
            am.killBackgroundProcesses(mContext.getPackageName());
        }
        // Logout is requested only when the saved index differs. For example, saved 1 and selected
        // 0 calls doLogout, then onEnvChoose, then saves 0. A changed custom URL while custom is
        // already saved skips logout.
        int lastSavedIndex = getLastSavedIndex();
        if (lastSavedIndex != selectedOptionIndex)
        {
            doLogoutCallBack(callBack);
        }
        doChooseCallback(callBack);
        setLastSavedIndex(selectedOptionIndex);
    }

    /**
     * Custom stores and enables the URL without touching the developing-env flag or HostUtils.
     * Testing and release disable the custom URL and reset the hosts for that environment.
     */
    private void applySelectedIndex(int selectedIndex, String url)
    {
        if (selectedIndex == INDEX_CUSTOMIZE_ENV)
        {
            AppSharedPreferencesHelper.setEnableBackStageTestUrl(mContext, true);
            AppSharedPreferencesHelper.setBackStageTestServerURL(mContext, url);
        }
        else
        {
            AppSharedPreferencesHelper.setEnableBackStageTestUrl(mContext, false);
            if (selectedIndex == INDEX_TESTING_ENV)
            {
                SystemFunction.setDevelopingEnv(true);
                HostUtils.instance.reset(true);
            }
            else
            {
                SystemFunction.setDevelopingEnv(false);
                HostUtils.instance.reset(false);
            }
        }
    }

    private int getLastSavedIndex()
    {
        // Passes the index implied by the developing-env flag, 0 or 1, into the saved-index
        // lookup.
        return AppSharedPreferencesHelper.getChooseEnvIndex(SystemFunction.isDevelopingEnv() ? INDEX_TESTING_ENV : INDEX_RELEASE_ENV);
    }

    private void setLastSavedIndex(int lastSavedIndex)
    {
        AppSharedPreferencesHelper.setChooseEnvIndex(mContext, lastSavedIndex);
    }

    /**
     * When the saved environment changes, doLogout is called before onEnvChoose.
     */
    public static interface OnEnvChooseListener
    {
        public void onEnvChoose();

        public void doLogout();
    }

    /**
     * Prompts from a response saved by a checkUp call that had a callback, using a new instance on
     * the given Activity. The user-check flag is false, so no latest-version toast appears. The
     * saved string is not cleared, so each call can prompt again.
     */
    public static void dealUpdate(Activity context)
    {
        if (!TextUtils.isEmpty(versionConfigString))
        {
            new UpdateUtil(context).parseTargetVersion(versionConfigString, false);
        }
    }
}
