/*
 * Serializable element type held in the list of CardLessBenefRespDT; it declares no fields of its
 * own.
 */
package com.bratavik.ws.datatransfer.cardless;

import java.io.Serializable;

public class CardBenefListDT implements Serializable {
	private static final long serialVersionUID = 1L;
}
