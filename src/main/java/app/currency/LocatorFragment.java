/*
 * Lists the bank's branches or ATMs from two serialized lists in the hosting activity's intent.
 * Each entry becomes a BranchData; when the device location is on and the entry has numeric
 * coordinates, its distance in kilometres is set, and each list is sorted nearest first. The two
 * buttons call show, which rebuilds a plain string adapter for the chosen list and records the
 * choice in showingAtms. A row click goes to openDetails, which uses that same flag so the clicked
 * position indexes the list on screen, and passes the entry's fields to a detail screen.
 */
package app.currency;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.LocationService;

import com.bratavik.mobile.R;
import com.bratavik.mobile.main.ATMDetails;
import com.bratavik.mobile.main.BranchDetails;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.applicationinfo.BranchDT;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Locator tab: the bank's branches or ATMs, nearest first when the location is known, from the
 * "branchList" and "atmList" extras of the tab activity. A row opens BranchDetails or ATMDetails.
 */
public class LocatorFragment extends Fragment {

    public ArrayList<BranchData> branches;
    public ArrayList<BranchData> atms;
    /**
     * Written by show and read by openDetails; the two must agree or a click opens the wrong
     * entry.
     */
    public boolean showingAtms;
    public ListView locatorList;
    public IButton branchesButton, atmsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locator, container, false);
        locatorList = rootView.findViewById(R.id.locatorList);
        branchesButton = rootView.findViewById(R.id.locatorBranchesBtn);
        atmsButton = rootView.findViewById(R.id.locatorAtmsBtn);

        LocationService locationService = new LocationService(getActivity());
        Intent intent = getActivity().getIntent();
        // The raw list's elements must be BranchDT, since byDistance casts each one.
        branches = byDistance((List) intent.getSerializableExtra("branchList"), locationService);
        atms = byDistance((List) intent.getSerializableExtra("atmList"), locationService);

        branchesButton.setOnClickListener(v -> show(false));
        atmsButton.setOnClickListener(v -> show(true));
        locatorList.setOnItemClickListener((parent, view, position, id) -> openDetails(position));
        // The branch list is what shows first.
        show(false);
        return rootView;
    }

    private static String orEmpty(String value) {
        // Keeps nulls out of text joins and out of the detail lists.
        return value == null ? "" : value;
    }

    /**
     * Converts the server's entries and, when the location is known, sorts them by distance.
     */
    private ArrayList<BranchData> byDistance(List entries, LocationService locationService) {
        ArrayList<BranchData> result = new ArrayList<>();
        // A missing extra gives an empty list, so show and the buttons still work.
        if (entries == null) {
            return result;
        }
        for (Object entry : entries) {
            BranchData branch = new BranchData().fromBranchDt((BranchDT) entry);
            String lat = orEmpty(branch.getLatitude()).trim();
            String lon = orEmpty(branch.getLongitude()).trim();
            // Coordinates are trimmed before the numeric check; an entry failing any of the three
            // conditions keeps no distance.
            if (locationService.isLocationEnabled() && AppUtils.isNumeric(lat) && AppUtils.isNumeric(lon)) {
                float[] meters = new float[1];
                Location.distanceBetween(locationService.getLatitude(), locationService.getLongitude(),
                        Double.parseDouble(lat), Double.parseDouble(lon), meters);
                // distanceBetween gives meters, so 2360 meters becomes 2.36 km.
                branch.setDistance(meters[0] * 0.001);
            }
            result.add(branch);
        }
        // nullsLast puts entries without a distance at the end; List.sort is stable, so those keep
        // the server's order, and with location off the whole list does.
        result.sort(Comparator.comparing((BranchData b) -> b.distance, Comparator.nullsLast(Comparator.naturalOrder())));
        return result;
    }

    /**
     * Shows the branches or the ATMs; the button of the list shown is selected, and the tab above
     * is titled by that list.
     */
    public void show(boolean showAtms) {
        showingAtms = showAtms;
        branchesButton.setSelected(!showAtms);
        atmsButton.setSelected(showAtms);
        ((TextView) getActivity().findViewById(R.id.tabTitle)).setText(showAtms ? R.string.nearbyatm : R.string.nearbybranch);
        // One decimal place, so 2.36 km shows as 2.4.
        DecimalFormat df = new DecimalFormat("0.0");
        ArrayList<String> rows = new ArrayList<>();
        for (BranchData branch : showAtms ? atms : branches) {
            // Name, then three spaces and the formatted distance; an entry with no distance shows
            // just its name.
            rows.add(orEmpty(branch.getBranchName()) + (branch.distance == null ? "" : "   " + getString(R.string.locator_distance_km, df.format(branch.distance))));
        }
        // A new adapter each time, so switching lists always rebinds from the start.
        locatorList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * The detail screens read the entry as a list of strings by position.
     */
    public void openDetails(int position) {
        Intent intent;
        if (showingAtms) {
            BranchData atm = atms.get(position);
            intent = new Intent(getActivity(), ATMDetails.class);
            // Order is name, address, working days, work hours, latitude, longitude; the detail
            // screen reads by position, so this order must match it.
            intent.putStringArrayListExtra("ATMObj", new ArrayList<>(Arrays.asList(orEmpty(atm.getBranchName()),
                    orEmpty(atm.getAddress()), orEmpty(atm.getWorkingDays()), orEmpty(atm.getWorkHours()), orEmpty(atm.getLatitude()),
                    orEmpty(atm.getLongitude()))));
        } else {
            BranchData branch = branches.get(position);
            intent = new Intent(getActivity(), BranchDetails.class);
            // Branches carry two more fields than ATMs, phone and branch code, giving eight
            // entries in this fixed order.
            intent.putStringArrayListExtra("BranchObj", new ArrayList<>(Arrays.asList(orEmpty(branch.getBranchName()),
                    orEmpty(branch.getAddress()), orEmpty(branch.getTelNum()), orEmpty(branch.getWorkingDays()), orEmpty(branch.getBranchCode()),
                    orEmpty(branch.getWorkHours()), orEmpty(branch.getLatitude()), orEmpty(branch.getLongitude()))));
        }
        startActivity(intent);
    }
}
