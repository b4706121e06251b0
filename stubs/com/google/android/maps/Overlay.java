/* Stand-in for the Maps v1 overlay (not served by any registry here): draws nothing. */
package com.google.android.maps;

public abstract class Overlay {
}
