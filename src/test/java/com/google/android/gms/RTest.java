/*
 * Checks that com.google.android.gms.R matches android.support.v4.R by reflection. The two must
 * have the same nested class names and the same "type.name" keys, with equal values under each
 * key.
 */
package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {

    /** Every field of every nested class, by "type.name", arrays kept as they are. */
    private static Map<String, Object> fields(Class<?> r) throws IllegalAccessException {
        // Set equality ignores order, but the sorted keys make failure messages easier to read.
        Map<String, Object> fields = new TreeMap<>();
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                fields.put(type.getSimpleName() + "." + field.getName(), field.get(null));
            }
        }
        return fields;
    }

    @Test
    public void holdsTheSameIdsAsTheSupportLibrary() throws Exception {
        Map<String, Object> support = fields(android.support.v4.R.class);
        Map<String, Object> gms = fields(R.class);
        // A nested class with no fields adds no keys, so only this check would catch it.
        assertEquals(classNames(android.support.v4.R.class), classNames(R.class));
        assertEquals(support.keySet(), gms.keySet());
        for (Map.Entry<String, Object> entry : support.entrySet()) {
            Object value = gms.get(entry.getKey());
            if (value instanceof int[]) {
                // Object equality on int[] compares identity, so arrays are compared element by
                // element.
                assertArrayEquals(entry.getKey(), (int[]) entry.getValue(), (int[]) value);
            } else {
                assertEquals(entry.getKey(), entry.getValue(), value);
            }
        }
    }

    private static List<String> classNames(Class<?> r) {
        // Sorted because getClasses gives no defined order.
        return Arrays.stream(r.getClasses()).map(Class::getSimpleName).sorted().toList();
    }
}
