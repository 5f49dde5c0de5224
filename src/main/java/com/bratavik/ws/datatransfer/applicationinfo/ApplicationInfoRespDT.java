/*
 * Response bundling six lists: ATMs, bank info, branches, currencies, FAQs, and terms and
 * conditions. atmList and branchList share the BranchDT type, so ATM and branch entries carry the
 * same fields. Each list is stored by reference and is null until set.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import com.bratavik.ws.datatransfer.CurrencyDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class ApplicationInfoRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BranchDT> atmList;
	private List<BankInfoDT> bankInfoList;
	private List<BranchDT> branchList;
	private List<CurrencyDT> currencyDTList;
	private List<FAQsDT> faqList;
	/**
	 * Its items are TermsCondetionsDT objects, which extend ResponseCommonDT, so each entry
	 * carries its own error code and message besides its text.
	 */
	private List<TermsCondetionsDT> termsCondetionsDT;

	public List<BranchDT> getAtmList() {
		return atmList;
	}

	public List<BankInfoDT> getBankInfoList() {
		return bankInfoList;
	}

	public List<BranchDT> getBranchList() {
		return branchList;
	}

	public List<CurrencyDT> getCurrencyDTList() {
		return currencyDTList;
	}

	public List<FAQsDT> getFaqList() {
		return faqList;
	}

	public List<TermsCondetionsDT> getTermsCondetionsDT() {
		return termsCondetionsDT;
	}

	public void setAtmList(List<BranchDT> atmList) {
		this.atmList = atmList;
	}

	public void setBankInfoList(List<BankInfoDT> bankInfoList) {
		this.bankInfoList = bankInfoList;
	}

	public void setBranchList(List<BranchDT> branchList) {
		this.branchList = branchList;
	}

	public void setCurrencyDTList(List<CurrencyDT> currencyDTList) {
		this.currencyDTList = currencyDTList;
	}

	public void setFaqList(List<FAQsDT> faqList) {
		this.faqList = faqList;
	}

	public void setTermsCondetionsDT(List<TermsCondetionsDT> termsCondetionsDT) {
		this.termsCondetionsDT = termsCondetionsDT;
	}
}
