/*
 * Holds an icon, a label, an index and checked, enabled and visible flags, all set by the
 * constructor. The constructor's isPressed becomes checked and its showKeys becomes index.
 */
package app.state;

import android.graphics.drawable.Drawable;

public class DrawableState {

	private Drawable icon;
	private String label;
	private boolean checked;
	private boolean visible;
	private boolean enabled;
	private int index=-1;

	public DrawableState(Drawable btnIcon, String label, boolean isPressed, boolean enabled, int showKeys, boolean visible) {
		this.icon=btnIcon;
		this.label=label;
		this.checked=isPressed;
		this.enabled=enabled;
		this.visible=visible;
		this.index=showKeys;
	}
	
}
