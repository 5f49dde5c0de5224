/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile;

public class ChangeMobileNoResponse {
}
