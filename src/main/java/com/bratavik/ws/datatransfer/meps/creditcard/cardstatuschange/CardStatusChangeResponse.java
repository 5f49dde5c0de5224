/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.cardstatuschange;

public class CardStatusChangeResponse {
}
