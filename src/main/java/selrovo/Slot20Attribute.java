/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The LocalVariableTypeTable attribute; its bytes are kept as read.
 */
class Slot20Attribute extends RawAttribute {
    Slot20Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
