/*
 * Maps this module's five layout resource ids to their generated binding objects. A static table
 * turns each R.layout id into a local constant from 1 to 5. The single-view getDataBinder looks up
 * that constant, checks that the root view's tag equals the expected "layout/<name>_0" string, and
 * builds the matching binding. Ids not in the table return null, so the framework can fall through
 * to the mappers returned by collectDependencies.
 */
package com.briritor.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityNoFlyZoneBindingImpl;
import databinding.ActivitySplashBindingImpl;
import databinding.DialogPermissionRequestBindingImpl;
import databinding.DialogPrivacyAgreementBindingImpl;
import databinding.HostNewMainBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves this module's layout ids to their generated binding classes. Layouts from other modules
 * go through the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYHOSTNEWMAIN = 1;

  private static final int LAYOUT_ACTIVITYNOFLYZONE = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_DIALOGPERMISSIONREQUEST = 4;

  private static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 5;

  /**
   * Capacity 5 matches the five entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_host_new_main, LAYOUT_ACTIVITYHOSTNEWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_fly_zone, LAYOUT_ACTIVITYNOFLYZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_request, LAYOUT_DIALOGPERMISSIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_agreement, LAYOUT_DIALOGPRIVACYAGREEMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.app.x8s.DataBinderMapperImpl());
    result.add(new com.briritor.kernel.DataBinderMapperImpl());
    result.add(new com.briritor.libdownfw.DataBinderMapperImpl());
    result.add(new com.briritor.libperson.DataBinderMapperImpl());
    result.add(new com.briritor.sdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A foreign layout id reads as 0 here, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails hard instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOSTNEWMAIN: {
          // Only an exact tag match builds a binding; a known layout with any other tag throws
          // IllegalArgumentException rather than returning null.
          if ("layout/activity_host_new_main_0".equals(tag)) {
            return new HostNewMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_host_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOFLYZONE: {
          if ("layout/activity_no_fly_zone_0".equals(tag)) {
            return new ActivityNoFlyZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_fly_zone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONREQUEST: {
          if ("layout/dialog_permission_request_0".equals(tag)) {
            return new DialogPermissionRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_request is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYAGREEMENT: {
          if ("layout/dialog_privacy_agreement_0".equals(tag)) {
            return new DialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null, and a known layout whose first view
   * has no tag throws. None of the five layouts builds a binding here, so every other path returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
