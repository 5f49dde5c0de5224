package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * For one-digit code fields: a filled field hands the focus to the next one, an emptied field to
 * the previous one.
 */
public class AutoAdvanceWatcher implements TextWatcher {

    private final EditText next;
    private final EditText previous;

    public AutoAdvanceWatcher(EditText next, EditText previous) {
        this.next = next;
        this.previous = previous;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            next.requestFocus();
        } else {
            previous.requestFocus();
        }
    }
}
