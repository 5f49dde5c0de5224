package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the phone: the device's part of running the app, with Robolectric as the host.
 * It brings up the stand-in bank server (stubs/bank) on loopback and points the app at it,
 * starts the manifest's launcher activity on a 411x891 dp screen, lets time pass as a device
 * would, and replays steps, one a line, from the file named by the system property {@code steps}
 * or from standard input:
 * <pre>
 *   type &lt;view id&gt; &lt;text&gt;     click &lt;view id or text&gt;     row &lt;list id&gt; &lt;n&gt; [&lt;view id&gt;]     back
 *   wait &lt;seconds&gt;     show     tab &lt;n&gt;     swipe &lt;list id&gt; &lt;n&gt; left|right     date &lt;dd/MM/yyyy&gt;
 *   seek &lt;view id&gt; &lt;value&gt;     done &lt;view id&gt;     finger     picture &lt;png file&gt;     restart
 * </pre>
 * A view id is a resource name (android ids such as button1 find dialog buttons), or a number
 * where the app numbers its views; {@code click} also takes the words a view shows. Only a view
 * that is shown, enabled and not under a showing dialog takes a finger; a tap goes to the nearest
 * view, itself or a parent, that takes taps. {@code show} prints the activity on screen, its
 * visible texts, those of a showing dialog and the toasts and SMS that came in since, and writes a
 * PNG of the screen to the folder named by {@code screens} (default target/screens).
 * <p>
 * The phone's parts: a fingerprint sensor with one finger enrolled, location on at a fixed place
 * in Amman, a user who allows each permission the app asks for, and the other apps (dialler,
 * browser, share sheet, maps), whose opening is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = {Phone.PhoneTabHost.class, Phone.PhoneTabSpec.class})
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each activity started for a result: the one that asked, and the request it made. */
    private final Map<Activity, Object[]> callers = new IdentityHashMap<>();
    /** The permission request each activity made last that the user has answered. */
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new IdentityHashMap<>();
    private int shots;
    private int toasts;

    /** A phone's own TabHost: the tab labels stand in the tab strip above the page, not over it. */
    @Implements(TabHost.class)
    public static class PhoneTabHost extends ShadowViewGroup {
    }

    /** The tab a phone's TabHost builds. */
    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }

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
        // a phone keeps its leak warnings in its own log, not on the screen
        dalvik.system.CloseGuard.setEnabled(false);
        Context context = RuntimeEnvironment.getApplication();
        sensors(context);
        // as on a phone, so that Retrofit hands its answers to the main thread
        System.setProperty("java.vm.name", "Dalvik");
        // a spinner tells the app of a choice once, when its list closes
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        int port = bank.BankServer.start(0);
        System.setProperty("bank.url", "http://127.0.0.1:" + port + "/mobile-banking/");
        // a phone has its own id
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d7b3f4e21");
        launch();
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

    /** The fingerprint sensor with one finger enrolled, and location on at a fixed place in Amman. */
    private static void sensors(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.USE_FINGERPRINT, Manifest.permission.USE_BIOMETRIC);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(31.9539);
            here.setLongitude(35.9106);
            here.setAccuracy(20);
            here.setTime(System.currentTimeMillis());
            if (!locationManager.isProviderEnabled(provider)) shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, here);
        }
    }

    private void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), null, -1);
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "type":
                TextView field = (TextView) reach(w[1]);
                if (field == null) break;
                field.requestFocus();
                field.setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
                String name = w.length > 2 ? w[1] + " " + w[2] : w[1];
                View view = reach(name);
                if (view != null) tap(view, name);
                break;
            case "row":
                String[] at = w[2].split("\\s+");
                View list = reach(w[1]);
                if (list != null) chooseRow(list, Integer.parseInt(at[0]), at.length > 1 ? at[1] : null);
                break;
            case "tab":
                tab(Integer.parseInt(w[1]));
                break;
            case "swipe":
                String[] how = w[2].split("\\s+");
                View rows = reach(w[1]);
                if (rows != null) swipe((RecyclerView) rows, Integer.parseInt(how[0]), how.length > 1 && how[1].equals("right"));
                break;
            case "date":
                String[] day = w[1].split("/");
                DatePickerDialog picker = (DatePickerDialog) showingDialog();
                picker.updateDate(Integer.parseInt(day[2]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[0]));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "seek":
                View bar = reach(w[1]);
                if (bar != null) drag((AbsSeekBar) bar, Integer.parseInt(w[2]));
                break;
            case "done":
                TextView input = (TextView) reach(w[1]);
                if (input == null) break;
                int action = input.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                input.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE
                        ? EditorInfo.IME_ACTION_DONE : action);
                break;
            case "finger":
                if (ShadowBiometricPrompt.getCurrentPrompt() == null) throw new IllegalStateException("no fingerprint prompt showing");
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                break;
            case "picture":
                String png = new File(w[1]).getAbsolutePath();
                System.setProperty("camera.image", png);
                System.setProperty("codescanner.image", png);
                break;
            case "restart":
                top().pause().stop();
                while (!stack.isEmpty()) stack.pop().destroy();
                callers.clear();
                answered.clear();
                launch();
                break;
            case "back":
                Dialog dialog = showingDialog();
                if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                            android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Authentication canceled by user.");
                } else if (dialog == null) {
                    top().get().onBackPressed();
                } else if (((ShadowDialog) Shadow.extract(dialog)).isCancelable()) {
                    dialog.cancel();
                } else {
                    System.out.println("  [the dialog stays]");
                }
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

    /** A tap on the view: it goes to the nearest view, the view itself or a parent, that takes taps. */
    private static void tap(View view, String name) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable()) target = view;
        if (!target.isEnabled()) {
            System.out.println("  [not enabled] " + name);
            return;
        }
        if (!target.performClick()) target.callOnClick();
    }

    /**
     * Taps row n of a list as a finger does: the view in the row that takes the click, or the row;
     * with a view id, that view in the row.
     */
    private void chooseRow(View list, int n, String inRow) {
        if (inRow != null) {
            View row = list instanceof RecyclerView ? rowView((RecyclerView) list, n) : listRow((AbsListView) list, n);
            int id = id(inRow);
            View view = pick(row, v -> id != View.NO_ID && v.getId() == id);
            if (view == null) throw new IllegalArgumentException("no view " + inRow + " in row " + n);
            if (touchable(view, inRow)) tap(view, inRow);
        } else if (list instanceof Spinner) {
            ((Spinner) list).setSelection(n);
        } else if (list instanceof AutoCompleteTextView) {
            AutoCompleteTextView field = (AutoCompleteTextView) list;
            field.showDropDown();
            field.setListSelection(n);
            field.performCompletion();
        } else if (list instanceof AbsListView) {
            AbsListView rows = (AbsListView) list;
            View row = listRow(rows, n);
            View target = rows.getOnItemClickListener() == null ? clickable(row) : null;
            if (target != null) target.performClick();
            else rows.performItemClick(row, n, rows.getAdapter().getItemId(n));
        } else if (list instanceof RecyclerView) {
            View row = rowView((RecyclerView) list, n);
            View target = clickable(row);
            (target != null ? target : row).performClick();
        } else {
            throw new IllegalArgumentException("not a list: " + list);
        }
    }

    private View listRow(AbsListView rows, int n) {
        rows.setSelection(n);
        pass(Duration.ofMillis(10));
        View row = rows.getChildAt(n - rows.getFirstVisiblePosition());
        return row != null ? row : rows.getAdapter().getView(n, null, rows);
    }

    private View rowView(RecyclerView recycler, int n) {
        recycler.scrollToPosition(n);
        pass(Duration.ofMillis(10));
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
        if (holder == null) throw new IllegalArgumentException("no row " + n);
        return holder.itemView;
    }

    /** The row itself when it takes clicks, else the first view inside it that does. */
    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Switches the tabs on screen (a TabHost, a TabLayout or a ViewPager) to tab n. */
    private void tab(int n) {
        View root = top().get().getWindow().getDecorView();
        TabHost host = first(root, TabHost.class);
        TabLayout layout = first(root, TabLayout.class);
        ViewPager pager = first(root, ViewPager.class);
        if (host != null) host.setCurrentTab(n);
        else if (layout != null) layout.getTabAt(n).select();
        else if (pager != null) pager.setCurrentItem(n);
        else throw new IllegalStateException("no tabs on screen");
        // the pager slides to the page frame by frame, as the screen redraws
        for (int frame = 0; pager != null && frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    private static <V> V first(View view, Class<V> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Drags row n of the list sideways across the screen, as a finger does. */
    private void swipe(RecyclerView list, int n, boolean right) {
        View row = rowView(list, n);
        float y = row.getTop() + row.getHeight() / 2f;
        float from = right ? 20 : list.getWidth() - 20;
        float step = (list.getWidth() - 40) / 10f * (right ? 1 : -1);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 40L, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, from + 10 * step, y, 0));
        pass(Duration.ofSeconds(1));
    }

    /** Drags a seek bar's thumb to the value, as a finger does (the bar reports it as the user's). */
    private static void drag(AbsSeekBar bar, int value) {
        ReflectionHelpers.callInstanceMethod(bar, "onStartTrackingTouch");
        ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        ReflectionHelpers.callInstanceMethod(bar, "onStopTrackingTouch");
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

    private void open(Intent intent, Activity caller, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (caller != null && requestCode >= 0) callers.put(controller.get(), new Object[]{caller, intent});
        stack.push(controller.setup());
        pass(Duration.ofMillis(100));
    }

    /**
     * Starts the activities the app asked for, hands results back and drops the finished ones, as
     * the system does; answers permission requests as a user who allows them; prints what the app
     * hands to other apps.
     */
    private void follow() throws ClassNotFoundException {
        while (true) {
            ShadowActivity.IntentForResult next = null;
            Activity from = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivityForResult();
                if (next != null) {
                    from = c.get();
                    break;
                }
            }
            if (next != null) {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) continue; // see allow()
                if (next.intent.getComponent() == null || !pkg.equals(next.intent.getComponent().getPackageName())) {
                    elsewhere(next.intent);
                    continue;
                }
                clear(next.intent);
                if (!stack.isEmpty() && !top().get().isFinishing()) leave(top());
                open(next.intent, from, next.requestCode);
                continue;
            }
            if (allow()) continue;
            if (stack.size() > 1 && top().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop();
                leave(finished);
                Activity done = finished.destroy().get();
                while (stack.size() > 1 && top().get().isFinishing()) {
                    Activity below = stack.pop().destroy().get();
                    if (callers.containsKey(below)) done = below;
                }
                top().restart().start();
                Object[] call = callers.remove(done);
                if (call != null && call[0] == top().get()) {
                    shadowOf(top().get()).receiveResult((Intent) call[1],
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                top().resume();
                pass(Duration.ofMillis(100));
                continue;
            }
            return;
        }
    }

    /**
     * Closes the screens that the intent's flags close, as the system does: NEW_TASK with
     * CLEAR_TASK all of them; CLEAR_TOP the screen of the class the intent opens, if one is open,
     * and those above it (the intent opens it anew).
     */
    private void clear(Intent intent) {
        int flags = intent.getFlags();
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        ActivityController<? extends Activity> bottom = null;
        if ((flags & task) == task) {
            bottom = stack.peekLast();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) {
                    bottom = c;
                    break;
                }
            }
        }
        while (bottom != null && !stack.isEmpty()) {
            ActivityController<? extends Activity> closed = stack.pop();
            leave(closed);
            closed.destroy();
            callers.remove(closed.get());
            answered.remove(closed.get());
            if (closed == bottom) break;
        }
    }

    /** Takes the screen off the display: paused and stopped, as far as it is not yet. */
    private static void leave(ActivityController<? extends Activity> screen) {
        Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(screen.get());
        if (stage == Stage.RESUMED) screen.pause();
        if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) screen.stop();
    }

    /** Answers the on-screen activity's permission request as a user who taps Allow. */
    private boolean allow() {
        if (stack.isEmpty()) return false;
        Activity activity = top().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.get(activity) == request) return false;
        answered.put(activity, request);
        String[] permissions = request.requestedPermissions;
        int[] grants = new int[permissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        System.out.println("  (allowed " + String.join(", ", permissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, permissions, grants);
        pass(Duration.ofMillis(100));
        return true;
    }

    /** What the app hands to another app: the phone opens it, shown here as a line. */
    private static void elsewhere(Intent intent) {
        Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        if (shown == null || shown.getAction() == null && shown.getComponent() == null) {
            System.out.println("! no app handles " + intent);
            return;
        }
        StringBuilder line = new StringBuilder("  [phone opens] ").append(shown.getAction());
        if (shown.getData() != null) line.append(' ').append(android.net.Uri.decode(shown.getDataString()));
        if (shown.getComponent() != null) line.append(" in ").append(shown.getComponent().flattenToShortString());
        CharSequence text = shown.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (text != null) line.append(" text: ").append(text);
        System.out.println(line);
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    /** The dialog on top of the screen: the last shown of the screen's activity that still shows. */
    private Dialog showingDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == top().get() && dialog.isShowing() && dialog.getWindow() != null) return dialog;
        }
        return null;
    }

    /** The view a finger reaches by its id or its words, or null, printed with why, when it can't. */
    private View reach(String name) {
        View view = find(name);
        return touchable(view, name) ? view : null;
    }

    /** Whether the view is shown, enabled and not under a showing dialog; prints why not. */
    private boolean touchable(View view, String name) {
        Dialog dialog = showingDialog();
        String why = !view.isShown() ? "not shown" : !view.isEnabled() ? "not enabled"
                : dialog != null && view.getRootView() != dialog.getWindow().getDecorView() ? "behind a dialog" : null;
        if (why != null) System.out.println("  [" + why + "] " + name);
        return why == null;
    }

    /** The view with the id (a resource name or a number), or else the shown view with the words. */
    private View find(String name) {
        Dialog dialog = showingDialog();
        View screen = top().get().getWindow().getDecorView();
        View[] roots = dialog != null ? new View[]{dialog.getWindow().getDecorView(), screen} : new View[]{screen};
        int id = id(name), android = androidId(name);
        for (View root : roots) {
            View view = pick(root, v -> v.getId() != View.NO_ID && (v.getId() == id || v.getId() == android));
            if (view != null) return view;
        }
        for (View root : roots) {
            View view = pick(root, v -> v instanceof TextView && v.isShown() && name.equalsIgnoreCase(shown((TextView) v).toString().trim()));
            if (view != null) return view;
        }
        throw new IllegalArgumentException(id != View.NO_ID || android != View.NO_ID ? "no view " + name + " on screen" : "no view id or words " + name);
    }

    /** The app's id of the name, or the number the app gives its view; NO_ID where there is none. */
    private int id(String name) {
        if (name.matches("\\d+")) return Integer.parseInt(name);
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    /** Android's id of the name (dialogs' views), or NO_ID. */
    private int androidId(String name) {
        int id = name.matches("\\d+") ? 0 : top().get().getResources().getIdentifier(name, "id", "android");
        return id == 0 ? View.NO_ID : id;
    }

    /** The first shown view under root that matches, else the first that matches, in findViewById's order. */
    private static View pick(View root, java.util.function.Predicate<View> match) {
        View first = null;
        Deque<View> views = new ArrayDeque<>();
        views.push(root);
        while (!views.isEmpty()) {
            View view = views.pop();
            if (match.test(view)) {
                if (view.isShown()) return view;
                if (first == null) first = view;
            }
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) views.push(((ViewGroup) view).getChildAt(i));
            }
        }
        return first;
    }

    /** The words a text view shows: its text, or its hint while it has none. */
    private static CharSequence shown(TextView view) {
        CharSequence text = view.getText();
        return text == null || text.length() == 0 ? (view.getHint() == null ? "" : view.getHint()) : text;
    }

    private void show() throws Exception {
        Activity activity = top().get();
        System.out.println("[" + activity.getClass().getName() + "]");
        View root = activity.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = showingDialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
            System.out.println("  [fingerprint prompt] " + ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        }
        java.util.List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            System.out.println("  [toast] " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
        }
        for (String sms = bank.EnrolmentApi.nextSms(); sms != null; sms = bank.EnrolmentApi.nextSms()) {
            System.out.println("  [sms] " + sms);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            File folder = new File(System.getProperty("screens", "target/screens"));
            folder.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            if (dialog != null && dialog.getWindow().getDecorView().getWidth() > 0) {
                // the screen dims behind the dialog, which shows on a white card in the middle
                View window = dialog.getWindow().getDecorView();
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0x99000000);
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                android.graphics.Paint card = new android.graphics.Paint();
                card.setColor(0xFFFFFFFF);
                canvas.drawRect(0, 0, window.getWidth(), window.getHeight(), card);
                window.draw(canvas);
            }
            File png = new File(folder, String.format(Locale.ROOT, "screen-%02d.png", ++shots));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (" + png + ")");
        }
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.webkit.WebView) {
            // the host lays out and draws no web page: the phone says which page the view holds
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            String page = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (page != null) System.out.println(indent + "[web page] " + page);
            return;
        }
        // a view of no size shows nothing
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof TextView) {
            CharSequence text = shown((TextView) view);
            if (text.length() > 0) {
                int pkg = view.getId() >>> 24; // resource ids: the app's (0x7f) and android's (0x01)
                String id = pkg == 0x7f || pkg == 0x01 ? name(view) : "";
                System.out.println(indent + (view instanceof EditText ? "[" + text + "]" : text)
                        + (id.isEmpty() ? "" : "   #" + id));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager's other pages are beside the screen, not on it
                if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) continue;
                texts(child, indent);
            }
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
