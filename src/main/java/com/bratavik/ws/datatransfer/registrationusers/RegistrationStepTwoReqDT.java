/*
 * Second-step registration request that carries a single traPassword value, set through its setter
 * and not read back here.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class RegistrationStepTwoReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String traPassword;

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}
