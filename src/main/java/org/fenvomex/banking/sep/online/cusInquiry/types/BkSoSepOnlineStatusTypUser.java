/*
 * One status row of the inquiry result: bankCode, sepOnlineNo and sepOnlineNoStatus. These are
 * strings bound by JAXB field access in that element order. The class extends
 * BkSoSepOnlineStatusTypBase and implements Serializable. Rows are collected in the array list of
 * BkSoSepOnlineStatusTab.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BkSoSepOnlineStatusTypUser", propOrder = {
    "bankCode",
    "sepOnlineNo",
    "sepOnlineNoStatus"
})
public class BkSoSepOnlineStatusTypUser
    extends BkSoSepOnlineStatusTypBase
    implements Serializable
{

    // Each of the three elements is required in the schema but nillable, so any field may be null
    // after unmarshalling.
    @XmlElement(nillable = true, required = true)
    protected String bankCode;
    @XmlElement(nillable = true, required = true)
    protected String sepOnlineNo;
    @XmlElement(nillable = true, required = true)
    protected String sepOnlineNoStatus;

    public String getBankCode() {
        return bankCode;
    }

    public String getSepOnlineNo() {
        return sepOnlineNo;
    }

    public String getSepOnlineNoStatus() {
        return sepOnlineNoStatus;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setSepOnlineNo(String sepOnlineNo) {
        this.sepOnlineNo = sepOnlineNo;
    }

    public void setSepOnlineNoStatus(String sepOnlineNoStatus) {
        this.sepOnlineNoStatus = sepOnlineNoStatus;
    }

}
