/*
 * Bundles eleven lookup lists of TextTabDT entries and one acknowledgement string into a
 * Serializable response that is read through getters.
 */
package com.bratavik.ws.datatransfer.kyc;

import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object succeeds only if each held list implementation and its TextTabDT
 * elements are serializable too; otherwise NotSerializableException is thrown.
 */
public class KycListsRespDT implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each getter returns the stored List itself rather than a copy, so changes a caller makes to
	 * it show up in this object; a list that was never assigned comes back as null, not empty.
	 */
	private List<TextTabDT> accommodations;
	private String acknowledgementMsg;
	private List<TextTabDT> city;
	private List<TextTabDT> countries;
	private List<TextTabDT> edulevels;
	private List<TextTabDT> governates;
	private List<TextTabDT> groups;
	private List<TextTabDT> idTypes;
	private List<TextTabDT> martStatuseList;
	private List<TextTabDT> profs;
	private List<TextTabDT> resiStatuseList;
	private List<TextTabDT> titles;

	public List<TextTabDT> getAccommodations() {
		return accommodations;
	}

	public String getAcknowledgementMsg() {
		return acknowledgementMsg;
	}

	public List<TextTabDT> getCity() {
		return city;
	}

	public List<TextTabDT> getCountries() {
		return countries;
	}

	public List<TextTabDT> getEdulevels() {
		return edulevels;
	}

	public List<TextTabDT> getGovernates() {
		return governates;
	}

	public List<TextTabDT> getGroups() {
		return groups;
	}

	public List<TextTabDT> getIdTypes() {
		return idTypes;
	}

	public List<TextTabDT> getMartStatuseList() {
		return martStatuseList;
	}

	public List<TextTabDT> getProfs() {
		return profs;
	}

	public List<TextTabDT> getResiStatuseList() {
		return resiStatuseList;
	}

	public List<TextTabDT> getTitles() {
		return titles;
	}
}
