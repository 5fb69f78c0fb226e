/*
 * Builds absolute H5 page links. Each named getter passes a path from WeblinkSet to
 * getRuntimeNavigationUrl, which swaps in the runtime patient channel and prefixes the host from
 * HostUtils. generateCompleteWebLink separately appends a query fragment and adjusts its leading
 * separator to fit the URL.
 */
package com.evtario.appbase.webview;

import android.text.TextUtils;

import com.seldafen.util.HostUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

public class WebLinkManager {
    private static final String TAG = WebLinkManager.class.getSimpleName();

    /**
     * Like every getter here, returns the host plus the channel-adjusted path from
     * getRuntimeNavigationUrl.
     */
    public static String getMedicalReportDetails() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_MEDICAL_REPORT_DETAILS);
    }

    public static String getInspectionReportDetails() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_INSPECTION_REPORT_DETAILS);
    }

    public static String getExamineReportDetails() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_EXAMINE_REPORT_DETAILS);
    }

    /**
     * The V1 and V2 paths already carry a query, so extra parameters for them need
     * generateCompleteWebLink to be joined with & rather than ?.
     */
    public static String getWaitingInLineDetailsV1Url() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_WAITING_IN_LINE_DETAILS_V1);
    }

    public static String getWaitingInLineDetailsV2Url() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_WAITING_IN_LINE_DETAILS_V2);
    }

    public static String getMembershipDiscountUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_MEMBERSHIP_DISCOUNT);
    }

    /**
     * Appends params behind a single leading separator: a ? when url has none yet, an & otherwise.
     * Examples: url a.html?x=1 with params ?y=2 gives a.html?x=1&y=2; url a.html with &y=2 gives
     * a.html?y=2; url a.html with y=2 gives a.html?y=2. An empty url yields an empty string, and
     * empty params leave url unchanged.
     */
    public static String generateCompleteWebLink(String url, String params) {
        String completeUrl;
        if (TextUtils.isEmpty(url)) {
            completeUrl = "";
            Logger.e(TAG, "url is empty!");
        } else {
            if (TextUtils.isEmpty(params)) {
                completeUrl = url;
            } else {
                // Index 0 exists because params was checked non-empty just above.
                char firstChar = params.charAt(0);
                if (url.contains("?")) {
                    if ('?' == firstChar) {
                        params = "&".concat(params.substring(1));
                    } else if ('&' != firstChar) {
                        params = "&".concat(params);
                    }
                } else {
                    if ('?' != firstChar) {
                        if ('&' == firstChar) {
                            params = "?".concat(params.substring(1));
                        } else {
                            params = "?".concat(params);
                        }
                    }
                }
                completeUrl = url.concat(params);
            }
        }
        return completeUrl;
    }

    /**
     * 获取运行时的navigationUrl,由两部分组成,Host + navigationUrl
     */
    public static String getRuntimeNavigationUrl(String targetUrl) {
        String url;
        if (TextUtils.isEmpty(targetUrl)) {
            url = "";
        } else {
            String replaceTargetUrl = targetUrl.replace(WeblinkSet.DEFAULT_H5_PATIENT_CHANNEL, SystemFunction.getH5PatientChannel());
            /* 目标Web链接 = Host + navigationUrl */
            url = HostUtils.instance.getH5Host().concat(replaceTargetUrl);
        }
        return url;
    }

    /* ====================================================动态导航链接区域==================================================== */

    /**
     * 获取“我的会员卡”链接
     */
    public static String getBHMyMembershipCardsUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_BH_MY_MEMBERSHIP_CARDS);
    }

    /**
     * 获取BH会员卡中心链接
     */
    public static String getBHMembershipCenterUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_BH_MEMBERSHIP_CENTER);
    }

    /**
     * 充值页面
     */
    public static String getAddMoneyUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_ADD_MONEY);
    }

    /**
     * 退款页面
     */
    public static String getRefundUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_REFUND);
    }

    /**
     * 专家医生-检验检查-申请详情页面（医生端）
     */
    public static String getDoctorExamsApplyDetailUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_EXPERT_DOCTOR_EXAMSAPPLY_DETAIL);
    }

    /**
     * 专家医生-检验检查-申请详情页面(患者端)
     */
    public static String getPatientExamsApplyDetailUrl() {
        return getRuntimeNavigationUrl(WeblinkSet.URL_EXPERT_PATIENT_EXAMSAPPLY_DETAIL);
    }

    /* ==================================================动态导航链接区域END================================================== */
}
