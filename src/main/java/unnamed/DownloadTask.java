/*
 * Describes a configurable download job. Setters return DownloadTask so calls chain on one task.
 * Getters report byte progress, status, errors, tags, retry counts and callback settings, and
 * start, pause and cancel control the job. Nested contracts cover lifecycle hooks, a running-task
 * wrapper, per-task callbacks and id generation.
 */
package unnamed;

public interface DownloadTask {

    String KEY_SPEED_LIMIT = "SpeedLimit";
    int DEFAULT_LIMIT = 10;

    /**
     * Byte counts come as both long and int getters (getLargeSoFarBytes/getSoFarBytes,
     * getLargeTotalBytes/getTotalBytes), so an implementation must supply both widths.
     */
    long getLargeSoFarBytes();

    int getSoFarBytes();

    boolean isWifiRequired();

    /**
     * There are two path setters: this one, and an overload that also takes the pathAsDirectory
     * flag that isPathAsDirectory reads back.
     */
    DownloadTask setPath(String path);

    Throwable getErrorCause();

    DownloadTask setAsync();

    Object getTag();

    int getTotalBytes();

    boolean isForceReDownload();

    byte getStatus();

    /**
     * setTag is overloaded. This form takes an int key plus a value, the other takes only a value,
     * and getTagByKey also takes an int key.
     */
    DownloadTask setTag(int key, Object object);

    int getSpeed();

    IdGenerator getIdGenerator();

    DownloadTask setTag(Object object);

    String getFilename();

    boolean isPathAsDirectory();

    DownloadTask setUrl(String url);

    boolean isCallbackProgressIgnored();

    DownloadTask setWifiRequired(boolean wifiRequired);

    int getRetryTimes();

    int getAttemptCount();

    DownloadTask setCallbackProgressMinInterval(int minIntervalMillis);

    DownloadTask setListener(DownloadListener listener);

    String getTargetFilePath();

    DownloadTask setForceReDownload(boolean forceReDownload);

    int getCallbackProgressMinInterval();

    DownloadTask addCallbackListener(TaskCallback callback);

    int getCallbackRate();

    boolean isSyncCallback();

    int getPriority();

    Object getTagByKey(int key);

    DownloadTask setFilename(String filename);

    DownloadTask addHeader(String name, String value);

    boolean cancel();

    boolean isStarted();

    boolean removeCallbackListener(TaskCallback callback);

    boolean isFinished();

    DownloadTask setPath(String path, boolean pathAsDirectory);

    DownloadTask setRetryTimes(int retryTimes);

    String getEtag();

    int getId();

    DownloadListener getListener();

    String getPath();

    String getUrl();

    int getOrderNumber();

    int getAutoRetryTimes();

    boolean isReady();

    boolean isAutoRetry();

    boolean isRunning();

    boolean pause();

    long getLargeTotalBytes();

    Throwable getException();

    boolean isReadOnly();

    DownloadTask setPriority(int priority);

    int getBufferSize();

    /**
     * start returns an int, while pause and cancel return booleans.
     */
    int start();

    DownloadTask setCallbackProgressIgnored(boolean ignored);

    DownloadTask setCallbackRate(int rate);

    DownloadTask setCallbackListener(TaskCallback callback);

    boolean isAttached();

    interface LifecycleCallback {
        void onStop();

        void onFinish();

        void onBegin();
    }

    /**
     * An implementation wraps a DownloadTask (getTask) and exposes a lock object, an int attach
     * key, added and reusable markers, and a messenger callback.
     */
    interface RunningTask {
        boolean isMarkedAdded();

        void setAttachKey(int key);

        boolean hasAttachKey(int key);

        DownloadTask getTask();

        Object getLock();

        int getAttachKey();

        void markAdded();

        TaskMessenger.Callback getMessengerCallback();

        boolean hasListener(DownloadListener listener);

        void startFromQueue();

        void free();

        boolean isReusable();

        void markReusable();

        boolean isOver();

        void reset();
    }

    interface TaskCallback {
        void taskCallback(DownloadTask task);
    }

    interface IdGenerator {
        int nextId();
    }
}
