package androidx.core.app;

import android.util.Log;

/**
 * A JobIntentService that survives the platform throwing when work is dequeued after its job was
 * cancelled (SecurityException / IllegalArgumentException from JobParameters.dequeueWork): no more
 * work is taken then. It lives in this package to override the package-private dequeueWork.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "dequeueWork after the job ended", e);
            // Null tells JobIntentService that no work is left, so its loop stops instead of the
            // exception propagating.
            return null;
        }
    }
}
