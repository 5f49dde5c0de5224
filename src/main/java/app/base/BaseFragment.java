package app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratavik.mobile.kyc.stepper.TabSample;

/**
 * One step of the KYC wizard that TabSample hosts. TabSample asks the step for its title and
 * subtitle, checks it with validate() when the user presses next, shows getWarning() when that
 * fails, and otherwise calls submit(), where the step saves its input and opens the next step.
 * BasicInfoFragment names the same three roles getHintMessage, validateInput and saveAndNext.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting wizard, set when the step is attached to it.
     */
    public TabSample host;

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract void onReset();

    /**
     * HTML text shown when validate() fails.
     */
    public String getWarning() {
        return getHintMessage();
    }

    public boolean validate() {
        return validateInput();
    }

    /**
     * Saves the input and opens the next step. The result tells whether the step's own condition
     * was met.
     */
    public boolean submit() {
        return saveAndNext();
    }

    public String getHintMessage() {
        return "";
    }

    public boolean validateInput() {
        return true;
    }

    public boolean saveAndNext() {
        return false;
    }

    /**
     * The data the wizard keeps for the given step number.
     */
    public Bundle getDataFor(int step) {
        return host.getDataFor(step);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabSample) {
            host = (TabSample) context;
        }
    }
}
