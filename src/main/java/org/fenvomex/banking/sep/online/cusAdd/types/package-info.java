/**
 * Makes elements of this package's JAXB types namespace-qualified in the add-customer types
 * namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://service/Bank_online_add_customer.wsdl/types/")
package org.fenvomex.banking.sep.online.cusAdd.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
