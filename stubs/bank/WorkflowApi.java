/*
 * Stand-in for the bank's server, which can't be had here: the workflow of requests that wait for
 * another user's decision (the pending list with the user's role, the details of each kind of
 * request, approve / reject / hold, and a supervisor's delete). Its seed is workflow.json beside this
 * class; a decision changes the request's status, and an approved, rejected or deleted request
 * leaves the pending list.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkflowApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String PENDING = "Pending approval";
    private static final String HELD = "On hold";
    private static final String SUPERVISOR = "3";

    static class Item {
        String processID, activityID, functionCode, functionName, amount, currency, benef, initiator;
        int daysAgo;
        Map<String, Object> details;
        String status = PENDING;
    }

    static class Seed {
        Map<String, String> roles;
        Map<String, List<Item>> items;
    }

    /** Every request of these paths, read into one form (the fields they use). */
    static class Form extends RequestCommonDT {
        String processID, selectedProcessId, selectedActivityId, selectedFunCode, actionStatus, selectedNotes;
    }

    /** The details path of each kind of request, with the kinds (function code without its channel and module) it shows. */
    private static final Map<String, List<String>> DETAILS = Map.ofEntries(
            Map.entry("workflowDetails/detailsTransInsideBank", List.of("MON35")),
            Map.entry("workflowDetails/transDetailBetMyAccount", List.of("MON60")),
            Map.entry("workflowDetails/detailsChqueBookRequst", List.of("CHQ10")),
            Map.entry("workflowDetails/detailsStandingInstruction", List.of("STI10")),
            Map.entry("workflowDetails/detailsChangePersonal", List.of("PER20", "PER50")),
            Map.entry("workflowDetails/detailsPaymentOrder", List.of("PAY10")),
            Map.entry("workflowDetails/detailsBillsPayment", List.of("SSP10", "TAX10", "ELC10", "BIL10")),
            Map.entry("workflowDetails/detailsSalaryPayment", List.of("SAL10")),
            Map.entry("workflowDetails/detailsTransLocalInternational", List.of("REM50", "REM60")),
            Map.entry("workflowDetails/detailsERimitanceTrans", List.of("MON70")),
            Map.entry("workflowDetails/detailsOpenAccount", List.of("OAC10")),
            Map.entry("workflowDetails/getBenefDetails", List.of("REM40")),
            Map.entry("workflowDetails/detailsEFawatercomBills", List.of("FBP10")),
            Map.entry("workflowDetails/getCreditCardSettelmentDetails", List.of("SCC10", "PCS10")),
            Map.entry("workflowDetails/getPayPalDetails", List.of("PAL30", "PAL40")),
            Map.entry("workflowDetails/getDetailsUMPayments", List.of("UMP10", "UMP20")));

    private WorkflowApi() {
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("workflow.json", Seed.class);

        server.on("workflow/getActivitiesNew", Form.class, (f, s) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Item i : items(seed, s)) {
                if (!PENDING.equals(i.status) && !HELD.equals(i.status)) continue;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("processID", i.processID);
                row.put("activityID", i.activityID);
                row.put("actFunctionCode", i.functionCode);
                row.put("actFunctionName", i.functionName);
                row.put("actRequstDate", LocalDate.now().minusDays(i.daysAgo).format(DAY));
                row.put("actTransactionAmount", i.amount);
                row.put("actCurrDesc", i.currency);
                row.put("actZainBenefName", i.benef);
                row.put("actTransactionReference", reference(i));
                rows.add(row);
            }
            return ok(Map.of("clientRoleCode", role(seed, s), "workflowDT", rows));
        });
        for (Map.Entry<String, List<String>> path : DETAILS.entrySet()) {
            server.on(path.getKey(), Form.class, (f, s) -> {
                Item i = item(seed, s, f.processID, null);
                if (i == null || !path.getValue().contains(kind(i.functionCode))) return refused("The request could not be found.");
                Map<String, Object> answer = new LinkedHashMap<>(i.details);
                // A caption that the bank names (a bill's number fields) comes in Arabic, where the seed has one under name + "Ar".
                if ("2".equals(f.getLang())) i.details.forEach((k, v) -> { if (k.endsWith("Ar")) answer.put(k.substring(0, k.length() - 2), v); });
                answer.put("actFunctionName", i.functionName);
                answer.put("actRequstDate", LocalDate.now().minusDays(i.daysAgo).format(DAY));
                answer.put("actStatusDesc", i.status);
                answer.put("actNextDesc", PENDING.equals(i.status) || HELD.equals(i.status) ? "Approval by " + s.customer.name : "");
                answer.put("actTransactionReference", reference(i));
                answer.put("initiatorClientID", i.initiator);
                return ok(answer);
            });
        }
        // 1 approves, 2 rejects, 3 holds; a supervisor only views and deletes.
        server.on("workflow/updateActivityNew", Form.class, (f, s) -> {
            if (SUPERVISOR.equals(role(seed, s))) return refused("Your role can only view and delete requests.");
            Item i = item(seed, s, f.selectedProcessId, f.selectedActivityId);
            if (i == null || !i.functionCode.equals(f.selectedFunCode) || !(PENDING.equals(i.status) || HELD.equals(i.status))) {
                return refused("This request is no longer pending.");
            }
            String done;
            switch (f.actionStatus == null ? "" : f.actionStatus) {
                case "1" -> { i.status = "Approved"; done = "was approved"; }
                case "2" -> { i.status = "Rejected"; done = "was rejected"; }
                case "3" -> { i.status = HELD; done = "is on hold"; }
                default -> { return refused("Please choose approve, reject or hold."); }
            }
            return Map.of("errorCode", Bank.OK, "errorMessage", "The request " + reference(i) + " " + done + ".");
        });
        server.on("workflow/deleteActivities", Form.class, (f, s) -> {
            if (!SUPERVISOR.equals(role(seed, s))) return refused("Only a supervisor can delete requests.");
            Item i = item(seed, s, f.selectedProcessId, f.selectedActivityId);
            if (i == null || !(PENDING.equals(i.status) || HELD.equals(i.status))) return refused("This request is no longer pending.");
            i.status = "Deleted";
            return Map.of("errorCode", Bank.OK, "errorMessage", "The request " + reference(i) + " was deleted.");
        });
    }

    private static List<Item> items(Seed seed, Bank.Session s) {
        return seed.items.getOrDefault(s.customer.customerNo, List.of());
    }

    private static Item item(Seed seed, Bank.Session s, String processId, String activityId) {
        for (Item i : items(seed, s)) {
            if (i.processID.equals(processId) && (activityId == null || i.activityID.equals(activityId))) return i;
        }
        return null;
    }

    private static String role(Seed seed, Bank.Session s) {
        return seed.roles.getOrDefault(s.customer.userName, "1");
    }

    private static String kind(String functionCode) {
        return functionCode.substring(functionCode.length() - 5);
    }

    private static String reference(Item i) {
        return i.functionCode + "/" + i.processID;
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
