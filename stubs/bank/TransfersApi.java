/*
 * Stand-in for the bank's server, which can't be had here: transfers between the customer's own
 * accounts, to another customer of the bank, to other banks (local and SWIFT) and through the BLC
 * service, with the lists their screens load (currencies, security-code settings, BLC banks and
 * fields; the text tables come from BeneficiariesApi). Each transfer is checked in a confirm step
 * and done in a success step, which asks for the transaction password and moves the money between
 * the accounts in Bank. Charges, the settings and the BLC banks come from transfers.json.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class TransfersApi {

    /** transfers.json: how transfers are confirmed, their charges (in the bank's base currency) and the BLC banks. */
    static class Settings {
        String passType;
        boolean otp;
        Map<String, String> insideBank;
        Map<String, String> secCodes;
        BigDecimal vat;
        Map<String, Map<String, BigDecimal>> charges;
        Blc blc;
    }

    static class Blc {
        Map<String, List<BlcBank>> banks;
        List<Map<String, String>> fields;
    }

    static class BlcBank {
        String bankCode;
        String bankDesc;
        String swiftCode;
        String capital;
        List<String> currencies;
    }

    /** Every transfer request the app sends, read into one form (the fields the paths use). */
    static class Form extends RequestCommonDT {
        String beneficiaryCountry, subsidiary;
        String debitAccount, creditAccount, creditIbanBban, transferAmount, transferCurrency, remarks;
        String transPassword, transferPassword, beneficiaryName, chargeType, funFlag, traType;
        String beneficiaryNick, beneficiaryCat, newBenfFlag, saveBeneficiary, addByAcctIbanFlag;
        String fromAccount, toAccount, paymentAmount, transferCur, bankBenfCode;
    }

    /** A transfer worked out: the accounts, both amounts, the charges (each, and those on the customer, in the debit account's currency) and what leaves the debit account. */
    private static final class Transfer {
        Bank.Account debit, credit;
        Bank.Currency in, from, to;
        BigDecimal amount, debited, credited, charges = BigDecimal.ZERO, paid;
        Map<String, BigDecimal> chargeList = new LinkedHashMap<>();
        String refusal;
    }

    private static final String BASE = "400";

    private TransfersApi() {
    }

    static void register(BankServer server, Bank bank) {
        Settings settings = load();
        AtomicInteger sequence = new AtomicInteger(1000);
        server.on("newTransfers/traBetweenMyAccountConf", Form.class, (f, s) -> {
            Transfer t = own(bank, s, f);
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = ok();
            a.put("debitCurrencyCode", t.from.code);
            a.put("debitCurrencyDescription", t.from.desc);
            a.put("creditCurrencyDescription", t.to.desc);
            a.put("transferAmountFormatted", Bank.format(t.debited, t.from));
            a.put("exchangeRate", rate(t));
            a.put("targetAmount", Bank.format(t.credited, t.to));
            a.put("remarks", f.remarks);
            confirmation(a, settings);
            return a;
        });
        server.on("newTransfers/traBetweenMyAccountSucc", Form.class, (f, s) -> {
            Transfer t = own(bank, s, f);
            if (t.refusal == null && !authorised(s.customer, f.transPassword)) t.refusal = WRONG_PASSWORD;
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = done(t, sequence);
            a.put("debitCurrencyDescription", t.from.desc);
            a.put("creditCurrencyDescription", t.to.desc);
            a.put("transAmountFormatted", Bank.format(t.debited, t.from));
            a.put("exchangeRate", rate(t));
            a.put("targetAmountFormatted", Bank.format(t.credited, t.to));
            a.put("remark", f.remarks);
            return a;
        });
        server.on("newTransfers/insideBankSecCodes", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("remarkSecCode", settings.insideBank.get("remarkSecCode"));
            a.put("currencySecCode", settings.insideBank.get("currencySecCode"));
            return a;
        });
        server.on("newTransfers/traInsideBankConf", Form.class, (f, s) -> {
            Transfer t = inside(bank, s, f);
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = ok();
            a.put("debitCurrencyDescription", t.from.desc);
            a.put("creditCurrencyDescription", t.to.desc);
            a.put("transferAmountFormatted", Bank.format(t.debited, t.from));
            a.put("exchangeRate", rate(t));
            a.put("targetAmount", Bank.format(t.credited, t.to));
            confirmation(a, settings);
            return a;
        });
        server.on("newTransfers/traInsideBankSucc", Form.class, (f, s) -> {
            Transfer t = inside(bank, s, f);
            if (t.refusal == null && !authorised(s.customer, f.transPassword)) t.refusal = WRONG_PASSWORD;
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = done(t, sequence);
            // A new beneficiary that the customer chose to save joins the beneficiaries inside the bank.
            if ("1".equals(f.newBenfFlag) && "1".equals(f.saveBeneficiary)) {
                BeneficiariesApi.saveInside(bank, s, t.credit, f.beneficiaryName, f.beneficiaryNick, f.beneficiaryCat, f.addByAcctIbanFlag);
            }
            a.put("debitCurrencyDescription", t.from.desc);
            a.put("creditCurrencyDescription", t.to.desc);
            a.put("transAmountFormatted", Bank.format(t.debited, t.from));
            a.put("exchangeRate", rate(t));
            a.put("targetAmountFormatted", Bank.format(t.credited, t.to));
            return a;
        });
        server.on("secCode/securityCode", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("valueSecCode", settings.secCodes.getOrDefault(f.getFunctionName(), "0"));
            return a;
        });
        server.on("newTransfers/getCurrency", Form.class, (f, s) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Bank.Currency c : bank.currencies) list.add(currency(c));
            Map<String, Object> a = ok();
            a.put("currencyList", list);
            return a;
        });
        server.on("newTransfers/confirmTransfer", Form.class, (f, s) -> {
            Transfer t = outside(bank, s, f, settings);
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = ok();
            for (String name : List.of("bankCommisionCharges", "branchCommisionCharges", "correspondingCharges", "exchangeCharges",
                    "exchangePermitCharges", "postTelexCharges", "stampsCharges", "swiftCharges", "vatCharges")) {
                BigDecimal charge = t.chargeList.getOrDefault(name, BigDecimal.ZERO);
                // The screens hide a charge whose value reads "0.000", whatever its currency.
                a.put(name, charge.signum() == 0 ? "0.000" : Bank.format(charge, t.from));
            }
            a.put("chargeCurrencyDescription", t.from.desc);
            a.put("transferAmountFormatted", Bank.format(t.amount, t.in));
            a.put("transferCurrencyDescription", t.in.desc);
            a.put("exchangeRate", rate(t));
            a.put("paymentCurrencyDescription", t.from.desc);
            a.put("totalPayAmnt", Bank.format(t.paid, t.from));
            a.put("totalCharges", Bank.format(t.charges, t.from));
            a.put("totalDebitAmount", Bank.format(t.debited, t.from));
            a.put("debitIbanBban", t.debit.iban);
            confirmation(a, settings);
            return a;
        });
        server.on("newTransfers/successTransfer", Form.class, (f, s) -> {
            Transfer t = outside(bank, s, f, settings);
            if (t.refusal == null && !authorised(s.customer, f.transferPassword)) t.refusal = WRONG_PASSWORD;
            return t.refusal != null ? refuse(t.refusal) : done(t, sequence);
        });
        blc(server, bank, settings, sequence);
    }

    private static void blc(BankServer server, Bank bank, Settings settings, AtomicInteger sequence) {
        server.on("BLC/getBankAndFld", Form.class, (f, s) -> {
            List<Map<String, String>> banks = new ArrayList<>();
            for (BlcBank b : settings.blc.banks.getOrDefault(f.beneficiaryCountry, List.of())) {
                banks.add(Map.of("bankCode", b.bankCode, "bankDesc", b.bankDesc, "swiftCode", b.swiftCode, "capital", b.capital));
            }
            Map<String, Object> a = ok();
            a.put("banksDT", banks);
            a.put("blcTextTabDT", settings.blc.fields);
            return a;
        });
        server.on("BLC/getCurrList", Form.class, (f, s) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (List<BlcBank> banks : settings.blc.banks.values()) {
                for (BlcBank b : banks) {
                    if (b.bankCode.equals(f.subsidiary)) b.currencies.forEach(c -> list.add(currency(bank.currency(c))));
                }
            }
            Map<String, Object> a = ok();
            a.put("currencyDTList", list);
            return a;
        });
        server.on("BLC/blcConfirm", Form.class, (f, s) -> {
            Transfer t = blcTransfer(bank, s, f, settings);
            if (t.refusal != null) return refuse(t.refusal);
            Map<String, Object> a = ok();
            for (String name : List.of("centerCommisionCharges", "branchCommisionCharges", "corrChg", "exchangeCharges",
                    "postTelexCharges", "stampsCharges", "vatCharges")) {
                a.put(name, t.chargeList.getOrDefault(name, BigDecimal.ZERO).setScale(t.from.decimals, RoundingMode.HALF_UP).toPlainString());
            }
            a.put("chargeCurrencyDescription", t.from.desc);
            a.put("paymentAmountFormatted", Bank.format(t.amount, t.in));
            a.put("credCurDesc", t.in.desc);
            a.put("benefAmount", t.amount.toPlainString());
            a.put("exRate", rate(t));
            a.put("equivalentAmount", Bank.format(t.debited.subtract(t.charges), t.from));
            a.put("totalCharges", Bank.format(t.charges, t.from));
            a.put("totalDebitAmount", Bank.format(t.debited, t.from));
            a.put("paymentCurrencyDescription", t.from.desc);
            a.put("transferType", "BLC");
            a.put("customerName", s.customer.name);
            a.put("customerEmail", s.customer.profile.userEmail);
            a.put("debIBanBBan", t.debit.iban);
            a.put("bankingDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            a.put("otpFlag", settings.otp);
            return a;
        });
        server.on("BLC/blcSuccess", Form.class, (f, s) -> {
            Transfer t = blcTransfer(bank, s, f, settings);
            // This path takes the transaction password as typed, not encoded.
            if (t.refusal == null && !s.customer.transactionPassword.equals(f.transPassword)) t.refusal = WRONG_PASSWORD;
            return t.refusal != null ? refuse(t.refusal) : done(t, sequence);
        });
    }

    private static final String WRONG_PASSWORD = "The transaction password is wrong.";

    /** Between two of the customer's own accounts; the amount is in the currency the customer chose (either account's). */
    private static Transfer own(Bank bank, Bank.Session s, Form f) {
        Transfer t = new Transfer();
        t.debit = own(s.customer, plain(f.debitAccount));
        t.credit = own(s.customer, plain(f.creditAccount));
        if (t.debit == null || t.credit == null) return refused(t, "The account was not found.");
        if (t.debit == t.credit) return refused(t, "Choose two different accounts.");
        return amounts(bank, t, plain(f.transferAmount), f.transferCurrency);
    }

    /** To an account of another customer of the bank (or the customer's own), found by number or IBAN. */
    private static Transfer inside(Bank bank, Bank.Session s, Form f) {
        Transfer t = new Transfer();
        t.debit = own(s.customer, plain(f.debitAccount));
        String to = plain(f.creditAccount);
        for (Bank.Customer c : bank.customers) {
            for (Bank.Account a : c.accounts) {
                if (a.number.equals(to) || a.iban.equalsIgnoreCase(to)) t.credit = a;
            }
        }
        if (t.debit == null) return refused(t, "The account was not found.");
        if (t.credit == null || "deposit".equals(t.credit.type)) return refused(t, "The beneficiary account was not found in the bank.");
        if (t.debit == t.credit) return refused(t, "Choose two different accounts.");
        return amounts(bank, t, plain(f.transferAmount), f.transferCurrency);
    }

    /** To another bank: funFlag "1" local, "2" SWIFT. The charges depend on who bears them (text table 120). */
    private static Transfer outside(Bank bank, Bank.Session s, Form f, Settings settings) {
        Transfer t = new Transfer();
        t.debit = own(s.customer, plain(f.debitAccount));
        if (t.debit == null) return refused(t, "The account was not found.");
        if (plain(f.creditAccount).isEmpty() || f.beneficiaryName == null || f.beneficiaryName.isEmpty()) {
            return refused(t, "The beneficiary is missing.");
        }
        return charged(bank, t, plain(f.transferAmount), f.transferCurrency, f.chargeType,
                settings.charges.get("2".equals(f.funFlag) ? "international" : "local"), settings.vat);
    }

    private static Transfer blcTransfer(Bank bank, Bank.Session s, Form f, Settings settings) {
        Transfer t = new Transfer();
        t.debit = own(s.customer, f.fromAccount);
        if (t.debit == null) return refused(t, "The account was not found.");
        if (f.toAccount == null || f.toAccount.isBlank() || f.bankBenfCode == null) return refused(t, "The beneficiary is missing.");
        return charged(bank, t, f.paymentAmount, f.transferCur, f.chargeType, settings.charges.get("blc"), settings.vat);
    }

    private static Transfer charged(Bank bank, Transfer t, String amount, String currency, String chargeType,
                                    Map<String, BigDecimal> charges, BigDecimal vat) {
        if (amounts(bank, t, amount, currency).refusal != null) return t;
        Bank.Currency base = bank.currency(BASE);
        t.chargeList.putAll(charges);
        // VAT is due on the bank's own charges, not on the correspondent bank's.
        t.chargeList.put("vatCharges", charges.entrySet().stream().filter(c -> !c.getKey().startsWith("corr"))
                .map(Map.Entry::getValue).reduce(BigDecimal.ZERO, BigDecimal::add).multiply(vat).setScale(base.decimals, RoundingMode.HALF_UP));
        // Each charge is quoted in the debit account's currency, converted as the debit is, so they add up to what is debited.
        t.chargeList.replaceAll((name, charge) -> convert(charge, base, t.from));
        BigDecimal mine = BigDecimal.ZERO, theirs = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> c : t.chargeList.entrySet()) {
            boolean correspondent = c.getKey().startsWith("corr");
            // 1: all charges on me, 2: all on the beneficiary, 3: shared (the correspondent's on the beneficiary).
            if ("1".equals(chargeType) || "3".equals(chargeType) && !correspondent) mine = mine.add(c.getValue());
            else theirs = theirs.add(c.getValue());
        }
        t.charges = mine;
        t.paid = t.debited.subtract(theirs);
        if (t.paid.signum() <= 0) return refused(t, "The amount does not cover the charges.");
        t.debited = t.debited.add(t.charges);
        if (t.debited.compareTo(t.debit.balance) > 0) return refused(t, "The amount with the charges exceeds the available balance of the account.");
        return t;
    }

    /** Both amounts of a transfer; a transfer larger than the debit account's balance is refused. */
    private static Transfer amounts(Bank bank, Transfer t, String amount, String currency) {
        t.from = bank.currency(t.debit.currency);
        t.to = t.credit == null ? null : bank.currency(t.credit.currency);
        try {
            t.in = bank.currency(code(currency));
            t.amount = new BigDecimal(amount.replace(",", ""));
        } catch (RuntimeException e) {
            return refused(t, "The amount or its currency is not valid.");
        }
        if (t.amount.signum() <= 0 || t.amount.scale() > t.in.decimals) return refused(t, "The amount is not valid.");
        t.debited = convert(t.amount, t.in, t.from);
        t.credited = t.to == null ? null : convert(t.amount, t.in, t.to);
        if (t.debited.compareTo(t.debit.balance) > 0) return refused(t, "The amount exceeds the available balance of the account.");
        return t;
    }

    /** Moves the money and answers with the reference and date. */
    private static Map<String, Object> done(Transfer t, AtomicInteger sequence) {
        t.debit.balance = t.debit.balance.subtract(t.debited);
        if (t.credit != null) t.credit.balance = t.credit.balance.add(t.credited);
        AccountDetailsApi.post(t.debit, t.debited.negate(), "Transfer", "Transfer " + (t.credit == null ? "out" : "to " + t.credit.number));
        if (t.credit != null) AccountDetailsApi.post(t.credit, t.credited, "Transfer", "Transfer from " + t.debit.number);
        Map<String, Object> a = ok();
        a.put("traSeq", String.valueOf(sequence.incrementAndGet()));
        a.put("traDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        a.put("errorMessage", "The transfer was done.");
        return a;
    }

    private static void confirmation(Map<String, Object> a, Settings settings) {
        a.put("otpFlag", settings.otp);
        a.put("secCodePassType", settings.passType);
    }

    /** The typed transaction password, or the biometric one: the device id followed by the customer's token. */
    private static boolean authorised(Bank.Customer c, String encoded) {
        String password = plain(encoded);
        return password.equals(c.transactionPassword) || Bank.fingerprint(c, password);
    }

    private static String rate(Transfer t) {
        Bank.Currency to = t.to != null ? t.to : t.in;
        return t.from.rate.divide(to.rate, 6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal convert(BigDecimal amount, Bank.Currency from, Bank.Currency to) {
        return amount.multiply(from.rate).divide(to.rate, to.decimals, RoundingMode.HALF_UP);
    }

    private static Bank.Account own(Bank.Customer customer, String number) {
        for (Bank.Account a : customer.accounts) {
            if (a.number.equals(number) && !"deposit".equals(a.type)) return a;
        }
        return null;
    }

    /** The app sends accounts, amounts and passwords Base64-encoded without padding (StringDecoder.decodeValueRaw). */
    private static String plain(String encoded) {
        try {
            return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A currency code as the screens send it: "400", or "00400" from the inside-bank currency list. */
    private static String code(String currency) {
        return String.format(Locale.ROOT, "%03d", Integer.parseInt(currency.trim()));
    }

    private static Map<String, String> currency(Bank.Currency c) {
        return Map.of("currCode", c.code, "description", c.desc, "alternativeCurCode", c.code);
    }

    private static Transfer refused(Transfer t, String message) {
        t.refusal = message;
        return t;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.OK);
        return a;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.REFUSED);
        a.put("errorMessage", message);
        return a;
    }

    private static Settings load() {
        return Bank.seed("transfers.json", Settings.class);
    }
}
