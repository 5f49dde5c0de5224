/*
 * Shows the salary step of the KYC form: annual and monthly salary inputs pre-filled from the
 * record passed in the arguments. submit stores both texts back into the same record and replaces
 * this fragment with KycAfterSalaryFragment, passing the record and lookup lists on.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.mobile.R;

import app.base.BaseFragment;

import java.util.Objects;

public class KycSalaryFragment extends BaseFragment {
    private TextInputEditText annualSalaryInput, monthlySalaryInput;
    private KycListsRespDT kycLists;
    private KycRespDT kycInfo;
    private int clickCount = 1;

    public KycSalaryFragment() {
    }

    @Override
    public String getWarning() {
        return "<b>You must click!</b> <small>this is the condition!</small>";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getTitle() {
        return "" + this.getArguments().getString("title");
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean submit() {
        // The salaries are stored as raw text; "" stands for an empty or null field and no numeric
        // check is made.
        kycInfo.setAnnualSalary(annualSalaryInput.getText() == null ? "" : annualSalaryInput.getText().toString());
        kycInfo.setMonthlySalary(monthlySalaryInput.getText() == null ? "" : monthlySalaryInput.getText().toString());

        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo", kycInfo);
        bundle.putSerializable("KYCList", kycLists);
        // The record, now with both salaries set, goes to the step after salary under the usual
        // keys.
        Fragment fragment = new KycAfterSalaryFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.kycFragmentContainer, fragment).commit();

        return clickCount > 1;
    }

    @Override
    public void onReset() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_salary_fragment, container, false);
        annualSalaryInput = view.findViewById(R.id.annualSalaryInput);
        monthlySalaryInput = view.findViewById(R.id.monthlySalaryInput);

        // Requires "KYCInfo" in the arguments; the lists are only passed through to the next step.
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        Objects.requireNonNull(getArguments());
        kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");

        // Null stored salaries show as empty fields.
        annualSalaryInput.setText(kycInfo.getAnnualSalary() == null ? "" : kycInfo.getAnnualSalary());
        monthlySalaryInput.setText(kycInfo.getMonthlySalary() == null ? "" : kycInfo.getMonthlySalary());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("click", clickCount);
    }
}
