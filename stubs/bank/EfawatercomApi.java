/*
 * Stand-in for the bank's server, which can't be had here: e-Fawateercom bill payments. It keeps
 * the bill categories, billers with their services (fees, partial payment, prepaid denominations
 * and limits), the billers' bills with their payment history, and each customer's registered
 * bills, seeded from efawatercom.json beside this class. Bill inquiries list a billing number's
 * bills; payments (one bill, several at once, or a prepaid recharge) ask for the transaction
 * password, debit the account in Bank and lower what the bill still owes.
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

final class EfawatercomApi {

    private static class Seed {
        List<Category> categories;
        List<Biller> billers;
        List<Bill> bills;
        /** customer number → registered bills */
        Map<String, List<Registered>> registered;
    }

    private static class Category {
        String code, desc;
        boolean prepaid;
    }

    private static class Biller {
        String code, desc, category;
        List<Service> services;
    }

    private static class Service {
        String code, desc;
        BigDecimal fees, lower, upper;
        boolean partial, billingNoFlag, denoFlag;
        List<Deno> denominations;
    }

    private static class Deno {
        String code, desc;
        BigDecimal amount;
    }

    /** A bill; amount is what is still owed, without the payment fee. */
    private static class Bill {
        String biller, service, billingNo, billNo, custName, issueDate, dueDate;
        BigDecimal amount;
        List<Map<String, String>> history = new ArrayList<>();
    }

    private static class Registered {
        String billerCode, serviceType, billingNo, nickname;
    }

    /** Every e-Fawateercom request, read into one form (the fields the paths use). */
    private static class Form extends RequestCommonDT {
        String mType, category, billerCode, serviceType, billingNo, billNo, nickName, projectModel, indexHist;
        String accountNum, paidAmount, denoFlag, denomValue, billFlag, transPassword, validationCode;
        List<Form> listOfBills;
    }

    /** A prepaid recharge checked by payBillConf, done by payBillSucc with its validation code. */
    private record Recharge(Bank.Customer customer, Bank.Account account, Biller biller, Service service,
                            BigDecimal amount, String billingNo) {
    }

    private static final String WRONG_PASSWORD = "The transaction password is wrong.";
    private static final BigDecimal ONE_JOD = BigDecimal.ONE;

    private EfawatercomApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("efawatercom.json", Seed.class);
        AtomicInteger sequence = new AtomicInteger(5000);
        Map<String, Recharge> recharges = new HashMap<>();

        // Prepaid lists ask with mType 117 (categories) and 113 (billers); postpaid category lists with 116.
        server.on("madfuatCom/categoryList", Form.class, (f, s) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Category c : seed.categories) {
                if ((c.prepaid ? "117" : "116").equals(f.mType)) rows.add(entry(c.code, c.desc));
            }
            Map<String, Object> a = ok(null);
            a.put("wcEnumBillerList", rows);
            return a;
        });
        server.on("madfuatCom/billerList", Form.class, (f, s) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Biller b : seed.billers) {
                Category c = seed.categories.stream().filter(x -> x.code.equals(b.category)).findFirst().orElseThrow();
                if (c.prepaid == "113".equals(f.mType) && (f.category == null || f.category.equals(b.category))) {
                    rows.add(entry(b.code, b.desc));
                }
            }
            Map<String, Object> a = ok(null);
            a.put("wcEnumBillerList", rows);
            return a;
        });
        // A biller's services are no secret: some screens ask for them without the session's hash.
        server.open("madfuatCom/serviceType", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            if (b == null) return refuse("The biller was not found.");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Service v : b.services) {
                Map<String, Object> row = entry(v.code, v.desc);
                row.put("billingNoFlag", v.billingNoFlag);
                row.put("denoFlag", v.denoFlag);
                rows.add(row);
            }
            Map<String, Object> a = ok(null);
            a.put("wcSrviceTypeList", rows);
            return a;
        });
        server.on("madfuatCom/getDenomination", Form.class, (f, s) -> {
            Service v = service(biller(seed, f.billerCode), f.serviceType);
            if (v == null) return refuse("The service was not found.");
            Map<String, Object> a = ok(null);
            a.put("code", v.code);
            a.put("desc", v.desc);
            a.put("billingNoFlag", v.billingNoFlag);
            a.put("denoFlag", v.denoFlag);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (v.denominations != null) v.denominations.forEach(d -> rows.add(entry(d.code, d.desc)));
            a.put("denominationList", rows);
            return a;
        });

        server.on("madfuatCom/getBillInquiry", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            Service v = service(b, f.serviceType);
            if (v == null) return refuse("The biller or service was not found.");
            List<Map<String, Object>> rows = new ArrayList<>();
            String ref = "INQ" + sequence.incrementAndGet();
            for (Bill bill : bills(seed, f.billerCode, f.serviceType, f.billingNo)) {
                rows.add(bill(b, v, bill, ref, nickname(seed, s, bill)));
            }
            if (rows.isEmpty()) return refuse("No bills were found for this billing number.");
            Map<String, Object> a = ok(null);
            a.put("inqRefNo", ref);
            a.put("wcBillInquiryList", rows);
            return a;
        });
        // indexHist is the bill's place in the inquiry's list; without one, all the billing number's payments.
        server.on("madfuatCom/getBillHistory", Form.class, (f, s) -> {
            List<Bill> found = bills(seed, f.billerCode, f.serviceType, f.billingNo);
            int index = f.indexHist == null || !f.indexHist.matches("\\d+") ? -1 : Integer.parseInt(f.indexHist);
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                if (index < 0 || index == i) rows.addAll(found.get(i).history);
            }
            Map<String, Object> a = ok(null);
            a.put("wcBillHistList", rows);
            return a;
        });

        server.on("madfuatCom/payBillConf", Form.class, (f, s) -> {
            Map<String, Object> a = ok(null);
            String code = String.valueOf(sequence.incrementAndGet());
            if ("Prepaid".equals(f.projectModel)) {
                Bank.Account account = account(s.customer, f.accountNum);
                Biller b = biller(seed, f.billerCode);
                Service v = service(b, f.serviceType);
                if (account == null) return refuse("Please choose the account to pay from.");
                if (v == null) return refuse("The biller or service was not found.");
                BigDecimal amount = null;
                if ("1".equals(f.denoFlag)) {
                    for (Deno d : v.denominations == null ? List.<Deno>of() : v.denominations) {
                        if (d.code.equals(f.denomValue)) amount = d.amount;
                    }
                    if (amount == null) return refuse("Please choose a denomination.");
                } else {
                    amount = number(f.paidAmount);
                    if (amount == null || v.lower == null || amount.compareTo(v.lower) < 0 || amount.compareTo(v.upper) > 0) {
                        return refuse("The amount must be from " + plain3(v.lower) + " to " + plain3(v.upper) + " JOD.");
                    }
                }
                String billingNo = plain(f.billingNo);
                if (v.billingNoFlag && billingNo.isEmpty()) return refuse("Please enter the billing number.");
                recharges.put(code, new Recharge(s.customer, account, b, v, amount, billingNo));
                a.put("paidAmountFormat", Bank.format(amount, bank.currency("400")));
                a.put("feesAmount", plain3(v.fees));
                a.put("dueAmount", plain3(amount.add(v.fees)));
            }
            a.put("validationCode", code);
            for (String k : new String[]{"benAName", "benEName", "benNation", "custName", "freeText", "receivingCountry",
                    "senderAName", "senderEName", "senderID", "senderIDType", "senderNation", "transferReason"}) {
                a.put(k, "");
            }
            return a;
        });
        server.on("madfuatCom/payBillSucc", Form.class, (f, s) -> {
            if ("Prepaid".equals(f.projectModel)) {
                Recharge r = recharges.get(f.validationCode);
                if (r == null || r.customer != s.customer) return refuse("The recharge was not confirmed. Please start again.");
                if (!authorised(s.customer, f.transPassword)) return refuse(WRONG_PASSWORD);
                String refusal = debit(bank, r.account, r.amount.add(r.service.fees));
                if (refusal != null) return refuse(refusal);
                recharges.remove(f.validationCode);
                return receipt(bank, r.amount, r.service.fees, r.amount.add(r.service.fees),
                        r.biller.desc + " " + (r.billingNo.isEmpty() ? "" : r.billingNo + " ") + "is recharged.");
            }
            if (!authorised(s.customer, f.transPassword)) return refuse(WRONG_PASSWORD);
            Bank.Account account = account(s.customer, f.accountNum);
            if (account == null) return refuse("Please choose the account to pay from.");
            Bill bill = bill(seed, f);
            if (bill == null) return refuse("The bill was not found.");
            BigDecimal due = due(service(seed, bill), bill);
            String refusal = pay(bank, seed, account, bill, number(f.paidAmount));
            if (refusal != null) return refuse(refusal);
            BigDecimal paid = number(f.paidAmount), fees = service(seed, bill).fees;
            return receipt(bank, paid, fees, due, "Bill " + bill.billNo + " is paid.");
        });

        server.on("madfuatCom/getRegBills", Form.class, (f, s) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Registered r : registered(seed, s)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("billerCode", r.billerCode);
                row.put("billerDesc", biller(seed, r.billerCode).desc);
                row.put("billingNo", r.billingNo);
                row.put("nickname", r.nickname);
                row.put("serviceType", r.serviceType);
                rows.add(row);
            }
            Map<String, Object> a = ok(null);
            a.put("regBillsList", rows);
            return a;
        });
        server.on("madfuatCom/regNewBills", Form.class, (f, s) -> {
            if (service(biller(seed, f.billerCode), f.serviceType) == null) return refuse("The biller or service was not found.");
            if (bills(seed, f.billerCode, f.serviceType, f.billingNo).isEmpty()) {
                return refuse("The billing number was not found at this biller.");
            }
            if (f.nickName == null || f.nickName.isBlank()) return refuse("Please enter a nickname.");
            List<Registered> mine = registered(seed, s);
            if (find(mine, f) != null) return refuse("This bill is already registered.");
            Registered r = new Registered();
            r.billerCode = f.billerCode;
            r.serviceType = f.serviceType;
            r.billingNo = f.billingNo;
            r.nickname = f.nickName.trim();
            mine.add(r);
            return ok("The bill is registered.");
        });
        server.on("madfuatCom/removeRegBills", Form.class, (f, s) -> {
            Registered r = find(registered(seed, s), f);
            if (r == null) return refuse("This bill is not registered.");
            registered(seed, s).remove(r);
            return ok("The bill is removed from your registered bills.");
        });

        server.on("madfuatCom/getBulkInquiryBills", Form.class, (f, s) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Registered r : registered(seed, s)) {
                Biller b = biller(seed, r.billerCode);
                for (Bill bill : bills(seed, r.billerCode, r.serviceType, r.billingNo)) {
                    if (bill.amount.signum() <= 0) continue;
                    rows.add(bill(b, service(b, r.serviceType), bill, "INQ" + sequence.incrementAndGet(), r.nickname));
                    total = total.add(due(service(b, r.serviceType), bill));
                }
            }
            Map<String, Object> a = ok(null);
            a.put("wcBillsInfo", rows);
            a.put("totalAmount", plain3(total));
            return a;
        });
        // Only asks the customer to confirm; the bulk payment itself is confirmed with the transaction password.
        server.on("madfuatCom/sendOtp", Form.class, (f, s) -> ok(null));
        // Every bill is checked first (validate codes, nothing paid when one fails); then all are paid
        // (submit codes). A refusal of the whole payment comes as submit code -5.
        server.on("madfuatCom/submitBulkPayment", Form.class, (f, s) -> {
            List<Form> list = f.listOfBills == null ? List.of() : f.listOfBills;
            Map<String, Object> a = ok(null);
            List<String> codes = new ArrayList<>(), messages = new ArrayList<>();
            List<String> paidCodes = new ArrayList<>(), paidMessages = new ArrayList<>();
            a.put("validateErrorCodes", codes);
            a.put("validateErrorMsgs", messages);
            a.put("submitErrorCodes", paidCodes);
            a.put("submitErrorMsgs", paidMessages);
            Bank.Account account = list.isEmpty() ? null : account(s.customer, list.get(0).accountNum);
            String refusal = list.isEmpty() ? "No bills were chosen." : !authorised(s.customer, list.get(0).transPassword)
                    ? WRONG_PASSWORD : account == null ? "Please choose the account to pay from." : null;
            if (refusal != null) return whole(a, paidCodes, paidMessages, refusal);
            BigDecimal sum = BigDecimal.ZERO;
            boolean valid = true;
            for (Form one : list) {
                Bill bill = bill(seed, one);
                BigDecimal paid = number(one.paidAmount);
                String wrong = bill == null ? "The bill was not found." : check(seed, bill, paid);
                codes.add(wrong == null ? "0" : "1");
                messages.add(wrong == null ? "Valid" : wrong);
                valid &= wrong == null;
                if (wrong == null) sum = sum.add(paid).add(service(seed, bill).fees);
            }
            if (!valid) return a;
            codes.clear();
            messages.clear();
            if (converted(bank, account, sum).compareTo(account.balance) > 0) return whole(a, paidCodes, paidMessages, "The account balance is not enough.");
            for (Form one : list) {
                Bill bill = bill(seed, one);
                pay(bank, seed, account, bill, number(one.paidAmount));
                paidCodes.add("0");
                paidMessages.add(plain3(number(one.paidAmount)) + " JOD were paid on bill " + bill.billNo + ".");
            }
            a.put("totalAmount", plain3(sum));
            return a;
        });
    }

    private static Map<String, Object> whole(Map<String, Object> a, List<String> codes, List<String> messages, String message) {
        codes.add("-5");
        messages.add(message);
        a.put("errorMessage", message);
        return a;
    }

    /** What a bill still owes with the payment fee; nothing when it is paid. */
    private static BigDecimal due(Service v, Bill bill) {
        return bill.amount.signum() > 0 ? bill.amount.add(v.fees) : BigDecimal.ZERO;
    }

    /** The least a payment (with its fee) may be: a partial payment from 1 JOD, else the whole bill. */
    private static BigDecimal lower(Service v, Bill bill) {
        BigDecimal due = due(v, bill);
        return due.signum() == 0 || !v.partial ? due : due.min(v.fees.add(ONE_JOD));
    }

    /** Why paying this amount (fee not included) on the bill is refused, or null. */
    private static String check(Seed seed, Bill bill, BigDecimal paid) {
        Service v = service(seed, bill);
        if (bill.amount.signum() <= 0) return "This bill has nothing due.";
        if (paid == null || paid.signum() <= 0) return "Please enter the amount to pay.";
        BigDecimal total = paid.add(v.fees);
        if (total.compareTo(lower(v, bill)) < 0 || total.compareTo(due(v, bill)) > 0) {
            return "The amount with fees must be from " + plain3(lower(v, bill)) + " to " + plain3(due(v, bill)) + " JOD.";
        }
        return null;
    }

    /** Pays the amount and its fee from the account; returns why not, or null. */
    private static String pay(Bank bank, Seed seed, Bank.Account account, Bill bill, BigDecimal paid) {
        String refusal = check(seed, bill, paid);
        if (refusal != null) return refusal;
        BigDecimal due = due(service(seed, bill), bill);
        refusal = debit(bank, account, paid.add(service(seed, bill).fees));
        if (refusal != null) return refusal;
        bill.amount = bill.amount.subtract(paid);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("processDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        row.put("dueAmount", plain3(due));
        row.put("paidAmount", plain3(paid));
        row.put("pmtStatus", "Paid");
        bill.history.add(row);
        return null;
    }

    /** Takes an amount in JOD from the account, in the account's currency. */
    private static String debit(Bank bank, Bank.Account account, BigDecimal jod) {
        BigDecimal amount = converted(bank, account, jod);
        if (amount.compareTo(account.balance) > 0) return "The account balance is not enough.";
        account.balance = account.balance.subtract(amount);
        return null;
    }

    private static BigDecimal converted(Bank bank, Bank.Account account, BigDecimal jod) {
        Bank.Currency in = bank.currency(account.currency);
        return jod.multiply(bank.currency("400").rate).divide(in.rate, in.decimals, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> receipt(Bank bank, BigDecimal paid, BigDecimal fees, BigDecimal due, String message) {
        Bank.Currency jod = bank.currency("400");
        Map<String, Object> a = ok(message);
        a.put("currencyDesc", jod.desc);
        a.put("dueAmountFormat", Bank.format(due, jod));
        a.put("feesAmountFormat", Bank.format(fees, jod));
        a.put("paidAmountFormat", Bank.format(paid, jod));
        a.put("totalAmount", Bank.format(paid.add(fees), jod));
        return a;
    }

    /** A bill as the screens read it (MyWcBill). */
    private static Map<String, Object> bill(Biller b, Service v, Bill bill, String ref, String nickname) {
        BigDecimal due = due(v, bill);
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"benAName", "benEName", "benNation", "freeText", "receivingCountry", "senderAName",
                "senderEName", "senderID", "senderIDType", "senderNation", "transferReason"}) {
            row.put(k, "");
        }
        row.put("billNo", bill.billNo);
        row.put("billStatus", due.signum() > 0 ? "Unpaid" : "Paid");
        row.put("billerCode", b.code);
        row.put("billerDesc", b.desc);
        row.put("billingNo", bill.billingNo);
        row.put("custName", bill.custName);
        row.put("dueAmount", plain3(due));
        row.put("dueDate", bill.dueDate);
        row.put("feesAmt", plain3(v.fees));
        row.put("inqRefNo", ref);
        row.put("issueDate", bill.issueDate);
        row.put("lower", plain3(lower(v, bill)));
        row.put("upper", plain3(due));
        row.put("nickName", nickname);
        row.put("serviceType", v.code);
        row.put("serviceTypeDesc", v.desc);
        return row;
    }

    private static Biller biller(Seed seed, String code) {
        return seed.billers.stream().filter(b -> b.code.equals(code)).findFirst().orElse(null);
    }

    private static Service service(Biller b, String code) {
        return b == null ? null : b.services.stream().filter(v -> v.code.equals(code)).findFirst().orElse(null);
    }

    private static Service service(Seed seed, Bill bill) {
        return service(biller(seed, bill.biller), bill.service);
    }

    /** The bills of a billing number, which the screens send as typed or encoded. */
    private static List<Bill> bills(Seed seed, String billerCode, String serviceType, String billingNo) {
        List<Bill> found = new ArrayList<>();
        for (Bill bill : seed.bills) {
            if (bill.biller.equals(billerCode) && bill.service.equals(serviceType) && same(billingNo, bill.billingNo)) found.add(bill);
        }
        return found;
    }

    private static Bill bill(Seed seed, Form f) {
        for (Bill bill : bills(seed, f.billerCode, f.serviceType, f.billingNo)) {
            if (same(f.billNo, bill.billNo)) return bill;
        }
        return null;
    }

    private static List<Registered> registered(Seed seed, Bank.Session s) {
        return seed.registered.computeIfAbsent(s.customer.customerNo, k -> new ArrayList<>());
    }

    private static Registered find(List<Registered> mine, Form f) {
        for (Registered r : mine) {
            if (r.billerCode.equals(f.billerCode) && r.serviceType.equals(f.serviceType) && same(f.billingNo, r.billingNo)) return r;
        }
        return null;
    }

    private static String nickname(Seed seed, Bank.Session s, Bill bill) {
        for (Registered r : registered(seed, s)) {
            if (r.billerCode.equals(bill.biller) && r.serviceType.equals(bill.service) && r.billingNo.equals(bill.billingNo)) return r.nickname;
        }
        return null;
    }

    private static Bank.Account account(Bank.Customer c, String accountNum) {
        for (Bank.Account a : c.accounts) {
            if (!"deposit".equals(a.type) && same(accountNum, a.number)) return a;
        }
        return null;
    }

    private static boolean authorised(Bank.Customer c, String encoded) {
        String password = plain(encoded);
        return password.equals(c.transactionPassword) || Bank.fingerprint(c, password);
    }

    /** A value the screens send either as typed or Base64-encoded without padding. */
    private static boolean same(String sent, String wanted) {
        return sent != null && (sent.equals(wanted) || plain(sent).equals(wanted));
    }

    private static String plain(String encoded) {
        try {
            return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static BigDecimal number(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim()).setScale(3, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain3(BigDecimal amount) {
        return amount.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    private static Map<String, Object> entry(String code, String desc) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("desc", desc);
        return row;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.OK);
        if (message != null) a.put("errorMessage", message);
        return a;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", Bank.REFUSED);
        a.put("errorMessage", message);
        return a;
    }
}
