package org.fenvomex.banking.sep.webServices.customerAuth;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_customer_authentication web service, the port type that
 * BankCustomerAuthentication_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_customer_authentication", targetNamespace = "http://service/Bank_customer_authentication.wsdl")
public interface BankCustomerAuthentication {
}
