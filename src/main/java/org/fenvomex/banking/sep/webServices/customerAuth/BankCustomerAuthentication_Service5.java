/*
 * Provides a JAX-WS client for the bank customer authentication service, with its WSDL address
 * taken from the configuration item WS_URL_BANK_AUTH5. When the class is first used, its static
 * initializer reads PROXY_IP and PROXY_PORT. If an IP is present, it sets JVM-wide proxy and SAAJ
 * properties, then parses the address. The URL or the failure is kept in static finals that the
 * constructors without a URL argument read through __getWsdlLocation before calling the base
 * Service constructor.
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
public class BankCustomerAuthentication_Service5
    extends Service
{
	static String host = "uat-service.example";
	static int port = 443;
	
    /**
     * Holds the parsed address, or null when the exception field below was set instead.
     */
    private final static URL BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION;
    private final static WebServiceException BANKCUSTOMERAUTHENTICATION_EXCEPTION;
    /**
     * Default service QName. The WSDL the constructors load has to declare a service with this
     * namespace and local name.
     */
    private final static QName BANKCUSTOMERAUTHENTICATION_QNAME = new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authentication");

    static {

    	URL url = null;
        WebServiceException e = null;
        
    	try {
    		
			// if SYSTEM is using proxy it will set the right settings, 
			String proxyIp = CommonMethodsSy.getSYItem("PROXY_IP");
			String proxyPort = CommonMethodsSy.getSYItem("PROXY_PORT");
			
			if (proxyIp != null && !proxyIp.trim().equalsIgnoreCase(""))
			{
				// SAAJ's factory lookup reads these system properties, so the listed classes must
				// be loadable when SOAP messages are built.
				System.setProperty("javax.xml.soap.SOAPFactory","oracle.j2ee.ws.saaj.soap.SOAPFactoryImpl");
				System.setProperty("javax.xml.soap.SOAPConnectionFactory","oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory");
	               
				// These settings apply to the whole JVM, not just this client. The host is stored
				// as read, while the port is trimmed first.
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("https.proxyHost", proxyIp);
				System.getProperties().put("https.proxyPort", proxyPort.trim());
				System.getProperties().put("http.proxyHost", proxyIp);
				System.getProperties().put("http.proxyPort", proxyPort.trim());
			}
			
	    	String wsdl = CommonMethodsSy.getSYItem("WS_URL_BANK_AUTH5");
	    	url = new URL(wsdl);
			
		} catch (MalformedURLException ex) {
			// Checked before IOException, since MalformedURLException is its subclass. No stack
			// trace is printed on this path.
			e = new WebServiceException(ex);
		} catch (IOException ex) {
			// After an IOException, url stays null and the exception is stored, so the default
			// constructors fail with it.
			ex.printStackTrace();
			e = new WebServiceException(ex);
		}
        
        // Set once and never again, so a later change to WS_URL_BANK_AUTH5 has no effect on this
        // loaded class.
        BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION = url;
        BANKCUSTOMERAUTHENTICATION_EXCEPTION = e;
    }

    /**
     * Fails with the stored exception before the base constructor runs whenever initialization did
     * not produce a URL.
     */
    public BankCustomerAuthentication_Service5() {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    private static URL __getWsdlLocation() {
        // Construction fails with the stored WebServiceException whose cause is the
        // MalformedURLException or IOException.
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
        // Each call asks the base Service for a typed proxy of the named port from the loaded
        // WSDL.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class);
    }

    public BankCustomerAuthentication_Service5(WebServiceFeature... features) {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    /**
     * 
     * @return
     *     returns BankCustomerAuthentication
     */
    @WebEndpoint(name = "bank_customer_authenticationPort")
    public BankCustomerAuthentication getBankCustomerAuthenticationPort(WebServiceFeature... features) {
        // The given features are applied to the proxy returned by this call.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class, features);
    }

    /**
     * Constructors that take a URL do not consult the stored exception, so they work even when the
     * configured address failed.
     */
    public BankCustomerAuthentication_Service5(URL wsdlLocation) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    public BankCustomerAuthentication_Service5(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    public BankCustomerAuthentication_Service5(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * The caller supplies the WSDL, the service QName and the features.
     */
    public BankCustomerAuthentication_Service5(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
