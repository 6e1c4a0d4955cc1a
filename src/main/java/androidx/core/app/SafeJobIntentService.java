package androidx.core.app;

/**
 * JobIntentService that outlives the SecurityException the job engine can throw when it hands out
 * work of a job that was already stopped: that work is dropped instead of ending the process.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
