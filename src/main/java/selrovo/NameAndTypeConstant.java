package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class NameAndTypeConstant extends Constant {
    int nameIndex;
    int descriptorIndex;

    NameAndTypeConstant( int nameIndex, int descriptorIndex, int index ) {
        super( index );
        this.nameIndex = nameIndex;
        this.descriptorIndex = descriptorIndex;
    }

    NameAndTypeConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedShort(), in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.NAME_AND_TYPE;
    }

    void renameClass( ConstantPool pool, Map classNames, Map cache ) {
        // With "a.B" mapped to "c.D", "(La/B;)V" becomes "(Lc/D;)V" and repoint moves
        // descriptorIndex to the new utf8 entry; an unchanged descriptor leaves the entry alone.
        String desc = pool.utf8Value( descriptorIndex );
        String renamed = Descriptors.rename( desc, classNames );
        if (!renamed.equals( desc ))
            repoint( pool, renamed, cache );
    }

    void setUtf8Index( int index ) {
        // repoint calls this, so only the descriptor index moves and nameIndex stays.
        descriptorIndex = index;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // addNameAndType is handed the two strings, not indices of the old pool.
        return to.addNameAndType( from.utf8Value( nameIndex ),
                                  Descriptors.rename( from.utf8Value( descriptorIndex ), classNames ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.NAME_AND_TYPE );
        out.writeShort( nameIndex );
        out.writeShort( descriptorIndex );
    }

    void print( PrintWriter out ) {
        out.println( "NameAndType #" + nameIndex + ", #" + descriptorIndex );
    }

    public boolean equals( Object o ) {
        // Two pairs are equal when both indices match, whatever the entry's own index; hashCode
        // mixes both with the tag.
        if (!(o instanceof NameAndTypeConstant))
            return false;

        NameAndTypeConstant c = (NameAndTypeConstant) o;
        return c.nameIndex == nameIndex && c.descriptorIndex == descriptorIndex;
    }

    public int hashCode() {
        return (ConstantPool.NAME_AND_TYPE * 31 + nameIndex) * 31 + descriptorIndex;
    }
}
