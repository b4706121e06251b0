/*
 * Groups one city's weather into a single current-conditions object and an ArrayList of forecast
 * days. The setters store the references they are given, so a caller still holding the list and
 * changing it also changes this object's forecast.
 */
package pojo;

import java.util.ArrayList;

/** The weather of one city: its current conditions and the forecast days. */
public class POJO_Weather_Info {
	private POJO_Weather_Current_Conditions current_conditions;
	private ArrayList<POJO_Weather_Forecast_Conditions> forecast_conditions;

	public POJO_Weather_Current_Conditions getCurrent_conditions() {
		return current_conditions;
	}

	public void setCurrent_conditions(POJO_Weather_Current_Conditions current_conditions) {
		this.current_conditions = current_conditions;
	}

	public ArrayList<POJO_Weather_Forecast_Conditions> getForecast_conditions() {
		return forecast_conditions;
	}

	public void setForecast_conditions(ArrayList<POJO_Weather_Forecast_Conditions> forecast_conditions) {
		this.forecast_conditions = forecast_conditions;
	}
}
