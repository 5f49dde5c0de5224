/*
 * Write-only request adding a biller code, a service type, a payment type and two flags,
 * configFlag and denoFlag, to RequestCommonDT.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ServicesConfigReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String configFlag;
	private String denoFlag;
	/**
	 * The field and its setter keep the spelling paymenyType; renaming either changes the property
	 * name that a serializer or a caller sees.
	 */
	private String paymenyType;
	private String serviceType;

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setConfigFlag(String configFlag) {
		this.configFlag = configFlag;
	}

	public void setDenoFlag(String denoFlag) {
		this.denoFlag = denoFlag;
	}

	public void setPaymenyType(String paymenyType) {
		this.paymenyType = paymenyType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
