/*
 * Loads a table of text entries from the server and lets the user pick one, returning its code and
 * description as the activity result. onCreate takes the table id from the "whereStr" extra or
 * falls back to "10", queues loadTextTabs, then wires the search field and the row tap. The async
 * callback replaces tabList and the adapter, so search and taps act only after a successful
 * response has arrived.
 */
package com.bratavik.mobile.activities;

import app.adapters.TextTabAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Country extends TemplateActivity {

    public ListView listView;
    /**
     * Null until the first successful response; the click handler reads it by list position, and
     * rows exist only once it is filled.
     */
    public ArrayList tabList;
    public TextTabDT selectedTab;
    public TextTabAdapter adapter;
    public IEditText searchEditText;

    public Country() {
        super(R.layout.activity_country, R.string.country_title);
    }

    /**
     * Sends the session language and the given table id to textTab/getTextTabNo; no progress
     * dialog is shown, and a null body or non-"0" error code is ignored without any message.
     */
    public void loadTextTabs(String whereStr) {
        SessionManager sessionManager = new SessionManager(this);
        HashMap session = sessionManager.getSessionData();
        ApiClient restClientManager = new ApiClient(this);

        TextTabReqDT request = new TextTabReqDT();

        request.setLang((String) session.get("language"));
        request.setTabId(whereStr);

        request = restClientManager.buildRequest(request, "textTab/getTextTabNo", "");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Call<TextTabRespDT> call = restApi.getTextTabNo(request);

        call.enqueue(new Callback<TextTabRespDT>() {

            @Override
            public void onFailure(Call<TextTabRespDT> call, Throwable t) {
                DialogUtils.showErrorDialog(Country.this, getString(R.string.server_communication_failed));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {

                try {
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {
                        // Copied into a new list so that inserting the header row next leaves the
                        // response object's own list unchanged.
                        tabList = new ArrayList(response.body().getTextTabDt());

                        TextTabDT title = new TextTabDT();
                        title.setDescription(getResources().getString(R.string.accounts_title));

                        // Inserting at index 0 shifts every server row down by one, so position 0
                        // in the list view is this header entry, which has only its description
                        // set here.
                        tabList.add(0, title);

                        adapter = new TextTabAdapter(Country.this, tabList);

                        listView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().hasExtra("whereStr")) {
            loadTextTabs(getIntent().getStringExtra("whereStr"));
        } else {
            // With no whereStr extra, table id "10" is requested.
            loadTextTabs("10");
        }

        searchEditText = this.findViewById(R.id.searchEditText);

        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_search, 0);

        // listView is assigned after loadTextTabs is queued; that works because the callback runs
        // on the main thread only after onCreate returns.
        listView = findViewById(R.id.countryListView);
        listView.setTextFilterEnabled(true);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = searchEditText.getText()
                        .toString()
                        .toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes tabList directly, header included; the code sent back is the
            // entry's getTabEng value and the name is its description.
            selectedTab = (TextTabDT) (tabList.get(position));

            Intent returnIntent = new Intent();
            returnIntent.putExtra("countryCode", selectedTab.getTabEng());
            returnIntent.putExtra("countryName", selectedTab.getDescription());
            setResult(RESULT_OK, returnIntent);
            finish();
        });
    }
}
