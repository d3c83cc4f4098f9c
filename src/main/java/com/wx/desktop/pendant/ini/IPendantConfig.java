/*
 * Declares the configuration contract for a pendant role. Config is loaded for a role id, either
 * synchronously or as a Single, and then read as action plans, prompts, dialogues, menu offsets,
 * special bubble entries and a push plan manager.
 */
package com.wx.desktop.pendant.ini;

import android.content.Context;

import com.wx.desktop.common.ini.IniLoader;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniMenuOffset;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.bean.IniPrompt;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.push.PushPlanManager;

import io.reactivex.Single;

import java.util.List;

public interface IPendantConfig {

    IniLoader getIniUtil();

    ActPlan getActPlanNormal();

    List<IniPrompt> getIniPromptList();

    PendantBoxBean buildBoxBean(String boxText);

    IniDialogue buildIniDialogue(String dialogueText);

    IniDialogue getDialogueBean(int id);

    IniPendant getIniPendant();

    PushPlanManager getPushConfigCenter();

    ActPlan getCurActPlan();

    boolean initConfigFile(Context context, int pendantRoleId);

    /**
     * Takes the same arguments as initConfigFile, but its Boolean result comes through a Single
     * rather than a return value.
     */
    Single<Boolean> initConfigFileSingle(Context context, int pendantRoleId);

    void clearData();

    void destroy();

    String getIniSpecialQpStr(int id);

    PendantBoxBean getIniSpecialQpType(int id);

    IniMenuOffset getIniMenuOffset(int state);
}
