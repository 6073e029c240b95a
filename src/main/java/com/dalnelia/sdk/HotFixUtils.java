/*
 * Reads and writes a named field by reflection. It searches the object's class, then each
 * superclass, for the first field declared with that name and makes it accessible. getField and
 * setField both rely on findField and pass on its NoSuchFieldException.
 */
package com.dalnelia.sdk;

import java.lang.reflect.Field;

public class HotFixUtils {

    public static Object getField(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(obj, name).get(obj);
    }

    public static void setField(Object obj, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(obj, name);
        field.set(obj, value);
    }

    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        // A field in a subclass wins over one of the same name higher up.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + obj.getClass());
    }

}
