/*
 * Turns the fault codes reported by the aircraft into alarm items ready for display. It uses rules
 * read from assets/Alarms.json and per-language texts read from a text asset, and both are loaded
 * once in the constructor. convert first runs updateActions, which matches each reported fault
 * against the rules through findAction, using the drone's current flying flag, control mode and
 * flight state. Matched rules go into a severe list or a warning list, and both lists persist
 * across calls. buildActions then turns those two lists into AlarmItems. Rules that no longer
 * match are pruned on the next non-empty report, and an empty report clears both lists.
 */
package app.camera.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briritor.kernel.language.LanguageModel;
import com.briritor.x8sdk.entity.ErrorCodeBean;
import com.briritor.x8sdk.entity.ErrorCodeBean.ActionBean;
import com.briritor.x8sdk.entity.ErrorCodeBean.ConditionValuesBean;
import com.briritor.x8sdk.entity.ErrorCodeBean.ConstraintBitBean;
import com.briritor.x8sdk.entity.ErrorCodeBean.FlightPhase;
import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import aircraft.state.DroneManager;
import app.alarm.AlarmItem;
import app.config.LanguageManager;
import app.util.IoUtils;
import app.model.AvoidanceLevel;
import app.startup.MapInitializer;
import app.util.FileReaderUtil;
import app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ErrorCodeConverter {
    /**
     * Stays null when Alarms.json cannot be read; findAction reads it for every fault of a known
     * group, so it must be loaded before such faults are converted.
     */
    private ErrorCodeBean config;
    /**
     * Raised rules are split by severity, with severity 2 going here and every other value going
     * to the warning list; a rule appears at most once in each list and keeps the position where
     * it was first added, so older alarms stay ahead of newer ones.
     */
    private final List<ActionBean> severeActions = new ArrayList<>();
    private final List<ActionBean> warningActions = new ArrayList<>();
    /**
     * Rules matched by the latest non-empty report, rebuilt on each such call and used to prune
     * the two lists above; it can hold the same rule twice and is left as it was when a report is
     * empty.
     */
    public List<ActionBean> activeActions = new ArrayList<>();
    /**
     * Keys are the code number as a decimal string without leading zeros; values are the text in
     * the current language.
     */
    private Map<String, String> errorTexts = new HashMap<>();

    /**
     * A single reused output list: every convert call clears and refills this same instance and
     * returns it, so a caller that keeps an earlier result sees it change.
     */
    private final List<AlarmItem> actionList = new ArrayList<>();

    public ErrorCodeConverter() {
        init();
    }

    /**
     * Both loads run only here, so texts follow the language active at construction and are not
     * reloaded afterwards.
     */
    private void init() {
        config = loadAlarmConfig();
        loadErrorTexts();
    }

    /**
     * 读取解析 assets/Alarms.json
     */
    private ErrorCodeBean loadAlarmConfig() {
        String jsonResponse = null;
        // A read failure is logged and leaves jsonResponse null, so the method returns null
        // instead of throwing.
        try {
            InputStream inputStream = MapInitializer.appContext.getResources().getAssets().open("Alarms.json");
            jsonResponse = FileReaderUtil.readString(inputStream);
        } catch (IOException e) {
            Logger.error("ErrorCodeConverter", "解析Alarms.json异常" + e);
        }
        ErrorCodeBean jsonRootBean = null;
        if (jsonResponse != null) {
            jsonRootBean = JSON.parseObject(jsonResponse, ErrorCodeBean.class);
        }
        return jsonRootBean;
    }

    /**
     * 按当前语言读取解析 assets 下的故障码文本文件
     */
    private void loadErrorTexts() {
        BufferedReader br = null;
        InputStreamReader isr = null;
        LanguageModel language = LanguageManager.getInstance().getLanguage();
        try {
            // The asset is chosen by the internal country code, compared case-insensitively, with
            // cn mapping to zh.txt; any code outside the nine listed falls back to en.txt.
            if ("cn".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("zh.txt"));
            } else if ("es".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("es.txt"));
            } else if ("id".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("id.txt"));
            } else if ("ko".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("ko.txt"));
            } else if ("ru".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("ru.txt"));
            } else if ("br".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("br.txt"));
            } else if ("de".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("de.txt"));
            } else if ("fr".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("fr.txt"));
            } else if ("it".equalsIgnoreCase(language.getInternalCoutry())) {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("it.txt"));
            } else {
                isr = new InputStreamReader(MapInitializer.appContext.getResources().getAssets().open("en.txt"));
            }
            br = new BufferedReader(isr);
            String line;
            // Blank lines are skipped; a line must consist entirely of digits, optional spaces,
            // '=' and text, so a line starting with a space or with a non-numeric key is silently
            // ignored.
            while ((line = br.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                String regex = "(\\d+)\\s*=\\s*(.*)\\s*";
                if (line.matches(regex)) {
                    // Only the first '=' splits key from text, so any later '=' stays in the text.
                    int index = line.indexOf("=");
                    String substring = line.substring(0, index).trim();
                    // Parsing to int and back drops leading zeros, e.g. '007 = Motor' is stored
                    // under key '7'; a key too long for an int throws NumberFormatException, which
                    // the IOException handler does not catch.
                    int parseInt = Integer.parseInt(substring);
                    // Text is taken raw after '=', so surrounding spaces remain; quotes and
                    // semicolons are removed anywhere, e.g. '12 = "Low battery";' stores ' Low
                    // battery'.
                    String content = line.substring(index + 1);
                    content = content.replace("\"", "").replace(";", "");
                    if (errorTexts == null) {
                        errorTexts = new HashMap<>();
                    }
                    // A repeated code overwrites the earlier text, so the last line for a code
                    // wins.
                    errorTexts.put(parseInt + "", content);
                }
            }
        } catch (IOException e) {
            Logger.error("ErrorCodeConverter", "解析故障码txt异常" + e);
        } finally {
            if (isr != null) {
                IoUtils.closeQuietly(isr);
            }
            if (br != null) {
                IoUtils.closeQuietly(br);
            }
        }
    }

    /**
     * The list must be non-null; the result holds severe alarms first, then warnings, each in the
     * order they were first raised.
     */
    public List<AlarmItem> convert(List<X8ErrorCodeInfo> infos) {
        updateActions(infos);
        return buildActions();
    }

    /************************************************** 整合 Alarms.json 数据 start ********************************************************************************/

    /**
     * 整合由Alarms.json中的数据
     */
    private List<AlarmItem> buildActions() {
        actionList.clear();
        if (hasActions()) {    // 如果有严重的或者警告的alarm
            List<ActionBean> allActions = new ArrayList<>();    // 首先给定了所有alerts,方便后面整合
            allActions.addAll(severeActions);
            allActions.addAll(warningActions);
            actionList.clear();
            for (ActionBean bean : allActions) {
                if (bean != null) {
                    AlarmItem alarmItem = new AlarmItem();

                    // Severity 2 gives the serious level and any other value gives medium,
                    // matching the split made in updateActions.
                    if (bean.getSeverity() == 2) {
                        alarmItem.setLevel(AvoidanceLevel.serious);
                    } else {
                        alarmItem.setLevel(AvoidanceLevel.medium);
                    }
                    // Text and speech are both looked up in errorTexts by code number; a code
                    // missing from the language file yields null.
                    alarmItem.setText(getErrorText(bean.getText()));
                    alarmItem.setSpeak(getErrorText(bean.getSpeak()));
                    alarmItem.setAlertEnabled(true);
                    actionList.add(alarmItem);
                }
            }
        }
        return actionList;
    }


    private void updateActions(List<X8ErrorCodeInfo> mErrorInfoList) {
        if (!mErrorInfoList.isEmpty()) {    // 如果当前有故障在Error信息里面
            ActionBean action;
            activeActions.clear();

            for (int i = 0; i < mErrorInfoList.size(); i++) {
                // Each fault is matched on its own, but the whole report is passed too, so rules
                // with condition bits or values can check which other faults are present.
                action = findAction(mErrorInfoList.get(i), DroneManager.getDrone().getState().isFlying(), DroneManager.getDrone().getState().getHeartbeat().getCtrlMode(), DroneManager.getDrone().getState().getHeartbeat().getFlightState(), mErrorInfoList);
                if (action != null) {
                    activeActions.add(action);  // 添加当前设备仍然在活动中的报警项
                    if (action.getSeverity() == 2) {    // severeActions
                        // contains relies on ActionBean equality, so a rule already raised keeps
                        // its place instead of moving to the end.
                        if (!severeActions.contains(action)) {
                            severeActions.add(action);
                        }
                    } else {
                        if (!warningActions.contains(action)) {
                            warningActions.add(action);
                        }
                    }
                }
            }
            // Pruning runs only after all faults are matched; it drops any raised rule that no
            // fault in this report matched, e.g. a warning raised last time whose fault is no
            // longer reported.
            removeStaleSevereActions();
            removeStaleWarnings();
        } else {    // 如果当前没有故障
            // Only the two raised lists are emptied, so buildActions then returns an empty list.
            severeActions.clear();
            warningActions.clear();
        }
    }

    /**
     * Candidate rules must share the fault's group name and inFlight flag. For group kind 0 their
     * offsetBit must also equal the fault index, and for kind 1 their value must. Candidates are
     * then checked in config order.
     */
    public ErrorCodeBean.ActionBean findAction(X8ErrorCodeInfo info, boolean inFlight, int ctrlMode, int flightPhase, List<X8ErrorCodeInfo> infos) {
        List<ActionBean> multiItems = new ArrayList<>();
        int groupKind = getGroupKind(info.getType());  // 判断故障吗属于哪一组
        // Faults whose type has no group kind never raise an alarm.
        if (groupKind == -1) {  // 故障码不属于判断组内
            return null;
        } else if (groupKind == 0) {    // 故障码属于Group-1
            List<ActionBean> configs = config.getConfigs();
            for (ActionBean bean : configs) {
                if (getGroupName(info.getType()).equals(bean.getGroupID()) && bean.getOffsetBit() == info.getIndex() && bean.isInFlight() == inFlight) {
                    multiItems.add(bean);
                }
            }
        } else if (groupKind == 1) {    // 故障码属于Group-2，只需要判断groupId与Value
            List<ActionBean> configs = config.getConfigs();
            for (ActionBean bean : configs) {
                if (getGroupName(info.getType()).equals(bean.getGroupID()) && bean.getValue() == info.getIndex() && bean.isInFlight() == inFlight) {
                    multiItems.add(bean);
                }
            }
        }
        // 无任何条件的项暂存，遇到首个有条件的项即结束查找
        ActionBean matched = null;
        // The first candidate that has a control-mode or flight-phase list ends the search. That
        // candidate is returned if the state fits; otherwise the result is the last unconditional
        // candidate seen before it, or null. Example: with candidates [A without conditions, B
        // with ctrlMode isEqual 3], ctrlMode 3 returns B and ctrlMode 5 returns A.
        for (ActionBean item : multiItems) {
            if (!item.getCtrlMode().isEmpty()) {    // ctrlMode，只需要判断ctrlMode
                // Only the first entry's isEqual flag decides how the list is read; when it is
                // set, only that first entry's value is compared.
                if (item.getCtrlMode().get(0).isEqual()) {
                    if (item.getCtrlMode().get(0).getValue() != ctrlMode) {
                        return matched;
                    } else {
                        return item;
                    }
                } else if (!isCtrlModeAllowed(item.getCtrlMode(), ctrlMode)) {
                    return matched;
                } else {
                    return item;
                }
            } else if (!item.getFlightPhase().isEmpty()) {  // 与ctrlMode一样
                if (item.getFlightPhase().get(0).isEqual()) {
                    if (item.getFlightPhase().get(0).getValue() != flightPhase) {
                        return matched;
                    } else {
                        return item;
                    }
                } else if (!isFlightPhaseAllowed(item.getFlightPhase(), flightPhase)) {
                    return matched;
                } else {
                    return item;
                }
            } else {
                // Condition bits and condition values are alternatives: the rule is returned if
                // either present list matches, and when every present list fails the rule is
                // skipped and the search continues.
                boolean failed = false;
                if (!item.getConditionBits().isEmpty()) {   // 判断故障码表中是否存在相同组分类下的关联组
                    if (matchesConditionBits(item.getConditionBits(), infos)) {
                        return item;
                    }
                    failed = true;
                }
                if (!item.getConditionValues().isEmpty()) { // 判断故障码表中是否存在相同组ID下的Index或者Value下的关联组
                    if (matchesConditionValues(item.getConditionValues(), infos)) {
                        return item;
                    }
                    failed = true;
                }
                // A rule with none of the four condition lists becomes the fallback; a later
                // unconditional candidate replaces an earlier one.
                if (!failed) {
                    matched = item;
                }
            }
        }
        return matched;
    }

    /**
     * 判断故障码表中是否存在相同组ID下的Index或者Value下的关联组
     */
    private boolean matchesConditionBits(List<ConstraintBitBean> ConditionBits, List<X8ErrorCodeInfo> infos) {
        // Each constraint asks whether a fault with its group and offsetBit is reported (isValue
        // true) or not reported (false), and all must hold. Example: [{FCS-A, 3, true}, {FCS-B, 1,
        // false}] passes only when FCS-A index 3 is reported and FCS-B index 1 is not.
        int value = 0;
        for (ConstraintBitBean bean : ConditionBits) {
            boolean valid = bean.isValue();
            boolean actual = false;
            for (int i = 0; i < infos.size(); i++) {
                X8ErrorCodeInfo info = infos.get(i);
                if (getGroupName(info.getType()).equals(bean.getGroupID()) && bean.getOffsetBit() == info.getIndex()) {
                    actual = true;
                    break;
                }
            }
            if (valid == actual) {
                value++;
            }
        }
        return value == ConditionBits.size();
    }

    /**
     * 判断故障码表中是否存在相同组ID下的Index或者Value下的关联组
     */
    private boolean matchesConditionValues(List<ConditionValuesBean> ConditionValues, List<X8ErrorCodeInfo> infos) {
        // Hits are summed over all entries and the total must equal the entry count. An isEqual
        // entry adds one per fault in its group whose index equals its value, so two such faults
        // add two. Any other entry adds one per fault that comes before the first fault of its own
        // group. Example: a non-equal MTC entry with faults [FCS-B, MTC] adds one and passes; with
        // [FCS-B, FCS-C, MTC] it adds two and fails.
        int size = ConditionValues.size();
        int value = 0;
        for (ConditionValuesBean bean : ConditionValues) {
            boolean equal = bean.isEqual();
            for (int i = 0; i < infos.size(); i++) {
                X8ErrorCodeInfo info = infos.get(i);
                boolean matchesCache = false;
                if (equal) {    // 判断故障码表中是否存在相同组ID下的Value
                    matchesCache = getGroupName(info.getType()).equals(bean.getGroupID()) && (bean.getValue() == info.getIndex());
                } else {
                    // 统计遇到同组故障之前的其他故障
                    if (getGroupName(info.getType()).equals(bean.getGroupID())) {
                        break;
                    }
                    matchesCache = true;
                }
                if (matchesCache) {
                    value++;
                }
            }
        }
        return value == size;
    }

    /**
     * 解析 分组 字符串数据
     */
    private String getGroupName(int type) {
        // Types not listed get no group name; type 8 maps to FCS-D and type 10 to P2P.
        String str = "";
        switch (type) {
            case 0:
                str = "FCS-A";
                break;
            case 1:
                str = "FCS-B";
                break;
            case 2:
                str = "FCS-C";
                break;
            case 8:
                str = "FCS-D";
                break;
            case 3:
                str = "MTC";
                break;
            case 4:
                str = "ATC";
                break;
            case 5:
                str = "RCS";
                break;
            case 6:
                str = "NFZS";
                break;
            case 10:
                str = "P2P";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * groupKind 分组数据 判断 分2组数据
     */
    private int getGroupKind(int type) {
        // Kind 0 marks types whose rules match on offsetBit and kind 1 those matching on value;
        // every type given a kind here also has a name in getGroupName.
        int groupKind = -1;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 10:
                groupKind = 0;
                break;
            case 3:
            case 4:
            case 6:
                groupKind = 1;
                break;
            default:
                break;
        }
        return groupKind;
    }

    private String getErrorText(int code) {
        // Returns null when the code has no text.
        return errorTexts.get(code + "");
    }

    /**
     * 故障码设备仍然在活动中
     */
    public boolean hasActions() {
        // Reflects the two raised lists after the last convert call.
        return hasSevereActions() || hasWarnings();
    }

    public boolean hasWarnings() {
        return !warningActions.isEmpty();
    }

    public boolean hasSevereActions() {
        return !severeActions.isEmpty();
    }

    /**
     * 移除当前已不再活动的警告
     */
    public void removeStaleWarnings() {
        // Removal goes through the iterator so the list can shrink while it is walked; when called
        // directly, it compares against the activeActions of the last non-empty report.
        ErrorCodeBean.ActionBean bean;
        for (Iterator<ErrorCodeBean.ActionBean> it = warningActions.iterator(); it.hasNext(); ) {
            bean = it.next();
            boolean has = false;
            for (int i = 0; i < activeActions.size(); i++) {
                if (bean.equals(activeActions.get(i))) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                it.remove();
            }
        }
    }

    /**
     * Same pruning as removeStaleWarnings, applied to the severe list.
     */
    public void removeStaleSevereActions() {
        ActionBean bean;
        for (Iterator<ActionBean> it = severeActions.iterator(); it.hasNext(); ) {
            bean = it.next();
            boolean has = false;
            for (int i = 0; i < activeActions.size(); i++) {
                if (bean.equals(activeActions.get(i))) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                it.remove();
            }
        }
    }

    /**
     * 判断当前控制模式是否不在给定的控制模式列表中
     */
    private boolean isCtrlModeAllowed(List<ErrorCodeBean.CtrlModeBean> ctrlList, int ctrlMode) {
        // Returns false as soon as one entry equals ctrlMode and true otherwise, so an empty list
        // gives true; findAction treats true as the rule applying.
        boolean allowed = true;

        for (ErrorCodeBean.CtrlModeBean ctrlItem : ctrlList) {
            if (ctrlMode == ctrlItem.getValue()) { //飞机当前CtrlMode符合本组CtrlMode
                allowed = false;
                break;
            } else {
                continue;
            }
        }
        return allowed;
    }

    /**
     * 判断当前飞行阶段是否不在给定的飞行阶段列表中
     */
    private boolean isFlightPhaseAllowed(List<ErrorCodeBean.FlightPhase> flightPhases, int flightPhase) {
        // Same test as isCtrlModeAllowed, applied to flight phases: true only when flightPhase
        // equals no entry.
        boolean allowed = true;
        for (FlightPhase ctrlItem : flightPhases) {
            if (flightPhase == ctrlItem.getValue()) {
                allowed = false;
                break;
            } else {
                continue;
            }
        }
        return allowed;
    }
    /**************************************************** 整合 Alarms.json 数据 end ****************************************************************************************/
}
