/*
 * Declares no fields or methods and does not implement Serializable.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.request.types;

public class BkBillPaymentResponse {
}
