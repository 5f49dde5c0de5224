package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CasValidationReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
