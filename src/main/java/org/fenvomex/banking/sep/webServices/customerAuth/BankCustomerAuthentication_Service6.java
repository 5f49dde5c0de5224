/*
 * Provides a JAX-WS client for the bank customer authentication service, with its WSDL address
 * read from the configuration item WS_URL_BANK_AUTH6. A one-time static initializer reads the
 * proxy items and sets JVM-wide proxy and SAAJ properties when an IP is given. It then parses the
 * address, printing numbered markers to standard output as it goes. Any failure is cached and
 * rethrown by the constructors that depend on the configured address.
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
public class BankCustomerAuthentication_Service6
    extends Service
{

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
			// Marker 1 prints once both proxy items have been read, before the branch is decided.
			System.out.println(">>>>>> ...............1");
			if (proxyIp != null && !proxyIp.trim().equalsIgnoreCase(""))
			{System.out.println(">>>>>> ...............2");
				System.setProperty("javax.xml.soap.SOAPFactory","oracle.j2ee.ws.saaj.soap.SOAPFactoryImpl");
				System.setProperty("javax.xml.soap.SOAPConnectionFactory","oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory");
	               
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("https.proxyHost", proxyIp);
				// Properties are process-wide, and the port is trimmed while the host is stored as
				// read.
				System.getProperties().put("https.proxyPort", proxyPort.trim());
				System.getProperties().put("http.proxyHost", proxyIp);
				System.getProperties().put("http.proxyPort", proxyPort.trim());
			}
			
	    	String wsdl = CommonMethodsSy.getSYItem("WS_URL_BANK_AUTH6");
	    	url = new URL(wsdl);
	    	// Markers 3 and 4 print only after new URL returned, so their presence shows the
	    	// address parsed.
	    	System.out.println(">>>>>> ...............3");
	    	System.out.println(">>>>>> ...............4");
			
		} catch (MalformedURLException ex) {
			// ERROR 1 marks a malformed address. This catch must precede the IOException one
			// because MalformedURLException is its subclass.
			System.out.println("ERROR >>>>>> ...............1");
			e = new WebServiceException(ex);
		} catch (IOException ex) {
			// ERROR 2 marks any other IOException raised in the try.
			System.out.println("ERROR >>>>>> ...............2");
			// In this path url stays null and the exception is stored, so the default constructors
			// rethrow it.
			ex.printStackTrace();
			e = new WebServiceException(ex);
		}
        
        // The finals are set once for the life of the class, so a failure here is never retried.
        BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION = url;
        BANKCUSTOMERAUTHENTICATION_EXCEPTION = e;
    }

    public BankCustomerAuthentication_Service6() {
    	
        // __getWsdlLocation runs inside the super call, so a stored failure stops construction
        // before the base Service does any work.
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    /**
     * Each call after a failed initialization throws the same stored exception, otherwise returns
     * the cached URL.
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
        // Returns a typed proxy for the named port in the loaded WSDL.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class);
    }

    public BankCustomerAuthentication_Service6(WebServiceFeature... features) {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    /**
     * 
     * @return
     *     returns BankCustomerAuthentication
     */
    @WebEndpoint(name = "bank_customer_authenticationPort")
    public BankCustomerAuthentication getBankCustomerAuthenticationPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class, features);
    }

    /**
     * URL-taking constructors ignore the stored exception, so they still work when
     * WS_URL_BANK_AUTH6 failed.
     */
    public BankCustomerAuthentication_Service6(URL wsdlLocation) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    public BankCustomerAuthentication_Service6(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    public BankCustomerAuthentication_Service6(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Both the WSDL and the service QName come from the caller, along with any features.
     */
    public BankCustomerAuthentication_Service6(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
