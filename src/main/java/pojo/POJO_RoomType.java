package pojo;

/** A room type of a hotel: its name and long description. */
public class POJO_RoomType {
	/**
	 * No setters: Gson fills both fields from the JSON keys of the same names.
	 */
	private String description, descriptionLong;

	public String getDescription() {
		return description;
	}

	public String getDescriptionLong() {
		return descriptionLong;
	}
}
