/*
 * Request that adds no fields to RequestCommonDT.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class GetInOutRequestToPayReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
