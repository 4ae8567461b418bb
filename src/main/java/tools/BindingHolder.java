package tools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies a newly received message into the instance already held, field by field, so holders of
 * the old instance see the new values.
 */
public class BindingHolder {

    /**
     * Returns false (nothing copied) when there is no held instance or the two are of different
     * classes; the caller then keeps the new instance itself.
     */
    public static boolean update(Object target, Object source) throws IllegalAccessException {
        if (target == null || source == null || target.getClass() != source.getClass()) {
            return false;
        }
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                field.setAccessible(true);
                field.set(target, field.get(source));
            }
        }
        return true;
    }
}
