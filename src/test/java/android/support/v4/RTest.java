/*
 * Checks android.support.v4.R by reflection. The first test matches each int index constant in
 * R.styleable to the int[] array whose name is its longest prefix. It checks that the index is in
 * range, that the entry holds the matching R.attr ID (or has FRAMEWORK_PACKAGE as its top 16 bits
 * for "android_" names), and that the indexes fill every slot. The second test checks that each
 * other nested class has unique IDs, top byte APP_PACKAGE and one shared 16-bit prefix not used by
 * any other class.
 */
package android.support.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {

    /**
     * Expected top 16 bits of an array entry whose attribute part starts with "android_".
     */
    private static final int FRAMEWORK_PACKAGE = 0x0101;
    /**
     * Expected top byte of every ID outside R.styleable.
     */
    private static final int APP_PACKAGE = 0x7f;

    /** The styleable arrays by name. */
    private static Map<String, int[]> arrays() throws IllegalAccessException {
        // A TreeMap keeps the names sorted, so the coverage check and its failure messages run in
        // name order.
        Map<String, int[]> arrays = new TreeMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        return arrays;
    }

    /** The array that an index constant X_y belongs to: the longest X for which the name starts with X_. */
    private static String arrayOf(String indexName, Set<String> arrayNames) {
        String found = null;
        for (String name : arrayNames) {
            // The trailing underscore keeps "Action" from matching "ActionBar_background". With
            // arrays "A" and "A_B", the index "A_B_c" matches both, and the longer "A_B" wins,
            // leaving attribute "c".
            if (indexName.startsWith(name + "_") && (found == null || name.length() > found.length())) {
                found = name;
            }
        }
        // Fails with the constant's name when no array matches, so the caller never gets null.
        assertNotNull("no styleable array for " + indexName, found);
        return found;
    }

    @Test
    public void styleableIndexesPointAtTheirAttributesAndCoverEachArray() throws Exception {
        Map<String, int[]> arrays = arrays();
        Map<String, BitSet> covered = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String array = arrayOf(name, arrays.keySet());
            // Drops the array name and its underscore: "ActionBar_background" with array
            // "ActionBar" gives "background".
            String attribute = name.substring(array.length() + 1);
            int index = field.getInt(null);
            int[] ids = arrays.get(array);
            // Checked before ids[index] is read, so a bad index fails with its name instead of an
            // array exception.
            assertTrue(name + " = " + index + " outside " + array, index >= 0 && index < ids.length);
            // Duplicate indexes set the same bit, so they never count twice toward coverage.
            covered.computeIfAbsent(array, key -> new BitSet()).set(index);
            if (attribute.startsWith("android_")) {
                assertEquals(name + " is no framework attribute", FRAMEWORK_PACKAGE, ids[index] >>> 16);
            } else {
                // getField throws when R.attr has no field of that name, which also fails the
                // test.
                assertEquals(name, R.attr.class.getField(attribute).getInt(null), ids[index]);
            }
        }
        for (Map.Entry<String, int[]> entry : arrays.entrySet()) {
            // An array with no index constants gets an empty set, so it passes only if it is
            // empty.
            BitSet indexes = covered.getOrDefault(entry.getKey(), new BitSet());
            // Every index is already known to be in range, so a cardinality equal to the length
            // means each slot is named.
            assertEquals(entry.getKey() + " indexes " + indexes, entry.getValue().length, indexes.cardinality());
        }
    }

    @Test
    public void eachTypeHasUniqueIdsUnderItsOwnPrefix() throws Exception {
        Map<Integer, String> typeOfPrefix = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            // Skipped because its fields are arrays and small indexes, not resource IDs.
            if (type == R.styleable.class) {
                continue;
            }
            Set<Integer> ids = new HashSet<>();
            // A shifted ID is never negative, so -1 can't be mistaken for a real prefix.
            int prefix = -1;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertTrue(name + " repeats an ID", ids.add(id));
                assertEquals(name + " outside the app's package", APP_PACKAGE, id >>> 24);
                if (prefix == -1) {
                    // The first field fixes the prefix: 0x7f0b0012 gives 0x7f0b.
                    prefix = id >>> 16;
                }
                assertEquals(name + " outside its type's prefix", prefix, id >>> 16);
            }
            // put returns the class already holding this prefix, so a non-null result means two
            // types clash.
            assertNull(type.getSimpleName() + " shares its prefix", typeOfPrefix.put(prefix, type.getSimpleName()));
        }
    }
}
