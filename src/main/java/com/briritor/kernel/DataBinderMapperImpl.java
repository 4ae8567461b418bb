package com.briritor.kernel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {
    private static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override
    public List<e_2> a() {
        ArrayList<e_2> arrayList = new ArrayList<>(1);
        // Adds the base-adapters mapper, so its bindings are looked up as well as this module's.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public i_2 b(f_2 component, View view, int i) {
        // Layout ids with no entry read as 0 and mean no tag is needed.
        int i2 = tagRequired.get(i);
        if (i2 > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public i_2 c(f_2 component, View[] views, int i) {
        // Null or empty arrays return null before views[0] is read.
        if (views == null || views.length == 0 || tagRequired.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
