package com.briritor.x8sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm table read from assets/Alarms.json (fastjson): one action per error code of a group,
 * with the rules (control mode, flight phase, other active codes) under which it applies.
 */
public class ErrorCodeBean {
    private List<ActionBean> configs = new ArrayList<>();

    public List<ActionBean> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ActionBean> configs) {
        this.configs = configs;
    }

    /** One alarm: the code it answers (group + offset bit or value), its severity and texts. */
    public static class ActionBean {
        private String groupID;
        private int offsetBit;
        private int value;
        private boolean inFlight;
        private int severity;
        private int text;
        private int speak;
        private List<CtrlModeBean> ctrlMode = new ArrayList<>();
        private List<FlightPhase> flightPhase = new ArrayList<>();
        private List<ConstraintBitBean> conditionBits = new ArrayList<>();
        private List<ConditionValuesBean> conditionValues = new ArrayList<>();

        public String getGroupID() { return groupID; }
        public void setGroupID(String groupID) { this.groupID = groupID; }
        public int getOffsetBit() { return offsetBit; }
        public void setOffsetBit(int offsetBit) { this.offsetBit = offsetBit; }
        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
        public boolean isInFlight() { return inFlight; }
        public void setInFlight(boolean inFlight) { this.inFlight = inFlight; }
        public int getSeverity() { return severity; }
        public void setSeverity(int severity) { this.severity = severity; }
        /** Key of the text in the per-language error text file. */
        public int getText() { return text; }
        public void setText(int text) { this.text = text; }
        public int getSpeak() { return speak; }
        public void setSpeak(int speak) { this.speak = speak; }
        public List<CtrlModeBean> getCtrlMode() { return ctrlMode; }
        public void setCtrlMode(List<CtrlModeBean> ctrlMode) { this.ctrlMode = ctrlMode; }
        public List<FlightPhase> getFlightPhase() { return flightPhase; }
        public void setFlightPhase(List<FlightPhase> flightPhase) { this.flightPhase = flightPhase; }
        public List<ConstraintBitBean> getConditionBits() { return conditionBits; }
        public void setConditionBits(List<ConstraintBitBean> conditionBits) { this.conditionBits = conditionBits; }
        public List<ConditionValuesBean> getConditionValues() { return conditionValues; }
        public void setConditionValues(List<ConditionValuesBean> conditionValues) { this.conditionValues = conditionValues; }
    }

    /** A control mode the action is limited to (equal) or excluded from. */
    public static class CtrlModeBean {
        private boolean equal;
        private int value;

        public boolean isEqual() { return equal; }
        public void setEqual(boolean equal) { this.equal = equal; }
        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
    }

    /** A flight phase the action is limited to (equal) or excluded from. */
    public static class FlightPhase {
        private boolean equal;
        private int value;

        public boolean isEqual() { return equal; }
        public void setEqual(boolean equal) { this.equal = equal; }
        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
    }

    /** Another code bit of a group that must be set (value true) or clear for the action. */
    public static class ConstraintBitBean {
        private String groupID;
        private int offsetBit;
        private boolean value;

        public String getGroupID() { return groupID; }
        public void setGroupID(String groupID) { this.groupID = groupID; }
        public int getOffsetBit() { return offsetBit; }
        public void setOffsetBit(int offsetBit) { this.offsetBit = offsetBit; }
        public boolean isValue() { return value; }
        public void setValue(boolean value) { this.value = value; }
    }

    /** Another code value of a group that must be present (equal) for the action. */
    public static class ConditionValuesBean {
        private String groupID;
        private int value;
        private boolean equal;

        public String getGroupID() { return groupID; }
        public void setGroupID(String groupID) { this.groupID = groupID; }
        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
        public boolean isEqual() { return equal; }
        public void setEqual(boolean equal) { this.equal = equal; }
    }
}
