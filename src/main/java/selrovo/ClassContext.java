/*
 * Resolves names to ClassInfo objects and caches each one under the name it was asked by, so
 * repeated calls return the same object. Primitive names come from ClassInfo's table, array names
 * are built on their component type, and other names are read from a .class resource of this
 * class's loader. It also keeps a list of imported packages that starts with java.lang.
 */
package selrovo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Where classes come from: their class files are read through a class
 * loader's resources.  Classes once read are kept.
 */
public class ClassContext {
    private ClassLoader loader;
    private Hashtable classes = new Hashtable();
    private ArrayList packages = new ArrayList();

    public ClassContext() {
        loader = ClassContext.class.getClassLoader();
        packages.add( "java.lang" );
    }

    /* A class by its dotted name, a primitive type by its name, an array
     * class by its component's name and "[]".
     */
    public ClassInfo get( String name ) throws NotFoundException {
        ClassInfo klass = (ClassInfo) classes.get( name );
        if (klass != null)
            return klass;

        klass = ClassInfo.primitive( name );
        if (klass == null && name.endsWith( "[]" )) {
            get( name.substring( 0, name.length() - 2 ));
            // The component is resolved first, recursively for each "[]", so an array of a missing
            // class throws NotFoundException; the array itself has no class file.
            klass = new ClassInfo( this, name, null );
        }
        else if (klass == null) {
            // The dotted name becomes a resource path, e.g. "java.lang.String" gives
            // "java/lang/String.class".
            InputStream in = loader.getResourceAsStream( Descriptors.toJvmName( name ) + ".class" );
            if (in == null)
                throw new NotFoundException( name );

            try {
                try {
                    ClassFile file = new ClassFile( new DataInputStream( new BufferedInputStream( in )));
                    klass = new ClassInfo( this, file.getName(), file );
                }
                finally {
                    in.close();
                }
            }
            catch (IOException e) {
                // Read failures are reported as NotFoundException with the cause's message; the
                // stream is closed either way.
                throw new NotFoundException( name + ": " + e.getMessage() );
            }
        }

        // Primitives and arrays are cached too, under the name as given.
        classes.put( name, klass );
        return klass;
    }

    public Iterator getImportedPackages() {
        return packages.iterator();
    }

    public void importPackage( String packageName ) {
        packages.add( packageName );
    }
}
