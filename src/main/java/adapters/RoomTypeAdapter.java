/*
 * Shows room type entries as label and long-description pairs in a list. setData swaps in a new
 * list and asks the list view to refresh. A null list is treated as empty. Row views are reused
 * through a holder stored in the view tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorix.kolkata.R;

import java.util.ArrayList;
import java.util.List;

import pojo.POJO_RoomType;

public class RoomTypeAdapter extends BaseAdapter {

    Context mCon;
    private final LayoutInflater inflater;
    private List<POJO_RoomType> data = new ArrayList<POJO_RoomType>();

    public RoomTypeAdapter(Context context) {

        mCon = context;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the caller's list by reference. Changing that list later without calling setData or
     * notifyDataSetChanged leaves the list view out of date.
     */
    public void setData(List<POJO_RoomType> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return (this.data == null)? 0: this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return(this.data == null)? null: this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder item;

        // A reused view without a holder tag is inflated again rather than cast, so a null tag
        // never reaches the ListHolder cast.
        if (convertView == null || convertView.getTag() == null) {
            // Passing the parent with attachToRoot false keeps the row's layout parameters without
            // adding it to the parent twice.
            convertView = inflater.inflate(R.layout.activity_hoteldetail_screen_view6_listitem, parent, false);
            item = new ListHolder();

            item.descriptiontxt = (TextView) convertView
                    .findViewById(R.id.descriptiontxt);
            item.descriptionlongtxt = (TextView) convertView
                    .findViewById(R.id.descriptionlongtxt);

            convertView.setTag(item);
        }
        else{
            item = (ListHolder) convertView.getTag();
        }

        // A colon is appended to the short description, for example "Bed" becomes "Bed:".
        item.descriptiontxt.setText(data.get(position).getDescription() + ":");
        item.descriptionlongtxt.setText(data.get(position).getDescriptionLong());

        return convertView;
    }

    static class ListHolder
    {
        TextView descriptiontxt, descriptionlongtxt;
    }
}
