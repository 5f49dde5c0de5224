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
public class BkSoInquCustOnlineResponse
{

    @XmlElement(nillable = true)
    protected List<BkSoSepOnlineStatusTypUser> array;

    /**
     * EN:Adds an item to the list
     * AR:إضافة عنصر إلى القائمة
     * @param item BkSoSepOnlineStatusTypUser <br>
     */
    public void addArray(final BkSoSepOnlineStatusTypUser item) {
        // Goes through getArray, so adding works even when the list has never been set.
        getArray().add(item);
    }

    /**
     *
     * Gets the value of the array property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArray().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BkSoSepOnlineStatusTypUser }
     * 
     */
    public List<BkSoSepOnlineStatusTypUser> getArray() {
        // Never returns null. An unset list, or one set to null, is replaced by an empty list on
        // access.
        if (array == null) {
            array = new ArrayList<BkSoSepOnlineStatusTypUser>();
        }
        return this.array;
    }

    /**
     * Sets the array property
     * @param array BkSoSepOnlineStatusTypUser <br>
     */
    public void setArray(final List<BkSoSepOnlineStatusTypUser> array) {
        // Keeps the caller's list itself, so later changes to it show here. Null is allowed and
        // becomes an empty list on the next getArray.
        this.array = array;
    }

}
