/*
 * Holds a customer profile as strings and three nested lists on top of ResponseCommonDT. Most
 * coded values come with a companion ...Desc string, for example idType with idTypeDesc and
 * nationality with nationalityDesc, and each half of a pair is stored on its own. The lists
 * benefData, fatcaDate and politicalData hold BenefDataRespDT, FatcaDataRespDT and
 * PoliticalDataRespDT entries, whose fields KycReqDT carries flat as single values. No accessor
 * converts, trims or validates anything, so each value comes back exactly as it was stored, null
 * included.
 */
package com.bratavik.ws.datatransfer.kyc;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class KycRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Code and description are separate fields with separate setters, and nothing here keeps them
	 * consistent, so changing accommodationType without accommodationTypeDesc leaves a mismatched
	 * pair; the same holds for every code and Desc pair below.
	 */
	private String accommodationType;
	private String accommodationTypeDesc;
	private String addressLangInd;
	/**
	 * The property names are addressLineOne and addressLineTwo, while KycReqDT uses addLineOne and
	 * addLineTwo, so copying by property name will not move these values.
	 */
	private String addressLineOne;
	private String addressLineTwo;
	/**
	 * annualSalary and monthlySalary are separate text values with no arithmetic between them; for
	 * example "12000" and "900" are both returned as stored, even though twelve times 900 is
	 * 10800.
	 */
	private String annualSalary;
	/**
	 * Holds the list reference given to setBenefData, and getBenefData returns that same
	 * reference, so the setter's caller and any reader share one list; null is returned until it
	 * is set.
	 */
	private List<BenefDataRespDT> benefData;
	private String birthPlace;
	private String branchDesc;
	private String buildingNumber;
	private String businessNumber;
	/**
	 * city, cityDesc and cityLocationCode are three separate strings, and this class derives none
	 * of them from another.
	 */
	private String city;
	private String cityDesc;
	private String cityLocationCode;
	private String companyAddress;
	private String companyName;
	/**
	 * There is no countryDesc: country, countryResidencyDesc and homeCountry sit side by side, and
	 * nothing here ties them together.
	 */
	private String country;
	private String countryOfWork;
	private String countryOfWorkDesc;
	private String countryResidencyDesc;
	/**
	 * customerNameAr and customerNameEn are separate from nameLine1, nameLine2, nameLine1Oth and
	 * nameLine2Oth; this class neither builds one set from the other nor checks that they agree.
	 */
	private String customerNameAr;
	private String customerNameEn;
	/**
	 * dateOfBirth, idIssueDate and mainDocExpDate come back as text in whatever format they were
	 * stored, and String comparison is alphabetical, so "2/1" sorts after "10/1".
	 */
	private String dateOfBirth;
	private String educationStatus;
	private String educationStatusDesc;
	private String email;
	/**
	 * The property name is fatcaDate, unlike benefData and politicalData, and mapping by name must
	 * use that exact spelling to reach the List<FatcaDataRespDT>.
	 */
	private List<FatcaDataRespDT> fatcaDate;
	private String flatNumber;
	/**
	 * governate and governateDesc here, while KycReqDT names its value governorateCode.
	 */
	private String governate;
	private String governateDesc;
	private String group;
	private String groupDesc;
	private String homeCountry;
	private String idIssueCountry;
	private String idIssueCountryDesc;
	private String idIssueDate;
	private String idNumber;
	private String idType;
	private String idTypeDesc;
	/**
	 * loginFlag is a String rather than a boolean, so tests on it compare text exactly, and "Y",
	 * "y" and "true" are three different values.
	 */
	private String loginFlag;
	private String mainDocExpDate;
	private String mobileNumber;
	private String monthlySalary;
	private String motherName;
	private String nameLine1;
	private String nameLine1Oth;
	private String nameLine2;
	private String nameLine2Oth;
	private String nationality;
	private String nationalityDesc;
	private String noteMsg;
	/**
	 * The child count is kept as text, so "0" and "" stay distinct, and no arithmetic is possible
	 * without parsing.
	 */
	private String numOfDepChildren;
	private String otherAddressLineOne;
	private String otherAddressLineTwo;
	/**
	 * otherStreet here and otherLangStreet in KycReqDT, so copying by name skips this value.
	 */
	private String otherStreet;
	private String otherTypeOfEmployment;
	private String poBox;
	/**
	 * Like benefData, this shares the list passed to setPoliticalData, and each entry is a
	 * PoliticalDataRespDT.
	 */
	private List<PoliticalDataRespDT> politicalData;
	private String postalCode;
	private String postalCodeWork;
	/**
	 * prefix, profession, resident, secondNationality, socialStatus and typeOfEmployment each have
	 * a matching ...Desc field that holds its description on its own.
	 */
	private String prefix;
	private String prefixDesc;
	private String profession;
	private String professionDesc;
	private String remarks;
	private String resident;
	private String residentDesc;
	private String secondNationality;
	private String secondNationalityDesc;
	private String socialStatus;
	private String socialStatusDesc;
	/**
	 * Only one spouseName is held here, and KycReqDT's spouseName2 has no field in this class.
	 */
	private String spouseName;
	private String street;
	private String telephoneNumber;
	private String typeOfEmployment;
	private String typeOfEmploymentDesc;
	/**
	 * Like loginFlag, warningFlag is text and is returned exactly as stored.
	 */
	private String warningFlag;

	public String getAccommodationType() {
		return accommodationType;
	}

	public String getAccommodationTypeDesc() {
		return accommodationTypeDesc;
	}

	public String getAddressLangInd() {
		return addressLangInd;
	}

	public String getAddressLineOne() {
		return addressLineOne;
	}

	public String getAddressLineTwo() {
		return addressLineTwo;
	}

	public String getAnnualSalary() {
		return annualSalary;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object.
	 */
	public List<BenefDataRespDT> getBenefData() {
		return benefData;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public String getBranchDesc() {
		return branchDesc;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public String getBusinessNumber() {
		return businessNumber;
	}

	public String getCity() {
		return city;
	}

	public String getCityDesc() {
		return cityDesc;
	}

	public String getCityLocationCode() {
		return cityLocationCode;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryOfWork() {
		return countryOfWork;
	}

	public String getCountryOfWorkDesc() {
		return countryOfWorkDesc;
	}

	public String getCountryResidencyDesc() {
		return countryResidencyDesc;
	}

	public String getCustomerNameAr() {
		return customerNameAr;
	}

	public String getCustomerNameEn() {
		return customerNameEn;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getEducationStatus() {
		return educationStatus;
	}

	public String getEducationStatusDesc() {
		return educationStatusDesc;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Returns the stored List<FatcaDataRespDT> reference, which is null when nothing has assigned
	 * it.
	 */
	public List<FatcaDataRespDT> getFatcaDate() {
		return fatcaDate;
	}

	public String getFlatNumber() {
		return flatNumber;
	}

	public String getGovernate() {
		return governate;
	}

	public String getGovernateDesc() {
		return governateDesc;
	}

	public String getGroup() {
		return group;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public String getHomeCountry() {
		return homeCountry;
	}

	public String getIdIssueCountry() {
		return idIssueCountry;
	}

	public String getIdIssueCountryDesc() {
		return idIssueCountryDesc;
	}

	public String getIdIssueDate() {
		return idIssueDate;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getIdType() {
		return idType;
	}

	public String getIdTypeDesc() {
		return idTypeDesc;
	}

	public String getLoginFlag() {
		return loginFlag;
	}

	public String getMainDocExpDate() {
		return mainDocExpDate;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMonthlySalary() {
		return monthlySalary;
	}

	public String getMotherName() {
		return motherName;
	}

	public String getNameLine1() {
		return nameLine1;
	}

	public String getNameLine1Oth() {
		return nameLine1Oth;
	}

	public String getNameLine2() {
		return nameLine2;
	}

	public String getNameLine2Oth() {
		return nameLine2Oth;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNationalityDesc() {
		return nationalityDesc;
	}

	public String getNoteMsg() {
		return noteMsg;
	}

	public String getNumOfDepChildren() {
		return numOfDepChildren;
	}

	public String getOtherAddressLineOne() {
		return otherAddressLineOne;
	}

	public String getOtherAddressLineTwo() {
		return otherAddressLineTwo;
	}

	public String getOtherStreet() {
		return otherStreet;
	}

	public String getOtherTypeOfEmployment() {
		return otherTypeOfEmployment;
	}

	public String getPoBox() {
		return poBox;
	}

	/**
	 * Returns the same list instance that setPoliticalData received.
	 */
	public List<PoliticalDataRespDT> getPoliticalData() {
		return politicalData;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getPostalCodeWork() {
		return postalCodeWork;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getPrefixDesc() {
		return prefixDesc;
	}

	public String getProfession() {
		return profession;
	}

	public String getProfessionDesc() {
		return professionDesc;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getResident() {
		return resident;
	}

	public String getResidentDesc() {
		return residentDesc;
	}

	public String getSecondNationality() {
		return secondNationality;
	}

	public String getSecondNationalityDesc() {
		return secondNationalityDesc;
	}

	public String getSocialStatus() {
		return socialStatus;
	}

	public String getSocialStatusDesc() {
		return socialStatusDesc;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public String getStreet() {
		return street;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public String getTypeOfEmployment() {
		return typeOfEmployment;
	}

	public String getTypeOfEmploymentDesc() {
		return typeOfEmploymentDesc;
	}

	public String getWarningFlag() {
		return warningFlag;
	}

	/**
	 * Each setter replaces its field with the argument unchanged, null included, and a second call
	 * overwrites the first.
	 */
	public void setAccommodationType(String accommodationType) {
		this.accommodationType = accommodationType;
	}

	public void setAccommodationTypeDesc(String accommodationTypeDesc) {
		this.accommodationTypeDesc = accommodationTypeDesc;
	}

	public void setAddressLineOne(String addressLineOne) {
		this.addressLineOne = addressLineOne;
	}

	public void setAddressLineTwo(String addressLineTwo) {
		this.addressLineTwo = addressLineTwo;
	}

	public void setAnnualSalary(String annualSalary) {
		this.annualSalary = annualSalary;
	}

	/**
	 * Stores the caller's list without copying, so later additions by the caller appear through
	 * getBenefData; passing null clears the field.
	 */
	public void setBenefData(List<BenefDataRespDT> benefData) {
		this.benefData = benefData;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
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

	public void setCityDesc(String cityDesc) {
		this.cityDesc = cityDesc;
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

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryOfWork(String countryOfWork) {
		this.countryOfWork = countryOfWork;
	}

	public void setCountryOfWorkDesc(String countryOfWorkDesc) {
		this.countryOfWorkDesc = countryOfWorkDesc;
	}

	public void setCountryResidencyDesc(String countryResidencyDesc) {
		this.countryResidencyDesc = countryResidencyDesc;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setEducationStatus(String educationStatus) {
		this.educationStatus = educationStatus;
	}

	public void setEducationStatusDesc(String educationStatusDesc) {
		this.educationStatusDesc = educationStatusDesc;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFlatNumber(String flatNumber) {
		this.flatNumber = flatNumber;
	}

	public void setGovernate(String governate) {
		this.governate = governate;
	}

	public void setGovernateDesc(String governateDesc) {
		this.governateDesc = governateDesc;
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

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNumOfDepChildren(String numOfDepChildren) {
		this.numOfDepChildren = numOfDepChildren;
	}

	public void setOtherAddressLineOne(String otherAddressLineOne) {
		this.otherAddressLineOne = otherAddressLineOne;
	}

	public void setOtherAddressLineTwo(String otherAddressLineTwo) {
		this.otherAddressLineTwo = otherAddressLineTwo;
	}

	public void setOtherStreet(String otherStreet) {
		this.otherStreet = otherStreet;
	}

	public void setOtherTypeOfEmployment(String otherTypeOfEmployment) {
		this.otherTypeOfEmployment = otherTypeOfEmployment;
	}

	public void setPoBox(String poBox) {
		this.poBox = poBox;
	}

	/**
	 * Works the same way as setBenefData: the given list is kept by reference, not copied.
	 */
	public void setPoliticalData(List<PoliticalDataRespDT> politicalData) {
		this.politicalData = politicalData;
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

	public void setProfessionDesc(String professionDesc) {
		this.professionDesc = professionDesc;
	}

	public void setResident(String resident) {
		this.resident = resident;
	}

	public void setResidentDesc(String residentDesc) {
		this.residentDesc = residentDesc;
	}

	public void setSecondNationality(String secondNationality) {
		this.secondNationality = secondNationality;
	}

	public void setSocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}

	public void setSocialStatusDesc(String socialStatusDesc) {
		this.socialStatusDesc = socialStatusDesc;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public void setTypeOfEmployment(String typeOfEmployment) {
		this.typeOfEmployment = typeOfEmployment;
	}
}
