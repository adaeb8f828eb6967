package unnamed;

/**
 * A named unit of background work (exposure checks and other small jobs) for ThreadPoolManager;
 * subclasses put the work in execute. The name tells the job apart in toString.
 */
public class ExposureTask implements Runnable {
    private final String name;

    public ExposureTask() {
        this("ExposureTask");
    }

    public ExposureTask(String name) {
        this.name = name;
    }

    public void execute() {
    }

    @Override
    public void run() {
        execute();
    }

    @Override
    public String toString() {
        return name;
    }
}
