/**
 * Makes elements of this package's JAXB types namespace-qualified in the create-customer types
 * namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://service/Bank_online_create_customer.wsdl/types/")
package org.fenvomex.banking.sep.online.cusCreate.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
