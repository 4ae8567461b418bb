/*
 * Turns Android layout resource ids from this module into the binding objects that wrap their
 * inflated views, and names three other mappers that data binding must also consult. A static
 * SparseIntArray maps each known resource id to a local number from 1 to 20. getDataBinder
 * switches on that number, checks the root view's tag against the one exact string expected for
 * that layout, and constructs the matching binding from the component and view it was given. An
 * unknown resource id yields null rather than an error. A known layout whose view has no tag, or
 * the wrong tag, is rejected with an exception.
 */
package com.briritor.libperson;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.person.binding.ChangePasswordBinding;
import app.person.binding.CentreBinding;
import app.person.binding.ContractBindingImpl;
import app.person.binding.DeviceBindBinding;
import app.person.binding.EmailLoginBinding;
import app.person.binding.FragmentForgetEmailBinding;
import app.person.binding.InsuranceBindingImpl;
import app.person.binding.InsuranceBoundBindingImpl;
import app.person.binding.InsuranceQueryBinding;
import app.person.binding.LoginMainBindingImpl;
import app.person.binding.LoginTitleBindingImpl;
import app.person.binding.ForgotPasswordBindingImpl;
import app.person.binding.AgreementBindingImpl;
import app.person.binding.PersonInfoBindingImpl;
import app.person.binding.LeftSettingBindingImpl;
import app.person.binding.WebViewBindingImpl;
import app.person.binding.AdaptLanguageSettingBindingImpl;
import app.person.binding.PasswordFormBindingImpl;
import app.person.binding.SettingsListBinding;
import app.person.binding.UpdateBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as "not a layout of this module". No constant here may be 0 or negative, or its
   * layout would be skipped.
   */
  private static final int LAYOUT_ACTIVITYINSURANCEBOUND = 1;

  private static final int LAYOUT_ACTIVITYINSURANCEBOUNDUPDATE = 2;

  private static final int LAYOUT_ACTIVITYINSURANCEINFO = 3;

  private static final int LAYOUT_ACTIVITYINSURANCEQUERY = 4;

  private static final int LAYOUT_ACTIVITYINSURANCEUNBOUND = 5;

  private static final int LAYOUT_ACTIVITYINSURANCEXPRESSON = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYLOGINMAIN = 8;

  private static final int LAYOUT_ACTIVITYPERSONFEEDBACK = 9;

  private static final int LAYOUT_ACTIVITYPERSONNEWSETTING = 10;

  private static final int LAYOUT_ACTIVITYUSERLANGUAGESETTING = 11;

  private static final int LAYOUT_ACTIVITYUSERPROTOCOLWEBVIEW = 12;

  private static final int LAYOUT_ADAPTLANGUAGESETTING = 13;

  private static final int LAYOUT_FRAGMENTFORGETEMAIL = 14;

  private static final int LAYOUT_FRAGMENTFORGETIPHONE = 15;

  private static final int LAYOUT_LIBPERSONACTIVITYABOUT = 16;

  private static final int LAYOUT_LIBPERSONRIGHTAPPLYACTIVITY = 17;

  private static final int LAYOUT_SUBEMAILACCOUNT = 18;

  private static final int LAYOUT_SUBIPHONEACCOUNT = 19;

  private static final int LAYOUT_SUBLOGINTITLE = 20;

  /**
   * Initial capacity 20 matches the twenty puts in the static block; the array still grows if more
   * entries are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout takes three matching edits: a new constant, a put here, and a case in
    // getDataBinder. Without the put, the layout is never recognised. Without the case, it falls
    // through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_bound, LAYOUT_ACTIVITYINSURANCEBOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_bound_update, LAYOUT_ACTIVITYINSURANCEBOUNDUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_info, LAYOUT_ACTIVITYINSURANCEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_query, LAYOUT_ACTIVITYINSURANCEQUERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_unbound, LAYOUT_ACTIVITYINSURANCEUNBOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_xpress_on, LAYOUT_ACTIVITYINSURANCEXPRESSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_main, LAYOUT_ACTIVITYLOGINMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_feedback, LAYOUT_ACTIVITYPERSONFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_new_setting, LAYOUT_ACTIVITYPERSONNEWSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_language_setting, LAYOUT_ACTIVITYUSERLANGUAGESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_protocol_web_view, LAYOUT_ACTIVITYUSERPROTOCOLWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapt_language_setting, LAYOUT_ADAPTLANGUAGESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_email, LAYOUT_FRAGMENTFORGETEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_iphone, LAYOUT_FRAGMENTFORGETIPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.libperson_activity_about, LAYOUT_LIBPERSONACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.libperson_right_apply_activity, LAYOUT_LIBPERSONRIGHTAPPLYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_email_account, LAYOUT_SUBEMAILACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_iphone_account, LAYOUT_SUBIPHONEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_login_title, LAYOUT_SUBLOGINTITLE);
  }

  /**
   * Lists the mappers data binding must consult in addition to this one for layouts and ids
   * outside this module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below; every call builds a fresh list and fresh mapper
    // instances, so nothing is shared between callers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.kernel.DataBinderMapperImpl());
    result.add(new com.briritor.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Receives a layout resource id and the root view inflated from it, and returns a new binding
   * for that layout, or null when the id is not in the lookup table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the global resource id to a local constant; for example R.layout.sub_login_title
    // becomes 20 (LAYOUT_SUBLOGINTITLE), while any id never put in the static block becomes 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids are handled; a 0 from the lookup skips the tag check and the switch
    // entirely.
    if(localizedLayoutId > 0) {
      // Only the tag of this one view is examined; its children are not looked at.
      final Object tag = view.getTag();
      // A known layout whose view has no tag at all fails here with a RuntimeException, separately
      // from the IllegalArgumentException thrown below when a tag is present but differs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string of the form "layout/<resource name>_0" and builds
      // one binding class; any other tag throws IllegalArgumentException quoting the received
      // value. Example: a view from sub_login_title tagged "layout/sub_login_title_0" gives local
      // id 20 and returns a LoginTitleBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINSURANCEBOUND: {
          // The literal calls equals, so a tag that is not a String, or differs in any character
          // or letter case, fails the match.
          if ("layout/activity_insurance_bound_0".equals(tag)) {
            // The binding is built from the same component and view passed in; every successful
            // call constructs a new instance.
            return new InsuranceBoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEBOUNDUPDATE: {
          if ("layout/activity_insurance_bound_update_0".equals(tag)) {
            return new DeviceBindBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_bound_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEINFO: {
          if ("layout/activity_insurance_info_0".equals(tag)) {
            return new UpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEQUERY: {
          if ("layout/activity_insurance_query_0".equals(tag)) {
            return new InsuranceQueryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEUNBOUND: {
          if ("layout/activity_insurance_unbound_0".equals(tag)) {
            return new InsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_unbound is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEXPRESSON: {
          if ("layout/activity_insurance_xpress_on_0".equals(tag)) {
            return new ContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance_xpress_on is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINMAIN: {
          if ("layout/activity_login_main_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONFEEDBACK: {
          if ("layout/activity_person_feedback_0".equals(tag)) {
            return new AgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONNEWSETTING: {
          if ("layout/activity_person_new_setting_0".equals(tag)) {
            return new PersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_new_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERLANGUAGESETTING: {
          if ("layout/activity_user_language_setting_0".equals(tag)) {
            return new LeftSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_language_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROTOCOLWEBVIEW: {
          if ("layout/activity_user_protocol_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_protocol_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTLANGUAGESETTING: {
          if ("layout/adapt_language_setting_0".equals(tag)) {
            return new AdaptLanguageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapt_language_setting is invalid. Received: " + tag);
        }
        // Each case body is braced and ends in return or throw, so no case falls through into the
        // next one.
        case  LAYOUT_FRAGMENTFORGETEMAIL: {
          if ("layout/fragment_forget_email_0".equals(tag)) {
            return new FragmentForgetEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETIPHONE: {
          if ("layout/fragment_forget_iphone_0".equals(tag)) {
            return new ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_iphone is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBPERSONACTIVITYABOUT: {
          if ("layout/libperson_activity_about_0".equals(tag)) {
            return new SettingsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for libperson_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBPERSONRIGHTAPPLYACTIVITY: {
          if ("layout/libperson_right_apply_activity_0".equals(tag)) {
            return new CentreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for libperson_right_apply_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBEMAILACCOUNT: {
          if ("layout/sub_email_account_0".equals(tag)) {
            return new EmailLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_email_account is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBIPHONEACCOUNT: {
          if ("layout/sub_iphone_account_0".equals(tag)) {
            return new PasswordFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_iphone_account is invalid. Received: " + tag);
        }
        // Every constant from 1 to 20 has a case in this switch, so once the lookup succeeds the
        // method either returns a binding or throws.
        case  LAYOUT_SUBLOGINTITLE: {
          if ("layout/sub_login_title_0".equals(tag)) {
            return new LoginTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_login_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the resource id is not one of this module's
    // twenty layouts.
    return null;
  }

  /**
   * Array form of getDataBinder, used when a layout yields several root views rather than one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an id missing from the table gives 0 and leads
    // straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a missing tag on a known layout throws the same
      // RuntimeException as the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
