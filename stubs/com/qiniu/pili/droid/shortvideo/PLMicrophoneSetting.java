/*
 * Keeps audio source, sample rate, channel configuration, format and the Bluetooth SCO, timestamp,
 * noise-suppression and echo-cancellation switches through chained setters; nothing checks or
 * applies them, and unset values stay zero or false.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's microphone setting (not served here): the values are only kept. */
public class PLMicrophoneSetting {
    private int audioSource;
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private boolean bluetoothSCOEnabled;
    private boolean ptsOptimizeEnabled;
    private boolean nsEnabled;
    private boolean aecEnabled;

    public PLMicrophoneSetting setAudioSource(int audioSource) {
        this.audioSource = audioSource;
        return this;
    }

    public PLMicrophoneSetting setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public PLMicrophoneSetting setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
        return this;
    }

    public PLMicrophoneSetting setBluetoothSCOEnabled(boolean bluetoothSCOEnabled) {
        this.bluetoothSCOEnabled = bluetoothSCOEnabled;
        return this;
    }

    public PLMicrophoneSetting setPtsOptimizeEnabled(boolean ptsOptimizeEnabled) {
        this.ptsOptimizeEnabled = ptsOptimizeEnabled;
        return this;
    }

    public PLMicrophoneSetting setNSEnabled(boolean nsEnabled) {
        this.nsEnabled = nsEnabled;
        return this;
    }

    public PLMicrophoneSetting setAECEnabled(boolean aecEnabled) {
        this.aecEnabled = aecEnabled;
        return this;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public boolean isBluetoothSCOEnabled() {
        return bluetoothSCOEnabled;
    }

    public boolean isAudioPtsOptimizeEnabled() {
        return ptsOptimizeEnabled;
    }

    public boolean isNSEnabled() {
        return nsEnabled;
    }

    public boolean isAECEnabled() {
        return aecEnabled;
    }
}
