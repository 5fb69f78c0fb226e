package com.evtario.appbase.webview;

/**
 * 所有的网页链接汇总在此接口
 */
public interface WeblinkSet {

    /**
     * 默认的H5患者端渠道，运行时会被替换为实际渠道
     */
    String DEFAULT_H5_PATIENT_CHANNEL = "xinxiang";

    /**
     * 我-->医学影像-->查看报告
     */
    String URL_MEDICAL_REPORT_DETAILS = "/app/html/project/xinxiang/report/testDetail.html";

    /**
     * 我-->检验单-->查看报告
     */
    String URL_INSPECTION_REPORT_DETAILS = "/app/html/project/xinxiang/report/checkDetail.html";

    /**
     * 我-->检查单-->查看报告
     */
    String URL_EXAMINE_REPORT_DETAILS = "/app/html/project/xinxiang/report/examDetail.html";

    /**
     * 排队信息界面V1
     */
    String URL_WAITING_IN_LINE_DETAILS_V1 = "/app/html/project/xinxiang/wait/queue.html?deploy=android";

    /**
     * 排队信息界面V2
     */
    String URL_WAITING_IN_LINE_DETAILS_V2 = "/app/html/project/xinxiang/wait/detail/index.html?deploy=android";

    /**
     * 充值页面
     */
    String URL_ADD_MONEY = "/app/html/project/xinxiang/deposit/addMoney/index.html";
    /**
     * 退款页面
     */
    String URL_REFUND = "/app/html/project/xinxiang/deposit/refund/index.html";

    /**
     * 获取“我的会员卡”链接
     */
    String URL_BH_MY_MEMBERSHIP_CARDS = "/app/html/project/xinxiang/memberShip/myMemberList/";

    /**
     * 获取BH会员卡中心
     */
    String URL_BH_MEMBERSHIP_CENTER = "/app/html/project/xinxiang/memberShip/memberCenter/";

    /**
     * 获取会员权益链接
     */
    String URL_MEMBERSHIP_DISCOUNT = "/wechat/html/project/membership/buyCard/cardList/";


    /**
     * 专家医生-检验检查-申请详情页面（医生端）
     */
    String URL_EXPERT_DOCTOR_EXAMSAPPLY_DETAIL = "/app/html/project/doctor/examsApply/details/";

    /**
     * 专家医生-检验检查-申请详情页面（患者端）
     */
    String URL_EXPERT_PATIENT_EXAMSAPPLY_DETAIL = "/app/html/project/xinxiang/examsApply/details/";
}
