/*
 * A request type that adds no fields of its own to the shared request fields.
 */
package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AliasStatusReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
