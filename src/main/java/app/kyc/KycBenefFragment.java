/*
 * Collects a beneficiary's full name as one step of the KYC wizard and passes the KYC record on to
 * KycPoliticalFragment. onCreateView reads the record and the lists from the "KYCInfo" and
 * "KYCList" arguments, then prefills the name from the first stored beneficiary. submit writes the
 * typed name back into the record as a one-element list and swaps in the next step with the same
 * two arguments, so onCreateView must have run before submit.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.kyc.BenefDataRespDT;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KycBenefFragment extends BaseFragment {

    public TextInputEditText nameInput;

    public KycRespDT kycInfo;
    public KycListsRespDT kycLists;

    /**
     * submit returns clickCount > 1, which is false for the starting value of 1.
     */
    public int clickCount = 1;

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
        // Appending an empty string gives a non-null result, so a missing "title" argument turns
        // into the text "null".
        return getArguments().getString("title") + "";
    }

    @Override
    public boolean submit() {
        BenefDataRespDT benefDataRespDT = new BenefDataRespDT();
        benefDataRespDT.setBenefFullName(nameInput.getText() == null ? "" : nameInput.getText().toString());

        List<BenefDataRespDT> benefDataRespDTList = new ArrayList<>();
        // This list replaces any stored one, so beneficiaries after the first are dropped, and
        // KycEditFragment sends only element 0.
        benefDataRespDTList.add(0,benefDataRespDT);

        kycInfo.setBenefData(benefDataRespDTList);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo",kycInfo);
        bundle.putSerializable("KYCList",kycLists);

        Fragment fragment = new KycPoliticalFragment();
        fragment.setArguments(bundle);

        // The next step replaces this one in you_container, and commit schedules the change rather
        // than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.you_container, fragment).commit();

        return clickCount > 1;
    }

    @Override
    public void onReset() {

    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benef_kyc, container, false);

        nameInput = view.findViewById(R.id.nameInput);

        // kycInfo must be present, or the prefill check below throws.
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        kycLists = (KycListsRespDT) Objects.requireNonNull(getArguments()).getSerializable("KYCList");

        // The name on file is shown, so passing the step keeps it.
        if (kycInfo.getBenefData() != null && kycInfo.getBenefData().size() > 0)
            nameInput.setText(kycInfo.getBenefData().get(0).getBenefFullName());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("click", clickCount);
    }
}
