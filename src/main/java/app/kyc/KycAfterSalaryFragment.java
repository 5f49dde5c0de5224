/*
 * One wizard step that shows the annual and monthly salary held in the KYC data and passes
 * everything on unchanged. onCreateView reads "KYCInfo" and "KYCList" from the arguments, so the
 * fragment must be created with both, plus "title". validate always passes with no warning text.
 * submit swaps the container R.id.you_container to KycBenefFragment with the same two objects,
 * which relies on onCreateView having run first.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

import java.util.Objects;

/**
 * Step after the salary step. It shows the salaries just entered for review, then hands kycInfo
 * and kycLists to KycBenefFragment, which starts the beneficiary, political and FATCA steps.
 */
public class KycAfterSalaryFragment extends BaseFragment {
    private KycListsRespDT kycLists;
    private KycRespDT kycInfo;

    public KycAfterSalaryFragment() {
    }

    @Override
    public String getWarning() {
        // Empty because validate below never fails.
        return "";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getTitle() {
        // Concatenating with "" turns a missing title into the text "null" rather than a null.
        return "" + this.getArguments().getString("title");
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean submit() {
        // Both objects are taken from the fields that onCreateView filled.
        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo", kycInfo);
        bundle.putSerializable("KYCList", kycLists);
        Fragment fragment = new KycBenefFragment();
        fragment.setArguments(bundle);
        // commit is scheduled rather than run at once; the step reports success right away.
        getFragmentManager().beginTransaction().replace(R.id.you_container, fragment).commit();
        return true;
    }

    @Override
    public void onReset() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_after_salary, container, false);
        // Fails at once with a NullPointerException if the fragment was created without arguments.
        Objects.requireNonNull(getArguments());
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");

        ((ITextView) view.findViewById(R.id.annualSalaryText)).setText(kycInfo.getAnnualSalary() == null ? "" : kycInfo.getAnnualSalary());
        ((ITextView) view.findViewById(R.id.monthlySalaryText)).setText(kycInfo.getMonthlySalary() == null ? "" : kycInfo.getMonthlySalary());
        return view;
    }
}
