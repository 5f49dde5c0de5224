/**
 * JAXB binds this package's classes to one namespace, with namespace-qualified elements.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://service/Bank_online_remove_customer.wsdl/types/")
package org.fenvomex.banking.sep.online.cusRemove.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
