package com.selvorix.gasstation;

import java.io.Serializable;

/** A gas station as the backend's search returns it; passed to the map screen in a list. */
public class GasStation_Pojo_StationDetail implements Serializable {
	/**
	 * Fixed because the list crosses screens as a Serializable Intent extra.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Coordinates stay as text; readers must parse them.
	 */
	private String station_name, company, address, city, contact, latitude, longitude, logo;

	public String getStation_name() {
		return station_name;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getContact() {
		return contact;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLogo() {
		return logo;
	}
}
