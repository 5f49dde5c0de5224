/*
 * Shows the result of a cheque book request using only values the previous screen put into the
 * launching Intent. These are string extras for account, book type, branch and fees, flags that
 * decide which rows appear, and a ChequeBookSuccReqDT under "DT" that supplies the book count and
 * receiver name. onCreate reads them once and makes no network call of its own. Both ways out
 * restart navigation with CLEAR_TOP: back goes to AccountsDashboard, and the done button goes to
 * ChequeBookRequestTabActivity.
 */
package com.bratavik.mobile.chequebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookSuccReqDT;

//************* Model Name : chequebook***************//
//** Screen Name : chequebook request succ **//

public class ChequeBookRequestSucc extends TemplateActivity {

    /*********
     * Screen Components Declarations
     **********/
    public LinearLayout feesLayout;
    public LinearLayout receiverNameLayout, branchNameLayout;
    public LinearLayout specialChequeBookLayout;
    public ITextView spacialChequeBook, feesValue;
    public IButton chequeBookTransDoneBtn;

    public ChequeBookRequestSucc() {
        super(R.layout.activity_cheque_book_short_code, R.string.new_chequebook_request_screen_title);
    }

    /**
     * Replaces the default back step, since super is not called. Instead of returning to the
     * previous screen, it starts the dashboard with CLEAR_TOP, which removes the activities above
     * an existing dashboard in the task.
     */
    @Override
    public void onBackPressed() {

        Intent myIntent = new Intent(this, AccountsDashboard.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /************** Set Screen Title *************/

        TextView pageTitleTxt = (TextView) findViewById(R.id.pageTitle);
        // The page title shows the "errorMessage" extra rather than a fixed string. When that
        // extra is absent, the title text is set to null and shows empty.
        pageTitleTxt.setText(getIntent().getStringExtra("errorMessage"));
        TextView accountTxt = (TextView) findViewById(R.id.account_txt);
        TextView accountNumTxt = (TextView) findViewById(R.id.accountNum_txt);
        TextView chequeBookTypeTxt = (TextView) findViewById(R.id
                .chequeBookType_txt);
        TextView numOfChequeBooksTxt = (TextView) findViewById(R.id
                .numOfChequeBooks_txt);
        TextView branchNameTxt = (TextView) findViewById(R.id.branchName_txt);
        TextView receiverNameTxt = (TextView) findViewById(R.id
                .receivername_txt);
        receiverNameLayout = (LinearLayout) findViewById(R.id
                .receivernameLayout);
        branchNameLayout = (LinearLayout) findViewById(R.id.branchnameLayout);
        specialChequeBookLayout = (LinearLayout) findViewById(R.id
                .specialchequebookLayout);
        spacialChequeBook = (ITextView) findViewById(R.id.specialchequebook);
        feesValue = (ITextView) findViewById(R.id.feesValue);
        feesLayout = (LinearLayout) findViewById(R.id
                .feesLayout);
        chequeBookTransDoneBtn = (IButton) findViewById(R.id.chequeBookTransDoneBtn);
        // The "DT" extra is required, because its book count and receiver name are read below
        // without a null check.
        final ChequeBookSuccReqDT chequeBookSuccReqDT = (ChequeBookSuccReqDT) getIntent().getSerializableExtra("DT");
        accountNumTxt.setText(getIntent().getStringExtra("accountNumber"));
        accountTxt.setText(getIntent().getStringExtra("ACCOUNT_DESC"));
        chequeBookTypeTxt.setText(getIntent().getStringExtra("chequeBookDesc"));
        numOfChequeBooksTxt.setText(chequeBookSuccReqDT
                .getNumOfChequeBookTxt());
        branchNameTxt.setText(getIntent().getStringExtra("branchName"));
        receiverNameTxt.setText(chequeBookSuccReqDT.getReceiverName());
        receiverNameTxt.setText(chequeBookSuccReqDT.getReceiverName());
        // The branch row is hidden only when the "branchName" extra is missing entirely; an empty
        // string still leaves it shown.
        if (getIntent().getStringExtra("branchName") == null) {
            branchNameLayout.setVisibility(View.GONE);
        }

        // Two separate checks can hide the receiver row: showBranchesFlag being false, or a
        // missing or empty "receiverName" extra. The row's text comes from the DT, while its
        // visibility follows the extras.
        if (!getIntent().getBooleanExtra("showBranchesFlag", false)) {
            receiverNameLayout.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("receiverName") == null
                || getIntent().getStringExtra("receiverName")
                .equals("")) {
            receiverNameLayout.setVisibility(View.GONE);
        }

        // When specialFormFlag is set, a "specialForm" extra must also be present, since equals is
        // called on it. "0" selects the type-2 label, and any other value, for example "1",
        // selects the type-1 label.
        if (!getIntent().getBooleanExtra("specialFormFlag",
                false)) {
            specialChequeBookLayout.setVisibility(View.GONE);
        } else {

            if (getIntent().getStringExtra("specialForm").equals
                    ("0")) {
                spacialChequeBook.setText(R.string
                        .new_chequebook_special_type2);

            } else {
                spacialChequeBook.setText(R.string
                        .new_chequebook_special_type1);

            }

        }

        //show fees
        String fees = getIntent().getStringExtra("Fees");
        // Fees appear only for a non-null value other than "0". For example, "2.000" shows the
        // row, "0" leaves it as the layout defines it, and "0.000" still shows it because only the
        // exact text "0" is skipped.
        if (fees != null && !fees.equalsIgnoreCase("0")) {
            feesLayout.setVisibility(View.VISIBLE);
            feesValue.setText(fees);

        }
        // Done returns to the cheque book tabs with CLEAR_TOP, so activities above an existing tab
        // screen in the task are cleared.
        chequeBookTransDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(ChequeBookRequestSucc.this, ChequeBookRequestTabActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);

            }
        });
    }
}
