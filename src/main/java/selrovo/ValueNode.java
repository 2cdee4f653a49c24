/*
 * Holds the returned node for the compiler. accept passes this node to visitValue, which reads it
 * through getValue.
 */
package selrovo;

/**
 * A return of a value (or of nothing when the value is null).
 */
public class ValueNode extends Node {
    private Node value;

    public ValueNode(Node value) {
        this.value = value;
    }

    public Node getValue() {
        return value;
    }

    public void accept(BaseCompiler compiler) throws CompileException {
        compiler.visitValue(this);
    }
}
