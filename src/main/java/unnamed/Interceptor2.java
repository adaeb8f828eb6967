package unnamed;

/** A service a module registers: the class it provides and whether it starts with the app. */
public final class Interceptor2 {
    private final Class<?> type;
    private final boolean eager;

    private Interceptor2(Class<?> type, boolean eager) {
        this.type = type;
        this.eager = eager;
    }

    public static Builder builder(Class<?> type) {
        return new Builder(type);
    }

    public static final class Builder {
        private final Class<?> type;
        private boolean eager;

        Builder(Class<?> type) {
            this.type = type;
        }

        public void setEager(boolean eager) {
            this.eager = eager;
        }

        public Interceptor2 build() {
            return new Interceptor2(type, eager);
        }
    }
}
