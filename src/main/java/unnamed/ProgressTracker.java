package unnamed;

/**
 * Progress of a running zip task: bytes done so far, whether a cancel was asked for, and the
 * phase and status the task reports.
 */
public class ProgressTracker {
    public enum Status { CANCELLED }

    public enum Phase { READY }

    public enum Task { REMOVE_ENTRY }

    public volatile boolean cancelled;
    public long workCompleted;
    public Status status;
    public Phase phase;

    public boolean isCancelled() {
        return cancelled;
    }

    public void reportProgress(long bytes) {
        workCompleted += bytes;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }
}
