package com.briritor.host.Entity;

import java.io.Serializable;

/**
 * One row of the firmware download choice: the module (type, model) and whether the user ticked it.
 */
public class DownloadFwSelectInfo implements Serializable {
    private int type;
    private int model;
    private String sysName;
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
