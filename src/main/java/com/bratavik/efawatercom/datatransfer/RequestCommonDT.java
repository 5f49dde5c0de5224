/*
 * Serializable holder for the fields common to outgoing requests: user and customer identifiers,
 * channel, language, device details and the called method. Most getters replace a null field with
 * an empty string and store it, so those fields never read back as null once fetched.
 * getDeviceNotifyId, getFunctionName, getHashValue and getSerialDevice are the exceptions and can
 * return null. The only setter that changes its input is setDeviceName, which caps the name at 100
 * characters.
 */
package com.bratavik.efawatercom.datatransfer;

import java.io.Serializable;

public class RequestCommonDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String brand;
	private String channelId;
	private String clientId;
	private String customerNo;
	private String deviceName;
	private String functionName;
	private String hashValue;
	private String lang;
	private String model;
	private String osRelease;
	private String password;
	private String userName;
	private String wsMethod;
	private String serialDevice;
	private String deviceNotifyId;

	/**
	 * Lazy default: on first read a null field is replaced by a new empty string and kept, so
	 * later reads and toString see "" instead of null.
	 */
	public String getBrand() {
		if (brand == null) {
			brand = new String();
		}
		return brand;
	}

	public String getChannelId() {
		if (channelId == null) {
			channelId = new String();
		}
		return channelId;
	}

	public String getClientId() {
		if (clientId == null) {
			clientId = new String();
		}
		return clientId;
	}

	public String getCustomerNo() {
		if (customerNo == null) {
			customerNo = new String();
		}
		return customerNo;
	}

	public String getDeviceName() {
		if (deviceName == null) {
			deviceName = new String();
		}
		return deviceName;
	}

	/**
	 * No empty-string default here, unlike most getters: an unset value comes back as null.
	 */
	public String getDeviceNotifyId() {
		return deviceNotifyId;
	}

	public String getFunctionName() {
		return functionName;
	}

	public String getHashValue() {
		return hashValue;
	}

	public String getLang() {
		if (lang == null) {
			lang = new String();
		}
		return lang;
	}

	public String getModel() {
		if (model == null) {
			model = new String();
		}
		return model;
	}

	public String getOsRelease() {
		if (osRelease == null) {
			osRelease = new String();
		}
		return osRelease;
	}

	public String getPassword() {
		if (password == null) {
			password = new String();
		}
		return password;
	}

	public String getSerialDevice() {
		return serialDevice;
	}

	public String getUserName() {
		if (userName == null) {
			userName = new String();
		}
		return userName;
	}

	public String getWsMethod() {
		if (wsMethod == null) {
			wsMethod = new String();
		}
		return wsMethod;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	/**
	 * Keeps at most the first 100 characters. A 120-character name is stored as its first 100; a
	 * name of exactly 100 is stored unchanged. A null argument throws NullPointerException from
	 * length() before anything is stored.
	 */
	public void setDeviceName(String deviceName) {
		if (deviceName.length() > 100) {
			this.deviceName = deviceName.substring(0, 100);
		} else {
			this.deviceName = deviceName;
		}
	}

	public void setDeviceNotifyId(String deviceNotifyId) {
		this.deviceNotifyId = deviceNotifyId;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsRelease(String osRelease) {
		this.osRelease = osRelease;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSerialDevice(String serialDevice) {
		this.serialDevice = serialDevice;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWsMethod(String wsMethod) {
		this.wsMethod = wsMethod;
	}

	/**
	 * Reads the fields directly, not through the getters, so an unset field prints as "null"
	 * unless a getter has already defaulted it to "". The password field is not among the printed
	 * fields.
	 */
	@Override
	public String toString() {
		return "RequestCommonDT [lang=" + lang + ", clientId=" + clientId + ", customerNo=" + customerNo
				+ ", userName=" + userName + ", channelId=" + channelId + ", serialDevice=" + serialDevice + ", brand="
				+ brand + ", deviceName=" + deviceName + ", osRelease=" + osRelease + ", model=" + model + ", wsMethod="
				+ wsMethod + ", functionName=" + functionName + ", hashValue=" + hashValue + ", deviceNotifyId="
				+ deviceNotifyId + "]";
	}

}
