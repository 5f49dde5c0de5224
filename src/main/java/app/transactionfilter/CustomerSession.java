package app.transactionfilter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The account whose transactions the history tabs show. TransactionHistoryTab writes the account
 * picked or passed to it; the tab fragments read it when they were created without one.
 */
public class CustomerSession {

    /** The fragments read the account under this key. */
    public static final String ACCOUNT_KEY = "customerNumber";

    private final SharedPreferences prefs;

    public CustomerSession(Context context) {
        prefs = context.getSharedPreferences("CustomerSession", Context.MODE_PRIVATE);
    }

    public void setAccountNumber(String accountNumber) {
        prefs.edit().putString(ACCOUNT_KEY, accountNumber).apply();
    }

    public HashMap<String, String> getCustomerInfo() {
        HashMap<String, String> info = new HashMap<>();
        info.put(ACCOUNT_KEY, prefs.getString(ACCOUNT_KEY, null));
        return info;
    }
}
