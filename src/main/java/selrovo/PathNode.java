package selrovo;

/**
 * A binary node: an assignment (left, '=', right) or a dotted name.
 */
public class PathNode extends Node {
    private Node left;
    private int operator;
    private Node right;

    public PathNode(Node left, int operator, Node right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Node getLeft() {
        return left;
    }

    public int getOperator() {
        return operator;
    }

    public Node getRight() {
        return right;
    }

    public void accept(BaseCompiler compiler) throws CompileException {
        // Every PathNode compiles through visitAssign, which gets the operator and both sides; the
        // last argument is always true here.
        compiler.visitAssign(this, operator, left, right, true);
    }
}
