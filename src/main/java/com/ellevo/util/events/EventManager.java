/*
 * Keeps a list of listeners and delivers events to them, leaving to subclasses how each listener
 * is called and what is done with an exception. fire and progress walk a copy of the list, so a
 * listener may add or remove listeners while being called. When the static performListenerChecks
 * flag is on, each add records a stack trace in a list kept index-aligned with the listeners,
 * duplicate adds and unknown removals throw, and destroy reports where any leftover listeners were
 * registered.
 */
package com.ellevo.util.events;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public abstract class EventManager<EL extends EventListener, T, E extends AbstractEvent<T>>
{
    /**
     * Created lazily by the first addListener and kept afterwards, even when empty.
     */
    private List<EL> listeners;

    /**
     * One stack trace per listener, at the same index as in listeners; filled only while checks
     * are on.
     */
    private List<Exception> listenerAllocations;

    public static boolean performListenerChecks = false;

    @SuppressWarnings({"ThrowableInstanceNeverThrown"})
    public boolean addListener(EL fn)
    {
        boolean firstListener = false;
        if(listeners == null)
        {
            listeners = new ArrayList<EL>();
            firstListener = true;
        }
        if(performListenerChecks)
        {
            if(listeners.contains(fn))
            {
                throw new IllegalStateException("listener already listening to " + getClass());
            }
            if(listenerAllocations == null)
            {
                listenerAllocations = new ArrayList<Exception>();
            }
            Exception whereFrom = new Exception();
            whereFrom.fillInStackTrace();
            listenerAllocations.add(whereFrom);
        }
        listeners.add(fn);
        return firstListener;
    }

    /**
     * Returns true when no listeners remain, e.g. after removing the sole listener.
     */
    public boolean removeListener(EL l)
    {
        if(performListenerChecks)
        {
            int index = listeners.indexOf(l);
            if(index < 0)
            {
                throw new IllegalStateException("listener NOT listening to " + getClass());
            }
            listenerAllocations.remove(index);
        }

        listeners.remove(l);

        return listeners.isEmpty();
    }


    public void fire(E event)
    {
        if(listeners != null && !listeners.isEmpty())
        {
            List<EL> copy = new ArrayList<EL>(listeners);
            try
            {
                // An exception from one listener ends this delivery; later listeners in the copy
                // are not called.
                for(EL current : copy)
                {
                    dispatch(current, event);
                }
            }
            catch(Exception e)
            {
                handleException(e);
            }
        }
    }

    public void progress(String message)
    {
        if(listeners != null && !listeners.isEmpty())
        {
            List<EL> copy = new ArrayList<EL>(listeners);
            try
            {
                for(EL current : copy)
                {
                    if(current instanceof ProgressAwareEventListener)
                    {
                        ((ProgressAwareEventListener) current).onProgress(message);
                    }
                }
            }
            catch(Exception e)
            {
                handleException(e);
            }
        }
    }

    protected abstract void handleException(Exception e);

    protected abstract void dispatch(EL current, E event);

    /**
     * Returns true when nothing is registered; otherwise throws if checks are on, or removes every
     * listener and returns false.
     */
    public boolean destroy()
    {
        boolean destroyed = true;
        if(listeners.isEmpty())
        {
            destroyed = true;
        }
        else
        {
            if(performListenerChecks)
            {
                StringWriter sw = new StringWriter();
                PrintWriter writer = new PrintWriter(sw);
                for(Exception e : listenerAllocations)
                {
                    e.printStackTrace(writer);
                    writer.print("\n\n");
                }
                throw new IllegalStateException("Still have: " + listeners.size() + " listeners from " + getClass() + "\n" + sw.toString() + "\n\n\n");
            }
            List<EL> copy = new ArrayList<EL>(listeners);
            for(EL current : copy)
            {
                removeListener(current);
            }
            destroyed = false;
        }
        return destroyed;
    }
}
