/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.bratavik.ws.datatransfer.meps.prepaid.cardstatuschange;

public class CardStatusChangeResponseNew {
}
