/*
 * Response that adds one list of CardBenefListDT entries to ResponseCommonDT; the setter keeps the
 * caller's list reference and the getter hands back that same list, so both sides share it.
 */
package com.bratavik.ws.datatransfer.cardless;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class CardLessBenefRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<CardBenefListDT> cardBenefDt;

	public List<CardBenefListDT> getCardBenefDt() {
		return cardBenefDt;
	}

	public void setCardBenefDt(List<CardBenefListDT> cardBenefDt) {
		this.cardBenefDt = cardBenefDt;
	}
}
