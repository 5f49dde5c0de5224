/*
 * Stand-in for the bank's card system, which can't be had here: the customer's credit cards
 * (details, status, mobile number with an SMS code, internet and mail-order limits, PIN tries,
 * transactions), loyalty points, settlement of a credit card from an account, and prepaid cards
 * (status, reload from an account, transfer between cards). The cards come from cards.json beside
 * this class, and the requests change them and the accounts in Bank. The card screens send the
 * customer number with the card system's leading "0", so the session is looked up with either form.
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
import java.util.concurrent.ThreadLocalRandom;

final class CardsApi {

    /** cards.json: the terms page, the reload charge (JOD), what a point is worth (JOD) and each customer's cards. */
    static class Seed {
        String terms;
        BigDecimal reloadCharge, pointValue;
        Map<String, Holder> customers;
    }

    static class Holder {
        List<Card> credit, prepaid;
        int points;
        List<Points> loyalty;
    }

    /** A card; the credit fields are unused for a prepaid card, whose money is its balance. */
    static class Card {
        int id, pinTries;
        String number, expiry, holder, program, type, status, lastPayment, mobile;
        BigDecimal limit, outstanding, internetLimit, mailLimit, balance;
        boolean payWithPoints;
        List<Move> transactions;
    }

    static class Move {
        int daysAgo;
        String merchant, currency, status, code;
        BigDecimal amount;
    }

    static class Points {
        int daysAgo, type, points;
        BigDecimal amount;
        String currency, product;
    }

    /** Every card request the app sends, read into one form (the fields the paths use). */
    static class Form extends RequestCommonDT {
        String token, status, mobileNo, otpPass, recintemailorde, recordcode, rectrancumumax, fromDate, toDate;
        Integer maxPoints, minPoints;
        int transactionType, cardId;
        boolean active;
        String accountNumber, amount, cardNumber, traPassword, card, transPassword, tokenFrom, tokenTo, otpType;
    }

    interface Job {
        Object answer(Form f, Bank.Session s, Holder h) throws Exception;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ENTERED = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final String WRONG_PASSWORD = "The transaction password is wrong.";
    private static final String NO_CARD = "The card could not be found.";

    private CardsApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("cards.json", Seed.class);
        Map<Bank.Customer, String> codes = new HashMap<>();

        // Credit cards (answers wrapped as GenericResponse, "000" or "00" = done, as each screen reads it).
        on(server, bank, seed, "creditCardsSaf/cardsList", (f, s, h) -> {
            Map<String, Object> data = cardList(h.credit);
            data.put("termAndCondition", seed.terms);
            return generic("000", null, data);
        });
        on(server, bank, seed, "creditCardsSaf/cardDeails", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("customerName", c.holder);
            row.put("cardExpiryDate", c.expiry);
            row.put("creditLimit", plain(c.limit));
            row.put("cardProgram", c.program);
            row.put("cardType", c.type);
            row.put("cardStatus", status(bank, c.status));
            row.put("mobNumb", c.mobile);
            row.put("outstandingBalance", plain(c.outstanding));
            row.put("availableBalance", plain(c.limit.subtract(c.outstanding)));
            row.put("lastPaymentDate", c.lastPayment);
            row.put("internetLimit", plain(c.internetLimit));
            return generic("000", null, Map.of("accFullTypeUser", Map.of("accFullTypeUser", List.of(row))));
        });
        on(server, bank, seed, "creditCardsSaf/cardChangeStatus", (f, s, h) -> changeStatus(bank, card(s, h.credit, f.token), f.status));
        on(server, bank, seed, "creditCardsSaf/sendOtp", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            codes.put(s.customer, code);
            EnrolmentApi.sms(c.mobile, "Your Bratavik card verification code is " + code);
            return generic("00", null, null);
        });
        on(server, bank, seed, "creditCardsSaf/changeMobileNo", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            String code = codes.get(s.customer);
            if (code == null || !encode(code).equals(f.otpPass)) return generic("1", "The verification code is wrong.", null);
            if (f.mobileNo == null || !f.mobileNo.matches("07\\d{8}")) return generic("1", "The mobile number is not valid.", null);
            codes.remove(s.customer);
            c.mobile = f.mobileNo;
            return generic("00", "The card's mobile number is now " + c.mobile + ".", null);
        });
        on(server, bank, seed, "creditCardsSaf/getCardRsk", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            List<Map<String, String>> rows = List.of(
                    Map.of("recInteMailOrde", "M", "periodicityCode", "5", "recordCode", "M5", "recTranCumuMax", plain(c.mailLimit)),
                    Map.of("recInteMailOrde", "I", "periodicityCode", "5", "recordCode", "I5", "recTranCumuMax", plain(c.internetLimit)));
            return generic("00", null, Map.of("cardRiskLimitList", Map.of("cardRiskLimitTypeUser", rows)));
        });
        on(server, bank, seed, "creditCardsSaf/setCardRsk", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            BigDecimal limit = number(f.rectrancumumax);
            boolean mail = "M".equalsIgnoreCase(f.recintemailorde) && "M5".equals(f.recordcode);
            if (!mail && !("I".equalsIgnoreCase(f.recintemailorde) && "I5".equals(f.recordcode))) return generic("1", "Unknown limit.", null);
            if (limit == null || limit.signum() < 0 || limit.compareTo(c.limit.subtract(c.outstanding)) > 0) {
                return generic("1", "The limit must be between 0 and the card's available balance.", null);
            }
            if (mail) c.mailLimit = limit;
            else c.internetLimit = limit;
            return generic("00", "The " + (mail ? "mail-order" : "internet") + " limit is now " + plain(limit) + " JOD.", null);
        });
        on(server, bank, seed, "creditCardsSaf/resetPinCounter", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            if ("6".equals(c.status)) return generic("1", "The card is cancelled.", null);
            c.pinTries = 0;
            return generic("00", "The card's wrong-PIN counter was reset.", null);
        });
        // Credit (token "0" + customer + MMYY + last digits) and prepaid (without the "0") transactions.
        on(server, bank, seed, "creditCardsSaf/transactionList", (f, s, h) -> {
            Card c = card(s, h.credit, f.token);
            if (c == null) c = card(s, h.prepaid, f.token);
            if (c == null || !f.token.contains(c.expiry.replace("/", "") + c.number.substring(12))) return generic("1", NO_CARD, null);
            LocalDate from = date(f.fromDate), to = date(f.toDate);
            if (from == null || to == null) return generic("1", "Enter the dates as dd/MM/yyyy.", null);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Move m : c.transactions) {
                LocalDate day = LocalDate.now().minusDays(m.daysAgo);
                if (day.isBefore(from) || day.isAfter(to)) continue;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("tranDate", DAY.format(day));
                row.put("tranPostDate", DAY.format(day.plusDays(1)));
                row.put("tranAmou", plain(bank, m.amount, m.currency));
                row.put("tranCurr", m.currency);
                row.put("tranBillAmou", plain(inJod(bank, m.amount, m.currency)));
                row.put("tranBillCurr", "JOD");
                row.put("merchantName", m.merchant);
                row.put("tranStatus", m.status);
                row.put("tranCode", m.code);
                rows.add(row);
            }
            return generic("000", null, Map.of("transMerTypeUser", Map.of("transMerTypeUser", rows)));
        });

        // Loyalty points (plain answers).
        on(server, bank, seed, "creditCardsSaf/getPointsBalance", (f, s, h) -> {
            Map<String, Object> a = ok(null);
            a.put("points", String.valueOf(h.points));
            a.put("balanceJOD", plain(seed.pointValue.multiply(BigDecimal.valueOf(h.points))) + " JOD");
            return a;
        });
        on(server, bank, seed, "creditCardsSaf/getAllCards", (f, s, h) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Card c : h.credit) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("creditCardNumber", c.number);
                row.put("maskedCreditCardNumber", masked(c));
                row.put("cardName", c.type);
                row.put("expiaryDate", c.expiry);
                row.put("cardBalance", plain(c.limit.subtract(c.outstanding)));
                row.put("isPayWithPoints", c.payWithPoints);
                rows.add(row);
            }
            Map<String, Object> a = ok(null);
            a.put("allCards", rows);
            return a;
        });
        on(server, bank, seed, "creditCardsSaf/updateCardToPay", (f, s, h) -> {
            for (Card c : h.credit) {
                if (c.id != f.cardId) continue;
                if (!"2".equals(c.status)) return refuse("Points can only be used with an active card.");
                c.payWithPoints = f.active;
                return ok(c.payWithPoints ? "Purchases with this card are now paid with points." : "Purchases with this card are no longer paid with points.");
            }
            return refuse(NO_CARD);
        });
        on(server, bank, seed, "creditCardsSaf/getTransactions", (f, s, h) -> {
            LocalDate from = date(f.fromDate), to = date(f.toDate);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Points p : h.loyalty) {
                LocalDate day = LocalDate.now().minusDays(p.daysAgo);
                if (from != null && day.isBefore(from) || to != null && day.isAfter(to)) continue;
                if (f.minPoints != null && p.points < f.minPoints || f.maxPoints != null && p.points > f.maxPoints) continue;
                if (f.transactionType != 0 && f.transactionType != p.type) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("transactionDate", DAY.format(day));
                row.put("transactionType", p.type);
                row.put("pointsAmount", String.valueOf(p.points));
                row.put("amount", plain(bank, p.amount, p.currency));
                row.put("currency", p.currency);
                row.put("productDescription", p.product);
                row.put("productDescriptionAr", p.product);
                rows.add(row);
            }
            Map<String, Object> a = ok(null);
            a.put("allTransactions", rows);
            return a;
        });

        // Settlement: pay a credit card's outstanding balance from an account (values Base64 as the app sends them).
        on(server, bank, seed, "creditCartSettlement/getCreditCardListNew", (f, s, h) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Card c : h.credit) {
                if ("6".equals(c.status)) continue;
                rows.add(Map.of("card", c.number, "cardNoHashed", masked(c), "cardName", c.type, "compCode", "01",
                        "cardLimit", plain(c.limit), "currencyDesc", "JOD", "nickName", c.holder));
            }
            Map<String, Object> a = ok(null);
            a.put("creditCardSettlementList", rows);
            return a;
        });
        on(server, bank, seed, "creditCartSettlement/getAccountCreditCardNew", (f, s, h) -> {
            Card c = byNumber(h.credit, f.card);
            if (c == null) return refuse(NO_CARD);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Bank.Account acc : s.customer.accounts) {
                if ("deposit".equals(acc.type)) continue;
                rows.add(Map.of("accountNumber", acc.number, "desEng", acc.name, "currencyCode", acc.currency,
                        "currencyDesc", bank.currency(acc.currency).desc, "availableBalance", Bank.format(acc.balance, bank.currency(acc.currency))));
            }
            Map<String, Object> a = ok(null);
            a.put("accountPickerList", rows);
            a.put("cardNumHide", masked(c));
            a.put("cardLimit", plain(c.limit));
            a.put("cardType", c.type);
            a.put("iniFlag", c.outstanding.signum() > 0 ? "1" : "0");
            a.put("settlAccount", plain(c.outstanding) + " JOD");
            a.put("balance", plain(c.limit.subtract(c.outstanding)) + " JOD");
            return a;
        });
        on(server, bank, seed, "creditCartSettlement/confirmCreditCardSett", (f, s, h) -> confirmation(s, f));
        on(server, bank, seed, "creditCartSettlement/submitCreditCardSettNew", (f, s, h) -> {
            if (!authorised(s.customer, decode(f.transPassword))) return refuse(WRONG_PASSWORD);
            Card c = byNumber(h.credit, decode(f.card));
            if (c == null) return refuse(NO_CARD);
            BigDecimal amount = number(decode(f.amount));
            if (amount == null || amount.signum() <= 0) return refuse("Enter a valid amount.");
            if (amount.compareTo(c.outstanding) > 0) return refuse("The amount is more than the card's outstanding balance of " + plain(c.outstanding) + " JOD.");
            String refusal = debit(bank, s.customer, decode(f.accountNumber), amount);
            if (refusal != null) return refuse(refusal);
            c.outstanding = c.outstanding.subtract(amount);
            c.lastPayment = DAY.format(LocalDate.now());
            return ok(plain(amount) + " JOD were paid to card " + masked(c) + ".");
        });

        // Prepaid cards (token = customer + last digits).
        on(server, bank, seed, "prepaidcards/cardsList", (f, s, h) -> generic("000", null, cardList(h.prepaid)));
        on(server, bank, seed, "prepaidcards/cardAccountInquiry", (f, s, h) -> {
            Card c = card(s, h.prepaid, f.token);
            if (c == null) return generic("1", NO_CARD, null);
            return generic("000", null, Map.of("accTypeUserArray", Map.of("accTypeUser", List.of(Map.of("available", plain(c.balance) + " JOD")))));
        });
        on(server, bank, seed, "prepaidcards/cardChangeStatus", (f, s, h) -> changeStatus(bank, card(s, h.prepaid, f.token), f.status));
        on(server, bank, seed, "prepaidcards/sendOtp", (f, s, h) ->
                s.customer.functions.contains(f.getFunctionName()) ? confirmation(s, f) : refuse("This service is not available to you."));
        on(server, bank, seed, "prepaidcards/cardReload", (f, s, h) -> reload(bank, seed, s, h, f, false));
        on(server, bank, seed, "prepaidcards/confirmCardReload", (f, s, h) -> reload(bank, seed, s, h, f, true));
        on(server, bank, seed, "prepaidcards/cardToCard", (f, s, h) -> {
            Card from = card(s, h.prepaid, f.tokenFrom), to = card(s, h.prepaid, f.tokenTo);
            if (from == null || to == null) return refuse(NO_CARD);
            if (from == to) return refuse("Choose two different cards.");
            if (!"2".equals(from.status) || !"2".equals(to.status)) return refuse("Both cards must be active.");
            BigDecimal amount = number(f.amount);
            if (amount == null || amount.signum() <= 0) return refuse("Enter a valid amount.");
            if (!authorised(s.customer, f.traPassword)) return refuse(WRONG_PASSWORD);
            if (amount.compareTo(from.balance) > 0) return refuse("The card's balance of " + plain(from.balance) + " JOD is not enough.");
            from.balance = from.balance.subtract(amount);
            to.balance = to.balance.add(amount);
            return ok(plain(amount) + " JOD were moved; the card ending " + to.number.substring(12) + " now holds " + plain(to.balance) + " JOD.");
        });
    }

    /** Registers a card path: the session is looked up with or without the card system's leading "0". */
    private static void on(BankServer server, Bank bank, Seed seed, String path, Job job) {
        server.open(path, Form.class, (f, none) -> {
            Bank.Session s = bank.session(f);
            if (s == null && f.getCustomerNo() != null && f.getCustomerNo().startsWith("0")) {
                f.setCustomerNo(f.getCustomerNo().substring(1));
                s = bank.session(f);
            }
            if (s == null) return generic(Bank.SESSION_ENDED, "Your session has ended. Please log in again.", null);
            Holder h = seed.customers.get(s.customer.userName);
            if (h == null) {
                h = new Holder();
                h.credit = new ArrayList<>();
                h.prepaid = new ArrayList<>();
                h.loyalty = new ArrayList<>();
                seed.customers.put(s.customer.userName, h);
            }
            return job.answer(f, s, h);
        });
    }

    /** The step before a confirmation screen: confirming with the fingerprint (otpType 3) needs one enrolled. */
    private static Map<String, Object> confirmation(Bank.Session s, Form f) {
        boolean enrolled = s.customer.bioToken != null && !s.customer.bioToken.isEmpty();
        return "3".equals(f.otpType) && !enrolled ? refuse("Fingerprint confirmation is not set up for you.") : ok(null);
    }

    /** The typed transaction password, or the fingerprint's. */
    private static boolean authorised(Bank.Customer c, String password) {
        return c.transactionPassword.equals(password) || Bank.fingerprint(c, password);
    }

    private static Map<String, Object> reload(Bank bank, Seed seed, Bank.Session s, Holder h, Form f, boolean confirm) {
        Card c = card(s, h.prepaid, f.token);
        if (c == null || !c.number.equals(f.cardNumber)) return refuse(NO_CARD);
        if (!"2".equals(c.status)) return refuse("The card is not active.");
        BigDecimal amount = number(f.amount);
        if (amount == null || amount.signum() <= 0) return refuse("Enter a valid amount.");
        BigDecimal total = amount.add(seed.reloadCharge);
        if (confirm && !s.customer.transactionPassword.equals(f.traPassword)) return refuse(WRONG_PASSWORD);
        Bank.Account account = account(s.customer, f.accountNumber);
        if (account == null) return refuse("Choose one of your accounts.");
        if (inCurrency(bank, total, account.currency).compareTo(account.balance) > 0) return refuse("The account's balance is not enough.");
        Map<String, Object> a;
        if (confirm) {
            debit(bank, s.customer, f.accountNumber, total);
            c.balance = c.balance.add(amount);
            a = ok("The card was reloaded with " + plain(amount) + " JOD; its balance is now " + plain(c.balance) + " JOD.");
        } else {
            a = ok(null);
        }
        a.put("amountFormatted", plain(amount) + " JOD");
        a.put("chargeAmount", plain(seed.reloadCharge) + " JOD");
        a.put("totalAmount", plain(total) + " JOD");
        return a;
    }

    private static Map<String, Object> changeStatus(Bank bank, Card c, String status) {
        if (c == null) return generic("1", NO_CARD, null);
        if ("6".equals(c.status)) return generic("1", "A cancelled card can't be changed.", null);
        if (status == null || status(bank, status) == null) return generic("1", "Unknown card status.", null);
        if (status.equals(c.status)) return generic("1", "The card already has this status.", null);
        c.status = status;
        return generic("000", "The card is now " + status(bank, status) + ".", null);
    }

    /** Takes the amount (JOD) from one of the customer's accounts, in the account's currency; null when done, else why not. */
    private static String debit(Bank bank, Bank.Customer customer, String number, BigDecimal jod) {
        Bank.Account account = account(customer, number);
        if (account == null) return "Choose one of your accounts.";
        BigDecimal amount = inCurrency(bank, jod, account.currency);
        if (amount.compareTo(account.balance) > 0) return "The account's balance is not enough.";
        account.balance = account.balance.subtract(amount);
        return null;
    }

    private static Bank.Account account(Bank.Customer customer, String number) {
        for (Bank.Account a : customer.accounts) {
            if (a.number.equals(number) && !"deposit".equals(a.type)) return a;
        }
        return null;
    }

    private static BigDecimal inCurrency(Bank bank, BigDecimal jod, String code) {
        Bank.Currency to = bank.currency(code);
        return jod.multiply(bank.currency("400").rate).divide(to.rate, to.decimals, RoundingMode.HALF_UP);
    }

    private static BigDecimal inJod(Bank bank, BigDecimal amount, String desc) {
        for (Bank.Currency c : bank.currencies) {
            if (c.desc.equals(desc)) return amount.multiply(c.rate).divide(bank.currency("400").rate, 3, RoundingMode.HALF_UP);
        }
        return amount;
    }

    /** The customer's card whose token this is: the customer number (with or without "0") first, the card's last digits at the end. */
    private static Card card(Bank.Session s, List<Card> cards, String token) {
        String no = s.customer.customerNo;
        if (token == null || !(token.startsWith(no) || token.startsWith("0" + no))) return null;
        for (Card c : cards) {
            if (token.endsWith(c.number.substring(12))) return c;
        }
        return null;
    }

    private static Card byNumber(List<Card> cards, String number) {
        for (Card c : cards) {
            if (c.number.equals(number)) return c;
        }
        return null;
    }

    private static Map<String, Object> cardList(List<Card> cards) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Card c : cards) {
            rows.add(Map.of("cardNumber", c.number, "expiryDate", c.expiry, "firstName", c.holder, "nameOnCard", c.holder,
                    "program", c.program == null ? "Prepaid" : c.program, "status", c.status));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardTypeTabP", Map.of("cardsTypeUser", rows));
        return data;
    }

    private static String status(Bank bank, String code) {
        for (var row : bank.textTabs.get("127")) {
            if (row.getTabEnt().equals(code)) return row.getDescription();
        }
        return null;
    }

    private static String masked(Card c) {
        return c.number.substring(0, 6) + "******" + c.number.substring(12);
    }

    private static String plain(BigDecimal amount) {
        return amount.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount with the places of its currency, named as "USD". */
    private static String plain(Bank bank, BigDecimal amount, String desc) {
        for (Bank.Currency c : bank.currencies) {
            if (c.desc.equals(desc)) return amount.setScale(c.decimals, RoundingMode.HALF_UP).toPlainString();
        }
        return plain(amount);
    }

    private static BigDecimal number(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text, ENTERED);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app sends codes and passwords Base64-encoded without padding (StringDecoder.decodeValueRaw). */
    private static String encode(String value) {
        return Base64.getEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String encoded) {
        try {
            return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static Map<String, Object> generic(String code, String message, Object data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", code);
        a.put("errorMessage", message);
        a.put("responseData", data);
        return a;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.OK);
        a.put("errorMessage", message);
        return a;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> a = ok(message);
        a.put("errorCode", Bank.REFUSED);
        return a;
    }
}
