/*
 * Finds a field by name with reflection, starting at the object's runtime class and walking up
 * through its superclasses, and makes it accessible before reading or writing it. The first class
 * in that walk that declares the name wins, so a subclass field hides a superclass field of the
 * same name.
 */
package com.talviren.client.util.forms.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes model fields by name, private ones and inherited ones included.
 */
public class ReflectionUtils {

    public static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        return findField(object.getClass(), fieldName).get(object);
    }

    public static void setFieldValue(Object object, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(object.getClass(), fieldName).set(object, value);
    }

    /**
     * Loads through Class.forName, so the name must be fully qualified.
     */
    public static Class<?> fromString(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    private static Field findField(Class<?> type, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name; the exception carries just
        // the name.
        throw new NoSuchFieldException(fieldName);
    }
}
