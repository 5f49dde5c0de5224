/*
 * Implements Serializable directly, and its fields are all Strings, so default Java serialization
 * writes every field. It describes one biller through its code and name, address, email, fax,
 * phone, website and logo, each read through a getter. With no setters or constructor, each field
 * is null until assigned.
 */
package com.change.it.bean.bean.request.dt;

import java.io.Serializable;

public class BillersDT implements Serializable {
	/**
	 * The Java serialization version; changing it makes previously serialized BillersDT instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String billerCode;
	private String billerName;
	private String email;
	private String faxNo;
	/**
	 * Held as a String and returned unchanged; nothing here loads or decodes it.
	 */
	private String logoImg;
	private String phone;
	private String website;

	public String getAddress() {
		return address;
	}

	public String getBillerCode() {
		return billerCode;
	}

	public String getBillerName() {
		return billerName;
	}

	public String getEmail() {
		return email;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}
}
