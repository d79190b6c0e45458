/*
 * An ArrayAdapter that shows MyListdatasatu items in the listview_listsatu layout, with one
 * HTML-rendered name and an image loaded through Glide. getView inflates a row only when the
 * ListView provides no view to reuse. The row's views are looked up once, kept in a ViewHolder set
 * as the view's tag, and then filled from the item at the requested position.
 */
package daftar.android.com.naraya;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomAdapterSatu extends ArrayAdapter<MyListdatasatu> {
    private Context context;
    /**
     * This keeps a reference to the caller's list rather than a copy, so items added by the caller
     * show up after notifyDataSetChanged.
     */
    ArrayList<MyListdatasatu> detcatatan;
    /**
     * The single holder field is overwritten on each getView call and always belongs to the row
     * being bound.
     */
    ViewHolder holder;

    LayoutInflater vi;

    public CustomAdapterSatu(Context context, int textViewResourceId, ArrayList<MyListdatasatu> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        detcatatan = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            // Rows are inflated without a parent, and their views are cached in the holder for
            // reuse.
            v = vi.inflate(R.layout.listview_listsatu, null);
            holder.txtnama              = (TextView) v.findViewById(R.id.listssatu_text);
            holder.imgdata               = (ImageView) v.findViewById(R.id.listssatu_img);
            v.setTag(holder);

        } else {

            // Reused views are assumed to come from this adapter, because the tag is cast to this
            // adapter's ViewHolder.
            holder = (ViewHolder) v.getTag();

        }

        holder.txtid =  detcatatan.get(position).getId();
        holder.txtnama.setText(Html.fromHtml(detcatatan.get(position).getNama()));
        // Glide uses the constructor's context and puts the item's image link into this row's
        // ImageView.
        Glide.with(context).load(detcatatan.get(position).getImage_link()).into(this.holder.imgdata);
        return v;

    }


    static class ViewHolder {
        public TextView     txtnama;
        public ImageView    imgdata;
        public Integer      txtid;
    }


}
