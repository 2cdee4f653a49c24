/*
 * Holds a fixed pair of nodes for a call. accept passes the node itself to visitStatement, which
 * reads both parts through the getters.
 */
package selrovo;

/**
 * A call: its target names the method and its operand holds the arguments.
 */
public class StatementNode extends Node {
    private Node target;
    private Node operand;

    public StatementNode(Node target, Node operand) {
        this.target = target;
        this.operand = operand;
    }

    public Node getTarget() {
        return target;
    }

    public Node getOperand() {
        return operand;
    }

    public void accept(BaseCompiler compiler) throws CompileException {
        compiler.visitStatement(this);
    }
}
