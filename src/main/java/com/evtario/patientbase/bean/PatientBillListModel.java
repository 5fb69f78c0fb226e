/*
 * Holds one patient's bill listing (identity, inpatient status, balance figures, dates, prompt
 * texts, bill groups, item classes and footer text) and builds itself from a JSON response. The
 * static read method parses the whole response text and takes its "data" object. It turns that
 * object back into a JSON string and passes it to JSonUtils.parseObjectWithoutException, which
 * fills the fields through the getter/setter pairs. Apart from read, every member is a plain
 * accessor, so an instance carries only what parsing or a caller's setters put into it, and
 * amounts and dates stay the strings they arrived as.
 */
package com.evtario.patientbase.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.seldavio.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.io.Serializable;
import java.util.List;

public class PatientBillListModel implements Serializable {

    /**
     * Fixed so that instances serialised earlier still read back after this class changes;
     * altering it breaks that compatibility.
     */
    private static final long serialVersionUID = -4759698841128022430L;
    private String               name;                                    //用户名
    private String               sex;                                     //性别
    private String               age;                                     //年龄
    private boolean              isInHospital;                            //是否是住院用户
    /**
     * Kept as text exactly as received; nothing here parses or adds these amounts, so callers must
     * convert them before doing arithmetic.
     */
    private String               balanceAmount;                           //账户余额的总支出
    private String               balanceCountAmount;                      //账户余额的总计
    private String               inPatientNo;                             //住院号
    /**
     * A primitive, so it reads 0 until something sets it, rather than null.
     */
    private int                  pageIndex;                               //分页
    private String               billDate;                                //缴费时间
    private String               inDate;                                  //住院时间
    private String				 inPatientDate; 
    /**
     * Like every List field here, this stays null unless parsing or a setter supplies a list, and
     * the getter hands back that same reference, so callers must null-check before iterating.
     */
    private List<String>         availableDateArray;                      //数组时间范围
    /**
     * Defaults to false, so the prompt is off unless the source sets it.
     */
    private boolean              isPrompt;                                // 是否显示消费提示
    private List<String>         promptArray;                             //消费数组提示内容
    private String               promptMsg;                               //消费数组提示内容
    private List<BillArray>      billArray;                               //时间消费数组
    private String               footerMsg;                               //底部提示信息
    private String               avail_amount;                            // 账户余额
    private String               dept_name;                               // 科室
    private String               cost_amount;                             // 费用
    private List<String>         config_info;                             // 额外配置信息
    private String               showButton;                              // 是否显示按钮
    private List<ItemClass>      itemClasses;                             // 预缴费用分类每项

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isInHospital() {
        return isInHospital;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getBalanceCountAmount() {
        return balanceCountAmount;
    }

    public String getInPatientNo() {
        return inPatientNo;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getInDate() {
        return inDate;
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public List<String> getPromptArray() {
        return promptArray;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    public List<BillArray> getBillArray() {
        return billArray;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsInHospital(boolean isInHospital) {
        this.isInHospital = isInHospital;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBalanceCountAmount(String balanceCountAmount) {
        this.balanceCountAmount = balanceCountAmount;
    }

    public void setInPatientNo(String inPatientNo) {
        this.inPatientNo = inPatientNo;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public void setIsPrompt(boolean isPrompt) {
        this.isPrompt = isPrompt;
    }

    public void setPromptArray(List<String> promptArray) {
        this.promptArray = promptArray;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public void setBillArray(List<BillArray> billArray) {
        this.billArray = billArray;
    }

    public String getFooterMsg() {
        return footerMsg;
    }

    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
    }

    public String getAvail_amount() {
        return avail_amount;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setAvail_amount(String avail_amount) {
        this.avail_amount = avail_amount;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getCost_amount() {
        return cost_amount;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }

    public List<String> getConfig_info() {
        return config_info;
    }

    public void setConfig_info(List<String> config_info) {
        this.config_info = config_info;
    }

    public String getShowButton() {
        return showButton;
    }

    public void setShowButton(String showButton) {
        this.showButton = showButton;
    }

    public String getInPatientDate() {
		return inPatientDate;
	}

	public void setInPatientDate(String inPatientDate) {
		this.inPatientDate = inPatientDate;
	}
	public List<String> getAvailableDateArray() {
		return availableDateArray;
	}

	public void setAvailableDateArray(List<String> availableDateArray) {
		this.availableDateArray = availableDateArray;
	}
	public List<ItemClass> getItemClasses() {
		return itemClasses;
	}

	public void setItemClasses(List<ItemClass> itemClasses) {
		this.itemClasses = itemClasses;
	}
	/**
	 * Returns null whenever any step below throws, and logs the failure under the tag
	 * "PatientBillListModel" with the exception type as a prefix.
	 */
	public static PatientBillListModel read(String result) {
        // Starts as null so that every catch path falls through to return null rather than a
        // half-built object.
        PatientBillListModel patientBillListModel = null;

        try {
            JSONObject retJsonData = JSONObject.parseObject(result);
            // If the response has no "data" key, getJSONObject yields null and the next line's
            // toJSONString throws NullPointerException, which the first catch logs.
            JSONObject data = retJsonData.getJSONObject("data");
            // Re-serialising only the "data" subtree lets the parser map its keys straight onto
            // this class's properties, ignoring the response envelope around it.
            patientBillListModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), PatientBillListModel.class);
        } catch (NullPointerException e) {
            Logger.e("PatientBillListModel", "NullPointerException:" + e.getMessage());
        } catch (JSONException e) {
            // Reached when the response text is not well-formed JSON, for example a truncated
            // body.
            Logger.e("PatientBillListModel", "JSONException:" + e.getMessage());
        } catch (Exception e) {
            Logger.e("PatientBillListModel", "Exception:" + e.getMessage());
        }

        return patientBillListModel;
    }
}
