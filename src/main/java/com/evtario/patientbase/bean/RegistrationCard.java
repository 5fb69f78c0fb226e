/*
 * Represents one registration card record, holding the holder's identity, card and phone numbers,
 * balance, barcode and membership details. It can be Java-serialised and can also travel between
 * Android components as a Parcelable. Identity is card_id alone: equals and hashCode look at
 * nothing else, so two records with the same id are equal and collide in sets and maps. Small
 * helpers turn raw int and string flags into booleans. writeToParcel and the Parcel constructor
 * must keep one shared field order, and CREATOR relies on it to rebuild a card.
 */
package com.evtario.patientbase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtario.mvp.articlelist.model.TimeInfo;

import java.io.Serializable;

/**
 * 就诊资料信息
 */
public class RegistrationCard implements Serializable,Parcelable {
	/**
	 * Fixed so that already-serialised cards keep deserialising after this class changes.
	 */
	private static final long serialVersionUID = 3722168663200943958L;

	/**
	 * 可删除
	 */
	public static final int REGISTRATION_CARD_CAN_DELETE = 1;
	/**
	 * 不可删除
	 */
	public static final int REGISTRATION_CARD_CAN_NOT_DELETE = 0;

	/**
	 * 虚拟卡（电子健康卡）
	 */
	public static final int CARD_TYPE_VIRTUAL = 1;

	/**
	 * The only field that equals and hashCode use, so changing it on a card stored in a HashSet or
	 * used as a map key strands that entry.
	 */
	private String   card_id;                      // String 卡id
	private String   name;                       // String 持卡人名称
	private int      gender;                     // int 性别 0女 1男
	private String   id_card;                    // String 身份证 加密
	private String   telephone;                  // String 手机号,手机号已编码 转换后再显示
	private String   card_no;                    // String 卡号 加密
	private String   display_card_no;            // String 显示在界面上的卡号
	private TimeInfo create_time;                // TimeInfo 发卡时间
	/**
	 * Its values match REGISTRATION_CARD_CAN_DELETE and REGISTRATION_CARD_CAN_NOT_DELETE, although
	 * nothing in this class compares against them.
	 */
	private int      can_delete;                 // int 是否可以删除0：不可删除 1 可以删除
	/**
	 * A string rather than a boolean; read it through isDefault, which accepts two spellings.
	 */
	private String   is_default;                 // String 是否默认卡1默认卡
	private String   balance;                    // 账户余额
	private String   card_kind;                  // 卡种类
	private String   person_id;                  // 发卡人ID
	private String   barcode;                    // 条码
	private int      is_new;                     // 是否更新过
	private String   barcode_url;                // 二维码图片地址
	private int      need_refresh;               // 是否需要刷新
	/**
	 * Compared against CARD_TYPE_VIRTUAL by isVirtualCard.
	 */
	private int      is_virtual_card;            // 是否虚拟卡（电子健康卡）。1=是；0=否
	private int      membershipType;			 //就诊卡的会员类型
	private String   membershipLevelIcon;
	private String   membershipLevelTitle;
	private String card_money;
	private String encry_no;

	private String health_card_id;

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(o instanceof RegistrationCard)) {
			return false;
		}
		RegistrationCard other = (RegistrationCard) o;
		// TextUtils.equals treats two null ids as equal, so two cards that both lack card_id count
		// as the same card.
		return TextUtils.equals(other.card_id, this.card_id);
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null id, which matches equals: any two id-less cards are equal and share
		// hash 0.
		return this.card_id == null ? 0 : this.card_id.hashCode();
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_money() {
		return card_money;
	}

	public void setCard_money(String card_money) {
		this.card_money = card_money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHealth_card_id() {
		return health_card_id;
	}

	public void setHealth_card_id(String health_card_id) {
		this.health_card_id = health_card_id;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getEncry_no() {
		return encry_no;
	}

	public void setEncry_no(String encry_no) {
		this.encry_no = encry_no;
	}

	public String getDisplay_card_no() {
		return display_card_no;
	}

	public void setDisplay_card_no(String display_card_no) {
		this.display_card_no = display_card_no;
	}

	public TimeInfo getCreate_time() {
		return create_time;
	}

	public void setCreate_time(TimeInfo create_time) {
		this.create_time = create_time;
	}

	public int getCan_delete() {
		return can_delete;
	}

	public void setCan_delete(int can_delete) {
		this.can_delete = can_delete;
	}

	public String getIs_default() {
		return is_default;
	}

	public boolean isDefault(){
		// Only the exact strings "1" and "true" count as default. For example "0", "TRUE", "yes"
		// or null all return false, because String.equals is case-sensitive.
		return "1".equals(getIs_default()) ||  "true".equals(getIs_default());
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCard_kind() {
		return card_kind;
	}

	public void setCard_kind(String card_kind) {
		this.card_kind = card_kind;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public String getBarcode_url() {
		return barcode_url;
	}

	public void setBarcode_url(String barcode_url) {
		this.barcode_url = barcode_url;
	}

	public boolean isEmptyBarCodeUrl(){
		// TextUtils.isEmpty is true for both null and "", so a card whose URL was never set also
		// counts as empty.
		return TextUtils.isEmpty(barcode_url);
	}

	public int getIs_virtual_card() {
		return is_virtual_card;
	}

	public void setIs_virtual_card(int is_virtual_card) {
		this.is_virtual_card = is_virtual_card;
	}

	public int getNeed_refresh() {
		return need_refresh;
	}

	public void setNeed_refresh(int need_refresh) {
		this.need_refresh = need_refresh;
	}

	public boolean isVirtualCard()
	{
		// Only the value 1 counts as virtual; 0 and any other number return false.
		return CARD_TYPE_VIRTUAL == is_virtual_card;
	}


	/**
	 * A public no-argument constructor alongside the protected Parcel one, so callers can build an
	 * empty card and fill it through setters.
	 */
	public RegistrationCard() {
	}

	/**
	 * Carried through the parcel as one byte, so the selection survives handing the card to
	 * another component.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public int getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(int membershipType) {
		this.membershipType = membershipType;
	}

	public String getMembershipLevelIcon() {
		return membershipLevelIcon;
	}

	public void setMembershipLevelIcon(String membershipLevelIcon) {
		this.membershipLevelIcon = membershipLevelIcon;
	}

	public String getMembershipLevelTitle() {
		return membershipLevelTitle;
	}

	public void setMembershipLevelTitle(String membershipLevelTitle) {
		this.membershipLevelTitle = membershipLevelTitle;
	}

	public boolean isMembershipCard() {
		// Any nonzero type counts, negative values included; only 0 means the card carries no
		// membership.
		return membershipType != 0;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor field for
		// field; inserting a field in one place only shifts every later value and corrupts the
		// rebuilt card.
		dest.writeString(this.card_id);
		dest.writeString(this.name);
		dest.writeInt(this.gender);
		dest.writeString(this.id_card);
		dest.writeString(this.card_money);
		dest.writeString(this.telephone);
		dest.writeString(this.card_no);
		dest.writeString(this.display_card_no);
		dest.writeString(this.balance);
		dest.writeString(this.card_kind);
		// writeParcelable records a null marker when create_time is null, and readParcelable then
		// gives null back.
		dest.writeParcelable(this.create_time, flags);
		dest.writeInt(this.can_delete);
		dest.writeString(this.is_default);
		dest.writeString(this.person_id);
		dest.writeString(this.barcode);
		dest.writeInt(this.is_new);
		dest.writeString(this.barcode_url);
		dest.writeInt(this.need_refresh);
		dest.writeInt(this.is_virtual_card);
		dest.writeInt(this.membershipType);
		dest.writeString(this.membershipLevelIcon);
		dest.writeString(this.membershipLevelTitle);
		dest.writeString(this.health_card_id);
		// Stored as 1 or 0 and decoded by the constructor's != 0 test.
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reached through CREATOR and reads fields in exactly the order writeToParcel wrote them.
	 */
	protected RegistrationCard(Parcel in) {
		this.card_id = in.readString();
		this.name = in.readString();
		this.gender = in.readInt();
		this.id_card = in.readString();
		this.card_money = in.readString();
		this.telephone = in.readString();
		this.card_no = in.readString();
		this.display_card_no = in.readString();
		this.balance = in.readString();
		this.card_kind = in.readString();
		// TimeInfo's class loader is passed so the nested object can be instantiated while it is
		// unparcelled.
		this.create_time = in.readParcelable(TimeInfo.class.getClassLoader());
		this.can_delete = in.readInt();
		this.is_default = in.readString();
		this.person_id = in.readString();
		this.barcode = in.readString();
		this.is_new = in.readInt();
		this.barcode_url = in.readString();
		this.need_refresh = in.readInt();
		this.is_virtual_card = in.readInt();
		this.membershipType = in.readInt();
		this.membershipLevelIcon = in.readString();
		this.membershipLevelTitle = in.readString();
		this.health_card_id = in.readString();
		this.isSelected = in.readByte() != 0;
	}

	/**
	 * The Android Parcelable mechanism looks up a public static field with exactly this name to
	 * recreate cards from a parcel.
	 */
	public static final Parcelable.Creator<RegistrationCard> CREATOR = new Parcelable.Creator<RegistrationCard>() {
		@Override
		public RegistrationCard createFromParcel(Parcel source) {
			return new RegistrationCard(source);
		}

		@Override
		public RegistrationCard[] newArray(int size) {
			// The array comes back filled with nulls; the framework fills its slots afterwards.
			return new RegistrationCard[size];
		}
	};
}
