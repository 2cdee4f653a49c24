package selrovo;

/**
 * Emits the code of a call of the hook name; the library's caller
 * implements it and hands it to ExpressionCompiler.setHook.
 */
public interface Hook {
    void emit(ExpressionCompiler compiler, CodeBuilder code, ArgNode args)
        throws CompileException;
}
