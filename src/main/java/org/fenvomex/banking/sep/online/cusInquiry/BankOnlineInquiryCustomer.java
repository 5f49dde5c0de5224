package org.fenvomex.banking.sep.online.cusInquiry;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_online_inquiry_customer web service, the port type that
 * BankOnlineInquiryCustomer_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_online_inquiry_customer", targetNamespace = "http://service/Bank_online_inquiry_customer.wsdl")
public interface BankOnlineInquiryCustomer {
}
