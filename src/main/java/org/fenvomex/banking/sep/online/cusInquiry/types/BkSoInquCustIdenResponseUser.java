/*
 * Top-level JAXB result of the inquiry, bound to the root element result. It holds the paramOut
 * record followed by a signature string, in that fixed order. Because of @XmlRootElement, it can
 * be marshalled or unmarshalled on its own.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BkSoInquCustIdenResponseUser", propOrder = {
    "paramOut",
    "signature"
})
@XmlRootElement(name = "result")
public class BkSoInquCustIdenResponseUser
    extends BkSoInquCustIdenResponseBase
{

    // May be null after unmarshalling if the element was sent as nil.
    @XmlElement(nillable = true, required = true)
    protected BkSoInquCustIdenOutUser paramOut;
    @XmlElement(nillable = true, required = true)
    protected String signature;

    public BkSoInquCustIdenOutUser getParamOut() {
        return paramOut;
    }

    public String getSignature() {
        return signature;
    }

    public void setParamOut(BkSoInquCustIdenOutUser paramOut) {
        this.paramOut = paramOut;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
