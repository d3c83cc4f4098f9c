/*
 * Builds a debug panel as a FrameLayout that shows the pendant's state flags, ping status, device
 * data and weather, and lets a tester change them through buttons. Each button click goes through
 * ButtonClickListener to one action and then to refreshView, which rebuilds the state and local
 * text blocks from a PingResponse. That response normally comes from
 * PingResultHandler.lastResponse on every refresh. The pingResponse field, the weather fields and
 * the weatherChanged and stateRandomized flags are shared between the actions and the text
 * builders. A grid lists the pendant view's spine file paths, and each entry switches the default
 * animation. Other components can push text into the panel through the public set*Msg methods.
 */
package com.wx.desktop.pendant.test;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.common.bean.ChargeSpeedAction;
import com.wx.desktop.common.bean.ScreenDateBean;
import com.wx.desktop.common.ini.bean.IniWeatherContent;
import com.wx.desktop.common.util2.BatteryHelper;
import com.wx.desktop.common.util2.ScreenTimeTracker;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.core.utils.ToastUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.listener.PingResultHandler;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.pendantmgr.statuscheck.DialogueCheck;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

import common.core.log.util.LogUtil2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataWinView extends FrameLayout {
    public final String tag = PendantPaths.buildTag("DataWinView");
    private View rootView;

    private Context context;

    LayoutInflater inflater;

    TextView localText;
    TextView playNameText;
    TextView boxText;
    TextView clickText;
    TextView animText;
    TextView pingText;
    TextView pushBoxText;
    TextView stateText;
    GridView playNamesGrid;

    Button weatherButton;
    Button addStateButton;
    Button pingButton;
    Button menuButton;
    Button stepButton;
    /**
     * Display counts keyed by the standby and sleep labels; setPendantType rebuilds it and
     * getPendantCount reads it, with a missing key shown as 0.
     */
    private Map<String, Integer> pendantCounts = new HashMap<>();
    TextView menuInfo;
    TextView stepInfo;
    /**
     * Largest whType among the configured weather entries; applyWeather sets it and cycleWeather
     * uses it as the point where the cycle wraps back to 0.
     */
    int maxWeatherType = 0;
    /**
     * Step counter for cycleWeather; applyWeather sets it to the weather id it resolved.
     */
    int weatherIndex = 0;
    int weatherType = 0;
    /**
     * Label for weatherType that is shown on the second weather line in setLocalTxt; it falls back
     * to the no-weather text when no entry is found.
     */
    String weatherText = "";
    /**
     * Set by cycleWeather for a single click, so that setLocalTxt keeps the cycled weatherType
     * instead of overwriting it with the response's weather.
     */
    boolean weatherChanged = false;
    /**
     * Set by randomizeStates for a single click, so that refreshView keeps the locally edited
     * pingResponse instead of reloading PingResultHandler.lastResponse.
     */
    boolean stateRandomized = false;
    private Random random;
    /**
     * Response shown by the panel and edited by randomizeStates and cycleWeather; it is null until
     * a ping result exists.
     */
    private PingResponse pingResponse;
    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000.
     */
    private long dayMillis = 24 * 60 * 60 * 1000L;

    /**
     * Builds the same child views as the AttributeSet constructors.
     */
    public DataWinView(Context context) {
        this(context, null);
    }

    /**
     * Returns the same iterator it is given; applyWeather uses it only as a typed view of its raw
     * iterator.
     */
    private Iterator<Map.Entry<String, IniWeatherContent>> asIterator(Iterator<Map.Entry<String, IniWeatherContent>> entryIterator) {
        return entryIterator;
    }

    public DataWinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataWinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * One instance of this listener is attached to each of the five buttons; it dispatches on the
     * view id.
     */
    class ButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ping_bt) {
                togglePing();
            } else if (v.getId() == R.id.weather_bt) {
                cycleWeather();
            } else if (v.getId() == R.id.add_state_bt) {
                randomizeStates();
            } else if (v.getId() == R.id.menu_bt) {
                showMenuInfo();
            } else if (v.getId() == R.id.step_bt) {
                clearStepInfo();
            }
            // The refresh has to run before the flags are cleared, because refreshView and
            // setLocalTxt read them to keep this click's local edits on screen. Clearing them
            // afterwards means the next refresh reloads the stored response and its weather.
            refreshView();
            weatherChanged = false;
            stateRandomized = false;
        }
    }

    private void randomizeStates() {
        // Edits the current response in place, so nothing happens until a refresh has loaded one.
        if (pingResponse == null) {
            LogUtil2.error(tag, "ERROR ！！ addStateFull: pingResponse == null ");
            return;
        }

        // While pinging is on, a new response would replace these edits, so the user is asked to
        // disable ping first.
        if (SpUtils.isPingSwitchOn()) {
            ToastUtil.showLong(context, "请先禁用Ping");
            return;
        }
        stateRandomized = true;
        // Only one of the three recover states is turned on, and stateType is set to match it (3,
        // 4 or 5).
        int randomStateType = random.nextInt(3) + 1; // 生成1到3之间的随机数
        LogUtil2.info(tag, "addStateFull monthLeftTime  randomStateType : " + randomStateType);
        if (randomStateType == 1) {
            pingResponse.stateType = 3;
            PendantStateMgr.getInstance().setPendantState("recover_tl_state", true);
            PendantStateMgr.getInstance().setPendantState("recover_xq_state", false);
            PendantStateMgr.getInstance().setPendantState("recover_jk_state", false);
        } else if (randomStateType == 2) {
            pingResponse.stateType = 4;
            PendantStateMgr.getInstance().setPendantState("recover_tl_state", false);
            PendantStateMgr.getInstance().setPendantState("recover_xq_state", true);
            PendantStateMgr.getInstance().setPendantState("recover_jk_state", false);
        } else {
            pingResponse.stateType = 5;
            PendantStateMgr.getInstance().setPendantState("recover_tl_state", false);
            PendantStateMgr.getInstance().setPendantState("recover_xq_state", false);
            PendantStateMgr.getInstance().setPendantState("recover_jk_state", true);
        }

        PendantStateMgr.getInstance().setPendantState("work_finish_state", true);
        pingResponse.isWorkReward = true;

        // randomTravel is 1 or 2. It turns on exactly one of the two travel flags and is also
        // stored as travelState.
        int randomTravel = random.nextInt(2) + 1; // 生成1到2之间的随机数
        LogUtil2.info(tag, "addStateFull monthLeftTime  randomTravel : " + randomTravel);
        if (randomTravel == 1) {
            PendantStateMgr.getInstance().setPendantState("expect_lx_state", true);
            PendantStateMgr.getInstance().setPendantState("finish_lx_state", false);
        } else if (randomTravel == 2) {
            PendantStateMgr.getInstance().setPendantState("expect_lx_state", false);
            PendantStateMgr.getInstance().setPendantState("finish_lx_state", true);
        }
        pingResponse.travelState = randomTravel;

        PendantStateMgr.getInstance().setPendantState("induct_wait_ct_state", true);

        PendantStateMgr.getInstance().setPendantState("induct_guide_finish_state", true);
        pingResponse.isGuideColdFinish = true;

        PendantStateMgr.getInstance().setPendantState("role_discount_hd_state", true);

        PendantStateMgr.getInstance().setPendantState("monthly_card_hd_state", true);
        PendantStateMgr.getInstance().setPendantState("monthly_card_overdue_state", true);

        PendantStateMgr.getInstance().setPendantState("push_overdue_state", true);

        // random1 is in 1..8, so monthLeftTime ranges from 86,400,000 to 691,200,000 ms (1 to 8
        // days); the largest value still fits in an int.
        int random1 = random.nextInt(8) + 1;
        pingResponse.monthLeftTime = (int) (random1 * dayMillis);

        // random2 is in 1..3, which gives a pushLeftTime of 1 to 3 days in milliseconds.
        int random2 = random.nextInt(3) + 1;
        pingResponse.pushLeftTime = (int) (random2 * dayMillis);
        LogUtil2.info(tag, "addStateFull monthLeftTime  random1 : " + random1);
        LogUtil2.info(tag, "addStateFull pushLeftTime  random2 : " + random2);

        PendantStateMgr.getInstance().setPendantState("push_new_roles_state", true);
        pingResponse.newPushRoleFlag = true;

        PendantStateMgr.getInstance().setPendantState("change_role_by_day_state", true);
        PendantStateMgr.getInstance().setPendantState("change_role_by_month_overdue_state", true);
        PendantStateMgr.getInstance().setPendantState("change_role_by_push_overdue_state", true);

        PendantStateMgr.getInstance().setPendantState("upgrade_state", true);
        pingResponse.isUpdate = true;
        // The edited response is serialized and saved as the heartbeat info, so code that reads
        // that stored value sees the randomized state.
        String info = GsonUtil2.toJson(pingResponse);
        SpUtils.setHeatBeatInfo(info);
        LogUtil2.debug(tag, "addStateFull info : " + info);
    }

    /**
     * Moves to the next weather id and stores it. When weatherIndex passes maxWeatherType,
     * everything resets to 0 and the no-weather label. For example, with maxWeatherType 3 and
     * weatherIndex 3, the index becomes 4, which is above 3, so weatherType, weatherIndex and the
     * label are reset.
     */
    private void cycleWeather() {
        if (SpUtils.isPingSwitchOn()) {
            ToastUtil.showLong(context, "请先禁用Ping");
            return;
        }

        weatherChanged = true;

        weatherType++;
        weatherText = "无天气";
        // If no config entry or no text exists for the new id, the no-weather label set just above
        // stays in place.
        IniWeatherContent weatherContent = PendantRepository.getPendantConfigInstance().getIniUtil().getById(weatherType, IniWeatherContent.class);
        if (weatherContent != null && !TextUtils.isEmpty(weatherContent.getWhTxt())) {
            weatherText = weatherContent.getWhTxt();
        }

        weatherIndex++;
        LogUtil2.info(tag, "addWeather : " + weatherIndex + "|" + maxWeatherType + ",weatherInt : " + weatherType);
        if (weatherIndex > maxWeatherType) {
            weatherType = 0;
            weatherText = "无天气";
            weatherIndex = 0;
        }

        // The new id is saved in preferences, and it is also written into the stored heartbeat
        // JSON when a response exists.
        SpUtils.setWeather(weatherType);
        if (pingResponse != null) {
            pingResponse.weather = weatherType;
            String info = GsonUtil2.toJson(pingResponse);
            SpUtils.setHeatBeatInfo(info);
        }
    }

    /**
     * Turns the battery helper's charge action into the number shown in the panel: 2 for quick
     * charging, 1 for slow charging, and 0 for any other action or when no action is reported.
     */
    private int getChargeSpeed() {
        int chargeSpeed = 0;
        ChargeSpeedAction chargeSpeedAction = BatteryHelper.getInstance().getChargeSpeedAction();
        if (chargeSpeedAction != null) {
            LogUtil2.info(tag, "getChargeSpeed chargeSpeedAction.name : " + chargeSpeedAction.name());
            if (ChargeSpeedAction.CHARGE_QUICK == chargeSpeedAction) {
                chargeSpeed = 2;
            } else if (ChargeSpeedAction.CHARGE_SLOW == chargeSpeedAction) {
                chargeSpeed = 1;
            }
        }
        return chargeSpeed;
    }

    // Remaining ping cooldown in seconds (900 s after the last ping time), never negative
    private long getPintCtTime() {
        long ctTime = SpUtils.getPingCtTime13();
        LogUtil2.info(tag, "getPintCtTime ctTime : " + ctTime);
        // A stored time of 0 means no ping time has been recorded, so no cooldown is shown.
        // Otherwise, for a ping 300 s ago the result is 900 - 300 = 600, and for one 1000 s ago it
        // is 0.
        if (ctTime == 0) {
            return 0;
        } else {
            // Math.abs treats a stored time in the future the same as one in the past.
            long diff = Math.abs(System.currentTimeMillis() - ctTime);
            long diffSeconds = diff / 1000;
            long sec = 900L - diffSeconds;
            if (sec < 0) {
                sec = 0;
            }
            LogUtil2.info(tag, "getPintCtTime sec : " + sec);
            return sec;

        }
    }

    /**
     * Turns the named PendantStateMgr flag into 1 or 0 for the tab-separated state lines.
     */
    private int isStateOn(String stateName) {
        boolean result = PendantStateMgr.getInstance().getPendantState(stateName);
        return result ? 1 : 0;
    }

    private void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and then added to this view with addView at the
        // end of this method.
        rootView = inflater.inflate(R.layout.float_window_content, null);
        stateText = rootView.findViewById(R.id.state_txt);
        localText = rootView.findViewById(R.id.local_txt);

        playNameText = rootView.findViewById(R.id.play_name);
        animText = rootView.findViewById(R.id.anim_txt);
        boxText = rootView.findViewById(R.id.box_txt);
        clickText = rootView.findViewById(R.id.click_txt);
        pingText = rootView.findViewById(R.id.ping_txt);
        pushBoxText = rootView.findViewById(R.id.push_box_txt);

        pingButton = rootView.findViewById(R.id.ping_bt);
        pingButton.setOnClickListener(new ButtonClickListener());
        weatherButton = rootView.findViewById(R.id.weather_bt);
        weatherButton.setOnClickListener(new ButtonClickListener());
        addStateButton = rootView.findViewById(R.id.add_state_bt);
        addStateButton.setOnClickListener(new ButtonClickListener());
        playNamesGrid = rootView.findViewById(R.id.play_names);
        menuInfo = rootView.findViewById(R.id.menu_info);
        stepInfo = rootView.findViewById(R.id.step_info);
        menuButton = rootView.findViewById(R.id.menu_bt);
        menuButton.setOnClickListener(new ButtonClickListener());
        stepButton = rootView.findViewById(R.id.step_bt);
        stepButton.setOnClickListener(new ButtonClickListener());
        addView(rootView);

        // Fills the pendant grid once the child views exist; the grid stays empty if the float
        // window has no pendant view yet.
        loadPendantsIfEmpty();

        try {
            // Creates the random source that randomizeStates uses.
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * pendantListSize stays 0 until loadPendantList finds a pendant view, so this call only loads
     * the list when no list has been loaded yet.
     */
    private void loadPendantsIfEmpty() {
        if (pendantListSize == 0) {
            loadPendantList();
        }
    }

    /**
     * Collects every configured weather entry, sorts the entries by whType in ascending order and
     * records the last whType as maxWeatherType. It then looks up weatherInt. If that entry has
     * text, weatherText and weatherIndex are set to match it and true is returned; otherwise both
     * are left unchanged and false is returned.
     */
    private boolean applyWeather(int weatherInt) {
        if (PendantRepository.getPendantConfigInstance().getIniUtil() != null) {
            Map<String, IniWeatherContent> weatherMaps;
            weatherMaps = PendantRepository.getPendantConfigInstance().getIniUtil().getMapByClass(IniWeatherContent.class);
            List<IniWeatherContent> weatherList = new ArrayList<>();
            for (Iterator it = weatherMaps.entrySet().iterator(); ((Iterator<Map.Entry<String, IniWeatherContent>>) it).hasNext(); ) {
                Map.Entry<String, IniWeatherContent> entry = ((Iterator<Map.Entry<String, IniWeatherContent>>) asIterator(it)).next();
                weatherList.add(entry.getValue());
            }
            weatherList.sort((o1, o2) -> o1.getWhType() - o2.getWhType());
            maxWeatherType = weatherList.get(weatherList.size() - 1).getWhType();

            IniWeatherContent weatherContent = PendantRepository.getPendantConfigInstance().getIniUtil().getById(weatherInt, IniWeatherContent.class);
            if (weatherContent != null && !TextUtils.isEmpty(weatherContent.getWhTxt())) {
                weatherText = weatherContent.getWhTxt();

                weatherIndex = weatherInt;
                return true;
            }
        }
        return false;
    }

    private void togglePing() {
        LogUtil2.info(tag, "setPingSwitch getPingSwitch : " + SpUtils.isPingSwitchOn());
        // Works as a toggle. Turning ping on also starts a ping right away with the argument "2";
        // turning it off only clears the switch.
        if (SpUtils.isPingSwitchOn()) {
            SpUtils.setPingSwitch(false);
        } else {
            SpUtils.setPingSwitch(true);
            ISupportProvider.get().ping("2");
        }
    }

    /**
     * Number of spine file paths loaded into the grid; 0 means the grid has not been loaded.
     */
    int pendantListSize = 0;

    private void loadPendantList() {
        // Does nothing when the float window has no pendant view, so a later call to
        // loadPendantsIfEmpty can try again.
        if (FloatWindowManager.getInstance().getPendantView().hasPendantView()) {
            List<String> pendants = FloatWindowManager.getInstance().getPendantView().getSpineFilePaths();
            pendantListSize = pendants.size();
            LogUtil2.debug(tag, "playPendant size ------------ : " + pendantListSize);
            PendantAdapter adapter = new PendantAdapter(context, pendants);
            playNamesGrid.setAdapter(adapter);
        }
    }

    /**
     * Grid adapter with one button per spine file path. Only getCount and getView carry data;
     * getItem and getItemId return fixed placeholders.
     */
    class PendantAdapter extends BaseAdapter {
        private Context context;
        private List<String> pendants;

        public PendantAdapter(Context context, List<String> pendants) {
            this.context = context;
            this.pendants = pendants;
        }

        @Override
        public int getCount() {
            return pendants.size();
        }

        @Override
        public Object getItem(int position) {
            return null; // 不需要返回对象
        }

        @Override
        public long getItemId(int position) {
            return 0; // 不需要返回Id
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Button button;
            // Buttons are created only when no view is recycled. A recycled button is reused as
            // is, and its text and listener are replaced below.
            if (convertView == null) {
                // 动态创建 Button
                button = new Button(context);
                button.setTextSize(12); // 设置字体大小为12
                button.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, GridView.LayoutParams.WRAP_CONTENT));
                button.setPadding(8, 8, 8, 8);
            } else {
                button = (Button) convertView;
            }

            button.setText(pendants.get(position)); // 设置按钮文本为宠物名字
            // A new listener is bound on every call, so a recycled button always acts on the path
            // at its current position and not on the one it showed before.
            button.setOnClickListener(new PendantClickListener(pendants.get(position)));

            return button;
        }

        class PendantClickListener implements View.OnClickListener {
            private String pendantName;

            private PendantClickListener(String pendantName) {
                this.pendantName = pendantName;
            }

            @Override
            public void onClick(View v) {
                // Clicking an entry makes that path the pendant's default animation, but only
                // while the pendant view exists.
                if (FloatWindowManager.getInstance().getPendantView().hasPendantView()) {
                    FloatWindowManager.getInstance().getPendantView().setDefaultAnimation(pendantName);
                }
            }
        }
    }

    /**
     * Rebuilds the state, local and ping text blocks. The ping text is only updated when a
     * response is available, so a null response leaves the earlier ping text in place.
     */
    public void refreshView() {
        LogUtil2.info(tag, "flushView ------" );

        // After randomizeStates the edited response is kept. In every other case the latest stored
        // response replaces it.
        if (!stateRandomized) {
            pingResponse = PingResultHandler.lastResponse;
        }
        setStateTxt(pingResponse);
        setLocalTxt(pingResponse);
        if (pingResponse != null) {
            setPingMsg(pingResponse.toString());
        }
    }

    /**
     * Returns the "played" label when DialogueCheck.dayPopupTimes holds a non-zero time for this
     * state type, and an empty string when the key is missing or the time is 0.
     */
    private String getPlayedStatus(int stateType) {
        Map<Integer, Long> byDayMape = DialogueCheck.dayPopupTimes;
        long lastTime = 0;
        if (byDayMape.containsKey(stateType)) {
            lastTime = byDayMape.get(stateType);
        }
        if (lastTime == 0) {
            return "";
        }
        return "已播";
    }

    /**
     * Formats the distance between the timestamp stored for this state type and now. Math.abs
     * makes past and future timestamps look the same; for example, a timestamp 90 s ahead or 90 s
     * behind both format 90,000 ms. A missing or zero timestamp gives an empty string.
     */
    private String getRemainingText(int stateType) {
        Map<Integer, Long> remainingTimes = TestStateName.stateTimestamps;
        long remainingTime = 0;
        if (remainingTimes.containsKey(stateType)) {
            remainingTime = remainingTimes.get(stateType);
        }
        if (remainingTime == 0) {
            return "";
        }
        long curTime = remainingTime - System.currentTimeMillis();
        curTime = Math.abs(curTime);
        return DateTimeUtils.formatDuration(curTime);
    }

    private void showMenuInfo() {
        String info = MenuInfoStore.getMenuInfo();
        menuInfo.setText(info);
    }


    /**
     * Clears the counts and sets one entry based on stateType: 1 adds the sleep label and 2 adds
     * the standby label, each with a count of 1. Any other type leaves both labels at 0. An
     * exception while doing this is logged and leaves the map cleared.
     */
    private void setPendantType(PingResponse rsp) {
        pendantCounts.clear();
        try {
            LogUtil2.info(tag, "setPendantType  getTravelState : " + rsp.travelState + " ,getStateType :  " + rsp.stateType);
            switch (rsp.stateType) {
                case 1:
                    boolean sleep = PendantUtil.checkInTimeScope(23, 0, 7, 0);
                    if (rsp.stateType == 1 || sleep) {
                        pendantCounts.put("睡眠", 1); // 固定为1
                    }
                    break;
                case 2:
                    pendantCounts.put("待机", 1); // 固定为1
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil2.exception(tag, "setPendantType: ", e);
        }
    }

    /**
     * Counts are stored as Integer; a missing label is shown as 0.
     */
    private int getPendantCount(String pendantType) {
        // 获取对应宠物的数量，如果不存在则返回 0
        Object count = pendantCounts.get(pendantType);
        return count != null ? Integer.parseInt(count.toString()) : 0;
    }

    private void setStateTxt(PingResponse rsp) {
        StringBuilder sb = new StringBuilder();
        // setPendantType only runs for a non-null response, so with no response the counts from
        // the last response stay on screen.
        if (rsp != null) {
            setPendantType(rsp);
        }
        // Each line is a label, tabs and a value. The flag lines show 1 or 0 from isStateOn. The
        // numbers passed to getRemainingText and getPlayedStatus are the state-type keys of the
        // maps those methods read.
        sb.append("待机").append("\t\t").append(getPendantCount("待机")).append("\n");
        sb.append("睡眠").append("\t\t").append(getPendantCount("睡眠")).append("\n");
        sb.append("充电").append("\t\t").append(getChargeSpeed()).append("\n\n");

        sb.append("恢复体力").append("\t\t").append(isStateOn("recover_tl_state")).append("\n");
        sb.append("恢复心情").append("\t\t").append(isStateOn("recover_xq_state")).append("\n");
        sb.append("恢复健康").append("\t\t").append(isStateOn("recover_jk_state")).append("\n\n");

        sb.append("打工完成").append("\t\t").append(isStateOn("work_finish_state")).append("\t\t").append(getRemainingText(13)).append("\n");
        sb.append("旅行期待").append("\t\t").append(isStateOn("expect_lx_state")).append("\t\t").append(getRemainingText(14)).append("\n");
        sb.append("旅行完成").append("\t\t").append(isStateOn("finish_lx_state")).append("\t\t").append(getRemainingText(15)).append("\n\n");

        sb.append("引入等待冷却").append("\t\t").append(isStateOn("induct_wait_ct_state")).append("\n");
        sb.append("引入等待冷却结束").append("\t\t").append(isStateOn("induct_guide_finish_state")).append("\t\t").append(getRemainingText(17)).append("\n\n");

        sb.append("角色打折活动").append("\t\t").append(isStateOn("role_discount_hd_state")).append("\t\t").append(getRemainingText(20)).append("\n");
        sb.append("月卡推广活动").append("\t\t").append(isStateOn("monthly_card_hd_state")).append("\t\t").append(getRemainingText(21)).append("\n\n");

        sb.append("月卡将过期").append("\t\t").append(isStateOn("monthly_card_overdue_state")).append("\t\t\t\t").append(getPlayedStatus(30)).append("\n");
        sb.append("角色推送将过期").append("\t\t").append(isStateOn("push_overdue_state")).append("\t\t\t\t").append(getPlayedStatus(31)).append("\n");
        sb.append("新一批角色推送").append("\t\t").append(isStateOn("push_new_roles_state")).append("\t\t").append(getRemainingText(32)).append("\n\n");

        sb.append("角色被每日过期自动切换").append("\t\t").append(isStateOn("change_role_by_day_state")).append("\n");
        sb.append("角色被月卡过期自动切换").append("\t\t").append(isStateOn("change_role_by_month_overdue_state")).append("\n");
        sb.append("角色被推送过期自动切换").append("\t\t").append(isStateOn("change_role_by_push_overdue_state")).append("\n\n");

        sb.append("有版本更新推送").append("\t\t").append(isStateOn("upgrade_state")).append("\t\t").append(getRemainingText(50)).append("\n");
        stateText.setText(sb.toString());
    }

    private void setLocalTxt(PingResponse rsp) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH starts at 0, hence the +1. The time fields are not zero-padded, so five
        // past nine and three seconds appears as 9:5:3.
        String month = (calendar.get(Calendar.MONTH) + 1) + "-" + day;
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        sb.append("ping状态").append("\t\t").append(SpUtils.isPingSwitchOn() ? "开启中" : "禁用中").append("\n");
        sb.append("ping失败").append("\t\t").append(SpUtils.getPingFailTimes()).append("\n");
        sb.append("ping冷却").append("\t\t").append(getPintCtTime() + " 秒").append("\n\n");
        sb.append("年份").append("\t\t").append(calendar.get(Calendar.YEAR)).append("\n");
        sb.append("月日").append("\t\t").append(month).append("\n");
        sb.append("时间").append("\t\t").append(time).append("\n");
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the value shown runs
        // from 0 for Sunday to 6 for Saturday.
        sb.append("星期").append("\t\t").append(calendar.get(Calendar.DAY_OF_WEEK) - 1).append("\n\n");
        ScreenDateBean dateBean = ScreenTimeTracker.getInstance().getCurScreenData();
        sb.append("电量").append("\t\t").append(BatteryHelper.getInstance().getBatteryPercent() + "%").append("\n");
        // When the screen tracker has no data, the counter falls back to 0 and the two durations
        // fall back to the zero-minutes text.
        sb.append("锁屏次数").append("\t\t").append(dateBean != null ? dateBean.today_user_present : 0).append("\n");
        sb.append("累计使用时长").append("\t\t").append(dateBean != null ? dateBean.today_use_time : "0 分钟").append("\n");
        sb.append("本次使用时长").append("\t\t").append(dateBean != null ? dateBean.now_use_time : "0 分钟").append("\n\n");

        // This first weather line shows the response's own weather id and its config text. The
        // local weatherText hides the field of the same name, so building it does not touch the
        // label that cycleWeather keeps.
        int weather = 0;
        String weatherText = "";
        if (rsp != null) {
            weather = rsp.weather;
            if (PendantRepository.getPendantConfigInstance().getIniUtil() != null) {
                IniWeatherContent weatherContent = PendantRepository.getPendantConfigInstance().getIniUtil().getById(weather, IniWeatherContent.class);
                if (weatherContent != null && !TextUtils.isEmpty(weatherContent.getWhTxt())) {
                    weatherText = weatherContent.getWhTxt();
                }
            }
        }
        sb.append("天气").append("\t\t").append(weather).append("\t\t").append(weatherText).append("\n\n");
        // The field weather is taken from the response on every refresh except the one right after
        // a weather click, when the cycled value is kept. The second weather line then shows the
        // field values.
        if (rsp != null && !weatherChanged) {
            weatherType = rsp.weather;
            applyWeather(weatherType);
        }
        sb.append("天气").append("\t\t").append(weatherType).append("\t\t").append(this.weatherText).append("\n\n");

        localText.setText(sb.toString());
    }

    /**
     * Clears the step text; clicking the step button only removes the text and never writes new
     * text.
     */
    private void clearStepInfo() {
        stepInfo.setText("");
    }

    /**
     * The set*Msg methods below can be called by other components to log a message and show it in
     * its own text view, one method per view.
     */
    public void setAnimMsg(String info) {
        LogUtil2.info(tag, "setAnimMsg : " + info);
        animText.setText(info);
    }

    public void setBoxMsg(String info) {
        LogUtil2.info(tag, "setBoxMsg : " + info);
        boxText.setText(info);
    }

    public void setClickMsg(String info) {
        LogUtil2.info(tag, "setClickMsg : " + info);
        clickText.setText(info);
    }

    public void setPingMsg(String info) {
        LogUtil2.info(tag, "setPingMsg : " + info);
        pingText.setText(info);
    }

    public void setPushBoxMsg(String info) {
        LogUtil2.info(tag, "setPushBoxMsg : " + info);
        pushBoxText.setText(info);
    }
}
