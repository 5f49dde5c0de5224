/*
 * Supplies the bulk response whose validate codes and messages ValidateBillsAdapter reads by
 * position.
 */
package app.adapter;

import com.bratavik.ws.efawatercom.BulkInquiryRespDT;

public interface ValidateResponseProvider {

    BulkInquiryRespDT getValidateResponse();
}
