/*
 * Response adding three text values and a list of TextTabDT rows to ResponseCommonDT; every field
 * starts null and accessors pass values through unchanged.
 */
package com.bratavik.ws.datatransfer.beneficiaries;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.util.List;

public class BenefSecCodRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String labelStr;
	private String msgStr;
	/**
	 * The setter stores the given list reference rather than a copy, so later changes the caller
	 * makes to that list remain visible through getTxtTabDt.
	 */
	private List<TextTabDT> txtTabDt;
	private String valueSecCode;

	public String getLabelStr() {
		return labelStr;
	}

	public String getMsgStr() {
		return msgStr;
	}

	public List<TextTabDT> getTxtTabDt() {
		return txtTabDt;
	}

	public String getValueSecCode() {
		return valueSecCode;
	}

	public void setLabelStr(String labelStr) {
		this.labelStr = labelStr;
	}

	public void setMsgStr(String msgStr) {
		this.msgStr = msgStr;
	}

	public void setTxtTabDt(List<TextTabDT> txtTabDt) {
		this.txtTabDt = txtTabDt;
	}

	public void setValueSecCode(String valueSecCode) {
		this.valueSecCode = valueSecCode;
	}
}
