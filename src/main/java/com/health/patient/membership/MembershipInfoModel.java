/*
 * Holds the membership summary of one card, which MembershipInfoLoader fills with fastjson from
 * the "data" object of the getMembershipInfo response. The membership type has a setter but no
 * getter: callers test it only through isMembership and the three level checks, which compare
 * membershipType with the constants below. The other fields are kept as the server sent them, with
 * a plain getter and setter each.
 */
package com.health.patient.membership;

/**
 * The membership summary of one visit card of the signed-in user (getMembershipInfo);
 * hasTreatmentCard is false when the user has no card. membershipType: 0 none, 1 ordinary,
 * 2 gold, 3 diamond.
 */
public class MembershipInfoModel {

    /**
     * Level codes the is-checks compare with; the "none" code 0 has no constant and is tested
     * directly in isMembership.
     */
    private static final int TYPE_ORDINARY = 1;
    private static final int TYPE_GOLD = 2;
    private static final int TYPE_DIAMOND = 3;

    /**
     * A Java boolean, so it stays false when the response leaves it out.
     */
    private boolean hasTreatmentCard;
    private String cardId;
    private String name;
    private int relationship;
    private String cardNumber;
    private String cardNumberIconUrl;
    private String buildDate;
    private String mobile;
    /**
     * Stays 0 when absent, so isMembership is false and every level check fails.
     */
    private int membershipType;
    private String membershipLevel;
    private String membershipLevelIcon;
    /**
     * Balance and unit are both strings, so no arithmetic or formatting happens in this class.
     */
    private String balance;
    private String unit;

    public boolean hasTreatmentCard() {
        return hasTreatmentCard;
    }

    public void setHasTreatmentCard(boolean hasTreatmentCard) {
        this.hasTreatmentCard = hasTreatmentCard;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumberIconUrl() {
        return cardNumberIconUrl;
    }

    public void setCardNumberIconUrl(String cardNumberIconUrl) {
        this.cardNumberIconUrl = cardNumberIconUrl;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMembershipType(int membershipType) {
        this.membershipType = membershipType;
    }

    /**
     * True for any nonzero code, not only 1 to 3. A code of 4 gives isMembership true while the
     * ordinary, gold and diamond checks all return false.
     */
    public boolean isMembership() {
        return membershipType != 0;
    }

    public boolean isOrdinaryMembership() {
        return membershipType == TYPE_ORDINARY;
    }

    public boolean isGoldMembership() {
        return membershipType == TYPE_GOLD;
    }

    public boolean isDiamondMembership() {
        return membershipType == TYPE_DIAMOND;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public String getMembershipLevelIcon() {
        return membershipLevelIcon;
    }

    public void setMembershipLevelIcon(String membershipLevelIcon) {
        this.membershipLevelIcon = membershipLevelIcon;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
