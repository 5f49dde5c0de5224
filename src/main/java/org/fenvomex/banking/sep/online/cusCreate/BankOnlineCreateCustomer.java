package org.fenvomex.banking.sep.online.cusCreate;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_online_create_customer web service, the port type that
 * BankOnlineCreateCustomer_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_online_create_customer", targetNamespace = "http://service/Bank_online_create_customer.wsdl")
public interface BankOnlineCreateCustomer {
}
