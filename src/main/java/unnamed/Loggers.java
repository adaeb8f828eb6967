package unnamed;

public class Loggers {
    /** Shared logger that drops everything. */
    public static final Logger5 NOP_LOGGER = new Logger5() {
        @Override
        public void info(String format, Object arg) {
        }
    };
}
