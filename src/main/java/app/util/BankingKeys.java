/*
 * Gathers the shared string keys, request codes and fixed values used across the app's screens
 * into one class of constants, so that each screen spells a key the same way. Almost every field
 * is a compile-time constant, which Java copies into each class that reads it, so changing a value
 * needs every caller recompiled. Two fields differ: REQUEST_SERIAL is read from the device when
 * the class initializes, and denominationListKey is a mutable static.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Being abstract, it cannot be instantiated; its static fields are read directly by name.
 */
public abstract class BankingKeys {
    public static final String VALIDATION_CODE = "validationCode";
    public static final String SUCCESS_MESSAGE = "successMessage";
    public static final String INQ_REF_NO = "inqRefNo";
    /**
     * Shares the value 2 with MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE; code that switches on
     * one of these integers cannot tell the two apart by value alone.
     */
    public static final int FORGOT_PASSWORD = 2;
    public static final String MOBILE_NUMBER = "MOBILE_NUMBER";
    public static final String RECIPIENT = "alwataniya";
    public static final String ACCOUNT_NUMBER = "AccountNumber";
    public static final String ACCOUNT_DESC = "AccountDesc";
    public static final String CARD_NUMBER = "CardNumber";
    public static final String CARD_EXPIRY_DATE = "CardExpiryDate";
    public static final String CARD_ID = "CardId";
    public static final String CARD_ISSUE_DATE = "cardIssueDate";
    public static final String CARD_LIMIT = "CARD_Limit";
    public static final String CARDID = "CARDID";
    public static final String CARD_STATUS = "CardStatus";
    public static final String CARD_HOLDER_NAME = "CardHolderName";
    public static final String MASK_NUMBER = "MaskNumber";
    /**
     * Unlike most keys, this value contains spaces, so it must be matched exactly as written,
     * spaces included.
     */
    public static final String Card_Available_Balance = "Card Available Balance";
    /**
     * Holds the same text as CARD_PROGRAM, so the two names are interchangeable as keys: data
     * stored under one is found under the other.
     */
    public static final String CARD_TYPE = "CARD_PROGRAM";
    public static final String PAYMENT_DATE = "PAYMENT_DATE";
    public static final String OUTSTANDING_BALANCE = "OUTSTANDING_BALANCE";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String FEE_AMOUNT = "feeAmount";
    public static final String CHARGE_AMOUNT = "ChargeAmount";
    public static final String TERMS_AND_CONDITION = "TERMSANDCONDITION";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String PAGE_TITLE = "PageTitle";
    public static final String TRANSFER_AMOUNT = "transferAmount";
    public static final String CONFIRM_OBJECT_REQ = "ConfirmObjectReq";
    public static final String CONFIRM_OBJECT_RESP = "ConfirmObjectResp";
    public static final String TO_CARD_NUMBER = "toCardNumber";
    public static final String FROM_CARD_NUMBER = "fromCardNumber";
    public static final String FROM_CARD_NUM4_DIG = "fromCardNum4Dig";
    public static final String TO_CARD_NUM4_DIG = "toCardNum4Dig";
    public static final String SOURCE_NARR = "sourceNarr";
    public static final String INDEX = "index";
    public static final String BNK_DATE = "bnkDate";
    public static final String CLEARING_NUM = "clearingNum";
    public static final String CORP_FLAG = "CorpFlag";
    public static final String TRA_SEQ = "traSeq";
    public static final String TRA_TYPE = "traType";
    public static final String TRA_DATE = "traDate";
    public static final String DUE_AMOUNT = "dueAmount";
    public static final String PAY_DUE_AMT = "payDueAmt";
    public static final String PAY_DUE_DATE = "payDueDate";
    public static final String PAID_AMOUNT = "paidAmount";
    public static final String TRANSFER_PURPOSE_CODE = "transferPurposeCode";
    public static final String TRANSFER_PURPOSE_DESC = "transferPurposeDesc";
    public static final String REMARKS = "remarks";
    public static final String BILL_NICKNAME = "billNickname";
    public static final String BILLING_NO = "billingNo";
    public static final String FROM_ACCOUNT_NAME = "fromAccountName";
    public static final String TO_ACCOUNT_NAME = "toAccountName";
    public static final String BILLER_CODE = "billerCode";
    public static final String BILLER_DESC = "billerDesc";
    public static final String BOUNUS_POINTS = "bounusPoints";
    public static final String FROM_ACCOUNT_NUMBER = "fromAccountNumber";
    public static final String TO_ACCOUNT_NUMBER = "toAccountNumber";
    public static final String PAYMENT_DETAILS = "paymentDetails";
    public static final String AMOUNT_VALUE = "amountValue";
    public static final String FORMATTED_AMOUNT = "formattedAmount";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String STEP_ONE_REQUEST = "StepOneRequest";
    public static final String STEP_ONE_RESPONSE = "StepOneResponse";
    public static final String STEP_TWO_RESPONSE = "StepTwoResponse";
    public static final String LINK = "Link";
    public static final String KYC_INFO = "KYCInfo";
    public static final String KYC_LIST = "KYCList";
    public static final String SERVICE_LIST = "serviceList";
    public static final String BILLER_LIST = "billerList";
    public static final String CATEGORY_LIST = "categoryList";
    public static final String CHOSE_BENEFICIARY = "ChoseBeneficiary";
    public static final String IMAGE_ID = "ImageID";
    public static final String IMAGE_LOCATION = "ImageLocation";
    public static final String IMAGES_BASE_URL = "ImagesBaseUrl";
    public static final String REFERENCE_KEY = "ReferenceKey";
    public static final String REGISTRATION_FLAG = "RegistrationFlag";
    public static final String BANK_BENEFICIARY_DESC = "bankBeneficiaryDesc";
    public static final String BANK_NAME = "bankName";
    public static final String BANK_NUMBER = "bankNumber";
    public static final String COUNTRY_NAME = "countryName";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String SWIFT_CODE = "swiftCode";
    public static final String BANK_ADDRESS = "bankAddress";
    public static final String CURRENCY_DESC = "currencyDesc";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String INTERNET_LIMIT = "INTERNET_LIMIT";
    /**
     * LocationService passes this value as the request code when it asks for the fine and coarse
     * location permissions, so a permission result carrying 2 may come from that location request.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    public static final String CATEGORY_DESC = "categoryDesc";
    public static final String CATEGORY_CODE = "categoryCode";
    public static final String BENEFICIARY_TYPE_DESC = "beneficiaryTypeDesc";
    public static final String BANK_TYPE = "bankType";
    public static final String PAY_WITH_POINTS = "PAY_WITH_POINTS";
    public static final String CARD_POINTS = "CardPoints";
    /**
     * Equal to CARD_TYPE's value; changing either string splits the two keys apart.
     */
    public static final String CARD_PROGRAM = "CARD_PROGRAM";
    public static final String BENEFICIARY_TYPE = "beneficiaryType";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String SERVICE_TYPE_DESC = "serviceTypeDesc";
    public static final String ACCOUNT_NUMBER_FORMAT="accountNumberFormat";
    public static final String CLEARING_CODE="clearingCode";
    public static final String REASON_CODE="reasonCode";
    public static final String BENEFICIARY_COUNTRY_DESC = "beneficiaryCountryDesc";
    public static final String CHARGE_TYPE_DESC = "chargeTypeDesc";
    public static final String BEN_CUT_DESC = "benCutDesc";

    /**
     * The annotation only silences the lint check for reading a hardware identifier. The value
     * comes from Build.SERIAL when this class is first initialized and stays fixed for the
     * process; since it is not a compile-time constant, callers read it at run time rather than
     * inlining it.
     */
    @SuppressLint("HardwareIds")
    public static final String REQUEST_SERIAL= Build.SERIAL;

    public static final String SEC_CODE_TRA_PASS = "secCodeTraPass";
    public static final String SEC_CODE_REMARK = "secCodeRemark";
    public static final String CARD_ACC_CURR = "cardAccCurr";
    public static final String CARD_ACC_CURR_DESC = "cardAccCurrDesc";
    public static final String SEC_CODE_CURR_LIST = "secCodeCurrList";
    public static final String PURPOSE_CODE = "purposeCode";
    public static final String PURPOSE_DESC = "purpose";
    /**
     * Not final, so any code can reassign it at run time, and every reader after that sees the new
     * key.
     */
    public static String denominationListKey="denominationList";
    public static final String IS_CURR_BAL ="isCurrentBalance";
    public static final String DENOMINATION_DESC="denominationDesc";
    public static final String CONFIRM_OBJECT = "ConfirmObject";
    public static final String ORG_TIME = "OriginalTime";
    public static final String LIST_TYPE="listType";
    public static final String CREDIT_LIMIT = "creditLimit";
    /**
     * _DESC and _CODE hold the generic lowercase keys desc and code, distinct from
     * feature-specific keys such as CATEGORY_DESC and CATEGORY_CODE.
     */
    public static final String _DESC = "desc";
    public static final String _CODE = "code";
    /**
     * A request code far above the small permission codes 1 to 3 declared here, so results for it
     * do not collide with theirs.
     */
    public static final int OPEN_NEW_ACTIVITY= 10001;
    /**
     * The field name and its value differ: MODULE_TYPE stores the plain key type, and WHERE below
     * stores whereStr.
     */
    public static final String MODULE_TYPE = "type";
    public static final String WHERE = "whereStr";
    /**
     * The base address ends with a slash, so a relative path can be appended directly without
     * adding a separator.
     */
    public static final String URL = "https://mobile.bank.example/mobile-banking/";

    /**
     * USER_REGISTRATION and MY_PERMISSIONS_REQUEST_CAMERA both equal 1, the same kind of overlap
     * as the pair of 2s above.
     */
    public static final int USER_REGISTRATION = 1 ;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA= 1;
    /**
     * LocationService's location permission request uses the code 2, not this value, so a result
     * handler for that request must check 2.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 3;

    public static final String Vi = "YOUR_VI_HERE";
    public static final String BRANCH_NAME = "branchName";
    public static final String BRANCH_CODE = "branchCode";

    public static final String METHOD = "Method";
}
