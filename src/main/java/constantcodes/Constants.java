package constantcodes;

/**
 * Values shared between the screens: the display-width band that Splash works out, and the name of
 * the screen shown last, which the slide-out menu highlights.
 */
public class Constants {
	/**
	 * Set by Splash.
	 */
	public static int DeviceVersion;
	/**
	 * Empty until a MenuScreen has been created.
	 */
	public static String CurrentClass = "";
}
