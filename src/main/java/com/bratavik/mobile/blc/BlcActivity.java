/*
 * Runs a money-transfer form that collects a source account, beneficiary country, bank, currency,
 * charge type, beneficiary details, a transfer purpose and a set of extra fields defined by the
 * server, then sends it for confirmation and opens BlcActivityConf with the reply. onCreate wires
 * the views and requests the beneficiary-type and country lists. Choosing a country calls
 * loadBanks, which fills the bank spinner and builds the extra fields; choosing a bank calls
 * loadCurrencies. Selections and picker results are kept in string fields, which Next checks and
 * copies into a BLCTransferConfReqDT for confirmTransfer. Each server call runs asynchronously
 * through Retrofit behind a progress dialog the user cannot cancel, and every fetched list gets a
 * placeholder at index 0 so spinner positions match list indices.
 */
package com.bratavik.mobile.blc;

import app.adapters.BankAdapter;
import app.adapters.CurrencyFilterAdapter;
import app.adapters.CurrencyTransAdapter;
import app.adapters.TextTabAdapter;
import providers.ChequeTypeProvider;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.activities.Country;
import com.bratavik.mobile.activities.TransferPurpose;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfRespDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferRespDT;
import com.bratavik.ws.datatransfer.blc.BanksDT;
import com.bratavik.ws.datatransfer.blc.BlcTextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

/**
 * Acts as the shared item-selected listener for the beneficiary type, country, bank and currency
 * spinners; onItemSelected tells them apart by view id.
 */
public class BlcActivity extends TemplateActivity implements
        AdapterView.OnItemSelectedListener {

    public IEditText beneficiaryAccountEdit, amountEdit, beneficiaryNameEdit, remarksEdit, extraRemarksEdit;
    public Spinner beneficiaryTypeSpinner, countrySpinner, bankSpinner, currencySpinner, chargeTypeSpinner;
    /**
     * All five lists start null and are replaced as a whole by the load methods; the fetched lists
     * hold a placeholder at index 0, and onItemSelected indexes them directly by spinner position.
     */
    public ArrayList bankList, currencyList, beneficiaryTypes, countryList, chargeTypeList = null;

    /**
     * State for the request, filled in by the spinner listeners and onActivityResult and read by
     * Next and confirmTransfer. A value stays as it is until a new selection or picker result
     * overwrites it.
     */
    public String bankCode, countryCode, swiftCode, accountCurrencyCode, currencyDesc, chargeType,
            transferCurrency, bankDesc, beneficiaryTypeCode, beneficiaryTypeDesc, chargeTypeDesc, beneficiaryCountryCode,
            transferPurpose, transferPurposeDesc, beneficiaryCountryDesc, subsidiaryBranch,
            alternativeCurrencyCode;

    public ITextView messageView;
    /**
     * Session data from SessionManager; only the "branchCode" entry is read here, and it is cast
     * to String for every server request.
     */
    public HashMap sessionParams;
    public AccountBox fromAccountBox;
    public ITextView purposeView;

    public LinearLayout dynamicFieldsLayout, dynamicSection;
    /**
     * Entries last passed to buildDynamicFields. Next builds and sends a request only while this
     * is non-null, so nothing is submitted before loadBanks has returned successfully at least
     * once.
     */
    public ArrayList dynamicFields;
    /**
     * Created in code rather than in the layout; buildDynamicFields moves it into the first
     * dynamic row, and Next writes the missing-field message for required dynamic fields into it.
     */
    public ITextView dynamicHintView;
    public ITextView spareLabel;


    public BlcActivity ( ) {
        super ( R.layout.blc_2021, R.string.blc_title );
    }


    @Override
    public void onCreate (android.os.Bundle savedInstanceState) {
        // The findViewById lookups that follow come after the superclass call, which receives the
        // layout id passed in the constructor.
        super.onCreate ( savedInstanceState );


        messageView = findViewById ( R.id.blcMessage );
        // Kept for the whole life of the activity; each request builder reads "branchCode" from
        // it.
        sessionParams = new SessionManager ( this ).getSessionData ( );
        fromAccountBox = (AccountBox) findViewById ( R.id.blcFromAccBox );
        fromAccountBox.setHint ( getString ( R.string.blcSelectFromAccount ) );
        fromAccountBox.setArrowImageView ( ContextCompat.getDrawable ( this, R.drawable.ic_arrow_down_fat ) );
        fromAccountBox.setBorder ( R.drawable.border );

        countrySpinner = (Spinner) findViewById ( R.id.blcBenefCountryTView );
        bankSpinner = (Spinner) findViewById ( R.id.blcBankSpinner );
        beneficiaryAccountEdit = (IEditText) findViewById ( R.id.blcBenefAccEditTView );
        amountEdit = (IEditText) findViewById ( R.id.amt_proceeds );
        currencySpinner = (Spinner) findViewById ( R.id.blcCurrencySpinner );
        chargeTypeSpinner = (Spinner) findViewById ( R.id.blcChargeTypeSpinner );
        beneficiaryNameEdit = (IEditText) findViewById ( R.id.blcBeneficiaryNameTView );
        LinearLayout purposeLayout = (LinearLayout) findViewById ( R.id.blcPurposesLayout );
        purposeView = (ITextView) findViewById ( R.id.blcPurposesTView );
        remarksEdit = (IEditText) findViewById ( R.id.blcRemark );
        extraRemarksEdit = (IEditText) findViewById ( R.id.blcExtraRemarksEdit );
        beneficiaryTypeSpinner = (Spinner) findViewById ( R.id.blcBenefTypeSpinner );

        // Tapping the account box opens AccountsList with request code 100; onActivityResult fills
        // the box and accountCurrencyCode from the AccountPickerDT it returns.
        fromAccountBox.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick (View view) {
                Intent transferBetAcc = new Intent ( BlcActivity.this,
                        AccountsList.class );
                transferBetAcc.putExtra ( "Method", "M01BLC10" );
                transferBetAcc.putExtra ( "functionName", "M01BLC10" );
                startActivityForResult ( transferBetAcc,
                        100 );

            }
        } );


        // Registered before the two loads below, so the beneficiary-type and country selections
        // reach onItemSelected once their adapters are set.
        beneficiaryTypeSpinner.setOnItemSelectedListener ( this );
        // The two text-tab loads run in parallel and each shows its own progress dialog; the "303"
        // reply fills the beneficiary-type spinner and the "10" reply fills the country spinner.
        loadTextTab ( "303" );
        loadTextTab ( "10" );

        // Unlike the other spinners, the charge-type list comes straight from ChequeTypeProvider,
        // with no server call, and is in place before any selection happens.
        chargeTypeList = ChequeTypeProvider.getTextTabParams ( "120", getResources ( ).getString ( R.string.selectChargeType ) );
        chargeTypeSpinner.setAdapter ( new CurrencyFilterAdapter ( this, chargeTypeList ) );
        chargeTypeSpinner.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener ( ) {
            @Override
            public void onItemSelected (AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the list through the static accessor and stores the entry's description
                // and tab entry. Position 0 is not skipped here, so the first entry is stored like
                // any other.
                TextTabAllParamsDT chargeTypeDT = (TextTabAllParamsDT) getChargeTypeList ( BlcActivity.this ).get ( i );
                setChargeTypeDesc ( BlcActivity.this, chargeTypeDT.getDescription ( ) );
                setChargeType ( BlcActivity.this, chargeTypeDT.getTabEnt ( ) );
            }

            @Override
            public void onNothingSelected (AdapterView<?> adapterView) {

            }
        } );

        // The remaining three spinners share this activity's onItemSelected.
        currencySpinner.setOnItemSelectedListener ( this );
        bankSpinner.setOnItemSelectedListener ( this );
        countrySpinner.setOnItemSelectedListener ( this );


        // Opens TransferPurpose with request code 401; the purpose code and text come back through
        // onActivityResult.
        purposeLayout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent ( BlcActivity.this, TransferPurpose.class );
                startActivityForResult ( intent, 401 );
            }
        } );


        // Created once per activity; its red text stays empty until Next finds a required dynamic
        // field left blank.
        dynamicHintView = new ITextView ( this );
        dynamicHintView.setTextColor ( getResources ( ).getColor ( R.color.red ) );

        dynamicFieldsLayout = (LinearLayout) findViewById ( R.id.dynamicFieldsLayout );
        // Both dynamic containers stay hidden until buildDynamicFields finishes without an
        // exception.
        dynamicFieldsLayout.setVisibility ( View.GONE );

        spareLabel = (ITextView) findViewById ( R.id.spareLabel );

        dynamicSection = (LinearLayout) findViewById ( R.id.dynamicSection );
        dynamicSection.setVisibility ( View.GONE );

    }

    public void Clear (View view) {
        // Resets the form by starting a fresh instance of this activity and finishing the current
        // one, which drops every selection, loaded list and dynamic field.
        startActivity ( new Intent ( this, BlcActivity.class ) );
        finish ( );
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, putting the message in
     * messageView and in an error dialog. After the fixed checks it checks and collects the
     * dynamic fields, and only then the beneficiary type and purpose text, before building the
     * confirmation request.
     */
    public void Next (View view) {
        BLCTransferConfReqDT confirmReqDT = new BLCTransferConfReqDT ( );


        String fromAccount = fromAccountBox.getAccountNumberTView ( ).toString ( );

        if (fromAccount.trim ( ).length ( ) == 0) {
            messageView.setText ( getResources ( ).getString ( R.string.enterFromAccount ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.enterFromAccount ) );
            return;
        }

        // The spinner checks depend on the selected item's string form: a missing selection or an
        // item whose toString is "0" counts as not chosen.
        if (countrySpinner.getSelectedItem ( ) == null || countrySpinner.getSelectedItem ( ).toString ( ).equals ( "0" )) {
            messageView.setText ( getResources ( ).getString ( R.string.selectBenefCountry ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.selectBenefCountry ) );
            return;
        }

        if (bankSpinner.getSelectedItem ( ) == null || bankSpinner.getSelectedItem ( ).toString ( ).equals ( "0" )) {
            messageView.setText ( getResources ( ).getString ( R.string.selectBenefBank ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.selectBenefBank ) );
            return;
        }
        if (beneficiaryAccountEdit.getText ( ) == null || beneficiaryAccountEdit.getText ( ).toString ( ).trim ( ).length ( ) == 0) {

            messageView.setText ( getResources ( ).getString ( R.string.enterBenecAccount ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.enterBenecAccount ) );
            return;
        }
        if (amountEdit.getText ( ) == null || amountEdit.getText ( ).toString ( ).trim ( ).length ( ) == 0) {

            messageView.setText ( getResources ( ).getString ( R.string.enterAmount ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.enterAmount ) );
            return;
        }

        if (currencySpinner.getSelectedItem ( ) == null || currencySpinner.getSelectedItem ( ).toString ( ).equals ( "0" )) {
            messageView.setText ( getResources ( ).getString ( R.string.selectCurrency ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.selectCurrency ) );
            return;
        }

        if (chargeTypeSpinner.getSelectedItem ( ) == null || chargeTypeSpinner.getSelectedItem ( ).toString ( ).equals ( "0" )) {
            messageView.setText ( getResources ( ).getString ( R.string.selectChargeType ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.selectChargeType ) );
            return;
        }

        if (beneficiaryNameEdit.getText ( ) == null || beneficiaryNameEdit.getText ( ).toString ( ).trim ( ).length ( ) == 0) {

            messageView.setText ( getResources ( ).getString ( R.string.enterBenefName ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.enterBenefName ) );
            return;
        }

        // transferPurpose is set only by the 401 result in onActivityResult, so this fails until
        // the user has picked a purpose.
        if (transferPurpose == null || transferPurpose.equals ( "" )) {
            messageView.setText ( getResources ( ).getString ( R.string.selectTransferPurpose ) );
            DialogUtils.showErrorDialog ( this, getString ( R.string.selectTransferPurpose ) );
            return;
        }

        /*
         *
         * Set dynamic fields
         *
         * */
        if (dynamicFields != null) {
            // The dynamic-field values are joined in list order into this one string, which is
            // later sent as the beneficiary address.
            String dynamicFieldsDelimited = "";
            for (int i = 0, size = dynamicFields.size ( ); i < size; i++) {
                BlcTextTabDT dt = (BlcTextTabDT) dynamicFields.get ( i );
                // The tab entry, parsed to an int, is the view id buildDynamicFields gave the
                // field, so findViewById finds the generated view. For example, an entry "7" is
                // looked up as id 7.
                int ent = Integer.parseInt ( dt.getTabEnt ( ) );
                View fieldView = findViewById ( ent );
                if (fieldView instanceof IEditText) {
                    IEditText etText = (IEditText) fieldView;
                    // A user code of 1 marks the field as required. If it is blank, the message
                    // goes only to dynamicHintView and Next returns with no dialog.
                    if (Integer.parseInt ( dt.getUserCode ( ) ) == 1) {
                        if (etText.getText ( ) == null || etText.getText ( ).length ( ) == 0) {
                            dynamicHintView.setText ( getResources ( ).getString ( R.string.FieldValidation, dt.getDescription ( ).toLowerCase ( ) ) );
                            return;
                        }
                        dynamicHintView.setText ( null );
                    }
                    // Appends the field's text, or nothing if it is empty, directly after the
                    // previous value, with nothing in between.
                    dynamicFieldsDelimited += etText.getText ( ) != null && etText.getText ( ).length ( ) != 0 ? etText.getText ( ).toString ( ) : "";
                } else if (fieldView instanceof ITextView) {
                    // Only entry 1, the country row, is a text view. Its required check uses the
                    // country name shown, but what gets appended is countryCode from the 555
                    // picker result. Text views with other entries add nothing.
                    ITextView tvText = (ITextView) fieldView;
                    switch (ent) {
                        case 1:
                            if (Integer.parseInt ( dt.getUserCode ( ) ) == 1 && (tvText.getText ( ) == null || tvText.getText ( ).length ( ) == 0)) {
                                dynamicHintView.setText ( getResources ( ).getString ( R.string.FieldValidation, dt.getDescription ( ).toLowerCase ( ) ) );
                                return;
                            }
                            dynamicHintView.setText ( null );
                            dynamicFieldsDelimited += countryCode != null && countryCode.length ( ) != 0 ? countryCode : "";
                            break;

                    }
                }
            }

            // This check and the purpose-text check run only after the dynamic fields have been
            // checked.
            if (beneficiaryTypeSpinner.getSelectedItem ( ) == null || beneficiaryTypeSpinner.getSelectedItem ( ).toString ( ).equals ( "0" )) {
                messageView.setText ( getResources ( ).getString ( R.string.selectBenefType ) );
                DialogUtils.showErrorDialog ( this, getString ( R.string.selectBenefType ) );
                return;
            }

            if (purposeView.getText ( ) == null || purposeView.getText ( ).toString ( ).trim ( ).length ( ) == 0) {

                messageView.setText ( getResources ( ).getString ( R.string.enterPurpose ) );
                DialogUtils.showErrorDialog ( this, getString ( R.string.enterPurpose ) );
                return;
            }

            String remark = "";
            // Only remarksEdit's text is sent; it becomes the request's remarks.
            if (remarksEdit.getText ( ) != null) {
                remark = remarksEdit.getText ( ).toString ( );
                extraRemarksEdit.getText ( ).toString ( );
            }


            // Copies the stored selections into the request. Both the beneficiary bank code and
            // the subsidiary get bankCode, and subsidiaryBranch holds the chosen bank's getCapital
            // value.
            confirmReqDT.setFromAccount ( fromAccount );
            confirmReqDT.setBeneficiaryCountry ( beneficiaryCountryCode );
            confirmReqDT.setTransferPurpose ( transferPurpose );
            confirmReqDT.setBankBenfCode ( bankCode );
            confirmReqDT.setSubsidiary ( bankCode );
            confirmReqDT.setSubsidiaryBranch ( subsidiaryBranch );
            // Account, amount and name are sent as typed, without trimming; the earlier checks
            // only made sure they were not blank after trimming.
            confirmReqDT.setToAccount ( beneficiaryAccountEdit.getText ( ).toString ( ) );
            confirmReqDT.setPaymentAmount ( amountEdit.getText ( ).toString ( ) );
            confirmReqDT.setTransferCur ( transferCurrency );
            confirmReqDT.setChargeType ( chargeType );
            confirmReqDT.setBeneficiaryName ( beneficiaryNameEdit.getText ().toString ());
            confirmReqDT.setSubsidiarySwift ( swiftCode );
            confirmReqDT.setRemarks ( remark );
            confirmReqDT.setBeneficiaryAddress ( dynamicFieldsDelimited );
            // Branch code and function name are added inside confirmTransfer, not here.
            confirmTransfer ( confirmReqDT );

        }
    }

    /**
     * These static accessors take the activity explicitly and let the anonymous listeners and
     * callbacks read and write its fields; each setter returns the value it just stored.
     */
    public static String getChargeTypeDesc (BlcActivity blcActivity) {
        return blcActivity.chargeTypeDesc;
    }

    public static String setChargeTypeDesc (BlcActivity blcActivity, String chargeTypeDesc) {
        blcActivity.chargeTypeDesc = chargeTypeDesc;
        return blcActivity.chargeTypeDesc;
    }

    public static ArrayList getChargeTypeList (BlcActivity blcActivity) {
        return blcActivity.chargeTypeList;
    }

    public static String setChargeType (BlcActivity blcActivity, String tabEnt) {
        blcActivity.chargeType = tabEnt;
        return blcActivity.chargeType;
    }

    /**
     * Rebuilds the extra-field section from a list of BlcTextTabDT. Each entry becomes a vertical
     * row with a 10sp label and either a country-picker row (entry 1) or an edit text, with the
     * entry number as the view id so Next can find it again.
     */
    public final void buildDynamicFields (ArrayList dynamicFieldsList) {
        // Old rows are removed first, so calling this again after another country is chosen
        // replaces the fields instead of adding to them.
        dynamicFieldsLayout.removeAllViews ( );
        dynamicFields = dynamicFieldsList;
        try {
            // index advances together with i, so the hint check below is true only for the first
            // row.
            for (int i = 0, listSize = dynamicFieldsList.size ( ), index = 0; i < listSize; i++, index++) {
                BlcTextTabDT dt = (BlcTextTabDT) dynamicFieldsList.get ( i );
                LinearLayout layout = new LinearLayout ( this );
                int ent = Integer.parseInt ( dt.getTabEnt ( ) );


                layout.setOrientation ( LinearLayout.VERTICAL );
                layout.setLayoutParams ( new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT ) );

                if (index == 0) {
                    // A view can have only one parent, and addView throws if it already has one,
                    // so the shared hint view is taken out of the previous build's row before it
                    // is added again.
                    if (dynamicHintView.getParent ( ) != null) {
                        ((ViewGroup) dynamicHintView.getParent ( )).removeView ( dynamicHintView );
                    }
                    dynamicHintView.setLayoutParams ( new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT ) );
                    layout.addView ( dynamicHintView );
                }


                ITextView textView = new ITextView ( this );
                textView.setText ( dt.getDescription ( ) );
                textView.setLayoutParams ( new LinearLayout.LayoutParams (
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT ) );
                // The label is 10sp and follows the user's font scale.
                textView.setTextSize ( TypedValue.COMPLEX_UNIT_SP, 10.0f );
                layout.addView ( textView );

                // The field's tab entry becomes its view id; entry 1 is the country picker
                switch (ent) {
                    case 1:
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT );
                        // Margins, padding and the arrow size in this row are raw pixel values,
                        // not dp.
                        params.bottomMargin = 10;

                        LinearLayout tView = new LinearLayout ( this );
                        tView.setOrientation ( LinearLayout.HORIZONTAL );
                        tView.setLayoutParams ( params );
                        tView.setBackgroundResource ( R.drawable.border );
                        tView.setPadding ( 0, 20, 0, 5 );
                        // Tapping the row opens Country with request code 555; onActivityResult
                        // then writes the chosen name into the text view with id 1 and keeps the
                        // code in countryCode.
                        tView.setOnClickListener ( new View.OnClickListener ( ) {
                            @Override
                            public void onClick (View view) {
                                Intent intent = new Intent ( BlcActivity.this,
                                        Country.class );
                                startActivityForResult ( intent,
                                        555);
                            }
                        } );

                        ITextView countryView = new ITextView ( this );

                        countryView.setLayoutParams ( new LinearLayout.LayoutParams (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f ) );

                        countryView.setHint ( R.string.country );
                        // Gives this view the id that Next and onActivityResult look up with
                        // findViewById(1).
                        countryView.setId ( ent );

                        tView.addView ( countryView );
                        ImageView imageView = new ImageView ( this );
                        imageView.setLayoutParams ( new LinearLayout.LayoutParams ( 20, 20 ) );
                        imageView.setImageResource ( R.drawable.ic_arrow_down_fat );
                        tView.addView ( imageView );

                        layout.addView ( tView );
                        break;
                    default:
                        IEditText et = new IEditText ( this );
                        et.setLayoutParams ( new LinearLayout.LayoutParams (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT ) );
                        // The edit text takes the entry number as its id, so each entry needs a
                        // distinct number for findViewById to return the right field.
                        et.setId ( ent );
                        layout.addView ( et );
                }
                dynamicFieldsLayout.addView ( layout );
            }

            // Reached only if every row was built; if an entry fails, for example a tab entry that
            // is not a number, the exception is printed and the rows added before it stay in place
            // while the sections keep their earlier visibility.
            dynamicSection.setVisibility ( View.VISIBLE );
            dynamicFieldsLayout.setVisibility ( View.VISIBLE );
        } catch (Exception ex) {
            ex.printStackTrace ( );
        }
    }

    /**
     * Requests the banks and dynamic fields for beneficiaryCountryCode, so it is called from
     * onItemSelected after a country other than the placeholder has been stored.
     */
    public void loadBanks () {
        ProgressDialog progressDialog = new ProgressDialog ( this );
        progressDialog.setCancelable ( false );
        progressDialog.setMessage ( getResources ( ).getString ( R.string.pleaseWait ) );
        progressDialog.show ( );
        BLCTransferReqDT request = new BLCTransferReqDT ( );
        request.setBranchCode ( (String) this.sessionParams.get ( "branchCode" ) );
        request.setBeneficiaryCountry ( beneficiaryCountryCode );
        request.setFunctionName ( "M01BLC10" );
        ApiClient mAPIService = new ApiClient ( this );
        Log.e ( "BlcActivity", "getBankBeneficiary:" + "BLCTransferReqDT " + request );
        // buildWsRequest returns the request that is actually sent, so the local variable is
        // replaced with its result.
        request = mAPIService.buildWsRequest ( request,
                "BLC/getBankAndFld", "" );

        Call<BLCTransferRespDT> call = ApiClient.getInstance ( ).createRestApi ( this ).getBankAndFld ( request );

        call.enqueue ( new Callback<BLCTransferRespDT> ( ) {
            @Override
            public void onResponse (Call<BLCTransferRespDT> call, Response<BLCTransferRespDT> response) {

                // A response with no body gets the connection-error message in both messageView
                // and a dialog, and the progress dialog is closed before returning.
                if (response.body ( ) == null) {
                    messageView.setText ( R.string.requestConnectionError );
                    DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestConnectionError ) );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                    return;
                }

                try {
                    // Only error code "0" updates the screen. Any other code changes nothing and
                    // shows no message; the dialog is just closed.
                    if (response.body ( ).getErrorCode ( ).equalsIgnoreCase ( "0" )) {
                        Log.e ( "BlcActivity", "onResponse:" + "getBankBeneficiary " + response.body ( ) );
                        /*
                         *
                         * Bank
                         *
                         * */
                        setBankList ( BlcActivity.this,
                                new ArrayList ( response.body ( ).getBanksDT ( ) ) );
                        BanksDT bankDT = new BanksDT ( );
                        bankDT.setBankDesc ( getString ( R.string.selectBank ) );
                        // The placeholder goes in at index 0, which shifts the server's banks up
                        // by one. For example, three banks from the server give a list of four,
                        // and spinner position 2 maps to bankList.get(2), the second bank the
                        // server sent.
                        getBankList ( BlcActivity.this ).add ( 0, bankDT );


                        BankAdapter bankAdapter = new BankAdapter (
                                BlcActivity.this, R.layout.bank_spinner_item,
                                getBankList ( BlcActivity.this ) );
                        // A new adapter replaces the old bank list; onItemSelected ignores
                        // position 0, so only a real bank choice goes on to load currencies.
                        getBankSpinner ( BlcActivity.this ).setAdapter ( bankAdapter );
                        bankAdapter.notifyDataSetChanged ( );


                        /*
                         *
                         * Dynamic fields
                         *
                         * */
                        ArrayList blcTextTabDTList = new ArrayList ( response.body ( ).getBlcTextTabDT ( ) );
                        // The dynamic fields come from the same reply as the banks, so they are
                        // rebuilt every time a country is chosen.
                        showDynamicFields ( BlcActivity.this, blcTextTabDTList );

                    }
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                } catch (Exception ex) {
                    ex.printStackTrace ( );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                }
            }

            @Override
            public void onFailure (Call<BLCTransferRespDT> call, Throwable t) {


                Log.e ( "BlcActivity", "onFailure getMessage: " + t.getMessage ( ) );
                DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestFailureError ) );

                if (progressDialog.isShowing ( )) {
                    progressDialog.dismiss ( );
                }
            }
        } );
    }

    /**
     * Fetches one text table by id. The "303" and "10" replies are sent to the beneficiary-type
     * and country spinners; the reply for any other id passes the checks but fills nothing.
     */
    public void loadTextTab (final String tabId) {
        final ProgressDialog progressDialog = new ProgressDialog ( this );
        progressDialog.setCancelable ( false );
        progressDialog.setMessage ( getResources ( ).getString ( R.string.pleaseWait ) );
        progressDialog.show ( );
        ApiClient mAPIService = new ApiClient ( this );
        TextTabReqDT request = new TextTabReqDT ( );
        request.setTabId ( tabId );

        TextTabReqDT req;
        // Only the country table ("10") sets a function name and passes "M01BLC10" to
        // buildWsRequest; every other id passes an empty third argument.
        if (tabId.equals ( "10" )) {
            request.setFunctionName ( "M01BLC10" );
            req = mAPIService.buildWsRequest ( request,
                    "textTab/getTextTabNo", "M01BLC10" );
        } else {
            req = mAPIService.buildWsRequest ( request,
                    "textTab/getTextTabNo", "" );
        }


        Log.e ( "BlcActivity", "getBeneficiaryType:" + " txtTab " + req );
        Call<TextTabRespDT> call = ApiClient.getInstance ( ).createRestApi ( this ).getTextTabNo ( req );

        call.enqueue ( new Callback<TextTabRespDT> ( ) {
            @Override
            public void onResponse (Call<TextTabRespDT> call, Response<TextTabRespDT> response) {

                try {
                    // A missing body shows the failure-error text here, where the bank, currency
                    // and confirm calls show the connection-error text.
                    if (response.body ( ) == null) {
                        DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestFailureError ) );
                        if (progressDialog.isShowing ( )) {
                            progressDialog.dismiss ( );
                        }
                        return;
                    }
                    // A server error code is dropped without a message; the spinner keeps its
                    // previous adapter, or none if this was the first load.
                    if (!response.body ( ).getErrorCode ( ).equalsIgnoreCase ( "0" )) {
                        if (progressDialog.isShowing ( )) {
                            progressDialog.dismiss ( );
                        }
                        return;
                    }


                    if (tabId.equals ( "303" )) {
                        Log.e ( "BlcActivity", "onResponse:" + "303 " + response.body ( ) );

                        setBeneficiaryTypes ( BlcActivity.this,
                                new ArrayList ( response.body ( ).getTextTabDt ( ) ) );
                        TextTabDT textTabDt = new TextTabDT ( );
                        textTabDt.setDescription ( getResources ( ).getString ( R.string.selectBenefType ) );
                        // The placeholder at index 0 keeps spinner positions equal to list indices
                        // for onItemSelected, which reads beneficiaryTypes.get(position).
                        getBeneficiaryTypes ( BlcActivity.this ).add ( 0, textTabDt );

                        TextTabAdapter benefTypeAdapter = new TextTabAdapter (
                                BlcActivity.this,
                                getBeneficiaryTypes ( BlcActivity.this ) );
                        getBeneficiaryTypeSpinner ( BlcActivity.this ).setAdapter ( benefTypeAdapter );
                        benefTypeAdapter.notifyDataSetChanged ( );
                    } else if (tabId.equals ( "10" )) {
                        Log.e ( "BlcActivity", "onResponse:" + "10 " + response.body ( ) );

                        setCountryList ( BlcActivity.this,
                                new ArrayList ( response.body ( ).getTextTabDt ( ) ) );
                        TextTabDT textTabDt = new TextTabDT ( );
                        textTabDt.setDescription ( getResources ( ).getString ( R.string.country ) );
                        // Country position 0 is this placeholder, which onItemSelected skips, so
                        // no banks are requested until a real country is chosen.
                        getCountryList ( BlcActivity.this ).add ( 0, textTabDt );

                        TextTabAdapter countryAdapter = new TextTabAdapter (
                                BlcActivity.this,
                                getCountryList ( BlcActivity.this ) );

                        getCountrySpinner ( BlcActivity.this ).setAdapter ( countryAdapter );
                        countryAdapter.notifyDataSetChanged ( );
                    }


                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                } catch (Exception ex) {
                    ex.printStackTrace ( );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                }
            }

            @Override
            public void onFailure (Call<TextTabRespDT> call, Throwable t) {


                Log.e ( "BlcActivity", "onFailure getMessage: " + t.getMessage ( ) );
                DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestFailureError ) );

                if (progressDialog.isShowing ( )) {
                    progressDialog.dismiss ( );
                }
            }
        } );
    }

    /**
     * Called from the bank branch of onItemSelected with the chosen bankCode, which is sent as the
     * subsidiary.
     */
    public void loadCurrencies (String subsidiary) {
        final ProgressDialog progressDialog = new ProgressDialog ( this );
        progressDialog.setCancelable ( false );
        progressDialog.setMessage ( getResources ( ).getString ( R.string.pleaseWait ) );
        progressDialog.show ( );
        BLCTransferReqDT request = new BLCTransferReqDT ( );
        request.setBranchCode ( (String) this.sessionParams.get ( "branchCode" ) );
        request.setSubsidiary ( subsidiary );
        request.setFunctionName ( "M01BLC10" );

        ApiClient mAPIService = new ApiClient ( this );

        request = mAPIService.buildWsRequest ( request,
                "BLC/getCurrList", "" );
        Call<BLCTransferRespDT> call = ApiClient.getInstance ( ).createRestApi ( this ).getCurrList ( request );
        call.enqueue ( new Callback<BLCTransferRespDT> ( ) {
            @Override
            public void onResponse (Call<BLCTransferRespDT> call, Response<BLCTransferRespDT> response) {

                if (response.body ( ) == null) {
                    messageView.setText ( R.string.requestConnectionError );
                    DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestConnectionError ) );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                    return;
                }

                try {
                    // On error code "0" the currency list is replaced, with a placeholder at index
                    // 0; any other code leaves the spinner as it was and shows no message.
                    if (response.body ( ).getErrorCode ( ).equalsIgnoreCase ( "0" )) {
                        setCurrencyList ( BlcActivity.this,
                                new ArrayList ( response.body ( ).getCurrencyDTList ( ) ) );
                        CurrencyTransDT currencyTransDT = new CurrencyTransDT ( );
                        currencyTransDT.setDescription ( getResources ( ).getString ( R.string.selectCurrency ) );
                        getCurrencyList ( BlcActivity.this ).add ( 0, currencyTransDT );

                        CurrencyTransAdapter currencyAdapter = new CurrencyTransAdapter (
                                BlcActivity.this,
                                getCurrencyList ( BlcActivity.this ) );
                        getCurrencySpinner ( BlcActivity.this ).setAdapter ( currencyAdapter );
                        currencyAdapter.notifyDataSetChanged ( );

                    }
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                } catch (Exception ex) {
                    ex.printStackTrace ( );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                }
            }

            @Override
            public void onFailure (Call<BLCTransferRespDT> call, Throwable t) {


                Log.e ( "BlcActivity", "onFailure getMessage: " + t.getMessage ( ) );
                DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestFailureError ) );

                if (progressDialog.isShowing ( )) {
                    progressDialog.dismiss ( );
                }
            }
        } );
    }

    /**
     * Adds the session branch code and function name, sends the request and, on success, opens
     * BlcActivityConf with both the request and the response. A server-side rejection is shown as
     * the server's own error message.
     */
    public void confirmTransfer (BLCTransferConfReqDT confirmReqDT) {
        final ProgressDialog progressDialog = new ProgressDialog ( this );
        progressDialog.setCancelable ( false );
        progressDialog.setMessage ( getResources ( ).getString ( R.string.pleaseWait ) );
        progressDialog.show ( );


        confirmReqDT.setBranchCode ( (String) this.sessionParams.get ( "branchCode" ) );

        confirmReqDT.setFunctionName ( "M01BLC10" );

        ApiClient mAPIService = new ApiClient ( this );
        confirmReqDT = mAPIService.buildWsRequest ( confirmReqDT,
                "BLC/blcConfirm", "" );

        // confirmReqDT is reassigned above, so a final copy is needed for the anonymous callback
        // to capture. It is the same object that was sent, and it is passed on to the next screen.
        final BLCTransferConfReqDT finalConfirmReqDT = confirmReqDT;
        Call<BLCTransferConfRespDT> call = ApiClient.getInstance ( ).createRestApi ( this ).blcConfirm (
                finalConfirmReqDT );

        call.enqueue ( new Callback<BLCTransferConfRespDT> ( ) {
            @Override
            public void onResponse (Call<BLCTransferConfRespDT> call, Response<BLCTransferConfRespDT> response) {

                if (response.body ( ) == null) {
                    messageView.setText ( R.string.requestConnectionError );
                    DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestConnectionError ) );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                    return;
                }

                try {
                    if (response.body ( ).getErrorCode ( ).equalsIgnoreCase ( "0" )) {

                        Bundle bundle = new Bundle ( );
                        // Both objects go into the bundle as Serializable under fixed keys; the
                        // response is cast, so its class must implement Serializable or
                        // putSerializable will not compile-time check it and the cast fails at run
                        // time.
                        bundle.putSerializable ( "ConfirmObjectReq", finalConfirmReqDT );
                        bundle.putSerializable ( "ConfirmObjectResp", (Serializable) response.body ( ) );
                        // Launch next activity with response
                        Intent intent = new Intent ( BlcActivity.this, BlcActivityConf.class );
                        // The display texts come from the fields set by the spinner listeners and
                        // onActivityResult, not from the response.
                        intent.putExtra ( "fromAccountNumber",
                                BlcActivity.this.fromAccountBox.getAccountNumberTView ( ).toString ( ) );

                        intent.putExtra ( "fromAccountName",
                                BlcActivity.this.fromAccountBox.getAccountNameTView ( ).toString ( ) );

                        intent.putExtra ( "beneficiaryCountryDesc",
                                BlcActivity.getBeneficiaryCountryDesc ( BlcActivity.this ) );

                        intent.putExtra ( "bankBeneficiaryDesc", BlcActivity.getBankDesc ( BlcActivity.this ) );

                        intent.putExtra ( "currencyDesc", BlcActivity.getCurrencyDesc ( BlcActivity.this ) );

                        intent.putExtra ( "beneficiaryTypeDesc",
                                BlcActivity.getBeneficiaryTypeDesc ( BlcActivity.this ) );

                        intent.putExtra ( "chargeTypeDesc",
                                BlcActivity.getChargeTypeDesc ( BlcActivity.this ) );

                        intent.putExtra ( "transferPurposeDesc",
                                BlcActivity.getTransferPurposeDesc ( BlcActivity.this ) );

                        intent.putExtra ( "currencyCode",
                                BlcActivity.getTransferCurrency ( BlcActivity.this ) );
                        intent.putExtra ( "accountCurrCode",
                                BlcActivity.getAccountCurrencyCode ( BlcActivity.this ) );

                        intent.putExtras ( bundle );
                        startActivity ( intent );

                        // The message line is cleared only after a successful confirmation has
                        // started the next screen; this activity stays on the back stack.
                        messageView.setText ( "" );
                    } else {
                        // A rejection shows the server's error message both inline and in a
                        // dialog, and the form keeps everything it holds.
                        messageView.setText ( (response.body ( ).getErrorMessage ( )) );
                        DialogUtils.showErrorDialog ( BlcActivity.this, response.body ( ).getErrorMessage ( ) );
                    }
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                } catch (Exception ex) {
                    ex.printStackTrace ( );
                    if (progressDialog.isShowing ( )) {
                        progressDialog.dismiss ( );
                    }
                }
            }

            @Override
            public void onFailure (Call<BLCTransferConfRespDT> call, Throwable t) {


                Log.e ( "BlcActivity", "onFailure getMessage: " + t.getMessage ( ) );
                DialogUtils.showErrorDialog ( BlcActivity.this, getString ( R.string.requestFailureError ) );

                if (progressDialog.isShowing ( )) {
                    progressDialog.dismiss ( );
                }
            }
        } );
    }

    /**
     * Plain static readers used when the confirmation intent is built; each returns whatever the
     * listeners last stored, which can still be null.
     */
    public static String getBeneficiaryCountryDesc (BlcActivity blcActivity) {
        return blcActivity.beneficiaryCountryDesc;
    }

    public static String getBankDesc (BlcActivity blcActivity) {
        return blcActivity.bankDesc;
    }

    public static String getCurrencyDesc (BlcActivity blcActivity) {
        return blcActivity.currencyDesc;
    }

    public static String getTransferPurposeDesc (BlcActivity blcActivity) {
        return blcActivity.transferPurposeDesc;
    }

    public static String getBeneficiaryTypeDesc (BlcActivity blcActivity) {
        return blcActivity.beneficiaryTypeDesc;
    }


    public static ArrayList getBeneficiaryTypes (BlcActivity blcActivity) {
        return blcActivity.beneficiaryTypes;
    }

    public static ArrayList setBeneficiaryTypes (BlcActivity blcActivity, ArrayList beneficiaryTypes) {
        blcActivity.beneficiaryTypes = beneficiaryTypes;
        return blcActivity.beneficiaryTypes;
    }

    public static ArrayList getBankList (BlcActivity blcActivity) {
        return blcActivity.bankList;
    }

    public static ArrayList setBankList (BlcActivity blcActivity, ArrayList bankList) {
        blcActivity.bankList = bankList;
        return blcActivity.bankList;
    }

    public static ArrayList getCurrencyList (BlcActivity blcActivity) {
        return blcActivity.currencyList;
    }

    public static ArrayList setCurrencyList (BlcActivity blcActivity, ArrayList currencyList) {
        blcActivity.currencyList = currencyList;
        return blcActivity.currencyList;
    }

    public static ArrayList getCountryList (BlcActivity blcActivity) {
        return blcActivity.countryList;
    }

    public static ArrayList setCountryList (BlcActivity blcActivity, ArrayList countryList) {
        blcActivity.countryList = countryList;
        return blcActivity.countryList;
    }

    public static Spinner getCountrySpinner (BlcActivity blcActivity) {
        return blcActivity.countrySpinner;
    }

    public static Spinner getBankSpinner (BlcActivity blcActivity) {
        return blcActivity.bankSpinner;
    }

    public static Spinner getCurrencySpinner (BlcActivity blcActivity) {
        return blcActivity.currencySpinner;
    }

    public static AccountBox getFromAccountBox (BlcActivity blcActivity) {
        return blcActivity.fromAccountBox;
    }

    public static Spinner getBeneficiaryTypeSpinner (BlcActivity blcActivity) {
        return blcActivity.beneficiaryTypeSpinner;
    }

    public static ITextView getMessageView (BlcActivity blcActivity) {
        return blcActivity.messageView;
    }

    public static String getTransferCurrency (BlcActivity blcActivity) {
        return blcActivity.transferCurrency;
    }

    public static String getAccountCurrencyCode (BlcActivity blcActivity) {
        return blcActivity.accountCurrencyCode;
    }

    /**
     * Static entry point that the loadBanks callback uses to rebuild the dynamic fields.
     */
    public static void showDynamicFields (BlcActivity blcActivity, ArrayList dynamicFieldsList) {
        blcActivity.buildDynamicFields ( dynamicFieldsList );
    }

    /**
     * Handles the three pickers started by this activity: 100 for the source account, 401 for the
     * transfer purpose and 555 for the dynamic country field. Results that are not RESULT_OK
     * change nothing.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult ( requestCode, resultCode, data );
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The chosen account arrives as a Serializable AccountPickerDT under the "DT" key; its
            // currency code is stored and later passed on as "accountCurrCode".
            AccountPickerDT accountPDT = (AccountPickerDT) data.getExtras ( ).getSerializable ( "DT" );

            accountCurrencyCode = accountPDT.getCurrencyCode ( );
            fromAccountBox.setAccountNameTView ( accountPDT.getDesEng ( ) );
            fromAccountBox.setAccountNumberTView ( accountPDT.getAccountNumber ( ) );
        }

        if (requestCode == 401 && resultCode == RESULT_OK) {
            // transferPurpose keeps the "purposeCode" extra, and the next line gives
            // transferPurposeDesc the "purpose" text that is also shown in purposeView.
            transferPurpose = transferPurposeDesc = data.getStringExtra ( "purposeCode" );
            transferPurposeDesc = data.getStringExtra ( "purpose" );
            purposeView.setText ( transferPurposeDesc );
        }

        if (requestCode == 555 && resultCode == RESULT_OK) {
            // The code is what Next appends to the dynamic-field string; the name is only
            // displayed.
            countryCode = data.getStringExtra ( "countryCode" );
            String countryName = data.getStringExtra ( "countryName" );
            // The dynamic country field carries its tab entry (1) as view id
            ITextView countryView = findViewById ( 1 );
            countryView.setText ( countryName );
        }

        // Runs after every result, including cancelled ones, so returning from any picker clears
        // the last message.
        messageView.setText ( "" );
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
        TextTabDT textTabDT;
        BanksDT banksDT;
        CurrencyTransDT currencyTransDT;
        // Dispatches on the id of the spinner that fired. Bank and country ignore position 0,
        // their placeholder; beneficiary type and currency store position 0 as well, taking values
        // from a placeholder that has only its description set.
        switch (parent.getId ( )) {
            case R.id.blcBenefTypeSpinner:
                textTabDT = (TextTabDT) beneficiaryTypes.get ( position );
                beneficiaryTypeCode = textTabDT.getTabEng ( );
                beneficiaryTypeDesc = textTabDT.getDescription ( );
                break;
            case R.id.blcBankSpinner:
                if (position != 0) {
                    banksDT = (BanksDT) bankList.get ( position );
                    bankCode = banksDT.getBankCode ( );
                    bankDesc = banksDT.getBankDesc ( );
                    swiftCode = banksDT.getSwiftCode ( );
                    subsidiaryBranch = banksDT.getCapital ( );
                    // Each real bank choice starts a currency load for that bank, which replaces
                    // the currency spinner's adapter.
                    loadCurrencies ( bankCode );
                }
                break;
            // Position 0 is the country placeholder. Every other selection stores that entry's
            // values and reloads banks and dynamic fields.
            case R.id.blcBenefCountryTView:
                if (position != 0) {
                    textTabDT = (TextTabDT) countryList.get ( position );
                    beneficiaryCountryCode = textTabDT.getTabEng ( );
                    beneficiaryCountryDesc = textTabDT.getDescription ( );
                    // Starts the chain that follows: loadBanks fills the bank spinner and rebuilds
                    // the dynamic fields, and a later bank choice loads currencies. For example,
                    // position 3 stores the code and description of the third country the server
                    // sent, since index 0 is the placeholder.
                    loadBanks ( );
                }
                break;
            case R.id.blcCurrencySpinner:
                currencyTransDT = (CurrencyTransDT) currencyList.get ( position );
                alternativeCurrencyCode = currencyTransDT.getAlternativeCurCode ( );
                // transferCurrency is what Next sends as the transfer currency and what the
                // confirmation screen receives as "currencyCode".
                transferCurrency = currencyTransDT.getCurrCode ( );
                currencyDesc = currencyTransDT.getDescription ( );
                break;
        }
    }

    @Override
    public void onNothingSelected (AdapterView<?> adapterView) {

    }
}
