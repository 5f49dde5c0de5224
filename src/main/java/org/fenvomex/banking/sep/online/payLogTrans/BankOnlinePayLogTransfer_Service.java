/*
 * Client entry point for the pay-log-transfer web service, built on JAX-WS Service. A static block
 * parses a fixed file WSDL URL once. If parsing fails, the error is held rather than thrown, so
 * only the constructors that need that built-in location fail. Callers create the service, then
 * call a port getter for a BankOnlinePayLogTransfer proxy that makes the remote calls.
 */
package org.fenvomex.banking.sep.online.payLogTrans;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "bank_online_pay_log_transfer",
                  wsdlLocation = "file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_pay_log_transfer.wsdl",
                  targetNamespace = "http://service/Bank_online_pay_log_transfer.wsdl")
public class BankOnlinePayLogTransfer_Service extends Service {

    /**
     * Set together in the static block: the URL when parsing succeeded, otherwise null with
     * WSDL_EXCEPTION holding the cause.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * Default service QName, used by constructors that do not receive a service name.
     */
    private final static QName SERVICE = new QName("http://service/Bank_online_pay_log_transfer.wsdl", "bank_online_pay_log_transfer");
    static {
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_Sep/bank_online_pay_log_transfer.wsdl");
        } catch (MalformedURLException e) {
            // Deferring the failure to construction time avoids an initialization error that would
            // make the whole class unusable.
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    /**
     * Caller-supplied WSDL location; the stored parse error plays no part here.
     */
    public BankOnlinePayLogTransfer_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public BankOnlinePayLogTransfer_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Fails at once with the stored exception when the built-in URL was malformed.
     */
    public BankOnlinePayLogTransfer_Service() {
        super(__getWsdlLocation(), SERVICE);
    }

    /**
     * Same built-in location check as the no-argument constructor, plus features passed to the
     * underlying Service.
     */
    public BankOnlinePayLogTransfer_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public BankOnlinePayLogTransfer_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public BankOnlinePayLogTransfer_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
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
     *     returns BankOnlinePayLogTransfer
     */
    @WebEndpoint(name = "bank_online_pay_log_transferPort")
    public BankOnlinePayLogTransfer getBankOnlinePayLogTransferPort() {
        // The port name must exist in the WSDL the service was built from, or getPort fails.
        return super.getPort(new QName("http://service/Bank_online_pay_log_transfer.wsdl", "bank_online_pay_log_transferPort"), BankOnlinePayLogTransfer.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BankOnlinePayLogTransfer
     */
    @WebEndpoint(name = "bank_online_pay_log_transferPort")
    public BankOnlinePayLogTransfer getBankOnlinePayLogTransferPort(WebServiceFeature... features) {
        // Features given here configure this proxy; unlisted supported features keep their
        // defaults.
        return super.getPort(new QName("http://service/Bank_online_pay_log_transfer.wsdl", "bank_online_pay_log_transferPort"), BankOnlinePayLogTransfer.class, features);
    }

}
