package dialogs;

import android.app.Activity;

import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsRespDT;

import providers.ChequeTypeProvider;

/**
 * Takes the text tables that the dashboard loads after login and hands them to
 * ChequeTypeProvider, where the transfer, cheque and card screens look them up.
 */
public class TextTabDialog {

    public TextTabDialog(Activity activity) {
    }

    public void showTextTabs(TextTabAllParamsRespDT response) {
        ChequeTypeProvider.setTextTabs(response.getTextTabs());
    }
}
