package com.briritor.host;

import com.alibaba.fastjson.JSON;
import com.briritor.host.Entity.DownloadFwSelectInfo;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.network.entity.UpfirewareDto;
import com.briritor.network.entity.UserDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.Md5Util;
import app.util.StoragePaths;

/**
 * The cloud's addresses and what the app keeps from it: the signed-in user, the firmware list and
 * the firmware files flashed without error.
 * <p>
 * The addresses are a setting: the system property {@value #URL_PROPERTY} gives the cloud's base
 * URL (default {@value #DEFAULT_URL}, this machine). initUrl reads it again, so a run or a test
 * sets the property before the Application starts, or calls initUrl after setting it.
 */
public class HostConstants {
    public static final String URL_PROPERTY = "briritor.cloud.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8290/";

    private static final String SP_USER_DETAIL = "sp_key_user_detail";
    private static final String SP_USER_FLAG = "sp_key_user_info_flag";
    private static final String SP_USER_ACCOUNT = "sp_key_user_info_email_or_iphone";
    private static final String SP_FW_DETAIL = "sp_key_firmware_detail";
    private static final String SP_LOCAL_FW = "sp_key_local_firmware";

    /** Base of every cloud call, ending in "/". */
    public static String HOST_URL;
    public static String USER_URL;
    public static String FW_URL;
    public static String INSURANCE_URL;
    public static String DEVICE_URL;
    public static String NFZ_URL;
    public static String LOG_URL;
    public static String OAUTH_URL;
    public static String WEB_URL;
    public static String SAVE_FDS_URL_2_FIMI_URL_PLAYBACK;

    public static String FIMI_ID_TOKEN = "";

    private static UserDto userDetail;
    private static List<UpfirewareDto> firmwareDetail;

    static {
        initUrl();
    }

    public static void initUrl() {
        String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HOST_URL = base;
        USER_URL = base + "v1/user/";
        FW_URL = base + "v1/firmware/";
        INSURANCE_URL = base + "v1/insurance/";
        DEVICE_URL = base + "v1/device/";
        NFZ_URL = base + "v1/nfz/";
        LOG_URL = base + "v1/log/";
        OAUTH_URL = base + "oauth2/";
        WEB_URL = base + "web/";
        SAVE_FDS_URL_2_FIMI_URL_PLAYBACK = base + "v2/";
    }

    public static void saveUserDetail(UserDto user) {
        userDetail = user;
        SPStoreManager.getInstance().saveString(SP_USER_DETAIL, JSON.toJSONString(user));
    }

    /**
     * Never null: without a signed-in user the result is an empty UserDto, whose fimiId is null.
     */
    public static UserDto getUserDetail() {
        if (userDetail == null) {
            String json = SPStoreManager.getInstance().getString(SP_USER_DETAIL, "");
            if (!json.isEmpty()) {
                userDetail = JSON.parseObject(json, UserDto.class);
            }
        }
        return userDetail != null ? userDetail : new UserDto();
    }

    /**
     * type "1" is an e-mail account and "0" a phone number; the login screen reads both back.
     */
    public static void saveUserInfo(String type, String account) {
        SPStoreManager.getInstance().saveString(SP_USER_FLAG, type);
        SPStoreManager.getInstance().saveString(SP_USER_ACCOUNT, account);
    }

    public static void saveFirmwareDetail(List<UpfirewareDto> list) {
        firmwareDetail = list;
        SPStoreManager.getInstance().saveString(SP_FW_DETAIL, JSON.toJSONString(list));
    }

    public static List<UpfirewareDto> getFirmwareDetail() {
        if (firmwareDetail == null) {
            String json = SPStoreManager.getInstance().getString(SP_FW_DETAIL, "");
            firmwareDetail = json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, UpfirewareDto.class);
        }
        return firmwareDetail;
    }

    /**
     * The firmwares of the cloud's list whose file is not on this device yet, or differs from the
     * cloud's checksum.
     */
    public static List<UpfirewareDto> getNeedDownFw() {
        List<UpfirewareDto> need = new ArrayList<>();
        for (UpfirewareDto dto : getFirmwareDetail()) {
            if (!isDownloaded(dto)) {
                need.add(dto);
            }
        }
        return need;
    }

    /**
     * getNeedDownFw narrowed to forced firmwares when onlyForce is set, and to the ticked rows of
     * selected when a selection is given (null means all).
     */
    public static List<UpfirewareDto> getNeedDownFw(boolean onlyForce, List<DownloadFwSelectInfo> selected) {
        List<UpfirewareDto> need = new ArrayList<>();
        for (UpfirewareDto dto : getNeedDownFw()) {
            if (onlyForce && dto.getForceSign() != 1) {
                continue;
            }
            if (selected != null && !isSelected(dto, selected)) {
                continue;
            }
            need.add(dto);
        }
        return need;
    }

    public static boolean isForceUpdate(List<UpfirewareDto> list) {
        if (list != null) {
            for (UpfirewareDto dto : list) {
                if (dto.getForceSign() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDownloaded(UpfirewareDto dto) {
        File file = new File(StoragePaths.getFirmwarePath(dto.getFileName()));
        if (!file.isFile()) {
            return false;
        }
        try {
            return dto.getMd5() == null || dto.getMd5().equalsIgnoreCase(Md5Util.computeFileMd5(file));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isSelected(UpfirewareDto dto, List<DownloadFwSelectInfo> selected) {
        for (DownloadFwSelectInfo info : selected) {
            if (info.isSelect() && info.getType() == dto.getType() && info.getModel() == dto.getModel()) {
                return true;
            }
        }
        return false;
    }

    public static void saveLocalFirmware(LocalFwEntity entity) {
        List<LocalFwEntity> list = getLocalFwEntitys();
        list.add(entity);
        SPStoreManager.getInstance().saveString(SP_LOCAL_FW, JSON.toJSONString(list));
    }

    public static List<LocalFwEntity> getLocalFwEntitys() {
        String json = SPStoreManager.getInstance().getString(SP_LOCAL_FW, "");
        return json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, LocalFwEntity.class);
    }

    /**
     * Forgets the firmware files saved by saveLocalFirmware.
     */
    public static void clearLocalFwEntitys() {
        SPStoreManager.getInstance().saveString(SP_LOCAL_FW, "");
    }
}
