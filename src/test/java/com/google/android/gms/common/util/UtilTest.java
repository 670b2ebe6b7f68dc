/*
 * Robolectric tests that pin down, through assertions only, what is expected from a, e.a and c.a.
 * They cover duplicate handling in a set and its bulk adds, duplicates and refused writes in built
 * maps and sets, and a package check against the shadow package manager.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void arraySetKeepsEachElementOnce() {
        a<String> set = new a<>();
        // A second add of an equal element must report false. addAll must report true only when
        // something new arrived: {x} adds nothing, while {x, y} adds y.
        assertTrue(set.add("x"));
        assertFalse(set.add("x"));
        a<String> other = new a<>(2);
        other.add("x");
        assertFalse(set.addAll(other));
        other.add("y");
        assertTrue(set.addAll(other));
        // A plain List is accepted too; z is new and x is skipped.
        assertTrue(set.addAll(Arrays.asList("z", "x")));
        assertEquals(new HashSet<>(Arrays.asList("x", "y", "z")), new HashSet<>(set));
        assertTrue(set.remove("y"));
        assertFalse(set.remove("y"));
        assertFalse(set.contains("y"));
        set.clear();
        assertEquals(0, set.size());
    }

    @Test
    public void mapsAndSetsAreUnmodifiableAndCollapseDuplicates() {
        // With a repeated key the later value wins and one entry remains. Likewise, six pairs with
        // a twice leave 5 entries, with a = 6.
        Map<String, Integer> two = e.a("k", 1, "k", 2);
        assertEquals(1, two.size());
        assertEquals(2, (int) two.get("k"));
        Map<String, Integer> six = e.a("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "a", 6);
        assertEquals(5, six.size());
        assertEquals(6, (int) six.get("a"));

        assertTrue(e.a().isEmpty());
        assertEquals(2, e.a(1, 2, 1).size());
        assertEquals(5, e.a(1, 2, 3, 4, 4, 5, 1).size());
        Integer[] many = new Integer[300];
        for (int i = 0; i < many.length; i++) {
            // i % 290 gives 0..289 and then 0..9 again, so 300 inputs hold 290 distinct values.
            many[i] = i % 290;
        }
        Set<Integer> big = e.a(many);
        assertEquals(290, big.size());
        for (Object modifiable : new Object[]{two, six, e.a(1, 2), big}) {
            try {
                if (modifiable instanceof Map) {
                    ((Map<String, Integer>) modifiable).put("z", 0);
                } else {
                    ((Set<Integer>) modifiable).add(-1);
                }
                // AssertionError isn't caught by the UnsupportedOperationException handler, so a
                // write that goes through fails the test.
                throw new AssertionError("modified " + modifiable);
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void stoppedOnlyWhenTheInstalledPackageHasTheFlag() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.example.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(context.getPackageManager()).installPackage(stopped);

        // Only the installed package carrying FLAG_STOPPED counts; the test app itself and an
        // uninstalled name both give false.
        assertTrue(c.a(context, "com.example.stopped"));
        assertFalse(c.a(context, context.getPackageName()));
        assertFalse(c.a(context, "com.example.missing"));
    }
}
