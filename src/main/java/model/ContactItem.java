package model;

import java.io.Serializable;

/**
 * A phone contact offered by the CliQ contact picker. The screens fill it from the address book
 * and pass a list of them to ContactsList.
 */
public class ContactItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contactId;
	private String displayName;
	private String phoneNumber;

	/**
	 * The contact's display name.
	 */
	public String getDisplayName() {
		return displayName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
