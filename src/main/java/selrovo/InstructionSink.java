/*
 * Keeps a table from names to QualifiedName variables: define stores under a name, replacing any
 * earlier entry, and lookup fetches it.
 */
package selrovo;

import java.util.Hashtable;

/**
 * The variables an ExpressionCompiler declares, by name.
 */
public class InstructionSink {
    private Hashtable variables = new Hashtable();

    public void define(String name, QualifiedName variable) {
        variables.put(name, variable);
    }

    /**
     * Returns null for a name never defined.
     */
    public QualifiedName lookup(String name) {
        return (QualifiedName) variables.get(name);
    }
}
