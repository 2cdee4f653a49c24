/*
 * Resolves names for an expression compiler against one fixed class, all through a
 * ClassResolverImpl built once from the given context. Fields and methods are looked up on that
 * class, and class names are loaded by the same finder. A method lookup first has the compiler
 * record its arguments, then searches by their types.
 */
package selrovo;

/**
 * Resolves the names an ExpressionCompiler meets: the fields and methods
 * of the class being compiled, and the classes of casts.
 */
public class ScopeListener {
    private ClassInfo thisClass;
    private ClassFinder finder;
    private ExpressionCompiler compiler;

    public ScopeListener(ClassInfo thisClass, ClassContext context,
                         ExpressionCompiler compiler) {
        this.thisClass = thisClass;
        this.finder = new ClassResolverImpl(context);
        this.compiler = compiler;
    }

    public MemberRef lookupField(NameLiteral name) throws CompileException {
        return finder.requireMember(thisClass.getName(), name);
    }

    public ClassInfo lookupClass(String name) throws CompileException {
        return finder.loadClass(name);
    }

    /**
     * Compiles the arguments and finds the method of the class being
     * compiled that takes them.
     */
    public MethodMatch lookupMethod(String name, ArgNode args)
        throws CompileException
    {
        // Counting first sizes the three parallel arrays; recordArgs then fills index i of each
        // array for the same argument slot.
        int n = compiler.countArgSlots(args);
        int[] types = new int[n];
        int[] dims = new int[n];
        String[] classNames = new String[n];
        compiler.recordArgs(args, types, dims, classNames);

        MethodMatch found = finder.searchMethod(thisClass, thisClass, null, name,
                                                types, dims, classNames);
        // A miss always becomes a CompileException, so callers never get null back.
        if (found == null)
            throw new CompileException("no method " + name + " for these arguments");

        return found;
    }
}
