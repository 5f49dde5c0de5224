/*
 * Shows one outward payment request from a serialized IpsInquiryDT passed under the "DT" extra.
 * onCreate reads the extra, binds the views, sets the always-present fields and reveals each payer
 * and sender-bank row only when its value is non-empty. The exchange rate, the paid amount and the
 * rejection reason are filled with no condition. Each charge row appears only for an amount above
 * zero. Only the back button has an action.
 */
package com.bratavik.mobile.cliq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;

public class PaymentRequestOutwardHistoryDetails extends TemplateActivity {


  /**
   * Text views assigned in bindViews and filled once in onCreate.
   */
  public TextView instructionIdText, transDateText,
    payeeAcctText, remInfoText,
    senderBankNameText,payerNameText,payerAddText,
    payerAcctText, payerAliasText, senderBankBicText,
    amountOriginalText, exchangeRateText, payAmountText,amountLabelText, comChgText,
    exhChgText, vatChgText, payStatusText, rejectionReasonText,remarksLabelText;
  /**
   * Rows that onCreate only switches to VISIBLE; none is hidden here, so any row not revealed
   * keeps its layout visibility.
   */
  public LinearLayout payerNameRow,payerAcctRow,payerAliasRow,payerAddRow,senderBankBicRow,comChgRow,                     exhChgRow,vatChgRow,senderBankNameRow;
  public IButton backButton;

  /**
   * Supplies the layout and title resource to TemplateActivity; the ids bound in bindViews must
   * exist in that layout.
   */
  public PaymentRequestOutwardHistoryDetails() {
    super(R.layout.activity_payment_request_outward_history_details, R.string.payment_request_output);
  }

  private void bindViews() {
    instructionIdText = findViewById(R.id.instruction_id_text);
    // Several fields are bound to ids named after other fields: payerNameRow to benf_iban_row,
    // payerAddRow to benf_alias_type_row, senderBankNameRow to benf_alias_value_row, senderBankBicRow
    // to tra_cat_row. Rename ids and these lines together.
    transDateText = findViewById(R.id.req_date_text);
    payeeAcctText = findViewById(R.id.acct_num_text);
    payerNameText = findViewById(R.id.payer_name_text);
    payerAcctText = findViewById(R.id.payer_acct_text);
    payerAliasText = findViewById(R.id.payer_alias_text);
    payerAddText = findViewById(R.id.payer_address_text);
    senderBankNameText = findViewById(R.id.sender_bank_name_text);
    senderBankBicText = findViewById(R.id.sender_bank_bic_text);
    remInfoText = findViewById(R.id.rem_info_text);
    amountOriginalText = findViewById(R.id.amount_original_text);
    exchangeRateText = findViewById(R.id.exchange_rate_text);
    payAmountText = findViewById(R.id.pay_amount_text);
    amountLabelText = findViewById(R.id.amount_label_text);
    comChgText = findViewById(R.id.com_chg_text);
    exhChgText = findViewById(R.id.exh_chg_text);
    vatChgText = findViewById(R.id.vat_chg_text);
    payStatusText = findViewById(R.id.pay_status_text);
    rejectionReasonText = findViewById(R.id.outward_rejection_reason_text);
    remarksLabelText = findViewById(R.id.remarks_label_text);
    payerNameRow = findViewById(R.id.benf_iban_row);
    payerAcctRow = findViewById(R.id.payer_acct_row2);
    payerAliasRow = findViewById(R.id.payer_alias_row);
    payerAddRow = findViewById(R.id.benf_alias_type_row);
    senderBankNameRow = findViewById(R.id.benf_alias_value_row);
    senderBankBicRow = findViewById(R.id.tra_cat_row);
    comChgRow = findViewById(R.id.com_chg_row);
    exhChgRow = findViewById(R.id.exh_chg_row);
    vatChgRow = findViewById(R.id.vat_chg_row);
    backButton = findViewById(R.id.back_button);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra leaves inquiryDT null, and the first getter call after bindViews throws.
    IpsInquiryDT inquiryDT= (IpsInquiryDT) getIntent().getSerializableExtra("DT");
    bindViews();

    instructionIdText.setText(inquiryDT.getInstructionId());
    transDateText.setText(inquiryDT.getTransDate());
    payeeAcctText.setText(inquiryDT.getPayeeAcct());
    // Every payer and bank row follows this rule: an empty string leaves the row alone and any
    // other value reveals it. A null value would throw at equalsIgnoreCase.
    if(!inquiryDT.getPayerName().equalsIgnoreCase("")){
      payerNameRow.setVisibility(View.VISIBLE);
      payerNameText.setText(inquiryDT.getPayerName());
    }
    if(!inquiryDT.getPayerAcct().equalsIgnoreCase("")){
      payerAcctRow.setVisibility(View.VISIBLE);
      payerAcctText.setText(inquiryDT.getPayerAcct());
    }
    if(!inquiryDT.getPayerAlias().equalsIgnoreCase("")){
      payerAliasRow.setVisibility(View.VISIBLE);
      payerAliasText.setText(inquiryDT.getPayerAlias());
    }
    if(!inquiryDT.getPayerAdd().equalsIgnoreCase("")){
      payerAddRow.setVisibility(View.VISIBLE);
      payerAddText.setText(inquiryDT.getPayerAdd());
    }
    if(!inquiryDT.getSenderBankName().equalsIgnoreCase("")){
      senderBankNameRow.setVisibility(View.VISIBLE);
      senderBankNameText.setText(inquiryDT.getSenderBankName());
    }
    if(!inquiryDT.getSenderBankBic().equalsIgnoreCase("")){
      // The sender bank BIC controls the row bound as senderBankBicRow, while the payer account uses
      // payerAcctRow.
      senderBankBicRow.setVisibility(View.VISIBLE);
      senderBankBicText.setText(inquiryDT.getSenderBankBic());
    }
    remInfoText.setText(inquiryDT.getRemInfo());
    // Only the amount is trimmed, then joined to its currency by one space, e.g. " 40.000" with
    // "EUR" gives "40.000 EUR". The paid amount uses the credit currency description instead.
    amountOriginalText.setText(inquiryDT.getTraAmountOriginal().trim()+" "+inquiryDT.getTraCurDesc());
    // The exchange rate and paid amount are filled unconditionally, with no row visibility change.
    exchangeRateText.setText(inquiryDT.getExchangeRate());
    payAmountText.setText(inquiryDT.getPayAmount().trim()+" "+inquiryDT.getCreCurDesc());
    // The charge shows only when the amount is non-null, non-empty and above zero after removing
    // commas, e.g. "2,000.500" gives 2000.5 and shows, while "0" stays hidden. Text that still
    // fails to parse throws NumberFormatException.
    if (inquiryDT.getComChgAmount() != null &&
      !inquiryDT.getComChgAmount().equalsIgnoreCase("") &&
      Double.parseDouble(inquiryDT.getComChgAmount().replaceAll(",", "")) > 0) {
      comChgRow.setVisibility(View.VISIBLE);
      comChgText.setText(inquiryDT.getComChgAmount().trim()+" "+inquiryDT.getChgCurDesc());
    }
    if (inquiryDT.getExhChgAmount() != null &&
      !inquiryDT.getExhChgAmount().equalsIgnoreCase("") &&
      Double.parseDouble(inquiryDT.getExhChgAmount().replaceAll(",", "")) > 0) {
      exhChgRow.setVisibility(View.VISIBLE);
      exhChgText.setText(inquiryDT.getExhChgAmount().trim()+" "+inquiryDT.getChgCurDesc());
    }
    if (inquiryDT.getVatChgAmount() != null &&
      !inquiryDT.getVatChgAmount().equalsIgnoreCase("") &&
      Double.parseDouble(inquiryDT.getVatChgAmount().replaceAll(",", "")) > 0) {
      vatChgRow.setVisibility(View.VISIBLE);
      vatChgText.setText(inquiryDT.getVatChgAmount().trim()+" "+inquiryDT.getChgCurDesc());
    }
    payStatusText.setText(inquiryDT.getPayStatusDesc());
    // Set even when empty; no row visibility depends on the rejection reason.
    rejectionReasonText.setText(inquiryDT.getRejectionReason());

    backButton.setOnClickListener(v->onBackPressed());

  }
}
