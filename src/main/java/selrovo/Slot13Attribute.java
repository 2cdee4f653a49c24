/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The SourceFile attribute; its bytes are kept as read.
 */
class Slot13Attribute extends RawAttribute {
    Slot13Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
