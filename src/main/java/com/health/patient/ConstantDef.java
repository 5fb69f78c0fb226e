/*
 * Defines the shared string and int constants that the rest of the app compares against and passes
 * around: page type and id strings, keys, channel ids and status codes. A set of static predicates
 * at the end each test one page-type string for an exact match through TextUtils.equals. Nothing
 * here holds state or depends on call order. Several constants share the same value under
 * different names, so a check against either name matches the same input.
 */
package com.health.patient;

import android.text.TextUtils;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated and is used only through its static members.
 */
public final class ConstantDef {
    /**
     * Its value is a fixed lowercase string. A stored value is only found again if the same
     * constant is used both to write it and to read it.
     */
    public static final String HOSPITAL_URL_KEY = "hospital_url_key";

    public static final String BUNDLE_BILL_ID = "bill_id";
    public static final String BUNDLE_KEY_PERSON_ID = "person_id";


    /**
     * App navigation
     */
    public static final String NAVIGATION_TITLE = "NAVIGATION_TITLE";
    /**
     * Pairs with NAVIGATION_TITLE. The two values differ, so a title and a data entry stored under
     * them do not overwrite each other.
     */
    public static final String NAVIGATION_DATA = "NAVIGATION_DATA";

    /**
     * Empty and private, so no code outside this class can create an instance.
     */
    private ConstantDef() {
    }

    /**
     * 签到
     */
    public static final String FIRST_PAGE_TYPE_QIANDAO = "signon";

    /**主页*/
    public static final String FIRST_PAGE_TYPE_ROOT = "homepage";

    /**
     * "tophomepage" is a separate value from "homepage". An exact comparison against
     * FIRST_PAGE_TYPE_ROOT does not match it.
     */
    public static final String FIRST_PAGE_TYPE_TOP_ROOT = "tophomepage";
    /**
     * 预约挂号
     */
    public static final String FIRST_PAGE_TYPE_GUAHAOYUYUE = "guahaoyuyue";

    /**
     * Type of findDoctor
     */
    private static final String FIRST_PAGE_ID_FIND_DOCTORS = "findDoctor";

    /**
     * Subscription diagnosis
     */
    public static final String FIRST_PAGE_TYPE_YUYUEZHENLIAO = "yuyuezhenliao";

    /**
     * 门诊病例
     */
    public static final String FIRST_PAGE_TYPE_MENGZHENBINGLI = "menzhenbingli";

    /**
     * Inpatient medical record
     */
    public static final String FIRST_PAGE_TYPE_ZHUYUANBINGLI = "zhuyuanbingli";

    /**
     * Hospital introduction
     **/
    public static final String FIRST_PAGE_TYPE_INFORMATION = "yiyuanjianjie";

    /**
     * Hospital medical records
     */
    public static final String FIRST_PAGE_TYPE_COPYMEDICALRECORD = "copymedicalrecord";

    /**
     * Every PAYMENT_CHANNELS key and this one start with the "PaymentChannelsActivity:" prefix.
     * That keeps them distinct from unprefixed keys such as "orderId" in
     * CONSULTATION_BUNDLE_KEY_ORDERID.
     */
    public static final String PAYMENT_TYPE_MEDICINE = "PaymentChannelsActivity:medicine_type";

    public static final String PAYMENT_CHANNELS_ORDER_ID = "PaymentChannelsActivity:order_id";

    public static final String PAYMENT_CHANNELS_DESCRIPTION = "PaymentChannelsActivity:description";

    public static final String PAYMENT_CHANNELS_CHANNEL_LIST = "PaymentChannelsActivity:channel_list";

    public static final String PAYMENT_CHANNELS_DOCTOR_GUID = "PaymentChannelsActivity:doctor_guid";
    /**
     * Has the same prefix as the keys around it. Only the text after the colon tells it apart from
     * PAYMENT_CHANNELS_DOCTOR_GUID.
     */
    public static final String PAYMENT_CHANNELS_PICTURES_LIST = "PaymentChannelsActivity:picture_list";

    public static final String PAYMENT_CHANNELS_TELEPHONE = "PaymentChannelsActivity:telephone";

    /**
     * The CASHIER keys share the "cashier:" prefix, so they cannot collide with CASHIER-free keys
     * such as CARD_ID in INTENT_KEY_PARAM_CARD_ID, whose value is the bare "card_id".
     */
    public static final String CASHIER_TYPE = "cashier:type";
    public static final String CASHIER_PAYMENT_ID = "cashier:payment_id";
    public static final String CASHIER_BALANCE = "cashier:balance";
    public static final String CASHIER_TIME = "cashier:time";
    public static final String CASHIER_CARD_ID = "cashier:card_id";
    public static final String CASHIER_PAY_MONEY = "cashier:pay_money";

    public static final String INTENT_PARAM_KEY_TITLE = "intent_title";

    public static final String USE_MEMBERSHIP_CARD = "membership_card_use";

    /**
     * An int -1, while ALPHA_DOCTOR_GID below is the string "-1". Comparing a string id with this
     * value needs a conversion first, because "-1".equals(-1) is false.
     */
    public static final int ALPHA_DEPARTMENT_GID = -1;
    public static final String ALPHA_DOCTOR_GID = "-1";
    /**
     * Unlike the two GID constants above, its value is the text "category_id", not "-1".
     */
    public static final String ALPHA_HOSPITAL_GID = "category_id";
    /**
     * A fixed id string, set beside CURRENT_TEST_ENV_HOSPITAL_GUID, which has a different value.
     * The two are separate constants, and code has to pick one of them explicitly.
     */
    public static final String CURRENT_HOSPITAL_GUID = "60b32249-515d-4d51-af1b-789df48be16a";
    public static final String CURRENT_TEST_ENV_HOSPITAL_GUID = "hospital-3003";

    /**
     * 零元支付通道
     */
    public static final String ZERO_PAY_CHANNEL_ID = "5";
    /**
     * The channel id "5" and type "1" are strings, so a comparison needs the exact text. "05" or
     * the int 5 would not match.
     */
    public static final String ZERO_PAY_CHANNEL_TYPE = "1";

    public static final String FIRST_PAGE_TYPE_ZIWOZHENDUAN = "ziwozhenduan";
    public static final String FIRST_PAGE_TYPE_AVAILABLE_CONSULT_DOCTOR_LIST = "availableconsultdoctorlist";
    public static final String FIRST_PAGE_TYPE_DIANHUAZIXUN = "dianhuazixun";
    public static final String FIRST_PAGE_TYPE_ZONGHEFUWU = "zonghefuwu";
    public static final String FIRST_PAGE_TYPE_WODEYISHENG = "wodeyisheng";
    public static final String FIRST_PAGE_TYPE_JIANCHABAOGAO = "jianchabaogao";

    /**
     * Its value "zhuyuanzhangdanchaxun" also belongs to FIRST_PAGE_TYPE_ZHUYUANZHANGDANG. An input
     * equal to one equals the other.
     */
    public static final String FIRST_PAGE_ID_ZHUYUANZHANGDAN = "zhuyuanzhangdanchaxun";//住院账单查询
    public static final String FIRST_PAGE_ID_ZHUYUANBAOGAO = "zhuyuanbaogao";//住院报告
    public static final String FIRST_PAGE_TYPE_ZHUYUANZHUSHOU = "zhuyuanzhushou";//住院助手
    public static final String FIRST_PAGE_TYPE_HOSPITAL_APPOINTMENT = "zhuyuanyuyuejilu";//患者预约住院记录

    /*我的预约*/
    public static final String FIRST_PAGE_ID_MY_APPOINTMENT = "wodeyuyue";

    /**
     * Same value as FIRST_PAGE_TYPE_WODEYISHENG ("wodeyisheng"). Changing only one of the two
     * would make them stop matching each other.
     */
    public static final String FIRST_PAGE_TYPE_MY_DOCTOR = "wodeyisheng";
    /**
     * Same value as FIRST_PAGE_TYPE_WODEZHANGDAN ("wodezhangdan").
     */
    public static final String FIRST_PAGE_TYPE_BILL = "wodezhangdan";

    /**
     * Same value as FIRST_PAGE_TYPE_SERVICE_WENXIN ("wenxinfuwu"), which is paired with the id
     * "1".
     */
    public static final String FIRST_PAGE_ID_WENXINFUWU = "wenxinfuwu";

    public static final String FIRST_PAGE_ID_BUJIAOYAJINCHAXUN = "bujiaoyajinchaxun";
    /**
     * Same value as FIRST_PAGE_TYPE_ZHANLIAOKAZHANGDAN ("zhenliaokazhangdan").
     */
    public static final String FIRST_PAGE_ID_ZHENLIAOKAZHANGDAN = "zhenliaokazhangdan";
    /**
     * Same value as FIRST_PAGE_TYPE_SERVICE_GUIDE ("jiuyizhinan").
     */
    public static final String FIRST_PAGE_ID_JIUYIZHINAN = "jiuyizhinan";
    public static final String FIRST_PAGE_ID_YAOPINDINGDAN = "yaopindingdan";
    public static final String FIRST_PAGE_ID_YIJIJIANCHA = "yijijiancha";
    public static final String FIRST_PAGE_TYPE_CHUANGWEIYUYUE = "yuyuechuangwei";

    public static final String FIRST_PAGE_TYPE_PREGNANTASSISTANT = "PregnantAssistant";

    /**
     * 周边服务
     **/
    public static final String FIRST_PAGE_TYPE_ZHOUBIANFUWU = "zhoubianfuwu";

    /**
     * 来院导航入口
     **/
    public static final String FIRST_PAGE_TYPE_YIYUANDAOHANG = "yiyuandaohang";

    /**
     * 院内导航入口
     **/
    public static final String FIRST_PAGE_TYPE_YUANNEIDAOHANG = "yuanneidaohang";

    /**
     * 院外导航入口
     */
    public static final String FIRST_PAGE_TYPE_YUANWAIDAOHANG = "yuanwaidaohang";

    /**
     * 院内停车指引
     */
    public static final String FIRST_PAGE_TYPE_YUANNEITINGCHEZHIYIN = "cheliangzhiyinyuanneitingkao";

    /**
     * 院外停车指引
     */
    public static final String FIRST_PAGE_TYPE_YUANWAITINGCHEZHIYIN = "cheliangzhiyinyuanwaitingkao";

    /**
     * Despite the "2" suffix, its value "zhuyuanjianchachaxun" has no link to
     * FIRST_PAGE_TYPE_JIANCHAYUYUE ("zhuyuanyuyuejiancha"). The two never compare equal.
     */
    public static final String FIRST_PAGE_TYPE_JIANCHAYUYUE2 = "zhuyuanjianchachaxun";
    public static final String FIRST_PAGE_ID_ZHUYUANDIAOCHA = "zhuyuandiaocha";

    public static final String FIRST_PAGE_TYPE_ME_GUAHAO = "wodeguahao";
    public static final String FIRST_PAGE_ID_ME_TIWEN = "wodetiwen";

    public static final String FIRST_PAGE_ID_ME_CHUFANG = "wodechufang";
    public static final String FIRST_PAGE_TYPE_ME_MANYIDU = "manyidupingjia";
    public static final String FIRST_PAGE_TYPE_ME_YIJIANFANKUI = "yijianfankui";

    public static final String FIRST_PAGE_TYPE_ZHANLIAOKAZHANGDAN = "zhenliaokazhangdan";

    public static final String FIRST_PAGE_TYPE_GUAHAOJIAOFEI = "guahaojiaofei";

    public static final String INTENT_KEY_PARAM_PREGANCY_INFO = "pregancy_info";
    public static final String INTENT_KEY_PARAM_PROVINCE_INFO = "province_info";
    public static final String INTENT_KEY_PARAM_HOSPITAL_INFO = "hospital_info";
    public static final String INTENT_KEY_PARAM_REGISTRATION_CARD = "registration_card";
    public static final String INTENT_KEY_PARAM_REGISTRATION_CARD_LIST = "registration_card_list";
    public static final String INTENT_KEY_PARAM_CARD_ID = "card_id";

    /**
     * 个人信息
     **/
    public static final String FIRST_PAGE_TYPE_PERSONAL_INFORMATION = "patientBasiceInfo";
    public static final String FIRST_PAGE_TYPE_JIUHUCHEYUYUE = "yuyuejiuhuche";
    /**
     * Checked by isBJ114Register. Its value "BJPatientRegister" differs from the records value
     * "patientRegister" in case and prefix, so the two predicates never both return true.
     */
    public static final String FIRST_PAGE_TYPE_BJ_114_PATIENT_REGISTER = "BJPatientRegister";
    public static final String FIRST_PAGE_TYPE_BJ_114_REGISTER_RECORDS = "patientRegister";

    public static final String FIRST_PAGE_TYPE_ZHUYUANZHANGDANG = "zhuyuanzhangdanchaxun";
    public static final String FIRST_PAGE_TYPE_INTERNET_PAYMENT = "wangluozhenjianjiaofei";

    public static final String FIRST_PAGE_TYPE_JIANCHAYUYUE = "zhuyuanyuyuejiancha";
    public static final String FIRST_PAGE_TYPE_JIANYANBAOGAO = "jianyanbaogao";
    public static final String FIRST_PAGE_TYPE_DAYINFAPIAO = "dayinfapiao";
    public static final String FIRST_PAGE_TYPE_MY_APPOINTMENT = "yuyueguahaojilu";
    public static final String FIRST_PAGE_TYPE_CURRENT_APPOINTMENT = "dangriguahao";

    public static final String FIRST_PAGE_TYPE_PAYMENT = "zaixianjiaofei";
    public static final String FIRST_PAGE_TYPE_APPOINTMENT = "yuyueguahao";
    public static final String FIRST_PAGE_TYPE_APPOINTINSPECT = "appointinspect";
    /**
     * 添加就诊人
     */
    public static final String FIRST_PAGE_TYPE_TIANJIAJIUZHENREN = "tianjiajiuzhenren";
    public static final String FIRST_PAGE_TYPE_ME_ABOUT = "guanyu";
    public static final String FIRST_PAGE_TYPE_ME_CARD = "shanchujiuzhenren";
    /**
     * 健康档案
     */
    public static final String FIRST_PAGE_TYPE_JIANKANGDANGAN = "jiankangdangan";


    /**
     * Paired with FIRST_PAGE_TYPE_SERVICE_KNOWLEDGE_ID "2". The same pairing of a type string with
     * a numeric-string id recurs for WENXIN "1", NEWS "9" and PROCESS_DEAL "3".
     */
    public static final String FIRST_PAGE_TYPE_SERVICE_KNOWLEDGE = "jiankangzhishi";
    public static final String FIRST_PAGE_TYPE_SERVICE_KNOWLEDGE_ID = "2";

    public static final String FIRST_PAGE_TYPE_SERVICE_WENXIN = "wenxinfuwu";
    public static final String FIRST_PAGE_TYPE_SERVICE_WENXIN_ID = "1";
    /**
     * A key whose value is a string such as FROME_TYPE_PAYMENT ("paymentByOrderId"). The key and
     * the value are separate constants.
     */
    public static final String FROME_TYPE = "from_type";
    /**
     * 收费
     **/
    public static final String FROME_TYPE_PAYMENT = "paymentByOrderId";
    public static final String FUNCTION_ID = "function_id";

    /**
     * 医院介绍
     **/
    public static final String FIRST_PAGE_TYPE_SERVICE_INTRO = "yiyuanjianjie";

    /*公告资讯*/
    public static final String FIRST_PAGE_TYPE_SERVICE_NEWS = "gonggaozixun";
    public static final String FIRST_PAGE_TYPE_SERVICE_NEWS_ID = "9";
    /**
     * 流程办理
     **/
    public static final String FIRST_PAGE_TYPE_SERVICE_PROCESS_DEAL = "liuchengbanli";
    public static final String FIRST_PAGE_TYPE_SERVICE_PROCESS_DEAL_ID = "3";
    /**
     * Has the same value as FIRST_PAGE_TYPE_ZAIXIANBAGNZHU on the next line, so comparing against
     * either gives the same result.
     */
    public static final String FIRST_PAGE_TYPE_CUSTOMERSERVICE = "zaixianbangzhu";
    public static final String FIRST_PAGE_TYPE_ZAIXIANBAGNZHU = "zaixianbangzhu";
    // 体检服务
    public static final String FIRST_PAGE_TYPE_TIJIANBAOGAO = "tijianbaogao";
    public static final String FIRST_PAGE_TYPE_TIJIANZIXUN = "tijianzixun";
    public static final String FIRST_PAGE_TYPE_CLICK_CAPTURE = "capture";

    // 体检预约
    public static final String FIRST_PAGE_TYPE_YUYUETIJIAN_LIST = "bookexamination";

    // 收藏报告
    public static final String FIRST_PAGE_TYPE_BAOGAOSHOUCANG = "baogaoshoucang";

    public static final String FIRST_PAGE_TYPE_TESEKESHI = "tesekeshi";
    /**
     * The key "numberOfRow" takes the string values TESEKESHI_COL_2 ("2") or TESEKESHI_COL_4
     * ("4"). Both are text, not ints, so they must be compared as strings.
     */
    public static final String TESEKESHI_KEY = "numberOfRow";
    public static final String TESEKESHI_COL_2 = "2";
    public static final String TESEKESHI_COL_4 = "4";

    public static final String FIRST_PAGE_TYPE_NURSE_RESERVATION = "yuyuehushi";
    public static final String FIRST_PAGE_TYPE_INTMENTYUYUEGUAHAO = "internetyuyueguahao";
    public static final String FIRST_PAGE_TYPE_JIJIUZHISHI = "jijuechangshi";
    public static final String FIRST_PAGE_TYPE_CHANGJINANJIBING = "changjianjibing";
    // 便民服务
    public static final String FIRST_PAGE_TYPE_BIANMINFUWU = "bianminfuwu";
    //院内服务
    public static final String FIRST_PAGE_TYPE_YUANNEIFUWU = "yuanneifuwu";
    // 就医指南
    public static final String FIRST_PAGE_TYPE_SERVICE_GUIDE = "jiuyizhinan";
    public static final String FIRST_PAGE_TYPE_GH_AND_YY = "guahaoandyuyue";
    public static final String FIRST_PAGE_TYPE_WODEZHANGDAN = "wodezhangdan";
    /**
     * Tested by isAssociatedAccount, whose name differs from the constant's own. The value checked
     * is "relateAccount".
     */
    public static final String FIRST_PAGE_TYPE_RELATE_ACCOUNT = "relateAccount";
    public static final String FIRST_PAGE_TYPE_TODAY_STEPS = "stepCounterPage";

    /**
     * Tested by isNetHospitalList. The "jingqingqidai" value beside it is tested separately by
     * isNetHospitalQidai.
     */
    public static final String FIRST_PAGE_TYPE_TELRINIA_LIST = "internetappointlist";
    public static final String FIRST_PAGE_TYPE_TELRINIA_LIST_QIDAI = "jingqingqidai";
    //病友圈
    public static final String FIRST_PAGE_TYPE_BINGYOUQUAN = "bingyouquan";

    /**
     * 预防保健服务
     */

    public static final String FIRST_PAGE_TYPE_YUFANGBAOJIAN = "yufangbaojian";
    public static final String FIRST_PAGE_TYPE_JIJIUDIANHUA = "jijiudianhua";
    // 急救电话的动作类型：直接呼叫或显示呼叫列表
    public static final String JIJIUDIANHUA_KEY = "action_type";
    /**
     * Written as Unicode escapes, so the compiled string holds non-ASCII characters whatever the
     * source file's encoding. An incoming value must match those exact characters to equal it.
     */
    public static final String JIJIUDIANHUA_VALUE_CALL = "\u76f4\u63a5\u547c\u53eb";
    /**
     * A different escaped string from JIJIUDIANHUA_VALUE_CALL, so a value matches at most one of
     * the two.
     */
    public static final String JIJIUDIANHUA_VALUE_SHOW_LIST = "\u663e\u793a\u547c\u53eb\u5217\u8868";
    public static final String FIRST_PAGE_TYPE_WODEDINGDAN = "patientorderlist";//我的订单
    public static final String FIRST_PAGE_TYPE_WODEBINGLI = "wodebingli";//我的病历
    public static final String FIRST_PAGE_TYPE_WODEQIANDAOJILU = "qiandaojilu";//签到记录
    /**
     * 用药提醒
     */
    public static final String FIRST_PAGE_TYPE_MEDICATION_REMINDER = "medicationReminderList";

    /**
     * 心理科相关栏目
     */
    public static final String FIRST_PAGE_TYPE_PSYCHOLOGICAL_KNOWLEDGE = "psychologyknowledge";
    public static final String FIRST_PAGE_TYPE_PSYCHOLOGICAL_CASE = "psychologycase";
    /**
     * 疫苗管理
     */
    public static final String FIRST_PAGE_TYPE_VACCINE_MANAGER = "vaccinelist";
    // 医院自定义界面
    public static final String FIRST_PAGE_TYPE_HOSPITALCUSTOMWEBKIT = "hospitalCustomWebkit";
    /**
     * Same value as FIRST_PAGE_TYPE_DIANHUAZIXUN ("dianhuazixun").
     */
    public static final String FIRST_PAGE_ID_DIANHUAZIXUN = "dianhuazixun";

    public static final String FIRST_PAGE_TYPE_MEMBERSHIP_RIGHTS = "membershiprights";

    /**
     * Comparisons are case-sensitive, so "Me" or "ME" would not equal this value.
     */
    public static final String FIRST_PAGE_TYPE_MINE = "me";

    public static final String FIRST_PAGE_TYPE_DRUG_ORDER = "drug_order";
    /**
     * 补缴押金列表
     */
    public static final String FIRST_PAGE_TYPE_PAY_DEPOSIT = "supplementDepositList";

    public static final String FIRST_PAGE_TYPE_CARD_VIEW = "cardview";
    /**
     * An int code, not a string key. It is compared by value.
     */
    public static final int INTENT_VALUE_START_FROM_EXIST = 1002;

    /***************会员卡充值******************/
    /**
     * 充值查询
     */
    public static final String FIRST_PAGE_TYPE_MEDICALCARDRECHARGEINFO = "medicalcardrechargeInfo";

    //event tag
    public static final String EVENT_FIRST_CONSULTATION = "FIRST_CONSULTATION";
    public static final String EVENT_CONSULTATION = "CONSULTATION";
    /**
     * The three event tags are distinct uppercase strings. "CONSULTATION" is not equal to
     * "FIRST_CONSULTATION", even though one ends with the other.
     */
    public static final String EVENT_OTHER = "OTHER";

    //confirmation bill参数key
    public static final String CONFIRMATION_BILL_BUNDLE_KEY_ORDERID = "ConfirmationBillActivity:orderId";
    public static final String CONFIRMATION_BILL_BUNDLE_KEY_DOCTOR_GUID = "ConfirmationBillActivity:doctor_guid";
    public static final String CONFIRMATION_BILL_TYPE = "ConfirmationBillActivity:consult_type";

    //consultation参数key
    public static final String CONSULTATION_BUNDLE_KEY_ORDERID = "orderId";
    /**
     * Unprefixed, unlike FACE_CONSULTATION_BUNDLE_KEY_DOCTOR_GUID
     * ("FaceConsultationActivity:doctorGuid"). The two keys never collide.
     */
    public static final String CONSULTATION_BUNDLE_KEY_DOCTOR_GUID = "doctorGuid";

    //face consultation参数key
    public static final String FACE_CONSULTATION_BUNDLE_KEY_ORDERID = "FaceConsultationActivity:orderId";
    public static final String FACE_CONSULTATION_BUNDLE_KEY_DOCTOR_GUID = "FaceConsultationActivity:doctorGuid";

    public static final String DOCTOR_APPOINTMENT_STATUS_ALL = "all";

    /**
     * The INVITATION_CODE_STATUS values 0, 1 and 2 are distinct ints. Any other int matches none
     * of them.
     */
    public static final int INVITATION_CODE_STATUS_NO_DISPLAY = 0;
    public static final int INVITATION_CODE_STATUS_MODIFY = 1;
    public static final int INVITATION_CODE_STATUS_NO_MODIFY = 2;

    /**
     * 院外导航
     */
    public static final String FIRST_PAGE_TYPE_NAV_OUTSIDE = "yuanwaidaohang";

    // 咨询医生
    public static final String FIRST_PAGE_TYPE_ASK_DOCTOR = "zixunyisheng";

    public static final String FIRST_PAGE_TYPE_HEALTH_QUEST = "healthquest";
    public static final String FIRST_PAGE_TYPE_QUEST_DESCRIBE = "problemDesc";
    public static final String FIRST_PAGE_TYPE_PRESCRIPTION_EXCHANGE = "prescriptionExchange";
    /**
     * 我的会员卡
     */
    public static final String FIRST_PAGE_TYPE_MEMERSHIP_CARD = "mymembershipcard";

    public static final String FIRST_PAGE_TYPE_BH_MEMBERSHIP_CENTER = "membershipCenter";
    /**
     * "membershipCenterNotOpen" begins with "membershipCenter", yet isBinHaiMembershipCenter does
     * not match it, because the check compares whole strings, not prefixes.
     */
    public static final String FIRST_PAGE_TYPE_BH_MEMBERSHIP_CENTER_NOT_OPEN = "membershipCenterNotOpen";
    public static final String FIRST_PAGE_TYPE_BH_MY_MEMBERSHIP_CARDS = "bhMyMembership";
    public static final String FIRST_PAGE_TYPE_BH_SIGN_IN_CHARGE_DOCTOR = "addbhsigndoctor";

    /**
     * TextUtils.equals returns true when both arguments are null or hold equal characters. This
     * constant is non-null, so a null argument gives false. Example:
     * isMembershipRights("membershiprights") is true, while isMembershipRights(null) and
     * isMembershipRights("MembershipRights") are false.
     */
    public static boolean isMembershipRights(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_MEMBERSHIP_RIGHTS, firstPageType);
    }

    /**
     * Matches only "patientBasiceInfo", spelled exactly as the constant stores it.
     */
    public static boolean isPersonalInformation(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_PERSONAL_INFORMATION, firstPageType);
    }

    public static boolean isBJ114Register(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BJ_114_PATIENT_REGISTER, firstPageType);
    }

    /**
     * Matches "patientRegister". "BJPatientRegister" returns false here and true only in
     * isBJ114Register.
     */
    public static boolean isBJ114RegisterRecords(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BJ_114_REGISTER_RECORDS, firstPageType);
    }

    /**
     * FIRST_PAGE_ID_FIND_DOCTORS is private, so this method is the only way code outside the class
     * can test a value against "findDoctor".
     */
    public static boolean isFindDoctors(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_ID_FIND_DOCTORS, firstPageType);
    }

    /**
     * True only for "stepCounterPage". An empty string or null gives false.
     */
    public static boolean isTodaySteps(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_TODAY_STEPS, firstPageType);
    }

    public static boolean isAssociatedAccount(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_RELATE_ACCOUNT, firstPageType);
    }

    /**
     * Matches "bhMyMembership". It is not the same value as FIRST_PAGE_TYPE_MEMERSHIP_CARD
     * ("mymembershipcard").
     */
    public static boolean isBinHaiMyMembershipCards(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BH_MY_MEMBERSHIP_CARDS, firstPageType);
    }

    /**
     * Matches "addbhsigndoctor" exactly.
     */
    public static boolean isBinHaiSignInChargeDoctor(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BH_SIGN_IN_CHARGE_DOCTOR, firstPageType);
    }

    /**
     * Tests FIRST_PAGE_TYPE_AVAILABLE_CONSULT_DOCTOR_LIST ("availableconsultdoctorlist").
     */
    public static boolean isAvailableConsultDoctorList(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_AVAILABLE_CONSULT_DOCTOR_LIST, firstPageType);
    }

    /**
     * Tests FIRST_PAGE_TYPE_INTMENTYUYUEGUAHAO ("internetyuyueguahao"), not the plain
     * FIRST_PAGE_TYPE_APPOINTMENT value "yuyueguahao".
     */
    public static boolean isNetHospital(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_INTMENTYUYUEGUAHAO, firstPageType);
    }

    /**
     * True for "jingqingqidai". A value that makes isNetHospitalList true makes this one false,
     * because the two constants differ.
     */
    public static boolean isNetHospitalQidai(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_TELRINIA_LIST_QIDAI, firstPageType);
    }

    public static boolean isNetHospitalList(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_TELRINIA_LIST, firstPageType);
    }

    /**
     * Example: "membershipCenter" gives true, and "membershipCenterNotOpen" gives false.
     */
    public static boolean isBinHaiMembershipCenter(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BH_MEMBERSHIP_CENTER, firstPageType);
    }

    /**
     * Only the full "membershipCenterNotOpen" gives true. For any input, at most one of the two
     * BinHai membership-center checks is true.
     */
    public static boolean isBinHaiMembershipCenterNotOpen(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BH_MEMBERSHIP_CENTER_NOT_OPEN, firstPageType);
    }

    /**
     * Matches "bingyouquan" exactly.
     */
    public static boolean isBingyouquan(String firstPageType) {
        return TextUtils.equals(FIRST_PAGE_TYPE_BINGYOUQUAN, firstPageType);
    }
}
