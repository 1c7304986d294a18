/*
 * Supplies the coroutine main-dispatcher factories and exception handlers as fixed one-element
 * iterators instead of a service lookup. Any failure while building an implementation is rethrown
 * as ServiceConfigurationError, the error type a java.util.ServiceLoader lookup raises for a bad
 * provider.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Fixed lists of coroutine service implementations, failing with ServiceConfigurationError.
 */
public final class CoroutineServiceLoader {
    /**
     * Creates a new AndroidDispatcherFactory on every call and returns an iterator over just that
     * one element.
     */
    public static Iterator<MainDispatcherFactory> loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (final Throwable e) {
            // Keeps both the cause's message and the cause itself, so the original failure stays
            // visible in the stack trace.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern as the dispatcher list, yielding one new AndroidExceptionPreHandler per call.
     */
    public static Iterator<CoroutineExceptionHandler> loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (final Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
