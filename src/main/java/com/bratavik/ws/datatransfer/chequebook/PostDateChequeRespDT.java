/*
 * Response wrapping the list of PostDateChequeDT rows; the setter stores the given list reference
 * and the getter returns it unchanged, so any edit to the list is shared.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class PostDateChequeRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<PostDateChequeDT> postDatrChequeDt;

	public List<PostDateChequeDT> getPostDatrChequeDt() {
		return postDatrChequeDt;
	}

	public void setPostDatrChequeDt(List<PostDateChequeDT> postDatrChequeDt) {
		this.postDatrChequeDt = postDatrChequeDt;
	}
}
