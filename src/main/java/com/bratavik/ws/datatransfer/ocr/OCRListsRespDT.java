/*
 * Response with lookup lists of TextTabDT for countries, districts, profsList, provinces, states
 * and titles, plus a single country code and description.
 */
package com.bratavik.ws.datatransfer.ocr;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.util.List;

public class OCRListsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Each getter returns its stored list itself, not a copy, so changes a caller makes show up in
	 * this response, and an unassigned list comes back null.
	 */
	private List<TextTabDT> countriesList;
	private String countryCode;
	private String countryDesc;
	private List<TextTabDT> districtList;
	private List<TextTabDT> profsList;
	private List<TextTabDT> provinceList;
	private List<TextTabDT> stateList;
	private List<TextTabDT> titleList;

	public List<TextTabDT> getCountriesList() {
		return countriesList;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryDesc() {
		return countryDesc;
	}

	public List<TextTabDT> getDistrictList() {
		return districtList;
	}

	public List<TextTabDT> getProfsList() {
		return profsList;
	}

	public List<TextTabDT> getProvinceList() {
		return provinceList;
	}

	public List<TextTabDT> getStateList() {
		return stateList;
	}

	public List<TextTabDT> getTitleList() {
		return titleList;
	}
}
