/*
 * Bill payment input that adds nothing to the RequestCommonDT fields it inherits.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.request.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkBillPaymentInUser extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
