/*
 * Describes one banner entry: an image url, a web url and a function id, each with a description
 * field. It also decides whether the app can handle the entry's function id.
 */
package com.health.patient.tabsummary.localbanner;

import com.google.common.base.Strings;

import java.util.HashSet;
import java.util.Set;

public class AdvertisingItemData {

    /**
     * Function ids that isSupportFunction accepts. Matching is exact and case-sensitive, because
     * HashSet.contains relies on String.equals.
     */
    private static final Set<String> SUPPORTED_FEATURE_SETS;

    static {
        SUPPORTED_FEATURE_SETS = new HashSet<>();
        SUPPORTED_FEATURE_SETS.add("bhMyMembership");// 我的信用
        SUPPORTED_FEATURE_SETS.add("addbhsigndoctor");// 签约
        SUPPORTED_FEATURE_SETS.add("membershipCenter");// 信用管理中心
        SUPPORTED_FEATURE_SETS.add("availableconsultdoctorlist");//在线问诊
        SUPPORTED_FEATURE_SETS.add("membershipCenterNotOpen");// 信用管理中心 -- 信用规则
        SUPPORTED_FEATURE_SETS.add("internetyuyueguahao");//预约挂号
        SUPPORTED_FEATURE_SETS.add("internetappointlist");//我的预约
        SUPPORTED_FEATURE_SETS.add("jingqingqidai");//候诊
    }

    private String functionid;
    private String functionidDesc;// FunctionId的功能描述

    private String iconurl;// 广告图片的相对地址
    private String iconurlDesc;// 广告图片 的相对地址描述

    private String webURL;
    private String webURLDesc;// webURL的功能描述

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getWebURL() {
        // Never returns null: an unset web url comes back as an empty string.
        return Strings.nullToEmpty(webURL);
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getFunctionid() {
        return functionid;
    }

    public void setFunctionid(String functionid) {
        this.functionid = functionid;
    }

    public String getIconurlDesc() {
        return iconurlDesc;
    }

    public void setIconurlDesc(String iconurlDesc) {
        this.iconurlDesc = iconurlDesc;
    }

    public String getWebURLDesc() {
        return webURLDesc;
    }

    public void setWebURLDesc(String webURLDesc) {
        this.webURLDesc = webURLDesc;
    }

    public String getFunctionidDesc() {
        return functionidDesc;
    }

    public void setFunctionidDesc(String functionidDesc) {
        this.functionidDesc = functionidDesc;
    }

    public boolean isSupportFunction() {
        // A null or empty functionid counts as supported, so entries without a function always
        // pass. Otherwise the id must be in the set: internetappointlist gives true, and
        // internetAppointList gives false.
        return Strings.isNullOrEmpty(functionid) ? true : SUPPORTED_FEATURE_SETS.contains(functionid);
    }
}
