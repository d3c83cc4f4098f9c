/*
 * Mutable holder for one animation's settings: its name, whether it repeats, and an integer
 * priority. All three are set together by the constructor and can each be changed later through
 * the setters.
 */
package com.wx.desktop.pendant.bean;

public class AnimBean {

    //动作名称
    private String animName;

    //是否loop
    private boolean isLoop;

    //优先级
    private int priority;

    public AnimBean(String animName, boolean isLoop, int priority) {
        this.animName = animName;
        this.isLoop = isLoop;
        this.priority = priority;
    }

    public String getAnimName() {
        return animName;
    }

    public void setAnimName(String animName) {
        this.animName = animName;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * With the getter isLoop and this setter setLoop, JavaBeans rules read this as one boolean
     * property named loop.
     */
    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
