/*
 * Tests the list of pending requests that opens from the dashboard after login. Each action is
 * taken from a row's menu dialog; the bank's answer shows in an alert whose OK button starts a
 * fresh list. The bank keeps decisions across screens, so each helper returns the newly started
 * Workflow, and the item, menu and id helpers all index rows in workflowList order. Separate tests
 * cover a user with role "3", whose menu offers delete, and a list that was not reloaded.
 */
package com.bratavik.mobile.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WorkflowTest extends AppTestBase {

    /**
     * These are positions in the row's menu dialog. Position 1 is approve for role "1" and delete
     * for role "3", so APPROVE and DELETE share it.
     */
    private static final int DETAILS = 0, APPROVE = 1, DELETE = 1, REJECT = 2, HOLD = 3;

    @Test
    public void approveRejectAndHoldFromTheList() throws Exception {
        Workflow list = open(login());
        // 17 pending requests for this user, 7001 to 7017.
        assertEquals(17, ids(list).size());
        assertEquals("1", list.userRole);

        list = decide(list, "7001", APPROVE, "The request M01MON35/7001 was approved.");
        list = decide(list, "7002", REJECT, "The request M01MON60/7002 was rejected.");
        list = decide(list, "7003", HOLD, "The request M01CHQ10/7003 is on hold.");
        // Approved and rejected requests leave the list; a request on hold stays.
        assertFalse(ids(list).contains("7001"));
        assertFalse(ids(list).contains("7002"));
        assertTrue(ids(list).contains("7003"));
    }

    @Test
    public void aSupervisorViewsAndDeletes() throws Exception {
        // Signs in through the home screen's form rather than login(), so a different user with
        // role "3" opens the list.
        Activity home = start(Home.class);
        click(home, R.id.CheckIn);
        Activity loginPage = next(home);
        type(loginPage, R.id.usernameInput, "rana");
        type(loginPage, R.id.passwordInput, "Rana@2024");
        click(loginPage, R.id.rememberCheckBox);
        click(loginPage, R.id.btnSignIn);
        Workflow list = open(next(loginPage));
        assertEquals("3", list.userRole);

        menu(list, "8002", DETAILS);
        Activity details = next(list);
        // For this role the details screen hides the approve button.
        assertEquals(View.GONE, details.findViewById(R.id.approveButton).getVisibility());

        list = decide(list, "8001", DELETE, "The request M01MON35/8001 was deleted.");
        assertEquals(List.of("8002"), ids(list));
    }

    @Test
    public void eachKindOpensItsOwnDetailsAndIsDecidedThere() throws Exception {
        // Each row holds a request id, the details screen it must open, that screen's approve
        // button, and its history or flow button, with 0 where there is none.
        Object[][] kinds = {
                {"7001", WorkflowDetailsDad40.class, R.id.approveButton, R.id.flowButton},
                {"7002", WorkflowDetailsDad41.class, R.id.approveButton, R.id.historyButton},
                {"7003", WorkflowDetailsDad42.class, R.id.btnApprove, R.id.buttonHistory},
                {"7004", WorkflowDetailsDad43.class, R.id.APPROVE_BTN, 0},
                {"7005", WorkflowDetailsDad44.class, R.id.detApproveId, 0},
                {"7006", WorkflowDetailsDad45.class, R.id.workflowApproveBT, 0},
                {"7007", WorkflowDetailsDad46.class, R.id.btn_approve, 0},
                {"7008", WorkflowDetailsDad47.class, R.id.btnApprove, 0},
                {"7009", WorkflowDetailsDad48.class, R.id.approveButton, 0},
                {"7010", WorkflowDetailsDad52.class, R.id.approveButton, 0},
                {"7011", WorkflowDetailsDad53.class, R.id.activity_wf_details_dad53_approve, 0},
                {"7012", WorkflowDetailsDad57.class, R.id.dad57_approve_btn, 0},
                {"7013", WorkflowDetailsDad59.class, R.id.approveButton, 0},
                {"7014", WorkflowDetailsDad64.class, R.id.approve, 0},
                {"7015", WorkflowDetailsDad65.class, R.id.approve_button, 0},
                {"7016", WorkflowDetailsDad50.class, R.id.btnApprove, 0}};
        Workflow list = open(login());
        for (Object[] kind : kinds) {
            String id = (String) kind[0];
            // The function name is read before opening, then looked for among the details screen's
            // texts.
            String name = item(list, id).getActFunctionName();
            menu(list, id, DETAILS);
            Activity details = next(list);
            assertEquals(kind[1], details.getClass());
            // the screen shows what its own details call answered
            assertTrue(id + " " + texts(details), texts(details).contains(name));
            if (id.equals("7004")) assertEquals("0010/0012345/400/1010/001", text(details, R.id.REMIT_ADJ_FROM_ACCOUNT));
            if ((int) kind[3] != 0) {
                click(details, (int) kind[3]);
                // getNextStartedActivity also takes this intent off the queue before the approve
                // click.
                assertEquals(Workflow.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
            }
            click(details, (int) kind[2]);
            // ok returns the reloaded list, so the next row is looked up in that list.
            list = ok(details);
            assertFalse(id, ids(list).contains(id));
        }
        // 17 requests minus the 16 approved leave only 7017.
        assertEquals(List.of("7017"), ids(list));
    }

    @Test
    public void staleItemsAndUnknownKindsAreRefused() throws Exception {
        Workflow stale = open(login());
        decide(stale, "7001", APPROVE, "The request M01MON35/7001 was approved.");
        // the old list still shows the item: a second decision is refused by the bank
        menu(stale, "7001", HOLD);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This request is no longer pending."));

        // a kind that has no details screen
        menu(stale, "7017", DETAILS);
        // A request kind with no details screen opens only this alert and starts nothing.
        assertEquals(stale.getString(R.string.moduleInAssessment), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(stale).getNextStartedActivity());
    }

    private Workflow open(Activity dashboard) throws Exception {
        click(dashboard, R.id.openServicesTab);
        // The cast fails if the tab opens any screen other than Workflow.
        return (Workflow) next(dashboard);
    }

    /** Takes an action from the row's menu, reads the bank's answer and goes back to the reloaded list. */
    private Workflow decide(Workflow list, String id, int action, String answer) throws Exception {
        menu(list, id, action);
        assertEquals(answer, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return ok(list);
    }

    /**
     * Presses OK on the latest alert and returns the list started from the given screen.
     */
    private Workflow ok(Activity from) throws Exception {
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return (Workflow) next(from);
    }

    /** Opens the row's menu from its details icon, as the user does, and picks an entry. */
    private void menu(Workflow list, String id, int action) {
        // indexOf gives -1 for an id that is not listed, and getView then fails.
        int row = ids(list).indexOf(id);
        // A new row view is built from the adapter and its details icon clicked, which opens the
        // action dialog.
        list.listView.getAdapter().getView(row, null, list.listView).findViewById(R.id.img_tab_details).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        settle();
    }

    private static WorkflowDT item(Workflow list, String id) {
        return (WorkflowDT) list.workflowList.get(ids(list).indexOf(id));
    }

    /**
     * Process ids in the same order as workflowList, so an index found here is valid there too.
     */
    private static List<String> ids(Workflow list) {
        List<String> ids = new ArrayList<>();
        for (Object row : list.workflowList) ids.add(((WorkflowDT) row).getProcessID());
        return ids;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
