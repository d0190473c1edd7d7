// Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco
// 0.10's image pipeline uses and newer Android releases (and Robolectric's) no longer carry.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
