/*
 * Binds each ItemAllMp3 to a list row. Each row shows the category name, a testament label and a
 * group label derived from the numeric category id, and a rounded thumbnail loaded with Glide.
 * Rows are recycled through a ViewHolder kept in the view tag.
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
import com.evletec.alkitabnias.item.ItemAllMp3;

import java.util.List;

public class AllMP3ListAdapter extends ArrayAdapter<ItemAllMp3> {

    private Activity activity;
    private int row;
    private List<ItemAllMp3> itemsAllMp3;
    /**
     * Overwritten on every getView call, so it holds only the item bound most recently.
     */
    private ItemAllMp3 objAllBean;

    public AllMP3ListAdapter(Activity act, int resource, List<ItemAllMp3> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        itemsAllMp3 = arrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        // A new row gets an empty holder and a recycled row reuses the one in its tag; either way
        // the holder fields are looked up again below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Returns the row unbound for a null list or a position past the end. For example,
        // position 5 with 5 items fails because 5 + 1 > 5.
        if ((itemsAllMp3 == null) || ((position + 1) > itemsAllMp3.size()))
            return view;

        objAllBean = itemsAllMp3.get(position);

        holder.txt = view.findViewById(R.id.txt_allvideos_categty);
        holder.testament = view.findViewById(R.id.txt_testament);
        holder.category = view.findViewById(R.id.txt_category);
        holder.txt.setText(objAllBean.getCategoryName());

        // Ids above 31 get "Perjanjian Lama" and fall into four ranges: 69–79 Taurat, 57–68
        // Sejarah, 50–56 Hikmat, 32–49 Kenabian. Ids of 80 and up set only the testament text.
        // Example: id 60 gives "Perjanjian Lama" and "Kitab Sejarah".
        if (objAllBean.getCategoryId() > 31) {
            holder.testament.setText("Perjanjian Lama");

            if (objAllBean.getCategoryId() >= 69 && objAllBean.getCategoryId() < 80) {
                holder.category.setText("Kitab Taurat");
            } else if (objAllBean.getCategoryId() >= 57 && objAllBean.getCategoryId() < 69) {
                holder.category.setText("Kitab Sejarah");
            } else if (objAllBean.getCategoryId() >= 50 && objAllBean.getCategoryId() < 57) {
                holder.category.setText("Kitab Hikmat");
            } else if (objAllBean.getCategoryId() >= 32 && objAllBean.getCategoryId() < 50) {
                holder.category.setText("Kitab Kenabian");
            }
        }

        // Ids of 31 or less get "Perjanjian Baru" and map as follows: 28–31 Injil, 27 Sejarah
        // Kerasulan, 13–26 Surat Paulus, 6–12 Surat Umum, 5 Apokalips. Ids below 5 set only the
        // testament text. Example: id 20 gives "Surat Paulus".
        if (objAllBean.getCategoryId() <= 31) {
            holder.testament.setText("Perjanjian Baru");

            if (objAllBean.getCategoryId() >= 28 && objAllBean.getCategoryId() <= 31) {
                holder.category.setText("Kitab Injil");
            } else if (objAllBean.getCategoryId() == 27) {
                holder.category.setText("Sejarah Kerasulan");
            } else if (objAllBean.getCategoryId() >= 13 && objAllBean.getCategoryId() < 27) {
                holder.category.setText("Surat Paulus");
            } else if (objAllBean.getCategoryId() >= 6 && objAllBean.getCategoryId() < 13) {
                holder.category.setText("Surat Umum");
            } else if (objAllBean.getCategoryId() == 5) {
                holder.category.setText("Apokalips");
            }
        }

        holder.img_cat = view.findViewById(R.id.img_cat);
        ImageView image = holder.img_cat;

        // The thumbnail address is a fixed base followed by the item's image path.
        String imgURL = "https://images.example/alkitabniasapp//images/thumbs/" + objAllBean.getCategoryImageurl();
        // skipMemoryCache keeps this request out of Glide's memory cache. setResource is
        // overridden so the bitmap is wrapped in a drawable with a 10-pixel corner radius instead
        // of being set directly.
        Glide.with(activity).asBitmap().load(imgURL).skipMemoryCache(true).into(new BitmapImageViewTarget(image) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(10f);
                image.setImageDrawable(roundedBitmapDrawable);
            }
        });

        return view;

    }

    public class ViewHolder {
        public ImageView img_cat;
        public TextView txt;
        public TextView testament;
        public TextView category;
    }

}
