/*
 * Response adding a list of ElementDT and a list of FieldDT to the common fields of
 * ResponseCommonDT; either list stays null unless something fills it.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class FieldElementsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<ElementDT> elements;
	private List<FieldDT> fields;

	public List<ElementDT> getElements() {
		return elements;
	}

	public List<FieldDT> getFields() {
		return fields;
	}
}
