/*
 * Fetches a list of bill categories from the server and shows it in a searchable list; tapping a
 * row returns its code and description to the calling activity and closes this screen. Only the
 * "prePaid" extra changes the request. The adapter field stays null until a non-empty list
 * arrives, so typing in the search box before then has no effect.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.adapter.EnumListAdapter;
import app.util.ApiClient;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcEnum;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.efawatercom.BillersRespDT;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Category extends TemplateActivity {

	public ListView listView;
	/**
	 * Set only by loadCategories after a non-empty reply; null before that.
	 */
	public EnumListAdapter adapter;

	public Category() {
		super(R.layout.custom_listview, R.string.category);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View decorView = getWindow().getDecorView();
		decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		Toolbar toolbar = findViewById(R.id.toolbar);
		ITextView pageTitle = toolbar.findViewById(R.id.toolBarTitle);
		pageTitle.setText(R.string.category);
		listView = findViewById(R.id.listView);
		SearchView searchView = (SearchView) findViewById(R.id.searchview);
		// The call is asynchronous, so the click and search listeners below are in place before
		// any result comes back.
		loadCategories();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Serializable selectedItem = (Serializable) parent.getItemAtPosition(position);
				// Rows that are not MyWcEnum are skipped without returning a result.
				if (!(selectedItem instanceof MyWcEnum))
					return;

				Intent i = new Intent();

				MyWcEnum wc = (MyWcEnum) selectedItem;

				// Code and description go back under "categoryCode" and "categoryDesc"; setResult
				// must come before finish for the caller to receive them.
				i.putExtra("categoryCode", wc.getCode());
				i.putExtra("categoryDesc", wc.getDesc());
				Toast.makeText(Category.this, " " + wc.getDesc(), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK, i);
				finish();
			}
		});

		listView.setTextFilterEnabled(true);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Before the list has loaded there is nothing to filter, so the query is dropped.
				if (adapter != null) {
					adapter.getFilter().filter(newText);
				}
				return false;
			}
		});
	}

	public void loadCategories() {

		// Start Progress Dialog
		final ProgressDialog progressDialog = new ProgressDialog(Category.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();

		EfawateerComReqDT requestDT = new EfawateerComReqDT();

		// When the caller sets "prePaid" to true the type is "117"; otherwise it is "116".
		if (getIntent() != null && getIntent().hasExtra("prePaid") && getIntent().getBooleanExtra("prePaid", false))
			requestDT.setmType("117");
		else
			requestDT.setmType("116");
		// Unlike the biller list, no category is set here; only the type and connection model are
		// filled.
		requestDT.setConnModel("I");
		// Retrofit handler......................................
		// Build the request
		EfawateerComReqDT req = new ApiClient(Category.this).buildRequest(requestDT, "madfuatCom/categoryList", "M26RMS10");
		Log.e("TAG", "getCategoryList: " + req);

		// The request built with path "madfuatCom/categoryList" and code "M26RMS10" is what
		// categoryList sends.
		Call<BillersRespDT> requestEnv = ApiClient.getInstance().createRestApi(Category.this).categoryList(req);
		requestEnv.enqueue(new Callback<BillersRespDT>() {

			@Override
			public void onFailure(Call<BillersRespDT> call, Throwable t) {
				// On failure the dialog is closed and the message logged; no alert is shown and
				// the list stays empty.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.e("onFailure...", " getMessage:" + t.getMessage());
			}

			@Override
			public void onResponse(Call<BillersRespDT> call, Response<BillersRespDT> response) {

				try {

					// A null body throws here and lands in the catch, which closes the dialog.
					ArrayList<MyWcEnum> wcBills = (ArrayList<MyWcEnum>) response.body().getWcEnumBillerList();

					// A null or empty list closes the dialog and leaves the ListView without an
					// adapter.
					if (wcBills != null && wcBills.size() > 0) {

						adapter = new EnumListAdapter(Category.this, response.body().getWcEnumBillerList());

						// Binds the Adapter to the ListView
						listView.setAdapter(adapter);

					} else {
						progressDialog.dismiss();
					}

					// Covers the successful branch, which did not close the dialog itself.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} catch (Exception e) {
					Log.e(">>>>","catch Exception......................................");
					e.printStackTrace();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}
		});

	}


}
