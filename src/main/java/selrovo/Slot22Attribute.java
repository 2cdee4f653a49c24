/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged, in order.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The RuntimeVisibleAnnotations or RuntimeInvisibleAnnotations attribute; its bytes are kept as read.
 */
class Slot22Attribute extends RawAttribute {
    Slot22Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
