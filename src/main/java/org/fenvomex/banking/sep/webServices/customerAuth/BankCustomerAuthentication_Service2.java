/*
 * Supplies a JAX-WS client for the bank customer authentication service, with its WSDL address
 * read from the configuration item WS_URL_BANK_AUTH2 rather than from the annotation's path. A
 * static initializer runs once, when the class is first used. It reads PROXY_IP and PROXY_PORT,
 * sets JVM-wide proxy and SAAJ properties when an IP is given, and then parses the address. A
 * failure is kept in a static field and thrown by the constructors that rely on the configured
 * address.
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
public class BankCustomerAuthentication_Service2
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
			
			// A null or whitespace-only IP skips all proxy setup, so with PROXY_IP set to three
			// spaces the trim leaves nothing and no property changes.
			if (proxyIp != null && !proxyIp.trim().equalsIgnoreCase(""))
			{
				System.setProperty("javax.xml.soap.SOAPFactory","oracle.j2ee.ws.saaj.soap.SOAPFactoryImpl");
				System.setProperty("javax.xml.soap.SOAPConnectionFactory","oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory");
	               
				// These properties are process-wide, so they reach every HTTP and HTTPS connection
				// in the JVM. The host is stored as read, while the port is trimmed, so " 8080 "
				// becomes "8080".
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("https.proxyHost", proxyIp);
				System.getProperties().put("https.proxyPort", proxyPort.trim());
				System.getProperties().put("http.proxyHost", proxyIp);
				System.getProperties().put("http.proxyPort", proxyPort.trim());
			}
			
	    	String wsdl = CommonMethodsSy.getSYItem("WS_URL_BANK_AUTH2");
	    	url = new URL(wsdl);
			
		} catch (MalformedURLException ex) {
			// MalformedURLException extends IOException, so this catch must stay above the
			// IOException one or it would be unreachable and fail to compile.
			e = new WebServiceException(ex);
		} catch (IOException ex) {
			// An IOException from the lookup is stored, so the default constructors rethrow it
			// instead of passing a null WSDL location to Service.
			ex.printStackTrace();
			e = new WebServiceException(ex);
		}
        
        // Both finals are assigned once, after the try, so each path leaves them set. Being
        // static, the outcome holds for the life of the class and is never retried.
        BANKCUSTOMERAUTHENTICATION_WSDL_LOCATION = url;
        BANKCUSTOMERAUTHENTICATION_EXCEPTION = e;
        
    }

    public BankCustomerAuthentication_Service2() {
        super(__getWsdlLocation(), BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    /**
     * Rethrows the one stored instance on each call after a failed initialization, otherwise
     * returns the parsed URL.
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
        // Asks the base Service for a typed proxy of the named port in the loaded WSDL.
        return super.getPort(new QName("http://service/Bank_customer_authentication.wsdl", "bank_customer_authenticationPort"), BankCustomerAuthentication.class);
    }

    public BankCustomerAuthentication_Service2(WebServiceFeature... features) {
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
     * Constructors taking a URL never consult the stored exception, so they still work when the
     * configured address failed. Class initialization and its proxy setup have already run by
     * then.
     */
    public BankCustomerAuthentication_Service2(URL wsdlLocation) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME);
    }

    public BankCustomerAuthentication_Service2(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BANKCUSTOMERAUTHENTICATION_QNAME, features);
    }

    public BankCustomerAuthentication_Service2(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BankCustomerAuthentication_Service2(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
