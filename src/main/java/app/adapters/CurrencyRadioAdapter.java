/*
 * Lists currencies as rows with a description, an alternate code, a flag image and a radio button,
 * and keeps exactly one row selected. The selection is stored as selectedPosition, which starts at
 * the constructor's position argument. A click stores the new position and the clicked button,
 * then calls notifyDataSetChanged, so every visible row is bound again and only the row at
 * selectedPosition ends up checked. A null or empty list gives one row showing the no-records
 * label. Views are recycled through a holder stored in the view's tag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;

import java.util.List;

public class CurrencyRadioAdapter extends BaseAdapter{

private Activity activity = null;

private List items = null;

private LayoutInflater inflater = null;

/**
 * Index of the checked row. getView compares each row's position with it, so a value outside the
 * list leaves every row unchecked.
 */
private int selectedPosition=0;

/**
 * Stays null until the first click.
 */
private RadioButton selectedRadio = null;

public CurrencyRadioAdapter(Activity a, List data,int position){

    activity = a;
    items = data;
    inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.selectedPosition = position;
}

@Override
public int getCount() {

    if(items != null && items.size() > 0 )
        return items.size();
    return 1;
}

@Override
public Object getItem(int position) {

    return position;
}

@Override
public long getItemId(int position) {

    return position;
}

@Override
public View getView( final int position, View view, ViewGroup parent) {

    CurrencyHolder holder = null;

    if( view == null){

        view = inflater.inflate( R.layout.currency_row, null);
        holder = new CurrencyHolder();
        
        holder.setDescriptionText( (ITextView)view.findViewById(R.id.desc_text));
        holder.setCodeText( (ITextView)view.findViewById(R.id.code_text));

        holder.setRadioButton((RadioButton) view.findViewById(R.id.checkBox));
        holder.setFlagImage( (ImageView)view.findViewById(R.id.flagImage));
        view.setTag( holder);
    }

    else holder = (CurrencyHolder) view.getTag();

    view.setFocusable(false);

    if( items != null && items.size() > 0 ){

        CurrencyDT currencyDT = (CurrencyDT)items.get( position);

        holder.getDescriptionText().setText(currencyDT.getDescription());
        holder.getCodeText().setText(currencyDT.getAltCurrencyCode());

        if (currencyDT.getAltCurrencyCode() != null) {

            // The flag is found by resource name: the lower-cased alternate code is looked up
            // among the drawables in the app's package, so a code "USD" looks for a drawable named
            // "usd". getIdentifier returns 0 when no drawable has that name.
            int imageId = view.getResources()
                    .getIdentifier(currencyDT.getAltCurrencyCode().toLowerCase(),
                            "drawable", activity.getPackageName());
            holder.getFlagImage().setImageResource(imageId);
        } else {
            // Clears any flag left on a recycled view by the currency it showed before.
            holder.getFlagImage().setImageDrawable(null);
        }

        // A new listener is attached on every bind, so it captures this call's position and
        // replaces the listener a recycled view carried. For example, with selectedPosition 0 and
        // a first click on row 2, selectedRadio is still null, so nothing is unchecked by hand.
        // The position becomes 2, and the rebind then unchecks row 0 and checks row 2.
        holder.getRadioButton().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick (View v){

                // Each row's radio is independent rather than in a RadioGroup, so the previously
                // clicked one is unchecked by hand, and the rows are bound again from
                // selectedPosition, which unchecks a preselected radio too.
                if( position != selectedPosition && selectedRadio !=null){
                    selectedRadio.setChecked(false);
                }

                selectedPosition = position;
                selectedRadio = (RadioButton)v;
                notifyDataSetChanged();
            }
        });

        // Both branches set the checked state explicitly, because a recycled view may still carry
        // the check from the row it last showed.
        if( selectedPosition != position){

            holder.getRadioButton().setChecked(false);
        }

        else{
            holder.getRadioButton().setChecked(true);
            // Once a click has set selectedRadio, this keeps it pointing at the button that now
            // shows the selected row, even after views are recycled.
            if( selectedRadio !=null && !holder.getRadioButton().equals(selectedRadio)){

                selectedRadio = holder.getRadioButton();
            }
        }
    }

    else holder.getDescriptionText().setText( R.string.no_records_label);

    return view;
}

private static class CurrencyHolder{

    private ITextView descriptionText = null;
    private ITextView codeText = null;

    private RadioButton radioButton = null;
    private ImageView flagImage = null;

    public ITextView getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(ITextView descriptionText) {
        this.descriptionText = descriptionText;
    }

    public ITextView getCodeText() {
        return codeText;
    }

    public void setCodeText(ITextView codeText) {
        this.codeText = codeText;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    public ImageView getFlagImage() {
        return flagImage;
    }

    public void setFlagImage(ImageView flagImage) {
        this.flagImage = flagImage;
    }
}

}
