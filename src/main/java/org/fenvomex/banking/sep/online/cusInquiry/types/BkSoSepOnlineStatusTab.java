/*
 * JAXB wrapper for a list of BkSoSepOnlineStatusTypUser rows, each written as an array element.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BkSoSepOnlineStatusTab", propOrder = {
    "array"
})
public class BkSoSepOnlineStatusTab
{

    @XmlElement(nillable = true)
    protected List<BkSoSepOnlineStatusTypUser> array;

    // Creates the list on the first call and returns the live list. There is no setter, so callers
    // add rows through this list.
    public List<BkSoSepOnlineStatusTypUser> getArray() {
        if (array == null) {
            array = new ArrayList<BkSoSepOnlineStatusTypUser>();
        }
        return this.array;
    }

}
