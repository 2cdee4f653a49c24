package selrovo;

/**
 * A declared variable: its type code, class name (for references) and
 * array dimension, and its local variable slot.
 */
public class QualifiedName {
    private int typeCode;
    private String className;
    private int arrayDimension;
    private int varNo;
    private NameLiteral name;

    public QualifiedName(int typeCode, String className, int arrayDimension,
                         int varNo, NameLiteral name) {
        this.typeCode = typeCode;
        this.className = className;
        this.arrayDimension = arrayDimension;
        this.varNo = varNo;
        this.name = name;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getArrayDimension() {
        return arrayDimension;
    }

    public String getClassName() {
        return className;
    }

    public int getVarNo() {
        return varNo;
    }

    /**
     * Joins the names of a list with the separator: "java", "util", "List"
     * gives "java.util.List".
     */
    public static String join(ArgNode names, char separator) {
        StringBuffer buffer = new StringBuffer();
        // Walks the linked list through getNext and adds the separator only between names; a null
        // list gives an empty string, and every value must be a NameLiteral or the cast fails.
        for (; names != null; names = names.getNext()) {
            buffer.append(((NameLiteral) names.getValue()).getText());
            if (names.getNext() != null)
                buffer.append(separator);
        }

        return buffer.toString();
    }
}
