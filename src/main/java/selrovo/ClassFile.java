/*
 * Parses a class file from a stream, reading every part in the constructor in the order the format
 * lays it out: header, constant pool, flags, this and super class, interfaces, fields, methods and
 * attributes. The stream must start at the file's first byte and is consumed up to the end of the
 * class attributes. Class names are resolved through the pool, and the this-class index is stored
 * in the pool itself, where getName reads it.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class file as read: its constant pool, names, fields, methods and
 * attributes.
 */
public class ClassFile {
    private ConstantPool pool;
    private int accessFlags;
    private int superclassIndex;
    private String[] interfaceNames;
    private ArrayList fields;
    private ArrayList methods;
    private ArrayList attributes;

    public ClassFile( DataInputStream in ) throws IOException {
        // Magic and versions are read only to skip them; nothing is checked.
        in.readInt();               // magic
        in.readUnsignedShort();     // minor version
        in.readUnsignedShort();     // major version
        pool = new ConstantPool( in );
        accessFlags = in.readUnsignedShort();
        // The pool keeps the this-class index, and getName reads it back through thisClassName.
        pool.setThisClassIndex( in.readUnsignedShort() );
        superclassIndex = in.readUnsignedShort();
        interfaceNames = new String[in.readUnsignedShort()];
        for (int i = 0; i < interfaceNames.length; i++)
            interfaceNames[i] = pool.className( in.readUnsignedShort() );

        // Fields must be read before methods, as the format orders them.
        fields = readMembers( pool, in );
        methods = readMembers( pool, in );
        attributes = readAttributes( pool, in );
    }

    /* Fields and methods share one layout, so both are read as MethodInfo.
     */
    private static ArrayList readMembers( ConstantPool pool, DataInputStream in )
        throws IOException
    {
        int n = in.readUnsignedShort();
        ArrayList members = new ArrayList( n );
        while (n-- > 0)
            members.add( new MethodInfo( pool, in ));

        return members;
    }

    static ArrayList readAttributes( ConstantPool pool, DataInputStream in )
        throws IOException
    {
        int n = in.readUnsignedShort();
        ArrayList list = new ArrayList( n );
        while (n-- > 0)
            list.add( RawAttribute.read( pool, in ));

        return list;
    }

    public String getName() {
        return pool.thisClassName();
    }

    /* Null for java.lang.Object.
     */
    public String getSuperclassName() {
        return pool.className( superclassIndex );
    }

    public String[] getInterfaceNames() {
        return interfaceNames;
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    public List getFields() {
        return fields;
    }

    public List getMethods() {
        return methods;
    }

    public ArrayList getAttributes() {
        return attributes;
    }
}
