/*
 * Each setter stores one value and returns the same object so calls can chain, and the getters
 * return the stored values, with 0 or false for any value never set.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's audio encode setting (not served here): the values are only kept. */
public class PLAudioEncodeSetting {
    private int sampleRate;
    private int channels;
    private int bitrate;
    private boolean hwCodecEnabled;

    public PLAudioEncodeSetting setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        this.channels = channels;
        return this;
    }

    public PLAudioEncodeSetting setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLAudioEncodeSetting setHWCodecEnabled(boolean hwCodecEnabled) {
        this.hwCodecEnabled = hwCodecEnabled;
        return this;
    }

    public int getSamplerate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isHWCodecEnabled() {
        return hwCodecEnabled;
    }
}
