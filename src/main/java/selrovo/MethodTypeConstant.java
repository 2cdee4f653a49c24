package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class MethodTypeConstant extends Constant {
    int descriptorIndex;

    MethodTypeConstant( int descriptorIndex, int index ) {
        super( index );
        this.descriptorIndex = descriptorIndex;
    }

    MethodTypeConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.METHOD_TYPE;
    }

    void renameClass( ConstantPool pool, Map classNames, Map cache ) {
        String desc = pool.utf8Value( descriptorIndex );
        String renamed = Descriptors.rename( desc, classNames );
        // Repoints only when renaming changed the string, so an untouched entry adds no utf8 entry
        // and keeps its place in the pool's map.
        if (!renamed.equals( desc ))
            repoint( pool, renamed, cache );
    }

    void setUtf8Index( int index ) {
        descriptorIndex = index;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // The renamed descriptor is added as utf8 first, since addMethodType takes that entry's
        // new index.
        String desc = Descriptors.rename( from.utf8Value( descriptorIndex ), classNames );
        return to.addMethodType( to.addUtf8( desc ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.METHOD_TYPE );
        out.writeShort( descriptorIndex );
    }

    void print( PrintWriter out ) {
        out.println( "MethodType #" + descriptorIndex );
    }

    public boolean equals( Object o ) {
        // Equality is on descriptorIndex alone, so two entries compare equal only when their
        // descriptor strings share one utf8 entry.
        return o instanceof MethodTypeConstant
               && ((MethodTypeConstant) o).descriptorIndex == descriptorIndex;
    }

    public int hashCode() {
        return ConstantPool.METHOD_TYPE * 31 + descriptorIndex;
    }
}
