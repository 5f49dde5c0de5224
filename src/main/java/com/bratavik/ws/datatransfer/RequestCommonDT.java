package com.bratavik.ws.datatransfer;

/**
 * Request fields shared by the web-service calls; all of them are inherited.
 */
public class RequestCommonDT extends com.bratavik.efawatercom.datatransfer.RequestCommonDT {
	private static final long serialVersionUID = 1L;
}
