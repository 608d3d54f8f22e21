/*
 * Returns null both for a null reference and for one whose object has been collected.
 */
package rdc.live.coremodel.util;

import java.lang.ref.WeakReference;

/**
 * Reads weak references that may themselves be null.
 */
public class WeakObjUtil {
    public static <T> T getWeakObj(WeakReference<T> weak) {
        return weak == null ? null : weak.get();
    }
}
