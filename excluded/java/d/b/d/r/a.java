/*
 * Builds a d_2 from the f_2 set returned by the environment's b and the one shared e, which is
 * created on the first call.
 */
package d.b.d.r;

import d.b.d.k.d0;
import d.b.d.k.n;
import d.b.d.k.o;

import java.util.Set;

public final class a implements o {

    public static final a a = new a();

    @Override
    public final Object a(n env) {
        final d0 services = (d0) env;
        Set<f_2> entries = services.b(f_2.class);
        // Lazily create the shared registry (double-checked locking)
        e registry = e.b;
        if (registry == null) {
            synchronized (e.class) {
                registry = e.b;
                // Rechecking under the lock stops two racing threads from each installing their
                // own e.
                if (registry == null) {
                    registry = new e();
                    e.b = registry;
                }
            }
        }

        return new d_2(entries, registry);
    }
}
