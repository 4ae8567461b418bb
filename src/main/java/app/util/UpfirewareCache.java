package app.util;

import com.briritor.network.entity.UpfirewareDto;

import java.util.List;

/** The firmware files of the download in progress, shared by the download service and its screen. */
public class UpfirewareCache {

    private static volatile List<UpfirewareDto> upfirewares;

    public static List<UpfirewareDto> getUpfirewares() {
        return upfirewares;
    }

    public static void setUpfirewares(List<UpfirewareDto> list) {
        upfirewares = list;
    }
}
