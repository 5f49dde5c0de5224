/*
 * Stand-in for the bank's server, which can't be had here: the Syrian e-payment bill service
 * (billsPaySy), the customers' records for online bills (billsPayOnlineSy) and merchant payments
 * (MCH). It keeps the billers with their services, input fields and amounts, the billers' bills,
 * each customer's registered bills and online records, and the merchant groups, seeded from
 * sybills.json beside this class. Inquiries read the bills; payments check the transaction
 * password (a top-up and a merchant payment: a one-time code sent by SMS when they are checked),
 * debit the customer's account in Bank (bill amounts are in the bank's base currency) and settle
 * the bills, or credit the merchant's account.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SyBillsApi {

    private static class Seed {
        List<Map<String, String>> categories;
        List<Biller> billers;
        List<Bill> bills;
        Map<String, List<Registered>> registered;
        List<Group> merchantGroups;
    }

    private static class Biller {
        String category, billerCode, billerName;
        List<Service> services;
    }

    private static class Service {
        String serviceCode, serviceDesc, paymentMode, paymentType, hasDenomination, hasInptConfg;
        BigDecimal fee;
        List<Map<String, String>> denominations, config;
        List<Map<String, Object>> fields;
    }

    private static class Bill {
        String billerCode, serviceType, billingNo, billNo, allowPart, allowOver, openDate, dueDate, billStatus;
        BigDecimal dueAmount, lowestToPay;
    }

    private static class Registered {
        String billerCode, serviceType, billingNo;
    }

    private static class Group {
        String code, name;
        List<Map<String, String>> subGroups;
    }

    /** A customer's bill profile, registered bills and online records. */
    private static class Profile {
        boolean created, online;
        List<Registered> bills = new ArrayList<>();
        List<Map<String, String>> records = new ArrayList<>();
    }

    /** Every request of these services, read into one form (the fields the paths use). */
    static class Form extends RequestCommonDT {
        String categoryCode, billerCode, serviceType, configCode, fieldOrder, hasFieldElement, billingNo, billNo;
        String incPaidBills, accountNum, projectModel, payMethod, denomValue, otpPass, validationCode, sepOnlineRec;
        String encodedQR, branchAddr, branchName, groupId, subGroupNum, billAmount, tipAmount, billNum, fromAcct, toAcct;
        BigDecimal sumDueAmount, sumFeesAmount, sumPaidAmount;
        TransRec transRec;
    }

    static class TransRec {
        List<Map<String, Object>> array;
    }

    private static final String BASE = "400", DONE = "000";

    private SyBillsApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("sybills.json", Seed.class);
        Map<Bank.Customer, Profile> profiles = new HashMap<>();
        for (Map.Entry<String, List<Registered>> e : seed.registered.entrySet()) {
            Profile p = new Profile();
            p.created = true;
            p.bills.addAll(e.getValue());
            profiles.put(bank.customer(e.getKey()), p);
        }
        Map<String, Form> prepaid = new HashMap<>();
        // the one-time code of each customer's top-up or merchant payment that waits for it
        Map<Bank.Customer, String> codes = new HashMap<>();
        AtomicInteger sequence = new AtomicInteger(50000);

        server.on("billsPaySy/createCustomerProfile", Form.class, (f, s) -> {
            Profile p = profiles.computeIfAbsent(s.customer, c -> new Profile());
            if (p.created) return answer("105909", "The customer profile already exists.");
            p.created = true;
            return answer(DONE, "The customer profile was created.");
        });
        server.on("billsPaySy/inquiryCustomerProfile", Form.class, (f, s) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Registered r : profiles.computeIfAbsent(s.customer, c -> new Profile()).bills) {
                Biller b = biller(seed, r.billerCode);
                Service v = service(b, r.serviceType);
                rows.add(Map.of("billerCode", b.billerCode, "billerDesc", b.billerName, "billingNo", r.billingNo,
                        "billingStatus", "Active", "paymentType", v.paymentType, "serviceType", v.serviceCode,
                        "serviceTypeDesc", v.serviceDesc));
            }
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("responseData", Map.of("billerInquCustArray", rows));
            return a;
        });
        server.on("billsPaySy/removeCustomerProfile", Form.class, (f, s) -> {
            boolean removed = profiles.computeIfAbsent(s.customer, c -> new Profile()).bills.removeIf(r ->
                    r.billerCode.equals(f.billerCode) && r.serviceType.equals(f.serviceType) && r.billingNo.equals(f.billingNo));
            return removed ? answer(DONE, "The bill " + f.billingNo + " was removed.")
                    : answer(Bank.REFUSED, "This bill is not registered.");
        });
        server.on("billsPaySy/addCustomerProfile", Form.class, (f, s) -> {
            Profile p = profiles.computeIfAbsent(s.customer, c -> new Profile());
            Biller b = biller(seed, f.billerCode);
            if (b == null || service(b, f.serviceType) == null) return answer(Bank.REFUSED, "Choose a biller and a service.");
            if (bills(seed, f.billerCode, f.serviceType, f.billingNo).isEmpty()) {
                return answer(Bank.REFUSED, "The biller has no billing number " + f.billingNo + ".");
            }
            for (Registered r : p.bills) {
                if (r.billerCode.equals(f.billerCode) && r.serviceType.equals(f.serviceType) && r.billingNo.equals(f.billingNo)) {
                    return answer(Bank.REFUSED, "This bill is already registered.");
                }
            }
            Registered r = new Registered();
            r.billerCode = f.billerCode;
            r.serviceType = f.serviceType;
            r.billingNo = f.billingNo;
            p.bills.add(r);
            return answer(Bank.OK, "The bill " + f.billingNo + " was registered.");
        });
        server.on("billsPaySy/billerCategory", Form.class, (f, s) -> {
            Map<String, Object> a = answer(Bank.OK, null);
            if (f.categoryCode == null) {
                a.put("category", seed.categories);
            } else {
                List<Biller> list = new ArrayList<>();
                for (Biller b : seed.billers) if (b.category.equals(f.categoryCode)) list.add(b);
                a.put("biller", list);
            }
            return a;
        });
        server.on("billsPaySy/serviceConfigList", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            if (b == null) return answer(Bank.REFUSED, "There is no such biller.");
            Map<String, Object> a = answer(Bank.OK, null);
            if (f.serviceType == null) {
                a.put("service", b.services);
                return a;
            }
            Service v = service(b, f.serviceType);
            if (v == null) return answer(Bank.REFUSED, "The biller has no such service.");
            a.put("denomination", v.denominations);
            a.put("config", v.config);
            return a;
        });
        server.on("billsPaySy/fieldsList", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            Service v = b == null ? null : service(b, f.serviceType);
            if (v == null) return answer(Bank.REFUSED, "The biller has no such service.");
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("fields", v.fields);
            for (Map<String, Object> field : v.fields) {
                if (field.get("fieldOrder").equals(f.fieldOrder)) a.put("elements", field.get("elements"));
            }
            return a;
        });
        server.on("billsPaySy/billPresentment", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            Service v = b == null ? null : service(b, f.serviceType);
            if (v == null) return answer(Bank.REFUSED, "The biller has no such service.");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Bill bill : bills(seed, f.billerCode, f.serviceType, f.billingNo)) {
                if ("N".equalsIgnoreCase(f.incPaidBills) && paid(bill)) continue;
                rows.add(row(bill, v));
            }
            if (rows.isEmpty()) return answer(Bank.REFUSED, "There are no bills for the billing number " + f.billingNo + ".");
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("responseData", Map.of("billPresentmentArray", rows));
            return a;
        });
        server.on("billsPaySy/prePaidPaymentInquiry", Form.class, (f, s) -> {
            Biller b = biller(seed, f.billerCode);
            Service v = b == null ? null : service(b, f.serviceType);
            if (v == null || !"PREPAID".equals(v.paymentMode)) return answer(Bank.REFUSED, "The biller has no such prepaid service.");
            BigDecimal due = f.sumDueAmount;
            if (v.denominations != null) {
                due = null;
                for (Map<String, String> d : v.denominations) {
                    if (d.get("denomValue").equals(f.denomValue)) due = new BigDecimal(d.get("denomValue"));
                }
            }
            if (due == null || due.signum() <= 0) return answer(Bank.REFUSED, "Choose one of the biller's amounts.");
            Form pending = new Form();
            pending.billerCode = f.billerCode;
            pending.serviceType = f.serviceType;
            pending.billingNo = f.billingNo;
            pending.sumDueAmount = due;
            pending.sumFeesAmount = v.fee;
            String code = "V" + sequence.incrementAndGet();
            prepaid.put(code, pending);
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("responseData", Map.of("dueAmount", due, "feeAmount", v.fee, "message", code));
            return a;
        });
        server.on("billsPaySy/payBillConf", Form.class, (f, s) -> {
            Bank.Account account = account(s.customer, decode(f.accountNum));
            if (account == null) return answer(Bank.REFUSED, "Choose an account to pay from.");
            if (f.sumPaidAmount == null || f.sumPaidAmount.signum() <= 0) return answer(Bank.REFUSED, "Enter the amount to pay.");
            if (inAccount(bank, f.sumPaidAmount, account).compareTo(account.balance) > 0) {
                return answer(Bank.REFUSED, "The amount exceeds the available balance of the account.");
            }
            Map<String, Object> a = answer(Bank.OK, null);
            boolean topUp = "PREPAID".equals(f.payMethod);
            if (topUp) codes.put(s.customer, EnrolmentApi.sendCode(s.customer.profile.mobileNum));
            a.put("otpFlag", topUp);
            a.put("paidAmountFormat", Bank.format(f.sumPaidAmount, bank.currency(BASE)));
            return a;
        });
        server.on("billsPaySy/payBillSuccold", Form.class, (f, s) -> {
            Bank.Account account = account(s.customer, decode(f.accountNum));
            if (account == null) return answer(Bank.REFUSED, "Choose an account to pay from.");
            String password = decode(f.otpPass != null && !f.otpPass.isEmpty() ? f.otpPass : f.getPassword());
            if ("PREPAID".equals(f.projectModel)) {
                if (!password.equals(codes.get(s.customer))) return answer(Bank.REFUSED, "The one-time password is wrong.");
                Form pending = prepaid.get(f.validationCode);
                if (pending == null) return answer(Bank.REFUSED, "The top-up was not inquired first.");
                String refusal = debit(bank, account, pending.sumDueAmount.add(pending.sumFeesAmount));
                if (refusal != null) return answer(Bank.REFUSED, refusal);
                prepaid.remove(f.validationCode);
                codes.remove(s.customer);
                Map<String, Object> a = answer(Bank.OK, "The top-up of " + pending.billingNo + " was paid.");
                a.put("serialNumber", String.valueOf(sequence.incrementAndGet()));
                a.put("validationCode", f.validationCode);
                return a;
            }
            if (!password.equals(s.customer.transactionPassword)) return answer(Bank.REFUSED, "The transaction password is wrong.");
            List<Map<String, Object>> recs = f.transRec == null ? List.of() : f.transRec.array;
            Biller b = biller(seed, f.billerCode);
            Service v = b == null ? null : service(b, f.serviceType);
            if (v == null) return answer(Bank.REFUSED, "The biller has no such service.");
            List<Bill> settled = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> rec : recs) {
                Bill bill = null;
                for (Bill due : bills(seed, f.billerCode, f.serviceType, f.billingNo)) {
                    if (due.billNo.equals(rec.get("billNo")) && !paid(due)) bill = due;
                }
                if (bill == null) return answer(Bank.REFUSED, "The bill " + rec.get("billNo") + " is not due.");
                BigDecimal paid = new BigDecimal(String.valueOf(rec.get("paidAmt"))).subtract(v.fee);
                BigDecimal lowest = "Y".equals(bill.allowPart) ? bill.lowestToPay.min(bill.dueAmount) : bill.dueAmount;
                if (paid.compareTo(lowest) < 0 || paid.compareTo(bill.dueAmount) > 0) {
                    return answer(Bank.REFUSED, "The amount paid for the bill " + bill.billNo + " is out of its range.");
                }
                settled.add(bill);
                total = total.add(paid.add(v.fee));
                rec.put("paid", paid);
            }
            if (settled.isEmpty()) return answer(Bank.REFUSED, "Choose the bills to pay.");
            String refusal = debit(bank, account, total);
            if (refusal != null) return answer(Bank.REFUSED, refusal);
            for (int i = 0; i < settled.size(); i++) {
                Bill bill = settled.get(i);
                bill.dueAmount = bill.dueAmount.subtract((BigDecimal) recs.get(i).get("paid"));
                bill.billStatus = bill.dueAmount.signum() == 0 ? "BillPaid" : "PartPaid";
            }
            Map<String, Object> a = answer(Bank.OK, "The payment of " + Bank.format(total, bank.currency(BASE)) + " was made.");
            a.put("serialNumber", String.valueOf(sequence.incrementAndGet()));
            return a;
        });

        server.on("billsPayOnlineSy/createCustomerProfile", Form.class, (f, s) -> {
            Profile p = profiles.computeIfAbsent(s.customer, c -> new Profile());
            if (p.online) return answer("201002", "The online profile already exists.");
            p.online = true;
            return answer(DONE, "The online profile was created.");
        });
        server.on("billsPayOnlineSy/inquiryCustomerProfile", Form.class, (f, s) -> {
            Profile p = profiles.computeIfAbsent(s.customer, c -> new Profile());
            if (!p.online) return answer(Bank.REFUSED, "There is no online profile.");
            Map<String, Object> a = answer(DONE, null);
            a.put("array", p.records);
            return a;
        });
        server.on("billsPayOnlineSy/addCustomerProfile", Form.class, (f, s) -> {
            Profile p = profiles.computeIfAbsent(s.customer, c -> new Profile());
            if (account(s.customer, decode(f.accountNum)) == null) return answer(Bank.REFUSED, "Choose one of your accounts.");
            String record = f.sepOnlineRec == null ? "" : f.sepOnlineRec.trim();
            if (!record.matches("[A-Z0-9]{5,20}")) return answer(Bank.REFUSED, "The record number is not valid.");
            for (Map<String, String> r : p.records) {
                if (r.get("sepOnlineNo").equals(record)) return answer(Bank.REFUSED, "The record " + record + " is already registered.");
            }
            p.online = true;
            p.records.add(Map.of("bankCode", "BRAT", "sepOnlineNo", record, "sepOnlineNoStatus", "Active"));
            return answer(DONE, "The record " + record + " was added to your online profile.");
        });

        server.on("MCH/get-data", Form.class, (f, s) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Group g : seed.merchantGroups) {
                if ("1".equals(f.branchAddr)) {
                    list.add(Map.of("code", g.code, "name", g.name));
                } else if (g.code.equals(f.branchName)) {
                    // a sub-group is named by its number (description), its code is its account
                    for (Map<String, String> sub : g.subGroups) {
                        list.add(Map.of("code", sub.get("account"), "name", sub.get("name"), "description", sub.get("num")));
                    }
                }
            }
            if (list.isEmpty()) return answer(Bank.REFUSED, "There are no merchants in this group.");
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("list", list);
            return a;
        });
        server.on("MCH/encode-qr", Form.class, (f, s) -> {
            String[] parts = f.encodedQR == null ? new String[0] : f.encodedQR.split("\\|");
            Map<String, String> sub = parts.length == 3 && "MCH".equals(parts[0]) ? subGroup(seed, parts[1], parts[2]) : null;
            if (sub == null) return answer(Bank.REFUSED, "The QR code is not a merchant's code.");
            Map<String, Object> a = answer(Bank.OK, null);
            a.put("groupCode", parts[1]);
            a.put("groupName", group(seed, parts[1]).name);
            a.put("subGroupNum", sub.get("num"));
            a.put("subGroupName", sub.get("name"));
            a.put("account", sub.get("account"));
            return a;
        });
        // the payment checked last waits for the one-time code sent by SMS, which the submit carries
        Map<Bank.Customer, Form> checked = new HashMap<>();
        server.on("MCH/get-valdation", Form.class, (f, s) -> {
            Map<String, Object> a = merchantPayment(bank, seed, s, f, false, sequence);
            if (Bank.OK.equals(a.get("errorCode"))) {
                checked.put(s.customer, f);
                codes.put(s.customer, EnrolmentApi.sendCode(s.customer.profile.mobileNum));
            }
            return a;
        });
        server.on("MCH/get-submit", Form.class, (f, s) -> {
            Form payment = checked.get(s.customer);
            if (payment == null) return answer(Bank.REFUSED, "There is no payment to confirm.");
            if (!decode(f.getPassword()).equals(codes.get(s.customer))) {
                return answer(Bank.REFUSED, "The one-time password is wrong.");
            }
            Map<String, Object> a = merchantPayment(bank, seed, s, payment, true, sequence);
            checked.remove(s.customer);
            codes.remove(s.customer);
            return a;
        });
    }

    /** Checks a merchant payment; with submit, also moves the money. */
    private static Map<String, Object> merchantPayment(Bank bank, Seed seed, Bank.Session s, Form f, boolean submit,
                                                       AtomicInteger sequence) {
        Bank.Account from = account(s.customer, decode(f.fromAcct));
        if (from == null) return answer(Bank.REFUSED, "Choose an account to pay from.");
        Map<String, String> sub = subGroup(seed, f.groupId, f.subGroupNum);
        if (sub == null || !sub.get("account").equals(decode(f.toAcct))) return answer(Bank.REFUSED, "Choose a merchant.");
        BigDecimal amount, tip;
        try {
            amount = new BigDecimal(f.billAmount);
            tip = f.tipAmount == null || f.tipAmount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(f.tipAmount);
        } catch (NumberFormatException e) {
            return answer(Bank.REFUSED, "Enter the amounts as numbers.");
        }
        if (amount.signum() <= 0 || tip.signum() < 0) return answer(Bank.REFUSED, "Enter the invoice amount.");
        Bank.Currency base = bank.currency(BASE);
        BigDecimal total = amount.add(tip);
        if (inAccount(bank, total, from).compareTo(from.balance) > 0) {
            return answer(Bank.REFUSED, "The amount exceeds the available balance of the account.");
        }
        Map<String, Object> a = answer(Bank.OK, null);
        a.put("toAccountName", sub.get("name"));
        a.put("toAccount", sub.get("account"));
        a.put("billAmount", Bank.format(amount, base));
        a.put("tipAmount", Bank.format(tip, base));
        a.put("totalAmount", Bank.format(total, base));
        a.put("currency", base.desc);
        if (!submit) return a;
        Bank.Account to = null;
        for (Bank.Customer c : bank.customers) {
            for (Bank.Account acc : c.accounts) if (acc.number.equals(sub.get("account"))) to = acc;
        }
        debit(bank, from, total);
        to.balance = to.balance.add(inAccount(bank, total, to));
        a.put("errorMessage", "The payment to " + sub.get("name") + " was made.");
        a.put("referenceNo", "MQP" + sequence.incrementAndGet());
        a.put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        a.put("fromAccount", from.number);
        return a;
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", code);
        a.put("errorMessage", message);
        return a;
    }

    private static Biller biller(Seed seed, String code) {
        for (Biller b : seed.billers) if (b.billerCode.equals(code)) return b;
        return null;
    }

    private static Service service(Biller b, String code) {
        for (Service v : b.services) if (v.serviceCode.equals(code)) return v;
        return null;
    }

    private static List<Bill> bills(Seed seed, String biller, String service, String billingNo) {
        List<Bill> list = new ArrayList<>();
        for (Bill b : seed.bills) {
            if (b.billerCode.equals(biller) && b.serviceType.equals(service) && b.billingNo.equals(billingNo)) list.add(b);
        }
        return list;
    }

    private static boolean paid(Bill bill) {
        return "BillPaid".equals(bill.billStatus);
    }

    /** A bill as the presentment lists it; the biller's fee comes on top of what is due. */
    private static Map<String, Object> row(Bill bill, Service v) {
        Map<String, Object> r = new HashMap<>();
        r.put("billNo", bill.billNo);
        r.put("billingNo", bill.billingNo);
        r.put("serviceType", bill.serviceType);
        r.put("billStatus", bill.billStatus);
        r.put("openDate", bill.openDate);
        r.put("dueDate", bill.dueDate);
        r.put("dueAmount", bill.dueAmount);
        r.put("feeAmount", paid(bill) ? BigDecimal.ZERO : v.fee);
        r.put("lowestToPay", bill.lowestToPay.min(bill.dueAmount));
        r.put("highestToPay", bill.dueAmount);
        r.put("highestToOverPay", bill.dueAmount);
        r.put("allowPart", bill.allowPart);
        r.put("allowOver", bill.allowOver);
        r.put("message", paid(bill) ? "Paid" : "Due by " + bill.dueDate.substring(6) + "/" + bill.dueDate.substring(4, 6));
        return r;
    }

    private static Group group(Seed seed, String code) {
        for (Group g : seed.merchantGroups) if (g.code.equals(code)) return g;
        return null;
    }

    private static Map<String, String> subGroup(Seed seed, String group, String num) {
        Group g = group(seed, group);
        if (g != null) {
            for (Map<String, String> sub : g.subGroups) if (sub.get("num").equals(num)) return sub;
        }
        return null;
    }

    /** Base64 as the app sends account numbers and passwords (with or without '=' padding). */
    private static String decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) return "";
        try {
            return new String(Base64.getDecoder().decode(encoded.replace("=", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }

    private static Bank.Account account(Bank.Customer customer, String number) {
        for (Bank.Account a : customer.accounts) {
            if (a.number.equals(number) && !"deposit".equals(a.type)) return a;
        }
        return null;
    }

    /** An amount in the bank's base currency, in the account's currency. */
    private static BigDecimal inAccount(Bank bank, BigDecimal amount, Bank.Account account) {
        Bank.Currency to = bank.currency(account.currency);
        return amount.multiply(bank.currency(BASE).rate).divide(to.rate, to.decimals, RoundingMode.HALF_UP);
    }

    private static String debit(Bank bank, Bank.Account account, BigDecimal amount) {
        BigDecimal debited = inAccount(bank, amount, account);
        if (debited.compareTo(account.balance) > 0) return "The amount exceeds the available balance of the account.";
        account.balance = account.balance.subtract(debited);
        return null;
    }
}
