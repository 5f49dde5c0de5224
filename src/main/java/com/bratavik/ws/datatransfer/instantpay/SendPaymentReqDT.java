/*
 * Holds the inputs of a send-payment request as String properties, added to the fields inherited
 * from RequestCommonDT, with one getter and one setter per field and no other logic. Values pass
 * through exactly as they are set: nothing is trimmed, parsed, checked or defaulted, so any field
 * left unset reads back as null. Many names recur in SendPaymentRespDT, so the two classes can be
 * matched field by field. These include the debit name and address lines, debitAlias,
 * debitRecordId, the ipsBenef bank, IBAN and name fields, jopaccPayCat and totDebAmount.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class SendPaymentReqDT extends RequestCommonDT {
	/**
	 * Fixed serialization version id. It stays 1L when fields are added or removed, so it does not
	 * by itself mark a change in the serialized shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * UpdateStatusReqDT and ValidateInOutPaymentsReqDT also have a branchCode property, but each
	 * is an independent String with no link between instances.
	 */
	private String branchCode;
	/**
	 * catPay and jopaccPayCat are separate fields, and setting one never changes the other.
	 */
	private String catPay;
	private String debActAddLine1;
	private String debActAddLine2;
	private String debActNameLine1;
	private String debActNameLine2;
	/**
	 * debitAccount, debitAlias and debitRecordId are kept independently, and the class does not
	 * check that they refer to the same account.
	 */
	private String debitAccount;
	private String debitAlias;
	private String debitRecordId;
	/**
	 * Several beneficiary fields come as a code and description pair, for example ipsBenefAcctCur
	 * with ipsBenefAcctCurEngDesc, ipsBenefAcctType with ipsBenefAcctTypeEngDesc, and
	 * ipsBenefAliasType with ipsBenefAliasTypeEngDesc. Each half is set on its own, so keeping a
	 * pair consistent is left to the caller.
	 */
	private String ipsBenefAcctCur;
	private String ipsBenefAcctCurEngDesc;
	private String ipsBenefAcctType;
	private String ipsBenefAcctTypeEngDesc;
	private String ipsBenefAdd;
	private String ipsBenefAliasType;
	private String ipsBenefAliasTypeEngDesc;
	/**
	 * ipsBenefAliasValue and ipsBenefIban are separate fields that can both be set at once;
	 * nothing here chooses one over the other.
	 */
	private String ipsBenefAliasValue;
	/**
	 * ipsBenefBankBic and ipsBenefBankCode appear under the same names on SendPaymentRespDT, and
	 * this class does not copy them there.
	 */
	private String ipsBenefBankBic;
	private String ipsBenefBankCode;
	private String ipsBenefIban;
	private String ipsBenefName;
	private String ipsBenefNickName;
	private String ipsBenefServMemberId;
	private String ipsBenefType;
	private String jopaccPayCat;
	/**
	 * otpType and passwordOtpValue are plain Strings stored as given. This request has no boolean
	 * OTP flag; SendPaymentRespDT has its own otpFlag.
	 */
	private String otpType;
	private String passwordOtpValue;
	private String paymentDet;
	/**
	 * The qr-prefixed fields, from qrAddLangTemp through qrVerificationCode, are each set only
	 * through their own setter and are never filled as a group.
	 */
	private String qrAddLangTemp;
	private String qrBillNumber;
	private String qrCodeRefId;
	private String qrCountryCode;
	private String qrCustomerLabel;
	/**
	 * qrDateandTime is kept as text, so no date parsing or time-zone handling happens in this
	 * class.
	 */
	private String qrDateandTime;
	/**
	 * qrFlag is a String, not a boolean, so a value such as "Y" or "true" is stored as is and
	 * interpreted elsewhere.
	 */
	private String qrFlag;
	private String qrLocation;
	private String qrLoyaltyNumber;
	private String qrMerchantChannel;
	private String qrMerchantCity;
	private String qrMerchantId;
	private String qrMobileNumber;
	private String qrStoreLabel;
	private String qrTaxId;
	private String qrTerminalLabel;
	private String qrVerificationCode;
	/**
	 * Amounts and the currency are Strings, so no arithmetic, rounding or scale is applied:
	 * "100.5" and "100.500" stay different values. totDebAmount is kept apart from traAmount and
	 * is not computed from it here.
	 */
	private String totDebAmount;
	private String traAmount;
	private String traCurr;
	/**
	 * traPurchasFlag, like qrFlag, is a String flag stored without interpretation.
	 */
	private String traPurchasFlag;
	private String traPurp;

	/**
	 * Each getter returns its field as last set, or null if the matching setter was never called.
	 */
	public String getBranchCode() {
		return branchCode;
	}

	public String getCatPay() {
		return catPay;
	}

	public String getDebActAddLine1() {
		return debActAddLine1;
	}

	public String getDebActAddLine2() {
		return debActAddLine2;
	}

	public String getDebActNameLine1() {
		return debActNameLine1;
	}

	public String getDebActNameLine2() {
		return debActNameLine2;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getDebitAlias() {
		return debitAlias;
	}

	public String getDebitRecordId() {
		return debitRecordId;
	}

	public String getIpsBenefAcctCur() {
		return ipsBenefAcctCur;
	}

	public String getIpsBenefAcctCurEngDesc() {
		return ipsBenefAcctCurEngDesc;
	}

	public String getIpsBenefAcctType() {
		return ipsBenefAcctType;
	}

	public String getIpsBenefAcctTypeEngDesc() {
		return ipsBenefAcctTypeEngDesc;
	}

	public String getIpsBenefAdd() {
		return ipsBenefAdd;
	}

	public String getIpsBenefAliasType() {
		return ipsBenefAliasType;
	}

	public String getIpsBenefAliasTypeEngDesc() {
		return ipsBenefAliasTypeEngDesc;
	}

	public String getIpsBenefAliasValue() {
		return ipsBenefAliasValue;
	}

	public String getIpsBenefBankBic() {
		return ipsBenefBankBic;
	}

	public String getIpsBenefBankCode() {
		return ipsBenefBankCode;
	}

	public String getIpsBenefIban() {
		return ipsBenefIban;
	}

	public String getIpsBenefName() {
		return ipsBenefName;
	}

	public String getIpsBenefNickName() {
		return ipsBenefNickName;
	}

	public String getIpsBenefServMemberId() {
		return ipsBenefServMemberId;
	}

	public String getIpsBenefType() {
		return ipsBenefType;
	}

	public String getJopaccPayCat() {
		return jopaccPayCat;
	}

	public String getOtpType() {
		return otpType;
	}

	public String getPasswordOtpValue() {
		return passwordOtpValue;
	}

	public String getPaymentDet() {
		return paymentDet;
	}

	public String getQrAddLangTemp() {
		return qrAddLangTemp;
	}

	public String getQrBillNumber() {
		return qrBillNumber;
	}

	public String getQrCodeRefId() {
		return qrCodeRefId;
	}

	public String getQrCountryCode() {
		return qrCountryCode;
	}

	public String getQrCustomerLabel() {
		return qrCustomerLabel;
	}

	public String getQrDateandTime() {
		return qrDateandTime;
	}

	public String getQrFlag() {
		return qrFlag;
	}

	public String getQrLocation() {
		return qrLocation;
	}

	public String getQrLoyaltyNumber() {
		return qrLoyaltyNumber;
	}

	public String getQrMerchantChannel() {
		return qrMerchantChannel;
	}

	public String getQrMerchantCity() {
		return qrMerchantCity;
	}

	public String getQrMerchantId() {
		return qrMerchantId;
	}

	public String getQrMobileNumber() {
		return qrMobileNumber;
	}

	public String getQrStoreLabel() {
		return qrStoreLabel;
	}

	public String getQrTaxId() {
		return qrTaxId;
	}

	public String getQrTerminalLabel() {
		return qrTerminalLabel;
	}

	public String getQrVerificationCode() {
		return qrVerificationCode;
	}

	public String getTotDebAmount() {
		return totDebAmount;
	}

	public String getTraAmount() {
		return traAmount;
	}

	public String getTraCurr() {
		return traCurr;
	}

	public String getTraPurchasFlag() {
		return traPurchasFlag;
	}

	public String getTraPurp() {
		return traPurp;
	}

	/**
	 * Each setter overwrites its field with the given reference. Passing null clears the field,
	 * and repeated calls keep only the last value.
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCatPay(String catPay) {
		this.catPay = catPay;
	}

	public void setDebActAddLine1(String debActAddLine1) {
		this.debActAddLine1 = debActAddLine1;
	}

	public void setDebActAddLine2(String debActAddLine2) {
		this.debActAddLine2 = debActAddLine2;
	}

	public void setDebActNameLine1(String debActNameLine1) {
		this.debActNameLine1 = debActNameLine1;
	}

	public void setDebActNameLine2(String debActNameLine2) {
		this.debActNameLine2 = debActNameLine2;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setDebitAlias(String debitAlias) {
		this.debitAlias = debitAlias;
	}

	public void setDebitRecordId(String debitRecordId) {
		this.debitRecordId = debitRecordId;
	}

	public void setIpsBenefAcctCur(String ipsBenefAcctCur) {
		this.ipsBenefAcctCur = ipsBenefAcctCur;
	}

	public void setIpsBenefAcctCurEngDesc(String ipsBenefAcctCurEngDesc) {
		this.ipsBenefAcctCurEngDesc = ipsBenefAcctCurEngDesc;
	}

	public void setIpsBenefAcctType(String ipsBenefAcctType) {
		this.ipsBenefAcctType = ipsBenefAcctType;
	}

	public void setIpsBenefAcctTypeEngDesc(String ipsBenefAcctTypeEngDesc) {
		this.ipsBenefAcctTypeEngDesc = ipsBenefAcctTypeEngDesc;
	}

	public void setIpsBenefAdd(String ipsBenefAdd) {
		this.ipsBenefAdd = ipsBenefAdd;
	}

	public void setIpsBenefAliasType(String ipsBenefAliasType) {
		this.ipsBenefAliasType = ipsBenefAliasType;
	}

	public void setIpsBenefAliasTypeEngDesc(String ipsBenefAliasTypeEngDesc) {
		this.ipsBenefAliasTypeEngDesc = ipsBenefAliasTypeEngDesc;
	}

	public void setIpsBenefAliasValue(String ipsBenefAliasValue) {
		this.ipsBenefAliasValue = ipsBenefAliasValue;
	}

	public void setIpsBenefBankBic(String ipsBenefBankBic) {
		this.ipsBenefBankBic = ipsBenefBankBic;
	}

	public void setIpsBenefBankCode(String ipsBenefBankCode) {
		this.ipsBenefBankCode = ipsBenefBankCode;
	}

	public void setIpsBenefIban(String ipsBenefIban) {
		this.ipsBenefIban = ipsBenefIban;
	}

	public void setIpsBenefName(String ipsBenefName) {
		this.ipsBenefName = ipsBenefName;
	}

	public void setIpsBenefNickName(String ipsBenefNickName) {
		this.ipsBenefNickName = ipsBenefNickName;
	}

	public void setIpsBenefServMemberId(String ipsBenefServMemberId) {
		this.ipsBenefServMemberId = ipsBenefServMemberId;
	}

	public void setIpsBenefType(String ipsBenefType) {
		this.ipsBenefType = ipsBenefType;
	}

	public void setJopaccPayCat(String jopaccPayCat) {
		this.jopaccPayCat = jopaccPayCat;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setPasswordOtpValue(String passwordOtpValue) {
		this.passwordOtpValue = passwordOtpValue;
	}

	public void setPaymentDet(String paymentDet) {
		this.paymentDet = paymentDet;
	}

	public void setQrAddLangTemp(String qrAddLangTemp) {
		this.qrAddLangTemp = qrAddLangTemp;
	}

	public void setQrBillNumber(String qrBillNumber) {
		this.qrBillNumber = qrBillNumber;
	}

	public void setQrCodeRefId(String qrCodeRefId) {
		this.qrCodeRefId = qrCodeRefId;
	}

	public void setQrCountryCode(String qrCountryCode) {
		this.qrCountryCode = qrCountryCode;
	}

	public void setQrCustomerLabel(String qrCustomerLabel) {
		this.qrCustomerLabel = qrCustomerLabel;
	}

	public void setQrDateandTime(String qrDateandTime) {
		this.qrDateandTime = qrDateandTime;
	}

	public void setQrFlag(String qrFlag) {
		this.qrFlag = qrFlag;
	}

	public void setQrLocation(String qrLocation) {
		this.qrLocation = qrLocation;
	}

	public void setQrLoyaltyNumber(String qrLoyaltyNumber) {
		this.qrLoyaltyNumber = qrLoyaltyNumber;
	}

	public void setQrMerchantChannel(String qrMerchantChannel) {
		this.qrMerchantChannel = qrMerchantChannel;
	}

	public void setQrMerchantCity(String qrMerchantCity) {
		this.qrMerchantCity = qrMerchantCity;
	}

	public void setQrMerchantId(String qrMerchantId) {
		this.qrMerchantId = qrMerchantId;
	}

	public void setQrMobileNumber(String qrMobileNumber) {
		this.qrMobileNumber = qrMobileNumber;
	}

	public void setQrStoreLabel(String qrStoreLabel) {
		this.qrStoreLabel = qrStoreLabel;
	}

	public void setQrTaxId(String qrTaxId) {
		this.qrTaxId = qrTaxId;
	}

	public void setQrTerminalLabel(String qrTerminalLabel) {
		this.qrTerminalLabel = qrTerminalLabel;
	}

	public void setQrVerificationCode(String qrVerificationCode) {
		this.qrVerificationCode = qrVerificationCode;
	}

	public void setTotDebAmount(String totDebAmount) {
		this.totDebAmount = totDebAmount;
	}

	public void setTraAmount(String traAmount) {
		this.traAmount = traAmount;
	}

	public void setTraCurr(String traCurr) {
		this.traCurr = traCurr;
	}

	public void setTraPurchasFlag(String traPurchasFlag) {
		this.traPurchasFlag = traPurchasFlag;
	}

	public void setTraPurp(String traPurp) {
		this.traPurp = traPurp;
	}
}
