package org.fenvomex.banking.sep.online.payLogTrans;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_online_pay_log_transfer web service, the port type that
 * BankOnlinePayLogTransfer_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_online_pay_log_transfer", targetNamespace = "http://service/Bank_online_pay_log_transfer.wsdl")
public interface BankOnlinePayLogTransfer {
}
