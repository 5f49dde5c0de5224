package org.fenvomex.banking.sep;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The SY bill payment request as the confirmation screens read it. PrePaidBillsSYReqDT and its
 * subclass PayBillsSYReqNewDT hold the values; this type declares no fields, because Gson rejects
 * a field name declared twice in one class hierarchy.
 */
public interface PayBillsSYReqDT extends Serializable {

	String getBillerCode();

	String getDenomValue();

	String getServiceType();

	BigDecimal getSumDueAmount();

	BigDecimal getSumFeesAmount();

	BigDecimal getSumPaidAmount();
}
