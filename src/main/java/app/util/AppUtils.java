/*
 * Holds UI and device helpers that screens call directly; all are static and stateless except
 * distanceKm and getResourceId. Some depend on each other: setListViewHeight sizes rows with
 * dpToPx's fixed 80dp, clearAppCache removes data directories through the recursive deleteDir, and
 * distanceKm checks coordinates with isNumeric before asking LocationService for the device
 * position. takeScreenshot, getResourceId and setRandomLayoutBackground print and swallow their
 * exceptions instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class AppUtils {

    /**
     * Ignores any size argument and converts a fixed 80dp; at density 2.0 that is 160 px.
     */
    public static float dpToPx(Context context) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes the parent of the cache directory, which is the app's data directory, and deletes
     * every entry except "lib" and "shared_prefs", so stored preferences such as the session
     * survive.
     */
    public static void clearAppCache(Activity activity) {
        File dir = activity.getCacheDir();
        File root = new File(dir.getParent());
        if (root.exists()) {
            for (String file : root.list()) {
                if (!file.equals("lib") && !file.equals("shared_prefs")) {
                    deleteDir(new File(root, file));
                }
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. The result reflects
     * only the final delete of dir itself; failures on children are ignored, and null gives false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir != null && dir.delete();
    }


    /**
     * Opens a picker preset to tomorrow and writes the chosen date into tv as day/month/year with
     * a 1-based month, so day 5 of the third month gives "5/3/" followed by the year.
     */
    public static String showDatePicker(final Activity activity, final ITextView tv) {

        // A one-element array lets the anonymous listener write a value that this method's scope
        // can also read, since captured locals must be effectively final.
        final String[] d = {""};
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year, so the last day of a year moves to the first day
        // of the next.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        DatePickerDialog datePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Per-dialog flag: only the first onDateSet call writes to tv.
            public boolean shown = false;

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // only the first callback is handled
                if (shown)
                    return;
                shown = true;
                d[0] = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                tv.setText(d[0]);
            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
        return d[0];
    }

    public static void setRandomBackground(ImageView imageView, int imageResource) {
        int images[] = {R.drawable.card1_bg, R.drawable.card1_bg, R.drawable.card1_bg, R.drawable.card1_bg};
        Random r = new SecureRandom();
        // nextInt(4) yields 0 to 3, matching the array's four entries; if entries are added or
        // removed, change both together.
        imageView.setBackgroundResource(images[r.nextInt(4)]);
        imageView.setImageResource(imageResource);
    }

    public static void setRandomLayoutBackground(RelativeLayout relativeLayout) {
        int images[] = {R.drawable.card1_bg, R.drawable.card1_bg, R.drawable.card1_bg, R.drawable.card1_bg};
        Random r = new SecureRandom();
        try {
            // Unlike setRandomBackground, this variant catches and prints failures.
            relativeLayout.setBackgroundResource(images[r.nextInt(4)]);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static boolean isNetworkAvailable(final Activity activity) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Throws NullPointerException if the connectivity service is missing; returns true only
        // when an active network exists and reports itself connected.
        NetworkInfo activeNetworkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * To Check the characters are numeric
     *
     * @param value
     * @return
     */
    public static boolean isNumeric(String value) {


        // Accepts an optional minus sign, digits, and an optional fraction with at least one
        // digit: "12" and "-3.5" match, but ".5", "1.", "1e3" and "" do not. A null value throws.
        return value.matches("-?\\d+(\\.\\d+)?");
    }


    public static boolean isValidEmail(String email) {
        String EMAIL_REGEX = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";

        Pattern pattern = Pattern.compile(EMAIL_REGEX);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Pads a String to the left with the given padding.
     * null or blank String returns empty string ("").
     *
     * @param str     The String to be padded
     * @param length  The desired String length
     * @param padding The String you would like to pad out with.
     * @return The String padded to the left.
     */
    public static String padLeft(String str, int length, String padding) {
        String returnString = str;
        if (str == null) {
            return "";
        }
        if (str.trim().length() == 0) {
            return "";
        }

        // str itself is never changed, so the bound is fixed and exactly length minus str.length()
        // copies are prepended: ("42", 5, "0") gives "00042". A multi-character padding makes the
        // result longer than length, and a length no larger than str's returns it unchanged.
        for (int i = 0; i < length - str.length(); i++) {
            returnString = padding + returnString;
        }
        return returnString;
    }

    /**
     * Sets the list height to 80dp per row plus the dividers between rows: 3 rows at density 2.0
     * with 1-pixel dividers give 480 + 2 = 482 px. Returns false and changes nothing when there is
     * no adapter.
     */
    public static boolean setListViewHeight(final Activity activity, ListView listView) {


        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int noOfItems = listAdapter.getCount();

            int totalItemsHeight = (int) (noOfItems * dpToPx(activity));
            int totalDividerHeight = listView.getDividerHeight() * (noOfItems - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividerHeight;


            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        }
        return false;
    }


    /**
     * Captures the window's root view to a bitmap and writes it as quality-100 JPEG under
     * Download/Bank/Screenshots in external storage. The file name has minute precision, so two
     * captures in the same minute write to the same file. The toast appears only if compression
     * succeeded and the stream closed without error.
     */
    public static void takeScreenshot(Activity activity) {

        FileOutputStream fOut = null;
        boolean saved = false;

        try {

            String currentDateandTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)).format(new Date());

            View reportTable = activity.getWindow().getDecorView().getRootView();

            // The view is laid out at its measured size and its cache built before the bitmap is
            // taken; the cache is switched off only after createBitmap has run.
            reportTable.setDrawingCacheEnabled(true);
            reportTable.layout(0, 0, reportTable.getMeasuredWidth(), reportTable.getMeasuredHeight());
            reportTable.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(reportTable.getDrawingCache());
            reportTable.setDrawingCacheEnabled(false);


            File directory = new File(Environment.getExternalStorageDirectory(), "/Download/Bank/Screenshots");
            if (!directory.exists()) {
                // The mkdirs result is not checked; if the directory is missing, opening the
                // stream throws, and that is caught below.
                directory.mkdirs();
            }

            File myFile = new File(directory + "/" + currentDateandTime + ".jpg");

            fOut = new FileOutputStream(myFile);
            saved = b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Flushing and closing happen in finally so the stream closes after a failed
                // compress too; an IOException here turns off the success toast.
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
                Log.e("Error ....", "IOException Error .....................");
            }
        }
        if (saved) {
            Toast.makeText(activity, R.string.DownloadingFinished, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns "" unless both trimmed strings pass isNumeric and location is enabled. Otherwise it
     * measures from the device position to the point with Location.distanceTo and formats
     * kilometres to one decimal, so 1534 m gives "~ 1.5 Km". DecimalFormat uses the default
     * locale, so the separator may be a comma. A null lat or lon throws.
     */
    public String distanceKm(String lat, String lon, Activity act) {
        LocationService locationService = new LocationService(act);

        if (AppUtils.isNumeric(lat.trim()) && AppUtils.isNumeric(lon.trim()) && locationService.isLocationEnabled()) {

            Location l1 = new Location("locationA");
            l1.setLatitude(locationService.getLatitude());
            l1.setLongitude(locationService.getLongitude());

            Location l2 = new Location("locationA");
            // parseDouble ignores surrounding whitespace, so the untrimmed strings parse the same
            // way as the trimmed ones checked above.
            l2.setLatitude(Double.parseDouble(lat));
            l2.setLongitude(Double.parseDouble(lon));
            float distanceMeter = l1.distanceTo(l2);
            double distanceKm = distanceMeter * 0.001;
            DecimalFormat df = new DecimalFormat("0.0");
            return "~ " + df.format(distanceKm) + " Km";
        } else {
            return "";
        }
    }


    /**
     * Finds a static field of R.drawable by lowercased name, so "Card1_BG" resolves to card1_bg's
     * id. Returns 0 for a null name or when no field matches.
     */
    public int getResourceId(String drawableName) {

        int id = 0;

        if (drawableName != null)
            try {

                String strLowercase = drawableName.toLowerCase();
                Class res = R.drawable.class;
                Field field = res.getField(strLowercase.toLowerCase());
                // The field is static, so the instance argument to getInt is ignored.
                id = field.getInt(0);

            } catch (Exception e) {
                e.printStackTrace();
            }

        return id;
    }

}
