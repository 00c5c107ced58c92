/*
 * Binds ItemLatest tracks into grid cells with name, duration, category and a rounded Glide
 * thumbnail. It can narrow the grid to tracks whose names contain a search string. The list given
 * to the constructor stays the adapter's backing data, and filter clears and refills it from a
 * copy taken at construction before notifying the view.
 */
package com.evletec.alkitabnias.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evletec.alkitabnias.R;
import com.evletec.alkitabnias.item.ItemLatest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LatestGridAdapter extends ArrayAdapter<ItemLatest> {

    private Activity activity;
    private int row;
    /**
     * Reassigned on each getView, so it refers only to the item currently being bound.
     */
    private ItemLatest objLatestBean;
    private List<ItemLatest> itemsLatest;
    private ArrayList<ItemLatest> allItems;

    public LatestGridAdapter(Activity act, int resource, List<ItemLatest> arrayList, int screen) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        itemsLatest = arrayList;
        allItems = new ArrayList<>();
        // Copy taken once from the initial list; entries added later are not in it and drop out
        // after the next filter.
        allItems.addAll(itemsLatest);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        // A new cell gets a fresh holder in its tag, and a recycled cell gets its holder back from
        // the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null list or a position at or past the size, for example 3 with 3 items, returns the
        // cell without binding.
        if ((itemsLatest == null) || ((position + 1) > itemsLatest.size()))
            return view;

        objLatestBean = itemsLatest.get(position);
        holder.name = view.findViewById(R.id.text);
        holder.txt_time = view.findViewById(R.id.second);
        holder.txt_category = view.findViewById(R.id.text_category);

        holder.imgv_latest = view.findViewById(R.id.picture);
        ImageView image = holder.imgv_latest;

        // Thumbnail address is the fixed base followed by the item's image path. The bitmap is
        // drawn with a 10-pixel corner radius, and Glide's memory cache is skipped for this
        // request.
        String imgURL = "https://images.example/alkitabniasapp//images/thumbs/" + objLatestBean.getImage();
        Glide.with(activity).asBitmap().load(imgURL).skipMemoryCache(true).into(new BitmapImageViewTarget(image) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(10f);
                image.setImageDrawable(roundedBitmapDrawable);
            }
        });

        holder.name.setText(objLatestBean.getMp3Name());
        holder.txt_time.setText(objLatestBean.getDuration());
        holder.txt_category.setText(objLatestBean.getCategoryName());
        return view;

    }

    public void filter(String searchnam) {

        // The query is lowercased with the default locale to match the lowercased names; a null
        // query throws before anything changes.
        searchnam = searchnam.toLowerCase(Locale.getDefault());
        // The backing list is emptied in place, so the caller's reference sees the filtered result
        // too.
        itemsLatest.clear();
        // An empty query puts back every item from the copy. Otherwise "la" keeps "Latest" and
        // "Flat" alike, since any position counts.
        if (searchnam.length() == 0) {
            itemsLatest.addAll(allItems);
        } else {
            for (ItemLatest wp : allItems) {
                if (wp.getMp3Name().toLowerCase(Locale.getDefault()).contains(searchnam)) {
                    itemsLatest.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * findViewById reassigns these fields on every bind, so the holder saves only the tag lookup,
     * not the view searches.
     */
    public class ViewHolder {
        public TextView name;
        public TextView txt_time, txt_category;
        public ImageView imgv_latest;
    }

}
