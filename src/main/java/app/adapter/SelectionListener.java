/*
 * Called with the position-keyed selected-bill and amount maps after each checkbox click.
 */
package app.adapter;

import java.util.HashMap;

public interface SelectionListener {

    void onSelectionChanged(HashMap selectedBills, HashMap amounts);
}
