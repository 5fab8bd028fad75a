/*
 * An abstract, named choice of time. A subclass supplies calculate, and getTime stores its first
 * non-null result.
 */
package com.ellevo.zmanim.zman;

import java.util.Date;

public abstract class Zman {
    public final String name;
    public final String description;
    public final boolean advanced;
    public final Type type;
    private Date cachedTime;

    Zman(final String name, final String description, final Type type) {
        this(name, description, type, true);
    }

    Zman(final String name, final String description, final Type type, final boolean isAdvanced) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.advanced = isAdvanced;
    }

    /**
     * Locks on the entry, so concurrent first calls compute once. A null result stays uncached, so
     * calculate reruns on each call until it returns a value.
     */
    public Date getTime() {
        synchronized (this) {
            if (cachedTime == null) {
                cachedTime = calculate();
            }
        }

        return cachedTime;
    }

    protected abstract Date calculate();
}
