package com.prirarix.obleto.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Flattens a report bean into form parameters.
 */
public final class BeanToMapUtils {

    private BeanToMapUtils() {
    }

    /**
     * Every instance field of the bean and its superclasses, by field name, its value as text;
     * fields without a value are left out.
     */
    public static Map<String, String> Bean2Map(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
