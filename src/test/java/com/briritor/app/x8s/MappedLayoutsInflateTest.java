package com.briritor.app.x8s;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every layout the app's data-binding mappers name inflates through DataBindingUtil into its
 * binding, and every view (and included binding) the binding declares is bound. Catches a layout
 * that lacks a tagged or id'd view, has the wrong root tag, a view of another type than the
 * binding casts to, a custom view that cannot be inflated, or a mapper entry without a layout.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class MappedLayoutsInflateTest {

    /**
     * The layouts each of the app's mappers (com.briritor.**.DataBinderMapperImpl) puts in its lookup,
     * read from the mapper sources, with the mapper's package (its R class). Mappers that are not in
     * the build (pom excludes) are left out, and so are the layouts a mapper builds by class name
     * (newBindingByName) while that binding class is out of the build.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> layouts() throws IOException {
        Pattern put = Pattern.compile("INTERNAL_LAYOUT_ID_LOOKUP\\.put\\(\\s*R\\.layout\\.(\\w+)");
        Pattern byName = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(\\w+\\)\\)\\s*\\{\\s*return\\s+newBindingByName\\(\\s*\"([\\w.]+)\"");
        List<Path> mappers;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java/com/briritor"))) {
            mappers = files.filter(p -> p.endsWith("DataBinderMapperImpl.java")).sorted().collect(Collectors.toList());
        }
        List<Object[]> out = new ArrayList<>();
        for (Path mapper : mappers) {
            String rPackage = Paths.get("src/main/java").relativize(mapper.getParent()).toString().replace('/', '.');
            if (!inBuild(rPackage + ".DataBinderMapperImpl")) {
                continue;
            }
            String source = new String(Files.readAllBytes(mapper), StandardCharsets.UTF_8);
            Set<String> outOfBuild = new HashSet<>();
            Matcher n = byName.matcher(source);
            while (n.find()) {
                if (!inBuild(n.group(2))) {
                    outOfBuild.add(n.group(1));
                }
            }
            Matcher m = put.matcher(source);
            while (m.find()) {
                if (!outOfBuild.contains(m.group(1))) {
                    out.add(new Object[]{rPackage, m.group(1)});
                }
            }
        }
        return out;
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className, false, MappedLayoutsInflateTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private final String rPackage;
    private final String layout;

    public MappedLayoutsInflateTest(String rPackage, String layout) {
        this.rPackage = rPackage;
        this.layout = layout;
    }

    @Test
    public void inflatesWithEveryDeclaredViewBound() throws Exception {
        int layoutId = Class.forName(rPackage + ".R$layout").getField(layout).getInt(null);
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        FrameLayout parent = new FrameLayout(context);

        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);

        assertNotNull(layout + ": no binding", binding);
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isPublic(mod) && Modifier.isFinal(mod) && !Modifier.isStatic(mod)
                        && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                    assertNotNull(layout + ": " + c.getSimpleName() + "." + f.getName() + " not bound", f.get(binding));
                }
            }
        }
    }
}
