package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch attempts tried in the order added; the first that launches wins and its name is the
 * launch type.
 */
public class LaunchTaskChain {
    private final List<NamedItem> tasks = new ArrayList<>();

    public static LaunchTaskChain create() {
        return new LaunchTaskChain();
    }

    public void addTask(NamedItem task) {
        tasks.add(task);
    }

    /** Runs the attempts until one launches; "" when none does. */
    public String resolve() {
        for (NamedItem task : tasks) {
            if (task.isValid()) {
                return task.getName();
            }
        }
        return "";
    }
}
