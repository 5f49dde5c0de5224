package org.fenvomex.banking.sep.onlineByBank.cutoff;

import javax.jws.WebService;

/**
 * Service endpoint interface of the bank_online_cutoff_time_inform web service, the port type that
 * BankOnlineCutoffTimeInform_Service hands out. The app calls no operation on it.
 */
@WebService(name = "bank_online_cutoff_time_inform", targetNamespace = "http://service/Bank_online_cutoff_time_inform.wsdl")
public interface BankOnlineCutoffTimeInform {
}
