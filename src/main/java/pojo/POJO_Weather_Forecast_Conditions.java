/*
 * Holds one forecast day as four display strings: weekday, condition, minimum and maximum. They
 * are stored as given, unchecked, so min and max are text and are never compared as numbers.
 */
package pojo;

/** One forecast day. */
public class POJO_Weather_Forecast_Conditions {
	private String day_of_week, fore_condition, min, max;

	public String getDay_of_week() {
		return day_of_week;
	}

	public void setDay_of_week(String day_of_week) {
		this.day_of_week = day_of_week;
	}

	public String getFore_condition() {
		return fore_condition;
	}

	public void setFore_condition(String fore_condition) {
		this.fore_condition = fore_condition;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}
}
