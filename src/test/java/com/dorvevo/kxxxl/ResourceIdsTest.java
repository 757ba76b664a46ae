/*
 * Checks, through reflection on the generated R class, that resource ids use package byte 0x7f,
 * one type byte unique to each nested class, and entry numbers running without gaps from zero;
 * also asserts that the build is not a debug build.
 */
package com.dorvevo.kxxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class ResourceIdsTest {

    @Test
    public void idsFollowAaptLayout() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Field[] fields = type.getDeclaredFields();
            if (fields.length == 0) {
                continue;
            }
            // The first field's type byte becomes the reference for its class, e.g. 0x7f040003
            // gives 0x04.
            int typeByte = (fields[0].getInt(null) >>> 16) & 0xff;
            // put returns the class that already held this byte, or null if none did.
            String other = typeOwners.put(typeByte, type.getSimpleName());
            assertEquals("type byte shared with " + other, null, other);
            TreeSet<Integer> entries = new TreeSet<>();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package", 0x7f, id >>> 24);
                assertEquals(name + " type", typeByte, (id >>> 16) & 0xff);
                assertTrue(name + " repeats an entry", entries.add(id & 0xffff));
            }
            // With n distinct non-negative entries, a largest entry of n-1 means they are exactly
            // 0..n-1, e.g. {0,1,2} for three fields.
            assertEquals(type.getSimpleName() + " entries", fields.length - 1, (int) entries.last());
        }
    }

    @Test
    public void releaseBuild() {
        assertFalse(BuildConfig.DEBUG);
    }
}
