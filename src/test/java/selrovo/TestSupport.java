/*
 * Supplies the shared ClassContext the tests resolve against, a name lookup over a class file's
 * methods, and a way to run generated bytecode: run writes a minimal class file around a
 * ConstantPool and a CodeBuilder's code, defines it in a fresh ClassLoader and invokes its static
 * run method reflectively. Attribute and constructor names are read from java.lang.Object's class
 * file rather than spelled out.
 */
package selrovo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Helpers of the tests: names taken from real class files, and a class
 * built around compiled code so that the code can run.
 */
class TestSupport {
    static final ClassContext CONTEXT = new ClassContext();

    /**
     * Returns the first method with that name, or null; later overloads are never reached.
     */
    static MethodInfo method(ClassInfo klass, String name) {
        for (Object m : klass.getClassFile().getMethods())
            if (((MethodInfo) m).getName().equals(name))
                return (MethodInfo) m;

        return null;
    }

    /* The name of constructors, as java.lang.Object's class file gives it. */
    static String constructorName() throws NotFoundException {
        return ((MethodInfo) CONTEXT.get("java.lang.Object").getClassFile().getMethods().get(0)).getName();
    }

    /* The name of the Code attribute, as a real method gives it. */
    static String codeName() throws NotFoundException {
        return method(CONTEXT.get("java.lang.Object"), "toString").getCodeAttribute().getName();
    }

    /* The bytes of a Code attribute that holds the code. */
    static byte[] codeAttribute(ConstantPool pool, byte[] code, int maxStack, int maxLocals)
        throws IOException, NotFoundException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(pool.addUtf8(codeName()));
        // The length leaves out the 6-byte name and length header: 2 + 2 for the limits, 4 for the
        // code length and 2 + 2 for the empty tables make 12, plus the code.
        out.writeInt(12 + code.length);
        out.writeShort(maxStack);
        out.writeShort(maxLocals);
        out.writeInt(code.length);
        out.write(code);
        out.writeShort(0);      // exception table
        out.writeShort(0);      // attributes
        return bytes.toByteArray();
    }

    /*
     * Builds the class of the pool with one public static method "run" of
     * the descriptor and the compiled code, loads it and runs the method.
     */
    static Object run(ConstantPool pool, CodeBuilder code, String descriptor, Object... args)
        throws Exception
    {
        // Every constant, including the Code name that codeAttribute adds, must be in the pool
        // before pool.write below, which writes it once.
        int name = pool.addUtf8("run");
        int desc = pool.addUtf8(descriptor);
        int superclass = pool.addClass("java.lang.Object");
        // Max stack is fixed at 16 and max locals raised to at least 8, whatever the builder
        // reports.
        byte[] attribute = codeAttribute(pool, code.getCode(), 16, Math.max(code.getMaxLocals(), 8));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0xCAFEBABE);
        out.writeShort(0);
        out.writeShort(49);     // no stack map frames needed
        pool.write(out);
        // 0x21 is ACC_PUBLIC | ACC_SUPER.
        out.writeShort(0x21);
        out.writeShort(pool.thisClassIndex());
        out.writeShort(superclass);
        out.writeShort(0);      // interfaces
        out.writeShort(0);      // fields
        out.writeShort(1);
        out.writeShort(0x9);    // public static
        out.writeShort(name);
        out.writeShort(desc);
        out.writeShort(1);
        out.write(attribute);
        out.writeShort(0);      // attributes
        byte[] file = bytes.toByteArray();

        // A new loader per call lets every run define a class of the pool's name again, and its
        // parent lets the code reach the test classes; a null name is taken from the file.
        Class klass = new ClassLoader(TestSupport.class.getClassLoader()) {
            Class define() {
                return defineClass(null, file, 0, file.length);
            }
        }.define();
        for (Method m : klass.getMethods())
            if (m.getName().equals("run"))
                return m.invoke(null, args);

        return null;
    }
}
