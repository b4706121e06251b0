/*
 * Binds hotel room availability results to list rows, showing each room's rate description, rooms
 * left, a rounded nightly price and its cancellation terms. Every value is read from the first
 * rate info of each response, and the price also comes from that rate info's first chargeable rate
 * entry. Rows are recycled through a ViewHolder kept in the view tag. The cancellation button's
 * listener is attached once, when a row view is inflated, and finds its row through a position tag
 * that getView refreshes on every bind. The adapter keeps the caller's list by reference, not a
 * copy.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorix.kolkata.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pojo.POJO_HotelRoomAvailability;

public class RoomAvailAdapter extends BaseAdapter {
    private ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> hotel_room_response;
    private LayoutInflater inflater;
    private Activity context;


    public RoomAvailAdapter(Activity context, ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> hotel_room_response) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.hotel_room_response = hotel_room_response;
    }

    @Override
    public int getCount() {

        return hotel_room_response.size();
    }

    @Override
    public Object getItem(int position) {
        return hotel_room_response.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Parses the rate string and rounds it with the "#0" pattern, which uses DecimalFormat's
     * default half-even rounding: "1249.5" becomes 1250.0 and "1250.5" also becomes 1250.0. The
     * result is still a double, so text built from it reads "1250.0". Non-numeric input throws
     * NumberFormatException, and null throws NullPointerException.
     */
    public double roundToWhole(String lowrate) {
        double d = Double.valueOf(lowrate);
        DecimalFormat wholeForm = new DecimalFormat("#0");
        return Double.valueOf(wholeForm.format(d));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            // With a null parent the inflated root's layout parameters are not applied.
            convertView = inflater.inflate(R.layout.activity_hotel_roomavailability_row, null);

            holder.txtRoomType = (TextView) convertView.findViewById(R.id.txtRoomType);
            holder.txtRoomCondition = (TextView) convertView.findViewById(R.id.txtRateCondition);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
            holder.txtRoomRate = (TextView) convertView.findViewById(R.id.txtRate);
            holder.btnCancelation = (TextView) convertView.findViewById(R.id.btnCancelation);
            holder.txtPromo = (TextView) convertView.findViewById(R.id.txtDes);

            // Created only for newly inflated views, so one listener serves every row the view is
            // later recycled into.
            holder.btnCancelation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // the row currently bound to this (possibly recycled) view
                    int row = (Integer) v.getTag();
                    // Only rows whose nonrefundable flag is not "true" (ignoring case) open the
                    // browser; tapping a non-refundable row does nothing.
                    if (!hotel_room_response.get(row).getRateInfos().get(0).getNonrefundable().equalsIgnoreCase("true")) {
                        Intent myIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://travel.ian.com/index.jsp?pageName=viewOrCancelReservation&currencyCode=INR&locale=en_US&cid=YOUR_CID"));
                        // Starts the viewer in a new task.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntent);
                    }
                }
            });

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Must be set on every bind, not just at inflation, or a recycled view's click would act
        // on the row it showed before.
        holder.btnCancelation.setTag(position);
        holder.txtRoomType.setText(Html.fromHtml(hotel_room_response.get(position).getRateDescription()));
        holder.txtRoomCondition.setText("Per Nights");
        holder.txtDesc.setText(hotel_room_response.get(position).getRateInfos().get(0).getCurrentAllotment() + " Rooms left");
        // Supplier types S, W and V show the maximum nightly rate. E and any other type show the
        // average base rate. For example, "w" matches the second branch because the comparison
        // ignores case.
        if (hotel_room_response.get(position).getSupplierType().equalsIgnoreCase("S")) {
            holder.txtRoomRate.setText(context.getString(R.string.Rs) + "" + roundToWhole(hotel_room_response.get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType().equalsIgnoreCase("W")) {
            holder.txtRoomRate.setText(context.getString(R.string.Rs) + "" + roundToWhole(hotel_room_response.get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType().equalsIgnoreCase("V")) {
            holder.txtRoomRate.setText(context.getString(R.string.Rs) + "" + roundToWhole(hotel_room_response.get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType().equalsIgnoreCase("E")) {
            holder.txtRoomRate.setText(context.getString(R.string.Rs) + "" + roundToWhole(hotel_room_response.get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getAverageBaseRate()));
        } else {
            holder.txtRoomRate.setText(context.getString(R.string.Rs) + "" + roundToWhole(hotel_room_response.get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getAverageBaseRate()));

        }
        // This check uses the same case-insensitive "true" test as the click handler, so the label
        // and the click behaviour agree.
        if (hotel_room_response.get(position).getRateInfos().get(0).getNonrefundable().equalsIgnoreCase("true")) {
            holder.btnCancelation.setText("Non Refundable");

        } else {
            holder.btnCancelation.setText("Free Cancellation");
        }
        // The promo text is written when present; rows without a promo clear it, since the view
        // may be recycled from a row that had one.
        if (hotel_room_response.get(position).getRateInfos().get(0)
                .getPromoDescription() != null) {
            // The promo text goes through a URL encode and decode round trip with the platform
            // default charset, and then each "â" is replaced by "--".
            String value = URLEncoder.encode(hotel_room_response.get(position)
                    .getRateInfos().get(0).getPromoDescription());
            value = URLDecoder.decode(value);
            holder.txtPromo.setText(value.replace("â", "--"));
        } else {
            holder.txtPromo.setText("");
        }

        return convertView;
    };

    /**
     * Caches the row's views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView txtRoomType;
        TextView txtRoomCondition;
        TextView txtDesc;
        TextView txtRoomRate;
        TextView btnCancelation;
        TextView txtPromo;

    }


}
