// Stand-in for androidx.databinding:databinding-runtime (not served): the root mapper that the
// data-binding build generates in package androidx.databinding (a MergedDataBinderMapper) and that
// DataBindingUtil starts from. It lists the app's module mappers by class name (as the real
// MergedDataBinderMapper adds feature mappers), so this runtime compiles apart from the bindings;
// each one's collectDependencies() is followed, every mapper class is kept once, and a layout id is
// asked of each in turn until one returns a binding.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapperImpl extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper("com.briritor.app.DataBinderMapperImpl");
        addMapper("com.briritor.app.x8s.DataBinderMapperImpl");
        addMapper("com.briritor.kernel.DataBinderMapperImpl");
        addMapper("com.briritor.libperson.DataBinderMapperImpl");
        addMapper("com.briritor.libdownfw.DataBinderMapperImpl");
        addMapper("com.briritor.sdk.DataBinderMapperImpl");
    }

    private void addMapper(String mapperClassName) {
        try {
            addMapper((DataBinderMapper) Class.forName(mapperClassName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Log.w("MergedDataBinderMapper", "unable to add mapper " + mapperClassName, e);
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
