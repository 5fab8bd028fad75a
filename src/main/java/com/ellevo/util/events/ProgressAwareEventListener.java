/*
 * Listener that also accepts text progress messages sent by EventManager.progress.
 */
package com.ellevo.util.events;

import java.util.EventListener;

public interface ProgressAwareEventListener extends EventListener
{
    void onProgress(String message);
}
