/*
 * Drives ExpressionCompiler on small node trees inside a generated method of Fixtures$Compiled,
 * then runs that method or inspects the emitted bytes. Most tests first declare the method's
 * parameters and result in an InstructionSink, since some names only resolve after that, as the
 * BUILTIN check shows. setUp() is called again mid-test to start from an empty pool and code
 * buffer. The tests cover local slot numbering, the parameter array, casts, hooks, counters,
 * argument lists and void results.
 */
package selrovo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExpressionCompilerTest {
    static final ClassContext CONTEXT = TestSupport.CONTEXT;

    ClassInfo INT, LONG, DOUBLE, STRING, OBJECT;
    ConstantPool pool;
    CodeBuilder code;
    ExpressionCompiler compiler;
    InstructionSink sink;

    @BeforeEach
    void setUp() throws Exception {
        INT = CONTEXT.get(int.class.getName());
        LONG = CONTEXT.get(long.class.getName());
        DOUBLE = CONTEXT.get(double.class.getName());
        STRING = CONTEXT.get("java.lang.String");
        OBJECT = CONTEXT.get("java.lang.Object");
        pool = new ConstantPool("Gen");
        code = new CodeBuilder(pool);
        compiler = new ExpressionCompiler(code, CONTEXT.get("selrovo.Fixtures$Compiled"), CONTEXT);
        sink = new InstructionSink();
    }

    /* A static method (int, String) whose result is of the type. */
    void declare(ClassInfo result) throws CompileException {
        // The true flag makes the method static, so the int parameter sits in local 0.
        compiler.addMethod(new ClassInfo[] { INT, STRING }, true, "$", "$args", "$$", sink);
        // $_ becomes the result variable and $r the name that casts to the result type.
        compiler.addFieldRef(result, "$r", "$_", sink);
    }

    /* Compiles the value as the method's return and runs it on (3, "s"). */
    Object run(Node value, ClassInfo result) throws Exception {
        declare(result);
        new ValueNode(value).accept(compiler);
        String descriptor = Descriptors.methodDescriptor(result, new ClassInfo[] { INT, STRING });
        return TestSupport.run(pool, code, descriptor, 3, "s");
    }

    static ArgNode list(Node... nodes) {
        ArgNode list = null;
        // The list is built from the end, so list(a, b) is ArgNode(a, ArgNode(b, null)); no nodes
        // give null.
        for (int i = nodes.length - 1; i >= 0; i--)
            list = new ArgNode(nodes[i], list);

        return list;
    }

    static ArgNode name(String name) {
        return list(new NameLiteral(name));
    }

    int lastByte() {
        byte[] bytes = code.getCode();
        return bytes[bytes.length - 1] & 0xff;
    }

    @Test
    void declaresTheReceiverParametersAndResult() throws Exception {
        ClassInfo[] params = { INT, LONG, STRING };
        // This is an instance method, so the receiver takes local 0, the int local 1, the long
        // locals 2 and 3, and the String local 4: 5 locals in all.
        assertEquals(5, compiler.addMethod(params, false, "$", "$args", "$$", sink));
        QualifiedName self = sink.lookup("$0");
        assertEquals(307, self.getTypeCode());
        assertEquals("selrovo/Fixtures$Compiled", self.getClassName());
        assertEquals(0, self.getVarNo());
        assertEquals(324, sink.lookup("$1").getTypeCode());
        assertEquals(326, sink.lookup("$2").getTypeCode());
        assertEquals(2, sink.lookup("$2").getVarNo());
        assertEquals("java/lang/String", sink.lookup("$3").getClassName());
        assertEquals(4, sink.lookup("$3").getVarNo());

        // The result goes in the next free local, 5. As a double it takes two, which brings the
        // count to 7.
        assertEquals(5, compiler.addFieldRef(DOUBLE, "$r", "$_", sink));
        assertEquals(312, sink.lookup("$_").getTypeCode());
        assertEquals(7, compiler.getLocalCount());
        // The extra int[] goes at 7 and adds one local.
        assertEquals(7, compiler.addParam(CONTEXT.get("int[]"), "extra", sink));
        assertEquals(1, sink.lookup("extra").getArrayDimension());
        assertEquals(8, compiler.getLocalCount());

        // Takes a JVM descriptor and an explicit slot, and the sink records the element class and
        // the two dimensions.
        compiler.addLocalVar("[[Ljava/lang/String;", "v", 9, sink);
        QualifiedName v = sink.lookup("v");
        assertEquals("java/lang/String", v.getClassName());
        assertEquals(2, v.getArrayDimension());
        assertEquals(9, v.getVarNo());
    }

    /* Compiles the nodes in a static method (int, long, String, double) of the result and runs it. */
    Object runUnpacked(ClassInfo result, Node... nodes) throws Exception {
        ClassInfo[] params = { INT, LONG, STRING, DOUBLE };
        compiler.addMethod(params, true, "$", "$args", "$$", sink);
        compiler.addFieldRef(result, "$r", "$_", sink);
        for (Node node : nodes)
            node.accept(compiler);

        return TestSupport.run(pool, code, Descriptors.methodDescriptor(result, params), 3, 4L, "s", 1.0);
    }

    @Test
    void theMethodNameIsTheParameterArray() throws Exception {
        Node assign = new PathNode(new IdentNode("$args"), '=', new IdentNode("ARGS"));
        // This run only compares the returned array's contents with ARGS.
        Object[] args = (Object[]) runUnpacked(OBJECT, assign, new ValueNode(new IdentNode("$args")));
        assertArrayEquals(Fixtures.Compiled.ARGS, args);

        // the value of the assignment is the array, whatever the last parameter's type
        setUp();
        // The assignment's own value is the very ARGS object.
        assertSame(Fixtures.Compiled.ARGS, runUnpacked(OBJECT, new ValueNode(assign)));
        setUp();
        // With a void result the value is dropped and null comes back.
        assertNull(runUnpacked(ClassInfo.VOID, new ValueNode(assign)));

        // Any operator but '=' is refused, and so is assigning SEVEN instead of ARGS.
        assertThrows(CompileException.class,
                     () -> new PathNode(new IdentNode("$args"), '+', new IdentNode("ARGS")).accept(compiler));
        assertThrows(CompileException.class,
                     () -> new PathNode(new IdentNode("$args"), '=', new IdentNode("SEVEN")).accept(compiler));
    }

    @Test
    void signatureTypeAndClassAreThereWhenRun() throws Exception {
        compiler.setTarget(STRING);
        // KEYWORD gives the declared parameter types, int and String, as a Class array.
        Object sig = run(new IdentNode(ExpressionCompiler.KEYWORD), OBJECT);
        assertArrayEquals(new Class[] { int.class, String.class }, (Object[]) sig);

        setUp();
        compiler.setTarget(STRING);
        // RESERVED_NAME gives the class set with setTarget.
        assertEquals(String.class, run(new IdentNode(ExpressionCompiler.RESERVED_NAME), OBJECT));

        setUp();
        // BUILTIN gives the class being compiled.
        assertEquals(Fixtures.Compiled.class, run(new IdentNode(ExpressionCompiler.BUILTIN), OBJECT));

        setUp();
        // BUILTIN fails before any method is declared, and RESERVED_NAME fails when no target was
        // set.
        assertThrows(CompileException.class,
                     () -> new IdentNode(ExpressionCompiler.BUILTIN).accept(compiler));
        declare(OBJECT);
        assertThrows(CompileException.class,
                     () -> new IdentNode(ExpressionCompiler.RESERVED_NAME).accept(compiler));
    }

    @Test
    void castsToTheResultToBoxesAndToPlainTypes() throws Exception {
        // BOXED cast to the int result gives 5.
        assertEquals(5, run(new CallNode(name("$r"), 0, new IdentNode("BOXED")), INT));
        setUp();
        // The long 5000000000 narrows the way (int) does, to 705032704.
        assertEquals((int) Fixtures.Compiled.BIG, run(new CallNode(name("$r"), 0, new IdentNode("BIG")), INT));
        setUp();
        assertEquals(7, run(new CallNode(name(ExpressionCompiler.PREDEFINED_NAME), 0, new IdentNode("SEVEN")), OBJECT));
        setUp();
        // Casting to double keeps the full value, 5000000000.0.
        assertEquals(5000000000.0, run(new CallNode(name(double.class.getName()), 0, new IdentNode("BIG")), DOUBLE));

        setUp();
        declare(STRING);
        new CallNode(list(new NameLiteral("java"), new NameLiteral("lang"), new NameLiteral("String")), 0,
                     new IdentNode("TEXT")).accept(compiler);
        // checkcast carries a two-byte pool index, so its opcode is third from the end.
        assertEquals(192, code.getCode()[code.getCode().length - 3] & 0xff);   // checkcast
        assertEquals("java/lang/String", compiler.stackClass);
        // The result type is now String, so casting the int SEVEN to it fails.
        assertThrows(CompileException.class,
                     () -> new CallNode(name("$r"), 0, new IdentNode("SEVEN")).accept(compiler));

        new IdentNode("SEVEN").accept(compiler);
        // SEVEN leaves an int, so the cast to double ends with i2d; an int cannot be cast to
        // String.
        compiler.emitCast((NamedType) DOUBLE);
        assertEquals(135, lastByte());                  // i2d
        assertThrows(CompileException.class, () -> compiler.emitCast(STRING));
        new IdentNode("TEXT").accept(compiler);
        compiler.emitOperand(STRING, code);
        assertEquals("java/lang/String", compiler.stackClass);
    }

    @Test
    void callsTheHookCountersAndMethodsOfTheClass() throws Exception {
        ArrayList seen = new ArrayList();
        // The hook receives the very argument node and pushes 99 itself, so the code ends with
        // that operand.
        compiler.setHook((c, b, args) -> { seen.add(args); b.pushInt(99); }, "$proceed");
        ArgNode args = name("x");
        new StatementNode(new IdentNode("$proceed"), args).accept(compiler);
        assertSame(args, seen.get(0));
        assertEquals(99, lastByte());

        TypeRegistry.getInstance().register("my.counter", "selrovo.Fixtures$Compiled", "COUNTER");
        Node counter = new PathNode(new NameLiteral("my"), '.', new NameLiteral("counter"));
        // Reading the registered counter through SPECIAL_NAME yields 4 when run.
        assertEquals(4, run(new StatementNode(new IdentNode(ExpressionCompiler.SPECIAL_NAME), list(counter)), INT));
        // An unregistered name, two arguments, no list at all, or an argument that is no name is
        // refused in each case.
        for (ArgNode bad : new ArgNode[] { name("other"), list(counter, counter), null,
                                           list(new CallNode(null, 0, null)) })
            assertThrows(CompileException.class,
                         () -> new StatementNode(new IdentNode(ExpressionCompiler.SPECIAL_NAME), bad).accept(compiler));

        setUp();
        // twice is found among the methods of Fixtures$Compiled and returns 14 given SEVEN.
        assertEquals(14, run(new StatementNode(new IdentNode("twice"), list(new IdentNode("SEVEN"))), INT));
    }

    @Test
    void argumentListsExpandTheParameterName() throws Exception {
        declare(OBJECT);
        ArgNode args = list(new IdentNode("$$"), new IdentNode("SEVEN"));
        // $$ stands for both declared parameters, int and String, so with SEVEN the list takes 3
        // slots.
        assertEquals(3, compiler.countArgSlots(args));
        // isTarget holds only for a list made of $$ alone.
        assertTrue(compiler.isTarget(list(new IdentNode("$$"))));
        assertFalse(compiler.isTarget(args));

        int[] types = new int[3];
        String[] names = new String[3];
        compiler.recordArgs(args, types, new int[3], names);
        // The int parameter, the String parameter and SEVEN give codes 324, 307 and 324. The int
        // codes match what the sink reported for an int parameter above.
        assertArrayEquals(new int[] { 324, 307, 324 }, types);
        assertEquals("java/lang/String", names[1]);
        // Loads use the two-byte form, opcode then index, so the aload starts at byte 2.
        assertEquals(25, code.getCode()[2]);            // aload 1 after iload 0

        int wait = pool.addMethodRef(pool.addClass("java.lang.Object"), "wait", "(J)V");
        compiler.emitCall(new IdentNode("TEXT"), wait, "(J)V", list(new IdentNode("BIG")));
        // A void call still leaves a value, null, and the stack type becomes 307, the code seen
        // above for the receiver and a String argument.
        assertEquals(1, lastByte());                    // aconst_null stands for the void result
        assertEquals(307, compiler.stackType);
    }

    @Test
    void aVoidResultDropsTheValue() throws Exception {
        assertNull(run(new IdentNode("BIG"), ClassInfo.VOID));
        // BIG is a long, so dropping it takes pop2 before the final return.
        assertEquals(88, code.getCode()[code.getCode().length - 2] & 0xff);    // pop2, then return
        assertEquals(177, lastByte());
        setUp();
        assertEquals(7, run(new IdentNode("SEVEN"), INT));
        assertEquals(172, lastByte());                  // ireturn
    }
}
