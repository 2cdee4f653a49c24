/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged, in that order.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The RuntimeVisibleParameterAnnotations or RuntimeInvisibleParameterAnnotations attribute; its bytes are kept as read.
 */
class Slot21Attribute extends RawAttribute {
    Slot21Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
