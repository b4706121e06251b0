/*
 * Nests a room-availability reply: each HotelRoomResponse has a rate description, a supplier type
 * and RateInfo entries, and each RateInfo has ChargeableRateInfo entries with the nightly rates.
 * Only getters are shown, so every value and list is read-only here and null until filled.
 */
package pojo;

import java.util.ArrayList;

/** The bookable rooms of a hotel, one response per room rate. */
public class POJO_HotelRoomAvailability {

	private ArrayList<HotelRoomResponse> hotelRoomResponse;

	public ArrayList<HotelRoomResponse> getHotelRoomResponse() {
		return hotelRoomResponse;
	}

	public static class HotelRoomResponse {
		private String rateDescription, supplierType;
		private ArrayList<RateInfo> rateInfos;

		public String getRateDescription() {
			return rateDescription;
		}

		public String getSupplierType() {
			return supplierType;
		}

		public ArrayList<RateInfo> getRateInfos() {
			return rateInfos;
		}
	}

	public static class RateInfo {
		/**
		 * Flags and counts such as nonrefundable and currentAllotment are strings, so callers must
		 * parse them.
		 */
		private String nonrefundable, currentAllotment, promoDescription;
		private ArrayList<ChargeableRateInfo> chargeablerateinfo;

		public String getNonrefundable() {
			return nonrefundable;
		}

		public String getCurrentAllotment() {
			return currentAllotment;
		}

		public String getPromoDescription() {
			return promoDescription;
		}

		public ArrayList<ChargeableRateInfo> getChargeablerateinfo() {
			return chargeablerateinfo;
		}
	}

	public static class ChargeableRateInfo {
		private String maxNightlyRate, averageBaseRate;

		public String getMaxNightlyRate() {
			return maxNightlyRate;
		}

		public String getAverageBaseRate() {
			return averageBaseRate;
		}
	}
}
