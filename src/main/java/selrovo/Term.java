/*
 * Models a value's type as a ClassInfo and merges two types to their nearest common superclass.
 * Two null-typed sentinels act as the identity and as a sticky conflict. combine is the core: it
 * handles the sentinels and Substitution first, then walks the superclass chain. The static
 * helpers gather interfaces through a hierarchy and intersect maps by key.
 */
package selrovo;

import java.util.HashMap;
import java.util.Map;

/**
 * A term that stands for a class: the type of a value.  Terms combine to
 * the nearest common superclass of their classes.
 */
public class Term {
    /**
     * No value yet: combining with it gives the other term.
     */
    public static final Term NEUTRAL = new Term(null);

    /**
     * A conflict: combining with it gives it.
     */
    public static final Term ABSORBING = new Term(null);

    /**
     * java.lang.Object.
     */
    public static final Term EMPTY = new Term(objectClass());

    /**
     * Null for NEUTRAL and ABSORBING; a term with a null type equals only itself.
     */
    private ClassInfo type;

    public Term(ClassInfo type) {
        this.type = type;
    }

    public static Term of(ClassInfo type) {
        return new Term(type);
    }

    private static ClassInfo objectClass() {
        try {
            // A fresh ClassContext serves this one lookup. A failure is rethrown from the static
            // initializer, so Term itself fails to initialize.
            return new ClassContext().get("java.lang.Object");
        }
        catch (NotFoundException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public ClassInfo resolve() {
        return type;
    }

    /**
     * The term of an array's component type, else null.
     */
    public Term getAlternative() {
        try {
            // For int[][] this gives the term of int[].
            return type != null && type.isArray() ? of(type.getComponentType()) : null;
        }
        catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * The slots a value of this term takes.
     */
    public int arity() {
        // Sentinels have a null type, so they count as one slot.
        return type instanceof NamedType ? ((NamedType) type).getSize() : 1;
    }

    public boolean isVariable() {
        return type != null && type.isArray();
    }

    public boolean isConstant() {
        return type != null && !type.isPrimitive();
    }

    boolean consumeChanged() {
        return false;
    }

    /**
     * True when a value of the given term may be stored in this one.
     */
    public boolean add(Term term) {
        try {
            // The direction is from the argument into this: a String term may be added to an
            // Object term, but not the reverse. A failed lookup counts as no.
            return term.resolve().isSubtypeOf(type);
        }
        catch (NotFoundException e) {
            return false;
        }
    }

    public Term combine(Term term) {
        // The checks run in this order, so NEUTRAL as the argument returns this even when this is
        // ABSORBING, and a Substitution argument is handed the call reversed.
        if (term == null || term == NEUTRAL || equals(term))
            return this;
        else if (this == NEUTRAL)
            return term;
        else if (this == ABSORBING || term == ABSORBING)
            return ABSORBING;
        else if (term instanceof Substitution)
            return term.combine(this);

        try {
            // Only superclasses are tried, never interfaces. ArrayList with LinkedList tries
            // ArrayList, then AbstractList, which LinkedList extends, and so yields AbstractList.
            for (ClassInfo c = type; c != null; c = c.getSuperclass())
                if (term.type.isSubtypeOf(c))
                    return of(c);
        }
        catch (NotFoundException e) {}

        return ABSORBING;
    }

    /**
     * All interfaces of a class and of its supertypes, by name, added to the
     * map (a new one for null).
     */
    protected static Map collectVariables(ClassInfo klass, Map map) {
        if (map == null)
            map = new HashMap();

        try {
            for (; klass != null; klass = klass.getSuperclass()) {
                ClassInfo[] interfaces = klass.getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    map.put(interfaces[i].getName(), interfaces[i]);
                    // Recursing collects superinterfaces, and an interface met twice only rewrites
                    // its own entry. A failed lookup ends the outer walk and keeps what was
                    // gathered so far.
                    collectVariables(interfaces[i], map);
                }
            }
        }
        catch (NotFoundException e) {}

        return map;
    }

    /**
     * The entries that both maps hold.
     */
    protected static Map combineMaps(Map map1, Map map2) {
        // The values come from map1, and neither argument is changed.
        Map result = new HashMap(map1);
        result.keySet().retainAll(map2.keySet());
        return result;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        else if (!(o instanceof Term) || type == null)
            return false;

        ClassInfo other = ((Term) o).type;
        return other != null && type.getName().equals(other.getName());
    }

    public String toString() {
        return type == null ? super.toString() : type.getName();
    }
}
