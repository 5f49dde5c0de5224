/*
 * Stand-in for the bank's server, which can't be had here: cheque books (what the request form
 * shows, the branches to collect from, the fees, the request itself, its follow-up, and cancelling
 * a pending one with a code sent by SMS or with biometrics) and the post-dated cheques deposited to
 * the customer's accounts. Its seed is cheques.json beside this class; a request debits its fees
 * from the account in Bank, and cancelling it gives them back.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChequesApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The dates the post-dated search sends, as the date picker writes them (5/1/2027). */
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final String PENDING = "Pending";

    static class Request {
        String account, source, status, type;
        int daysAgo, books;
        BigDecimal fees;
        transient LocalDate date;
    }

    static class PostDated {
        String account, seq, status, drawer, bank, branch;
        int daysAhead, daysAgo;
        BigDecimal amount;
    }

    static class Seed {
        String showReceiver, specialForm;
        Map<String, BigDecimal> feePerBook;
        int maxBooks;
        List<Map<String, String>> branches;
        Map<String, List<Request>> requests;
        Map<String, List<PostDated>> postDated;
    }

    /** Every request of these paths, read into one form (the fields they use). */
    static class Form extends RequestCommonDT {
        String accountNumber, chequeBookCode, numOfChequeBookTxt, otpType, branchCode, chequeBookModelFlag, receiverName, traPassword;
        String accountNo, chequeSeq, chequeStatus, fromDate, toDate;
    }

    private ChequesApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("cheques.json", Seed.class);
        for (List<Request> list : seed.requests.values()) {
            for (Request r : list) r.date = LocalDate.now().minusDays(r.daysAgo);
        }
        Map<Bank.Customer, String> codes = new HashMap<>();

        server.on("chqBooks/secCodeChequeBook", Form.class, (f, s) -> ok(Map.of("showRecName", seed.showReceiver, "formFlag", seed.specialForm)));
        server.on("chqBooks/getBranches", Form.class, (f, s) -> ok(Map.of("branchDT", seed.branches, "cusShortName", s.customer.name)));
        server.on("chqBooks/chequeBookFees", Form.class, (f, s) -> {
            String refusal = refusal(seed, s, f);
            if (refusal != null) return refused(refusal);
            return ok(Map.of("commission", Bank.format(fees(seed, f), bank.currency("400")), "otpFlag", true));
        });
        server.on("chqBooks/newRequest", Form.class, (f, s) -> {
            String refusal = refusal(seed, s, f);
            if (refusal != null) return refused(refusal);
            if (!authorised(s.customer, f.traPassword, false)) return refused("The authorisation code is wrong.");
            if ("1".equals(seed.showReceiver) && (f.receiverName == null || f.receiverName.isBlank() || branch(seed, f.branchCode) == null)) {
                return refused("Please choose the branch and the person who collects the cheque book.");
            }
            Bank.Account a = account(s.customer, f.accountNumber);
            BigDecimal fees = fees(seed, f);
            if (a.balance.compareTo(fees) < 0) return refused("The account's balance does not cover the fees.");
            a.balance = a.balance.subtract(fees);
            AccountDetailsApi.post(a, fees.negate(), "Charges", "Cheque book fees");
            Request r = new Request();
            r.account = a.number;
            r.date = LocalDate.now();
            r.source = "Mobile";
            r.status = PENDING;
            r.type = f.chequeBookCode;
            r.books = Integer.parseInt(f.numOfChequeBookTxt.trim());
            r.fees = fees;
            seed.requests.computeIfAbsent(s.customer.customerNo, k -> new ArrayList<>()).add(0, r);
            return Map.of("errorCode", Bank.OK, "errorMessage", "Your cheque book request was received; collect it from " + branch(seed, f.branchCode) + ".");
        });
        server.on("chqBooks/followUpChequeList", Form.class, (f, s) -> ok(Map.of("chequeBookDt", rows(seed, s, false))));
        server.on("chqBooks/cancelChequeList", Form.class, (f, s) -> ok(Map.of("chequeBookDt", rows(seed, s, true))));
        server.on("chqBooks/sendOtp", Form.class, (f, s) -> {
            codes.put(s.customer, EnrolmentApi.sendCode(s.customer.profile.mobileNum));
            return ok(Map.of("otpFlag", false, "secCodePassType", "2"));
        });
        // The pending request of the account is cancelled, with the code sent by SMS or the biometric password (otpType 3).
        server.on("chqBooks/cancelChequeRequest", Form.class, (f, s) -> {
            boolean biometric = "3".equals(f.otpType);
            String code = codes.get(s.customer);
            if (biometric ? !authorised(s.customer, f.traPassword, true) : code == null || !code.equals(f.traPassword)) {
                return refused("The verification code is wrong.");
            }
            codes.remove(s.customer);
            for (Request r : seed.requests.getOrDefault(s.customer.customerNo, List.of())) {
                if (PENDING.equals(r.status) && r.account.equals(f.accountNumber)) {
                    r.status = "Cancelled";
                    Bank.Account a = account(s.customer, r.account);
                    a.balance = a.balance.add(r.fees);
                    AccountDetailsApi.post(a, r.fees, "Charges", "Cheque book fees returned");
                    return Map.of("errorCode", Bank.OK, "errorMessage", "The cheque book request was cancelled.");
                }
            }
            return refused("There is no pending cheque book request for this account.");
        });

        // Post-dated cheques: those of a status whose due date falls in the range, then one cheque.
        server.on("postDataChequeBook/getPostDataChequeNew", Form.class, (f, s) -> {
            LocalDate from, to;
            try {
                from = LocalDate.parse(f.fromDate, PICKED);
                to = LocalDate.parse(f.toDate, PICKED);
            } catch (DateTimeParseException | NullPointerException e) {
                return refused("Please choose the dates.");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (PostDated p : seed.postDated.getOrDefault(s.customer.customerNo, List.of())) {
                LocalDate due = LocalDate.now().plusDays(p.daysAhead);
                if (!p.status.equals(f.chequeStatus) || due.isBefore(from) || due.isAfter(to)) continue;
                rows.add(Map.of("accountNo", p.account, "chequeSeq", p.seq, "chequeDate", due.format(DAY),
                        "traDate", LocalDate.now().minusDays(p.daysAgo).format(DAY), "traAmt", Bank.format(p.amount, bank.currency("400"))));
            }
            if (rows.isEmpty()) return refused("No cheques were found.");
            return ok(Map.of("postDatrChequeDt", rows));
        });
        server.on("postDataChequeBook/getSepChequeDataNew", Form.class, (f, s) -> {
            for (PostDated p : seed.postDated.getOrDefault(s.customer.customerNo, List.of())) {
                if (!p.seq.equals(f.chequeSeq) || !p.account.equals(f.accountNo)) continue;
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("accountNo", p.account);
                answer.put("docNum", p.seq);
                answer.put("draName", p.drawer);
                answer.put("bankName", p.bank);
                answer.put("draOnBraCode", p.branch);
                answer.put("chequeDate", LocalDate.now().plusDays(p.daysAhead).format(DAY));
                answer.put("traDate", LocalDate.now().minusDays(p.daysAgo).format(DAY));
                answer.put("traAmt", Bank.format(p.amount, bank.currency("400")));
                answer.put("curCode", "JOD");
                answer.put("proCode", bank.textTabs.get("153").stream().filter(t -> t.getTabEnt().equals(p.status)).findFirst().get().getDescription());
                answer.put("proDate", "1".equals(p.status) ? "" : LocalDate.now().plusDays(p.daysAhead).format(DAY));
                return ok(answer);
            }
            return refused("The cheque could not be found.");
        });
    }

    /** Why the request can't be made: its account, type and number of books are checked. */
    private static String refusal(Seed seed, Bank.Session s, Form f) {
        Bank.Account a = account(s.customer, f.accountNumber);
        if (a == null || !"current".equals(a.type)) return "Cheque books are issued on current accounts only.";
        if (f.chequeBookCode == null || !seed.feePerBook.containsKey(f.chequeBookCode)) return "Please choose the cheque book type.";
        int books;
        try {
            books = Integer.parseInt(f.numOfChequeBookTxt == null ? "" : f.numOfChequeBookTxt.trim());
        } catch (NumberFormatException e) {
            return "Please enter the number of cheque books.";
        }
        if (books < 1 || books > seed.maxBooks) return "You can request 1 to " + seed.maxBooks + " cheque books.";
        for (Request r : seed.requests.getOrDefault(s.customer.customerNo, List.of())) {
            if (PENDING.equals(r.status) && r.account.equals(a.number)) return "This account already has a pending cheque book request.";
        }
        return null;
    }

    private static BigDecimal fees(Seed seed, Form f) {
        return seed.feePerBook.get(f.chequeBookCode).multiply(new BigDecimal(f.numOfChequeBookTxt.trim()));
    }

    /** All the customer's requests, newest first, or only the pending ones (those that can be cancelled). */
    private static List<Map<String, String>> rows(Seed seed, Bank.Session s, boolean pendingOnly) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Request r : seed.requests.getOrDefault(s.customer.customerNo, List.of())) {
            if (pendingOnly && !PENDING.equals(r.status)) continue;
            rows.add(Map.of("accountNum", r.account, "requestDate", r.date.format(DAY), "requestSource", r.source, "status", r.status));
        }
        return rows;
    }

    /** The transaction password, or (biometric) the device id followed by the customer's token with its '=' left out. */
    private static boolean authorised(Bank.Customer c, String password, boolean biometric) {
        return Bank.fingerprint(c, password) || !biometric && c.transactionPassword.equals(password);
    }

    private static String branch(Seed seed, String code) {
        for (Map<String, String> b : seed.branches) {
            if (b.get("branchCode").equals(code)) return b.get("branchName");
        }
        return null;
    }

    private static Bank.Account account(Bank.Customer c, String number) {
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(number)) return a;
        }
        return null;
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
