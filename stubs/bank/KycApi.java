/*
 * Stand-in for the bank's server, which can't be had here: the customer's know-your-customer
 * record (its warning flags, which send the customer to review it after login, the record itself
 * and the lists its fields are chosen from) and the edit that the review sends. The seed is
 * kyc.json beside this class; an edit writes the sent fields into the record, with the lists'
 * descriptions, and clears its warning.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class KycApi {

    /** The request's names of the fields that the record keeps under another name. */
    private static final Map<String, String> RENAMED = Map.of("addLineOne", "addressLineOne", "addLineTwo", "addressLineTwo",
            "otherAddLineOne", "otherAddressLineOne", "otherAddLineTwo", "otherAddressLineTwo", "countryOfResidency", "country",
            "governorateCode", "governate", "otherLangStreet", "otherStreet");

    private static final List<String> DATES = List.of("idIssueDate", "mainDocExpDate", "dateOfBirth");

    static class Seed {
        Map<String, JsonObject> records;
        KycListsRespDT lists;
    }

    private KycApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("kyc.json", Seed.class);
        on(server, bank, "kYC/getWarningPara", KycCommReqDT.class, (r, s) -> record(seed, s));
        on(server, bank, "kYC/getCustomerInfo", KycCommReqDT.class, (r, s) -> record(seed, s));
        on(server, bank, "kYC/getKycLists", KycCommReqDT.class, (r, s) -> seed.lists);
        on(server, bank, "kYC/editCustomerInfo", KycReqDT.class, (r, s) -> edit(seed, s, r));
    }

    /**
     * A path that needs the caller's session. The app sends the user name and customer number
     * Base64-encoded without padding (StringDecoder.decodeValueRaw); the session hash is of the
     * plain user name.
     */
    private static <T extends RequestCommonDT> void on(BankServer server, Bank bank, String path, Class<T> type, BankServer.Handler<T> handler) {
        server.open(path, type, (r, none) -> {
            Bank.Session s = bank.session(r);
            if (s == null) {
                r.setClientId(decode(r.getClientId()));
                r.setCustomerNo(decode(r.getCustomerNo()));
                s = bank.session(r);
            }
            return s == null ? Bank.answer(new KycRespDT(), Bank.SESSION_ENDED, "Your session has ended. Please log in again.") : handler.answer(r, s);
        });
    }

    private static String decode(String value) {
        try {
            return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static KycRespDT record(Seed seed, Bank.Session s) {
        JsonObject record = seed.records.get(s.customer.customerNo);
        if (record == null) return Bank.answer(new KycRespDT(), Bank.REFUSED, "There is no KYC record for this customer.");
        return new Gson().fromJson(record, KycRespDT.class);
    }

    /**
     * Edit flag "1" writes the sent fields (those sent with a value) into the record; "0" confirms
     * the record as it stands. Either way the record no longer asks for a review.
     */
    private static Object edit(Seed seed, Bank.Session s, KycReqDT r) {
        JsonObject record = seed.records.get(s.customer.customerNo);
        if (record == null) return Bank.answer(new KycRespDT(), Bank.REFUSED, "There is no KYC record for this customer.");
        JsonObject sent = new Gson().toJsonTree(r).getAsJsonObject();
        if ("1".equals(text(sent, "editFlag"))) {
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                String key = field.getKey();
                if (field.getValue().getAsString().isEmpty()) continue;
                if (DATES.contains(key)) {
                    // kept as ddMMyyyy; the wizard sends them as shown (dd-MM-yyyy)
                    String date = field.getValue().getAsString().replaceAll("\\D", "");
                    if (!date.isEmpty()) record.addProperty(key, date);
                } else {
                    record.add(RENAMED.getOrDefault(key, key), field.getValue());
                }
            }
            describe(record, "country", "countryResidencyDesc", seed.lists.getCountries());
            describe(record, "governate", "governateDesc", seed.lists.getGovernates());
            describe(record, "cityLocationCode", "cityDesc", seed.lists.getCity());
            describe(record, "socialStatus", "socialStatusDesc", seed.lists.getMartStatuseList());
            describe(record, "profession", "professionDesc", seed.lists.getProfs());
            describe(record, "educationStatus", "educationStatusDesc", seed.lists.getEdulevels());
            describe(record, "accommodationType", "accommodationTypeDesc", seed.lists.getAccommodations());
            describe(record, "countryOfWork", "countryOfWorkDesc", seed.lists.getCountries());
            JsonObject fatca = new JsonObject();
            for (String key : new String[]{"americanFlag", "socSecNum", "taxNum", "nameUSPas"}) move(record, key, fatca);
            if (fatca.has("americanFlag")) record.add("fatcaDate", new Gson().toJsonTree(List.of(fatca)));
            JsonObject political = new JsonObject();
            for (String key : new String[]{"poliFullName", "poliIncome", "poliJobDesc"}) move(record, key, political);
            if (sent.has("politicalValue")) {
                record.add("politicalData", new Gson().toJsonTree("1".equals(text(sent, "politicalValue")) ? List.of(political) : List.of()));
            }
            JsonObject benef = new JsonObject();
            move(record, "benefFullName", benef);
            if (benef.has("benefFullName")) record.add("benefData", new Gson().toJsonTree(List.of(benef)));
        }
        record.addProperty("warningFlag", "0");
        record.addProperty("loginFlag", "0");
        return Bank.answer(new KycRespDT(), Bank.OK, "Your information was updated.");
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    private static void move(JsonObject from, String key, JsonObject to) {
        if (from.has(key)) to.add(key, from.remove(key));
    }

    /** Sets the description of the record's code from the list it is chosen from. */
    private static void describe(JsonObject record, String code, String desc, List<TextTabDT> list) {
        if (!record.has(code) || list == null) return;
        for (TextTabDT item : list) {
            if (item.getTabEng().equals(record.get(code).getAsString())) record.addProperty(desc, item.getDescription());
        }
    }
}
