package selrovo;

/**
 * A primitive type, or void.
 */
public class NamedType extends ClassInfo {
    private char descriptor;
    private String className;
    private int size;
    private String valueMethod;

    NamedType( String name, char descriptor, String className, int size,
               String valueMethod ) {
        super( null, name, null );
        this.descriptor = descriptor;
        this.className = className;
        this.size = size;
        this.valueMethod = valueMethod;
    }

    public boolean isPrimitive() {
        return true;
    }

    public char getDescriptor() {
        return descriptor;
    }

    /* The wrapper class, such as java.lang.Integer.
     */
    public String getClassName() {
        return className;
    }

    public int getSize() {
        return size;
    }

    /* The wrapper's method that gives the value back, such as intValue.
     */
    public String getValueMethod() {
        return valueMethod;
    }

    public String getValueDescriptor() {
        // The descriptor of that value method takes no arguments and returns this type: 'I' gives
        // "()I".
        return "()" + descriptor;
    }
}
