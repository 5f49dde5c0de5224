/*
 * Stand-in for the bank's server, which can't be had here: the customer's account lists (the
 * dashboard's and the account pickers') and the text tables the app keeps after login.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.debit.AccountDebitReqDT;
import com.bratavik.ws.datatransfer.account.debit.AccountRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsRespDT;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class AccountsApi {

    private AccountsApi() {
    }

    static void register(BankServer server, Bank bank) {
        Predicate<Bank.Account> all = a -> true;
        Predicate<Bank.Account> movable = a -> !"deposit".equals(a.type);
        Predicate<Bank.Account> cheques = a -> "current".equals(a.type);
        list(server, bank, "accounts/getAccountsListNew", all);
        list(server, bank, "accountsToBeDebited/getAccountsNew", movable);
        list(server, bank, "accountsToBeCredited/getAccountsNew", movable);
        list(server, bank, "newTransfers/getLocalAccounts", movable);
        list(server, bank, "newTransfers/getIntAccounts", movable);
        list(server, bank, "madfuatCom/getEfawaterAccounts", movable);
        list(server, bank, "chqBooks/getChequeAccounts", cheques);
        server.on("textTab/getTextTabNew", RequestCommonDT.class, (request, session) -> {
            Gson gson = new Gson();
            JsonObject answer = gson.toJsonTree(Bank.answer(new TextTabAllParamsRespDT(), Bank.OK, null)).getAsJsonObject();
            answer.add("textTabs", gson.toJsonTree(bank.textTabs));
            return answer;
        });
    }

    /**
     * The customer's accounts that the path lists, each with the total of all of them in the
     * preferred currency (the dashboard reads it from the last row).
     */
    private static void list(BankServer server, Bank bank, String path, Predicate<Bank.Account> which) {
        server.on(path, AccountDebitReqDT.class, (request, session) -> {
            Bank.Customer customer = session.customer;
            Bank.Currency preferred = bank.currency(customer.preferredCurrency);
            String total = Bank.format(bank.total(customer, preferred), preferred) + " " + preferred.desc;
            List<AccountDT> rows = new ArrayList<>();
            // The BLC picker asks this path too (ws BLC/getAccounts), for the accounts a transfer may debit.
            boolean debit = "BLC/getAccounts".equals(request.getWsMethod());
            for (Bank.Account a : customer.accounts) {
                if (!which.test(a) || debit && "deposit".equals(a.type)) continue;
                Bank.Currency currency = bank.currency(a.currency);
                AccountDT row = new AccountDT();
                row.setAccountNumber(a.number);
                row.setIbanBan(a.iban);
                // The bank's account descriptions end in the currency (the picker's flag and RenameAccount read it so).
                row.setDesEng((a.nickname != null ? a.nickname : a.name) + " " + currency.desc);
                row.setCurrencyCode(a.currency);
                row.setCurrencyDesc(currency.desc);
                row.setCurrentBalance(Bank.format(a.balance, currency));
                row.setAvailableBalance(Bank.format(a.balance, currency));
                row.setPreferCurDesc(preferred.desc);
                row.setPreferTotals(total);
                rows.add(row);
            }
            AccountRespDT answer = new AccountRespDT();
            answer.setAccountList(rows);
            answer.setPrefCurrDesc(preferred.flag);
            answer.setSecCodeRemark(bank.settings.secCodeRemark);
            answer.setSecCodeCurrList(bank.settings.secCodeCurrList);
            return Bank.answer(answer, Bank.OK, null);
        });
    }
}
