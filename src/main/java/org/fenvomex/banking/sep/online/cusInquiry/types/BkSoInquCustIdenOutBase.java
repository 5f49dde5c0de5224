package org.fenvomex.banking.sep.online.cusInquiry.types;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base class of BkSoInquCustIdenOutUser; it adds no elements of its own.
 */
@XmlTransient
public class BkSoInquCustIdenOutBase {
}
