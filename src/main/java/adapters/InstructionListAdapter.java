/*
 * Shows one row per standing instruction: debit account, credit account, amount with currency, and
 * payment frequency. Each bind reads the instruction at that position and fills four text views. A
 * null list is treated as empty, and a recycled row is refilled rather than inflated again.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.standInst.StandInstFallowDT;

import java.util.ArrayList;

/**
 * Rows of the customer's standing instructions: debit and credit accounts, amount and payment
 * frequency.
 */
public class InstructionListAdapter extends BaseAdapter {
    private final ArrayList<StandInstFallowDT> instructions;
    private final LayoutInflater inflater;

    public InstructionListAdapter(Activity activity, ArrayList<StandInstFallowDT> instructions) {
        this.instructions = instructions;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return instructions != null ? instructions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is the instruction object, for click handling.
        return instructions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.item_standing_instruction, parent, false);
        }
        StandInstFallowDT instruction = instructions.get(position);
        ((ITextView) vi.findViewById(R.id.instructionDebitText)).setText(instruction.getDebAcct());
        ((ITextView) vi.findViewById(R.id.instructionCreditText)).setText(instruction.getCreAcct());
        ((ITextView) vi.findViewById(R.id.instructionAmountText)).setText(
                (instruction.getFirstPayAmt() == null ? "" : instruction.getFirstPayAmt().trim())
                        + " " + (instruction.getCurDesc() == null ? "" : instruction.getCurDesc()));
        ((ITextView) vi.findViewById(R.id.instructionFrequencyText)).setText(instruction.getPayFreqDesc());
        return vi;
    }
}
