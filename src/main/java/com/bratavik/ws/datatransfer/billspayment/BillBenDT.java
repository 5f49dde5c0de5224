/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.bratavik.ws.datatransfer.billspayment;

public class BillBenDT {
}
