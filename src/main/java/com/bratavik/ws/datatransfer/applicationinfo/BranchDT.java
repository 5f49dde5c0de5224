/*
 * Serializable location entry used for both branches and ATMs in ApplicationInfoRespDT. It holds a
 * code, a name, an address, contact numbers, working days and hours, service markers and
 * coordinates. All thirteen fields are Strings with plain getters and setters and no checks, so
 * callers must parse what they need and allow for null in any field left unset.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import java.io.Serializable;

public class BranchDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	private String branchCode;
	private String branchName;
	private String corporateService;
	private String eliteCenter;
	/**
	 * Latitude and longitude arrive as text, so anything that places the entry on a map must parse
	 * both first; nothing here checks that they are numeric.
	 */
	private String latitude;
	private String longitude;
	private String postBoxNum;
	private String postCode;
	private String telNum;
	private String tlxNum;
	private String workHours;
	private String workingDays;

	/**
	 * The workingDays accessors sit before the others but work the same way: a plain read and
	 * write of the field.
	 */
	public String getWorkingDays() {
		return workingDays;
	}

	public void setWorkingDays(String workingDays) {
		this.workingDays = workingDays;
	}

	public String getAddress() {
		return address;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCorporateService() {
		return corporateService;
	}

	public String getEliteCenter() {
		return eliteCenter;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPostBoxNum() {
		return postBoxNum;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getTelNum() {
		return telNum;
	}

	public String getTlxNum() {
		return tlxNum;
	}

	public String getWorkHours() {
		return workHours;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setCorporateService(String corporateService) {
		this.corporateService = corporateService;
	}

	public void setEliteCenter(String eliteCenter) {
		this.eliteCenter = eliteCenter;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPostBoxNum(String postBoxNum) {
		this.postBoxNum = postBoxNum;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public void setTlxNum(String tlxNum) {
		this.tlxNum = tlxNum;
	}

	public void setWorkHours(String workHours) {
		this.workHours = workHours;
	}
}
