/*
 * A class entry in a constant pool, pointing at the UTF-8 entry that holds its name. It is read
 * from and written to class files, renamed in place through a map of dotted class names, or copied
 * into another pool under its new name. Equality and hash depend only on the name index, so two
 * entries are equal when they share one name entry.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class ClassConstant extends Constant {
    int nameIndex;

    ClassConstant( int nameIndex, int index ) {
        super( index );
        this.nameIndex = nameIndex;
    }

    ClassConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.CLASS;
    }

    String getClassName( ConstantPool pool ) {
        return pool.className( index );
    }

    /* Renames a class name ("a/b/C") or an array name ("[La/b/C;") through a
     * map of dotted names.
     */
    static String rename( String name, Map classNames ) {
        if (classNames == null)
            return name;
        else if (name.charAt( 0 ) == '[')
            return Descriptors.rename( name, classNames );

        // The map is keyed by dotted names. For example, with a.b.C mapped to x.Y, "a/b/C" becomes
        // "x/Y"; names missing from the map come back unchanged.
        String renamed = (String) classNames.get( Descriptors.toJavaName( name ));
        return renamed == null ? name : Descriptors.toJvmName( renamed );
    }

    void renameClass( ConstantPool pool, Map classNames, Map cache ) {
        String name = pool.utf8Value( nameIndex );
        String renamed = rename( name, classNames );
        // The entry is repointed only when the name changes, so an empty or unrelated map leaves
        // the pool as it was.
        if (!renamed.equals( name ))
            repoint( pool, renamed, cache );
    }

    void setUtf8Index( int index ) {
        nameIndex = index;
    }

    /**
     * Returns the index of the class entry in the target pool, which gets the renamed name.
     */
    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return to.addClass( rename( from.utf8Value( nameIndex ), classNames ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.CLASS );
        out.writeShort( nameIndex );
    }

    void print( PrintWriter out ) {
        out.println( "Class #" + nameIndex );
    }

    public boolean equals( Object o ) {
        return o instanceof ClassConstant && ((ClassConstant) o).nameIndex == nameIndex;
    }

    public int hashCode() {
        return ConstantPool.CLASS * 31 + nameIndex;
    }
}
