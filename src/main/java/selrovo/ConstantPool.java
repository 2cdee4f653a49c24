package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConstantPool {

    ConstantTable table;
    int count;
    int thisClassIndex;

    HashMap cache;  // Built on demand by addUnique through buildIndex.


    public ConstantPool( String dottedThisClassName ) {
        table = new ConstantTable();
        cache = null;
        count = 0;

        // appended in ConstantPool(DataInputStream) too.
        // this a workaround for the reason
        // that 0 has been used to mean null.
        append( null );

        thisClassIndex = addClass( dottedThisClassName );
    }

    public ConstantPool( DataInputStream reader ) throws IOException {
        cache = null;
        thisClassIndex = 0;
        read( reader );
    }

    void clearCache() {
        cache = null;
    }

    public int count() {
        return count;
    }

    public String thisClassName() {
        return className( thisClassIndex );
    }

    public int thisClassIndex() {
        return thisClassIndex;
    }

    void setThisClassIndex( int index ) {
        thisClassIndex = index;
    }

    Constant get( int index ) {
        return table.get( index );
    }

    public int tag( int index ) {
        return get( index ).getTag();
    }

    public String className( int index ) {
        ClassConstant c = (ClassConstant) get( index );
        if (c == null) return null;
        return Descriptors.toJavaName( utf8Value( c.nameIndex ));
    }

    public String classDescriptor( int index ) {
        ClassConstant c = (ClassConstant) get( index );
        if (c == null) return null;

        String str = utf8Value( c.nameIndex );
        if (str.charAt( 0 ) == '[') // if array signature
            return str;
        else
            return Descriptors.toDescriptor( str );
    }


    public int nameAndTypeNameIndex( int index ) {
        NameAndTypeConstant c = (NameAndTypeConstant) get( index );
        return c.nameIndex;
    }

    public int nameAndTypeDescriptorIndex( int index ) {
        NameAndTypeConstant c = (NameAndTypeConstant) get( index );
        return c.descriptorIndex;
    }

    public int memberClassIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.classIndex;
    }

    public int memberNameAndTypeIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.nameAndTypeIndex;
    }


    public int fieldClassIndex( int index ) {
        FieldRefConstant c = (FieldRefConstant) get( index );
        return c.classIndex;
    }

    public String fieldClassName( int index ) {
        FieldRefConstant c = (FieldRefConstant) get( index );
        if (c == null) return null;
        return className( c.classIndex );
    }

    public int fieldNameAndTypeIndex( int index ) {
        FieldRefConstant c = (FieldRefConstant) get( index );
        return c.nameAndTypeIndex;
    }

    public String fieldName( int index ) {
        FieldRefConstant c = (FieldRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.nameIndex );
    }

    public String fieldDescriptor( int index ) {
        FieldRefConstant c = (FieldRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.descriptorIndex );
    }


    public int methodClassIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.classIndex;
    }

    public String methodClassName( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        if (c == null) return null;
        return className( c.classIndex );
    }

    public int methodNameAndTypeIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.nameAndTypeIndex;
    }

    public String methodName( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.nameIndex );
    }

    public String methodDescriptor( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.descriptorIndex );
    }


    public int interfaceMethodClassIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.classIndex;
    }

    public String interfaceMethodClassName( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return className( c.classIndex );
    }

    public int interfaceMethodNameAndTypeIndex( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        return c.nameAndTypeIndex;
    }

    public String interfaceMethodName( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.nameIndex );
    }

    public String interfaceMethodDescriptor( int index ) {
        MemberRefConstant c = (MemberRefConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.descriptorIndex );
    }


    public Object constantValue( int index ) {
        Constant c = get( index );
        if (c instanceof StringConstant)
            return stringValue( index );
        else if (c instanceof FloatConstant)
            return new Float( floatValue( index ));
        else if (c instanceof IntegerConstant)
            return new Integer( intValue( index ));
        else if (c instanceof LongConstant)
            return new Long( longValue( index ));
        else if (c instanceof DoubleConstant)
            return new Double( doubleValue( index ));
        else
            return null;
    }

    public int intValue( int index ) {
        IntegerConstant c = (IntegerConstant) get( index );
        return c.value;
    }

    public float floatValue( int index ) {
        FloatConstant c = (FloatConstant) get( index );
        return c.value;
    }

    public long longValue( int index ) {
        LongConstant c = (LongConstant) get( index );
        return c.value;
    }

    public double doubleValue( int index ) {
        DoubleConstant c = (DoubleConstant) get( index );
        return c.value;
    }

    public String stringValue( int index ) {
        StringConstant c = (StringConstant) get( index );
        return utf8Value( c.stringIndex );
    }

    public String utf8Value( int index ) {
        Utf8Constant c = (Utf8Constant) get( index );
        return c.value;
    }

    public int methodHandleKind( int index ) {
        MethodHandleConstant c = (MethodHandleConstant) get( index );
        return c.refKind;
    }

    public int methodHandleIndex( int index ) {
        MethodHandleConstant c = (MethodHandleConstant) get( index );
        return c.refIndex;
    }

    public int methodTypeDescriptorIndex( int index ) {
        MethodTypeConstant c = (MethodTypeConstant) get( index );
        return c.descriptorIndex;
    }

    public int invokeDynamicBootstrapIndex( int index ) {
        InvokeDynamicConstant c = (InvokeDynamicConstant) get( index );
        return c.bootstrapIndex;
    }

    public int invokeDynamicNameAndTypeIndex( int index ) {
        InvokeDynamicConstant c = (InvokeDynamicConstant) get( index );
        return c.nameAndTypeIndex;
    }

    public String invokeDynamicDescriptor( int index ) {
        InvokeDynamicConstant c = (InvokeDynamicConstant) get( index );
        if (c == null)
            return null;

        NameAndTypeConstant c2 = (NameAndTypeConstant) get( c.nameAndTypeIndex );
        if (c2 == null)
            return null;

        return utf8Value( c2.descriptorIndex );
    }

    public int findDescriptorIndex( String className,
                                    int member_ref_index ) {
        String memberName = decode( -27954, -25225 );
        return findDescriptorIndex( className, memberName,
                                    member_ref_index );
    }

    public int findDescriptorIndex( String className,
                                    String memberName,
                                    int member_ref_index ) {
        MemberRefConstant mr = (MemberRefConstant) get( member_ref_index );
        if (className( mr.classIndex ).equals( className )) {
            NameAndTypeConstant nt = (NameAndTypeConstant) get( mr.nameAndTypeIndex );
            if (utf8Value( nt.nameIndex ).equals( memberName ))
                return nt.descriptorIndex;
        }

        return 0;
    }

    public String ownerOf( String memberName, String memberDescriptor,
                           int member_ref_index ) {
        MemberRefConstant mr = (MemberRefConstant) get( member_ref_index );
        NameAndTypeConstant nt = (NameAndTypeConstant) get( mr.nameAndTypeIndex );
        if (utf8Value( nt.nameIndex ).equals( memberName )
            && utf8Value( nt.descriptorIndex ).equals( memberDescriptor ))
            return className( mr.classIndex );
        else
            return null;    // not found.
    }

    private int append( Constant e ) {
        table.add( e );
        return count++;
    }

    private int addUnique( Constant c ) {
        if (cache == null)
            cache = buildIndex( table );

        Constant s = (Constant) cache.get( c );
        if (s != null)
            return s.index;
        else {
            table.add( c );
            cache.put( c, c );
            return count++;
        }
    }

    public int remap( int index, ConstantPool newPool, Map classnameMap ) {
        if (index == 0)
            return 0;
        else {
            Constant c = get( index );
            return c.copy( this, newPool, classnameMap );
        }
    }

    int addPlaceholder() {
        return append( new PlaceholderConstant( count ));
    }

    public int indexOf( ClassInfo klass ) {
        if (klass == NO_CLASS)
            return thisClassIndex;
        else if (klass.isArray())
            return addClass( Descriptors.toJvmName( klass ));
        else
            return addClass( klass.getName() );
    }

    public int addClass( String qualifiedClassName ) {
        int i = addUtf8( Descriptors.toJvmName( qualifiedClassName ));
        return addUnique( new ClassConstant( i, count ));
    }

    public int addNameAndType( String name, String descriptor ) {
        return addNameAndType( addUtf8( name ), addUtf8( descriptor ));
    }

    public int addNameAndType( int name, int descriptor ) {
        return addUnique( new NameAndTypeConstant( name, descriptor, count ));
    }

    public int addFieldRef( int class_info_index,
                            String field_name, String descriptor ) {
        return addFieldRef( class_info_index,
                            addNameAndType( field_name, descriptor ));
    }

    public int addFieldRef( int class_info_index, int name_and_type_index ) {
        return addUnique( new FieldRefConstant( class_info_index,
                                                name_and_type_index, count ));
    }

    public int addMethodRef( int class_info_index, int name_and_type_index ) {
        return addUnique( new MethodRefConstant( class_info_index,
                                                 name_and_type_index, count ));
    }

    public int addMethodRef( int class_info_index,
                             String method_name, String descriptor ) {
        return addMethodRef( class_info_index,
                             addNameAndType( method_name, descriptor ));
    }

    public int addInterfaceMethodRef( int class_info_index,
                                      int name_and_type_index ) {
        return addUnique( new InterfaceMethodRefConstant( class_info_index,
                                                          name_and_type_index,
                                                          count ));
    }

    public int addInterfaceMethodRef( int class_info_index,
                                      String method_name, String descriptor ) {
        return addInterfaceMethodRef( class_info_index,
                                      addNameAndType( method_name,
                                                      descriptor ));
    }

    public int addString( String value ) {
        int i = addUtf8( value );
        return addUnique( new StringConstant( i, count ));
    }

    public int addInteger( int value ) {
        return addUnique( new IntegerConstant( value, count ));
    }

    public int addFloat( float value ) {
        return addUnique( new FloatConstant( value, count ));
    }

    public int addLong( long value ) {
        int i = addUnique( new LongConstant( value, count ));

        // Constants representing longs and doubles require
        // two entries in the constant pool. 
        if (i == count - 1)
            addPlaceholder();

        return i;
    }

    public int addDouble( double value ) {
        int i = addUnique( new DoubleConstant( value, count ));

        // Constants representing longs and doubles require
        // two entries in the constant pool. 
        if (i == count - 1)
            addPlaceholder();

        return i;
    }

    public int addUtf8( String value ) {
        return addUnique( new Utf8Constant( value, count ));
    }

    public int addMethodHandle( int kind, int reference_index ) {
        return addUnique( new MethodHandleConstant( kind, reference_index,
                                                    count ));
    }

    public int addMethodType( int descriptor_index ) {
        return addUnique( new MethodTypeConstant( descriptor_index, count ));
    }

    public int addInvokeDynamic( int bootstrap_method_attr_index,
                                 int name_and_type_index ) {
        return addUnique( new InvokeDynamicConstant( bootstrap_method_attr_index,
                                                     name_and_type_index, count ));
    }

    public Set classNames() {
        Set result = new HashSet();
        ConstantTable t = table;
        int e = count;
        for (int i = 1; i < e; ++i) {
            String className = t.get( i ).getClassName( this );
            if (className != null)
                result.add( className );
        }

        return result;
    }

    public void replace( String oldClassName, String newClassName ) {
        ConstantTable t = table;
        int e = count;
        for (int i = 1; i < e; ++i)
            t.get( i ).renameClass( this, oldClassName, newClassName, cache );
    }

    public void applyMap( Map classnameMap ) {
        ConstantTable t = table;
        int e = count;
        for (int i = 1; i < e; ++i)
            t.get( i ).renameClass( this, classnameMap, cache );
    }

    private void read( DataInputStream reader )
        throws IOException
    {
        int n = reader.readUnsignedShort();
        table = new ConstantTable( n );
        count = 0;

        // this a workaround for the reason that 0 has been used to mean null.
        append( null );

        while (--n > 0) {
            int tag = readConstant( reader );
            if (tag == LONG || tag == DOUBLE) {
                addPlaceholder();
                --n;
            }
        }
    }

    private static HashMap buildIndex( ConstantTable table ) {
        HashMap index = new HashMap();

        int i = 1;
        Constant c;
        while ((c = table.get( i++ )) != null)
            index.put( c, c );

        return index;
    }

    /* Reads a constant, appends it to the pool and returns its tag.
     */
    private int readConstant( DataInputStream reader ) throws IOException {
        Constant c;
        int tag = reader.readUnsignedByte();
        switch (tag) {
        case UTF8 :
            c = new Utf8Constant( reader, count );
            break;
        case INTEGER :
            c = new IntegerConstant( reader, count );
            break;
        case FLOAT :
            c = new FloatConstant( reader, count );
            break;
        case LONG :
            c = new LongConstant( reader, count );
            break;
        case DOUBLE :
            c = new DoubleConstant( reader, count );
            break;
        case CLASS :
            c = new ClassConstant( reader, count );
            break;
        case STRING :
            c = new StringConstant( reader, count );
            break;
        case FIELD_REF :
            c = new FieldRefConstant( reader, count );
            break;
        case METHOD_REF :
            c = new MethodRefConstant( reader, count );
            break;
        case INTERFACE_METHOD_REF :
            c = new InterfaceMethodRefConstant( reader, count );
            break;
        case NAME_AND_TYPE :
            c = new NameAndTypeConstant( reader, count );
            break;
        case METHOD_HANDLE :
            c = new MethodHandleConstant( reader, count );
            break;
        case METHOD_TYPE :
            c = new MethodTypeConstant( reader, count );
            break;
        case INVOKE_DYNAMIC :
            c = new InvokeDynamicConstant( reader, count );
            break;
        default :
            throw new IOException( decode( -27956, -6432 ) + tag
                                   + decode( -27953, 29612 ) + count );
        }

        append( c );
        return tag;
    }

    public void write( DataOutputStream writer ) throws IOException {
        writer.writeShort( count );
        ConstantTable t = table;
        int e = count;
        for (int i = 1; i < e; ++i)
            t.get( i ).write( writer );
    }

    public void dump() {
        dump( new PrintWriter( System.out, true ));
    }

    public void dump( PrintWriter writer ) {
        int n = count;
        for (int i = 1; i < n; ++i) {
            writer.print( i );
            writer.print( " " );
            table.get( i ).print( writer );
        }
    }


    public static final int CLASS = 7;
    public static final int FIELD_REF = 9;
    public static final int METHOD_REF = 10;
    public static final int INTERFACE_METHOD_REF = 11;
    public static final int STRING = 8;
    public static final int INTEGER = 3;
    public static final int FLOAT = 4;
    public static final int LONG = 5;
    public static final int DOUBLE = 6;
    public static final int NAME_AND_TYPE = 12;
    public static final int UTF8 = 1;
    public static final int METHOD_HANDLE = 15;
    public static final int METHOD_TYPE = 16;
    public static final int INVOKE_DYNAMIC = 18;

    public static final ClassInfo NO_CLASS = null;


    // Method handle reference kinds.
    public static final int REF_GET_FIELD = 1;
    public static final int REF_GET_STATIC = 2;
    public static final int REF_PUT_FIELD = 3;
    public static final int REF_PUT_STATIC = 4;
    public static final int REF_INVOKE_VIRTUAL = 5;
    public static final int REF_INVOKE_STATIC = 6;
    public static final int REF_INVOKE_SPECIAL = 7;
    public static final int REF_NEW_INVOKE_SPECIAL = 8;
    public static final int REF_INVOKE_INTERFACE = 9;

    private static final String[] ENCODED;

    private static final String[] DECODED;

    // Unpacks the encoded strings used by decode.
    static {
        String[] strings = new String[3];
        int index = 0;
        String packed = "\u0016\u00cabO\u00b0c\n\\\u0097\u00ae\u00a4m.\u00dc\u0091\u0002\u00ae\u00159k`\u0094\u00f3F\u00aa>\u00d7\u00f9\u00a0\u00e53\u0091`\u0002\u00fa\u00f51\u00d3\u001a";
        int packedLength = packed.length();
        char partLength = '\u0006';
        int start = -1;
        while (true) {
            start++;
            char[] chars = packed.substring( start, start + partLength ).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0: mask = 97; break;
                    case 1: mask = 50; break;
                    case 2: mask = 75; break;
                    case 3: mask = 111; break;
                    case 4: mask = 80; break;
                    case 5: mask = 15; break;
                    default: mask = 73; break;
                }
                chars[pos] = (char) (chars[pos] ^ (16 ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[index++] = new String( chars ).intern();
            if ((start += partLength) >= packedLength)
                break;

            partLength = packed.charAt( start );
        }

        ENCODED = strings;
        DECODED = new String[3];
    }

    private static String decode( int key1, int key2 ) {

        int key = (key1 ^ 0xffff92ce) & 0xffff;

        if (DECODED[key] == null) {
            char[] buffer = ENCODED[key].toCharArray();
            char firstChar = buffer[0];

            int ratchet;

            switch (firstChar & 0xff) {
                case 0: ratchet = 129; break;
                case 1: ratchet = 3; break;
                case 2: ratchet = 231; break;
                case 3: ratchet = 167; break;
                case 4: ratchet = 72; break;
                case 5: ratchet = 184; break;
                case 6: ratchet = 250; break;
                case 7: ratchet = 39; break;
                case 8: ratchet = 51; break;
                case 9: ratchet = 107; break;
                case 10: ratchet = 73; break;
                case 11: ratchet = 58; break;
                case 12: ratchet = 59; break;
                case 13: ratchet = 188; break;
                case 14: ratchet = 30; break;
                case 15: ratchet = 176; break;
                case 16: ratchet = 94; break;
                case 17: ratchet = 111; break;
                case 18: ratchet = 5; break;
                case 19: ratchet = 23; break;
                case 20: ratchet = 145; break;
                case 21: ratchet = 247; break;
                case 22: ratchet = 52; break;
                case 23: ratchet = 61; break;
                case 24: ratchet = 120; break;
                case 25: ratchet = 79; break;
                case 26: ratchet = 224; break;
                case 27: ratchet = 151; break;
                case 28: ratchet = 31; break;
                case 29: ratchet = 10; break;
                case 30: ratchet = 13; break;
                case 31: ratchet = 54; break;
                case 32: ratchet = 243; break;
                case 33: ratchet = 200; break;
                case 34: ratchet = 88; break;
                case 35: ratchet = 142; break;
                case 36: ratchet = 135; break;
                case 37: ratchet = 41; break;
                case 38: ratchet = 216; break;
                case 39: ratchet = 95; break;
                case 40: ratchet = 134; break;
                case 41: ratchet = 37; break;
                case 42: ratchet = 6; break;
                case 43: ratchet = 225; break;
                case 44: ratchet = 21; break;
                case 45: ratchet = 159; break;
                case 46: ratchet = 221; break;
                case 47: ratchet = 202; break;
                case 48: ratchet = 140; break;
                case 49: ratchet = 113; break;
                case 50: ratchet = 174; break;
                case 51: ratchet = 38; break;
                case 52: ratchet = 122; break;
                case 53: ratchet = 100; break;
                case 54: ratchet = 147; break;
                case 55: ratchet = 157; break;
                case 56: ratchet = 163; break;
                case 57: ratchet = 173; break;
                case 58: ratchet = 197; break;
                case 59: ratchet = 254; break;
                case 60: ratchet = 34; break;
                case 61: ratchet = 146; break;
                case 62: ratchet = 24; break;
                case 63: ratchet = 181; break;
                case 64: ratchet = 18; break;
                case 65: ratchet = 81; break;
                case 66: ratchet = 27; break;
                case 67: ratchet = 47; break;
                case 68: ratchet = 206; break;
                case 69: ratchet = 133; break;
                case 70: ratchet = 240; break;
                case 71: ratchet = 180; break;
                case 72: ratchet = 191; break;
                case 73: ratchet = 131; break;
                case 74: ratchet = 183; break;
                case 75: ratchet = 50; break;
                case 76: ratchet = 248; break;
                case 77: ratchet = 143; break;
                case 78: ratchet = 198; break;
                case 79: ratchet = 116; break;
                case 80: ratchet = 227; break;
                case 81: ratchet = 211; break;
                case 82: ratchet = 162; break;
                case 83: ratchet = 251; break;
                case 84: ratchet = 53; break;
                case 85: ratchet = 193; break;
                case 86: ratchet = 19; break;
                case 87: ratchet = 106; break;
                case 88: ratchet = 99; break;
                case 89: ratchet = 214; break;
                case 90: ratchet = 139; break;
                case 91: ratchet = 161; break;
                case 92: ratchet = 44; break;
                case 93: ratchet = 1; break;
                case 94: ratchet = 208; break;
                case 95: ratchet = 43; break;
                case 96: ratchet = 239; break;
                case 97: ratchet = 186; break;
                case 98: ratchet = 253; break;
                case 99: ratchet = 252; break;
                case 100: ratchet = 215; break;
                case 101: ratchet = 22; break;
                case 102: ratchet = 237; break;
                case 103: ratchet = 28; break;
                case 104: ratchet = 210; break;
                case 105: ratchet = 29; break;
                case 106: ratchet = 14; break;
                case 107: ratchet = 110; break;
                case 108: ratchet = 2; break;
                case 109: ratchet = 207; break;
                case 110: ratchet = 57; break;
                case 111: ratchet = 101; break;
                case 112: ratchet = 199; break;
                case 113: ratchet = 141; break;
                case 114: ratchet = 109; break;
                case 115: ratchet = 36; break;
                case 116: ratchet = 33; break;
                case 117: ratchet = 92; break;
                case 118: ratchet = 89; break;
                case 119: ratchet = 127; break;
                case 120: ratchet = 226; break;
                case 121: ratchet = 60; break;
                case 122: ratchet = 164; break;
                case 123: ratchet = 55; break;
                case 124: ratchet = 175; break;
                case 125: ratchet = 148; break;
                case 126: ratchet = 230; break;
                case 127: ratchet = 86; break;
                case 128: ratchet = 205; break;
                case 129: ratchet = 40; break;
                case 130: ratchet = 82; break;
                case 131: ratchet = 45; break;
                case 132: ratchet = 65; break;
                case 133: ratchet = 249; break;
                case 134: ratchet = 78; break;
                case 135: ratchet = 12; break;
                case 136: ratchet = 136; break;
                case 137: ratchet = 220; break;
                case 138: ratchet = 69; break;
                case 139: ratchet = 96; break;
                case 140: ratchet = 212; break;
                case 141: ratchet = 255; break;
                case 142: ratchet = 4; break;
                case 143: ratchet = 15; break;
                case 144: ratchet = 20; break;
                case 145: ratchet = 9; break;
                case 146: ratchet = 25; break;
                case 147: ratchet = 119; break;
                case 148: ratchet = 228; break;
                case 149: ratchet = 234; break;
                case 150: ratchet = 178; break;
                case 151: ratchet = 125; break;
                case 152: ratchet = 194; break;
                case 153: ratchet = 117; break;
                case 154: ratchet = 42; break;
                case 155: ratchet = 144; break;
                case 156: ratchet = 169; break;
                case 157: ratchet = 80; break;
                case 158: ratchet = 229; break;
                case 159: ratchet = 170; break;
                case 160: ratchet = 241; break;
                case 161: ratchet = 233; break;
                case 162: ratchet = 71; break;
                case 163: ratchet = 62; break;
                case 164: ratchet = 98; break;
                case 165: ratchet = 203; break;
                case 166: ratchet = 232; break;
                case 167: ratchet = 64; break;
                case 168: ratchet = 204; break;
                case 169: ratchet = 74; break;
                case 170: ratchet = 123; break;
                case 171: ratchet = 245; break;
                case 172: ratchet = 236; break;
                case 173: ratchet = 70; break;
                case 174: ratchet = 177; break;
                case 175: ratchet = 121; break;
                case 176: ratchet = 75; break;
                case 177: ratchet = 84; break;
                case 178: ratchet = 238; break;
                case 179: ratchet = 149; break;
                case 180: ratchet = 192; break;
                case 181: ratchet = 115; break;
                case 182: ratchet = 132; break;
                case 183: ratchet = 190; break;
                case 184: ratchet = 17; break;
                case 185: ratchet = 218; break;
                case 186: ratchet = 102; break;
                case 187: ratchet = 8; break;
                case 188: ratchet = 189; break;
                case 189: ratchet = 48; break;
                case 190: ratchet = 83; break;
                case 191: ratchet = 16; break;
                case 192: ratchet = 66; break;
                case 193: ratchet = 179; break;
                case 194: ratchet = 201; break;
                case 195: ratchet = 93; break;
                case 196: ratchet = 155; break;
                case 197: ratchet = 242; break;
                case 198: ratchet = 112; break;
                case 199: ratchet = 105; break;
                case 200: ratchet = 130; break;
                case 201: ratchet = 219; break;
                case 202: ratchet = 152; break;
                case 203: ratchet = 67; break;
                case 204: ratchet = 168; break;
                case 205: ratchet = 165; break;
                case 206: ratchet = 222; break;
                case 207: ratchet = 153; break;
                case 208: ratchet = 56; break;
                case 209: ratchet = 185; break;
                case 210: ratchet = 114; break;
                case 211: ratchet = 118; break;
                case 212: ratchet = 195; break;
                case 213: ratchet = 213; break;
                case 214: ratchet = 32; break;
                case 215: ratchet = 0; break;
                case 216: ratchet = 104; break;
                case 217: ratchet = 46; break;
                case 218: ratchet = 85; break;
                case 219: ratchet = 68; break;
                case 220: ratchet = 235; break;
                case 221: ratchet = 63; break;
                case 222: ratchet = 166; break;
                case 223: ratchet = 246; break;
                case 224: ratchet = 77; break;
                case 225: ratchet = 171; break;
                case 226: ratchet = 223; break;
                case 227: ratchet = 182; break;
                case 228: ratchet = 244; break;
                case 229: ratchet = 26; break;
                case 230: ratchet = 91; break;
                case 231: ratchet = 137; break;
                case 232: ratchet = 128; break;
                case 233: ratchet = 217; break;
                case 234: ratchet = 11; break;
                case 235: ratchet = 158; break;
                case 236: ratchet = 49; break;
                case 237: ratchet = 124; break;
                case 238: ratchet = 138; break;
                case 239: ratchet = 150; break;
                case 240: ratchet = 35; break;
                case 241: ratchet = 196; break;
                case 242: ratchet = 126; break;
                case 243: ratchet = 97; break;
                case 244: ratchet = 103; break;
                case 245: ratchet = 7; break;
                case 246: ratchet = 187; break;
                case 247: ratchet = 209; break;
                case 248: ratchet = 76; break;
                case 249: ratchet = 108; break;
                case 250: ratchet = 87; break;
                case 251: ratchet = 172; break;
                case 252: ratchet = 154; break;
                case 253: ratchet = 156; break;
                case 254: ratchet = 160; break;
                default: ratchet = 90; break;
            }

            int evenKey = (key2 & 0xff) - ratchet;
            if (evenKey < 0)
                evenKey += 256;
            int oddKey = ((key2 & 0xffff) >>> 8) - ratchet;
            if (oddKey < 0)
                oddKey += 256;

            for (int c = 0; c < buffer.length; c++) {
                if (c % 2 == 0) {
                    buffer[c] ^= evenKey;
                    evenKey = ((evenKey >>> 3)
                             | (evenKey << 5))  // circular shift by 3 bits
                                ^ buffer[c];
                    evenKey &= 0xff;
                }
                else {
                    buffer[c] ^= oddKey;
                    oddKey = ((oddKey >>> 3)
                            | (oddKey << 5))    // circular shift by 3 bits
                                 ^ buffer[c];
                    oddKey &= 0xff;
                }
            }

            DECODED[key] = new String( buffer ).intern();
        }

        return DECODED[key];
    }
}
