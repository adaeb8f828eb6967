/*
 * Wraps a Java Class after checking both constructor arguments with CharCompare, and bases
 * equality, hashing and text on that class alone.
 */
package unnamed;

public final class ClassReferenceImpl implements TypedClassHolder {
    public final Class<?> javaClass;

    public ClassReferenceImpl(Class<?> jClass, String moduleName) {
        CharCompare.checkParameterNotNull(jClass, "jClass");
        CharCompare.checkParameterNotNull(moduleName, "moduleName");
        javaClass = jClass;
    }

    @Override // unnamed.TypedClassHolder
    public Class<?> getTargetClass() {
        return this.javaClass;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when their wrapped classes match, and hashCode uses the same
        // class, so equal instances hash alike.
        return (obj instanceof ClassReferenceImpl) && CharCompare.areEqual(getTargetClass(), ((ClassReferenceImpl) obj).getTargetClass());
    }

    @Override
    public int hashCode() {
        return getTargetClass().hashCode();
    }

    @Override
    public String toString() {
        return getTargetClass().toString() + " (Kotlin reflection is not available)";
    }
}
