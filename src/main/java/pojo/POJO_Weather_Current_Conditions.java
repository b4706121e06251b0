/*
 * Holds the current weather as five display strings: temperature, condition, humidity, wind and
 * date. Every field is a plain String with a matching getter and setter, and nothing is parsed or
 * checked, so a field left unset stays null.
 */
package pojo;

/** The current conditions, as display texts. */
public class POJO_Weather_Current_Conditions {
	private String temprature, curr_Condition, humidity, wind_condition, date;

	public String getTemprature() {
		return temprature;
	}

	public void setTemprature(String temprature) {
		this.temprature = temprature;
	}

	public String getCurr_Condition() {
		return curr_Condition;
	}

	public void setCurr_Condition(String curr_Condition) {
		this.curr_Condition = curr_Condition;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWind_condition() {
		return wind_condition;
	}

	public void setWind_condition(String wind_condition) {
		this.wind_condition = wind_condition;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
