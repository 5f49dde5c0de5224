/*
 * Gathers a customer profile as fifty-eight flat string fields on top of RequestCommonDT, filled
 * through setters; no getters are declared. Where KycRespDT holds lists of BenefDataRespDT,
 * FatcaDataRespDT and PoliticalDataRespDT, this request carries one beneficiary name, one set of
 * the FatcaDataRespDT field names and one set of political fields, so a single request describes
 * at most one of each. Several property names differ from their apparent KycRespDT partners, which
 * matters to any code that copies values by name.
 */
package com.bratavik.ws.datatransfer.kyc;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class KycReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accommodationType;
	/**
	 * addLineOne and addLineTwo differ in name from KycRespDT's addressLineOne and addressLineTwo,
	 * so a copy by property name will not pair them.
	 */
	private String addLineOne;
	private String addLineTwo;
	/**
	 * americanFlag, nameUSPas, socSecNum and taxNum reuse the exact names of FatcaDataRespDT's
	 * four fields, held here as single values.
	 */
	private String americanFlag;
	/**
	 * annualSalary and monthlySalary are independent strings, and nothing here derives one from
	 * the other, so "12000" and "500" can be sent together unchanged.
	 */
	private String annualSalary;
	/**
	 * One beneficiary name, with the same name as BenefDataRespDT.benefFullName.
	 */
	private String benefFullName;
	private String birthPlace;
	/**
	 * The same braCode property name is used by KycCommReqDT.
	 */
	private String braCode;
	private String buildingNumber;
	private String businessNumber;
	private String city;
	private String cityLocationCode;
	private String companyAddress;
	private String companyName;
	/**
	 * KycRespDT has no countryOfResidency field; its nearby fields are country,
	 * countryResidencyDesc and homeCountry.
	 */
	private String countryOfResidency;
	private String countryOfWork;
	/**
	 * dateOfBirth, idIssueDate and mainDocExpDate are text with no date parsing here, so the
	 * format sent is whatever the caller set.
	 */
	private String dateOfBirth;
	private String editFlag;
	private String educationStatus;
	private String email;
	private String fatcaValue;
	private String flatNumber;
	/**
	 * Named governorateCode here but governate in KycRespDT, so the two are not paired by name.
	 */
	private String governorateCode;
	private String group;
	private String idIssueCountry;
	private String idIssueDate;
	private String idNumber;
	private String idType;
	private String mainDocExpDate;
	private String mobileNumber;
	private String monthlySalary;
	private String motherName;
	private String nameUSPas;
	private String nationality;
	/**
	 * A count held as text: "0", "" and null are all accepted and kept distinct.
	 */
	private String numOfDepChildren;
	private String otherAddLineOne;
	private String otherAddLineTwo;
	/**
	 * otherLangStreet has no same-named field in KycRespDT, which declares otherStreet.
	 */
	private String otherLangStreet;
	private String otherTypeOfEmployment;
	private String poBox;
	/**
	 * poliFullName, poliIncome and poliJobDesc reuse PoliticalDataRespDT's names, held here as one
	 * set instead of a list.
	 */
	private String poliFullName;
	private String poliIncome;
	private String poliJobDesc;
	private String politicalValue;
	private String postalCode;
	private String postalCodeWork;
	private String prefix;
	private String profession;
	private String resident;
	private String secondNationality;
	private String socSecNum;
	private String socialStatus;
	private String spouseName;
	/**
	 * spouseName2 has no counterpart in KycRespDT, which declares spouseName only.
	 */
	private String spouseName2;
	private String street;
	private String taxNum;
	private String telephoneNumber;
	private String typeOfEmployment;

	/**
	 * Each setter stores its argument unchanged, null included, and calling one twice keeps only
	 * the last value.
	 */
	public void setAccommodationType(String accommodationType) {
		this.accommodationType = accommodationType;
	}

	public void setAddLineOne(String addLineOne) {
		this.addLineOne = addLineOne;
	}

	public void setAddLineTwo(String addLineTwo) {
		this.addLineTwo = addLineTwo;
	}

	public void setAmericanFlag(String americanFlag) {
		this.americanFlag = americanFlag;
	}

	public void setAnnualSalary(String annualSalary) {
		this.annualSalary = annualSalary;
	}

	public void setBenefFullName(String benefFullName) {
		this.benefFullName = benefFullName;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public void setBraCode(String braCode) {
		this.braCode = braCode;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public void setBusinessNumber(String businessNumber) {
		this.businessNumber = businessNumber;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityLocationCode(String cityLocationCode) {
		this.cityLocationCode = cityLocationCode;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCountryOfResidency(String countryOfResidency) {
		this.countryOfResidency = countryOfResidency;
	}

	public void setCountryOfWork(String countryOfWork) {
		this.countryOfWork = countryOfWork;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setEducationStatus(String educationStatus) {
		this.educationStatus = educationStatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFatcaValue(String fatcaValue) {
		this.fatcaValue = fatcaValue;
	}

	public void setFlatNumber(String flatNumber) {
		this.flatNumber = flatNumber;
	}

	public void setGovernorateCode(String governorateCode) {
		this.governorateCode = governorateCode;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setIdIssueCountry(String idIssueCountry) {
		this.idIssueCountry = idIssueCountry;
	}

	public void setIdIssueDate(String idIssueDate) {
		this.idIssueDate = idIssueDate;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setMainDocExpDate(String mainDocExpDate) {
		this.mainDocExpDate = mainDocExpDate;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMonthlySalary(String monthlySalary) {
		this.monthlySalary = monthlySalary;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public void setNameUSPas(String nameUSPas) {
		this.nameUSPas = nameUSPas;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNumOfDepChildren(String numOfDepChildren) {
		this.numOfDepChildren = numOfDepChildren;
	}

	public void setOtherAddLineOne(String otherAddLineOne) {
		this.otherAddLineOne = otherAddLineOne;
	}

	public void setOtherAddLineTwo(String otherAddLineTwo) {
		this.otherAddLineTwo = otherAddLineTwo;
	}

	public void setOtherLangStreet(String otherLangStreet) {
		this.otherLangStreet = otherLangStreet;
	}

	public void setOtherTypeOfEmployment(String otherTypeOfEmployment) {
		this.otherTypeOfEmployment = otherTypeOfEmployment;
	}

	public void setPoBox(String poBox) {
		this.poBox = poBox;
	}

	public void setPoliFullName(String poliFullName) {
		this.poliFullName = poliFullName;
	}

	public void setPoliIncome(String poliIncome) {
		this.poliIncome = poliIncome;
	}

	public void setPoliJobDesc(String poliJobDesc) {
		this.poliJobDesc = poliJobDesc;
	}

	public void setPoliticalValue(String politicalValue) {
		this.politicalValue = politicalValue;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPostalCodeWork(String postalCodeWork) {
		this.postalCodeWork = postalCodeWork;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setResident(String resident) {
		this.resident = resident;
	}

	public void setSecondNationality(String secondNationality) {
		this.secondNationality = secondNationality;
	}

	public void setSocSecNum(String socSecNum) {
		this.socSecNum = socSecNum;
	}

	public void setSocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public void setSpouseName2(String spouseName2) {
		this.spouseName2 = spouseName2;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public void setTypeOfEmployment(String typeOfEmployment) {
		this.typeOfEmployment = typeOfEmployment;
	}
}
