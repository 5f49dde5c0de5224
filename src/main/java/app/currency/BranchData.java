/*
 * Holds one bank branch's details as public String fields plus a distance, and converts to and
 * from the service's BranchDT with fromBranchDt and toBranchDt. Both conversions copy the same
 * thirteen fields, so a round trip through BranchDT keeps those but drops region and distance,
 * which only their own setters write.
 */
package app.currency;

import com.bratavik.ws.datatransfer.applicationinfo.BranchDT;

/**
 * Branch details, convertible to and from {@link BranchDT}.
 */
public class BranchData {

    public String address;
    public String branchCode;
    public String branchName;
    public String corporateService;
    public String eliteCenter;
    /**
     * Coordinates are kept as text exactly as received; nothing in this class parses them.
     */
    public String latitude;
    public String longitude;
    public String postBoxNum;
    public String postCode;
    public String region;

    public String tlxNum;
    public String telNum;
    public String workHours;
    public String workingDays;

    /**
     * Boxed Double, so it stays null until setDistance is called; nothing here computes it.
     */
    public Double distance;


    /**
     * Copies thirteen fields from branchDT onto this object and returns this for chaining. region
     * and distance are not copied and keep their current values.
     */
    public BranchData fromBranchDt(BranchDT branchDT) {
        // Every copied field is overwritten, including with null when the matching BranchDT field
        // is null, so no old value survives for these thirteen fields. A null branchDT throws
        // NullPointerException at the first getter.
        this.setLongitude(branchDT.getLongitude());
        this.setLatitude(branchDT.getLatitude());
        this.setAddress(branchDT.getAddress());
        this.setBranchCode(branchDT.getBranchCode());
        this.setBranchName(branchDT.getBranchName());
        this.setCorporateService(branchDT.getCorporateService());
        this.setEliteCenter(branchDT.getEliteCenter());
        this.setPostBoxNum(branchDT.getPostBoxNum());
        this.setPostCode(branchDT.getPostCode());
        this.setTelNum(branchDT.getTelNum());
        this.setTlxNum(branchDT.getTlxNum());
        this.setWorkHours(branchDT.getWorkHours());
        this.setWorkingDays(branchDT.getWorkingDays());
        return this;
    }

    /**
     * Builds a new BranchDT from the same thirteen fields. region and distance are not carried over.
     */
    public BranchDT toBranchDt() {
        // A new BranchDT is built on each call, so later changes to this object do not affect a
        // BranchDT returned earlier.
        BranchDT branchDT = new BranchDT();
        branchDT.setLongitude(this.getLongitude());
        branchDT.setLatitude(this.getLatitude());
        branchDT.setAddress(this.getAddress());
        branchDT.setBranchCode(this.getBranchCode());
        branchDT.setBranchName(this.getBranchName());
        branchDT.setCorporateService(this.getCorporateService());
        branchDT.setEliteCenter(this.getEliteCenter());
        branchDT.setPostBoxNum(this.getPostBoxNum());
        branchDT.setPostCode(this.getPostCode());
        branchDT.setTelNum(this.getTelNum());
        branchDT.setTlxNum(this.getTlxNum());
        branchDT.setWorkHours(this.getWorkHours());
        branchDT.setWorkingDays(this.getWorkingDays());
        return branchDT;
    }

    /**
     * Plain accessors. Both conversion methods go through them rather than the fields, so any
     * logic added to a getter or setter also applies during conversion.
     */
    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getTlxNum() {
        return tlxNum;
    }

    public void setTlxNum(String tlxNum) {
        this.tlxNum = tlxNum;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCorporateService() {
        return corporateService;
    }

    public void setCorporateService(String corporateService) {
        this.corporateService = corporateService;
    }

    public String getEliteCenter() {
        return eliteCenter;
    }

    public void setEliteCenter(String eliteCenter) {
        this.eliteCenter = eliteCenter;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The only writer of distance; the value is stored as given, including null.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostBoxNum() {
        return postBoxNum;
    }

    public void setPostBoxNum(String postBoxNum) {
        this.postBoxNum = postBoxNum;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
