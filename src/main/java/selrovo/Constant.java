/*
 * Abstract base of constant-pool entries: each subclass gives its tag, copies itself and what it
 * refers to into another pool, writes its class-file form and prints one line. Subclasses define
 * equals and hashCode over their tag and values, never over index, so a pool can keep a map from
 * an entry to the one equal entry it shares. Entries that hold a descriptor override renameClass
 * and call repoint, which reaches them through setUtf8Index.
 */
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
    /**
     * The entry's position in its pool.
     */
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
        // Wraps the single rename in a one-entry map so both forms of renameClass share one path.
        Map map = new HashMap();
        map.put( oldName, newName );
        renameClass( pool, map, cache );
    }

    void renameClass( ConstantPool pool, Map classNames, Map cache ) {}

    /* Points this entry's reference to a utf8 entry at the renamed string.
     * The entry leaves the pool's dedupe map before it changes and comes
     * back after, so that equal entries added later still find it.
     */
    void repoint( ConstantPool pool, String renamed, Map cache ) {
        int i = pool.addUtf8( renamed );
        if (cache == null)
            cache = pool.cache;     // addUtf8 has just built it

        cache.remove( this );
        setUtf8Index( i );
        cache.put( this, this );
    }

    void setUtf8Index( int index ) {}

    abstract void write( DataOutputStream out ) throws IOException;

    abstract void print( PrintWriter out );
}
