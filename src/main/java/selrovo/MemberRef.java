/*
 * Describes a field that was found: the class that declares it, its name, its descriptor and its
 * modifier bits, all set once by the constructor and never changed.
 */
package selrovo;

/**
 * A field found in a class or its supertypes.
 */
public class MemberRef {
    private ClassInfo declaringClass;
    private String name;
    private String descriptor;
    private int modifiers;

    /**
     * Only code in this package can create one, and no argument is checked, so nulls are kept as
     * given.
     */
    MemberRef( ClassInfo declaringClass, String name, String descriptor, int modifiers ) {
        this.declaringClass = declaringClass;
        this.name = name;
        this.descriptor = descriptor;
        this.modifiers = modifiers;
    }

    public ClassInfo getDeclaringClass() {
        return declaringClass;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int getModifiers() {
        return modifiers;
    }
}
