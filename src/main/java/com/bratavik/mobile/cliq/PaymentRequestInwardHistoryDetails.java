/*
 * Shows one inward payment request, read from a serialized RequestToPay under the "DT" extra, plus
 * a reject-reason list under "rejectReason". onCreate binds the views first, then fills the fixed
 * fields and reveals optional rows only when their source value is non-empty. Rows are only ever
 * made visible here, so a row that is not revealed keeps the visibility the layout gives it.
 * Status code "7" suppresses the rate, paid amount and charges, and swaps the action row for the
 * status row. The return and resend buttons both open ReturnPaymentRequest, told apart by the
 * "indicator" extra.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.RequestToPay;

import java.util.ArrayList;

public class PaymentRequestInwardHistoryDetails extends TemplateActivity {



  /**
   * Text views filled from the RequestToPay in onCreate; all are assigned in bindViews.
   */
  public TextView instructionIdText, reqDateText,
    acctNumText, benfIbanText,  remInfoText, benfAddressText,
    qrPayeeNoteText, qrIbanNoteText, benfNameText, benfAliasTypeText,
    traCatText, traPurposeText, benfAliasValueText,
    amountOriginalText, exchangeRateText, payAmountText, comChgText,
    exhChgText, vatChgText, payStatusText, rejectionReasonText;
  /**
   * Optional rows that onCreate only switches to VISIBLE, except completedActionRow, which it can
   * only switch to GONE.
   */
  public LinearLayout rejectionRow,traPurposeRow,statusRow,benfIbanRow,completedActionRow,comChgRow,                     exhChgRow,vatChgRow,benfAliasTypeRow,benfAliasValueRow,traCatRow,payAmountRow, exchangeRateRow;
  public IButton resendButton,returnButton,backButton;
  /**
   * Raw list taken from the launching intent and passed on unchanged to ReturnPaymentRequest by
   * the return button.
   */
  public ArrayList rejectReasonList;

  /**
   * Supplies the layout and title resource to TemplateActivity; every id that bindViews looks up
   * is expected in that layout.
   */
  public PaymentRequestInwardHistoryDetails() {
    super(R.layout.activity_payment_request_inward_history_details, R.string.payment_request_inward);
  }

  /**
   * Called from onCreate after super.onCreate and before any field is read; an id absent from the
   * content view leaves its field null, and the first use of that field throws.
   */
  private void bindViews() {
    instructionIdText = findViewById(R.id.instruction_id_text);
    reqDateText = findViewById(R.id.req_date_text);
    acctNumText = findViewById(R.id.acct_num_text);
    benfIbanText = findViewById(R.id.benf_iban_text);
    qrIbanNoteText = findViewById(R.id.qr_iban_note_text);
    benfNameText = findViewById(R.id.benf_name_text);
    qrPayeeNoteText = findViewById(R.id.qr_payee_note_text);
    benfAddressText = findViewById(R.id.benf_address_text);
    benfAliasTypeText = findViewById(R.id.benf_alias_type_text);
    benfAliasValueText = findViewById(R.id.benf_alias_value_text);
    traCatText = findViewById(R.id.tra_cat_text);
    remInfoText = findViewById(R.id.rem_info_text);
    traPurposeText = findViewById(R.id.tra_purpose_text);
    amountOriginalText = findViewById(R.id.amount_original_text);
    exchangeRateText = findViewById(R.id.exchange_rate_text);
    payAmountText = findViewById(R.id.pay_amount_text);
    comChgText = findViewById(R.id.com_chg_text);
    exhChgText = findViewById(R.id.exh_chg_text);
    vatChgText = findViewById(R.id.vat_chg_text);
    payStatusText = findViewById(R.id.pay_status_text);
    rejectionReasonText = findViewById(R.id.rejection_reason_text);
    statusRow = findViewById(R.id.status_row);
    benfIbanRow = findViewById(R.id.benf_iban_row);
    benfAliasTypeRow = findViewById(R.id.benf_alias_type_row);
    benfAliasValueRow = findViewById(R.id.benf_alias_value_row);
    traCatRow = findViewById(R.id.tra_cat_row);
    traPurposeRow = findViewById(R.id.tra_purpose_row);
    exchangeRateRow = findViewById(R.id.exchange_rate_row);
    payAmountRow = findViewById(R.id.pay_amount_row);
    comChgRow = findViewById(R.id.com_chg_row);
    exhChgRow = findViewById(R.id.exh_chg_row);
    vatChgRow = findViewById(R.id.vat_chg_row);
    rejectionRow = findViewById(R.id.rejection_row);
    resendButton = findViewById(R.id.resend_button);
    returnButton = findViewById(R.id.return_button);
    backButton = findViewById(R.id.back_button);
    completedActionRow = findViewById(R.id.completed_action_row);
  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindViews();

    // Every getter below except the three charge amounts is used without a null check, so each
    // string field is expected non-null, with an empty string meaning the value is absent. A
    // missing extra leaves requestToPay null and the next line throws.
    RequestToPay requestToPay = (RequestToPay) getIntent().getSerializableExtra("DT");
    instructionIdText.setText(requestToPay.getInstructionId());
    reqDateText.setText(requestToPay.getReqDate());
    acctNumText.setText(requestToPay.getAcctNum());
    // Read only so it can be passed to the return screen; if the launcher omitted it, it is passed
    // on as null.
    rejectReasonList = (ArrayList) getIntent().getSerializableExtra("rejectReason");
    if(!requestToPay.getBenfIban().equalsIgnoreCase("")){
      benfIbanRow.setVisibility(View.VISIBLE);
      benfIbanText.setText(requestToPay.getBenfIban());
    }
    // QR flag "1" swaps this note, and the payee note below, to QR wording; any other flag leaves
    // both views with whatever text they already hold.
    if(requestToPay.getQrFlag().equalsIgnoreCase("1")){
      qrIbanNoteText.setText(R.string.payer_iban_qr_note);
    }
    benfNameText.setText(requestToPay.getBenfName());
    if(requestToPay.getQrFlag().equalsIgnoreCase("1")){
      qrPayeeNoteText.setText(R.string.qr_payee_note);
    }
    benfAddressText.setText(requestToPay.getBenfAddress());
    if(!requestToPay.getBenfAliasTypeDesc().equalsIgnoreCase("")){
      benfAliasTypeRow.setVisibility(View.VISIBLE);
      benfAliasTypeText.setText(requestToPay.getBenfAliasTypeDesc());
    }
    if(!requestToPay.getBenfAliasTypeDesc().equalsIgnoreCase("")){
      benfAliasValueRow.setVisibility(View.VISIBLE);
      benfAliasValueText.setText(requestToPay.getBenfAliasValue());
    }
    if(!requestToPay.getTraCatDesc().equalsIgnoreCase("")){
      traCatRow.setVisibility(View.VISIBLE);
      traCatText.setText(requestToPay.getTraCatDesc());
    }
    if(!requestToPay.getTraPurpDesc().equalsIgnoreCase("")){
      traPurposeRow.setVisibility(View.VISIBLE);
      traPurposeText.setText(requestToPay.getTraPurpDesc());
    }
    remInfoText.setText(requestToPay.getRemInfo());
    // Only the amount is trimmed before the currency is appended after one space, e.g. " 25.500"
    // with "USD" gives "25.500 USD".
    amountOriginalText.setText(requestToPay.getTraAmountOriginal().trim()+" "+requestToPay.getTraCurDesc());
    // Status code "7" skips the exchange rate, the paid amount and all charges; every other code
    // shows the rate and paid amount unconditionally and each charge by its own test.
    if (!requestToPay.getPayStatusCode().equalsIgnoreCase("7")) {
      exchangeRateRow.setVisibility(View.VISIBLE);
      exchangeRateText.setText(requestToPay.getExchangeRate());
      payAmountRow.setVisibility(View.VISIBLE);
      payAmountText.setText(requestToPay.getPayAmount().trim()+" "+requestToPay.getDebCurDesc());
      // A charge row shows only for a non-null, non-empty amount that is above zero once commas
      // are removed, e.g. "1,250.000" parses to 1250.0 and shows, while "0.000" stays hidden. A
      // value that still fails to parse throws NumberFormatException out of onCreate.
      if (requestToPay.getComChgAmount() != null &&
        !requestToPay.getComChgAmount().equalsIgnoreCase("") &&
        Double.parseDouble(requestToPay.getComChgAmount().replaceAll(",","")) > 0) {
        comChgRow.setVisibility(View.VISIBLE);
        comChgText.setText(requestToPay.getComChgAmount().trim()+" "+requestToPay.getChgCurDesc());
      }
      if (requestToPay.getExhChgAmount() != null &&
        !requestToPay.getExhChgAmount().equalsIgnoreCase("") &&
        Double.parseDouble(requestToPay.getExhChgAmount().replaceAll(",","")) > 0) {
        exhChgRow.setVisibility(View.VISIBLE);
        exhChgText.setText(requestToPay.getExhChgAmount().trim()+" "+requestToPay.getChgCurDesc());
      }
      if (requestToPay.getVatChgAmount() != null &&
        !requestToPay.getVatChgAmount().equalsIgnoreCase("") &&
        Double.parseDouble(requestToPay.getVatChgAmount().replaceAll(",","")) > 0) {
        vatChgRow.setVisibility(View.VISIBLE);
        vatChgText.setText(requestToPay.getVatChgAmount().trim()+" "+requestToPay.getChgCurDesc());
      }
    }
    payStatusText.setText(requestToPay.getPayStatusDesc());
    // The row is revealed only for a non-empty reason; an empty reason leaves the text view
    // untouched.
    if(!requestToPay.getRejectionReason().equalsIgnoreCase("")){
      rejectionRow.setVisibility(View.VISIBLE);
      rejectionReasonText.setText(requestToPay.getRejectionReason());
    }
    // The only status that changes these two rows; for every other code both keep their layout
    // visibility.
    if (requestToPay.getPayStatusCode().equalsIgnoreCase("7")) {
      statusRow.setVisibility(View.VISIBLE);
      completedActionRow.setVisibility(View.GONE);
    }

    // Return sends indicator "2" with the request and the reject reasons. Resend sends "3" with no
    // reject list, so the receiving screen sees that extra as absent.
    returnButton.setOnClickListener(v -> {
      Intent returnRequest= new Intent(PaymentRequestInwardHistoryDetails.this,ReturnPaymentRequest.class);
      returnRequest.putExtra("indicator", "2");
      returnRequest.putExtra("DT",requestToPay);
      returnRequest.putExtra("rejectReason", rejectReasonList);
      startActivity(returnRequest);
    });

    resendButton.setOnClickListener(v -> {
      Intent resend = new Intent(PaymentRequestInwardHistoryDetails.this,ReturnPaymentRequest.class);
      resend.putExtra("indicator", "3");
      resend.putExtra("DT",requestToPay);
      startActivity(resend);
    });

    backButton.setOnClickListener(v -> onBackPressed());

  }

}
