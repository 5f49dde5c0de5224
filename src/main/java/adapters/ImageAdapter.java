/*
 * Shows the security images offered at registration, loading each one with Glide from baseUrl
 * joined to the image's location. The list is raw, and each element is cast to ImageDT only when
 * its row is bound, so a wrong element type fails at that row, not at construction.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.registrationusers.ImageDT;

import java.util.ArrayList;

/**
 * Rows of the security images offered at registration. Each image is loaded from the server's
 * base address followed by the image's location.
 */
public class ImageAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Entries must be ImageDT, or getView throws a ClassCastException.
     */
    private final ArrayList images;
    private final String baseUrl;
    private final LayoutInflater inflater;

    /**
     * baseUrl is joined to each location with nothing added between them, so any separating slash
     * must already be on one side.
     */
    public ImageAdapter(Activity activity, ArrayList images, String baseUrl) {
        this.activity = activity;
        this.images = images;
        this.baseUrl = baseUrl;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.item_security_image, parent, false);
        }
        ImageDT image = (ImageDT) images.get(position);
        // Glide tied to the activity stops loading with it, and loading into a recycled ImageView
        // replaces the request the row had before.
        Glide.with(activity).load(baseUrl + image.getImgLocation()).into((ImageView) vi.findViewById(R.id.securityImage));
        return vi;
    }
}
