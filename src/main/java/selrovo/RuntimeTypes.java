package selrovo;

import java.util.ArrayList;

/**
 * The run-time side of compiled code: $sig, $type and $class call these.
 */
public class RuntimeTypes {

    /**
     * The parameter types of a method descriptor.
     */
    public static Class[] paramTypes(String methodDescriptor)
        throws ClassNotFoundException
    {
        ArrayList types = new ArrayList();
        int i = 1;
        // Starts after the '(' and stops at the ')': "(I[J)V" yields int.class and long[].class.
        while (methodDescriptor.charAt(i) != ')') {
            int next = Descriptors.next(methodDescriptor, i);
            types.add(classOf(methodDescriptor.substring(i, next)));
            i = next;
        }

        return (Class[]) types.toArray(new Class[types.size()]);
    }

    /**
     * The class of a type descriptor, such as "I", "Ljava/lang/String;" or
     * "[J".
     */
    public static Class classOf(String typeDescriptor)
        throws ClassNotFoundException
    {
        char c = typeDescriptor.charAt(0);
        // Object types drop the L and the ';' before loading; array descriptors keep their form
        // with dots, such as "[Ljava.lang.String;", which Class.forName accepts.
        if (c == 'L')
            return forName(Descriptors.toJavaName(typeDescriptor.substring(1, typeDescriptor.length() - 1)));
        else if (c == '[')
            return forName(typeDescriptor.replace('/', '.'));

        Class[] types = { boolean.class, byte.class, char.class, short.class,
                          int.class, long.class, float.class, double.class, void.class };
        String codes = "ZBCSIJFDV";
        // Primitive letters index the parallel array; a letter not in the list gives -1 and so an
        // ArrayIndexOutOfBoundsException.
        return types[codes.indexOf(c)];
    }

    public static Class forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
