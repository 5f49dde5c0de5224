/*
 * JAX-WS client entry point for the bank online inquiry-customer service. A default WSDL URL is
 * parsed once, in the static block, and any MalformedURLException is wrapped and stored rather
 * than thrown. Only the constructors without a URL argument reach __getWsdlLocation, which throws
 * that stored error or returns the URL. The remaining constructors pass the caller's URL, and
 * optionally a service name and features, straight to javax.xml.ws.Service.
 * getBankOnlineInquiryCustomerPort then returns a BankOnlineInquiryCustomer proxy for the named
 * port.
 */
package org.fenvomex.banking.sep.online.cusInquiry;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "bank_online_inquiry_customer",
                  wsdlLocation = "file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_inquiry_customer.wsdl",
                  targetNamespace = "http://service/Bank_online_inquiry_customer.wsdl")
public class BankOnlineInquiryCustomer_Service extends Service {

    private final static URL BANKONLINEINQUIRYCUSTOMER_WSDL_LOCATION;
    private final static WebServiceException BANKONLINEINQUIRYCUSTOMER_EXCEPTION;

    /**
     * Default service name. It must match a service element of whichever WSDL is loaded, including
     * a caller-supplied URL used with the one-argument constructor.
     */
    private final static QName BANKONLINEINQUIRYCUSTOMER_QNAME = new QName("http://service/Bank_online_inquiry_customer.wsdl", "bank_online_inquiry_customer");
    static {
        URL url = null;
        WebServiceException e = null;
        // Only the URL syntax is checked here. Whether the file exists or parses is found out only
        // when a Service is created from it.
        try {
            url = new URL("file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_inquiry_customer.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Exactly one of these two ends up non-null, which is what __getWsdlLocation relies on.
        BANKONLINEINQUIRYCUSTOMER_WSDL_LOCATION = url;
        BANKONLINEINQUIRYCUSTOMER_EXCEPTION = e;
    }

    public BankOnlineInquiryCustomer_Service(URL wsdlLocation) {
        super(wsdlLocation, BANKONLINEINQUIRYCUSTOMER_QNAME);
    }

    public BankOnlineInquiryCustomer_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BankOnlineInquiryCustomer_Service() {
        super(__getWsdlLocation(), BANKONLINEINQUIRYCUSTOMER_QNAME);
    }
    
    /**
     * Depends on the default URL, so it fails with the stored exception if that URL could not be
     * built.
     */
    public BankOnlineInquiryCustomer_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), BANKONLINEINQUIRYCUSTOMER_QNAME, features);
    }

    public BankOnlineInquiryCustomer_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, BANKONLINEINQUIRYCUSTOMER_QNAME, features);
    }

    public BankOnlineInquiryCustomer_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    

    // Rethrows the error raised while building the default WSDL location, if any
    private static URL __getWsdlLocation() {
        if (BANKONLINEINQUIRYCUSTOMER_EXCEPTION != null) {
            throw BANKONLINEINQUIRYCUSTOMER_EXCEPTION;
        }
        return BANKONLINEINQUIRYCUSTOMER_WSDL_LOCATION;
    }

    /**
     *
     * @return
     *     returns BankOnlineInquiryCustomer
     */
    @WebEndpoint(name = "bank_online_inquiry_customerPort")
    public BankOnlineInquiryCustomer getBankOnlineInquiryCustomerPort() {
        // The port QName is rebuilt on every call. If its local part is not a port in the WSDL,
        // getPort throws a WebServiceException.
        return super.getPort(new QName("http://service/Bank_online_inquiry_customer.wsdl", "bank_online_inquiry_customerPort"), BankOnlineInquiryCustomer.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BankOnlineInquiryCustomer
     */
    @WebEndpoint(name = "bank_online_inquiry_customerPort")
    public BankOnlineInquiryCustomer getBankOnlineInquiryCustomerPort(WebServiceFeature... features) {
        // Same lookup as above, with the features applied only to the proxy returned from this
        // call.
        return super.getPort(new QName("http://service/Bank_online_inquiry_customer.wsdl", "bank_online_inquiry_customerPort"), BankOnlineInquiryCustomer.class, features);
    }

}
