/*
 * Reply to the third registration step that adds no fields to ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class RegistrationStepThreeRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}
