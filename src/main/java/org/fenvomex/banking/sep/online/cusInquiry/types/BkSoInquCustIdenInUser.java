/*
 * JAXB-bound input record for a customer-identification inquiry, extending BkSoInquCustIdenInBase.
 * With field access, JAXB reads and writes the five protected fields directly, so the getters and
 * setters serve Java callers only. propOrder fixes the XML element order as bankCode, tokenKey,
 * idType, id, nation, which differs from the declaration order.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BkSoInquCustIdenInUser", propOrder = {
    "bankCode",
    "tokenKey",
    "idType",
    "id",
    "nation"
})
public class BkSoInquCustIdenInUser
    extends BkSoInquCustIdenInBase
{

    // Every element here is marked required and nillable. It appears in the schema JAXB derives,
    // and a nil value arrives in the field as null.
    @XmlElement(nillable = true, required = true)
    protected String bankCode;
    @XmlElement(nillable = true, required = true)
    protected String id;
    @XmlElement(nillable = true, required = true)
    protected String idType;
    @XmlElement(nillable = true, required = true)
    protected String nation;
    @XmlElement(nillable = true, required = true)
    protected String tokenKey;

    public String getBankCode() {
        return bankCode;
    }

    public String getId() {
        return id;
    }

    public String getIdType() {
        return idType;
    }

    public String getNation() {
        return nation;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

}
