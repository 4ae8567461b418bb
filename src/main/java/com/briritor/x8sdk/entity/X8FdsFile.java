/*
 * Declares the common base for an uploadable log item: it restates the LogItem contract as
 * abstract methods and supplies fields that subclasses can back them with. Upload URL, object
 * name, state and suffixes are protected so subclasses read and write them directly, while the
 * item and section positions are private and kept here through plain accessors. Subclasses must
 * also supply task control: the AiLinePoint and Future of the item's task, and stopTask.
 */
package com.briritor.x8sdk.entity;

import upload.AiLinePoint;
import upload.LogItem;
import upload.UploadState;

import java.io.File;
import java.util.concurrent.Future;

public abstract  class X8FdsFile implements LogItem {

    /**
     * The URL, the state and both suffixes start with non-null values (an empty string or IDLE),
     * while objectName starts as null until a subclass sets it.
     */
    protected String filefdsUrl = "";
    protected String objectName;
    protected UploadState state = UploadState.IDLE;
    protected String fileSuffix = "";

    /**
     * Both positions default to 0 until set and are stored as given, with no range checks.
     */
    private int itemPostion;

    protected String fileSuffixCollect = "";
    private int sectionPostion;

    public int getItemPostion() {
        return itemPostion;
    }

    public int getSectionPostion() {
        return sectionPostion;
    }

    public void setItemPostion(int itemPostion) {
        this.itemPostion = itemPostion;
    }

    public void setSectionPostion(int sectionPostion) {
        this.sectionPostion = sectionPostion;
    }

    public abstract String getObjectName();

    public abstract void setObjectName(String objectName);

    @Override
    public abstract String getFileFdsUrl();

    @Override
    public abstract void setFileFdsUrl(String filefdsUrl);

    @Override
    public abstract UploadState getState();

    @Override
    public abstract void setState(UploadState state);

    @Override
    public abstract File getFile();



    @Override
    public abstract void setRunable(AiLinePoint runable);

    public abstract void stopTask();

    @Override
    public abstract Future getTaskFuture();

    @Override
    public abstract void setTaskFuture(Future future);

    @Override
    public abstract AiLinePoint getRunable();

    public abstract void setFileSuffix(String fileSuffix);

    @Override
    public abstract String getFileSuffix();

    public abstract String getFileSuffixCollect();

    public abstract void setFileSuffixCollect(String fileSuffixcollect);

    @Override
    public abstract File getZipFile();

    @Override
    public abstract void setZipFile(File file);

    @Override
    public abstract String[] getNeedZipFileBySuffix();

    @Override
    public abstract File getPlaybackFile();

    @Override
    public abstract String getFlightMileage();

    @Override
    public abstract int getFlightDuration();

    @Override
    public abstract void resetPlaybackFile(File file);

    @Override
    public abstract void resetFile(File file);

}
