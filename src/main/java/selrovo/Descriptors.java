/*
 * Converts between dotted Java names, slash-separated JVM names and descriptors, and walks
 * descriptors one type at a time through next to count parameters, total stack slots or rename
 * classes. Primitive types go through ClassInfo.primitive in both directions.
 */
package selrovo;

import java.util.Map;

/**
 * Conversions between Java names ("a.b.C", "int[]"), JVM names ("a/b/C")
 * and descriptors ("La/b/C;", "[I", "(I)V").
 */
public class Descriptors {

    /* "a/b/C" -> "a.b.C"; an array descriptor "[La/b/C;" -> "a.b.C[]".
     */
    public static String toJavaName( String name ) {
        if (name.charAt( 0 ) != '[')
            return name.replace( '/', '.' );

        // Counts the leading '[' to get the dimensions: "[[La/b/C;" has 2, so the base is read
        // from index 3 up to before the ';' and "[]" is appended twice, giving "a.b.C[][]".
        int dims = 0;
        while (name.charAt( dims ) == '[')
            ++dims;

        String base;
        if (name.charAt( dims ) == 'L')
            base = name.substring( dims + 1, name.length() - 1 ).replace( '/', '.' );
        else
            base = ClassInfo.primitive( name.charAt( dims )).getName();

        StringBuffer buffer = new StringBuffer( base );
        while (dims-- > 0)
            buffer.append( "[]" );

        return buffer.toString();
    }

    public static String toJvmName( String name ) {
        return name.replace( '.', '/' );
    }

    /* The name a class entry holds: "a/b/C", or the descriptor of an array.
     */
    public static String toJvmName( ClassInfo klass ) {
        if (klass.isArray())
            return typeDescriptor( klass );
        else
            return toJvmName( klass.getName() );
    }

    public static String toDescriptor( String jvmName ) {
        return "L" + jvmName + ";";
    }

    public static String typeDescriptor( ClassInfo klass ) {
        return descriptorOf( klass.getName() );
    }

    /* "a.b.C[]" -> "[La/b/C;", "int" -> "I".
     */
    private static String descriptorOf( String name ) {
        // Peels one "[]" per call and prefixes a '['; once ClassInfo.primitive gives null for what
        // remains, it becomes an L...; descriptor, so "a.b.C[][]" gives "[[La/b/C;".
        if (name.endsWith( "[]" ))
            return "[" + descriptorOf( name.substring( 0, name.length() - 2 ));

        NamedType type = ClassInfo.primitive( name );
        if (type != null)
            return String.valueOf( type.getDescriptor() );
        else
            return toDescriptor( toJvmName( name ));
    }

    public static String methodDescriptor( ClassInfo returnType, ClassInfo[] params ) {
        StringBuffer buffer = new StringBuffer( "(" );
        for (int i = 0; i < params.length; i++)
            buffer.append( typeDescriptor( params[i] ));

        return buffer.append( ')' ).append( typeDescriptor( returnType )).toString();
    }

    public static int countParameters( String desc ) {
        int n = 0;
        // Starts past the '(' and lets next skip each whole type, so "(I[Ljava/lang/String;J)V"
        // counts 3.
        for (int i = 1; desc.charAt( i ) != ')'; i = next( desc, i ))
            ++n;

        return n;
    }

    /* For a field descriptor, the slots its value takes; for a method
     * descriptor, the slots of its result less those of its arguments.
     */
    public static int dataSize( String desc ) {
        if (desc.charAt( 0 ) != '(')
            return size( desc.charAt( 0 ));

        int n = 0;
        int i = 1;
        // Each argument subtracts its slots and the result then adds its own: "(IJ)D" gives -1 - 2
        // + 2 = -1, and a void result adds 0.
        for (; desc.charAt( i ) != ')'; i = next( desc, i ))
            n -= size( desc.charAt( i ));

        return n + size( desc.charAt( i + 1 ));
    }

    private static int size( char c ) {
        if (c == 'J' || c == 'D')
            return 2;
        else if (c == 'V')
            return 0;
        else
            return 1;
    }

    /* The index after the type that starts at i.
     */
    static int next( String desc, int i ) {
        while (desc.charAt( i ) == '[')
            ++i;

        // Array dimensions are skipped first and an object type runs through its ';', so from
        // index 0 "[[I" gives 3 and "La;" gives 3.
        if (desc.charAt( i ) == 'L')
            return desc.indexOf( ';', i ) + 1;
        else
            return i + 1;
    }

    /* Renames the classes a descriptor names through a map of dotted names.
     */
    static String rename( String desc, Map classNames ) {
        if (classNames == null)
            return desc;

        StringBuffer buffer = new StringBuffer();
        int i = 0;
        int start;
        // Each pass copies the text up to and including the 'L', then the name, mapped if the map
        // has it, and resumes at the ';' so the next copy or the final tail carries it over; with
        // "a.B" mapped to "c.D", "(La/B;)V" gives "(Lc/D;)V".
        while ((start = desc.indexOf( 'L', i )) >= 0) {
            int end = desc.indexOf( ';', start );
            if (end < 0)
                break;

            buffer.append( desc, i, start + 1 );
            String name = toJavaName( desc.substring( start + 1, end ));
            String renamed = (String) classNames.get( name );
            buffer.append( toJvmName( renamed == null ? name : renamed ));
            i = end;
        }

        return buffer.append( desc.substring( i )).toString();
    }
}
