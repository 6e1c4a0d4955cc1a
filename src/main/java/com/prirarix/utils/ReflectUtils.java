/*
 * Each step returns a new wrapper holding a value and the class to search next, so calls chain:
 * reflect loads a class by name with no instance, method and field look up a member on that class
 * or its superclasses and wrap the result, and get unwraps it. Lookup and call failures, from a
 * missing class to an exception inside the invoked method, are rethrown as IllegalStateException.
 */
package com.prirarix.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Chained reflection: reflect(className) holds a class, method(...) and field(...) hold what
 * they return, get() gives the value held.
 */
public final class ReflectUtils {

    private final Class<?> type;
    /**
     * Null for a wrapper made by reflect, so only static members can be reached from it.
     */
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the method of that name whose parameters take the arguments, on the object held (or
     * statically on the class held).
     */
    public ReflectUtils method(String name, Object... args) {
        // The first method in the most derived class with this name whose parameters accept the
        // arguments is called; among matching overloads in one class, getDeclaredMethods order
        // decides.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        Object receiver = Modifier.isStatic(method.getModifiers()) ? null : object;
                        Object result = method.invoke(receiver, args);
                        // The next search uses the result's runtime class, or the declared return
                        // type when the result is null, e.g. void.class after a void method.
                        return new ReflectUtils(result == null ? method.getReturnType() : result.getClass(), result);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no method " + name + " in " + type.getName());
    }

    public ReflectUtils field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // Static fields are read with a null receiver, so they work straight after
                // reflect.
                Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
                return new ReflectUtils(value == null ? field.getType() : value.getClass(), value);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + type.getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument matches any parameter.
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        // Primitive parameters are compared to boxed arguments: an int parameter accepts Integer 5
        // but not Long 5L, as there is no widening.
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
