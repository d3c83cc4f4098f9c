/*
 * Holds configuration values for one role in private fields: an id, a name, a resource path, width
 * and height, many resource-name strings, and a few int flags and weights. Every String setter
 * turns a null argument into an empty string, so once that setter has run its getter never returns
 * null. A String field whose setter was never called still reads null, because Java leaves unset
 * object fields null. Int setters store their value with no range check, and nothing in the class
 * is synchronized.
 */
package com.wx.desktop.common.ini.bean;

/**
 * Plain mutable holder with no declared constructor, so Java supplies the no-argument one. Every
 * int field starts at 0 and every String field at null until its setter runs.
 */
public final class IniPendant {
    //角色ID
    private int roleID;
    //角色名称
    private String roleName;
    //角色资源路径
    private String resPath;

    /**
     * Stored as given by setResWidth; no unit or bound is enforced, so 0 means either an explicit
     * zero or a width that was never set.
     */
    private int resWidth;

    /**
     * The field, getter and setter all use the name resHeigth, so any lookup by member name must
     * match that exact spelling.
     */
    private int resHeigth;

    private String clearRes;

    /**
     * Int that sits beside the String clearRes; it is stored unchecked and defaults to 0.
     */
    private int clearTxt;

    private String activatIngRes;

    private int activatIngTxt;

    private String waitActivateRes;

    private String travelFinishRes;

    private String eatFoodRes;

    private String sickRes;

    private String badMoodRes;

    private String workRewardRes;

    /**
     * Int flag stored as given; the class does not limit it to 0 or 1.
     */
    private int borderShow;

    private String borderLeft;

    private String borderUp;

    private String borderRight;

    private String borderDown;

    private String borderJkLeft;

    private String borderJkTop;

    private String borderJkRight;

    private String borderJkDown;

    private String borderSleepLeft;

    private String borderSleepUp;

    private String borderSleepRight;

    private String borderSleepDown;

    /**
     * Kept as raw text, and nothing here parses it into numbers, so any format check belongs to
     * the code that reads the value.
     */
    private String sxHostAreaOffset;

    private String zyHostAreaOffset;

    private String bottomHostAreaOffset;

    private int simpleShow;

    private String simpleRes1;

    /**
     * Weights are stored unchecked, so zero or negative values pass through unchanged; no code
     * here links them to simpleRes1 through simpleRes3.
     */
    private int simpleWeight1;

    private String simpleRes2;

    private int simpleWeight2;

    private String simpleRes3;

    private int simpleWeight3;

    private String simpleSleep;

    private String simpleCharge;

    private String simpleLowBattery;

    /**
     * A raw String like the other resource fields, covered by the same null-to-empty rule in its
     * setter.
     */
    private String runLoop;

    private String dragLoop;

    private String upgradeRes;
    // 月卡
    private String monthCardRes;

    /**
     * Returns the field directly; the result is null only if setUpgradeRes was never called.
     */
    public String getUpgradeRes() {
        return upgradeRes;
    }

    /**
     * Maps null to an empty string so readers can call String methods on the result without a null
     * check. For example, setUpgradeRes(null) followed by getUpgradeRes() yields "", while
     * setUpgradeRes("x") yields "x".
     */
    public void setUpgradeRes(String upgradeRes) {
        if (upgradeRes == null) {
            this.upgradeRes = "";
        } else {
            this.upgradeRes = upgradeRes;
        }
    }

    public String getMonthCardRes() {
        return monthCardRes;
    }

    /**
     * Uses the same null-to-empty rule as setUpgradeRes, and every String setter in this class
     * follows it.
     */
    public void setMonthCardRes(String monthCardRes) {
        if (monthCardRes == null) {
            this.monthCardRes = "";
        } else {
            this.monthCardRes = monthCardRes;
        }
    }

    public int getRoleID() {
        return roleID;
    }

    /**
     * Any int is accepted; no check for duplicate or non-positive ids happens here.
     */
    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        if (roleName == null) {
            this.roleName = "";
        } else {
            this.roleName = roleName;
        }
    }

    public String getResPath() {
        return resPath;
    }

    /**
     * Stored verbatim with no trimming, separator handling or existence check; the only change
     * made is the null-to-empty substitution.
     */
    public void setResPath(String resPath) {
        if (resPath == null) {
            this.resPath = "";
        } else {
            this.resPath = resPath;
        }
    }

    /**
     * Returns 0 until setResWidth runs, so a caller cannot tell an unset width from an explicit
     * zero.
     */
    public int getResWidth() {
        return resWidth;
    }

    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }

    public int getResHeigth() {
        return resHeigth;
    }

    public void setResHeigth(int resHeigth) {
        this.resHeigth = resHeigth;
    }

    public String getClearRes() {
        return clearRes;
    }

    public void setClearRes(String clearRes) {
        if (clearRes == null) {
            this.clearRes = "";
        } else {
            this.clearRes = clearRes;
        }
    }

    public int getClearTxt() {
        return clearTxt;
    }

    public void setClearTxt(int clearTxt) {
        this.clearTxt = clearTxt;
    }

    public String getActivatIngRes() {
        return activatIngRes;
    }

    public void setActivatIngRes(String activatIngRes) {
        if (activatIngRes == null) {
            this.activatIngRes = "";
        } else {
            this.activatIngRes = activatIngRes;
        }
    }

    public int getActivatIngTxt() {
        return activatIngTxt;
    }

    /**
     * Stored as given with no bound; the default is 0.
     */
    public void setActivatIngTxt(int activatIngTxt) {
        this.activatIngTxt = activatIngTxt;
    }

    public String getWaitActivateRes() {
        return waitActivateRes;
    }

    public void setWaitActivateRes(String waitActivateRes) {
        if (waitActivateRes == null) {
            this.waitActivateRes = "";
        } else {
            this.waitActivateRes = waitActivateRes;
        }
    }

    public String getTravelFinishRes() {
        return travelFinishRes;
    }

    public void setTravelFinishRes(String travelFinishRes) {
        if (travelFinishRes == null) {
            this.travelFinishRes = "";
        } else {
            this.travelFinishRes = travelFinishRes;
        }
    }

    public String getEatFoodRes() {
        return eatFoodRes;
    }

    public void setEatFoodRes(String eatFoodRes) {
        if (eatFoodRes == null) {
            this.eatFoodRes = "";
        } else {
            this.eatFoodRes = eatFoodRes;
        }
    }

    public String getSickRes() {
        return sickRes;
    }

    public void setSickRes(String sickRes) {
        if (sickRes == null) {
            this.sickRes = "";
        } else {
            this.sickRes = sickRes;
        }
    }

    public String getBadMoodRes() {
        return badMoodRes;
    }

    public void setBadMoodRes(String badMoodRes) {
        if (badMoodRes == null) {
            this.badMoodRes = "";
        } else {
            this.badMoodRes = badMoodRes;
        }
    }

    public String getWorkRewardRes() {
        return workRewardRes;
    }

    public void setWorkRewardRes(String workRewardRes) {
        if (workRewardRes == null) {
            this.workRewardRes = "";
        } else {
            this.workRewardRes = workRewardRes;
        }
    }

    public int getBorderShow() {
        return borderShow;
    }

    public void setBorderShow(int borderShow) {
        this.borderShow = borderShow;
    }

    public String getBorderLeft() {
        return borderLeft;
    }

    /**
     * The setters from borderLeft through borderSleepDown all use this pattern, and none checks
     * that the text names an existing resource.
     */
    public void setBorderLeft(String borderLeft) {
        if (borderLeft == null) {
            this.borderLeft = "";
        } else {
            this.borderLeft = borderLeft;
        }
    }

    public String getBorderUp() {
        return borderUp;
    }

    public void setBorderUp(String borderUp) {
        if (borderUp == null) {
            this.borderUp = "";
        } else {
            this.borderUp = borderUp;
        }
    }

    public String getBorderRight() {
        return borderRight;
    }

    public void setBorderRight(String borderRight) {
        if (borderRight == null) {
            this.borderRight = "";
        } else {
            this.borderRight = borderRight;
        }
    }

    public String getBorderDown() {
        return borderDown;
    }

    public void setBorderDown(String borderDown) {
        if (borderDown == null) {
            this.borderDown = "";
        } else {
            this.borderDown = borderDown;
        }
    }

    public String getBorderJkLeft() {
        return borderJkLeft;
    }

    public void setBorderJkLeft(String borderJkLeft) {
        if (borderJkLeft == null) {
            this.borderJkLeft = "";
        } else {
            this.borderJkLeft = borderJkLeft;
        }
    }

    public String getBorderJkTop() {
        return borderJkTop;
    }

    public void setBorderJkTop(String borderJkTop) {
        if (borderJkTop == null) {
            this.borderJkTop = "";
        } else {
            this.borderJkTop = borderJkTop;
        }
    }

    public String getBorderJkRight() {
        return borderJkRight;
    }

    public void setBorderJkRight(String borderJkRight) {
        if (borderJkRight == null) {
            this.borderJkRight = "";
        } else {
            this.borderJkRight = borderJkRight;
        }
    }

    public String getBorderJkDown() {

        return borderJkDown;
    }

    public void setBorderJkDown(String borderJkDown) {
        if (borderJkDown == null) {
            this.borderJkDown = "";
        } else {
            this.borderJkDown = borderJkDown;
        }
    }

    public String getBorderSleepLeft() {
        return borderSleepLeft;
    }

    public void setBorderSleepLeft(String borderSleepLeft) {
        if (borderSleepLeft == null) {
            this.borderSleepLeft = "";
        } else {
            this.borderSleepLeft = borderSleepLeft;
        }
    }

    public String getBorderSleepUp() {
        return borderSleepUp;
    }

    public void setBorderSleepUp(String borderSleepUp) {
        if (borderSleepUp == null) {
            this.borderSleepUp = "";
        } else {
            this.borderSleepUp = borderSleepUp;
        }
    }

    public String getBorderSleepRight() {
        return borderSleepRight;
    }

    public void setBorderSleepRight(String borderSleepRight) {
        if (borderSleepRight == null) {
            this.borderSleepRight = "";
        } else {
            this.borderSleepRight = borderSleepRight;
        }
    }

    public String getBorderSleepDown() {
        return borderSleepDown;
    }

    public void setBorderSleepDown(String borderSleepDown) {
        if (borderSleepDown == null) {
            this.borderSleepDown = "";
        } else {
            this.borderSleepDown = borderSleepDown;
        }
    }

    public String getSxHostAreaOffset() {
        return sxHostAreaOffset;
    }

    /**
     * Null input and empty-string input end in the same stored value. After this call a caller
     * cannot tell whether the source supplied nothing or an explicit empty text.
     */
    public void setSxHostAreaOffset(String sxHostAreaOffset) {
        if (sxHostAreaOffset == null) {
            this.sxHostAreaOffset = "";
        } else {
            this.sxHostAreaOffset = sxHostAreaOffset;
        }
    }

    public String getZyHostAreaOffset() {
        return zyHostAreaOffset;
    }

    public void setZyHostAreaOffset(String zyHostAreaOffset) {
        if (zyHostAreaOffset == null) {
            this.zyHostAreaOffset = "";
        } else {
            this.zyHostAreaOffset = zyHostAreaOffset;
        }
    }

    public String getBottomHostAreaOffset() {
        return bottomHostAreaOffset;
    }

    public void setBottomHostAreaOffset(String bottomHostAreaOffset) {
        if (bottomHostAreaOffset == null) {
            this.bottomHostAreaOffset = "";
        } else {
            this.bottomHostAreaOffset = bottomHostAreaOffset;
        }
    }

    public int getSimpleShow() {
        return simpleShow;
    }

    /**
     * Any int is stored, and the class keeps no link between simpleShow and the simple resource
     * fields.
     */
    public void setSimpleShow(int simpleShow) {
        this.simpleShow = simpleShow;
    }

    public String getSimpleRes1() {
        return simpleRes1;
    }

    public void setSimpleRes1(String simpleRes1) {
        if (simpleRes1 == null) {
            this.simpleRes1 = "";
        } else {
            this.simpleRes1 = simpleRes1;
        }
    }

    public int getSimpleWeight1() {
        return simpleWeight1;
    }

    public void setSimpleWeight1(int simpleWeight1) {
        this.simpleWeight1 = simpleWeight1;
    }

    public String getSimpleRes2() {
        return simpleRes2;
    }

    public void setSimpleRes2(String simpleRes2) {
        if (simpleRes2 == null) {
            this.simpleRes2 = "";
        } else {
            this.simpleRes2 = simpleRes2;
        }
    }

    public int getSimpleWeight2() {
        return simpleWeight2;
    }

    public void setSimpleWeight2(int simpleWeight2) {
        this.simpleWeight2 = simpleWeight2;
    }

    public String getSimpleRes3() {
        return simpleRes3;
    }

    public void setSimpleRes3(String simpleRes3) {
        if (simpleRes3 == null) {
            this.simpleRes3 = "";
        } else {
            this.simpleRes3 = simpleRes3;
        }
    }

    public int getSimpleWeight3() {
        return simpleWeight3;
    }

    public void setSimpleWeight3(int simpleWeight3) {
        this.simpleWeight3 = simpleWeight3;
    }

    public String getSimpleSleep() {
        return simpleSleep;
    }

    /**
     * Null becomes "", so getSimpleSleep returns the same value for a missing sleep resource and
     * an empty one.
     */
    public void setSimpleSleep(String simpleSleep) {
        if (simpleSleep == null) {
            this.simpleSleep = "";
        } else {
            this.simpleSleep = simpleSleep;
        }
    }

    public String getSimpleCharge() {
        return simpleCharge;
    }

    public void setSimpleCharge(String simpleCharge) {
        if (simpleCharge == null) {
            this.simpleCharge = "";
        } else {
            this.simpleCharge = simpleCharge;
        }
    }

    public String getSimpleLowBattery() {
        return simpleLowBattery;
    }

    public void setSimpleLowBattery(String simpleLowBattery) {
        if (simpleLowBattery == null) {
            this.simpleLowBattery = "";
        } else {
            this.simpleLowBattery = simpleLowBattery;
        }
    }

    public String getRunLoop() {
        return runLoop;
    }

    public void setRunLoop(String runLoop) {
        if (runLoop == null) {
            this.runLoop = "";
        } else {
            this.runLoop = runLoop;
        }
    }

    public String getDragLoop() {
        return dragLoop;
    }

    /**
     * Last of the String setters. Like the rest, it replaces null with "" and keeps any other
     * value unchanged, including text made only of whitespace.
     */
    public void setDragLoop(String dragLoop) {
        if (dragLoop == null) {
            this.dragLoop = "";
        } else {
            this.dragLoop = dragLoop;
        }
    }
}
