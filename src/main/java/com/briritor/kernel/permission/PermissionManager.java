package com.briritor.kernel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppContextHolder;
import base.ActivityStack;

/**
 * Asks for a permission group when the app does not hold it yet, from the activity on top of
 * ActivityStack. Each call returns whether the permission is held now.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x505;

    public static boolean requestFineLocationPermissions() {
        return request(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean requestCoarseLocationPermissions() {
        return request(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean requestStoragePermissions() {
        return request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        Activity top = ActivityStack.getInstance().peek();
        if (!granted && top != null) {
            ActivityCompat.requestPermissions(top, permissions, REQUEST_CODE);
        }
        return granted;
    }
}
