/*
 * Holds a cast for BaseCompiler.visitCall: the args name the type as a dotted path, flags count
 * the "[]" dimensions to append, and target is the value being converted.
 */
package selrovo;

/**
 * A cast: its arguments name the type, its flags give the array dimension
 * and its target is the operand.
 */
public class CallNode extends Node {
    private ArgNode args;
    private int flags;
    private Node target;

    public CallNode(ArgNode args, int flags, Node target) {
        this.args = args;
        this.flags = flags;
        this.target = target;
    }

    public ArgNode getArgs() {
        return args;
    }

    public int getFlags() {
        return flags;
    }

    public Node getTarget() {
        return target;
    }

    public void accept(BaseCompiler compiler) throws CompileException {
        compiler.visitCall(this);
    }
}
