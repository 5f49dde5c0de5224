/*
 * Stand-in for the bank's server, which can't be had here: each customer's saved beneficiaries
 * (type 1 inside the bank, 4 at another local bank, 2 abroad), the banks and SWIFT branches the
 * add screens pick from, and whether a beneficiary category is asked. Seeded from
 * beneficiaries.json beside this class. Also the bank's text tables one by one (getTextTabNo, from
 * bank.json: countries 10, categories 303, beneficiary types 357, ...).
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.bank.BankDT;
import com.bratavik.ws.datatransfer.bank.BankReqDT;
import com.bratavik.ws.datatransfer.bank.BankRespDT;
import com.bratavik.ws.datatransfer.bank.SwiftBraRespDT;
import com.bratavik.ws.datatransfer.bank.SwiftDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefInsideReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefSecCodRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class BeneficiariesApi {

    static final String INSIDE = "1", INTERNATIONAL = "2", LOCAL = "4";

    private static class Seed {
        /** user name → type → beneficiaries */
        Map<String, Map<String, List<BeneficiaryDT>>> beneficiaries;
        List<BankEntry> localBanks;
        List<BankEntry> internationalBanks;
        Map<String, BenefSecCodRespDT> secCodes;
    }

    private static class BankEntry {
        String country;
        String bankCode;
        String bankName;
        String address;
        List<SwiftDT> branches;
    }

    /** The app's TextTabReqDT, read with the table id it sends (the app's class has no getter). */
    private static class TabRequest extends RequestCommonDT {
        String tabId;
    }

    /** The beneficiaries as kept, which an inside-bank transfer adds to too (TransfersApi), and their last id. */
    private static Seed seed;
    private static AtomicInteger ids;

    private BeneficiariesApi() {
    }

    static void register(BankServer server, Bank bank) {
        seed = Bank.seed("beneficiaries.json", Seed.class);
        ids = new AtomicInteger(100);

        server.on("ben/retrieveBenefList", BeneficiaryReqDT.class, (request, session) -> {
            BeneficiaryRespDT answer = new BeneficiaryRespDT();
            answer.setBeneficiaryDt(saved(seed, session, request.getBenfType()));
            return Bank.answer(answer, Bank.OK, null);
        });
        server.on("ben/delBen", BeneficiaryReqDT.class, (request, session) -> {
            boolean removed = saved(seed, session, request.getBenfType())
                    .removeIf(b -> b.getBeneficiaryId().equals(request.getBeneficiaryId()));
            return removed ? Bank.answer(new ResponseCommonDT(), Bank.OK, "The beneficiary has been deleted.")
                    : refuse("There is no such beneficiary.");
        });
        server.on("ben/insideBankSecCodes", RequestCommonDT.class, (request, session) -> secCodes(bank, seed.secCodes.get("inside")));
        server.on("ben/locIntSecCodes", RequestCommonDT.class, (request, session) -> secCodes(bank, seed.secCodes.get("localInternational")));

        server.on("ben/addInsideBankBen", BenefInsideReqDT.class, (request, session) -> {
            // The screen sends the account's 5 parts joined (flag "0") or an IBAN (flag "1").
            boolean byIban = "1".equals(request.getAddByAcctIbanFlag());
            String wanted = strip(byIban ? request.getIbanBbanNum() : request.getBeneficiaryAccount());
            Bank.Account account = null;
            for (Bank.Customer c : bank.customers) {
                for (Bank.Account a : c.accounts) {
                    if (wanted.equalsIgnoreCase(strip(byIban ? a.iban : a.number))) account = a;
                }
            }
            if (account == null) {
                return refuse(byIban ? "There is no account with this IBAN in the bank." : "There is no account with this number in the bank.");
            }
            return saveInside(bank, session, account, request.getBeneficiaryName(), request.getBeneficiaryNick(),
                    request.getBeneficiaryCat(), request.getAddByAcctIbanFlag());
        });

        server.on("ben/addLocalIntBen", BeneficiaryReqDT.class, (request, session) -> {
            boolean local = LOCAL.equals(request.getBenfType());
            if (!local && !INTERNATIONAL.equals(request.getBenfType())) return refuse("Unknown beneficiary type.");
            BankEntry chosen = find(local ? seed.localBanks : seed.internationalBanks, request.getBankNumber());
            if (local && chosen == null) return refuse("Please choose the beneficiary's bank.");
            TextTabAllParamsDT country = row(bank, "10", local ? chosen.country : request.getCountry());
            if (country == null) return refuse("Please choose the beneficiary's country.");
            if (chosen != null && !local && !chosen.country.equals(country.getTabEnt())) {
                return refuse("The bank is not in the chosen country.");
            }
            String bic = request.getBankBIC() == null ? "" : request.getBankBIC().trim();
            String clearing = request.getClearingNum() == null ? "" : request.getClearingNum().trim();
            if (bic.isEmpty() && (local || clearing.isEmpty())) {
                return refuse(local ? "Please choose the bank's branch." : "Enter a SWIFT code or a clearing code.");
            }
            if (chosen != null && !bic.isEmpty() && chosen.branches.stream().noneMatch(s -> s.getSwiftCode().equalsIgnoreCase(bic))) {
                return refuse("The SWIFT code " + bic + " is not one of " + chosen.bankName + "'s.");
            }
            String bankName = chosen != null ? chosen.bankName : request.getBankName();
            if (bankName == null || bankName.trim().isEmpty()) return refuse("Please enter the bank's name.");
            BeneficiaryDT b = named(bank, request.getBeneficiaryName(), request.getBeneficiaryNick(), request.getBeneficiaryCat());
            b.setBeneficiaryAccount(request.getBeneficiaryAccount().trim());
            b.setBeneficiaryAddress1(local ? null : request.getBeneficiaryAddress1());
            b.setBankName(bankName.trim());
            b.setBankNumber(chosen != null ? chosen.bankCode : "0");
            b.setBankBIC(bic.toUpperCase());
            b.setClearingCode(clearing);
            b.setCountry(country.getTabEnt());
            b.setCountryDesc(country.getDescription());
            b.setCurrencyCode(country.getCurrencyCode());
            return save(saved(seed, session, request.getBenfType()), b, ids);
        });

        server.on("textTab/getTextTabNo", TabRequest.class, (request, session) -> {
            Gson gson = new Gson();
            JsonObject answer = gson.toJsonTree(Bank.answer(new TextTabRespDT(), Bank.OK, null)).getAsJsonObject();
            answer.add("textTabDt", gson.toJsonTree(textTab(bank, request.tabId)));
            return answer;
        });
        server.on("ben/retLocBanks", BankReqDT.class, (request, session) -> banks(seed.localBanks, null));
        server.on("ben/retIntBanks", BankReqDT.class, (request, session) -> banks(seed.internationalBanks, request.getCountryCode()));
        server.on("banks/swiftBranchs", BankReqDT.class, (request, session) -> {
            BankEntry chosen = find(LOCAL.equals(request.getBenfType()) ? seed.localBanks : seed.internationalBanks, request.getBankCode());
            if (chosen == null) return refuse("Unknown bank.");
            SwiftBraRespDT answer = new SwiftBraRespDT();
            List<SwiftDT> branches = new ArrayList<>(chosen.branches);
            // A bank abroad with a choice of branches lists a prompt row first, which the app's SWIFT spinner shows in its place.
            if (!LOCAL.equals(request.getBenfType()) && branches.size() > 1) branches.add(0, new SwiftDT());
            answer.setSwiftBraListDt(branches);
            return Bank.answer(answer, Bank.OK, null);
        });
    }

    /** Saves the account of the bank as the customer's beneficiary inside the bank. */
    static ResponseCommonDT saveInside(Bank bank, Bank.Session session, Bank.Account account, String name, String nick,
                                       String category, String addByAcctIbanFlag) {
        BeneficiaryDT b = named(bank, name, nick, category);
        b.setAddByAcctIbanFlag(addByAcctIbanFlag);
        b.setBeneficiaryAccount(account.number);
        b.setIbanBbanNum(account.iban);
        b.setCurrencyCode(account.currency);
        b.setCurrencyDesc(bank.currency(account.currency).desc);
        return save(saved(seed, session, INSIDE), b, ids);
    }

    /** The customer's beneficiaries of one type, as kept (changes stay). */
    private static List<BeneficiaryDT> saved(Seed seed, Bank.Session session, String type) {
        return seed.beneficiaries.computeIfAbsent(session.customer.userName, u -> new HashMap<>())
                .computeIfAbsent(type == null ? "" : type, t -> new ArrayList<>());
    }

    private static BeneficiaryDT named(Bank bank, String name, String nick, String category) {
        BeneficiaryDT b = new BeneficiaryDT();
        b.setBeneficiaryName(name.trim());
        b.setBeneficiaryNick(nick.trim());
        TextTabAllParamsDT cat = row(bank, "303", category);
        b.setBeneficiaryCat(cat == null ? null : category);
        b.setBeneficiaryCatDesc(cat == null ? null : cat.getDescription());
        return b;
    }

    /**
     * Adds the beneficiary, or, when one of the type already pays that account, replaces it under
     * its id and the date it was added (the edit screens send the beneficiary again), keeping the
     * IBAN and address that those screens don't send.
     */
    private static ResponseCommonDT save(List<BeneficiaryDT> list, BeneficiaryDT b, AtomicInteger ids) {
        b.setRequestDate(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        for (int i = 0; i < list.size(); i++) {
            BeneficiaryDT old = list.get(i);
            if (old.getBeneficiaryAccount().equalsIgnoreCase(b.getBeneficiaryAccount())) {
                b.setBeneficiaryId(old.getBeneficiaryId());
                b.setRequestDate(old.getRequestDate());
                if (b.getIbanBbanNum() == null) b.setIbanBbanNum(old.getIbanBbanNum());
                if (b.getBeneficiaryAddress1() == null) b.setBeneficiaryAddress1(old.getBeneficiaryAddress1());
                list.set(i, b);
                return Bank.answer(new ResponseCommonDT(), Bank.OK, "The beneficiary " + b.getBeneficiaryNick() + " has been updated.");
            }
        }
        b.setBeneficiaryId(String.valueOf(ids.incrementAndGet()));
        list.add(b);
        return Bank.answer(new ResponseCommonDT(), Bank.OK, "The beneficiary " + b.getBeneficiaryNick() + " has been added.");
    }

    private static BenefSecCodRespDT secCodes(Bank bank, BenefSecCodRespDT settings) {
        BenefSecCodRespDT answer = new BenefSecCodRespDT();
        answer.setValueSecCode(settings.getValueSecCode());
        answer.setLabelStr(settings.getLabelStr());
        answer.setMsgStr(settings.getMsgStr());
        answer.setTxtTabDt(textTab(bank, "303"));
        return Bank.answer(answer, Bank.OK, null);
    }

    private static BankRespDT banks(List<BankEntry> entries, String country) {
        List<BankDT> rows = new ArrayList<>();
        for (BankEntry e : entries) {
            if (country != null && !country.equals(e.country)) continue;
            BankDT row = new BankDT();
            row.setBankCode(e.bankCode);
            row.setBankName(e.bankName);
            row.setAddress(e.address);
            row.setSwiftCode(e.branches.get(0).getSwiftCode());
            rows.add(row);
        }
        BankRespDT answer = new BankRespDT();
        answer.setBankDt(rows);
        return Bank.answer(answer, Bank.OK, null);
    }

    private static BankEntry find(List<BankEntry> entries, String code) {
        for (BankEntry e : entries) {
            if (e.bankCode.equals(code)) return e;
        }
        return null;
    }

    /** One text table of the bank's in the form the app's getTextTabNo lists read. */
    static List<TextTabDT> textTab(Bank bank, String id) {
        List<TextTabDT> rows = new ArrayList<>();
        // The card screens narrow a table as the bank's query does: "127 and TAB_ENT in(3,6)" or "= 2".
        String[] part = id == null ? new String[]{""} : id.split(" and TAB_ENT ", 2);
        List<String> only = part.length > 1 ? List.of(part[1].replaceAll("[^0-9,]", "").split(",")) : null;
        for (TextTabAllParamsDT r : bank.textTabs.getOrDefault(part[0], List.of())) {
            if (only != null && !only.contains(r.getTabEnt())) continue;
            TextTabDT row = new TextTabDT();
            row.setTabEng(r.getTabEnt());
            row.setDescription(r.getDescription());
            rows.add(row);
        }
        return rows;
    }

    private static TextTabAllParamsDT row(Bank bank, String table, String code) {
        for (TextTabAllParamsDT r : bank.textTabs.getOrDefault(table, List.of())) {
            if (r.getTabEnt() != null && r.getTabEnt().equals(code)) return r;
        }
        return null;
    }

    private static String strip(String number) {
        return number == null ? "" : number.replace("/", "").replace(" ", "");
    }

    private static ResponseCommonDT refuse(String message) {
        return Bank.answer(new ResponseCommonDT(), Bank.REFUSED, message);
    }
}
