/*
 * Shows one branch's details from the string list extra "BranchObj". Index 0 is the name, 1 the
 * location text, 2 the phone, and 3 and 5 the day and time texts. The values read from indexes 6
 * and 7 are passed as the coordinate pair to distanceKm, to the directions URL and to the Maps
 * screen. The phone text is underlined and opens the dialer on tap. One layout opens the in-app
 * Maps screen and the other starts external navigation when location is enabled. A list with fewer
 * than eight entries throws when index 7 is read.
 */
package com.bratavik.mobile.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.currency.BaseTabActivity;
import app.util.AppUtils;
import app.util.LocationService;
import com.bratavik.mobile.R;

public class BranchDetails extends BaseTabActivity {

	private TextView branchLocName,branchDistance,txtView,txtLocation,txtPhone,txtTime;
	private LinearLayout mapsLayout;
	private LinearLayout directionsLayout;
	private String latitude;
	private String longitude;
	private String locationName;
	private String address;
	private String phoneNumber;
	
	public BranchDetails() {
		super(R.layout.branch_details_activity, R.string.brnch_details_title,"Locator");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		//init stuff
		AppUtils appUtils = new AppUtils();

    	branchLocName=(TextView) findViewById(R.id.brnch_loc);
		branchDistance=(TextView) findViewById(R.id.brnch_dist_km);

		txtLocation=(TextView) findViewById(R.id.txtBrnchLocation);
		txtPhone=(TextView) findViewById(R.id.txtBrnchPhone);
		txtView=(TextView) findViewById(R.id.txtBrnchDay);
		txtTime=(TextView) findViewById(R.id.txtBrnchTime);

		branchLocName.setText(getIntent().getStringArrayListExtra("BranchObj").get(0));
		txtLocation.setText(getIntent().getStringArrayListExtra("BranchObj").get(1));

		// Kept in a field so the click handler below dials the same number that is displayed.
		phoneNumber=getIntent().getStringArrayListExtra("BranchObj").get(2);
		// Underline markup makes the number look tappable, and setClickable lets the view take the
		// tap.
		txtPhone.setText(Html.fromHtml("<u>"+phoneNumber+"</u>"));
		txtPhone.setClickable(true);
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
				startActivity(in);
            }
        });

		txtView.setText(getIntent().getStringArrayListExtra("BranchObj").get(3));
		txtTime.setText(getIntent().getStringArrayListExtra("BranchObj").get(5));
		latitude =getIntent().getStringArrayListExtra("BranchObj").get(0);
		longitude =getIntent().getStringArrayListExtra("BranchObj").get(1);
		locationName =getIntent().getStringArrayListExtra("BranchObj").get(6);
		address =getIntent().getStringArrayListExtra("BranchObj").get(7);
		branchDistance.setText(appUtils.distanceKm(locationName,address,BranchDetails.this));


		directionsLayout= findViewById(R.id.brnch_directions_view_layout);

		// Opens the in-app Maps screen; its extras latitude, longitude, LocName and address carry
		// the values read from indexes 6, 7, 0 and 1, in that order.
		directionsLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(BranchDetails.this, Maps.class);
				intent.putExtra("latitude", locationName);
				intent.putExtra("longitude", address);
				intent.putExtra("LocName", latitude);
				intent.putExtra("address", longitude);
				startActivity(intent);
			}
		});
		mapsLayout= findViewById(R.id.brnch_maps_view_layout);

		mapsLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LocationService locationService = new LocationService(BranchDetails.this);
				// External navigation starts only when location is enabled; otherwise
				// LocationService's settings dialog is shown.
				if (locationService.isLocationEnabled()){
					Uri navigation = Uri.parse("http://maps.google.com/maps?daddr="+locationName+","+address);

					Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
					navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					navigationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// Pinned to the Google Maps activity, so startActivity throws if that app is
					// not installed.
					navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
					startActivity(navigationIntent);
				}
				else {
					locationService.showSettingsDialog();
				}
			}
		});
	} 
}
