package d.b.d.r;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared set of registered entries; the instance is created lazily by its users.
 */
public class e {

    public static volatile e b;
    /**
     * Callers synchronize on this set itself before reading it.
     */
    public final Set<f_2> a = new HashSet<>();
}
