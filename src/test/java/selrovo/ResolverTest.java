/*
 * Tests ClassResolverImpl against real class files: class loading by dotted, slashed, simple,
 * qualified and descriptor-code names, overload search with its match scores, field lookup through
 * supertypes, and the static helpers for descriptor codes, characters and modifiers. Tests that
 * import packages build a resolver over a fresh ClassContext so the imports and remembered misses
 * stay local, while the rest share TestSupport.CONTEXT.
 */
package selrovo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResolverTest {
    static final String TARGET = "selrovo.Fixtures.Target";

    /**
     * Builds the ArgNode chain back to front so the first name ends up at the head; no names give
     * null.
     */
    static ArgNode names(String... names) {
        ArgNode list = null;
        for (int i = names.length - 1; i >= 0; i--)
            list = new ArgNode(new NameLiteral(names[i]), list);

        return list;
    }

    @Test
    void loadsClassesByTheirManyNames() throws Exception {
        ClassResolverImpl resolver = new ClassResolverImpl(new ClassContext());
        assertEquals("java.util.List", resolver.loadClass("java/util/List").getName());
        // A dotted name whose last part is nested still resolves to the binary name with $.
        assertEquals("java.util.Map$Entry", resolver.loadClass("java.util.Map.Entry").getName());
        assertEquals("java.lang.String", resolver.loadClassCached("String", false).getName());
        assertEquals("selrovo.Fixtures$Target", resolver.loadQualified(names("selrovo", "Fixtures", "Target")).getName());
        // With its flag true, loadClassCached rejects a dotted nested-class name like the one
        // loadClass accepted above.
        assertThrows(CompileException.class, () -> resolver.loadClassCached("java.util.AbstractMap.SimpleEntry", true));

        // assertSame shows primitives come back as the single instance ClassInfo.primitive
        // returns.
        assertSame(ClassInfo.primitive("int"), resolver.loadType(324, 0, null));
        assertEquals(long.class.getName() + "[][]", resolver.loadType(326, 2, null).getName());
        assertEquals("java.lang.String[]", resolver.loadClassByRef(new QualifiedName(307, "java/lang/String", 1, 0, null)).getName());

        // an unknown name is remembered as such, even once its package is imported
        assertThrows(CompileException.class, () -> resolver.loadClass("ArrayList"));
        resolver.getRepository().importPackage("java.util");
        assertThrows(CompileException.class, () -> resolver.loadClass("ArrayList"));
        // LinkedList was never looked up before the import, so no remembered miss blocks it and
        // the java.util import supplies it.
        assertEquals("java.util.LinkedList", resolver.loadClass("LinkedList").getName());

        // a single-class import gives that class by its simple name alone
        ClassResolverImpl single = new ClassResolverImpl(new ClassContext());
        single.getRepository().importPackage("java.util.HashSet");
        // Set shares HashSet's package but stays unknown, since the import named one class rather
        // than a package.
        assertThrows(CompileException.class, () -> single.loadClass("Set"));
        assertEquals("java.util.HashSet", single.loadClass("HashSet").getName());
    }

    /**
     * Searches Target for one-argument overloads, the argument given by a descriptor code, a
     * dimension count and, for reference codes, a slashed class name; null means none applies.
     */
    static MethodMatch search(String name, int code, int dims, String className) throws Exception {
        ClassResolverImpl resolver = new ClassResolverImpl(TestSupport.CONTEXT);
        ClassInfo target = resolver.loadClass(TARGET);
        return resolver.searchMethod(target, target, null, name, new int[] { code },
                                     new int[] { dims }, new String[] { className });
    }

    @Test
    void searchMethodPicksTheBestMatch() throws Exception {
        MethodMatch exact = search("take", 324, 0, null);
        assertEquals("(I)V", exact.getMethod().getDescriptor());
        // The score is 0 for an exact parameter match and 1 when the argument must be widened to
        // int, or, below, when a subclass or an array stands for List or Object.
        assertEquals(0, exact.score);
        MethodMatch widened = search("take", 334, 0, null);
        assertEquals("(I)V", widened.getMethod().getDescriptor());
        assertEquals(1, widened.score);
        assertEquals("(Ljava/lang/String;)V", search("take", 307, 0, "java/lang/String").getMethod().getDescriptor());
        assertEquals(1, search("sub", 307, 0, "java/util/ArrayList").score);
        assertEquals(1, search("arr", 324, 1, null).score);
        // Code 326, which loadType above maps to long, matches no take overload, as long never
        // narrows to int implicitly.
        assertNull(search("take", 326, 0, null));
        assertNull(search("sub", 307, 0, "java/lang/String"));

        // Overloads not declared in Target are found in its superclass Base and its interface
        // Iface, and getDeclaringClass reports which.
        assertEquals("selrovo.Fixtures$Base", search("fromBase", 307, 0, "java/lang/String").getDeclaringClass().getName());
        assertEquals("selrovo.Fixtures$Iface", search("fromIface", 326, 0, null).getDeclaringClass().getName());

        // the bridge compareTo(Object) of Bridged is skipped: Comparable's is found
        ClassResolverImpl resolver = new ClassResolverImpl(TestSupport.CONTEXT);
        ClassInfo bridged = resolver.loadClass("selrovo.Fixtures$Bridged");
        // An Object argument would match the bridge exactly, so finding Comparable's method shows
        // the bridge is passed over rather than outscored.
        MethodMatch m = resolver.searchMethod(bridged, bridged, null, "compareTo", new int[] { 307 },
                                              new int[] { 0 }, new String[] { "java/lang/Object" });
        assertEquals("java.lang.Comparable", m.getDeclaringClass().getName());

        // an interface's superinterfaces are searched before java.lang.Object
        ClassInfo sub = resolver.loadClass("selrovo.Fixtures$SubIface");
        m = resolver.searchMethod(sub, sub, null, "equals", new int[] { 307 },
                                  new int[] { 0 }, new String[] { "java/lang/String" });
        assertEquals("selrovo.Fixtures$Iface", m.getDeclaringClass().getName());
    }

    @Test
    void findsFieldsOfAClassAndItsSupertypes() throws Exception {
        ClassResolverImpl resolver = new ClassResolverImpl(TestSupport.CONTEXT);
        // findMember and resolveMember take the slashed name with $, while requireMember accepts
        // the dotted TARGET.
        MemberRef name = resolver.findMember("selrovo/Fixtures$Target", new NameLiteral("name"), null);
        assertEquals("Ljava/lang/String;", name.getDescriptor());
        assertTrue(AccessFlags.isStatic(name.getModifiers()));
        assertEquals("selrovo.Fixtures$Base",
                     resolver.resolveMember("selrovo/Fixtures$Target", new NameLiteral("baseField")).getDeclaringClass().getName());
        assertEquals("I", resolver.requireMember(TARGET, new NameLiteral("CONSTANT")).getDescriptor());

        // A missing field or class gives ResolutionException from findMember, whereas
        // requireMember reports a missing field as CompileException.
        assertThrows(ResolutionException.class,
                     () -> resolver.findMember("selrovo/Fixtures$Target", new NameLiteral("none"), null));
        assertThrows(ResolutionException.class,
                     () -> resolver.findMember("no/Such", new NameLiteral("none"), null));
        assertThrows(CompileException.class,
                     () -> resolver.requireMember(TARGET, new NameLiteral("none")));
    }

    @Test
    void helpers() throws Exception {
        assertEquals(char.class.getName(), ClassResolverImpl.descriptorCodeToName(306));
        // 307 is the code getDescriptorCode gives for '[', not a primitive, so it has no primitive
        // name.
        assertThrows(CompileException.class, () -> ClassResolverImpl.descriptorCodeToName(307));
        assertEquals(312, ClassResolverImpl.getDescriptorCode('D'));
        assertEquals(307, ClassResolverImpl.getDescriptorCode('['));
        assertThrows(CompileException.class, () -> ClassResolverImpl.getDescriptorCode('X'));
        ArgNode modifiers = new ArgNode(new ModifierToken(332), new ArgNode(new ModifierToken(335),
                                        new ArgNode(new ModifierToken(315), null)));
        // The three tokens together yield the JVM access bits public 0x1, static 0x8 and final
        // 0x10.
        assertEquals(0x1 | 0x8 | 0x10, ClassResolverImpl.modifierFlags(modifiers));

        ClassResolverImpl resolver = new ClassResolverImpl(TestSupport.CONTEXT);
        // Package parts are joined with slashes but Entry with $, as it is nested in Map.
        assertEquals("java/util/Map$Entry", resolver.getInternalName(names("java", "util", "Map", "Entry")));
        assertEquals("java/util/List", resolver.getInternalNameOf("java.util.List"));
        assertNull(resolver.getInternalNameOf(null));

        ClassInfo string = resolver.loadClass("java.lang.String");
        assertEquals("java.lang.Object", ClassResolverImpl.getSuperclass(string).getName());
        // Object has no superclass, so a second step up from String throws rather than returning
        // null.
        assertThrows(CompileException.class,
                     () -> ClassResolverImpl.getSuperclass(ClassResolverImpl.getSuperclass(string)));
        // Comparable, an interface String implements, is returned, while List, which String does
        // not implement, throws.
        assertEquals("java.lang.Comparable", ClassResolverImpl.getInnerClass(string, "java.lang.Comparable").getName());
        assertThrows(CompileException.class, () -> ClassResolverImpl.getInnerClass(string, "java.util.List"));
    }
}
