/*
 * Lists the Bible books from the server's category list. A tap replaces this screen in the shared
 * container with that book's tracks and records the change on the back stack. Back therefore
 * returns here and reloads the list. showEntries rebuilds arrayOfBooks in row order, and
 * itemClicked reads the tapped book's id from it by position.
 */
package com.evletec.alkitabnias;

import com.evletec.alkitabnias.adapter.AllMP3ListAdapter;
import com.evletec.alkitabnias.item.ItemAllMp3;
import com.evletec.alkitabnias.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Bible books; a tap opens that book's tracks in place, and back returns here.
 */
public class BooksFragment extends ApiListFragment {

    /**
     * Row i of the list is book i here, so a tap position indexes it directly.
     */
    List<ItemAllMp3> arrayOfBooks = new ArrayList<>();

    @Override
    String apiUrl() {
        return Constant.SERVER_URL + "api.php?cat_list";
    }

    @Override
    void showEntries(JSONArray entries) throws JSONException {
        arrayOfBooks.clear();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject objJson = entries.getJSONObject(i);
            ItemAllMp3 book = new ItemAllMp3();
            book.setCategoryId(objJson.getInt("cid"));
            book.setCategoryName(objJson.getString("category_name"));
            book.setCategoryImageurl(objJson.getString("category_image"));
            arrayOfBooks.add(book);
        }
        listView.setAdapter(new AllMP3ListAdapter(getActivity(), R.layout.allmp3_lsv_item, arrayOfBooks));
    }

    @Override
    void itemClicked(int position) {
        // The parent manager targets the container MainActivity fills; MainActivity.showScreen
        // pops this entry when another screen button is pressed.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, BookTracksFragment.newInstance(arrayOfBooks.get(position).getCategoryId()))
                .addToBackStack(null)
                .commit();
    }
}
