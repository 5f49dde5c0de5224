/*
 * One FAQ entry made of answer and qustion Strings; the field and its accessors use the qustion
 * spelling, so callers must use getQustion and setQustion.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import java.io.Serializable;

public class FAQsDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answer;
	private String qustion;

	public String getAnswer() {
		return answer;
	}

	public String getQustion() {
		return qustion;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQustion(String qustion) {
		this.qustion = qustion;
	}
}
