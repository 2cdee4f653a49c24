/*
 * Parses a method's Code attribute from the raw bytes that RawAttribute has read: the bytecode,
 * the exception table and nested attributes. The stored max stack and max locals are skipped, so
 * computeMaxStack recomputes the depth from the code. iterator hands out a fresh CodeWriter over
 * the same bytes each time.
 */
package selrovo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The Code attribute of a method: its bytecode, exception table and
 * attributes, read from the attribute's bytes.
 */
public class CodeAttribute extends RawAttribute {
    private byte[] code;
    private ExceptionTable exceptionTable;
    private ArrayList attributes;

    CodeAttribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
        // The attribute body is parsed in format order; the code length is a four-byte count.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        in.readUnsignedShort();     // max stack
        in.readUnsignedShort();     // max locals
        code = new byte[in.readInt()];
        in.readFully(code);
        exceptionTable = new ExceptionTable(in);
        attributes = ClassFile.readAttributes(constantPool, in);
    }

    public CodeWriter iterator() {
        return new CodeWriter(code);
    }

    public ExceptionTable getExceptionTable() {
        return exceptionTable;
    }

    public ArrayList getAttributes() {
        return attributes;
    }

    public int computeMaxStack() throws RewriteException {
        return new MaxStackCalculator(this).computeMaxStack();
    }
}
