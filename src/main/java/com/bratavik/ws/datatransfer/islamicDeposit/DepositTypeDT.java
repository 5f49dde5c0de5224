/*
 * Pairs a deposit type id with its description. Unlike the request and response classes, it has no
 * superclass or version id. Its depositTypeId has the same name and type as the field on
 * IslamicDepositReqDT.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

public class DepositTypeDT {
	private String depositTypeDesc;
	private String depositTypeId;

	public String getDepositTypeDesc() {
		return depositTypeDesc;
	}

	public String getDepositTypeId() {
		return depositTypeId;
	}

	public void setDepositTypeDesc(String depositTypeDesc) {
		this.depositTypeDesc = depositTypeDesc;
	}

	public void setDepositTypeId(String depositTypeId) {
		this.depositTypeId = depositTypeId;
	}
}
