package com.briritor.kernel.region;

import java.io.Serializable;

/**
 * The service region the user picked, saved as JSON under "service_item_key". The index is the
 * position in the region list: 0 China, 1 Europe, 2 the rest of the world.
 */
public class ServiceItem implements Serializable {
    private static final int CHINA_INDEX = 0;
    private static final int EUROPE_INDEX = 1;
    private int index;

    public ServiceItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public int chinaIndex() {
        return CHINA_INDEX;
    }

    public boolean isChina() {
        return this.index == CHINA_INDEX;
    }

    public boolean isEurope() {
        return this.index == EUROPE_INDEX;
    }
}
