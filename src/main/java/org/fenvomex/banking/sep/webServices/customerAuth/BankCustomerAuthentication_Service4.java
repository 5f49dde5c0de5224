/*
 * Provides a JAX-WS client for the bank customer authentication service, with its WSDL address
 * read from the configuration item WS_URL_BANK_AUTH4. On first use of the class it reads the proxy
 * items and sets process-wide proxy and SAAJ properties when an IP is configured. It then parses
 * the address, printing a marker once that succeeds. The parsed URL or the failure is cached in
 * static finals, and the constructors without a URL argument read these through __getWsdlLocation.
 */
package org.fenvomex.banking.sep.webServices.customerAuth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

import org.fenvomex.banking.sep.common.CommonMethodsSy;

@WebServiceClient(
    targetNamespace = "http://service/Bank_customer_authentication.wsdl",
    name = "bank_customer_authentication",        
    wsdlLocation = "file:/C:/Users/developer/Desktop/syria/Madfucat%20SY/Bank_WSDL_Files/to_be_deployed_by_sep/bank_customer_authentication.wsdl"
)
public class BankCustomerAuthentication_Service4
    extends Service
{

	static String host = "uat-service.example";
	static int port = 443;
	
    /**
     * Null after any failure, in which case the exception field below is the non-null one.
     */
    private final static URL BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION;
    private final static WebServiceException BANKCUSTOMERAUTHENTICATION_EXCEPTION;
    private final static QName BANKCUSTOMERAUTHENTICATION_QNAME = new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authentication");

    static {

    	URL url = null;
        WebServiceException e = null;
        
    	try {
    		
			// if SYSTEM is using proxy it will set the right settings, 
			String proxyIp = CommonMethodsSy.getSYItem("PROXY_IP");
			String proxyPort = CommonMethodsSy.getSYItem("PROXY_PORT");
			
			// A null IP, or one that is only spaces, skips every proxy property below.
			if (proxyIp != null && !proxyIp.trim().equalsIgnoreCase(""))
			{
				System.setProperty("javax.xml.soap.SOAPFactory","oracle.j2ee.ws.saaj.soap.SOAPFactoryImpl");
				System.setProperty("javax.xml.soap.SOAPConnectionFactory","oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory");
	               
				// Process-wide settings, so every HTTP and HTTPS connection in the JVM uses this
				// proxy once they are set. Only the port is trimmed before being stored.
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("https.proxyHost", proxyIp);
				System.getProperties().put("https.proxyPort", proxyPort.trim());
				System.getProperties().put("http.proxyHost", proxyIp);
				System.getProperties().put("http.proxyPort", proxyPort.trim());
			}
			
	    	String wsdl = CommonMethodsSy.getSYItem("WS_URL_BANK_AUTH4");
	    	url = new URL(wsdl);
	    	// Runs only after new URL returned, so seeing the marker confirms the address parsed.
	    	System.out.println(">>>>>>");
			
		} catch (MalformedURLException ex) {
			// MalformedURLException is caught first because it is a subclass of IOException. This
			// path prints no stack trace, unlike the one below.
			e = new WebServiceException(ex);
		} catch (IOException ex) {
			// On an IOException the marker above is not printed, and the error is stored for
			// rethrow.
			ex.printStackTrace();
			e = new WebServiceException(ex);
		}
        
        // The outcome is fixed here for the lifetime of the class.
        BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION = url;
        BANKCUSTOMERAUTHENTICATION_EXCEPTION = e;
    }

    /**
     * The helper runs inside the super call, since nothing may run before the base constructor. A
     * stored failure therefore stops construction before Service does any work.
     */
    public BankCustomerAuthentication_Service4() {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    private static URL __getWsdlLocation() {
        // A malformed URL or a failed lookup is stored for rethrow.
        if (BANKCUSTOMERAUTHENTICATION_EXCEPTION!= null) {
            throw BANKCUSTOMERAUTHENTICATION_EXCEPTION;
        }
        return BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION;
    }

    /**
     * 
     * @return
     *     returns BankCustomerAuthentication
     */
    @WebEndpoint(name = "bank_customer_authenticationPort")
    public BankCustomerAuthentication getBankCustomerAuthenticationPort() {
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class);
    }

    public BankCustomerAuthentication_Service4(WebServiceFeature... features) {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    /**
     * 
     * @return
     *     returns BankCustomerAuthentication
     */
    @WebEndpoint(name = "bank_customer_authenticationPort")
    public BankCustomerAuthentication getBankCustomerAuthenticationPort(WebServiceFeature... features) {
        // Extra features apply only to the proxy returned by this call.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class, features);
    }

    /**
     * URL-taking constructors skip the stored exception, so they can be used when the configured
     * address failed.
     */
    public BankCustomerAuthentication_Service4(URL wsdlLocation) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    public BankCustomerAuthentication_Service4(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    public BankCustomerAuthentication_Service4(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Both the WSDL and the service QName come from the caller here, together with any features.
     */
    public BankCustomerAuthentication_Service4(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
