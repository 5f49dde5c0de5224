/*
 * Client entry point for the cutoff-time-inform web service, a JAX-WS Service subclass. It parses
 * a fixed file WSDL URL once at class load and keeps any parse error instead of throwing it. Only
 * the constructors that rely on that built-in URL rethrow the error. Callers build the service,
 * then use a port getter to obtain a BankOnlineCutoffTimeInform proxy for the remote operations.
 */
package org.fenvomex.banking.sep.onlineByBank.cutoff;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "bank_online_cutoff_time_inform",
                  wsdlLocation = "file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_bank/bank_online_cutoff_time_inform.wsdl",
                  targetNamespace = "http://service/Bank_online_cutoff_time_inform.wsdl")
public class BankOnlineCutoffTimeInform_Service extends Service {

    /**
     * Only one of these holds a value after static initialization: the URL if it parsed, or the
     * wrapped exception if it did not.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * Service QName that the default-name constructors look up inside the WSDL.
     */
    private final static QName SERVICE = new QName("http://service/Bank_online_cutoff_time_inform.wsdl", "bank_online_cutoff_time_inform");
    static {
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/Users/devuser/Desktop/syria/SEP%20ON-LINE/SEP-Online%20Package_15122021/Bank_WSDL_SepOnline_Files_v2.0/to_be_deployed_by_bank/bank_online_cutoff_time_inform.wsdl");
        } catch (MalformedURLException e) {
            // Wrapping the MalformedURLException keeps class loading from failing; callers
            // supplying their own URL are unaffected.
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    /**
     * Skips the built-in location entirely, so a bad built-in URL never matters on this path.
     */
    public BankOnlineCutoffTimeInform_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public BankOnlineCutoffTimeInform_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Throws the held WebServiceException here if the built-in URL failed to parse.
     */
    public BankOnlineCutoffTimeInform_Service() {
        super(__getWsdlLocation(), SERVICE);
    }

    /**
     * Checks the built-in location in the same way, then passes the features to the Service.
     */
    public BankOnlineCutoffTimeInform_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public BankOnlineCutoffTimeInform_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    /**
     * Fully caller-controlled: WSDL, service name and features all come from the arguments.
     */
    public BankOnlineCutoffTimeInform_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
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
     *     returns BankOnlineCutoffTimeInform
     */
    @WebEndpoint(name = "bank_online_cutoff_time_informPort")
    public BankOnlineCutoffTimeInform getBankOnlineCutoffTimeInformPort() {
        // Resolves the named port in the loaded WSDL and returns a proxy typed to the
        // BankOnlineCutoffTimeInform interface.
        return super.getPort(new QName("http://service/Bank_online_cutoff_time_inform.wsdl", "bank_online_cutoff_time_informPort"), BankOnlineCutoffTimeInform.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BankOnlineCutoffTimeInform
     */
    @WebEndpoint(name = "bank_online_cutoff_time_informPort")
    public BankOnlineCutoffTimeInform getBankOnlineCutoffTimeInformPort(WebServiceFeature... features) {
        // Same port lookup as above, with the supplied features applied to the returned proxy.
        return super.getPort(new QName("http://service/Bank_online_cutoff_time_inform.wsdl", "bank_online_cutoff_time_informPort"), BankOnlineCutoffTimeInform.class, features);
    }

}
