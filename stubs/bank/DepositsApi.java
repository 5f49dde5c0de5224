/*
 * Stand-in for the bank's server, which can't be had here: loans with their installments, standing
 * instructions, saving account rates, Islamic time deposits (the list, one deposit's details,
 * opening one from an account) and new accounts. Its seed is deposits.json beside this class;
 * opening a deposit or an account moves the money between the accounts in Bank.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DepositsApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static class Loan {
        String refKey, branchCode, description, ledgerDesc, currency, account;
        BigDecimal amount, rate, commission;
        int firstDueDaysAgo, installments, settled;
    }

    static class Standing {
        String debit, credit, currency, frequency;
        BigDecimal amount;
    }

    static class Rate {
        String ledger;
        BigDecimal upTo, rate;
    }

    static class Deposit {
        String refKey, account, currency, type, product, renewal, profitAccount;
        BigDecimal amount;
        int months, startedDaysAgo;
        boolean closed;
        transient LocalDate start;
    }

    /** What a new time deposit can be: the lists of the form's steps, the minimum amounts. */
    static class Offer {
        List<Map<String, String>> invest, types, periodTypes;
        List<String> currencies;
        List<Integer> months;
        Map<String, BigDecimal> minimum;
        String note;
    }

    static class Ledger {
        String ledgerCode, desEng, type;
        Map<String, Integer> minimum;
    }

    /** What a new account can be: branches, ledgers with their currencies and least opening amounts, the terms. */
    static class NewAccount {
        List<Map<String, String>> branches;
        List<Ledger> ledgers;
        String terms;
    }

    static class Seed {
        BigDecimal vat;
        Offer timeDeposit;
        NewAccount openAccount;
        Map<String, List<Loan>> loans;
        Map<String, List<Standing>> standing;
        Map<String, List<Rate>> savingRates;
        Map<String, List<Deposit>> deposits;
    }

    /** Every request of these paths, read into one form (the fields they use). */
    static class Form extends RequestCommonDT {
        String refKey, branchCode, custNo, currencyCode, startus, welcomeAccount, acctNo;
        String investFlag, depositTypeId, currCode, depositType, tdCurrCode, fromAccount, traAmount, periodType, periodValue;
        String renewalOption, profitAccount, traPassword, otpType;
        String ledgerCode, acctStatLang, debitAccount, minAmt;
    }

    private DepositsApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("deposits.json", Seed.class);
        for (List<Deposit> list : seed.deposits.values()) {
            for (Deposit d : list) d.start = LocalDate.now().minusDays(d.startedDaysAgo);
        }

        // Loans: the list, one loan's balances and its installments, all worked out from the schedule.
        server.on("loanInquiry/retrieveLoanListNew", Form.class, (f, s) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Loan l : seed.loans.getOrDefault(s.customer.customerNo, List.of())) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("refKey", l.refKey);
                row.put("branchCode", l.branchCode);
                row.put("custNo", s.customer.customerNo);
                row.put("loanDescription", l.description);
                row.put("loanLedgerDesc", l.ledgerDesc);
                row.put("amount", money(bank, l.amount, l.currency));
                row.put("numberOfInstallment", String.valueOf(l.installments));
                row.put("numberOfSettledIns", String.valueOf(l.settled));
                rows.add(row);
            }
            return ok(Map.of("loanList", rows));
        });
        server.on("loanInquiry/retrieveLoanDetailsNew", Form.class, (f, s) -> {
            Loan l = loan(seed, s, f.refKey);
            if (l == null) return refused("The loan could not be found.");
            BigDecimal[] part = parts(l);
            int arrears = 0;
            BigDecimal open = BigDecimal.ZERO, overdue = BigDecimal.ZERO, profitLeft = BigDecimal.ZERO, lateAmountDays = BigDecimal.ZERO;
            for (int i = l.settled; i < l.installments; i++) {
                open = open.add(part[0]);
                profitLeft = profitLeft.add(part[1]);
                if (due(l, i).isBefore(LocalDate.now())) {
                    arrears++;
                    overdue = overdue.add(part[0]).add(part[1]);
                    lateAmountDays = lateAmountDays.add(part[0].add(part[1]).multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(due(l, i), LocalDate.now()))));
                }
            }
            // The loan account holds all that is not settled, the arrears account its overdue part. The running period
            // accrues its share of the next installment's profit and commission; the overdue installments accrue
            // profit and commission at the loan's yearly rates for the days they are late. VAT is due on the commission.
            int coming = l.installments - l.settled - arrears;
            LocalDate last = due(l, l.installments - coming - 1);
            BigDecimal share = coming == 0 ? BigDecimal.ZERO : BigDecimal.valueOf(ChronoUnit.DAYS.between(last, LocalDate.now()))
                    .divide(BigDecimal.valueOf(ChronoUnit.DAYS.between(last, due(l, l.installments - coming))), 6, RoundingMode.HALF_UP);
            BigDecimal year = new BigDecimal("36500");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("referenceKey", l.refKey);
            answer.put("accountNumber", l.account);
            answer.put("loanStatus", arrears > 0 ? "In arrears" : "Active");
            answer.put("loanAmount", money(bank, l.amount, l.currency));
            answer.put("loanInterestRate", l.rate.toPlainString() + " %");
            answer.put("interestAccruedAmountLoanAcnt", money(bank, part[1].multiply(share), l.currency));
            answer.put("interestAccruedAmountArrAcnt", money(bank, lateAmountDays.multiply(l.rate).divide(year, 6, RoundingMode.HALF_UP), l.currency));
            answer.put("commissionAccruedAmountLoanAcnt", money(bank, part[2].multiply(share), l.currency));
            answer.put("commissionAccruedAmountArrAcnt", money(bank, lateAmountDays.multiply(l.commission).divide(year, 6, RoundingMode.HALF_UP), l.currency));
            answer.put("currentBalanceLoanAcnt", money(bank, open, l.currency));
            answer.put("currentBalanceArrAcnt", money(bank, overdue, l.currency));
            answer.put("vatBalanceLoanAcnt", money(bank, part[2].multiply(seed.vat).multiply(BigDecimal.valueOf(l.installments - l.settled)), l.currency));
            answer.put("vatBalanceArrAcnt", money(bank, part[2].multiply(seed.vat).multiply(BigDecimal.valueOf(arrears)), l.currency));
            answer.put("commissionBalanceLoanAcnt", money(bank, part[2].multiply(BigDecimal.valueOf(l.installments - l.settled)), l.currency));
            answer.put("commissionBalanceArrAcnt", money(bank, part[2].multiply(BigDecimal.valueOf(arrears)), l.currency));
            answer.put("totalScheduledInterestLoanAcnt", money(bank, profitLeft, l.currency));
            answer.put("totalScheduledInterestArrAcnt", money(bank, part[1].multiply(BigDecimal.valueOf(arrears)), l.currency));
            answer.put("totalAmountToBeSettled", money(bank, overdue, l.currency));
            answer.put("numberOfSettledInstallments", String.valueOf(l.settled));
            answer.put("numberOfArrearsInstallments", String.valueOf(arrears));
            answer.put("numberOfActiveInstallments", String.valueOf(coming));
            answer.put("firstInstallmentDate", due(l, 0).format(DAY));
            answer.put("maturityDate", due(l, l.installments - 1).format(DAY));
            return ok(answer);
        });
        server.on("loanInquiry/retrieveInstallmentsNew", Form.class, (f, s) -> {
            Loan l = loan(seed, s, f.refKey);
            if (l == null) return refused("The loan could not be found.");
            BigDecimal[] part = parts(l);
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < l.installments; i++) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("installmentSequence", String.valueOf(i + 1));
                row.put("maturityDate", due(l, i).format(DAY));
                row.put("installmentStatus", i < l.settled ? "Settled" : due(l, i).isBefore(LocalDate.now()) ? "Overdue" : "Due");
                row.put("principleBalance", money(bank, i < l.settled ? BigDecimal.ZERO : part[0], l.currency));
                row.put("interestBalance", money(bank, i < l.settled ? BigDecimal.ZERO : part[1], l.currency));
                row.put("insuranceBalance", money(bank, BigDecimal.ZERO, l.currency));
                row.put("installmentBalance", money(bank, i < l.settled ? BigDecimal.ZERO : part[0].add(part[1]), l.currency));
                rows.add(row);
            }
            // The next installment and the one after it once more, without a date: the screen shows these in its two panels.
            for (Map<String, String> row : List.copyOf(rows.subList(l.settled, Math.min(l.settled + 2, l.installments)))) {
                Map<String, String> panel = new LinkedHashMap<>(row);
                panel.put("maturityDate", "");
                rows.add(panel);
            }
            // secCode "1": the rows carry the principal, profit and insurance of each installment.
            return ok(Map.of("installmentList", rows, "secCode", "1"));
        });

        server.on("standInst/standInstFallow", Form.class, (f, s) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Standing i : seed.standing.getOrDefault(s.customer.customerNo, List.of())) {
                rows.add(Map.of("debAcct", i.debit, "creAcct", i.credit, "firstPayAmt", money(bank, i.amount, i.currency),
                        "curDesc", bank.currency(i.currency).desc, "payFreqDesc", i.frequency));
            }
            return ok(Map.of("standInstFallowList", rows));
        });

        // Saving rates: the currencies that have a rate table, then the bands of one.
        server.on("inquiry/currencySavingAccount", Form.class, (f, s) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String code : seed.savingRates.keySet()) {
                Bank.Currency c = bank.currency(code);
                rows.add(Map.of("currencyCode", c.code, "description", c.desc, "altCurrencyCode", c.flag));
            }
            return ok(Map.of("currencyDT", rows));
        });
        server.on("inquiry/savingAccountRate", Form.class, (f, s) -> {
            List<Rate> rates = seed.savingRates.get(f.currencyCode);
            if (rates == null) return refused("No saving rates for this currency.");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Rate r : rates) {
                rows.add(Map.of("ledDesc", r.ledger, "bandUpperVal", money(bank, r.upTo, f.currencyCode), "intrestRate", r.rate.toPlainString() + " %"));
            }
            return ok(Map.of("accountRateDT", rows));
        });

        // Time deposits: status "1" lists the active ones, "2" the closed ones, of one account when it is given.
        server.on("islamicTimeDeposit/timeDepositList", Form.class, (f, s) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Deposit d : seed.deposits.getOrDefault(s.customer.customerNo, List.of())) {
                if (d.closed != "2".equals(f.startus)) continue;
                if (f.welcomeAccount != null && !f.welcomeAccount.equals(d.account)) continue;
                rows.add(Map.of("acctNo", d.account, "refKey", d.refKey));
            }
            return ok(Map.of("depositList", rows));
        });
        // A new account: the form's lists, the currencies and least amount of a ledger, the check, the account itself.
        NewAccount o = seed.openAccount;
        server.on("openAccount/getData", Form.class, (f, s) -> {
            List<Map<String, String>> accounts = new ArrayList<>();
            for (Bank.Account a : s.customer.accounts) {
                if (!"deposit".equals(a.type)) {
                    accounts.add(Map.of("accountNumber", a.number, "desEng", a.name, "currencyCode", a.currency,
                            "currencyDesc", bank.currency(a.currency).desc, "availableBalance", money(bank, a.balance, a.currency)));
                }
            }
            List<Map<String, String>> ledgers = new ArrayList<>();
            for (Ledger l : o.ledgers) ledgers.add(Map.of("ledgerCode", l.ledgerCode, "desEng", l.desEng));
            return ok(Map.of("accountList", accounts, "branchDt", o.branches, "ledgerDt", ledgers, "termsAndConditions", o.terms, "secCode", "1"));
        });
        server.on("openAccount/getLedgerCurrency", Form.class, (f, s) -> {
            Ledger l = ledger(o, f.ledgerCode);
            if (l == null) return refused("Please choose the kind of account.");
            List<Map<String, String>> currencies = new ArrayList<>();
            for (String code : l.minimum.keySet()) {
                Bank.Currency c = bank.currency(code);
                currencies.add(Map.of("currencyCode", c.code, "description", c.desc, "altCurrencyCode", c.flag));
            }
            return ok(Map.of("currencyDt", currencies));
        });
        server.on("openAccount/getMinAmount", Form.class, (f, s) -> {
            Ledger l = ledger(o, f.ledgerCode);
            if (l == null || !l.minimum.containsKey(f.currencyCode)) return refused("This account is not offered in this currency.");
            return ok(Map.of("minAmount", String.valueOf(l.minimum.get(f.currencyCode))));
        });
        // These two send the client id, the customer number and the debit account Base64-encoded (StringDecoder.decodeValueRaw).
        server.open("openAccount/validateOpenAct", Form.class, (f, none) -> newAccount(bank, o, f, false));
        server.open("openAccount/supmitOpenAct", Form.class, (f, none) -> newAccount(bank, o, f, true));

        // Opening one: the form's lists step by step, the check of the filled form, then the deposit itself.
        server.on("islamicTimeDeposit/getLists", Form.class, (f, s) -> lists(bank, seed.timeDeposit, s, f));
        server.on("islamicTimeDeposit/validation", Form.class, (f, s) -> {
            String refusal = depositRefusal(bank, seed.timeDeposit, s, f);
            if (refusal != null) return refused(refusal);
            LocalDate start = LocalDate.now();
            String maturity = start.plusMonths(months(seed.timeDeposit, f)).format(DAY);
            return ok(Map.of("startingDate", start.format(DAY), "maturityDate", maturity, "initMatDate", maturity, "otpFlag", false));
        });
        server.on("islamicTimeDeposit/submit", Form.class, (f, s) -> {
            String refusal = depositRefusal(bank, seed.timeDeposit, s, f);
            if (refusal != null) return refused(refusal);
            if (!authorised(s.customer, f)) return refused("The transaction password is wrong.");
            return open(bank, seed, s, f);
        });
        server.on("islamicTimeDeposit/timeDepositDetails", Form.class, (f, s) -> {
            Deposit d = null;
            for (Deposit x : seed.deposits.getOrDefault(s.customer.customerNo, List.of())) {
                if (x.refKey.equals(f.refKey)) d = x;
            }
            if (d == null) return refused("The deposit could not be found.");
            LocalDate maturity = d.start.plusMonths(d.months);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("formatedRefKey", d.refKey.substring(0, 4) + "-" + d.refKey.substring(4));
            answer.put("valDate", d.start.format(DAY));
            answer.put("period", d.months + " months");
            answer.put("matDate", maturity.format(DAY));
            answer.put("currency", bank.currency(d.currency).desc);
            answer.put("amount", money(bank, d.amount, d.currency));
            answer.put("status", d.closed ? "Closed" : "Active");
            // renewal 0: none, 1: the principal and the profit, 2: the principal only
            answer.put("renOption", List.of("Without renewal", "Renew the principal and the profit", "Renew the principal only").get(Integer.parseInt(d.renewal)));
            answer.put("renDate", "0".equals(d.renewal) ? "" : maturity.format(DAY));
            answer.put("profitPayAccount", d.profitAccount);
            answer.put("depositType", d.type);
            answer.put("prodName", d.product);
            answer.put("totAccumlatAmount", money(bank, profit(d), d.currency));
            return ok(answer);
        });
    }

    private static Ledger ledger(NewAccount o, String code) {
        for (Ledger l : o.ledgers) {
            if (l.ledgerCode.equals(code)) return l;
        }
        return null;
    }

    /** Checks the new account's form; when submitted (with the transaction password) opens it, funded from the debit account. */
    private static Object newAccount(Bank bank, NewAccount o, Form f, boolean submit) throws Exception {
        f.setClientId(plain(f.getClientId()));
        f.setCustomerNo(plain(f.getCustomerNo()));
        Bank.Session s = bank.session(f);
        if (s == null) return Map.of("errorCode", Bank.SESSION_ENDED, "errorMessage", "Your session has ended. Please log in again.");
        Ledger l = ledger(o, f.ledgerCode);
        if (l == null || !l.minimum.containsKey(f.currencyCode)) return refused("This account is not offered in this currency.");
        if (o.branches.stream().noneMatch(b -> b.get("branchCode").equals(f.branchCode))) return refused("Please choose a branch.");
        String language = null;
        for (TextTabAllParamsDT t : bank.textTabs.get("160")) {
            if (t.getTabEnt().equals(f.acctStatLang)) language = t.getDescription();
        }
        if (language == null) return refused("Please choose the statement language.");
        Bank.Account from = own(s, plain(f.debitAccount));
        BigDecimal amount = amount(f.minAmt);
        BigDecimal least = BigDecimal.valueOf(l.minimum.get(f.currencyCode));
        if (from == null) return refused("Please choose the account that funds the new one.");
        if (amount == null || amount.compareTo(least) < 0) return refused("The least opening amount is " + least + " " + bank.currency(f.currencyCode).desc + ".");
        Bank.Currency to = bank.currency(f.currencyCode), in = bank.currency(from.currency);
        BigDecimal debit = amount.multiply(to.rate).divide(in.rate, in.decimals, RoundingMode.HALF_UP);
        if (debit.compareTo(from.balance) > 0) return refused("The account's balance does not cover the amount.");
        if (!submit) {
            return ok(Map.of("acctStatLangDesc", language, "minAmt", amount.toPlainString(), "secCode", "1",
                    "exhRate", to.rate.divide(in.rate, 6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
                    "creditCurDesc", to.desc, "debitCurDesc", in.desc));
        }
        if (!s.customer.transactionPassword.equals(f.traPassword)) return refused("The transaction password is wrong.");
        int sub = 1;
        String prefix = f.branchCode + "/" + s.customer.customerNo + "/" + f.currencyCode + "/" + f.ledgerCode + "/";
        for (Bank.Account a : s.customer.accounts) {
            if (a.number.startsWith(prefix)) sub = Math.max(sub, Integer.parseInt(a.number.substring(prefix.length())) + 1);
        }
        Bank.Account a = new Bank.Account();
        a.number = prefix + String.format(Locale.ROOT, "%03d", sub);
        a.iban = "JO00BRAT" + a.number.replace("/", "");
        a.name = l.desEng;
        a.currency = f.currencyCode;
        a.type = l.type;
        a.balance = amount;
        s.customer.accounts.add(a);
        from.balance = from.balance.subtract(debit);
        AccountDetailsApi.post(from, debit.negate(), "Transfer", "Opening of account " + a.number);
        AccountDetailsApi.post(a, amount, "Transfer", "Opening deposit from " + from.number);
        return Map.of("errorCode", Bank.OK, "errorMessage", "Your new account is open.", "subAcctCode", a.number);
    }

    /** A value sent Base64-encoded without padding. */
    private static String plain(String encoded) {
        try {
            return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The form's lists, step by step: each answer adds what the choices so far allow. */
    private static Map<String, Object> lists(Bank bank, Offer o, Bank.Session s, Form f) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("startingDate", LocalDate.now().format(DAY));
        answer.put("depositDateNote", o.note);
        answer.put("investList", o.invest);
        List<Map<String, String>> accounts = new ArrayList<>();
        for (Bank.Account a : s.customer.accounts) {
            if ("deposit".equals(a.type)) continue;
            accounts.add(Map.of("accountNumber", a.number, "desEng", a.name, "currencyCode", a.currency,
                    "currencyDesc", bank.currency(a.currency).desc, "currentBalance", money(bank, a.balance, a.currency),
                    "availableBalance", money(bank, a.balance, a.currency), "ibanBan", a.iban));
        }
        answer.put("accountList", accounts);
        List<Map<String, String>> currencies = new ArrayList<>();
        for (String code : o.currencies) currencies.add(Map.of("curCode", code, "description", bank.currency(code).desc));
        answer.put("currencyList", currencies);
        if (f.investFlag != null) answer.put("depositTypeList", o.types);
        if (f.depositTypeId != null) {
            answer.put("periodTypeList", o.periodTypes);
            List<Map<String, String>> months = new ArrayList<>();
            for (int m : o.months) months.add(Map.of("monthId", String.valueOf(m), "monthDesc", m + (m == 1 ? " month" : " months")));
            answer.put("monthList", months);
        }
        return ok(answer);
    }

    /** Why the deposit can't be opened as the form has it, or null. */
    private static String depositRefusal(Bank bank, Offer o, Bank.Session s, Form f) {
        if (o.invest.stream().noneMatch(i -> i.get("investFlag").equals(f.investFlag))
                || o.types.stream().noneMatch(t -> t.get("depositTypeId").equals(f.depositType))
                || !o.currencies.contains(f.tdCurrCode)) return "This kind of deposit is not offered.";
        Bank.Account from = own(s, f.fromAccount), profit = own(s, f.profitAccount);
        if (from == null || !from.currency.equals(f.tdCurrCode)) return "The deposit is paid from an account in its currency.";
        if (profit == null || !profit.currency.equals(f.tdCurrCode)) return "The profit is paid to an account in the deposit's currency.";
        BigDecimal amount = amount(f.traAmount);
        if (amount == null || amount.compareTo(o.minimum.get(f.tdCurrCode)) < 0) {
            return "The least a deposit takes is " + money(bank, o.minimum.get(f.tdCurrCode), f.tdCurrCode) + " " + bank.currency(f.tdCurrCode).desc + ".";
        }
        if (amount.compareTo(from.balance) > 0) return "The account's balance does not cover the amount.";
        if (months(o, f) == 0) return "Please choose the period of the deposit.";
        if (!List.of("0", "1", "2").contains(f.renewalOption)) return "Please choose what happens at maturity.";
        return null;
    }

    private static int months(Offer o, Form f) {
        try {
            int m = Integer.parseInt(f.periodValue);
            return "1".equals(f.periodType) && o.months.contains(m) ? m : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the deposit: the amount goes from the account to the customer's deposit account in its currency. */
    private static Map<String, Object> open(Bank bank, Seed seed, Bank.Session s, Form f) {
        Bank.Account from = own(s, f.fromAccount);
        BigDecimal amount = amount(f.traAmount);
        Bank.Account td = null;
        for (Bank.Account a : s.customer.accounts) {
            if ("deposit".equals(a.type) && a.currency.equals(f.tdCurrCode)) td = a;
        }
        if (td == null) {
            td = new Bank.Account();
            td.number = s.customer.branchCode + "/" + s.customer.customerNo + "/" + f.tdCurrCode + "/3060/001";
            td.iban = "JO00BRAT" + td.number.replace("/", "");
            td.name = "Time deposit";
            td.currency = f.tdCurrCode;
            td.type = "deposit";
            td.balance = BigDecimal.ZERO;
            s.customer.accounts.add(td);
        }
        from.balance = from.balance.subtract(amount);
        td.balance = td.balance.add(amount);
        AccountDetailsApi.post(from, amount.negate(), "Transfer", "Time deposit to " + td.number);
        List<Deposit> list = seed.deposits.computeIfAbsent(s.customer.customerNo, k -> new ArrayList<>());
        Deposit d = new Deposit();
        d.refKey = String.format(Locale.ROOT, "%sTD%07d", s.customer.branchCode, 101 + seed.deposits.values().stream().mapToInt(List::size).sum());
        d.account = td.number;
        d.amount = amount;
        d.currency = f.tdCurrCode;
        d.type = f.depositType;
        d.product = seed.timeDeposit.types.stream().filter(t -> t.get("depositTypeId").equals(f.depositType)).findFirst().get().get("depositTypeDesc");
        d.months = months(seed.timeDeposit, f);
        d.start = LocalDate.now();
        d.renewal = f.renewalOption;
        d.profitAccount = f.profitAccount;
        list.add(0, d);
        return ok(Map.of("refKey", d.refKey, "tdAccount", td.number));
    }

    /** The PIN as the app sends it (Base64 without padding), or the biometric password (otpType 3). */
    private static boolean authorised(Bank.Customer c, Form f) {
        String password;
        try {
            password = new String(Base64.getDecoder().decode(f.traPassword == null ? "" : f.traPassword), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return "3".equals(f.otpType) ? Bank.fingerprint(c, password) : password.equals(c.transactionPassword);
    }

    private static Bank.Account own(Bank.Session s, String number) {
        for (Bank.Account a : s.customer.accounts) {
            if (a.number.equals(number) && !"deposit".equals(a.type)) return a;
        }
        return null;
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.replace(",", "").trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The profit earned so far at the saving rate of the deposit's currency (the lowest band). */
    private static BigDecimal profit(Deposit d) {
        long days = ChronoUnit.DAYS.between(d.start, LocalDate.now());
        return d.amount.multiply(BigDecimal.valueOf(days)).multiply(new BigDecimal("0.015")).divide(new BigDecimal("365"), 3, RoundingMode.HALF_UP);
    }

    private static Loan loan(Seed seed, Bank.Session s, String refKey) {
        for (Loan l : seed.loans.getOrDefault(s.customer.customerNo, List.of())) {
            if (l.refKey.equals(refKey)) return l;
        }
        return null;
    }

    /** An installment's principal, profit and commission: the amount, and a year's profit and commission per year of the term, spread evenly. */
    private static BigDecimal[] parts(Loan l) {
        BigDecimal n = BigDecimal.valueOf(l.installments);
        BigDecimal profit = l.amount.multiply(l.rate).multiply(n).divide(new BigDecimal("1200"), 6, RoundingMode.HALF_UP);
        return new BigDecimal[]{l.amount.divide(n, 3, RoundingMode.HALF_UP), profit.divide(n, 3, RoundingMode.HALF_UP),
                l.amount.multiply(l.commission).divide(new BigDecimal("1200"), 3, RoundingMode.HALF_UP)};
    }

    private static LocalDate due(Loan l, int i) {
        return LocalDate.now().minusDays(l.firstDueDaysAgo).plusMonths(i);
    }

    private static String money(Bank bank, BigDecimal amount, String currency) {
        return Bank.format(amount, bank.currency(currency));
    }

    private static Map<String, Object> ok(Map<String, ?> fields) {
        Map<String, Object> answer = new LinkedHashMap<>(fields);
        answer.put("errorCode", Bank.OK);
        return answer;
    }

    private static Map<String, Object> refused(String message) {
        return Map.of("errorCode", Bank.REFUSED, "errorMessage", message);
    }
}
