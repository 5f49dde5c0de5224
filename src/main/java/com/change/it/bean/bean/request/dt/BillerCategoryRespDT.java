/*
 * Returns two lists, BillersDT entries and CategoryDT entries, through getters that hand back the
 * stored references. Nothing here links a biller to a category, and both lists are null on a new
 * instance.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BillerCategoryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BillersDT> biller;
	private List<CategoryDT> category;

	public List<BillersDT> getBiller() {
		return biller;
	}

	public List<CategoryDT> getCategory() {
		return category;
	}
}
