/*
 * Output record of a customer-identification inquiry. It holds an error code, an error description
 * and a BkSoSepOnlineStatusTab of status rows, bound by JAXB field access in that element order.
 * It appears as paramOut inside BkSoInquCustIdenResponseUser.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BkSoInquCustIdenOutUser", propOrder = {
    "errorCode",
    "errorDescription",
    "sepOnlineRec"
})
public class BkSoInquCustIdenOutUser
    extends BkSoInquCustIdenOutBase
    implements Serializable
{

    @XmlElement(nillable = true, required = true)
    protected String errorCode;
    @XmlElement(nillable = true, required = true)
    protected String errorDescription;
    // Holds the whole status list. A nil element unmarshals as null here, so check it before
    // calling getArray.
    @XmlElement(nillable = true, required = true)
    protected BkSoSepOnlineStatusTab sepOnlineRec;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public BkSoSepOnlineStatusTab getSepOnlineRec() {
        return sepOnlineRec;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setSepOnlineRec(BkSoSepOnlineStatusTab sepOnlineRec) {
        this.sepOnlineRec = sepOnlineRec;
    }

}
