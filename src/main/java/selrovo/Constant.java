package selrovo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * An entry of a constant pool.  Equal entries (same tag and values, whatever
 * their index) are shared by the pool.
 */
abstract class Constant {
    int index;

    Constant( int index ) {
        this.index = index;
    }

    abstract int getTag();

    /* Copies this entry, and what it refers to, into another pool and
     * returns its index there.
     */
    abstract int copy( ConstantPool from, ConstantPool to, Map classNames );

    String getClassName( ConstantPool pool ) {
        return null;
    }

    void renameClass( ConstantPool pool, String oldName, String newName,
                      Map cache ) {
        Map map = new HashMap();
        map.put( oldName, newName );
        renameClass( pool, map, cache );
    }

    void renameClass( ConstantPool pool, Map classNames, Map cache ) {}

    abstract void write( DataOutputStream out ) throws IOException;

    abstract void print( PrintWriter out );
}
