/*
 * Collects the full name and job description of the political entry as the KYC step before
 * KycEditFragment. onCreateView reads the record and lists from the arguments and prefills both
 * inputs from the first stored political entry found by existingPoliticalData. submit writes the
 * inputs into that same entry, or into a new one when none exists. It then stores that entry as
 * the record's only political entry and hands the record and lists on to KycEditFragment.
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
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.kyc.PoliticalDataRespDT;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KycPoliticalFragment extends BaseFragment {

    public static final String[] countries = {"Belgium", "France", "Italy", "Germany", "Spain"};

    public TextInputEditText nameInput;
    public TextInputEditText jobDescInput;

    public KycRespDT kycInfo;
    public KycListsRespDT kycLists;

    public int clickCount = 1;

    @Override
    public String getWarning() {
        return "<b>You must click!!</b> <small>this is the condition!</small>";
    }

    @Override
    public boolean validate() {

        return true;
    }

    @Override
    public String getTitle() {
        return getArguments().getString("title") + "";
    }

    @Override
    public boolean submit() {
        // Reusing the stored object keeps its other fields, and it also changes that object inside
        // the old list before the list is replaced.
        PoliticalDataRespDT existing = existingPoliticalData();
        PoliticalDataRespDT politicalDataRespDT = existing != null ? existing : new PoliticalDataRespDT();

        politicalDataRespDT.setPoliFullName(nameInput.getText() == null ? "" : nameInput.getText().toString());
        politicalDataRespDT.setPoliJobDesc(jobDescInput.getText() != null ? jobDescInput.getText().toString() : "");

        List<PoliticalDataRespDT> politicalDataRespDTList = new ArrayList<>();
        // KycEditFragment reads only element 0. PoliIncome is not edited here, so any stored value
        // is kept.
        politicalDataRespDTList.add(politicalDataRespDT);

        // Political entries after the first are dropped.
        kycInfo.setPoliticalData(politicalDataRespDTList);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo",kycInfo);
        bundle.putSerializable("KYCList",kycLists);

        Fragment fragment = new KycEditFragment();
        fragment.setArguments(bundle);

        // KycEditFragment takes this step's place in you_container and reads the same two argument
        // keys.
        getFragmentManager().beginTransaction().replace(R.id.you_container, fragment).commit();

        // With the starting clickCount of 1 this returns false.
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
        View view = inflater.inflate(R.layout.fragment_political_kyc, container, false);

        nameInput = view.findViewById(R.id.nameInput);
        jobDescInput = view.findViewById(R.id.jobDescInput);

        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        kycLists = (KycListsRespDT) Objects.requireNonNull(getArguments()).getSerializable("KYCList");

        PoliticalDataRespDT existing = existingPoliticalData();
        if (existing != null) {
            nameInput.setText(existing.getPoliFullName());
            jobDescInput.setText(existing.getPoliJobDesc());
        }

        return view;
    }

    /**
     * Returns null instead of throwing when the record, its political list or the list's contents
     * are missing, and otherwise returns the first entry.
     */
    private PoliticalDataRespDT existingPoliticalData() {
        List<PoliticalDataRespDT> list = kycInfo == null ? null : kycInfo.getPoliticalData();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "click" key that KycEditFragment restores, though this step does
        // not read it back.
        outState.putInt("click", clickCount);
    }
}
