/*
 * Shows the contacts handed in through the "contacts" extra and returns the chosen one to the
 * caller. onCreate binds the list to a ContactsAdapter built over that same list. selectContact
 * takes a row position, puts the contact's display name and phone number into a result intent as
 * "name" and "number", sets RESULT_OK and finishes.
 */
package com.bratavik.mobile.cliq;

import app.payment.request.ContactsAdapter;

import model.ContactItem;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import java.util.List;

public class ContactsList extends TemplateActivity {
    public List<ContactItem> contacts;

    public ContactsList() {
        super(R.layout.activity_contacts_list, R.string.myContacts);
    }

    public void selectContact(int position) {
        // The position indexes the same contacts list that the adapter was built from in onCreate.
        String contactName = contacts.get(position).getDisplayName();
        String contactPhoneNumber = contacts.get(position).getPhoneNumber();
        Log.e("ContactsList", "getSelectedContact: contactPhoneNumber   " + contactPhoneNumber);

        Intent intent = new Intent();
        intent.putExtra("name", contactName);
        intent.putExtra("number", contactPhoneNumber);
        // RESULT_OK is set only here. Leaving by the back key gives the caller the default
        // canceled result with no data.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView contactsList = findViewById(R.id.contactsList);
        // The list is used as received and is not copied, so the adapter and selectContact read
        // the same list.
        contacts = (List<ContactItem>) getIntent().getSerializableExtra("contacts");
        ContactsAdapter adapter = new ContactsAdapter(ContactsList.this, R.layout.item_contact, contacts);
        contactsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactsList.setAdapter(adapter);
    }
}
