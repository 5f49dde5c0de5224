package flow;

import android.app.Activity;
import android.content.Intent;

import com.bratavik.mobile.workflow.Workflow;

/**
 * The history button of a workflow item's details: goes back to the workflow list, which shows
 * the item with its current status.
 */
public class FlowLauncher {

    /**
     * ids holds the item's process id, function code and activity id; the list finds the item
     * by itself, so they are not passed on.
     */
    public void launch(Activity activity, String[] ids) {
        Intent intent = new Intent(activity, Workflow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
