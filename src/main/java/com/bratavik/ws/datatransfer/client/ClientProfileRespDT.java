/*
 * Response with eleven String fields for a client profile: an address, two biometric flags, mobile
 * and telephone numbers, an email, and nationality data. Each getter and setter only returns or
 * stores its own field, so nothing keeps the fields consistent with one another.
 */
package com.bratavik.ws.datatransfer.client;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class ClientProfileRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * Both biometric flags are Strings, not booleans, so their allowed values come from the
	 * producer, and a flag that was never set is null rather than false.
	 */
	private String biometricClientFlag;
	private String biometricParFlag;
	private String mobileNum;
	/**
	 * nationality, nationalityNum and nationDesc are independent fields; setting one neither fills
	 * nor checks the others.
	 */
	private String nationality;
	private String nationalityNum;
	private String nationDesc;
	/**
	 * secNationDesc and secondNationality are a separate set held the same way, and each stays
	 * null if it is never set.
	 */
	private String secNationDesc;
	private String secondNationality;
	private String telNum;
	private String userEmail;

	public String getAddress() {
		return address;
	}

	public String getBiometricClientFlag() {
		return biometricClientFlag;
	}

	public String getBiometricParFlag() {
		return biometricParFlag;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNationalityNum() {
		return nationalityNum;
	}

	public String getNationDesc() {
		return nationDesc;
	}

	public String getSecNationDesc() {
		return secNationDesc;
	}

	public String getSecondNationality() {
		return secondNationality;
	}

	public String getTelNum() {
		return telNum;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBiometricClientFlag(String biometricClientFlag) {
		this.biometricClientFlag = biometricClientFlag;
	}

	public void setBiometricParFlag(String biometricParFlag) {
		this.biometricParFlag = biometricParFlag;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNationalityNum(String nationalityNum) {
		this.nationalityNum = nationalityNum;
	}

	public void setNationDesc(String nationDesc) {
		this.nationDesc = nationDesc;
	}

	public void setSecNationDesc(String secNationDesc) {
		this.secNationDesc = secNationDesc;
	}

	public void setSecondNationality(String secondNationality) {
		this.secondNationality = secondNationality;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
