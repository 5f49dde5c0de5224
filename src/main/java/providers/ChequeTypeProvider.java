package providers;

import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bank's text tables (charge types, cheque types, countries, card statuses, ...) by table id.
 * They arrive all at once from textTab/getTextTabNew when the dashboard opens after login, and
 * screens then read them from here without a request of their own. A table that has not arrived
 * reads as empty.
 */
public abstract class ChequeTypeProvider {

    private static final Map<String, List<TextTabAllParamsDT>> tables = new HashMap<>();

    /**
     * Replaces the stored tables with the ones the bank sent.
     */
    public static synchronized void setTextTabs(Map<String, ? extends List<TextTabAllParamsDT>> textTabs) {
        tables.clear();
        if (textTabs != null) {
            tables.putAll(textTabs);
        }
    }

    /**
     * A fresh copy of one table, so callers may add or replace rows.
     */
    public static synchronized ArrayList<TextTabAllParamsDT> getTextTabParams(String tabId) {
        List<TextTabAllParamsDT> table = tables.get(tabId);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /**
     * One table for a spinner, with a prompt row first that shows the hint and has no entry code.
     */
    public static ArrayList<TextTabAllParamsDT> getTextTabParams(String tabId, String hint) {
        ArrayList<TextTabAllParamsDT> rows = getTextTabParams(tabId);
        TextTabAllParamsDT prompt = new TextTabAllParamsDT();
        prompt.setDescription(hint);
        rows.add(0, prompt);
        return rows;
    }

    /**
     * The rows of one table whose entry code is tabEnt.
     */
    public static ArrayList<TextTabAllParamsDT> findTextTabParams(String tabId, String tabEnt) {
        ArrayList<TextTabAllParamsDT> rows = new ArrayList<>();
        for (TextTabAllParamsDT row : getTextTabParams(tabId)) {
            if (row.getTabEnt() != null && row.getTabEnt().equals(tabEnt)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
