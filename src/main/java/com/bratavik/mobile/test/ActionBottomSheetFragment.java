/*
 * Shows a bottom sheet with four text items, passes the tapped item's text to the hosting context,
 * then closes itself. The host is bound in onAttach, which throws unless the context implements
 * ItemClickListener, and is released in onDetach. onViewCreated points each item's clicks at
 * onClick, which sends the item's displayed text to the host.
 */
package com.bratavik.mobile.test;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bratavik.mobile.R;

public class ActionBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "ActionBottomDialog";
    public ItemClickListener listener;

    public static ActionBottomSheetFragment newInstance() {
        return new ActionBottomSheetFragment();
    }

    /**
     * Implemented by the host; it receives the tapped item's visible label, not a view id.
     */
    public interface ItemClickListener {
        void onActionSelected(String text);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.textReply).setOnClickListener(this);
        view.findViewById(R.id.textReplyAll).setOnClickListener(this);
        view.findViewById(R.id.textForward).setOnClickListener(this);
        view.findViewById(R.id.textDelete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast holds only because the four views registered in onViewCreated are TextViews;
        // their label text is what the host receives.
        TextView textView = (TextView) v;
        listener.onActionSelected(textView.getText().toString());
        dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ItemClickListener) {
            listener = (ItemClickListener) context;
        } else
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding on to the activity once it is
        // detached.
        listener = null;
    }
}
