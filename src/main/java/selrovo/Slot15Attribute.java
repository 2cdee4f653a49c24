/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged, in that order.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The RuntimeVisibleTypeAnnotations or RuntimeInvisibleTypeAnnotations attribute; its bytes are kept as read.
 */
class Slot15Attribute extends RawAttribute {
    Slot15Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
