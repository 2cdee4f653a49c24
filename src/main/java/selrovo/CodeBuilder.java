/*
 * Builds one method's bytecode in memory, appending bytes in call order. Instructions with a pool
 * operand first add their class, member, string or integer constant to the shared ConstantPool. No
 * labels or stack depth are tracked, and maxLocals is only what setMaxLocals last stored. getCode
 * returns a copy of the bytes written so far.
 */
package selrovo;

import java.io.ByteArrayOutputStream;

/**
 * Appends bytecode, and adds the constants it needs to a constant pool.
 */
public class CodeBuilder {
    private ConstantPool pool;
    private ByteArrayOutputStream code = new ByteArrayOutputStream();
    private int maxLocals = 0;

    public CodeBuilder(ConstantPool pool) {
        this.pool = pool;
    }

    /**
     * Only the low 8 bits are written, so negative operands come out as their two's-complement
     * byte.
     */
    public void emit(int b) {
        code.write(b);
    }

    /**
     * Writes the operand big-endian in two bytes; for example, -200 becomes FF 38.
     */
    private void emitWithIndex(int opcode, int index) {
        emit(opcode);
        emit(index >> 8);
        emit(index);
    }

    public void pushInt(int value) {
        // Picks the shortest form. -1 gives 2, iconst_m1; 100 gives bipush 100; 1000 gives sipush
        // 03 E8; and 40000 loads an integer constant from the pool.
        if (-1 <= value && value <= 5)
            emit(3 + value);            // iconst_<value>
        else if (-128 <= value && value <= 127) {
            emit(16);                   // bipush
            emit(value);
        }
        else if (-32768 <= value && value <= 32767)
            emitWithIndex(17, value);   // sipush
        else
            ldc(pool.addInteger(value));
    }

    public void pushString(String value) {
        ldc(pool.addString(value));
    }

    /**
     * A pool index below 256 fits ldc's one-byte operand; larger ones need ldc_w.
     */
    private void ldc(int index) {
        if (index < 256) {
            emit(18);
            emit(index);
        }
        else
            emitWithIndex(19, index);   // ldc_w
    }

    public void invokeStatic(String owner, String name, String desc) {
        emitWithIndex(184, pool.addMethodRef(pool.addClass(owner), name, desc));
    }

    public void invokeVirtual(String owner, String name, String desc) {
        emitWithIndex(182, pool.addMethodRef(pool.addClass(owner), name, desc));
    }

    public void invokeSpecial(String owner, String name, String desc) {
        emitWithIndex(183, pool.addMethodRef(pool.addClass(owner), name, desc));
    }

    /**
     * Emits invokespecial of a method reference already in the pool.
     */
    public void invoke(int methodRef, String desc) {
        emitWithIndex(183, methodRef);
    }

    public void getStatic(String owner, String name, String desc) {
        fieldAccess(178, owner, name, desc);
    }

    /**
     * Emits getstatic, putstatic, getfield or putfield.
     */
    void fieldAccess(int opcode, String owner, String name, String desc) {
        emitWithIndex(opcode, pool.addFieldRef(pool.addClass(owner), name, desc));
    }

    public void newInstance(String className) {
        emitWithIndex(187, pool.addClass(className));
    }

    /**
     * Emits anewarray of the class.
     */
    public void newArray(String className) {
        emitWithIndex(189, pool.addClass(className));
    }

    public void checkCast(String className) {
        emitWithIndex(192, pool.addClass(className));
    }

    public void castTo(ClassInfo type) {
        emitWithIndex(192, pool.indexOf(type));
    }

    /**
     * Loads a local variable of the type and returns the slots it takes.
     */
    public int loadLocal(int slot, ClassInfo type) {
        return local(21, slot, type);   // iload
    }

    public void loadReference(int slot) {
        emit(25);                       // aload
        emit(slot);
    }

    public void storeLocal(int slot, ClassInfo type) {
        local(54, slot, type);          // istore
    }

    /* The int, long, float, double and reference forms follow the int one.
     */
    private int local(int intOpcode, int slot, ClassInfo type) {
        // I, J, F and D map to kinds 0 to 3; other primitive descriptors fall back to the int
        // form, and non-primitives use kind 4. For example, dload is 21 + 3 = 24 and astore is 54
        // + 4 = 58.
        int kind = 4;
        if (type.isPrimitive())
            kind = "IJFD".indexOf(((NamedType) type).getDescriptor());

        emit(intOpcode + (kind < 0 ? 0 : kind));
        emit(slot);
        // Long and double take two local slots, everything else one.
        return kind == 1 || kind == 3 ? 2 : 1;
    }

    public byte[] getCode() {
        return code.toByteArray();
    }

    public int getMaxLocals() {
        return maxLocals;
    }

    public void setMaxLocals(int maxLocals) {
        this.maxLocals = maxLocals;
    }
}
