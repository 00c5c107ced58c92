/*
 * Binds ItemCategory tracks into grid cells showing name, duration, category and a rounded
 * thumbnail. It narrows what is shown by a case-insensitive substring search over track names. The
 * list passed to the constructor is the adapter's live data, so filter rewrites the caller's list
 * in place and then tells the view to redraw.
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
import com.evletec.alkitabnias.item.ItemCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of tracks with a search filter. allItems keeps a full copy taken at construction and is
 * the source for every filter.
 */
public class CategoryItemGridAdapter extends ArrayAdapter<ItemCategory> {

    private Activity activity;
    private int row;
    private ItemCategory objCategoryBean;
    private List<ItemCategory> itemsCategory;
    private ArrayList<ItemCategory> allItems;

    public CategoryItemGridAdapter(Activity act, int resource, List<ItemCategory> arrayList, int screen) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        itemsCategory = arrayList;
        // The copy is taken once, so items added to the list after construction are not in it and
        // vanish on the next filter call.
        allItems = new ArrayList<>();
        allItems.addAll(itemsCategory);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Leaves the cell unbound when the list is null or the position lies beyond its current
        // size, which can shrink after filter.
        if ((itemsCategory == null) || ((position + 1) > itemsCategory.size()))
            return view;

        objCategoryBean = itemsCategory.get(position);
        holder.name = view.findViewById(R.id.text);
        holder.txt_time = view.findViewById(R.id.second);
        holder.txt_category = view.findViewById(R.id.text_category);

        holder.imgv_latest = view.findViewById(R.id.picture);
        ImageView image = holder.imgv_latest;

        // Fixed thumbnail base plus the item's image path; Glide bypasses its memory cache and
        // rounds the corners by 10 pixels before display.
        String imgURL = "https://images.example/alkitabniasapp//images/thumbs/" + objCategoryBean.getImage();
        Glide.with(activity).asBitmap().load(imgURL).skipMemoryCache(true).into(new BitmapImageViewTarget(image) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(10f);
                image.setImageDrawable(roundedBitmapDrawable);
            }
        });

        holder.name.setText(objCategoryBean.getMp3Name());
        holder.txt_time.setText(objCategoryBean.getDuration());
        holder.txt_category.setText(objCategoryBean.getCategoryName());
        return view;

    }

    public void filter(String searchnam) {

        // Both the query and each name are lowercased with the default locale, so matching ignores
        // case; a null query throws here before the list is touched.
        searchnam = searchnam.toLowerCase(Locale.getDefault());
        // Clearing the shared list first means it always holds exactly the current result and
        // never the previous filter's rows.
        itemsCategory.clear();
        // Empty text restores every item from the copy. Otherwise each name is tested for the
        // substring, for example query "ab" keeps "Track Ab" because its lowercase form contains
        // "ab".
        if (searchnam.length() == 0) {
            itemsCategory.addAll(allItems);
        } else {
            for (ItemCategory wp : allItems) {
                if (wp.getMp3Name().toLowerCase(Locale.getDefault()).contains(searchnam)) {
                    itemsCategory.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView name;
        public TextView txt_time, txt_category;
        public ImageView imgv_latest;
    }

}
