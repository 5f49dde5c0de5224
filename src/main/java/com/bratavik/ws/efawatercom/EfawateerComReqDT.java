/*
 * Collects biller, billing, branch, category, connModel, mType, nickname, projectModel and
 * serviceType values as Strings through setters. It extends the efawatercom RequestCommonDT and
 * declares no getters.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.RequestCommonDT;

public class EfawateerComReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	private String category;
	private String connModel;
	/**
	 * The lowercase second letter matters for JavaBeans naming: the setter is setmType, and
	 * Introspector turns that into the property name mType.
	 */
	private String mType;
	private String nickName;
	private String projectModel;
	private String serviceType;

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setConnModel(String connModel) {
		this.connModel = connModel;
	}

	/**
	 * Renaming this to setMType would change the JavaBeans property name from mType to MType,
	 * because two leading capitals are left as they are.
	 */
	public void setmType(String mType) {
		this.mType = mType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setProjectModel(String projectModel) {
		this.projectModel = projectModel;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
