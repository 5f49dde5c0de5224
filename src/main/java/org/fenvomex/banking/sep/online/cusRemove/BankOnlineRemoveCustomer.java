package org.fenvomex.banking.sep.online.cusRemove;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_online_remove_customer web service, the port type that
 * BankOnlineRemoveCustomer_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_online_remove_customer", targetNamespace = "http://service/Bank_online_remove_customer.wsdl")
public interface BankOnlineRemoveCustomer {
}
