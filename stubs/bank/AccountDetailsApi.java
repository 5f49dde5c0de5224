/*
 * Stand-in for the bank's server, which can't be had here: one account's details and statement
 * (latest transactions, the filtered history, the charts by kind of transaction), its IBAN, its
 * nickname, the preferred currency of the totals, the biometric confirmation of transfers (with a
 * one-time code sent by SMS) and the customer portal / about us pages. Its seed is accounts.json
 * beside this class: each account's opening date, status and past transactions (days before today).
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class AccountDetailsApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** One line of an account's statement; the seed gives its date as days before today. */
    static class Entry {
        int daysAgo;
        String kind;
        String remarks;
        BigDecimal amount;
        transient LocalDate date;
    }

    /** Every request of these paths, read into one form (the fields they use). */
    static class Form extends RequestCommonDT {
        String debitAccount, numOfTransaction, accountNumber, accountNum, accountNo, chartPeriod;
        String traFilter, numOfTra, traType, amountFilter, fromAmount, toAmount, amountLess, amountGreater, amountEqual, fromDate, toDate;
        String branchCode, custNo, currencyCode, ledCode, subAcctCode, title, preferCur, mode, otpPass;
    }

    private static class Seeded {
        String opened;
        String status;
        List<Entry> transactions;
    }

    private static class Seed {
        Map<String, String> branches;
        Map<String, String> pages;
        Map<String, Seeded> accounts;
    }

    /** Each account's statement, newest first. */
    private static final Map<Bank.Account, List<Entry>> STATEMENTS = Collections.synchronizedMap(new WeakHashMap<>());
    private static Seed seed;

    private AccountDetailsApi() {
    }

    /** Books a transaction on the account's statement, today. */
    static void post(Bank.Account account, BigDecimal amount, String kind, String remarks) {
        Entry e = new Entry();
        e.date = LocalDate.now();
        e.amount = amount;
        e.kind = kind;
        e.remarks = remarks;
        statement(account).add(0, e);
    }

    static void register(BankServer server, Bank bank) {
        seed = Bank.seed("accounts.json", Seed.class);
        for (Bank.Customer c : bank.customers) {
            for (Bank.Account a : c.accounts) {
                Seeded s = seed.accounts.get(a.number);
                if (s == null) continue;
                for (Entry e : s.transactions) e.date = LocalDate.now().minusDays(e.daysAgo);
                statement(a).addAll(s.transactions);
            }
        }
        Map<Bank.Customer, String> codes = new HashMap<>();

        server.on("accountsNew/getAccountDetails", Form.class, (f, session) -> {
            Bank.Account a = account(session, f.debitAccount);
            if (a == null) return answer(Bank.REFUSED, "No such account.");
            Bank.Currency currency = bank.currency(a.currency);
            Seeded s = seed.accounts.getOrDefault(a.number, new Seeded());
            Map<String, Object> answer = answer(Bank.OK, null);
            answer.put("accountNumber", a.number);
            answer.put("accountDesc", a.name);
            answer.put("accountNickname", a.nickname != null ? a.nickname : a.name);
            answer.put("accountStatus", s.status == null ? "Active" : s.status);
            answer.put("openingDate", s.opened);
            answer.put("branchName", seed.branches.get(a.number.substring(0, 4)));
            answer.put("crentBal", Bank.format(a.balance, currency));
            answer.put("availableBalance", Bank.format(a.balance, currency));
            answer.put("currencyDesc", currency.desc);
            answer.put("ibanBban", a.iban);
            answer.put("accountTransactionDt", latest(a, currency, number(f.numOfTransaction)));
            return answer;
        });
        server.on("accounts/retrieveTransHistory2", Form.class, (f, session) -> {
            Bank.Account a = account(session, f.accountNumber);
            if (a == null) return answer(Bank.REFUSED, "No such account.");
            Map<String, Object> answer = answer(Bank.OK, null);
            try {
                answer.put("transactionDt", history(a, bank.currency(a.currency), f));
            } catch (RuntimeException e) {
                return answer(Bank.REFUSED, "The filter is not valid.");
            }
            return answer;
        });
        server.on("charts/chartsNew", Form.class, (f, session) -> {
            Bank.Account a = account(session, f.accountNum);
            if (a == null) return answer(Bank.REFUSED, "No such account.");
            Map<String, Object> answer = answer(Bank.OK, null);
            answer.put("numOfTransChartDt", charts(a, bank.currency(a.currency), number(f.chartPeriod)));
            return answer;
        });
        server.on("ssc/getClientInfo", Form.class, (f, session) -> {
            Bank.Account a = account(session, f.accountNo);
            if (a == null) return answer(Bank.REFUSED, "No such account.");
            if (a.iban == null || a.iban.isEmpty()) return answer(Bank.REFUSED, "This account has no IBAN yet; please visit your branch.");
            return answer(Bank.OK, "The IBAN of account " + a.number + " is " + a.iban + ". It has been sent to " + session.customer.profile.userEmail + ".");
        });
        server.on("services/renameAccountN", Form.class, (f, session) -> {
            Bank.Account a = account(session, String.join("/", f.branchCode, f.custNo, f.currencyCode, f.ledCode, f.subAcctCode));
            if (a == null) return answer(Bank.REFUSED, "No such account.");
            if (f.title == null || f.title.isBlank()) return answer(Bank.REFUSED, "Enter the new name.");
            a.nickname = f.title.trim();
            return answer(Bank.OK, "The account is now called " + a.nickname + ".");
        });
        server.on("accountsNew/setPreferCur", Form.class, (f, session) -> {
            for (Bank.Currency c : bank.currencies) {
                if (c.code.equals(f.preferCur)) {
                    session.customer.preferredCurrency = c.code;
                    return answer(Bank.OK, null);
                }
            }
            return answer(Bank.REFUSED, "The bank does not keep totals in this currency.");
        });
        server.on("profile/bioOtp", Form.class, (f, session) -> {
            codes.put(session.customer, EnrolmentApi.sendCode(session.customer.profile.mobileNum));
            return answer(Bank.OK, null);
        });
        server.on("profile/biometricRequest", Form.class, (f, session) -> {
            String code = codes.get(session.customer);
            // The app sends the code as StringDecoder.decodeValueRaw made it: Base64, without padding.
            if (code == null || !Base64.getEncoder().withoutPadding().encodeToString(code.getBytes(StandardCharsets.UTF_8)).equals(f.otpPass)) {
                return answer(Bank.REFUSED, "The verification code is wrong.");
            }
            if (!"1".equals(f.mode) && !"2".equals(f.mode)) return answer(Bank.REFUSED, "Unknown request.");
            codes.remove(session.customer);
            session.customer.bioToken = "1".equals(f.mode)
                    ? Long.toHexString(ThreadLocalRandom.current().nextLong()) + Long.toHexString(ThreadLocalRandom.current().nextLong()) : "";
            Map<String, Object> answer = answer(Bank.OK, null);
            answer.put("bioToken", session.customer.bioToken);
            return answer;
        });
    }

    /** The customer portal (data mode 6) and about us (7) pages; EnrolmentApi answers the path. */
    static Map<String, Object> page(AppInfoReq request) {
        String page = seed == null ? null : seed.pages.get(request.getDataMode());
        if (page == null) return answer(Bank.REFUSED, "Unknown information.");
        Map<String, Object> answer = answer(Bank.OK, null);
        answer.put("text", page);
        return answer;
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", code);
        a.put("errorMessage", message);
        return a;
    }

    private static List<Entry> statement(Bank.Account account) {
        return STATEMENTS.computeIfAbsent(account, a -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Bank.Account account(Bank.Session session, String number) {
        for (Bank.Account a : session.customer.accounts) {
            if (a.number.equals(number)) return a;
        }
        return null;
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 10 : Integer.parseInt(value.trim());
    }

    /** A balance line, then the n latest transactions. */
    private static List<Map<String, String>> latest(Bank.Account a, Bank.Currency currency, int n) {
        List<Map<String, String>> rows = new ArrayList<>();
        Entry balance = new Entry();
        balance.date = LocalDate.now();
        balance.amount = a.balance;
        balance.remarks = "Balance";
        rows.add(row(balance, currency));
        List<Entry> entries = statement(a);
        for (int i = 0; i < Math.min(n, entries.size()); i++) rows.add(row(entries.get(i), currency));
        return rows;
    }

    /**
     * The statement filtered by type (1 debit, 2 credit) and amount (ALL, BETWEEN, LESS, GREATER,
     * EQUAL, on the absolute amount), then cut by traFilter: "1" the numOfTra latest, "2" the
     * dates from fromDate to toDate, any other number that many latest after a balance line.
     */
    private static List<Map<String, String>> history(Bank.Account a, Bank.Currency currency, Form r) {
        String filter = r.amountFilter == null ? "ALL" : r.amountFilter;
        List<Entry> kept = new ArrayList<>();
        for (Entry e : new ArrayList<>(statement(a))) {
            BigDecimal amount = e.amount.abs();
            boolean type = !"1".equals(r.traType) && !"2".equals(r.traType)
                    || e.amount.signum() < 0 == "1".equals(r.traType);
            boolean size = switch (filter) {
                case "BETWEEN" -> amount.compareTo(new BigDecimal(r.fromAmount)) >= 0 && amount.compareTo(new BigDecimal(r.toAmount)) <= 0;
                case "LESS" -> amount.compareTo(new BigDecimal(r.amountLess)) < 0;
                case "GREATER" -> amount.compareTo(new BigDecimal(r.amountGreater)) > 0;
                case "EQUAL" -> amount.compareTo(new BigDecimal(r.amountEqual)) == 0;
                default -> true;
            };
            if (type && size) kept.add(e);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if ("2".equals(r.traFilter)) {
            LocalDate from = LocalDate.parse(r.fromDate, DATE), to = LocalDate.parse(r.toDate, DATE);
            for (Entry e : kept) {
                if (!e.date.isBefore(from) && !e.date.isAfter(to)) rows.add(row(e, currency));
            }
            return rows;
        }
        if (!"1".equals(r.traFilter)) return latest(a, currency, number(r.traFilter));
        for (int i = 0; i < Math.min(number(r.numOfTra), kept.size()); i++) rows.add(row(kept.get(i), currency));
        return rows;
    }

    /** The number and sum of the account's transactions of each kind in the last months. */
    private static List<Map<String, String>> charts(Bank.Account a, Bank.Currency currency, int months) {
        Map<String, BigDecimal[]> kinds = new LinkedHashMap<>();
        for (Entry e : new ArrayList<>(statement(a))) {
            if (e.date.isBefore(LocalDate.now().minusMonths(months))) continue;
            BigDecimal[] k = kinds.computeIfAbsent(e.kind == null ? "Other" : e.kind, x -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            k[0] = k[0].add(BigDecimal.ONE);
            k[1] = k[1].add(e.amount.abs());
        }
        List<Map<String, String>> rows = new ArrayList<>();
        kinds.forEach((kind, k) -> rows.add(Map.of("transDesc", kind, "transNum", k[0].toPlainString(),
                "transSum", k[1].setScale(currency.decimals).toPlainString())));
        return rows;
    }

    private static Map<String, String> row(Entry e, Bank.Currency currency) {
        Map<String, String> dt = new LinkedHashMap<>();
        String amount = Bank.format(e.amount.abs(), currency);
        dt.put("transactionDate", e.date.format(DATE));
        dt.put("theDate", e.date.format(DATE));
        dt.put("remarks", e.remarks);
        dt.put(e.amount.signum() < 0 ? "debitAmount" : "creditAmount", amount);
        dt.put("transactionAmount", amount + " " + currency.desc);
        return dt;
    }
}
