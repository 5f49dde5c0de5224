/*
 * Shows one ATM's details from the string list extra "ATMObj" and offers two actions. Index 0 is
 * the name and index 1 the address. Indexes 2 and 3 fill txtView and the time text. Indexes 4 and
 * 5 are latitude and longitude, which feed the distance text, the in-app Maps screen and the
 * external directions intent. The list is read from the intent again for each value, and a list
 * with fewer than six entries throws when read.
 */
package com.bratavik.mobile.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.currency.BaseTabActivity;
import app.util.AppUtils;
import app.util.LocationService;
import com.bratavik.mobile.R;

public class ATMDetails extends BaseTabActivity {

	private TextView atmLocName,atmDistance,txtView,atmTime;
	private LinearLayout mapsLayout;
	private LinearLayout directionsLayout;
	private String latitude;
	private String longitude;
	private String locationName;
	private String address;
		
	public ATMDetails() {
		super(R.layout.atm_details_activity, R.string.ATMdetails_title, "Locator");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		AppUtils appUtils = new AppUtils();

    	atmLocName=(TextView) findViewById(R.id.txtATMLoc);
		atmDistance=(TextView) findViewById(R.id.txtDistance);
		((TextView) findViewById(R.id.txtATMAddress)).setText(getIntent().getStringArrayListExtra("ATMObj").get(1));
		txtView=(TextView) findViewById(R.id.txtView);
		atmTime=(TextView) findViewById(R.id.txtATMTime);
		locationName=getIntent().getStringArrayListExtra("ATMObj").get(0);
		atmLocName.setText(getIntent().getStringArrayListExtra("ATMObj").get(0));
		address=getIntent().getStringArrayListExtra("ATMObj").get(1);
		txtView.setText(getIntent().getStringArrayListExtra("ATMObj").get(2));
		atmTime.setText(getIntent().getStringArrayListExtra("ATMObj").get(3));
		latitude =getIntent().getStringArrayListExtra("ATMObj").get(4);
		longitude =getIntent().getStringArrayListExtra("ATMObj").get(5);

		// distanceKm receives the coordinates as strings plus the activity as context, and its
		// returned text is shown unchanged.
		atmDistance.setText(appUtils.distanceKm(latitude,longitude,ATMDetails.this));

		mapsLayout= findViewById(R.id.maps_view_layout);
        
		// Opens the app's own Maps activity, passing the stored coordinates, name and address
		// under the keys latitude, longitude, LocName and address.
		mapsLayout.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View arg0) {
					Intent intent = new Intent(ATMDetails.this, Maps.class);
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtra("LocName", locationName);
					intent.putExtra("address", address);
					startActivity(intent);
	           }
		});
              
		directionsLayout= findViewById(R.id.directions_view_layout);
        
		directionsLayout.setOnClickListener(new View.OnClickListener() {
    	   public void onClick(View arg0) {
				LocationService locationService = new LocationService(ATMDetails.this);
				// Directions start only when location is enabled; otherwise LocationService's
				// settings dialog is shown instead.
				if (locationService.isLocationEnabled()){
					Uri navigation = Uri.parse("http://maps.google.com/maps?daddr="+latitude+","+longitude);

					Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
					navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					navigationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// setClassName pins the intent to the Google Maps activity, so startActivity
					// throws if that app is not installed.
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
