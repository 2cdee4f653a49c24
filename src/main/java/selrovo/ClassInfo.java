/*
 * Represents a type in one of three forms: a class backed by a parsed ClassFile, an array whose
 * name ends in "[]" and has no class file, or a primitive from the fixed NamedType table.
 * Superclasses, interfaces and component types are fetched on demand through the owning
 * ClassContext, so each query may read class files and throw NotFoundException. isSubtypeOf and
 * getMember walk the superclass and interface graph recursively.
 */
package selrovo;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * A class, an array class or a primitive type, as a ClassContext gives it.
 * Classes are read from their class files; names are dotted ("a.b.C",
 * arrays "a.b.C[]").
 */
public class ClassInfo {
    public static final NamedType VOID
        = new NamedType( "void", 'V', "java.lang.Void", 0, null );

    /**
     * Both primitive lookups scan this table in order; VOID is included, so "void" and 'V' are
     * found too.
     */
    static final NamedType[] PRIMITIVES = {
        new NamedType( "boolean", 'Z', "java.lang.Boolean", 1, "booleanValue" ),
        new NamedType( "byte", 'B', "java.lang.Byte", 1, "byteValue" ),
        new NamedType( "char", 'C', "java.lang.Character", 1, "charValue" ),
        new NamedType( "short", 'S', "java.lang.Short", 1, "shortValue" ),
        new NamedType( "int", 'I', "java.lang.Integer", 1, "intValue" ),
        new NamedType( "long", 'J', "java.lang.Long", 2, "longValue" ),
        new NamedType( "float", 'F', "java.lang.Float", 1, "floatValue" ),
        new NamedType( "double", 'D', "java.lang.Double", 2, "doubleValue" ),
        VOID
    };

    private ClassContext context;
    private String name;
    private ClassFile classFile;

    /**
     * Instances are made by ClassContext.get, which caches them.
     */
    ClassInfo( ClassContext context, String name, ClassFile classFile ) {
        this.context = context;
        this.name = name;
        this.classFile = classFile;
    }

    /* The primitive type (or void) of that name, else null.
     */
    static NamedType primitive( String name ) {
        for (int i = 0; i < PRIMITIVES.length; i++)
            if (PRIMITIVES[i].getName().equals( name ))
                return PRIMITIVES[i];

        return null;
    }

    /* The primitive type (or void) of that descriptor, else null.
     */
    static NamedType primitive( char descriptor ) {
        for (int i = 0; i < PRIMITIVES.length; i++)
            if (PRIMITIVES[i].getDescriptor() == descriptor)
                return PRIMITIVES[i];

        return null;
    }

    public String getName() {
        return name;
    }

    public int getModifiers() {
        // With no class file, the type reports public, final and abstract.
        if (classFile == null)  // arrays and primitive types
            return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT;
        else
            return classFile.getAccessFlags();
    }

    /* Null for java.lang.Object and for primitive types.
     */
    public ClassInfo getSuperclass() throws NotFoundException {
        // Every array reports Object as its superclass.
        if (isArray())
            return context.get( "java.lang.Object" );
        else if (classFile == null || classFile.getSuperclassName() == null)
            return null;
        else
            return context.get( classFile.getSuperclassName() );
    }

    public ClassInfo[] getInterfaces() throws NotFoundException {
        // Arrays and primitives have no class file, so they report no interfaces.
        String[] names = classFile == null ? new String[0] : classFile.getInterfaceNames();
        ClassInfo[] interfaces = new ClassInfo[names.length];
        for (int i = 0; i < names.length; i++)
            interfaces[i] = context.get( names[i] );

        return interfaces;
    }

    public boolean isSubtypeOf( ClassInfo klass ) throws NotFoundException {
        // Array types compare by component, so "String[]" is a subtype of "Object[]". An array
        // such as "int[]" also reaches Object through its superclass below.
        if (klass.getName().equals( name ))
            return true;
        else if (isArray() && klass.isArray())
            return getComponentType().isSubtypeOf( klass.getComponentType() );

        ClassInfo sup = getSuperclass();
        if (sup != null && sup.isSubtypeOf( klass ))
            return true;

        ClassInfo[] interfaces = getInterfaces();
        for (int i = 0; i < interfaces.length; i++)
            if (interfaces[i].isSubtypeOf( klass ))
                return true;

        return false;
    }

    /* The field of that name in this class, else in its supertypes.
     */
    public MemberRef getMember( String memberName ) throws NotFoundException {
        // The class's own fields are searched first, by name only.
        if (classFile != null) {
            List fields = classFile.getFields();
            for (int i = 0; i < fields.size(); i++) {
                MethodInfo f = (MethodInfo) fields.get( i );
                if (f.getName().equals( memberName ))
                    return new MemberRef( this, memberName, f.getDescriptor(), f.getAccessFlags() );
            }
        }

        // Interfaces are searched before the superclass; a NotFoundException from one interface
        // moves the search on to the next.
        ClassInfo[] interfaces = getInterfaces();
        for (int i = 0; i < interfaces.length; i++)
            try {
                return interfaces[i].getMember( memberName );
            }
            catch (NotFoundException e) {}

        // The search ends in NotFoundException once there is no superclass left.
        ClassInfo sup = getSuperclass();
        if (sup == null)
            throw new NotFoundException( memberName );

        return sup.getMember( memberName );
    }

    public ClassFile getClassFile() {
        return classFile;
    }

    public boolean isArray() {
        return name.endsWith( "[]" );
    }

    /**
     * Returns false for ClassInfo itself; callers cast to NamedType only after this returns true.
     */
    public boolean isPrimitive() {
        return false;
    }

    public ClassInfo getComponentType() throws NotFoundException {
        if (isArray())
            return context.get( name.substring( 0, name.length() - 2 ));
        else
            return null;
    }
}
