/*
 * Adds no fields or behaviour to RawAttribute; its package-private constructor forwards the pool,
 * name index and stream unchanged.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The BootstrapMethods attribute; its bytes are kept as read.
 */
class Slot18Attribute extends RawAttribute {
    Slot18Attribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
        throws IOException
    {
        super(constantPool, nameIndex, dataInputStream);
    }
}
