/*
 * Plugs into Gson through FACTORY, which wraps scalar types in a lenient adapter and NonNullField
 * classes in a filling adapter, leaving every other type to Gson. The lenient adapter turns a
 * failed read into a skipped value and a report, filtered by the ignore set; the filling adapter
 * runs after the normal object read and patches null fields by reflection. The ignore set and
 * listener are static, shared by every Gson built with FACTORY.
 */
package com.prirarix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps one bad value from failing a whole response: a string, number or boolean field whose JSON
 * value has another type keeps its default, and the listener hears of it unless the field is
 * ignored. Classes marked with NonNullField get "", 0 or false for the null strings, numbers and
 * booleans they name (all of them, when none are named).
 */
public final class JsonErrorHandler {

    /**
     * Simple field names, matched against the last path segment in report; the copy-on-write set
     * can grow while parsing threads read it.
     */
    private static final Set<String> IGNORE_FIELDS = new CopyOnWriteArraySet<>();
    private static volatile JsonSyntaxErrorListener listener = JsonSyntaxErrorListener.DEFAULT;

    private JsonErrorHandler() {
    }

    public static void addIgnoreField(String field) {
        IGNORE_FIELDS.add(field);
    }

    /**
     * Null stops the reporting.
     */
    public static void setListener(JsonSyntaxErrorListener errorListener) {
        listener = errorListener;
    }

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // The delegate is the adapter Gson would choose without this factory, so both wrappers
            // add behaviour around normal parsing rather than replacing it.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            // Scalars are checked first, so NonNullField on such a type has no effect.
            if (isLeaf(raw)) {
                return new TolerantAdapter<>(delegate, raw);
            }
            NonNullField nonNull = raw.getAnnotation(NonNullField.class);
            if (nonNull != null) {
                return new NonNullAdapter<>(delegate, raw, Arrays.asList(nonNull.value()));
            }
            return null;
        }
    };

    private static boolean isLeaf(Class<?> raw) {
        return raw.isPrimitive() || raw == String.class || raw == Boolean.class || raw == Character.class
                || Number.class.isAssignableFrom(raw);
    }

    private static void report(String path, Class<?> type, Exception e) {
        // Read once, so a concurrent setListener(null) cannot land between the null check and the
        // call.
        JsonSyntaxErrorListener current = listener;
        // Keeps the text after the last dot: "$.user.age" gives "age", and "$.tags[2]" gives
        // "tags[2]".
        String field = path.substring(path.lastIndexOf('.') + 1);
        if (current != null && !IGNORE_FIELDS.contains(field)) {
            current.onJsonSyntaxError(path + " expected " + type.getName() + ": " + e.getMessage(), type.getName());
        }
    }

    private static final class TolerantAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final Class<?> type;

        TolerantAdapter(TypeAdapter<T> delegate, Class<?> type) {
            this.delegate = delegate;
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Taken before reading, since reading or skipping moves the reader and changes its
            // path.
            String path = in.getPath();
            JsonToken token = in.peek();
            try {
                // An object or array where a scalar belongs goes through the same skip-and-report
                // path as a bad scalar.
                if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                    throw new IllegalStateException("was " + token);
                }
                return delegate.read(in);
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                // When the object or array was rejected up front nothing has been read yet, so
                // skipValue passes over all of it.
                in.skipValue();
                report(path, type, e);
                return null;
            }
        }
    }

    private static Object emptyValue(Class<?> type) {
        // Only these six exact types get a filler; any other type, primitives included, gets null
        // and is skipped by NonNullAdapter.
        if (type == String.class) return "";
        if (type == Integer.class) return 0;
        if (type == Long.class) return 0L;
        if (type == Double.class) return 0d;
        if (type == Float.class) return 0f;
        if (type == Boolean.class) return Boolean.FALSE;
        return null;
    }

    private static final class NonNullAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final Class<?> type;
        private final List<String> names;

        NonNullAdapter(TypeAdapter<T> delegate, Class<?> type, List<String> names) {
            this.delegate = delegate;
            this.type = type;
            this.names = names;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // The ordinary read runs first and filling works on the finished object, so values
            // that came from JSON are never replaced.
            T value = delegate.read(in);
            if (value == null) {
                return null;
            }
            // Walks from the annotated class up to, but not including, Object, so inherited fields
            // are filled too and the names apply across the hierarchy.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object empty = emptyValue(field.getType());
                    if (empty == null || Modifier.isStatic(field.getModifiers())
                            || (!names.isEmpty() && !names.contains(field.getName()))) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        if (field.get(value) == null) {
                            field.set(value, empty);
                        }
                    } catch (IllegalAccessException ignored) {
                        // a field that can't be set keeps its null
                    }
                }
            }
            return value;
        }
    }
}
