/*
 * Lists favourite Pojo entries as rows with name, duration, category and a rounded thumbnail, and
 * filters them by track name. It extends BaseAdapter, so the row count comes straight from the
 * data list. filter clears and refills the same list the caller passed in, drawing from a copy
 * made in the constructor.
 */
package com.evletec.alkitabnias.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evletec.alkitabnias.R;
import com.evletec.alkitabnias.favorite.Pojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoriteAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflate;
    private List<Pojo> data;
    private ArrayList<Pojo> allItems;

    public FavoriteAdapter(List<Pojo> data, Activity activity, int screen) {
        this.activity = activity;
        this.data = data;

        // The copy is fixed at construction and is what every filter call rebuilds from.
        allItems = new ArrayList<>();
        allItems.addAll(this.data);
        inflate = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows data, so after a filter it equals the number of matches.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupItem item = new GroupItem();
        // A new row is inflated on every call and the supplied convertView is replaced. The
        // GroupItem is never stored in a tag, so it lives only for this bind.
        convertView = inflate.inflate(R.layout.latest_lsv_item, null);

        item.name = convertView.findViewById(R.id.text);
        item.txt_time = convertView.findViewById(R.id.second);
        item.txt_category = convertView
                .findViewById(R.id.text_category);
        item.imgv_latest = convertView.findViewById(R.id.picture);

        ImageView image = item.imgv_latest;
        // Image path, name, duration and category are all read from data at the same position,
        // which must be below getCount.
        String imgURL = "https://images.example/alkitabniasapp//images/thumbs/" + data.get(position).getImage();
        Glide.with(activity).asBitmap().load(imgURL).skipMemoryCache(true).into(new BitmapImageViewTarget(image) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(10f);
                image.setImageDrawable(roundedBitmapDrawable);
            }
        });

        item.name.setText(data.get(position).getMp3Name());
        item.txt_time.setText(data.get(position).getDuration());
        item.txt_category.setText(data.get(position).getCategoryName());

        return convertView;
    }

    public void filter(String searchnam) {



        // Lowercasing both sides with the default locale makes the match case-insensitive; a null
        // query throws here.
        searchnam=searchnam.toLowerCase(Locale.getDefault());
        data.clear();
        // An empty query restores the full copy. Otherwise only names containing the query stay,
        // in their original order.
        if (searchnam.length()==0) {
            data.addAll(allItems);
        }else
        {
            for(Pojo wp: allItems)
            {
                if (wp.getMp3Name().toLowerCase(Locale.getDefault()).contains(searchnam))
                {
                    data.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }

    class GroupItem {
        public TextView name;
        public TextView txt_time, txt_category;
        public ImageView imgv_latest;
    }

}
