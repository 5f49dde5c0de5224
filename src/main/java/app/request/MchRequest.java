/*
 * Holds a merchant payment's values as public strings, each assigned by its own setter; only
 * billNum also has a getter.
 */
package app.request;

/**
 * A merchant payment, checked with MCH/get-valdation. MCH/get-submit then confirms it with the
 * password; as a BaseRequest it carries only the common fields.
 */
public class MchRequest extends BaseRequest {

	public String groupId;
	public String subGroupNum;
	/**
	 * Bill and tip amounts stay strings here; nothing parses or checks them as numbers.
	 */
	public String billAmount;
	public String tipAmount;
	public String billNum;
	public String fromAcct;
	public String toAcct;
	/**
	 * otpType can be set but is not printed by toString.
	 */
	public String otpType;

	public String getBillNum() {
		return billNum;
	}

	public void setBillNum(String billNum) {
		this.billNum = billNum;
	}

	public void setFromAcct(String fromAcct) {
		this.fromAcct = fromAcct;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setSubGroupNum(String subGroupNum) {
		this.subGroupNum = subGroupNum;
	}

	public void setTipAmount(String tipAmount) {
		this.tipAmount = tipAmount;
	}

	public void setToAcct(String toAcct) {
		this.toAcct = toAcct;
	}

	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	@Override
	public String toString() {
		// Prints the seven payment fields under the label MCHRequest, leaving out otpType and
		// every inherited common field.
		return "MCHRequest [groupId=" + groupId + ", subGroupNum="
				+ subGroupNum + ", billAmount=" + billAmount + ", tipAmount="
				+ tipAmount + ", billNum=" + billNum + ", fromAcct="
				+ fromAcct + ", toAcct=" + toAcct + "]";
	}
}
