/*
 * Checks the branch and ATM locator opened from Home. With location allowed and a known position,
 * it lists the nearest places with their distances and opens details, directions and a map;
 * without permission it only asks for it. openFromAmman prepares the location service before Home
 * starts and keeps the tab activity in tabs, and the detail screens are taken from tabs.
 */
package com.bratavik.mobile.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.currency.LocatorFragment;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.main.ATMDetails;
import com.bratavik.mobile.main.BranchDetails;
import com.bratavik.mobile.main.LocatorTabActivity;
import com.bratavik.mobile.main.Maps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocatorTest extends AppTestBase {

    private Activity tabs;

    /** The device stands at the 7th circle in Amman, location on and allowed; Home's locator opens. */
    private LocatorFragment openFromAmman() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both permissions are granted and both providers are enabled, but only the network
        // provider is given the last known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.9570);
        here.setLongitude(35.8530);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Home home = start(Home.class);
        home.locatorButton.performClick();
        settle();
        tabs = next(home);
        assertEquals(LocatorTabActivity.class, tabs.getClass());
        // The first fragment of the tab activity is taken as the locator, and the cast fails if
        // another fragment comes first.
        return (LocatorFragment) ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void nearestAtmWithItsDistanceAndDirections() throws Exception {
        LocatorFragment locator = openFromAmman();
        ListView list = locator.locatorList;
        assertEquals(3, list.getCount());
        // Branches are listed first, in three rows. Each row's text is the name, three spaces,
        // then a ~ before the distance.
        assertTrue(list.getItemAtPosition(0).toString(), list.getItemAtPosition(0).toString().startsWith("Abdoun branch   ~ "));
        locator.atmsButton.performClick();
        list.performItemClick(null, 0, 0);
        Activity atm = next(tabs);
        assertEquals(ATMDetails.class, atm.getClass());
        assertEquals("Wakalat Street ATM", text(atm, R.id.txtATMLoc));
        // 0.9 Km follows from the two points. 0.0020° of latitude is about 0.22 km and 0.0090° of
        // longitude at 31.96° is about 0.85 km, which together make about 0.88 km, shown to one
        // decimal.
        assertEquals("~ 0.9 Km", text(atm, R.id.txtDistance));
        click(atm, R.id.directions_view_layout);
        // The directions link puts the ATM's latitude and longitude, with four decimals, as the
        // daddr of a Google Maps URL.
        assertEquals("http://maps.google.com/maps?daddr=31.9590,35.8620", shadowOf(atm).getNextStartedActivity().getDataString());
    }

    @Test
    public void branchDetailsOpenTheMap() throws Exception {
        openFromAmman().locatorList.performItemClick(null, 0, 0);
        Activity branch = next(tabs);
        assertEquals(BranchDetails.class, branch.getClass());
        assertEquals("+96265600200", text(branch, R.id.txtBrnchPhone));
        assertEquals("Saturday - Thursday", text(branch, R.id.txtBrnchDay));
        assertEquals("~ 3.0 Km", text(branch, R.id.brnch_dist_km));
        click(branch, R.id.brnch_directions_view_layout);
        // A branch's directions open the app's own map screen rather than a maps URL, and the name
        // and latitude are passed to it as strings.
        Maps map = (Maps) next(branch);
        assertEquals("Abdoun branch", map.locationName);
        assertEquals("31.9480", map.latitude);
    }

    @Test
    public void withoutPermissionTheLocatorOnlyAsksForIt() throws Exception {
        Home home = start(Home.class);
        home.locatorButton.performClick();
        settle();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Coarse location is requested first, and the permission request is the only activity
        // started: a second getNextStartedActivity finds nothing, so no locator opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
