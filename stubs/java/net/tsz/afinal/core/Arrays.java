package net.tsz.afinal.core;

import java.util.List;

/**
 * Stand-in for afinal's Arrays: only the members this app calls.
 */
public class Arrays {

    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        return java.util.Arrays.asList(array);
    }
}
