/*
 * Tests Substitution, which holds candidate types keyed by name and narrows them against class
 * terms: unify keeps the candidates a class implements, combine intersects and links with another
 * substitution or a term and flags changes, and resolve yields one type or the fallback term.
 * Types come from the shared TestSupport.CONTEXT.
 */
package selrovo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SubstitutionTest {

    static ClassInfo type(String name) throws NotFoundException {
        return TestSupport.CONTEXT.get(name);
    }

    static Term term(String name) throws NotFoundException {
        return Term.of(type(name));
    }

    static Map bindings(String... names) throws NotFoundException {
        Map map = new HashMap();
        for (String name : names)
            map.put(name, type(name));

        return map;
    }

    @Test
    void unifyKeepsTheInterfacesOfTheClass() throws Exception {
        Substitution both = new Substitution(bindings("java.util.RandomAccess", "java.lang.Cloneable"));
        assertTrue(both.unify(term("java.util.ArrayList")));
        assertTrue(both.toString().contains("java.util.RandomAccess"));
        assertTrue(both.toString().contains("java.lang.Cloneable"));

        Substitution one = new Substitution(bindings("java.util.RandomAccess", "java.io.Serializable"));
        assertTrue(one.unify(term("java.lang.Integer")));
        // Integer implements Serializable but not RandomAccess, so only Serializable is left for
        // resolve.
        assertEquals("java.io.Serializable", one.resolve().getName());

        // With a fallback term, unify succeeds even though Number drops the only binding, and
        // resolve returns the fallback; without one the same call fails.
        Substitution fallback = new Substitution(bindings("java.util.RandomAccess"), term("java.lang.Integer"));
        assertTrue(fallback.unify(term("java.lang.Number")));
        assertEquals("java.lang.Integer", fallback.resolve().getName());

        assertFalse(new Substitution(bindings("java.util.RandomAccess")).unify(term("java.lang.Number")));
        assertTrue(new Substitution(bindings("java.util.RandomAccess")).unify(Term.EMPTY));
    }

    @Test
    void combineNarrowsLinksAndResolves() throws Exception {
        Substitution sub = new Substitution(bindings("java.util.RandomAccess", "java.lang.Cloneable",
                                                     "java.io.Serializable"));
        assertSame(sub, sub.combine(sub));
        assertSame(sub, sub.combine(Term.NEUTRAL));
        assertSame(sub, sub.combine(null));
        assertSame(Term.ABSORBING, sub.combine(Term.ABSORBING));

        // ArrayList implements all three bindings, so nothing changes; LinkedList is not
        // RandomAccess, so that binding goes and the flag is set, and reading it clears it.
        assertSame(sub, sub.combine(term("java.util.ArrayList")));
        assertFalse(sub.consumeChanged());
        assertSame(sub, sub.combine(term("java.util.LinkedList")));
        assertTrue(sub.consumeChanged());
        assertFalse(sub.consumeChanged());
        assertFalse(sub.toString().contains("java.util.RandomAccess"));

        Substitution linked = new Substitution(bindings("java.lang.Cloneable", "java.io.Serializable",
                                                        "java.lang.Comparable"));
        // Combining links the two: unifying linked with Integer, which is not Cloneable, also
        // narrows sub to Serializable.
        assertSame(linked, linked.combine(sub));
        assertTrue(linked.unify(term("java.lang.Integer")));
        assertEquals("java.io.Serializable", sub.resolve().getName());

        assertEquals("java.io.Serializable", sub.combine(term("java.lang.Integer")).toString());
        // Thread implements none of the bindings left, so the result falls back to
        // java.lang.Object.
        assertEquals("java.lang.Object", sub.combine(term("java.lang.Thread")).toString());
    }

    @Test
    void equalsToStringAndAdd() throws Exception {
        Substitution sub = new Substitution(bindings("java.util.List"), term("java.util.ArrayList"));
        // Equality compares only the bindings, so the fallback is ignored, and a Term of the same
        // type is never equal.
        assertEquals(sub, new Substitution(bindings("java.util.List")));
        assertNotEquals(sub, new Substitution(bindings("java.util.Set")));
        assertNotEquals(sub, term("java.util.List"));
        assertTrue(sub.toString().startsWith("java.util.List"));
        assertTrue(sub.toString().endsWith("java.util.ArrayList"));
        assertThrows(UnsupportedOperationException.class, () -> sub.add(Term.EMPTY));
    }
}
