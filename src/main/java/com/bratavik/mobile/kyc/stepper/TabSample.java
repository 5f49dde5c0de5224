package com.bratavik.mobile.kyc.stepper;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.kyc.BasicInfoFragment;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;

/**
 * KYC update wizard. It is started with the customer's KYC data ("KYCInfo") and the lookup lists
 * ("KYCList"), shows BasicInfoFragment first, and moves on step by step with the next button.
 * Each step saves its input into the KYC data and opens the following step itself; the last one
 * sends the data to the server.
 */
public class TabSample extends TemplateActivity {

    public final Bundle extras = new Bundle();
    public final SparseArray<Bundle> stepData = new SparseArray<>();
    public BaseFragment currentStep;
    public int stepCount;

    public ITextView titleText, subtitleText, warningText;
    public IButton nextButton;

    public TabSample() {
        super(R.layout.activity_kyc_stepper, R.string.KYC);
    }

    /**
     * Data shared by all steps.
     */
    public Bundle getExtras() {
        return extras;
    }

    public Bundle getDataFor(int step) {
        Bundle data = stepData.get(step);
        if (data == null) {
            data = new Bundle();
            stepData.put(step, data);
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.kycStepTitle);
        subtitleText = findViewById(R.id.kycStepSubtitle);
        warningText = findViewById(R.id.kycStepWarning);
        nextButton = findViewById(R.id.kycStepNext);
        nextButton.setOnClickListener(v -> nextStep());

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                if (f instanceof BaseFragment && f.getArguments() != null) {
                    stepCount++;
                    // The steps hand on only the KYC data, so the wizard numbers them. getTitle
                    // must run before the step's view is made: BasicInfoFragment reads its data
                    // there.
                    if (f.getArguments().getString("title") == null) {
                        f.getArguments().putString("title", getString(R.string.title_kyc_step, stepCount));
                    }
                    titleText.setText(((BaseFragment) f).getTitle());
                }
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof BaseFragment) {
                    currentStep = (BaseFragment) f;
                    subtitleText.setText(currentStep.getSubtitle());
                    warningText.setVisibility(View.GONE);
                }
            }
        }, false);

        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KYCInfo", getIntent().getSerializableExtra("KYCInfo"));
            bundle.putSerializable("KYCList", getIntent().getSerializableExtra("KYCList"));
            Fragment first = new BasicInfoFragment();
            first.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.menu_item, first).commit();
        }
    }

    /**
     * Checks the current step, then lets it save and open the next one. The steps place the next
     * step in one of three containers, so a step left behind in another container is removed.
     */
    public void nextStep() {
        BaseFragment step = currentStep;
        if (step == null) {
            return;
        }
        if (!step.validate()) {
            String warning = step.getWarning();
            if (warning != null && !warning.isEmpty()) {
                warningText.setText(Html.fromHtml(warning));
                warningText.setVisibility(View.VISIBLE);
            }
            return;
        }
        step.submit();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();
        if (currentStep != step && step.isAdded()) {
            fragmentManager.beginTransaction().remove(step).commit();
        }
    }
}
