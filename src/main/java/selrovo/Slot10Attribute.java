/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The EnclosingMethod attribute; its bytes are kept as read.
 */
class Slot10Attribute extends RawAttribute {
    Slot10Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
