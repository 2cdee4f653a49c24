/*
 * A singly linked list of nodes that ends at a null next. head and getValue return the same field,
 * and so do tail and getNext.
 */
package selrovo;

/**
 * A list of nodes: its first value and the rest.
 */
public class ArgNode extends Node {
    private Node value;
    private ArgNode next;

    public ArgNode(Node value, ArgNode next) {
        this.value = value;
        this.next = next;
    }

    public Node head() {
        return value;
    }

    public ArgNode tail() {
        return next;
    }

    public Node getValue() {
        return value;
    }

    public ArgNode getNext() {
        return next;
    }
}
