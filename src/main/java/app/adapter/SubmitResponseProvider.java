/*
 * Supplies the bulk response whose submit codes and messages SubmitBillsAdapter reads by position.
 */
package app.adapter;

import com.bratavik.ws.efawatercom.BulkInquiryRespDT;

public interface SubmitResponseProvider
{
    BulkInquiryRespDT getSubmitResponse();

}
