/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The AnnotationDefault attribute; its bytes are kept as read.
 */
class Slot16Attribute extends RawAttribute {
    Slot16Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
