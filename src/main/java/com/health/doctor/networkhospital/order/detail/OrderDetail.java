/*
 * Holds one consultation order as filled from JSON by fastjson and passed between Android
 * components as a Parcelable. Status, consultation type and done-flags arrive as short string
 * codes, and boolean helpers such as started, completed and diagnosePhone interpret them.
 * treatList carries the order's action entries; each Item gets a default title from its type code,
 * and updateEnable sets its enable flag from state read through an InfoCallback. writeToParcel and
 * the Parcel constructor must handle fields in the same order.
 */
package com.health.doctor.networkhospital.order.detail;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetail implements Parcelable {

    /**
     * "1" marks that the case record or prescription has been written. It is compared against
     * writedCase and writedPrescription.
     */
    private static final String WRITEED_MARK = "1";
    private static final String UN_WRITEED_MARK = "0";
    /**
     * "1" in hasCallBack or hasBackVideo means the call or video was returned.
     */
    private static final String MARK_DO = "1";

    private String orderId;
    private String statusText;
    // 0 图文沟通， 1 电话沟通，2 视频沟通，
    private String diagnoseTypeStatus;
    // 0 待处理，1 已缴费，2 待就诊，3 就诊中，4 已完成，5 已取消
    private String status;
    private String doctorName;
    private String appointTime;
    private String doctorGuid;
    private String doctorDept;
    private String patientName;
    private String patientSex;
    private String patientAge;
    private String appType;
    /**
     * fastjson fills this field and the other annotated fields below from the JSON keys named in
     * the annotations, not from their own names.
     */
    @JSONField(name = "descriptionInfo")
    private String patientDescribe;
    @JSONField(name = "imageList")
    private List<String> imgs;
    private String optCancel;
    @JSONField(name = "xbkp_user")
    private String patientXbId;
    @JSONField(name = "xbkp_user_name")
    private String imName;
    /**
     * hasCaseInfo and hasDiagnose carry "1" when written; writeedCase and writedPrescription test
     * for that value.
     */
    @JSONField(name = "hasCaseInfo")
    private String writedCase;
    @JSONField(name = "hasDiagnose")
    private String writedPrescription;

    private String patientTelephone;
    // 1 已回拨
    private String hasCallBack;
    // 1 已回拨
    private String hasBackVideo;

    /**
     * Action entries for the order. Each Item's enable flag is set by updateEnable and is not
     * carried through a parcel.
     */
    private List<Item> treatList;

    public List<Item> getTreatList() {
        return treatList;
    }

    public void setTreatList(List<Item> treatList) {
        this.treatList = treatList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getDiagnoseTypeStatus() {
        return diagnoseTypeStatus;
    }

    public void setDiagnoseTypeStatus(String diagnoseTypeStatus) {
        this.diagnoseTypeStatus = diagnoseTypeStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getDoctorGuid() {
        return doctorGuid;
    }

    public void setDoctorGuid(String doctorGuid) {
        this.doctorGuid = doctorGuid;
    }

    public String getDoctorDept() {
        return doctorDept;
    }

    public void setDoctorDept(String doctorDept) {
        this.doctorDept = doctorDept;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPatientDescribe() {
        return patientDescribe;
    }

    public void setPatientDescribe(String patientDescribe) {
        this.patientDescribe = patientDescribe;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }


    public String getOptCancel() {
        return optCancel;
    }

    public void setOptCancel(String optCancel) {
        this.optCancel = optCancel;
    }

    public String getWritedCase() {
        return writedCase;
    }

    public void setWritedCase(String writedCase) {
        this.writedCase = writedCase;
    }

    public String getWritedPrescription() {
        return writedPrescription;
    }

    public void setWritedPrescription(String writedPrescription) {
        this.writedPrescription = writedPrescription;
    }

    public String getPatientXbId() {
        return patientXbId;
    }

    public void setPatientXbId(String patientXbId) {
        this.patientXbId = patientXbId;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    /**
     * Calls equals on the field itself, so a null hasDiagnose value throws NullPointerException
     * instead of returning false. "1" gives true; "0" or any other text gives false.
     */
    public boolean writedPrescription() {
        return getWritedPrescription().equals(WRITEED_MARK);
    }

    /**
     * Same rule for hasCaseInfo: the value must be non-null.
     */
    public boolean writeedCase() {
        return getWritedCase().equals(WRITEED_MARK);
    }

    /**
     * Status codes and consultation type codes share values: "2" is both the waiting-for-visit
     * status and the video type. Each constant only has meaning against the field its helper
     * compares it with.
     */
    private static final String INDEX_TUWENWENZHEN = "0";
    private static final String INDEX_DIANHUAWENZHEN = "1";
    private static final String INDEX_DAICHULI = "0";
    private static final String INDEX_YIJIAOFEI = "1";
    private static final String INDEX_DAIJIUZHEN = "2";
    private static final String INDEX_JIUZHENZHONG = "3";
    private static final String INDEX_COMPLETE = "4";
    private static final String INDEX_SHIPINWENZHEN = "2";
    private static final String INDEX_CANCEL = "5";

    /**
     * True only for status "3" (in consultation). As with the mark checks, a null status throws.
     */
    public boolean started() {
        return getStatus().equals(INDEX_JIUZHENZHONG);
    }

    /**
     * For example, status "2" or "3" gives true, while "4" or "5" gives false.
     */
    public boolean showOperatorBtn(){
        return getStatus().equals(INDEX_JIUZHENZHONG)||getStatus().equals(INDEX_DAIJIUZHEN); //待就诊、接诊中 显示操作按钮
    }

    public String getPatientTelephone() {
        return patientTelephone;
    }

    public void setPatientTelephone(String patientTelephone) {
        this.patientTelephone = patientTelephone;
    }

    public String getHasCallBack() {
        return hasCallBack;
    }

    public void setHasCallBack(String hasCallBack) {
        this.hasCallBack = hasCallBack;
    }

    public String getHasBackVideo() {
        return hasBackVideo;
    }

    public void setHasBackVideo(String hasBackVideo) {
        this.hasBackVideo = hasBackVideo;
    }

    /**
     * Compares from the constant side, so a null hasCallBack gives false rather than throwing. The
     * result is a boxed Boolean but is never null.
     */
    public Boolean callBack(){
        return MARK_DO.equals(getHasCallBack());
    }
    public boolean videoBack(){
        return MARK_DO.equals(getHasBackVideo());
    }

    /**
     * Null-safe like callBack; status "4" gives true.
     */
    public boolean completed(){
        return INDEX_COMPLETE.equals(getStatus());
    }

    /**
     * Type "1" means phone and "2" means video; the image-text type "0" has no helper here.
     */
    public boolean diagnosePhone(){
        return INDEX_DIANHUAWENZHEN.equals(getDiagnoseTypeStatus());
    }

    public boolean diagnoseVideo(){
        return INDEX_SHIPINWENZHEN.equals(getDiagnoseTypeStatus());
    }

    /**
     * Returns the same list reference as getImgs.
     */
    public List<String> urls(){
        return imgs;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. A field
     * added, removed or moved here must change at the same position there, or every later value
     * lands in the wrong field. treatList goes last as a typed list of Item.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.statusText);
        dest.writeString(this.diagnoseTypeStatus);
        dest.writeString(this.status);
        dest.writeString(this.doctorName);
        dest.writeString(this.appointTime);
        dest.writeString(this.doctorGuid);
        dest.writeString(this.doctorDept);
        dest.writeString(this.patientName);
        dest.writeString(this.patientSex);
        dest.writeString(this.patientAge);
        dest.writeString(this.appType);
        dest.writeString(this.patientDescribe);
        dest.writeStringList(this.imgs);
        dest.writeString(this.optCancel);
        dest.writeString(this.writedCase);
        dest.writeString(this.writedPrescription);
        dest.writeString(this.patientXbId);
        dest.writeString(this.imName);
        dest.writeString(this.patientTelephone);
        dest.writeString(this.hasCallBack);
        dest.writeString(this.hasBackVideo);
        dest.writeTypedList(this.treatList);
    }

    public OrderDetail() {
    }

    /**
     * Mirrors writeToParcel step by step. The images come back as a new ArrayList, and treatList
     * is rebuilt through Item.CREATOR.
     */
    protected OrderDetail(Parcel in) {
        this.orderId = in.readString();
        this.statusText = in.readString();
        this.diagnoseTypeStatus = in.readString();
        this.status = in.readString();
        this.doctorName = in.readString();
        this.appointTime = in.readString();
        this.doctorGuid = in.readString();
        this.doctorDept = in.readString();
        this.patientName = in.readString();
        this.patientSex = in.readString();
        this.patientAge = in.readString();
        this.appType = in.readString();
        this.patientDescribe = in.readString();
        this.imgs = in.createStringArrayList();
        this.optCancel = in.readString();
        this.writedCase = in.readString();
        this.writedPrescription = in.readString();
        this.patientXbId = in.readString();
        this.imName = in.readString();
        this.patientTelephone = in.readString();
        this.hasCallBack = in.readString();
        this.hasBackVideo = in.readString();
        this.treatList = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays; createFromParcel delegates to
     * the constructor above.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * Parcelable holder for one URL string, parceled as that single string.
     */
    public static class Url implements Parcelable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public Url() {
        }

        protected Url(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<Url> CREATOR = new Creator<Url>() {
            @Override
            public Url createFromParcel(Parcel source) {
                return new Url(source);
            }

            @Override
            public Url[] newArray(int size) {
                return new Url[size];
            }
        };
    }

    /**
     * One action entry for an order. Its type code sets the default title and the rule
     * updateEnable applies.
     */
    public static class Item implements Parcelable {
        /**
         * Codes run from "0" to "7"; the titles for all eight are in map below.
         */
        public static final String TYPE_IM = "0";
        public static final String TYPE_PHONE = "1";
        public static final String TYPE_VIDEO = "2";
        public static final String TYPE_HISTORY = "3"; // 历史病例
        public static final String TYPE_CASE = "4"; // 查看病历
        public static final String TYPE_PRESCRIPTION = "5"; // 查看处方
        public static final String TYPE_CHECK = "6"; // 检查申请单
        public static final String TYPE_EXAM = "7"; // 检验申请单

        private String title;
        private String type;
        @JSONField(name = "iconUrl")
        private String enableIconUrl;
        @JSONField(name = "unSelectUrl")
        private String disableIconUrl;

        /**
         * Not written to the parcel, so it is false after unparceling until updateEnable runs
         * again.
         */
        private boolean enable;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEnableIconUrl() {
            return enableIconUrl;
        }

        public void setEnableIconUrl(String enableIconUrl) {
            this.enableIconUrl = enableIconUrl;
        }

        public String getDisableIconUrl() {
            return disableIconUrl;
        }

        public void setDisableIconUrl(String disableIconUrl) {
            this.disableIconUrl = disableIconUrl;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        /**
         * Calls equals on the argument, so t must be non-null. An item with a null type yields
         * false.
         */
        public boolean is(String t) {
            return t.equals(getType());
        }

        /**
         * The title is looked up in map by code. An unknown code such as "9" leaves the title null
         * while type is still "9".
         */
        public static Item newInstance(String t) {
            Item i = new Item();
            i.title = map.get(t);
            i.type = t;
            return i;
        }

        /**
         * A switch on a null String throws NullPointerException, and codes outside "0" to "7"
         * leave enable unchanged. IM and history entries are always enabled. Phone needs both
         * isWorking and isPhone, so working true with phone false disables it. Case, prescription,
         * check and exam need working or complete, so working false with complete true enables
         * them.
         */
        public void updateEnable(InfoCallback callback) {
            switch (getType()) {
                case TYPE_IM:
                    setEnable(true);
                    break;
                case TYPE_PHONE:
                    if (callback.isWorking() && callback.isPhone()) {
                        setEnable(true);
                    } else {
                        setEnable(false);
                    }
                    break;
                case TYPE_VIDEO:
                    if (callback.isWorking() && callback.isVideo()) {
                        setEnable(true);
                    } else {
                        setEnable(false);
                    }
                    break;
                case TYPE_HISTORY:
                    setEnable(true);
                    break;
                case TYPE_CASE:
                case TYPE_PRESCRIPTION:
                case TYPE_CHECK:
                case TYPE_EXAM:
                    if (callback.isWorking() || callback.isComplete()) {
                        setEnable(true);
                    } else {
                        setEnable(false);
                    }
                    break;
            }
        }

        /**
         * Double-brace initialization creates an anonymous HashMap subclass, filled once when Item
         * is initialized. It holds a title for each of the eight type codes and is read by
         * newInstance.
         */
        private static final Map<String, String> map = new HashMap<String, String>() {
            {
                put(TYPE_HISTORY, "历史病例");
                put(TYPE_CASE, "病历");
                put(TYPE_IM, "图文沟通");
                put(TYPE_PHONE, "电话沟通");
                put(TYPE_VIDEO, "视频沟通");
                put(TYPE_PRESCRIPTION, "处方");
                put(TYPE_CHECK, "检查申请单");
                put(TYPE_EXAM, "检验申请单");
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * enable is left out. The order of the four strings must match Item(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.enableIconUrl);
            dest.writeString(this.disableIconUrl);
        }

        public Item() {
        }

        protected Item(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
            this.enableIconUrl = in.readString();
            this.disableIconUrl = in.readString();
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Within this file only updateEnable reads it, through isWorking, isPhone, isVideo and
     * isComplete.
     */
    public interface InfoCallback {
        String orderId();

        String xbId();

        String xbName();

        boolean isVideo();

        boolean isPhone();

        boolean isWorking();

        boolean finishedCase();

        boolean finishedPrescription();

        boolean isVideoed();

        boolean isComplete();

        void startAudio();

        void startVideo();

        Activity context();
    }
}
