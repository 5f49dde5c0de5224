/*
 * Backs a list of menu entries built from parallel title and icon arrays, and turns a tap on an
 * entry into a screen launch. The tap handler picks its branch by menuType and then by the entry's
 * position. Most branches first call checkAuthority with a function code, which blocks for the
 * server's reply and stores its code and message in the shared authResult field. The screen opens
 * only when that code is "0". Otherwise the server's message is shown, or a generic authority
 * error when the check itself fails. The "cards" branch also calls cardTerms to fetch a terms
 * address before opening the loyalty screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratavik.mobile.R;
import com.bratavik.mobile.beneficiary.BeneficiaryType;
import com.bratavik.mobile.blc.BlcActivity;
import com.bratavik.mobile.cards.carrdmanagement.CardLoyalty;
import com.bratavik.mobile.cards.carrdmanagement.CreditCardsMain;
import com.bratavik.mobile.cards.payments.CreditCardSettlement;
import com.bratavik.mobile.cards.prepaid.PrePaidCardsMain;
import com.bratavik.mobile.cliq.CasManagement;
import com.bratavik.mobile.cliq.CreatePaymentRequestTabActivity;
import com.bratavik.mobile.cliq.SingleCreditTransferTabActivity;
import com.bratavik.mobile.common.MyApplication;
import com.bratavik.mobile.dashboard.OptionsMenu;
import com.bratavik.mobile.efawatercom.EfawaterComInquiry;
import com.bratavik.mobile.efawatercom.OutstandingBills;
import com.bratavik.mobile.efawatercom.PrePaidCard;
import com.bratavik.mobile.efawatercom.RegisteredBills;
import com.bratavik.mobile.loans.LoanInquiry;
import com.bratavik.mobile.more.ChangePassword;
import com.bratavik.mobile.more.KYC;
import com.bratavik.mobile.more.PersonalDetails;
import com.bratavik.mobile.murabaha.Murabaha;
import com.bratavik.mobile.saving_account_rate.SavingAccountRate;
import com.bratavik.mobile.standing.StandingInstructionFollow;
import com.bratavik.mobile.sybill.onetimepayment.OneTimePayments;
import com.bratavik.mobile.sybill.online.SepOnlineInquiry;
import com.bratavik.mobile.sybill.qr.QRPayment;
import com.bratavik.mobile.sybill.registeredbills.SYRegisteredBills;
import com.bratavik.mobile.transfer.TransferBetweenMyAccount;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardListResponseNew;

import java.util.HashMap;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import retrofit2.Call;
import retrofit2.Response;

public class MainMenuAdapter extends BaseAdapter{

    public Activity activity;
    /**
     * titles and icons are parallel: getView reads icons[position] for every title, so icons needs
     * at least as many entries as titles. authResult is replaced by each checkAuthority call that
     * gets a response and is read right after it in the same tap.
     */
    public String[] titles, authResult;
    public int[] icons;
    public LayoutInflater inflater;
    /**
     * menuType selects which set of entries the tap handler serves: "timeDeposits", "transfer",
     * "cliq", "BILLS", "mainMenu" or "cards". The match is exact and case-sensitive.
     */
    public String menuType, menuKey;

    // Asks the server whether the customer may use the given function;
    // on a response, authResult holds the error code ("0" = allowed) and message.
    public final boolean checkAuthority(String sCode) {
        // The request is built from session values (language, client id and customer number), with
        // the function code as the function name.
        SessionManager session = new SessionManager(activity);
        final HashMap<String, String> user = session.getSessionData();
        ApiClient apiClient = new ApiClient(activity);
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        // HashMap.get returns null for a missing session key, and that null is set on the request
        // as is.
        requestCommonDT.setLang(user.get("language"));
        requestCommonDT.setClientId(user.get("clientID"));
        requestCommonDT.setCustomerNo(user.get("customerNumber"));
        requestCommonDT.setFunctionName(sCode);
        // buildWsRequest receives the request, the service path and the code again; its returned
        // object, not requestCommonDT, is what gets sent.
        RequestCommonDT commonDT = apiClient.buildWsRequest(requestCommonDT, "clientAuthority/getClientAuthorityN", sCode);
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(activity).getClientAuthorityN(commonDT);
        try {
            // execute runs the call synchronously, so the tap handler waits here for the reply
            // before it decides which screen or dialog to show.
            Response<ResponseCommonDT> response = call.execute();
            // The array is replaced before the body is checked, so after any response it holds two
            // fresh entries, even when false is returned; callers read it only after a true
            // return.
            authResult = new String[2];
            if (response.body() != null) {
                // A missing error code counts as allowed: a body with errorCode null and message
                // "x" yields authResult {"0", "x"}, and the screen opens.
                authResult[0] = response.body().getErrorCode() == null ? "0" :response.body().getErrorCode();
                authResult[1] = response.body().getErrorMessage();
                return true;
            } else {
                // A response without a body, such as an HTTP error, returns false, and the caller
                // then shows auth_error_msg.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the call, such as a network failure, also returns false, with the
            // same generic error shown by the caller.
            return false;
        }
    }

    // The terms address from the card list's answer, asked as CreditCardsMain asks it; null when there is none.
    public final String cardTerms() {
        RequestCommonDT request = new ApiClient(activity).buildRequest(new RequestCommonDT(), "creditCardsSaf/cardsLis", "");
        // The session's customer number gets a leading "0": "123456" is sent as "0123456".
        request.setCustomerNo("0" + new SessionManager(activity).getSessionData().get("customerNumber"));
        try {
            // A second synchronous call; of its reply only the terms field of the response data is
            // kept.
            GenericResponse<CardListResponseNew> answer = ApiClient.getInstance().createRestApi(activity).creditCardsList(request).execute().body();
            // Returns null when the body or its response data is missing, so the loyalty intent
            // can carry a null TERMSANDCONDITION extra.
            return answer == null || answer.getResponseData() == null ? null : answer.getResponseData().getTermAndCondition();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MainMenuAdapter(Activity activity, String[] titles, int[] icons, String menuType, String menuKey){
        this.activity = activity;
        // The inflater is made once from the activity and reused for every new row in getView.
        this.inflater = LayoutInflater.from(activity);
        this.titles = titles;
        this.icons = icons;
        this.menuType = menuType;
        this.menuKey = menuKey;
    }

    // An empty menu still shows one placeholder row.
    @Override
    public int getCount() {
        return titles.length > 0 ? titles.length : 1;
    }

    @Override
    public Object getItem(int i) {
        // The item is just its position; what an entry does comes from menuType and the position
        // in getView's click handler.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position as well, so ids change whenever the titles array changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MenuViewHolder holder;
        // Recycles rows: a new row is inflated and its views are stored in a MenuViewHolder set as
        // the tag, while a reused row gets that holder back from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.menu_item, null);

            holder = new MenuViewHolder();
            holder.setTitle((TextView) view.findViewById(R.id.txtItemName));
            holder.setIcon((ImageView) view.findViewById(R.id.imgIcon));
            holder.setContainer((LinearLayout) view.findViewById(R.id.itemContainer));

            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }

        // With no titles, the single placeholder row gets the no_items_title text and returns
        // before any click listener is set or any icon is changed.
        if (titles.length > 0) {
            // Titles and icons are read at the same position, which runs from 0 to getCount() - 1.
            holder.getTitle().setText(titles[position]);
            holder.getIcon().setImageResource(icons[position]);
        } else {
            holder.getTitle().setText(R.string.no_items_title);
            return view;
        }

        // The listener is set on the item container on every getView, replacing any earlier one,
        // and it captures position, so a recycled row acts on the entry it now shows.
        holder.getContainer().setOnClickListener(v -> {
            // A menuType that matches none of the branches below leaves the tap without effect.
            if(menuType.equals("timeDeposits")){
                // In this branch the four bill screens open directly, with no authority check, and
                // positions past 3 do nothing.
                if (position == 0) {
                    Intent intent = new Intent(activity, PrePaidCard.class);
                    activity.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(activity, EfawaterComInquiry.class);
                    activity.startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(activity, RegisteredBills.class);
                    activity.startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(activity, OutstandingBills.class);
                    activity.startActivity(intent);

                }

            }else if(menuType.equals("transfer")){
                // Each transfer entry follows the same pattern: checkAuthority with its own code,
                // then open the screen if authResult[0] is "0", show authResult[1] as an alert
                // otherwise, or show the generic auth_error_msg if the check returned false.
                if (position == 0) {

                    if (checkAuthority("M01MON60")) {

                        // After a true return, authResult[0] is never null, because a missing code
                        // was replaced by "0", so this equals call always has a value to compare.
                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, TransferBetweenMyAccount.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }


                } else if (position == 1) {

                    if (checkAuthority("M01MON35")) {

                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, TransferInsideTheBank.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }

                } else if (position == 2) {

                    if (checkAuthority("M09REM40")) {

                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, BeneficiaryType.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }

                } else if (position == 3) {
                    // The fourth entry, shown only when CliQ (M11CAS10) is authorised, opens the
                    // CliQ menu.
                    if (checkAuthority("M11CAS10")) {
                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, OptionsMenu.class);
                            // The CliQ submenu is another OptionsMenu screen, given the cliqArr
                            // titles, four copies of one icon and the indicator "cliq".
                            intent.putExtra("titles", activity.getResources().getStringArray(R.array.cliqArr));
                            intent.putExtra("icons", new int[]{R.drawable.swift_icon, R.drawable.swift_icon, R.drawable.swift_icon, R.drawable.swift_icon});
                            intent.putExtra("indicator", "cliq");
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }
                } else if (position == 4) {
                    // The fifth entry, in the same longer menu: the BLC cross-border transfer.
                    if (checkAuthority("M01BLC10")) {
                        if (authResult[0].equals("0")) {
                            activity.startActivity(new Intent(activity, BlcActivity.class));
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }
                }

            }else if(menuType.equals("cliq")){
                // Send money (with its history), requests to pay, the CliQ registration and
                // aliases, and the CliQ accounts.
                String[] functions = {"M11IPS10", "M11RTP10", "M11CAS10", "M11CAS10"};
                Class<?>[] screens = {SingleCreditTransferTabActivity.class, CreatePaymentRequestTabActivity.class,
                        CasManagement.class, CasManagement.class};
                if (checkAuthority(functions[position])) {
                    if (authResult[0].equals("0")) {
                        // CasManagement goes on to the aliases, or with "accounts" to the accounts.
                        activity.startActivity(new Intent(activity, screens[position]).putExtra("indicator", position == 3 ? "accounts" : null));
                    } else {
                        DialogUtils.showAlertDialog(activity, authResult[1]);
                    }
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                }

            }else if(menuType.equals("BILLS")){

                // Uses the same check-then-open pattern as the transfer branch, with one function
                // code for each bill payment screen.
                if (position == 0) {
                    if (checkAuthority("M01BPS10")) {

                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, SYRegisteredBills.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }


                } else if (position == 1) {
                    if (checkAuthority("M01BPS20")) {
                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, OneTimePayments.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }
                } else if (position == 2) {
                    if (checkAuthority("M01MQP10")) {
                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, QRPayment.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }
                } else if (position == 3) {

                    if (checkAuthority("M01OCS10")) {
                        if (authResult[0].equals("0")) {
                            Intent intent = new Intent(activity, SepOnlineInquiry.class);
                            activity.startActivity(intent);
                        } else {
                            DialogUtils.showAlertDialog(activity, authResult[1]);
                        }

                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                    }

                } else if (position == 4) {
                    // The Murabaha portfolio, shown with this bottom button marked ("viewMorabaha").
                    activity.startActivity(new Intent(activity, Murabaha.class));
                }
            }
            else if(menuType.equals("mainMenu")){
                // Positions 0 and 1 both check M03PAS20 and open ChangePassword, differing only in
                // the "Key" extra, "login" or "transfer"; positions 4 and 5 both check M26APP10
                // but open different screens.
                switch (position) {
                    case 0:
                        if (checkAuthority("M03PAS20")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, ChangePassword.class);
                                intent.putExtra("Key", "login");
                                intent.putExtra("responseKey", "inside");
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;
                    case 1:
                        if (checkAuthority("M03PAS20")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, ChangePassword.class);
                                intent.putExtra("Key", "transfer");
                                intent.putExtra("responseKey", "inside");
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;
                    case 2:
                        if (checkAuthority("M03PER40")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, PersonalDetails.class);
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;
                    case 3:

                        if (checkAuthority("M20STI10")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, StandingInstructionFollow.class);
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;
                    case 4:
                        if (checkAuthority("M26APP10")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, LoanInquiry.class);
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;

                    case 5:

                        if (checkAuthority("M26APP10")) {

                            if (authResult[0].equals("0")) {
                                Intent intent = new Intent(activity, SavingAccountRate.class);
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }

                        break;
                    case 6:
                        // Logging out asks first. The dialog can't be dismissed by back or an
                        // outside tap; OK calls SessionManager.logout with the activity and an
                        // empty string, and Cancel only closes the dialog.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setTitle(activity.getResources().getString(R.string.logout_message));
                        alertDialog.setCancelable(false)
                                .setPositiveButton(activity.getResources().getString(R.string.ok),
                                        (dialog, which) -> new SessionManager(MyApplication.getAppContext()).logout(activity, ""))
                                .setNegativeButton(activity.getResources().getString(R.string.cancel),
                                        (dialog, which) -> {
                                        });
                        alertDialog.show();
                        break;
                    case 7:
                        // The cards menu: credit cards, loyalty points, settlement and prepaid cards.
                        Intent cards = new Intent(activity, OptionsMenu.class);
                        cards.putExtra("titles", activity.getResources().getStringArray(R.array.cardsArr));
                        // The cards menu itself opens without an authority check; each card screen
                        // is checked in the "cards" branch when it is chosen there.
                        cards.putExtra("icons", new int[]{R.drawable.card_details_ic, R.drawable.card_details_ic, R.drawable.card_details_ic, R.drawable.card_details_ic});
                        cards.putExtra("indicator", "cards");
                        activity.startActivity(cards);
                        break;
                    case 8:
                        // The customer's KYC data, from which the update steps start.
                        if (checkAuthority("M03KYC10")) {
                            if (authResult[0].equals("0")) {
                                activity.startActivity(new Intent(activity, KYC.class));
                            } else {
                                DialogUtils.showAlertDialog(activity, authResult[1]);
                            }
                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                        }
                        break;
                }
            }else if(menuType.equals("cards")){
                // As in the "cliq" branch, both arrays are indexed by position and must follow the
                // cards menu order: credit cards, loyalty, settlement, prepaid.
                String[] functions = {"M20SCC11", "M20SCC60", "M19SSC20", "M19SPC10"};
                Class<?>[] screens = {CreditCardsMain.class, CardLoyalty.class, CreditCardSettlement.class, PrePaidCardsMain.class};
                if (checkAuthority(functions[position])) {
                    if (authResult[0].equals("0")) {
                        Intent intent = new Intent(activity, screens[position]);
                        // Loyalty's terms page is the address that the card list's answer gives.
                        if (position == 1) intent.putExtra("TERMSANDCONDITION", cardTerms());
                        activity.startActivity(intent);
                    } else {
                        DialogUtils.showAlertDialog(activity, authResult[1]);
                    }
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(R.string.auth_error_msg));
                }
            }

        });

        return view;
    }

    /**
     * Static holder stored as the row's tag; each setter stores the view and returns it.
     */
    public static class MenuViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout container;

        public TextView getTitle() {
            return title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public LinearLayout setContainer(LinearLayout container) {
            this.container = container;
            return container;
        }

    }
}
