/*
 * Lists the lookups a compiler needs from its environment: a method found by name and by
 * per-argument arrays, a member named by a NameLiteral in a class, and a class by name. Each
 * reports failure as CompileException.
 */
package selrovo;

/**
 * Resolves the classes, fields and methods that compiled code names.
 */
public interface ClassFinder {
    MethodMatch searchMethod( ClassInfo cc1, ClassInfo cc2, MethodInfo serach_me,
                              String name, int[] codes, int[] altCodes,
                              String[] clazzes ) throws CompileException;

    MemberRef requireMember( String qualifiedClassName, NameLiteral name_node )
        throws CompileException;

    ClassInfo loadClass( String name ) throws CompileException;
}
