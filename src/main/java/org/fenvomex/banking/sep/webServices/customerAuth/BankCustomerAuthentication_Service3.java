/*
 * Provides a JAX-WS client for the bank customer authentication service, with its WSDL address
 * read from the configuration item WS_URL_BANK_AUTH3. Class initialization reads the proxy items
 * and, if a proxy IP is present, sets JVM-wide proxy and SAAJ properties. It then parses the
 * address once. The outcome sits in two static finals that the constructors without a URL argument
 * consult before building the Service.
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
public class BankCustomerAuthentication_Service3
    extends Service
{

    /**
     * Left null on failure, when the exception field holds the cause instead, so the two are never
     * both set or both null.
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
			
			// Proxy setup happens only for a non-null IP that still has text after trimming. A
			// blank IP leaves existing system properties as they were.
			if (proxyIp != null && !proxyIp.trim().equalsIgnoreCase(""))
			{
				// SAAJ's factory lookup reads these system properties, so the named classes have
				// to be loadable when SOAP messages are created.
				System.setProperty("javax.xml.soap.SOAPFactory","oracle.j2ee.ws.saaj.soap.SOAPFactoryImpl");
				System.setProperty("javax.xml.soap.SOAPConnectionFactory","oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory");
	               
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("https.proxyHost", proxyIp);
				System.getProperties().put("https.proxyPort", proxyPort.trim());
				System.getProperties().put("http.proxyHost", proxyIp);
				System.getProperties().put("http.proxyPort", proxyPort.trim());
			}
			
	    	String wsdl = CommonMethodsSy.getSYItem("WS_URL_BANK_AUTH3");
	    	url = new URL(wsdl);
			
		} catch (MalformedURLException ex) {
			// Neither catch prints or logs anything, so a bad WS_URL_BANK_AUTH3 value only shows
			// up when a constructor without a URL throws.
			e = new WebServiceException(ex);
		} catch (IOException ex) {
			e = new WebServiceException(ex);
		}
        
        // Assigned here, once, after both catch paths, which keeps the finals definitely assigned.
        BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION = url;
        BANKCUSTOMERAUTHENTICATION_EXCEPTION = e;
    }

    public BankCustomerAuthentication_Service3() {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    /**
     * Every call after a failed initialization throws the same stored instance. The class is not
     * initialized again, so a corrected configuration needs a new class loader or JVM.
     */
    private static URL __getWsdlLocation() {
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

    public BankCustomerAuthentication_Service3(WebServiceFeature... features) {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    /**
     * 
     * @return
     *     returns BankCustomerAuthentication
     */
    @WebEndpoint(name = "bank_customer_authenticationPort")
    public BankCustomerAuthentication getBankCustomerAuthenticationPort(WebServiceFeature... features) {
        // Passes features such as addressing or MTOM through to the proxy created for the named
        // port.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class, features);
    }

    public BankCustomerAuthentication_Service3(URL wsdlLocation) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    public BankCustomerAuthentication_Service3(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    /**
     * Lets the caller pick both the WSDL and the service name, bypassing the stored exception and
     * the default QName.
     */
    public BankCustomerAuthentication_Service3(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BankCustomerAuthentication_Service3(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
