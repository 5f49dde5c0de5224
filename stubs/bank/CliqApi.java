/*
 * Stand-in for the bank's server, which can't be had here: CliQ, the instant payment service. It
 * keeps each registered customer's aliases, the payments sent and received, and the requests to pay
 * sent and received; it sends credit transfers to an IBAN or an alias, returns inward payments, and
 * issues, pays or rejects requests to pay, moving the money between the accounts in Bank. The CliQ
 * directory of other banks' customers, the lists the screens offer, the charges and the seeded
 * history come from cliq.json. Sending a payment takes the transaction password; the rest take a
 * one-time password sent to the mobile, the e-mail address or both, as the form chose (or the
 * fingerprint).
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class CliqApi {

    /** cliq.json. */
    static class Seed {
        String bankCode;
        BigDecimal commission, vat;
        List<Map<String, String>> banks, aliasTypes, accountTypes, categories, purposes, refundReasons, rejectReasons, directory;
        Map<String, User> users;
        Map<String, String> systemInfo;
    }

    /** A customer registered in CliQ: aliases (type, value, account), CliQ accounts (the first is the default) and the history lists. */
    static class User {
        List<Map<String, String>> aliases = new ArrayList<>();
        List<String> accounts = new ArrayList<>();
        List<Map<String, String>> inward = new ArrayList<>(), outward = new ArrayList<>(), sent = new ArrayList<>(), received = new ArrayList<>();
    }

    /** Every CliQ request the app sends, read into one form (the fields the paths use). */
    static class Form extends RequestCommonDT {
        String debitAccount, creditAccount, traAmount, traCurr, catPay, traPurp, paymentDet, passwordOtpValue, otpPass;
        String ipsBenefType, ipsBenefIban, ipsBenefName, ipsBenefAdd, ipsBenefAliasType, ipsBenefAliasValue;
        String ipsDebtorBenefType, ipsDebtorBenefIban, ipsDebtorBenefName, ipsDebtorBenefAdd, ipsDebtorBenefAliasType, ipsDebtorBenefAliasValue;
        String bankRefKey, msgId, inquiryFlag, inOutFlag, relRef, instructionId, returnPayAmt, returnMotivesTabEnt;
        String rtpOperationType, rejectionMotivesTabEnt, dataMode, accountNumber, aliasType, aliasValue, defaultAccount, oldAliasValue;
        String otpType;
    }

    /** The other side of a payment, found by IBAN or by alias; account is set when it is held in this bank. */
    private static final class Party {
        String name, iban, address = "", bankName, bic, aliasType = "", alias = "";
        Bank.Account account;
        Bank.Customer customer;
        String refusal;
    }

    private static final String JOD = "400";
    private static final String WRONG_PASSWORD = "The transaction password is wrong.";
    private static final String WRONG_OTP = "The one-time password is wrong.";
    private static final String FINGER = "fingerprint";
    /** What confirms each customer's pending return or request to pay: the one-time password sent, or FINGER. */
    private static final Map<Bank.Customer, String> OTPS = new HashMap<>();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private CliqApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = load();
        AtomicInteger sequence = new AtomicInteger(100);
        // Sending a payment (M11IPS10) takes the transaction password; the rest take a one-time password, sent where the user chooses.
        server.on("otp/checkOtpPage", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("otpPageFlag", !"M11IPS10".equals(f.getFunctionName()));
            a.put("mobileFlag", true);
            a.put("mailFlag", true);
            a.put("mobileNumberMask", "07******" + s.customer.profile.mobileNum.substring(8));
            a.put("mailAddressMask", "*****" + s.customer.profile.userEmail.substring(s.customer.profile.userEmail.indexOf('@')));
            return a;
        });
        // The bank's texts by data mode (65 and 66: the CliQ terms in English and Arabic).
        server.open("textTab/getSystemInfoDB", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("text", seed.systemInfo.getOrDefault(value(f.dataMode), ""));
            return a;
        });
        BankServer.Handler<Form> options = (f, s) -> {
            Map<String, Object> a = ok();
            a.put("redirectFlag", registered(seed, s) ? "1" : "0");
            List<Map<String, String>> accounts = new ArrayList<>();
            for (Bank.Account acc : s.customer.accounts) {
                if (JOD.equals(acc.currency) && !"deposit".equals(acc.type)) accounts.add(picker(bank, acc));
            }
            a.put("accountList", accounts);
            a.put("traPurpList", seed.purposes);
            a.put("catTraPurpList", seed.categories);
            a.put("bankList", seed.banks);
            a.put("aliasType", seed.aliasTypes);
            a.put("acctType", seed.accountTypes);
            Bank.Currency jod = bank.currency(JOD);
            a.put("currencyList", List.of(Map.of("currencyCode", jod.code, "altCurrencyCode", jod.desc, "description", jod.desc)));
            return a;
        };
        server.on("instantPayment/manageSendPayment", Form.class, options);
        server.on("requestToPay/manageRequestToPayment", Form.class, options);
        payments(server, bank, seed, sequence);
        requests(server, bank, seed, sequence);
        registration(server, bank, seed);
    }

    /** The customer's CliQ registration: what to register with, checking an alias, and registering it. */
    private static void registration(BankServer server, Bank bank, Seed seed) {
        server.on("cas/casMap", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("registered", registered(seed, s) ? "1" : "0");
            a.put("accounts", cliqAccounts(bank, s));
            a.put("aliasTypes", seed.aliasTypes);
            a.put("aliases", aliases(seed, s));
            return a;
        });
        server.on("cas/cas-get_alias-manag", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("aliases", aliases(seed, s));
            return a;
        });
        server.on("cas/cas-get_account-manag", Form.class, (f, s) -> {
            List<Map<String, String>> accounts = new ArrayList<>();
            for (String number : user(seed, s.customer).accounts) {
                Map<String, String> row = new LinkedHashMap<>(picker(bank, find(s.customer, number)));
                row.put("defaultFlag", accounts.isEmpty() ? "1" : "0");
                accounts.add(row);
            }
            Map<String, Object> a = ok();
            a.put("accounts", accounts);
            return a;
        });
        server.on("cas/cas-accounts", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("accounts", cliqAccounts(bank, s));
            return a;
        });
        server.on("cas/cas-link-account-alias", Form.class, (f, s) -> {
            Map<String, String> alias = held(seed, s, f.aliasType, f.aliasValue);
            if (alias == null) return refuse("The alias was not found.");
            if (find(s.customer, f.accountNumber) == null) return refuse("The account was not found.");
            if (alias.get("account").equals(f.accountNumber)) return refuse("The alias already pays into this account.");
            alias.put("account", f.accountNumber);
            if (!user(seed, s.customer).accounts.contains(f.accountNumber)) user(seed, s.customer).accounts.add(f.accountNumber);
            Map<String, Object> a = ok();
            a.put("errorMessage", "Payments to " + alias.get("value") + " now reach " + f.accountNumber + ".");
            return a;
        });
        server.on("cas/cas-validate-account-reg", Form.class, (f, s) -> {
            String refusal = defaultRefusal(seed, s, f.defaultAccount);
            if (refusal != null) return refuse(refusal);
            Map<String, Object> a = ok();
            askOtp(s, f, a);
            return a;
        });
        server.on("cas/cas-add-update_account-submit", Form.class, (f, s) -> {
            String refusal = defaultRefusal(seed, s, f.defaultAccount);
            if (refusal == null && !otp(s, f.passwordOtpValue)) refusal = WRONG_OTP;
            if (refusal != null) return refuse(refusal);
            List<String> accounts = user(seed, s.customer).accounts;
            accounts.remove(f.defaultAccount);
            accounts.add(0, f.defaultAccount);
            Map<String, Object> a = ok();
            a.put("errorMessage", "The account " + f.defaultAccount + " is now your default CliQ account.");
            return a;
        });
        // A further alias pays into the default CliQ account; an update (it names the alias it changes) gives that alias a new value.
        server.on("cas/cas-validate-alias-reg", Form.class, (f, s) -> {
            String refusal = newAliasRefusal(bank, seed, s, f);
            if (refusal != null) return refuse(refusal);
            Map<String, Object> a = ok();
            askOtp(s, f, a);
            return a;
        });
        server.on("cas/cas-add-update_alias-submit", Form.class, (f, s) -> {
            String refusal = newAliasRefusal(bank, seed, s, f);
            if (refusal == null && !otp(s, f.passwordOtpValue)) refusal = WRONG_OTP;
            if (refusal != null) return refuse(refusal);
            Map<String, Object> a = ok();
            Map<String, String> old = held(seed, s, f.aliasType, f.oldAliasValue);
            if (old != null) {
                old.put("value", f.aliasValue);
                a.put("errorMessage", "The alias " + f.oldAliasValue + " is now " + f.aliasValue + ": payments to it reach " + old.get("account") + ".");
                return a;
            }
            user(seed, s.customer).aliases.add(record("type", f.aliasType, "value", f.aliasValue, "account", f.accountNumber));
            a.put("errorMessage", "The alias " + f.aliasValue + " was added: payments to it reach " + f.accountNumber + ".");
            return a;
        });
        server.on("cas/cas-validate-cus-reg", Form.class, (f, s) -> {
            String refusal = aliasRefusal(s, f);
            if (refusal != null) return refuse(refusal);
            Map<String, Object> a = ok();
            askOtp(s, f, a);
            return a;
        });
        server.on("cas/cas-reg_full", Form.class, (f, s) -> {
            String refusal = aliasRefusal(s, f);
            if (refusal == null && !otp(s, f.passwordOtpValue)) refusal = WRONG_OTP;
            if (refusal != null) return refuse(refusal);
            // The central CliQ directory refuses an alias that another customer holds (code "10").
            Party holder = party(bank, seed, "2", null, null, null, f.aliasType, f.aliasValue);
            if (holder.refusal == null) {
                Map<String, Object> a = refuse("This alias is already registered in CliQ.");
                a.put("errorCode", "10");
                return a;
            }
            User u = user(seed, s.customer);
            u.aliases.add(record("type", f.aliasType, "value", f.aliasValue, "account", f.accountNumber));
            if (!u.accounts.contains(f.accountNumber)) u.accounts.add(f.accountNumber);
            Map<String, Object> a = ok();
            a.put("errorMessage", "You are registered in CliQ: payments to " + f.aliasValue + " reach your account.");
            return a;
        });
    }

    /** The accounts CliQ payments can reach: any but deposits; one in another currency gets them exchanged. */
    private static List<Map<String, String>> cliqAccounts(Bank bank, Bank.Session s) {
        List<Map<String, String>> accounts = new ArrayList<>();
        for (Bank.Account acc : s.customer.accounts) {
            if (!"deposit".equals(acc.type)) accounts.add(picker(bank, acc));
        }
        return accounts;
    }

    private static List<Map<String, String>> aliases(Seed seed, Bank.Session s) {
        List<Map<String, String>> aliases = new ArrayList<>();
        for (Map<String, String> alias : user(seed, s.customer).aliases) {
            Map<String, String> row = new LinkedHashMap<>(alias);
            row.put("typeDesc", describe(seed.aliasTypes, alias.get("type")));
            aliases.add(row);
        }
        return aliases;
    }

    /** A further alias of a registered customer, or an update's new value: it fits its type and no one holds it yet. */
    private static String newAliasRefusal(Bank bank, Seed seed, Bank.Session s, Form f) {
        if (!registered(seed, s)) return "You are not registered in CliQ.";
        if (f.oldAliasValue != null && held(seed, s, f.aliasType, f.oldAliasValue) == null) return "The alias was not found.";
        f.accountNumber = user(seed, s.customer).accounts.get(0);
        String refusal = aliasRefusal(s, f);
        if (refusal == null && party(bank, seed, "2", null, null, null, f.aliasType, f.aliasValue).refusal == null) {
            refusal = "This alias is already registered in CliQ.";
        }
        return refusal;
    }

    /** The customer's alias of this type and value, or null. */
    private static Map<String, String> held(Seed seed, Bank.Session s, String type, String value) {
        for (Map<String, String> a : user(seed, s.customer).aliases) {
            if (a.get("type").equals(type) && a.get("value").equalsIgnoreCase(value)) return a;
        }
        return null;
    }

    private static String defaultRefusal(Seed seed, Bank.Session s, String number) {
        if (!registered(seed, s)) return "You are not registered in CliQ.";
        if (find(s.customer, number) == null) return "The account was not found.";
        return number.equals(user(seed, s.customer).accounts.get(0)) ? "This account is already your default CliQ account." : null;
    }

    /** An alias fits its type: a Jordanian mobile number (00962 7x), an email address, or 3-10 letters and digits. */
    private static String aliasRefusal(Bank.Session s, Form f) {
        if (find(s.customer, f.accountNumber) == null) return "The account was not found.";
        String pattern = "1".equals(f.aliasType) ? "009627[789]\\d{7}" : "2".equals(f.aliasType) ? "[^@\\s]+@[^@\\s]+\\.[^@\\s]+"
                : "3".equals(f.aliasType) ? "[A-Za-z0-9]{3,10}" : null;
        if (pattern == null) return "Select the alias type.";
        return value(f.aliasValue).matches(pattern) ? null : "The alias does not fit its type.";
    }

    /**
     * Asks for the confirmation the screen takes next: a one-time password sent where the form chose (otpType 0 the mobile,
     * 1 the e-mail address, 2 both), or the fingerprint (3).
     */
    private static void askOtp(Bank.Session s, Form f, Map<String, Object> a) {
        boolean finger = "3".equals(f.otpType);
        Bank.Profile p = s.customer.profile;
        String[] to = "1".equals(f.otpType) ? new String[]{p.userEmail} : "2".equals(f.otpType) ? new String[]{p.mobileNum, p.userEmail} : new String[]{p.mobileNum};
        OTPS.put(s.customer, finger ? FINGER : EnrolmentApi.sendCode(to));
        a.put("otpFlag", !finger);
    }

    /** Whether what was sent (Base64 without padding) is the one-time password asked for, or the fingerprint's password. */
    private static boolean otp(Bank.Session s, String encoded) {
        String code = OTPS.get(s.customer), sent = plain(encoded);
        boolean right = FINGER.equals(code) ? Bank.fingerprint(s.customer, sent) : sent.equals(code);
        if (right) OTPS.remove(s.customer);
        return right;
    }

    private static void payments(BankServer server, Bank bank, Seed seed, AtomicInteger sequence) {
        server.on("instantPayment/validateSendPayment", Form.class, (f, s) -> {
            Party to = party(bank, seed, f.ipsBenefType, f.ipsBenefIban, f.ipsBenefName, f.ipsBenefAdd, f.ipsBenefAliasType, f.ipsBenefAliasValue);
            Bank.Account from = own(seed, s, f.debitAccount);
            BigDecimal amount = amount(f.traAmount);
            String refusal = to.refusal != null ? to.refusal : refusal(from, amount, charges(seed));
            if (refusal != null) return refuse(refusal);
            Map<String, Object> a = ok();
            a.put("debActCusShoName", s.customer.name);
            a.put("debActNameLine1", s.customer.name);
            a.put("debActAddLine1", s.customer.profile.address);
            a.put("debitAlias", alias(seed, s, from));
            a.put("debitRecordId", s.customer.customerNo);
            a.put("ipsBenefName", to.name);
            a.put("ipsBenefIban", to.iban);
            a.put("ipsBenefAdd", to.address);
            a.put("ipsBenefBankCode", to.iban.substring(4, 8));
            a.put("ipsBenefBankBic", to.bic);
            a.put("ipsBenefNickName", "");
            a.put("jopaccPayCat", "IPS");
            a.put("otpFlag", false);
            amounts(a, bank, seed, amount);
            a.put("catPayDesc", describe(seed.categories, f.catPay));
            a.put("traPurpDesc", describe(seed.purposes, f.traPurp));
            return a;
        });
        server.on("instantPayment/issueIpsSendPayment", Form.class, (f, s) -> {
            Party to = party(bank, seed, f.ipsBenefType, f.ipsBenefIban, f.ipsBenefName, f.ipsBenefAdd, f.ipsBenefAliasType, f.ipsBenefAliasValue);
            Bank.Account from = own(seed, s, f.debitAccount);
            BigDecimal amount = amount(f.traAmount);
            BigDecimal charges = charges(seed);
            String refusal = to.refusal != null ? to.refusal : refusal(from, amount, charges);
            if (refusal == null && !s.customer.transactionPassword.equals(plain(f.passwordOtpValue))) refusal = WRONG_PASSWORD;
            if (refusal != null) return refuse(refusal);
            String id = seed.bankCode + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + sequence.incrementAndGet();
            String msgId = "M" + id;
            Bank.Currency jod = bank.currency(JOD);
            move(bank, from, amount.add(charges), "CliQ transfer to " + to.name);
            // A payment to an alias is listed by the alias (qrFlag "1"), without the IBAN it reached.
            boolean byAlias = !to.alias.isEmpty();
            Map<String, String> out = record("instructionId", id, "msgId", msgId, "acctNum", from.number, "reqDate", today(),
                    "benfName", to.name, "benfIban", byAlias ? "" : to.iban, "benfAddress", to.address, "benfAliasTypeDesc", describe(seed.aliasTypes, to.aliasType),
                    "benfAliasValue", to.alias, "traAmountOriginal", Bank.format(amount, jod), "traCurDesc", jod.desc,
                    "payAmount", Bank.format(amount.add(charges), jod), "debCurDesc", jod.desc, "chgCurDesc", jod.desc,
                    "comChgAmount", Bank.format(seed.commission, jod), "vatChgAmount", Bank.format(charges.subtract(seed.commission), jod),
                    "exhChgAmount", "0.000", "exchangeRate", "1", "payStatusCode", "1", "payStatusDesc", "Accepted", "qrFlag", byAlias ? "1" : "0",
                    "rejectionReason", "", "relRef", "", "remInfo", value(f.paymentDet),
                    "traCatDesc", describe(seed.categories, f.catPay), "traPurpDesc", describe(seed.purposes, f.traPurp));
            user(seed, s.customer).outward.add(0, out);
            if (to.account != null) {
                move(bank, to.account, amount.negate(), "CliQ transfer from " + s.customer.name);
                user(seed, to.customer).inward.add(0, inward(seed, bank, id, s.customer, from, to, amount, value(f.paymentDet)));
            }
            Map<String, Object> a = ok();
            a.put("errorMessage", "The payment was sent.");
            a.put("bankRefKey", id);
            a.put("msgId", msgId);
            a.put("traAmountFormatted", out.get("traAmountOriginal"));
            a.put("traCurrDesc", jod.desc);
            a.put("catPayDesc", out.get("traCatDesc"));
            a.put("traPurpDesc", out.get("traPurpDesc"));
            return a;
        });
        server.on("instantPayment/getCreditConf", Form.class, (f, s) -> {
            Map<String, String> out = find(user(seed, s.customer).outward, f.bankRefKey);
            Map<String, Object> a = ok();
            boolean known = out != null && out.get("msgId").equals(f.msgId);
            a.put("errCode", known ? Bank.OK : Bank.REFUSED);
            if (known) a.put("transStatusDesc", "The status of the payment " + f.bankRefKey + " is: " + out.get("payStatusDesc") + ".");
            else a.put("errorMessage", "The payment was not found.");
            return a;
        });
        BankServer.Handler<Form> history = (f, s) -> {
            User u = user(seed, s.customer);
            boolean inward = "2".equals(f.inOutFlag);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> r : inward ? u.inward : u.outward) {
                if (!"2".equals(f.inquiryFlag) || r.get("instructionId").equals(f.relRef)) list.add(r);
            }
            if ("2".equals(f.inquiryFlag) && list.isEmpty()) return refuse("The related payment was not found.");
            Map<String, Object> a = ok();
            a.put(inward ? "inPayList" : "outPayList", list);
            a.put("refundList", seed.refundReasons);
            return a;
        };
        server.on("instantPayment/getOutwardPayments", Form.class, history);
        server.on("instantPayment/getInwardPayments", Form.class, history);
        returns(server, bank, seed, sequence);
    }

    private static void returns(BankServer server, Bank bank, Seed seed, AtomicInteger sequence) {
        server.on("instantPayment/validateReturnInwardPayment", Form.class, (f, s) -> {
            Map<String, String> in = find(user(seed, s.customer).inward, f.instructionId);
            BigDecimal amount = amount(f.returnPayAmt);
            String refusal = returnRefusal(bank, seed, s, in, amount, f.returnMotivesTabEnt);
            if (refusal != null) return refuse(refusal);
            Bank.Currency jod = bank.currency(JOD);
            BigDecimal charges = charges(seed);
            Map<String, Object> a = ok();
            a.put("custId", s.customer.customerNo);
            a.put("msgId", "R" + in.get("instructionId"));
            askOtp(s, f, a);
            a.put("returnPayAmtFormatted", Bank.format(amount, jod));
            a.put("rtnPayAmt", Bank.format(amount, jod));
            a.put("rtnTraCurDesc", jod.desc);
            a.put("rtnChgCurDesc", jod.desc);
            a.put("rtnComChgAmt", Bank.format(seed.commission, jod));
            a.put("rtnVatChgAmt", Bank.format(charges.subtract(seed.commission), jod));
            a.put("rtnExchChgAmt", "0.000");
            a.put("rtnExchRate", "1");
            a.put("rtnTotChg", Bank.format(charges, jod));
            a.put("rtnTotalAmt", Bank.format(amount.add(charges), jod));
            a.put("rtnJopaccPayCat", "RTN");
            return a;
        });
        server.on("instantPayment/submitReturnInwardPayment", Form.class, (f, s) -> {
            Map<String, String> in = find(user(seed, s.customer).inward, f.instructionId);
            BigDecimal amount = amount(f.returnPayAmt);
            String refusal = returnRefusal(bank, seed, s, in, amount, f.returnMotivesTabEnt);
            if (refusal == null && !otp(s, f.otpPass)) refusal = WRONG_OTP;
            if (refusal != null) return refuse(refusal);
            Bank.Currency jod = bank.currency(JOD);
            move(bank, own(seed, s, in.get("payeeAcct")), amount.add(charges(seed)), "CliQ return to " + in.get("payerName"));
            in.put("payStatusCode", "3");
            in.put("payStatusDesc", "Returned");
            in.put("returnPayAmt", Bank.format(amount, jod));
            in.put("returnAmt", Bank.format(amount, jod));
            in.put("returnExhgRate", "1");
            in.put("returnMotivesTabEnt", describe(seed.refundReasons, f.returnMotivesTabEnt));
            in.put("relRef", seed.bankCode + "R" + sequence.incrementAndGet());
            // The return is an outward payment of its own, found from the inward one by its reference.
            user(seed, s.customer).outward.add(0, record("instructionId", in.get("relRef"), "msgId", f.msgId, "acctNum", in.get("payeeAcct"),
                    "reqDate", today(), "benfName", in.get("payerName"), "benfIban", in.get("payerAcct"), "benfAddress", in.get("payerAdd"),
                    "benfAliasTypeDesc", "", "benfAliasValue", "", "traAmountOriginal", Bank.format(amount, jod), "traCurDesc", jod.desc,
                    "payAmount", Bank.format(amount.add(charges(seed)), jod), "debCurDesc", jod.desc, "chgCurDesc", jod.desc,
                    "comChgAmount", Bank.format(seed.commission, jod), "vatChgAmount", Bank.format(charges(seed).subtract(seed.commission), jod),
                    "exhChgAmount", "0.000", "exchangeRate", "1", "payStatusCode", "1", "payStatusDesc", "Returned payment", "qrFlag", "0",
                    "rejectionReason", "", "relRef", in.get("instructionId"), "remInfo", in.get("returnMotivesTabEnt"),
                    "traCatDesc", "", "traPurpDesc", ""));
            Map<String, Object> a = ok();
            a.put("errorCodeIPS10", Bank.OK);
            a.put("errorMsgIPS10", "The payment was returned to " + in.get("payerName") + ".");
            return a;
        });
    }

    private static void requests(BankServer server, Bank bank, Seed seed, AtomicInteger sequence) {
        BankServer.Handler<Form> validate = (f, s) -> {
            Party payer = party(bank, seed, f.ipsDebtorBenefType, f.ipsDebtorBenefIban, f.ipsDebtorBenefName, f.ipsDebtorBenefAdd,
                    f.ipsDebtorBenefAliasType, f.ipsDebtorBenefAliasValue);
            Bank.Account to = own(seed, s, f.creditAccount);
            BigDecimal amount = amount(f.traAmount);
            String refusal = payer.refusal != null ? payer.refusal : to == null ? "The account was not found."
                    : amount == null ? "The amount is not valid." : payer.account == to ? "Choose another payer." : null;
            // Issuing (a one-time password was sent) checks it; validating sends it.
            if (refusal == null && f.passwordOtpValue != null && !otp(s, f.passwordOtpValue)) refusal = WRONG_OTP;
            if (refusal != null) return refuse(refusal);
            Bank.Currency jod = bank.currency(JOD);
            Map<String, Object> a = ok();
            a.put("creditIbanNum", to.iban);
            a.put("creActNameLine1", s.customer.name);
            a.put("creActAddLine1", s.customer.profile.address);
            a.put("creditAlias", alias(seed, s, to));
            a.put("creditRecordId", s.customer.customerNo);
            a.put("ipsDebtorBenefName", payer.name);
            a.put("ipsDebtorBenefIban", payer.iban);
            a.put("ipsDebtorBenefAdd", payer.address);
            a.put("ipsDebtorBenefBankCode", payer.iban.substring(4, 8));
            a.put("ipsDebtorBenefBankBic", payer.bic);
            a.put("ipsDebtorBenefNickName", "");
            a.put("jopaccPayCat", "RTP");
            if (f.passwordOtpValue == null) askOtp(s, f, a);
            a.put("traAmountFormatted", Bank.format(amount, jod));
            a.put("traCurrDesc", jod.desc);
            a.put("paymentAmount", Bank.format(amount, jod));
            a.put("debCurrDesc", jod.desc);
            a.put("exchangeRate", "1");
            a.put("chrgCurrDesc", jod.desc);
            a.put("catPayDesc", describe(seed.categories, f.catPay));
            a.put("traPurpDesc", describe(seed.purposes, f.traPurp));
            if (f.passwordOtpValue == null) return a;
            // Issued: the requester's list gets it, and the payer's too when the payer banks here.
            String id = seed.bankCode + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + sequence.incrementAndGet();
            user(seed, s.customer).sent.add(0, record("instructionId", id, "transDate", today(), "payeeAcct", to.number,
                    "payerName", payer.name, "payerAcct", payer.iban, "payerAlias", payer.alias, "payerAdd", payer.address,
                    "senderBankName", payer.bankName, "senderBankBic", payer.bic, "traAmountOriginal", Bank.format(amount, jod),
                    "traCurDesc", jod.desc, "payAmount", Bank.format(amount, jod), "creCurDesc", jod.desc, "chgCurDesc", jod.desc,
                    "exchangeRate", "1", "comChgAmount", "0.000", "exhChgAmount", "0.000", "vatChgAmount", "0.000",
                    "payStatusCode", "7", "payStatusDesc", "Pending", "rejectionReason", "", "remInfo", value(f.paymentDet)));
            if (payer.account != null) {
                user(seed, payer.customer).received.add(0, record("instructionId", id, "reqDate", today(), "acctNum", payer.account.number,
                        "benfName", s.customer.name, "benfIban", to.iban, "benfAddress", s.customer.profile.address,
                        "benfAliasTypeDesc", "", "benfAliasValue", "", "traAmountOriginal", Bank.format(amount, jod), "traCurDesc", jod.desc,
                        "traCatDesc", describe(seed.categories, f.catPay), "traPurpDesc", describe(seed.purposes, f.traPurp),
                        "remInfo", value(f.paymentDet), "payStatusCode", "7", "payStatusDesc", "Pending", "rejectionReason", "", "qrFlag", "0"));
            }
            a.put("errorMessage", "The request to pay was sent to " + payer.name + ".");
            a.put("bankRefKey", id);
            a.put("bankDate", today());
            a.put("traDate", today());
            return a;
        };
        server.on("requestToPay/validateRequestToPayment", Form.class, (f, s) -> {
            f.passwordOtpValue = null;
            return validate.answer(f, s);
        });
        server.on("requestToPay/issueRequestToPayment", Form.class, (f, s) -> {
            if (f.passwordOtpValue == null) f.passwordOtpValue = "";
            return validate.answer(f, s);
        });
        server.on("requestToPay/getInOutRequestToPay", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("outReqList", user(seed, s.customer).sent);
            return a;
        });
        server.on("requestToPay/receiveRequestToPay", Form.class, (f, s) -> {
            Map<String, Object> a = ok();
            a.put("inReqList", user(seed, s.customer).received);
            a.put("rejectReasonList", seed.rejectReasons);
            return a;
        });
        server.on("requestToPay/calculateChargesReqToPay", Form.class, (f, s) -> answerRequest(bank, seed, s, f, false));
        server.on("requestToPay/submitRejAppReqToPay", Form.class, (f, s) -> answerRequest(bank, seed, s, f, true));
    }

    /** Operation "2" rejects a pending request (a reason is needed); "3" pays it from the account it was sent to. */
    private static Map<String, Object> answerRequest(Bank bank, Seed seed, Bank.Session s, Form f, boolean submit) {
        Map<String, String> r = find(user(seed, s.customer).received, f.instructionId);
        boolean pay = "3".equals(f.rtpOperationType);
        Bank.Currency jod = bank.currency(JOD);
        if (r == null || !"7".equals(r.get("payStatusCode"))) return refuse("The request is no longer pending.");
        if (!pay && describe(seed.rejectReasons, f.rejectionMotivesTabEnt).isEmpty()) return refuse("Select the reject reason.");
        BigDecimal amount = amount(r.get("traAmountOriginal"));
        BigDecimal charges = pay ? charges(seed) : BigDecimal.ZERO;
        Bank.Account from = own(seed, s, r.get("acctNum"));
        String refusal = pay ? refusal(from, amount, charges) : null;
        if (refusal == null && submit && !otp(s, f.otpPass)) refusal = WRONG_OTP;
        if (refusal != null) return refuse(refusal);
        Map<String, Object> a = ok();
        if (!submit) askOtp(s, f, a);
        a.put("payAmount", pay ? Bank.format(amount, jod) : "");
        a.put("debCurDesc", jod.desc);
        a.put("chgCurDesc", jod.desc);
        a.put("exchangeRate", pay ? "1" : "");
        a.put("comChgAmount", Bank.format(pay ? seed.commission : BigDecimal.ZERO, jod));
        a.put("vatChgAmount", Bank.format(charges.subtract(pay ? seed.commission : BigDecimal.ZERO), jod));
        a.put("exhChgAmount", "0.000");
        a.put("rtpTotChgAmt", Bank.format(charges, jod));
        a.put("rtpTotAmt", pay ? Bank.format(amount.add(charges), jod) : "");
        if (!submit) return a;
        Map<String, String> sent = null;
        for (User u : seed.users.values()) {
            if (sent == null) sent = find(u.sent, f.instructionId);
        }
        String status = pay ? "Paid" : "Rejected";
        for (Map<String, String> m : sent == null ? List.of(r) : List.of(r, sent)) {
            m.put("payStatusCode", pay ? "8" : "9");
            m.put("payStatusDesc", status);
            m.put("rejectionReason", pay ? "" : describe(seed.rejectReasons, f.rejectionMotivesTabEnt));
            // The request's amount in the account's currency, paid or not.
            m.put("payAmount", Bank.format(amount, jod));
            m.put("debCurDesc", jod.desc);
            m.put("chgCurDesc", jod.desc);
            m.put("exchangeRate", "1");
            // The charges are the payer's; the requester's sent request bears none.
            m.put("comChgAmount", m == r ? (String) a.get("comChgAmount") : "0.000");
            m.put("vatChgAmount", m == r ? (String) a.get("vatChgAmount") : "0.000");
            m.put("exhChgAmount", "0.000");
        }
        if (pay) {
            move(bank, from, amount.add(charges), "CliQ request paid to " + r.get("benfName"));
            for (Bank.Customer c : bank.customers) {
                for (Bank.Account acc : c.accounts) {
                    if (acc.iban.equals(r.get("benfIban"))) move(bank, acc, amount.negate(), "CliQ request paid by " + s.customer.name);
                }
            }
        }
        a.put("errorMsgRTP08", pay ? "The request was paid." : "The request was rejected.");
        return a;
    }

    /** The payee or payer: type "1" by IBAN (with name and address), "2" by alias, in this bank or in the CliQ directory. */
    private static Party party(Bank bank, Seed seed, String type, String iban, String name, String address, String aliasType, String alias) {
        Party p = new Party();
        if ("1".equals(type)) {
            p.iban = value(iban).replace(" ", "").toUpperCase();
            p.name = value(name);
            p.address = value(address);
            if (!p.iban.matches("JO\\d{2}[A-Z]{4}\\d{22}")) p.refusal = "The IBAN is not valid.";
            else if (p.name.isEmpty()) p.refusal = "Enter the beneficiary's name.";
        } else {
            p.aliasType = value(aliasType);
            p.alias = value(alias).trim();
            for (Map.Entry<String, User> u : seed.users.entrySet()) {
                for (Map<String, String> a : u.getValue().aliases) {
                    if (a.get("type").equals(p.aliasType) && a.get("value").equalsIgnoreCase(p.alias)) {
                        p.customer = customer(bank, u.getKey());
                        p.account = find(p.customer, a.get("account"));
                    }
                }
            }
            for (Map<String, String> d : seed.directory) {
                if (d.get("type").equals(p.aliasType) && d.get("value").equalsIgnoreCase(p.alias)) {
                    p.iban = d.get("iban");
                    p.name = d.get("name");
                    p.address = d.get("address");
                }
            }
            if (p.account != null) {
                p.iban = p.account.iban;
                p.name = p.customer.name;
                p.address = p.customer.profile.address;
            }
            if (p.iban == null) p.refusal = "No CliQ customer has this alias.";
        }
        if (p.refusal != null) return p;
        for (Bank.Customer c : bank.customers) {
            for (Bank.Account a : c.accounts) {
                if (a.iban.equals(p.iban) && !"deposit".equals(a.type)) {
                    p.account = a;
                    p.customer = c;
                }
            }
        }
        for (Map<String, String> b : seed.banks) {
            if (b.get("bankCode").equals(p.iban.substring(4, 8))) {
                p.bankName = b.get("bankName");
                p.bic = b.get("swiftCode");
            }
        }
        if (p.bic == null) p.refusal = "The beneficiary's bank does not take part in CliQ.";
        else if (p.iban.substring(4, 8).equals(seed.bankCode) && p.account == null) p.refusal = "The beneficiary account was not found in the bank.";
        return p;
    }

    private static Map<String, String> inward(Seed seed, Bank bank, String id, Bank.Customer payer, Bank.Account from, Party to,
                                              BigDecimal amount, String details) {
        Bank.Currency jod = bank.currency(JOD);
        Map<String, String> own = seed.banks.get(0);
        String formatted = Bank.format(amount, jod);
        return record("instructionId", id, "transDate", today(), "payerName", payer.name, "payerAcct", from.iban,
                "payerAlias", "", "payerAdd", payer.profile.address, "payeeAcct", to.account.number, "payeeAlias", to.alias,
                "senderBankName", own.get("bankName"), "senderBankBic", own.get("swiftCode"), "traAmountOriginal", formatted,
                "traAmountNotFormatted", amount.toPlainString(), "traCurDesc", jod.desc, "payAmount", formatted, "creCurDesc", jod.desc,
                "chgCurDesc", jod.desc, "exchangeRate", "1", "comChgAmount", "0.000", "exhChgAmount", "0.000", "vatChgAmount", "0.000",
                "paymentType", "2", "payStatusCode", "1", "payStatusDesc", "Credited", "expiryFlag", "no",
                "expiryDate", LocalDate.now().plusDays(30).format(DATE), "remInfo", details, "relRef", "", "rejectionReason", "",
                "returnAmt", "", "returnPayAmt", "", "returnExhgRate", "", "returnMotivesTabEnt", "");
    }

    private static String returnRefusal(Bank bank, Seed seed, Bank.Session s, Map<String, String> in, BigDecimal amount, String reason) {
        if (in == null || !"2".equals(in.get("paymentType")) || !"1".equals(in.get("payStatusCode")) || !"no".equals(in.get("expiryFlag"))) {
            return "This payment can't be returned.";
        }
        if (describe(seed.refundReasons, reason).isEmpty()) return "Select the return reason.";
        if (amount == null || amount.compareTo(amount(in.get("traAmountNotFormatted"))) > 0) {
            return "The amount is greater than the amount transferred.";
        }
        return refusal(own(seed, s, in.get("payeeAcct")), amount, charges(seed));
    }

    private static String refusal(Bank.Account from, BigDecimal amount, BigDecimal charges) {
        if (from == null) return "The account was not found.";
        if (amount == null) return "The amount is not valid.";
        if (amount.add(charges).compareTo(from.balance) > 0) return "The amount with the charges exceeds the available balance of the account.";
        return null;
    }

    /** The commission and its VAT, in JOD. */
    private static BigDecimal charges(Seed seed) {
        return seed.commission.add(seed.commission.multiply(seed.vat)).setScale(3, RoundingMode.HALF_UP);
    }

    private static void amounts(Map<String, Object> a, Bank bank, Seed seed, BigDecimal amount) {
        Bank.Currency jod = bank.currency(JOD);
        BigDecimal charges = charges(seed);
        a.put("traAmountFormatted", Bank.format(amount, jod));
        a.put("traCurrDesc", jod.desc);
        a.put("paymentAmount", Bank.format(amount, jod));
        a.put("debCurrDesc", jod.desc);
        a.put("exchangeRate", "1");
        a.put("chrgCurrDesc", jod.desc);
        a.put("comChrageAmount", Bank.format(seed.commission, jod));
        a.put("vatChrageAmount", Bank.format(charges.subtract(seed.commission), jod));
        a.put("totalChrageAmount", Bank.format(charges, jod));
        a.put("totDebAmount", Bank.format(amount.add(charges), jod));
    }

    /** A positive JOD amount with at most 3 decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(value(text).replace(",", "").trim());
            return amount.signum() > 0 && amount.scale() <= 3 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Debits the account (a negative amount credits it) with an amount in JOD, in the account's currency. */
    private static void move(Bank bank, Bank.Account account, BigDecimal debit, String text) {
        Bank.Currency c = bank.currency(account.currency);
        BigDecimal amount = debit.multiply(bank.currency(JOD).rate).divide(c.rate, c.decimals, RoundingMode.HALF_UP);
        account.balance = account.balance.subtract(amount);
        AccountDetailsApi.post(account, amount.negate(), "CliQ", text);
    }

    private static boolean registered(Seed seed, Bank.Session s) {
        User u = seed.users.get(s.customer.customerNo);
        return u != null && !u.aliases.isEmpty();
    }

    static User user(Seed seed, Bank.Customer c) {
        return seed.users.computeIfAbsent(c.customerNo, k -> new User());
    }

    /** One of the customer's JOD accounts, when the customer is registered in CliQ. */
    private static Bank.Account own(Seed seed, Bank.Session s, String number) {
        Bank.Account a = find(s.customer, number);
        return registered(seed, s) && a != null && JOD.equals(a.currency) ? a : null;
    }

    private static Bank.Account find(Bank.Customer c, String number) {
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(number) && !"deposit".equals(a.type)) return a;
        }
        return null;
    }

    private static Bank.Customer customer(Bank bank, String customerNo) {
        for (Bank.Customer c : bank.customers) {
            if (c.customerNo.equals(customerNo)) return c;
        }
        return null;
    }

    private static String alias(Seed seed, Bank.Session s, Bank.Account account) {
        for (Map<String, String> a : user(seed, s.customer).aliases) {
            if (a.get("account").equals(account.number)) return a.get("value");
        }
        return "";
    }

    static Map<String, String> picker(Bank bank, Bank.Account a) {
        Bank.Currency c = bank.currency(a.currency);
        return Map.of("accountNumber", a.number, "desEng", a.name, "ibanBan", a.iban, "currencyCode", c.code,
                "currencyDesc", c.desc, "availableBalance", Bank.format(a.balance, c));
    }

    private static Map<String, String> find(List<Map<String, String>> list, String id) {
        for (Map<String, String> r : list) {
            if (r.get("instructionId").equals(id)) return r;
        }
        return null;
    }

    static String describe(List<Map<String, String>> tab, String code) {
        for (Map<String, String> t : tab) {
            if (t.get("tabEng").equals(code)) return t.get("description");
        }
        return "";
    }

    private static Map<String, String> record(String... pairs) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) r.put(pairs[i], pairs[i + 1]);
        return r;
    }

    private static String today() {
        return LocalDate.now().format(DATE);
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    /** The app sends passwords Base64-encoded without padding (StringDecoder.decodeValueRaw). */
    private static String plain(String encoded) {
        try {
            return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static Map<String, Object> ok() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.OK);
        return a;
    }

    static Map<String, Object> refuse(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.REFUSED);
        a.put("errorMessage", message);
        return a;
    }

    private static Seed load() {
        return Bank.seed("cliq.json", Seed.class);
    }
}
