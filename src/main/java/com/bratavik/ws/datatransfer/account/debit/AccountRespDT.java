/*
 * Account list response holding AccountDT entries together with prefCurrDesc, secCodeCurrList and
 * secCodeRemark. The list is kept by reference and is null until set, and the three other values
 * are Strings stored as set.
 */
package com.bratavik.ws.datatransfer.account.debit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import java.util.List;

public class AccountRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<AccountDT> accountList;
	private String prefCurrDesc;
	private String secCodeCurrList;
	private String secCodeRemark;

	public List<AccountDT> getAccountList() {
		return accountList;
	}

	public String getPrefCurrDesc() {
		return prefCurrDesc;
	}

	public String getSecCodeCurrList() {
		return secCodeCurrList;
	}

	public String getSecCodeRemark() {
		return secCodeRemark;
	}

	public void setAccountList(List<AccountDT> accountList) {
		this.accountList = accountList;
	}

	public void setPrefCurrDesc(String prefCurrDesc) {
		this.prefCurrDesc = prefCurrDesc;
	}

	public void setSecCodeCurrList(String secCodeCurrList) {
		this.secCodeCurrList = secCodeCurrList;
	}

	public void setSecCodeRemark(String secCodeRemark) {
		this.secCodeRemark = secCodeRemark;
	}
}
