/*
 * Shows the library end to end. It reads String through a ClassContext, resolves indexOf for one
 * argument with a ClassResolverImpl, and prints its descriptor and max stack. It then sets up an
 * ExpressionCompiler over a fresh CodeBuilder, registers a method and a field, compiles the
 * KEYWORD identifier and prints how many bytes were emitted.
 */
import selrovo.ClassContext;
import selrovo.ClassInfo;
import selrovo.ClassResolverImpl;
import selrovo.CodeBuilder;
import selrovo.ConstantPool;
import selrovo.ExpressionCompiler;
import selrovo.IdentNode;
import selrovo.InstructionSink;
import selrovo.MethodMatch;

/**
 * Loads java.lang.String from its class file, finds String.indexOf(int),
 * prints its max stack, then compiles $sig for a method of String.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        ClassContext context = new ClassContext();
        ClassInfo string = context.get("java.lang.String");

        ClassResolverImpl resolver = new ClassResolverImpl(context);
        // The three arrays hold one entry per argument: here a single argument with type code 324,
        // dims 0 and no class name.
        MethodMatch match = resolver.searchMethod(string, string, null, "indexOf",
                                                  new int[] { 324 }, new int[] { 0 },
                                                  new String[] { null });
        // The max stack is worked out again from the bytecode, because CodeAttribute skips the
        // stored value when it reads the attribute.
        System.out.println(match.getMethod().getName() + match.getMethod().getDescriptor()
                           + " max stack: "
                           + match.getMethod().getCodeAttribute().computeMaxStack());

        CodeBuilder code = new CodeBuilder(new ConstantPool("Demo"));
        ExpressionCompiler compiler = new ExpressionCompiler(code, string, context);
        compiler.addMethod(new ClassInfo[] { context.get("int") }, false, "$",
                           "indexOf", "$$", new InstructionSink());
        compiler.addFieldRef(context.get("int"), "$r", "$_", new InstructionSink());
        new IdentNode(ExpressionCompiler.KEYWORD).accept(compiler);
        System.out.println(ExpressionCompiler.KEYWORD + " compiles to "
                           + code.getCode().length + " bytes of code");
    }
}
