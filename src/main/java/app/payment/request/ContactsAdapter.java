/*
 * RecyclerView adapter for the contact picker, binding each ContactItem's display name and phone
 * number into a row of the layout the caller chooses. The view holder looks up the two text views
 * once, and binding only sets text and a click listener. A click casts context to ContactsList, so
 * the adapter works only when built with that activity.
 */
package app.payment.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.cliq.ContactsList;
import com.bratavik.mobile.ui.ITextView;

import java.util.List;

import model.ContactItem;

/**
 * Rows of the CliQ contact picker: name and phone number. Tapping a row hands its position to
 * ContactsList.selectContact, which returns that contact to the caller.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * Must be a ContactsList, or a row click throws a ClassCastException.
     */
    public final Context context;
    /**
     * Any layout passed here must contain the contactName and contactNumber views.
     */
    public final int rowLayout;
    public final List<ContactItem> contacts;

    public ContactsAdapter(Context context, @LayoutRes int rowLayout, List<ContactItem> contacts) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        ContactItem contact = contacts.get(position);
        holder.nameText.setText(contact.getDisplayName());
        holder.numberText.setText(contact.getPhoneNumber());
        // The position is read at click time, so a row that has moved reports where it is now; it
        // is -1 when the row is no longer in the adapter.
        holder.itemView.setOnClickListener(v -> ((ContactsList) context).selectContact(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return contacts != null ? contacts.size() : 0;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ITextView nameText;
        public final ITextView numberText;

        /**
         * The view lookups run once per holder and are reused on every bind.
         */
        public ContactViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.contactName);
            numberText = view.findViewById(R.id.contactNumber);
        }
    }
}
