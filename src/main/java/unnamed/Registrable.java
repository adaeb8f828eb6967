package unnamed;

/**
 * A function reference that the reflection factory can register.
 */
public interface Registrable<R> extends FunctionDescriptor<R> {
}
