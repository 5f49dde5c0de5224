/*
 * Request carrying one image value as a String; setImage stores it unchanged, with no decoding or
 * size check.
 */
package com.bratavik.ws.datatransfer.transfers.loanrequest;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class UploadImgReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String image;

	public void setImage(String image) {
		this.image = image;
	}
}
