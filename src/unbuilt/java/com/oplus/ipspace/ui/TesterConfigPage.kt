/*
 * Hosts a tester settings screen that binds two URL text fields, a role id field and several
 * buttons from its layout. It only proceeds when the application object implements IApp. In that
 * case it pre-fills the two URL fields from stored preferences and gives each button a click
 * listener built with this activity as its argument. Otherwise the activity closes right away and
 * no listeners are attached.
 */
package com.oplus.ipspace.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.common.desktop.tester.DataFloatToast2ClickListener
import com.common.desktop.tester.DataFloatToastClickListener
import com.common.desktop.tester.PendantRoleClickListener
import com.common.desktop.tester.SaveClickListener
import com.common.desktop.tester.ShowFloatToastClickListener
import com.common.desktop.tester.TuiSongGuoQiClickListener
import com.common.desktop.tester.WpRoleClickListener
import com.common.desktop.tester.YueKaGuoQiClickListener
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.utils.PreferenceUtil

class TesterConfigPage : AppCompatActivity(){
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * All view fields are assigned in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var h5ServerUrl: EditText

    lateinit var pingServerUrl: EditText

    lateinit var roleIdInput: EditText

    /**
     * Assigned only when the application context implements IApp. On the other path the activity
     * finishes with this field still unset.
     */
    lateinit var app: IApp

    /**
     * Unlike the other buttons, this one is looked up only inside the IApp branch below.
     */
    lateinit var saveButton: Button

    lateinit var configTestYueKaGuoQi: Button

    lateinit var configTestTuiSongGuoQi: Button

    lateinit var changeWpRoleBtn: Button

    lateinit var changePendantRoleBtn: Button

    lateinit var showFloatToastBtn: Button

    lateinit var dataFloatToastBtn: Button

    lateinit var dataFloatToastBtn2: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tester_config_page)
        //h5地址输入文本编辑框
        h5ServerUrl = findViewById(R.id.h5urlTextInput)
        //ping接口文本编辑框
        pingServerUrl = findViewById(R.id.pingurlTextInput)
        //角色id编辑文本框
        roleIdInput = findViewById(R.id.roleIdInput)
        //感叹号气泡设置button
        showFloatToastBtn = findViewById(R.id.showFloatToastBtn)
        //客户端业务数据气泡
        dataFloatToastBtn = findViewById(R.id.dataFloatToastBtn)
        //模块业务数据气泡
        dataFloatToastBtn2 = findViewById(R.id.dataFloatToastBtn2)
        //月卡逾期弹窗
        configTestYueKaGuoQi = findViewById(R.id.configTestYueKaGuoQi)
        //推送过期弹窗
        configTestTuiSongGuoQi = findViewById(R.id.configTestTuiSongGuoQi)
        //修改角色信息
        changeWpRoleBtn = findViewById(R.id.changeWpRoleBtn)
        //挂件
        changePendantRoleBtn = findViewById(R.id.changePendantRoleBtn)
        val appcontext = applicationContext
        // The IApp check gates everything that follows: preference reads and listener wiring
        // happen only for an IApp application.
        if(appcontext is IApp){
            app =  appcontext as IApp
            //获取本地存储的h5地址
            var h5Url = PreferenceUtil.getString("H5_ADDRESS","")
            h5ServerUrl.setText(h5Url)
            //获取本地存储的ping接口
            var pingUrl = PreferenceUtil.getString("ping_url_chang","")
            pingServerUrl.setText(pingUrl)
             //保存按钮
            saveButton = findViewById(R.id.saveBtn)
            //点击保存事件回调监听
            saveButton.setOnClickListener(SaveClickListener(this))
            //月卡逾期弹窗
            configTestYueKaGuoQi.setOnClickListener(YueKaGuoQiClickListener(this))
            //推送过期设置
            configTestTuiSongGuoQi.setOnClickListener(TuiSongGuoQiClickListener(this))
            //挂件
            changePendantRoleBtn.setOnClickListener(PendantRoleClickListener(this))
            //修改角色信息
            changeWpRoleBtn.setOnClickListener(WpRoleClickListener(this))
            //感叹号气泡设置
            showFloatToastBtn.setOnClickListener(ShowFloatToastClickListener(this))
            //客户端业务数据气泡
            dataFloatToastBtn.setOnClickListener(DataFloatToastClickListener(this))
            //模块业务数据气泡
            dataFloatToastBtn2.setOnClickListener(DataFloatToast2ClickListener(this))
        } else {
            // Closing here leaves the screen without any click handling, so a non-IApp application
            // never shows a working page.
            finish()
        }
    }

}
