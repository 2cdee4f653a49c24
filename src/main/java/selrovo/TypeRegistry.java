/*
 * Keeps one shared table from a counter name to the class and static field that hold it.
 * Registering a name again replaces its entry, and both lookups and the entry list read the same
 * Hashtable.
 */
package selrovo;

import java.util.Hashtable;

/**
 * The $cflow counters that compiled code may read, by name: each is a static
 * java.util.concurrent.atomic.AtomicInteger field of some class.
 */
public class TypeRegistry {
    private static final TypeRegistry INSTANCE = new TypeRegistry();

    private Hashtable table = new Hashtable();

    public static TypeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the class name and the field name of a registered counter, or
     * null.
     */
    public Object[] lookup(String name) {
        Entry e = (Entry) table.get(name);
        if (e == null)
            return null;

        // A new array on each call, with the class name at 0 and the field name at 1.
        return new Object[] { e.className, e.fieldName };
    }

    public void register(String name, String className, String fieldName) {
        table.put(name, new Entry(name, className, fieldName));
    }

    /**
     * Returns the registered counters; never null.
     */
    public static Entry[] entries() {
        // A copy, so later registrations leave it unchanged; its order follows the Hashtable.
        return (Entry[]) INSTANCE.table.values().toArray(new Entry[0]);
    }

    /**
     * Returns the NamedType of a primitive type code, or null for a
     * reference or an array.
     */
    public static ClassInfo typeFor(int type, int dims, String className)
        throws CompileException
    {
        // Any array, or either of these two codes, gives null; every other code becomes a name
        // that is looked up as a primitive.
        if (dims != 0 || type == 307 || type == 412)
            return null;

        return ClassInfo.primitive(ClassResolverImpl.descriptorCodeToName(type));
    }

    public static class Entry {
        public final String name;
        public final String className;
        public final String fieldName;

        public Entry(String name, String className, String fieldName) {
            this.name = name;
            this.className = className;
            this.fieldName = fieldName;
        }
    }
}
