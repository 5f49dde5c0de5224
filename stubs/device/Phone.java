package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone: the device's part of running the app, with Robolectric as the host.
 * It brings up the stand-in bank server (stubs/bank) on loopback and points the app at it,
 * starts the manifest's launcher activity, lets time pass as a device would, and replays steps,
 * one a line, from the file named by the system property {@code steps} or from standard input:
 * <pre>
 *   type &lt;view id&gt; &lt;text&gt;   click &lt;view id&gt;   row &lt;list id&gt; &lt;n&gt;   back   wait &lt;seconds&gt;   show
 * </pre>
 * A view id is a resource name (android ids such as button1 find dialog buttons). {@code show}
 * prints the activity on screen, its visible texts and those of a showing dialog, and writes
 * a PNG of the screen to the folder named by {@code screens} (default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shots;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        KeyStoreStandIn.install();
        ContactsStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        // as on a phone, so that Retrofit hands its answers to the main thread
        System.setProperty("java.vm.name", "Dalvik");
        int port = bank.BankServer.start(0);
        System.setProperty("bank.url", "http://127.0.0.1:" + port + "/mobile-banking/");
        Context context = RuntimeEnvironment.getApplication();
        // a phone has its own id
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d7b3f4e21");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open(launch);
        String file = System.getProperty("steps");
        try (BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    step(w);
                    follow();
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "type":
                TextView field = (TextView) find(w[1]);
                field.requestFocus();
                field.setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
                View view = find(w[1]);
                if (!view.performClick()) view.callOnClick();
                break;
            case "row":
                chooseRow(find(w[1]), Integer.parseInt(w[2]));
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.cancel();
                else top().get().onBackPressed();
                break;
            case "wait":
                pass(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000)));
                break;
            case "show":
                show();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
        pass(Duration.ofMillis(100));
    }

    private void chooseRow(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(n, null, adapterView), n,
                    adapterView.getAdapter().getItemId(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            pass(Duration.ofMillis(10));
            recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            throw new IllegalArgumentException("not a list: " + list);
        }
    }

    /**
     * Lets device time pass: posted and delayed work on the main thread runs, and, in real time,
     * answers from the network (Retrofit delivers them to the main thread) come in.
     */
    private void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        long end = System.currentTimeMillis() + Math.max(600, time.toMillis());
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        pass(Duration.ofMillis(100));
    }

    /** Starts the activities the app asked for and drops the finished ones, as the system does. */
    private void follow() throws ClassNotFoundException {
        while (true) {
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) break;
            }
            if (next != null) {
                if (!stack.isEmpty() && !top().get().isFinishing()) top().pause().stop();
                open(next);
                continue;
            }
            if (stack.size() > 1 && top().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                while (stack.size() > 1 && top().get().isFinishing()) stack.pop().destroy();
                top().restart().start().resume();
                pass(Duration.ofMillis(100));
                continue;
            }
            return;
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    private View find(String name) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on screen");
        return view;
    }

    private void show() throws Exception {
        Activity activity = top().get();
        System.out.println("[" + activity.getClass().getName() + "]");
        View root = activity.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            File folder = new File(System.getProperty("screens", "target/screens"));
            folder.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(folder, String.format("screen-%02d.png", ++shots));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (" + png + ")");
        }
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                int pkg = view.getId() >>> 24; // resource ids: the app's (0x7f) and android's (0x01)
                String id = pkg == 0x7f || pkg == 0x01 ? name(view) : "";
                System.out.println(indent + (view instanceof EditText ? "[" + text + "]" : text)
                        + (id.isEmpty() ? "" : "   #" + id));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
