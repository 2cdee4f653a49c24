package selrovo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A method (or a field: both have this layout) of a class file.
 */
public class MethodInfo {
    private int accessFlags;
    private String name;
    private String descriptor;
    private ArrayList attributes;

    MethodInfo( ConstantPool pool, DataInputStream in ) throws IOException {
        // The stream must sit at the member's start; each read moves it on, so the order of these
        // reads must not change.
        accessFlags = in.readUnsignedShort();
        name = pool.utf8Value( in.readUnsignedShort() );
        descriptor = pool.utf8Value( in.readUnsignedShort() );
        attributes = ClassFile.readAttributes( pool, in );
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    public ArrayList getAttributes() {
        return attributes;
    }

    /* Null for an abstract or native method.
     */
    public CodeAttribute getCodeAttribute() {
        // Returns the first CodeAttribute among the attributes, scanning them in file order.
        for (int i = 0; i < attributes.size(); i++)
            if (attributes.get( i ) instanceof CodeAttribute)
                return (CodeAttribute) attributes.get( i );

        return null;
    }
}
