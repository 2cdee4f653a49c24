package selrovo;

/**
 * A name that stands for a value: a variable or a field.
 */
public class IdentNode extends NameLiteral {
    public IdentNode(String name) {
        super(name);
    }

    public void accept(BaseCompiler compiler) throws CompileException {
        compiler.visitIdent(this);
    }
}
