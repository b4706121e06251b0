/*
 * Fills weather forecast rows with the maximum, the minimum, the day and the condition text, plus
 * a condition icon. The icon is looked up through the application object by the condition string.
 * Row views are recycled through a ViewHolder in the view tag. The forecast list is kept by
 * reference, so the caller must notify the adapter when it changes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.kolkata.MyApplication;
import com.selvorix.kolkata.R;

import java.util.ArrayList;

import pojo.POJO_Weather_Forecast_Conditions;

public class WeatherAdapter extends BaseAdapter {
    Context context;
    private final ArrayList<POJO_Weather_Forecast_Conditions> list;
    private final LayoutInflater inflater;

    public WeatherAdapter(Context context, ArrayList<POJO_Weather_Forecast_Conditions> modelList) {
        this.list = modelList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw, because no null check is made
        // here.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters are ignored.
            convertView = this.inflater
                    .inflate(R.layout.activity_weather_row, null);

            viewHolder.txtWeatherMax = (TextView) convertView
                    .findViewById(R.id.txt_weather_max);
            viewHolder.txtWeatherMin = (TextView) convertView
                    .findViewById(R.id.txt_weather_min);
            viewHolder.txtWeatherDay = (TextView) convertView
                    .findViewById(R.id.txt_weather_day);
            viewHolder.txtWeatherCondition = (TextView) convertView
                    .findViewById(R.id.txt_weather_day_condition);
            viewHolder.imgWeather = (ImageView) convertView
                    .findViewById(R.id.img_weather_max);

            // Stores the holder so that later binds of this view take the else branch instead of
            // repeating the lookups.
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Concatenating with an empty string turns whatever getMax returns into text. Calling
        // setText with a bare int would instead be treated as a string resource id.
        viewHolder.txtWeatherMax.setText("" + this.list.get(position).getMax());
        viewHolder.txtWeatherMin.setText("" + this.list.get(position).getMin());
        viewHolder.txtWeatherDay.setText(this.list.get(position).getDay_of_week());
        // Shows the condition text with a fixed "Condition: " prefix.
        viewHolder.txtWeatherCondition.setText("Condition: " + this.list.get(position).getFore_condition());
        // The application context must be a MyApplication, or this cast throws ClassCastException.
        // The same condition string shown above chooses the background drawable, with false passed
        // as the second argument.
        viewHolder.imgWeather.setBackgroundResource(((MyApplication) context.getApplicationContext()).getWeatherImageResorceID(this.list.get(position).getFore_condition(), false));
        return convertView;
    }

    /**
     * Holds the five row views found at inflation. It is public and static, so it keeps no
     * reference to the adapter.
     */
    public static class ViewHolder {
        TextView txtWeatherMax;
        TextView txtWeatherMin;
        TextView txtWeatherDay;
        TextView txtWeatherCondition;
        ImageView imgWeather;
    }
}
