/*
 * Builds space-separated text of entry pairs. The entries given at construction are joined once
 * into a, and a() appends the shared e's entries as they are at call time.
 */
package d.b.d.r;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class d_2 implements h {
    public final String a;
    public final e b;

    public d_2(Set<f_2> summaryEntries, e registry) {
        this.a = b(summaryEntries);
        this.b = registry;
    }

    /**
     * Joins summary entries into a single string.
     */
    public static String b(Set<f_2> summaryEntries) {
        StringBuilder result = new StringBuilder();
        Iterator<f_2> it = summaryEntries.iterator();

        while (it.hasNext()) {
            f_2 item = it.next();
            // Each entry becomes a(), a slash, then b(); entries ("x","1") and ("y","2") give "x/1
            // y/2" in iterator order, and an empty set gives an empty string.
            result.append(item.a()).append('/').append(item.b());

            if (it.hasNext()) {
                result.append(' ');
            }
        }
        return result.toString();
    }

    @Override
    public String a() {
        e registry = this.b;
        Set<f_2> entries;
        synchronized (registry.a) {
            entries = Collections.unmodifiableSet(registry.a);
        }
        // When nothing is registered, the result is a alone, with no trailing space.
        if (entries.isEmpty()) {
            return a;
        }

        e currentRegistry = this.b;
        Set<f_2> currentEntries;
        synchronized (currentRegistry.a) {
            currentEntries = Collections.unmodifiableSet(currentRegistry.a);
            return a + ' ' + b(currentEntries);
        }
    }

}
