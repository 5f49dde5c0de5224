/*
 * Serializable pair of an image id and an image location, readable only through getters;
 * RegistrationStepTwoRespDT returns a list of these.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import java.io.Serializable;

public class ImageDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgID;
	private String imgLocation;

	public String getImgID() {
		return imgID;
	}

	public String getImgLocation() {
		return imgLocation;
	}
}
