/*
 * Supplies list rows that each show four HTML-formatted texts and one image from a MyListdatatiga
 * item in the list given to the constructor. getView reuses recycled rows when it can and caches
 * each row's child views in a ViewHolder stored as the view's tag, so the views are looked up only
 * when a row is first inflated. It then fills those views from the item at the requested position,
 * and Glide loads the image from the item's link.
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

public class CustomAdapterTiga extends ArrayAdapter<MyListdatatiga> {
    LayoutInflater vi;
    /**
     * This is the same list reference that is handed to the superclass, and getView reads items
     * from it directly by position. Changes the caller makes to that list appear only after
     * notifyDataSetChanged.
     */
    ArrayList<MyListdatatiga> detcatatan;
    ViewHolder holder;
    private Context context;

    public CustomAdapterTiga(Context context, int textViewResourceId, ArrayList<MyListdatatiga> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        detcatatan = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // children looked up once. Otherwise the holder saved in the tag already points at that
        // row's views.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(R.layout.listview_listtiga, null);
            holder.txtruang = (TextView)v.findViewById(R.id.listtiga_text1);
            holder.txtnama = (TextView)v.findViewById(R.id.listtiga_text2);
            holder.txtket = (TextView)v.findViewById(R.id.listtiga_text3);
            holder.txtbelum = (TextView)v.findViewById(R.id.listtiga_text4);
            holder.imgdata = (ImageView)v.findViewById(R.id.listtiga_img);
            v.setTag(holder);
        }else{
            holder=(ViewHolder)v.getTag();
        }
        // The id is stored on the holder but is not shown in any view.
        holder.txtid = detcatatan.get(position).getId();
        holder.txtruang.setText(Html.fromHtml(detcatatan.get(position).getRuang()));
        holder.txtnama.setText(Html.fromHtml(detcatatan.get(position).getNama()));
        holder.txtket.setText(Html.fromHtml(detcatatan.get(position).getKet()));
        holder.txtbelum.setText(Html.fromHtml(detcatatan.get(position).getBelum()));
        // Glide loads the image off the main thread. On a recycled row it replaces whatever
        // request the ImageView had for its previous position.
        Glide.with(context).load(detcatatan.get(position).getImage_link()).into(holder.imgdata);

        return v;

    }

    static class ViewHolder{

        public Integer txtid;
        public TextView txtruang;
        public TextView txtnama;
        public TextView txtket;
        public TextView txtbelum;
        public ImageView imgdata;
    }
}
