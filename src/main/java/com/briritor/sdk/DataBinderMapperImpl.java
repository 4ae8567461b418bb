/*
 * Maps a layout id to its binding in two steps. The static table turns the app-wide resource id
 * into a local index, and SparseIntArray.get gives 0 for ids not in it. The switch on that index
 * then checks the root view's tag before building the binding.
 */
package com.briritor.sdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.TipsDialogBindingImpl;

/**
 * Resolves this module's layout ids to their generated binding classes. Layouts from other modules
 * are left to the other mappers (null).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TIPSDIALOG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tips_dialog, LAYOUT_TIPSDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local indices start at 1, so 0 means the layout belongs to another module.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TIPSDIALOG: {
          // Only one tag of tips_dialog is known, so any other tag throws instead of returning
          // null and letting another mapper try.
          if ("layout/tips_dialog_0".equals(tag)) {
            return new TipsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tips_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the first root only. No layout here is mapped to several roots, so
      // this path returns null after the check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
