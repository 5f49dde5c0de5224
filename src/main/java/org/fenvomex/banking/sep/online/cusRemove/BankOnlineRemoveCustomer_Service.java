/*
 * Client entry point for the remove-customer web service. It parses a fixed file WSDL URL once
 * when the class loads, and hands out typed BankOnlineRemoveCustomer proxies through
 * Service.getPort. A malformed URL does not stop the class from loading: the error is kept and
 * rethrown only by the constructors that use the built-in location.
 */
package org.fenvomex.banking.sep.online.cusRemove;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "bank_online_remove_customer",
                  wsdlLocation = "file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_remove_customer.wsdl",
                  targetNamespace = "http://service/Bank_online_remove_customer.wsdl")
public class BankOnlineRemoveCustomer_Service extends Service {

    /**
     * After static initialization exactly one of these two fields is non-null: the parsed URL on
     * success, or the wrapped parse error on failure.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * Qualified service name looked up in the WSDL by every constructor that takes no service name
     * of its own.
     */
    private final static QName SERVICE = new QName("http://service/Bank_online_remove_customer.wsdl", "bank_online_remove_customer");
    static {
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_remove_customer.wsdl");
        } catch (MalformedURLException e) {
            // Storing the error instead of throwing keeps the class loadable, so callers that pass
            // their own WSDL URL still work.
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    /**
     * Uses the given WSDL with the default service name and never consults the stored parse error.
     */
    public BankOnlineRemoveCustomer_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public BankOnlineRemoveCustomer_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Throws the stored WebServiceException at this point if the built-in URL could not be parsed.
     */
    public BankOnlineRemoveCustomer_Service() {
        super(__getWsdlLocation(), SERVICE);
    }

    public BankOnlineRemoveCustomer_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public BankOnlineRemoveCustomer_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public BankOnlineRemoveCustomer_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    // Fails with the stored error when the built-in WSDL location could not be parsed
    private static URL __getWsdlLocation() {
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

    /**
     *
     * @return
     *     returns BankOnlineRemoveCustomer
     */
    @WebEndpoint(name = "bank_online_remove_customerPort")
    public BankOnlineRemoveCustomer getBankOnlineRemoveCustomerPort() {
        // The port QName must name a port in the loaded WSDL; the proxy is typed to the
        // BankOnlineRemoveCustomer interface.
        return super.getPort(new QName("http://service/Bank_online_remove_customer.wsdl", "bank_online_remove_customerPort"), BankOnlineRemoveCustomer.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BankOnlineRemoveCustomer
     */
    @WebEndpoint(name = "bank_online_remove_customerPort")
    public BankOnlineRemoveCustomer getBankOnlineRemoveCustomerPort(WebServiceFeature... features) {
        // Same lookup as the getter above, with the given features applied to this proxy only.
        return super.getPort(new QName("http://service/Bank_online_remove_customer.wsdl", "bank_online_remove_customerPort"), BankOnlineRemoveCustomer.class, features);
    }

}
