/*
 * Reply to the second registration step: a list of ImageDT choices, an image location, textInfo
 * and five tip strings, all read through getters.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class RegistrationStepTwoRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<ImageDT> images;
	private String imgLocation;
	private String textInfo;
	private String tip1;
	private String tip2;
	private String tip3;
	private String tip4;
	private String tip5;

	/**
	 * Returns the held list itself, not a copy, or null if the list was never assigned.
	 */
	public List<ImageDT> getImages() {
		return images;
	}

	public String getImgLocation() {
		return imgLocation;
	}

	public String getTextInfo() {
		return textInfo;
	}

	public String getTip1() {
		return tip1;
	}

	public String getTip2() {
		return tip2;
	}

	public String getTip3() {
		return tip3;
	}

	public String getTip4() {
		return tip4;
	}

	public String getTip5() {
		return tip5;
	}
}
