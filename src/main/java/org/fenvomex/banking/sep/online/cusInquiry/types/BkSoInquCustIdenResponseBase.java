package org.fenvomex.banking.sep.online.cusInquiry.types;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base class of BkSoInquCustIdenResponseUser; it adds no elements of its own.
 */
@XmlTransient
public class BkSoInquCustIdenResponseBase {
}
