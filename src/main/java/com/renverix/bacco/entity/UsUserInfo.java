/*
 * Carries one user's account and consumer-profile data as plain strings, made Serializable so the
 * whole object can be stored or passed at once. With serial warnings suppressed and no
 * serialVersionUID declared, the JVM derives the version id from the class shape. Adding or
 * removing a field can therefore make older serialized copies unreadable. Sex is the only derived
 * value: isBoy defaults an empty sex to "1" and compares it with "1", getSexShow turns that result
 * into a display label, and isGirl negates it.
 */
package com.renverix.bacco.entity;

import com.renverix.bacco.util.StringUtil;

import java.io.Serializable;

/**
 * 用户
 */
@SuppressWarnings("serial")
public class UsUserInfo implements Serializable{
	/**
	 * Account identity fields, held as strings like every other field here; none is validated or
	 * normalized by this class.
	 */
	private String userId;
	private String userCode;
	private String userType;
	private String userPwd;
	private String email;
	private String userAddr;
	/**
	 * 消费者真实姓名
	 */
	private String realName;

	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 移动电话号码
	 */
	private String mobilphone;
	
	/**
	 * 出生日期
	 */
	private String birthday;
	
	/**
	 * 联系方式
	 */
	private String checkNo;
	
	/**
	 * 居住地址
	 */
	private String address;

	/**
	 * 受教育程度
	 */
	private String education;

	/**
	 * 职业
	 */
	private String job;
	
	/**
	 * 家庭月总收入
	 */
	private String familyIncome;
	
	/**
	 * 吸烟口味
	 */
	private String smokeTaste;
	
	/**
	 * 吸烟年龄
	 */
	private String smokeAge;

	/**
	 * 购买地点
	 */
	private String buyPlace;

	/**
	 * 购买原因
	 */
	private String  buyReason;

	/**
	 * 主要品牌
	 */
	private String mainBrand;

	/**
	 * 喜好品牌
	 */
	private String likeBrand;

	/**
	 * 日均消费量
	 */
	private String qtyDailyConsumption;

	/**
	 * 日均消费额
	 */
	private String amtDailyConsumption;

	/**
	 * 消费者意见
	 */
	private String custSuggest;

	/**
	 * 邀请码
	 */
	private String inviteYard;
	
	/**
	 * 主要品牌id
	 */
	private String mainBrandCode;

	/**
	 * 喜好品牌id
	 */
	private String likeBrandCode;
	
	/**
	 * 电话号码
	 */
	private String phoneNumber;

	/**
	 * userAddr and address are separate fields; this getter returns userAddr only.
	 */
	public String getUserAddr() {
		return userAddr;
	}

	public void setInviteYard(String inviteYard) {
		this.inviteYard = inviteYard;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilphone() {
		return mobilphone;
	}

	public void setMobilphone(String mobilphone) {
		this.mobilphone = mobilphone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getFamilyIncome() {
		return familyIncome;
	}

	public void setFamilyIncome(String familyIncome) {
		this.familyIncome = familyIncome;
	}

	public String getSmokeTaste() {
		return smokeTaste;
	}

	public void setSmokeTaste(String smokeTaste) {
		this.smokeTaste = smokeTaste;
	}

	public String getSmokeAge() {
		return smokeAge;
	}

	public void setSmokeAge(String smokeAge) {
		this.smokeAge = smokeAge;
	}

	public String getBuyPlace() {
		return buyPlace;
	}

	public void setBuyPlace(String buyPlace) {
		this.buyPlace = buyPlace;
	}

	public String getBuyReason() {
		return buyReason;
	}

	public void setBuyReason(String buyReason) {
		this.buyReason = buyReason;
	}

	public String getMainBrand() {
		return mainBrand;
	}

	public void setMainBrand(String mainBrand) {
		this.mainBrand = mainBrand;
	}

	public String getLikeBrand() {
		return likeBrand;
	}

	public void setLikeBrand(String likeBrand) {
		this.likeBrand = likeBrand;
	}

	public String getQtyDailyConsumption() {
		return qtyDailyConsumption;
	}

	public void setQtyDailyConsumption(String qtyDailyConsumption) {
		this.qtyDailyConsumption = qtyDailyConsumption;
	}

	public String getAmtDailyConsumption() {
		return amtDailyConsumption;
	}

	public void setAmtDailyConsumption(String amtDailyConsumption) {
		this.amtDailyConsumption = amtDailyConsumption;
	}

	public String getCustSuggest() {
		return custSuggest;
	}

	public void setCustSuggest(String custSuggest) {
		this.custSuggest = custSuggest;
	}

	public String getMainBrandCode() {
		return mainBrandCode;
	}

	public void setMainBrandCode(String mainBrandCode) {
		this.mainBrandCode = mainBrandCode;
	}

	public String getLikeBrandCode() {
		return likeBrandCode;
	}

	public void setLikeBrandCode(String likeBrandCode) {
		this.likeBrandCode = likeBrandCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * Because isBoy defaults an empty sex to "1", a user with no sex recorded gets the male label.
	 */
	public String getSexShow(){
		return isBoy()?"男":"女";
	}
	/**
	 * When StringUtil.isEmpty reports sex as empty, "1" is used instead, so null, an empty string
	 * and "1" all give true, while any other value, such as "2", gives false.
	 */
	public boolean isBoy(){
		return StringUtil.equals2(StringUtil.isEmpty(sex)?"1":sex, "1");
	}
	/**
	 * Defined purely as the negation of isBoy, so a missing sex never counts as a girl.
	 */
	public boolean isGirl(){
		return !isBoy();
	}

}
