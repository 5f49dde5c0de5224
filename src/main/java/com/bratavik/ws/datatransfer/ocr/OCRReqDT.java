/*
 * Customer data form carrying identity, personal names, family names, address, contact and
 * residence values, each a plain String with a getter and a setter. Two fields differ: branchCode
 * and langInd have setters only, so they can be written but not read through this class. No setter
 * validates or trims input, so null, empty or badly formatted values are stored as given and
 * passed on to whatever reads the getters.
 */
package com.bratavik.ws.datatransfer.ocr;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class OCRReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Address parts are kept separate: two free lines here plus streetName, town, district,
	 * province, state, nearestLandmark and cityLocationCode below; no method joins them into one
	 * address.
	 */
	private String addressLineOne;
	private String addressLineTwo;
	private String birthPlace;
	/**
	 * branch and branchCode are separate fields; branch has a getter while branchCode does not.
	 */
	private String branch;
	private String branchCode;
	private String cityLocationCode;
	/**
	 * dateOfBirth and idExpiryDate are Strings with no format enforced, so any parsing and range
	 * check must happen in the code that reads them.
	 */
	private String dateOfBirth;
	private String district;
	private String email;
	/**
	 * externalTransfer, politicalPerson and residenceFlag are Strings, not booleans, so any text
	 * is accepted and their allowed values are not defined in this class.
	 */
	private String externalTransfer;
	/**
	 * Names come in two sets: fathersName, firstName, grandFathersName, lastName and mothersName,
	 * and the oth-prefixed fathers, first, grandfathers and last names; mothersName has no oth
	 * counterpart.
	 */
	private String fathersName;
	private String firstName;
	private String gender;
	private String grandFathersName;
	private String idExpiryDate;
	/**
	 * idNum, idType, nationalNumber and regNum are separate identifiers; no method links them or
	 * requires any one of them to be present.
	 */
	private String idNum;
	private String idType;
	/**
	 * langInd has a setter only; a value set here cannot be read back through this class.
	 */
	private String langInd;
	private String lastName;
	private String mobileNumber;
	private String mothersName;
	private String nationalNumber;
	/**
	 * nationality, secNationality and resCountry are independent Strings; setting one does not
	 * change either of the others.
	 */
	private String nationality;
	private String nearestLandmark;
	private String othFathersName;
	private String othFirstName;
	private String othGrandFathersName;
	private String othLastName;
	private String politicalPerson;
	private String profession;
	private String province;
	private String regNum;
	private String resCountry;
	private String residenceFlag;
	private String secNationality;
	private String state;
	private String streetName;
	private String title;
	private String town;

	/**
	 * Getters return each field as stored, or null if its setter was never called.
	 */
	public String getAddressLineOne() {
		return addressLineOne;
	}

	public String getAddressLineTwo() {
		return addressLineTwo;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public String getBranch() {
		return branch;
	}

	public String getCityLocationCode() {
		return cityLocationCode;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getDistrict() {
		return district;
	}

	public String getEmail() {
		return email;
	}

	public String getExternalTransfer() {
		return externalTransfer;
	}

	public String getFathersName() {
		return fathersName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public String getGrandFathersName() {
		return grandFathersName;
	}

	public String getIdExpiryDate() {
		return idExpiryDate;
	}

	public String getIdNum() {
		return idNum;
	}

	public String getIdType() {
		return idType;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMothersName() {
		return mothersName;
	}

	public String getNationalNumber() {
		return nationalNumber;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNearestLandmark() {
		return nearestLandmark;
	}

	public String getOthFathersName() {
		return othFathersName;
	}

	public String getOthFirstName() {
		return othFirstName;
	}

	public String getOthGrandFathersName() {
		return othGrandFathersName;
	}

	public String getOthLastName() {
		return othLastName;
	}

	public String getPoliticalPerson() {
		return politicalPerson;
	}

	public String getProfession() {
		return profession;
	}

	public String getProvince() {
		return province;
	}

	public String getRegNum() {
		return regNum;
	}

	public String getResCountry() {
		return resCountry;
	}

	public String getResidenceFlag() {
		return residenceFlag;
	}

	public String getSecNationality() {
		return secNationality;
	}

	public String getState() {
		return state;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getTitle() {
		return title;
	}

	public String getTown() {
		return town;
	}

	/**
	 * Each setter assigns straight to its field with no copy, trim or check, so calling one twice
	 * keeps only the last value.
	 */
	public void setAddressLineOne(String addressLineOne) {
		this.addressLineOne = addressLineOne;
	}

	public void setAddressLineTwo(String addressLineTwo) {
		this.addressLineTwo = addressLineTwo;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	/**
	 * Like setLangInd, this stores a value with no matching getter, unlike setBranch above.
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCityLocationCode(String cityLocationCode) {
		this.cityLocationCode = cityLocationCode;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExternalTransfer(String externalTransfer) {
		this.externalTransfer = externalTransfer;
	}

	public void setFathersName(String fathersName) {
		this.fathersName = fathersName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGrandFathersName(String grandFathersName) {
		this.grandFathersName = grandFathersName;
	}

	/**
	 * Stores the value as given; an expired or malformed date is not rejected here.
	 */
	public void setIdExpiryDate(String idExpiryDate) {
		this.idExpiryDate = idExpiryDate;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setLangInd(String langInd) {
		this.langInd = langInd;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMothersName(String mothersName) {
		this.mothersName = mothersName;
	}

	public void setNationalNumber(String nationalNumber) {
		this.nationalNumber = nationalNumber;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNearestLandmark(String nearestLandmark) {
		this.nearestLandmark = nearestLandmark;
	}

	public void setOthFathersName(String othFathersName) {
		this.othFathersName = othFathersName;
	}

	public void setOthFirstName(String othFirstName) {
		this.othFirstName = othFirstName;
	}

	public void setOthGrandFathersName(String othGrandFathersName) {
		this.othGrandFathersName = othGrandFathersName;
	}

	public void setOthLastName(String othLastName) {
		this.othLastName = othLastName;
	}

	public void setPoliticalPerson(String politicalPerson) {
		this.politicalPerson = politicalPerson;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}

	public void setResCountry(String resCountry) {
		this.resCountry = resCountry;
	}

	public void setResidenceFlag(String residenceFlag) {
		this.residenceFlag = residenceFlag;
	}

	public void setSecNationality(String secNationality) {
		this.secNationality = secNationality;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTown(String town) {
		this.town = town;
	}
}
