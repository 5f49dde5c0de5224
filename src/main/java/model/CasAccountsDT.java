/*
 * Adds nothing to RequestCommonDT; it is the base that CasGetUserReq extends.
 */
package model;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CasAccountsDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
