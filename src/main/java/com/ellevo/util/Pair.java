/*
 * Holds two final values, either of which may be null; equals and hashCode treat a null part the
 * same way, so pairs that are equal always hash alike.
 */
package com.ellevo.util;

/**
 * Two values held together. Equal when both parts are equal, so a Pair can key a map.
 */
public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts a Pair with any type arguments and is false for null.
        if (!(o instanceof Pair)) return false;

        Pair<?, ?> pair = (Pair<?, ?>) o;
        return (first == null ? pair.first == null : first.equals(pair.first))
                && (second == null ? pair.second == null : second.equals(pair.second));
    }

    @Override
    public int hashCode() {
        int result = first == null ? 0 : first.hashCode();
        // Follows the usual 31-based combination: (null, null) hashes to 0, and (a, null) hashes
        // to 31 times a's hash.
        result = 31 * result + (second == null ? 0 : second.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Pair{" + first + ", " + second + '}';
    }
}
