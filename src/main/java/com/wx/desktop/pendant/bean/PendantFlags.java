/*
 * Carries four values passed to its constructor: a locked flag, an enabled state, a count and a
 * level. Getters are shown only for count and enabled.
 */
package com.wx.desktop.pendant.bean;

public class PendantFlags {
    private boolean locked;
    //状态
    private boolean enabled;
    private int count;
    private int level;

    public PendantFlags(boolean locked, boolean enabled, int count, int level) {
        this.locked = locked;
        this.enabled = enabled;
        this.count = count;
        this.level = level;
    }












    public int getCount() {
        return count;
    }







    public boolean getEnabled() {
        return enabled;
    }



}
