package selrovo;

/**
 * A node of an expression tree.
 */
public abstract class Node {
    /**
     * Compiles this node as a value.  Nodes that are no values, such as
     * names and lists, are refused.
     */
    public void accept(BaseCompiler compiler) throws CompileException {
        throw new CompileException("not a value: " + this);
    }
}
