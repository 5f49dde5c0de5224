/*
 * Response adding three lists to ResponseCommonDT, of ConfigDT, DenominationDT and ServiceDT
 * entries; each stays null until filled, as nothing here initializes it.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class ServicesConfigRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<ConfigDT> config;
	private List<DenominationDT> denomination;
	private List<ServiceDT> service;

	public List<ConfigDT> getConfig() {
		return config;
	}

	public List<DenominationDT> getDenomination() {
		return denomination;
	}

	public List<ServiceDT> getService() {
		return service;
	}
}
