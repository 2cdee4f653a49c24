package selrovo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A utility class for class resolution.
 */
public class ClassResolverImpl implements ClassFinder {
    private ClassContext repository;

    private static final int EXACT_MATCH = 0;
    private static final int NO_MATCH = -1;

    // decoded once when the class is initialized
    private static final String EXTRA_TEXT;

    private static WeakHashMap repositoryCache = new WeakHashMap();

    /**
     * Maps requested class names to the names of the classes they resolved
     * to.  The table is shared by all resolvers of the same repository.
     */
    private Hashtable nameCache = null;

    public ClassResolverImpl(ClassContext repository) {
        this.repository = repository;
    }

    public ClassContext getRepository() {
        return repository;
    }

    private static void error() throws CompileException {
        throw new CompileException(decodeString(32593, 11318));
    }

    /**
     * Looks up a method by name and argument types.  If the two classes are
     * the same, the given method is tried first; then the hierarchy of
     * {@code cc1} is searched.
     *
     * @param cc1               the class to search
     * @param cc2               the class the given method belongs to
     * @param method            the method tried first; null if not applicable.
     * @param name              the method name
     * @param codes             the descriptor codes of the arguments
     * @param altCodes          the array dimensions of the arguments
     * @param clazzes           the class names of the reference arguments
     *
     * @return null if no method matches.
     */
    public MethodMatch searchMethod(ClassInfo cc1, ClassInfo cc2,
                        MethodInfo method, String name, int[] codes,
                        int[] altCodes, String[] clazzes)
        throws CompileException
    {
        MethodMatch inexact = null;

        // if the method is in the same class, checking it first.

        if (method != null && cc1 == cc2 && method.getName().equals(name)) {
            int index = matchDescriptor(method.getDescriptor(), codes, altCodes, clazzes);
            if (index != NO_MATCH) {
                MethodMatch mi = new MethodMatch(cc1, method, index);

                if (index == EXACT_MATCH)
                    return mi;
                else
                    inexact = mi;
            }
        }

        MethodMatch result = searchMethodInHierarchy(cc1, name, codes, altCodes, clazzes, inexact != null);
        if (result != null)
            return result;
        else
            return inexact;
    }

    private MethodMatch searchMethodInHierarchy(ClassInfo cc, String name, int[] codes, int[] altCodes, String[] clazzes, boolean haveInexact) throws CompileException {
        MethodMatch inexact = null;
        ClassFile co = cc.getClassFile();
        if (co != null) {
            List methods = co.getMethods();
            int n = methods.size();
            for (int i = 0; i < n; i++) {
                MethodInfo method = (MethodInfo)methods.get(i);
                if (method.getName().equals(name)
                    && (method.getAccessFlags() & 0x40) == 0)
                {
                    int index = matchDescriptor(method.getDescriptor(),
                            codes, altCodes, clazzes);
                    if (index != NO_MATCH) {
                        MethodMatch mi = new MethodMatch(cc, method, index);
                        if (index == EXACT_MATCH)
                            return mi;
                        else if (inexact == null || inexact.score > index)
                            inexact = mi;
                    }
                }
            }
        }

        // a caller that already holds an inexact match drops the one found here
        if (haveInexact)
            inexact = null;
        else
            if (inexact != null)
                return inexact;

        boolean isInterface = (cc.getModifiers() & Modifier.INTERFACE) != 0;
        if (!isInterface)
            try {
                ClassInfo superclass = cc.getSuperclass();
                if (superclass != null) {
                    MethodMatch result = searchMethodInHierarchy(superclass, name, codes, altCodes, clazzes, haveInexact);
                    if (result != null)
                        return result;
                }
            }
            catch (NotFoundException noSuper2) {}

        try {
            ClassInfo[] interfaces = cc.getInterfaces();
            int n = interfaces.length;
            for (int i = 0; i < n; i++) {
                MethodMatch result = searchMethodInHierarchy(interfaces[i], name, codes, altCodes, clazzes, haveInexact);
                if (result != null)
                    return result;
            }

            if (isInterface) {
                ClassInfo superclass = cc.getSuperclass();
                if (superclass != null) {
                    MethodMatch result = searchMethodInHierarchy(superclass, name, codes, altCodes, clazzes, haveInexact);
                    if (result != null)
                        return result;
                }
            }

            return inexact;
        }
        catch (NotFoundException noSuper) {
            return inexact;
        }
    }

    /**
     * @param codes             descriptor codes
     * @param altCodes          array dimensions of the arguments
     * @param clazzes           class names of reference types
     *
     * @return the matching index.  0 means an exactly matched method,
     *         -1 means no match.
     */
    private int matchDescriptor(String descriptor, int[] codes, int[] altCodes, String[] clazzes) throws CompileException {
        int matchIndex = 0;
        int arg_i = 1;      // index in descriptor
        int nArgs = codes.length;
        if (nArgs != Descriptors.countParameters(descriptor))
            return NO_MATCH;

        int descLen = descriptor.length();
        int arg_j = 0;      // index in codes

        while (arg_i < descLen) {
            char ch = descriptor.charAt(arg_i++);
            if (ch == ')')
                if (arg_j == nArgs)
                    return matchIndex;
                else
                    return NO_MATCH;
            else if (arg_j >= nArgs)
                return NO_MATCH;

            int arrayDim = 0;
            while (ch == '[') {
                ++arrayDim;
                ch = descriptor.charAt(arg_i++);
            }

            if (codes[arg_j] == 412) {
                if (arrayDim == 0 && ch != 'L')
                    return NO_MATCH;

                if (ch == 'L')
                    arg_i = descriptor.indexOf(';', arg_i) + 1;
            }
            else if (altCodes[arg_j] != arrayDim) {
                if (!(arrayDim == 0 && ch == 'L'
                      && descriptor.startsWith(decodeString(32596, -17272), arg_i)))
                    return NO_MATCH;

                arg_i = descriptor.indexOf(';', arg_i) + 1;
                ++matchIndex;
                if (arg_i <= 0)
                    return NO_MATCH;
            }
            else if (ch == 'L') {
                int n = descriptor.indexOf(';', arg_i);
                if (n < 0 || codes[arg_j] != 307)
                    return NO_MATCH;

                String paraType = descriptor.substring(arg_i, n);
                if (!paraType.equals(clazzes[arg_j])) {
                    ClassInfo argClass = loadClass(clazzes[arg_j]);
                    try {
                        if (argClass.isSubtypeOf(loadClass(paraType)))
                            ++matchIndex;
                        else
                            return NO_MATCH;
                    }
                    catch (NotFoundException e) {
                        ++matchIndex;
                    }
                }

                arg_i = n + 1;
            }
            else {
                int descCode = getDescriptorCode(ch);
                int d = codes[arg_j];
                if (descCode != d)
                    if (descCode == 324 && (d == 334 || d == 303 || d == 306))
                        ++matchIndex;
                    else
                        return NO_MATCH;
            }

            ++arg_j;
        }

        return NO_MATCH;
    }

    public MemberRef findMember(String qualifiedClassName, NameLiteral name_node, Node node) throws ResolutionException {
        String name = name_node.getName();
        ClassInfo cc;
        try {
            cc = loadClassCached(toDottedName(qualifiedClassName), true);
        }
        catch (CompileException e) {
            throw new ResolutionException(qualifiedClassName + "" + name, node);
        }
        try {
            return cc.getMember(name);
        }
        catch (NotFoundException e) {
            String internalName = toInternalName(cc.getName());
            throw new ResolutionException(internalName + "" + name, node);
        }
    }

    public MemberRef resolveMember(String qualifiedClassName, NameLiteral name_node)
        throws CompileException
    {
        return requireMember(toDottedName(qualifiedClassName), name_node);
    }

    public MemberRef requireMember(String qualifiedClassName, NameLiteral name_node)
        throws CompileException
    {
        ClassInfo cc = loadClassCached(qualifiedClassName, false);
        try {
            return cc.getMember(name_node.getName());
        }
        catch (NotFoundException e) {
            throw new CompileException(decodeString(32602, 20887) + name_node.getName());
        }
    }

    public ClassInfo loadQualified(ArgNode qualifiedName)
        throws CompileException
    {
        return loadClassCached(QualifiedName.join(qualifiedName, '.'), false);
    }

    /**
     * @param name              class name; '/' separators are turned into '.'
     */
    public ClassInfo loadClass(String name) throws CompileException {
        return loadClassCached(toDottedName(name), false);
    }

    /**
     * @param ref               holds a type code, an array dimension and a
     *                          class name.
     */
    public ClassInfo loadClassByRef(QualifiedName ref)
        throws CompileException
    {
        return loadType(ref.getTypeCode(), ref.getArrayDimension(), ref.getClassName());
    }

    public ClassInfo loadType(int typeCode, int arrayDim,
                              String className)
        throws CompileException
    {
        String name = "";
        if (typeCode == 307)
            if (arrayDim > 0) {
                ClassInfo cc = loadClass(className);
                name = cc.getName();
            }
            else
                return loadClass(className);
        else
            name = descriptorCodeToName(typeCode);

        while (arrayDim-- > 0)
            name += decodeString(32595, 4505);

        return loadClassCached(name, false);
    }

    static String descriptorCodeToName(int paramType)
        throws CompileException
    {
        String name = "";
        switch (paramType) {
            case 301 :
                name = decodeString(32606, -19150);
                break;
            case 317 :
                name = decodeString(32580, 30484);
                break;
            case 324 :
                name = decodeString(32600, 31889);
                break;
            case 312 :
                name = decodeString(32582, -15997);
                break;
            case 326 :
                name = decodeString(32583, -13013);
                break;
            case 334 :
                name = decodeString(32603, -19158);
                break;
            case 344 :
                name = decodeString(32578, 8837);
                break;
            case 303 :
                name = decodeString(32607, 30778);
                break;
            case 306 :
                name= decodeString(32598, 13154);
                break;
            default :
                error();
        }

        return name;
    }

    public ClassInfo loadClassCached(String qualifiedName, boolean inParser)
        throws CompileException
    {
        Hashtable nameTable = getNameCache();
        Object name = nameTable.get(qualifiedName);

        if (name == decodeString(32597, -15298))
            throw new CompileException(decodeString(32592, 20683) + qualifiedName);

        if (name != null)
            try {
                return repository.get((String)name);
            }
            catch (NotFoundException imp) {
                ;
            }

        ClassInfo cc;
        try {
            cc = tryLoad(qualifiedName, inParser);
        }
        catch (NotFoundException nf2) {
            cc = findInPackages(qualifiedName);
        }

        nameTable.put(qualifiedName, cc.getName());
        return cc;
    }

    public static int cacheSize() { return repositoryCache.size(); }

    private Hashtable getNameCache() {
        Hashtable table = nameCache;
        if (table == null) {
            synchronized(ClassResolverImpl.class) {
                WeakReference ref =
                    (WeakReference)repositoryCache.get(repository);
                if (ref != null)
                    table = (Hashtable)ref.get();

                if (table == null) {
                    table = new Hashtable();
                    repositoryCache.put(repository,
                                    new WeakReference(table));
                }
            }

            nameCache = table;
        }

        return table;
    }

    /**
     * Only names without '.' are searched: each imported package name is
     * tried as a prefix of the class name, and a package name with a
     * matching ending is tried as a class itself.
     *
     * @param className unqualified name
     */
    private ClassInfo findInPackages(String className)
        throws CompileException
    {
        if (className.indexOf('.') < 0) {
            Iterator imported = repository.getImportedPackages();
            while (imported.hasNext()) {
                String pkg = (String)imported.next();

                String pkgClass = pkg + '.' + className;
                try {
                    return repository.get(pkgClass);
                }
                catch (NotFoundException pe) {
                    if (pkg.endsWith('.' + className))
                        try {
                            return repository.get(pkg);
                        }
                        catch (NotFoundException pe2) {}
                }
            }
        }

        getNameCache().put(className, decodeString(32601, -16310));
        throw new CompileException(decodeString(32604, -7314) + className);
    }

    /**
     * Unless {@code inParser} is set, the last '.' is replaced with '$'
     * after each failed lookup.
     *
     * @param name      fully qualified name ('pkg . classname')
     */
    private ClassInfo tryLoad(String name, boolean inParser)
        throws NotFoundException
    {
        ClassInfo found = null;
        do {
            try {
                found = repository.get(name);
            }
            catch (NotFoundException e) {
                int k = name.lastIndexOf('.');
                if (inParser || k < 0)
                    throw e;
                else {
                    StringBuffer sbuf = new StringBuffer(name);
                    sbuf.setCharAt(k, '$');
                    name = sbuf.toString();
                }
            }
        } while (found == null);
        return found;
    }

    public String getInternalName(ArgNode qualifiedName)
        throws CompileException
    {
        if (qualifiedName == null)
            return null;
        else
            return toInternalName(loadQualified(qualifiedName).getName());
    }

    public String getInternalNameOf(String fullyQualifiedName)
        throws CompileException
    {
        if (fullyQualifiedName == null)
            return null;
        else
            return toInternalName(loadClass(fullyQualifiedName).getName());
    }

    /**
     * Returns the superclass of the given class.  Throws if there is none or
     * it cannot be found.
     */
    public static ClassInfo getSuperclass(ClassInfo c)
        throws CompileException
    {
        try {
            ClassInfo sc = c.getSuperclass();

            if (sc != null)
                return sc;
        }
        catch (NotFoundException nf) {}

        throw new CompileException(decodeString(32599, 1464) + c.getName());
    }

    /**
     * Finds the class with the given name among those returned by
     * {@code cinfo.getInterfaces()}.
     */
    public static ClassInfo getInnerClass(ClassInfo cinfo, String name)
        throws CompileException
    {
        try {
            ClassInfo[] inners = cinfo.getInterfaces();
            for (int j = 0; j < inners.length; j++)
                if (inners[j].getName().equals(name))
                    return inners[j];
        }
        catch (NotFoundException nf) {}

        throw new CompileException(decodeString(32605, -7742) + name + decodeString(32581, -29284)
                                + cinfo.getName());
    }

    /**
     * 'pkg . classname' -> 'pkg / classname'
     */
    public static String toInternalName(String fullyQualifiedName) {
        return fullyQualifiedName.replace('.', '/');
    }

    /**
     * 'pkg / classname' -> 'pkg . classname'
     */
    public static String toDottedName(String internalName) {
        return internalName.replace('/', '.');
    }

    /**
     * Returns the decriptor code for the first character such as 'B', 'L',
     * and '['.
     *
     * @param charTypeName      initial character
     */
    public static int getDescriptorCode(char charTypeName)
        throws CompileException
    {
        switch (charTypeName) {
            case 'V' :
                return 344;
            case 'I' :
                return 324;
            case 'Z' :
                return 301;
            case 'B' :
                return 303;
            case 'S' :
                return 334;
            case 'C' :
                return 306;
            case 'J' :
                return 326;
            case 'F' :
                return 317;
            case 'D' :
                return 312;
            case 'L' :
            case '[' :
                return 307;
            default :
                error();
        }

        return 344;
    }

    public static int modifierFlags(ArgNode modifierList) {
        int mod = 0;

        while (modifierList != null) {
            ModifierToken m = (ModifierToken)modifierList.head();
            modifierList = modifierList.tail();
            switch (m.getTokenId()) {
                case 300 :
                    mod |= Modifier.ABSTRACT;
                    break;
                case 335 :
                    mod |= Modifier.STATIC;
                    break;
                case 332 :
                    mod |= Modifier.PUBLIC;
                    break;
                case 315 :
                    mod |= Modifier.FINAL;
                    break;
                case 331 :
                    mod |= Modifier.PROTECTED;
                    break;
                case 330 :
                    mod |= Modifier.PRIVATE;
                    break;
                case 347 :
                    mod |= Modifier.STRICT;
                    break;
                case 338 :
                    mod |= Modifier.SYNCHRONIZED;
                    break;
                case 345 :
                    mod |= Modifier.VOLATILE;
                    break;
                case 342 :
                    mod |= Modifier.TRANSIENT;
                    break;
            }
        }

        return mod;
    }

    private static final String stringTable[];
    private static final String stringCache[];

    static {
        String[] temp = new String[21];
        int offset = 0;
        String packed = "\u00e9\u00fbC\u0098\u001e\u0080\u0091a\u00e1\u00f9\u00f6u\u00e8\u0001\u00c9\u00f0\u00a3\u009f\u00d0\u00c6\u00bdr\u0016:a\u00a3,\u00c6\u00fb\u00baXw\u0091\u0006r\u0011Z\u00cb\n\u00a5\u00cf\u0088\u00ba4\u009f\u001a\u00c7\u00f2)\u00fd\u00cb\u00e0]\tZ\u00db\u008e\u00b9\n\u00fe\u008d\u00f0)\t\u00d6\u00e1\u001f\u00fe8\u0016\u00cb\u00ed\u00e1\u0002\u00d0`\u000f5\u00ff5\u00fe\u00ee\u00bc\u0086\u00124\u001a\u0018\u00c8 \u00d6\u0093\r\u00d5\u0092\u00e0\u00cf\u0099\u00b9Q\u00ae\u0096oi\u009f\u00d7\u0007y\u00bd~\u00a91\u00a8i";
        int endPos = packed.length();
        char step = '\u0004';
        int index = -1;
        int key = 63;
        boolean secondPart = false;
        while (true) {
            index++;
            char strArray[] = packed.substring(index, index + step).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 118;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 32;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                strArray[j] = (char) (strArray[j] ^ (key ^ mask));
                j++;
            } while (j < strArray.length);
            temp[offset++] = new String(strArray).intern();
            if ((index += step) < endPos) {
                // each entry is preceded by its length
                step = packed.charAt(index);
                continue;
            }
            if (secondPart)
                break;
            // the second packed table uses another key
            packed = "\u0017\u0084\u00fb\u0000\u000f7\u008d&\u00e3\u00dfL\u00f3_\u00c9\u00e0\u00f4\u00c4\u00ee\u0004\u0019\u0013\u0001\u00ad\u00e0\u00fd\u001c\u00c1\u00feI\u00c17R\u0084+\u008c\u00d9\u00eeP\u00da\u00a9\u0010\u001c-C\u00f7s\u00cef\u000fu\u00e3\u00a0\u009d\u00ffT\u00f5'\u0005\u00f8\u0012.\u00f6y\u0003S'\u0019\t\u00b9<\u00a1\u0016\u00bcX\bw\u00ca\u0006\u00fa\u00fd\u0081\u00fc\u00cd\u009a\u00040\u00df\u00ca\u00bd\u0005\u0014\u00f5\u0004\u009d<\u0004:\u00caN\u009e\u0004Q\u00e3\u00b89";
            endPos = packed.length();
            step = '\u0004';
            index = -1;
            key = 103;
            secondPart = true;
        }
        stringTable = temp;
        stringCache = new String[21];
        EXTRA_TEXT = decodeString(32594, 12870);
    }

    private static String decodeString(int stringNumber, int stringKey) {
        int realStringNum = (stringNumber ^ 32598) & 0xffff;
        if (stringCache[realStringNum] == null) {
            int tempSecondKey;
            switch (stringTable[realStringNum].toCharArray()[0] & 0xff) {
                case 0x00: {
                    tempSecondKey = 80;
                    break;
                }
                case 0x01: {
                    tempSecondKey = 160;
                    break;
                }
                case 0x02: {
                    tempSecondKey = 121;
                    break;
                }
                case 0x03: {
                    tempSecondKey = 77;
                    break;
                }
                case 0x04: {
                    tempSecondKey = 193;
                    break;
                }
                case 0x05: {
                    tempSecondKey = 177;
                    break;
                }
                case 0x06: {
                    tempSecondKey = 214;
                    break;
                }
                case 0x07: {
                    tempSecondKey = 223;
                    break;
                }
                case 0x08: {
                    tempSecondKey = 178;
                    break;
                }
                case 0x09: {
                    tempSecondKey = 246;
                    break;
                }
                case 0x0a: {
                    tempSecondKey = 106;
                    break;
                }
                case 0x0b: {
                    tempSecondKey = 109;
                    break;
                }
                case 0x0c: {
                    tempSecondKey = 50;
                    break;
                }
                case 0x0d: {
                    tempSecondKey = 52;
                    break;
                }
                case 0x0e: {
                    tempSecondKey = 170;
                    break;
                }
                case 0x0f: {
                    tempSecondKey = 172;
                    break;
                }
                case 0x10: {
                    tempSecondKey = 68;
                    break;
                }
                case 0x11: {
                    tempSecondKey = 129;
                    break;
                }
                case 0x12: {
                    tempSecondKey = 51;
                    break;
                }
                case 0x13: {
                    tempSecondKey = 15;
                    break;
                }
                case 0x14: {
                    tempSecondKey = 70;
                    break;
                }
                case 0x15: {
                    tempSecondKey = 57;
                    break;
                }
                case 0x16: {
                    tempSecondKey = 82;
                    break;
                }
                case 0x17: {
                    tempSecondKey = 188;
                    break;
                }
                case 0x18: {
                    tempSecondKey = 6;
                    break;
                }
                case 0x19: {
                    tempSecondKey = 20;
                    break;
                }
                case 0x1a: {
                    tempSecondKey = 153;
                    break;
                }
                case 0x1b: {
                    tempSecondKey = 255;
                    break;
                }
                case 0x1c: {
                    tempSecondKey = 171;
                    break;
                }
                case 0x1d: {
                    tempSecondKey = 86;
                    break;
                }
                case 0x1e: {
                    tempSecondKey = 12;
                    break;
                }
                case 0x1f: {
                    tempSecondKey = 151;
                    break;
                }
                case 0x20: {
                    tempSecondKey = 137;
                    break;
                }
                case 0x21: {
                    tempSecondKey = 222;
                    break;
                }
                case 0x22: {
                    tempSecondKey = 46;
                    break;
                }
                case 0x23: {
                    tempSecondKey = 205;
                    break;
                }
                case 0x24: {
                    tempSecondKey = 33;
                    break;
                }
                case 0x25: {
                    tempSecondKey = 197;
                    break;
                }
                case 0x26: {
                    tempSecondKey = 38;
                    break;
                }
                case 0x27: {
                    tempSecondKey = 228;
                    break;
                }
                case 0x28: {
                    tempSecondKey = 219;
                    break;
                }
                case 0x29: {
                    tempSecondKey = 158;
                    break;
                }
                case 0x2a: {
                    tempSecondKey = 93;
                    break;
                }
                case 0x2b: {
                    tempSecondKey = 145;
                    break;
                }
                case 0x2c: {
                    tempSecondKey = 127;
                    break;
                }
                case 0x2d: {
                    tempSecondKey = 138;
                    break;
                }
                case 0x2e: {
                    tempSecondKey = 189;
                    break;
                }
                case 0x2f: {
                    tempSecondKey = 88;
                    break;
                }
                case 0x30: {
                    tempSecondKey = 224;
                    break;
                }
                case 0x31: {
                    tempSecondKey = 24;
                    break;
                }
                case 0x32: {
                    tempSecondKey = 202;
                    break;
                }
                case 0x33: {
                    tempSecondKey = 166;
                    break;
                }
                case 0x34: {
                    tempSecondKey = 19;
                    break;
                }
                case 0x35: {
                    tempSecondKey = 85;
                    break;
                }
                case 0x36: {
                    tempSecondKey = 81;
                    break;
                }
                case 0x37: {
                    tempSecondKey = 141;
                    break;
                }
                case 0x38: {
                    tempSecondKey = 195;
                    break;
                }
                case 0x39: {
                    tempSecondKey = 173;
                    break;
                }
                case 0x3a: {
                    tempSecondKey = 218;
                    break;
                }
                case 0x3b: {
                    tempSecondKey = 231;
                    break;
                }
                case 0x3c: {
                    tempSecondKey = 58;
                    break;
                }
                case 0x3d: {
                    tempSecondKey = 209;
                    break;
                }
                case 0x3e: {
                    tempSecondKey = 29;
                    break;
                }
                case 0x3f: {
                    tempSecondKey = 139;
                    break;
                }
                case 0x40: {
                    tempSecondKey = 79;
                    break;
                }
                case 0x41: {
                    tempSecondKey = 241;
                    break;
                }
                case 0x42: {
                    tempSecondKey = 102;
                    break;
                }
                case 0x43: {
                    tempSecondKey = 25;
                    break;
                }
                case 0x44: {
                    tempSecondKey = 130;
                    break;
                }
                case 0x45: {
                    tempSecondKey = 71;
                    break;
                }
                case 0x46: {
                    tempSecondKey = 9;
                    break;
                }
                case 0x47: {
                    tempSecondKey = 220;
                    break;
                }
                case 0x48: {
                    tempSecondKey = 0;
                    break;
                }
                case 0x49: {
                    tempSecondKey = 116;
                    break;
                }
                case 0x4a: {
                    tempSecondKey = 252;
                    break;
                }
                case 0x4b: {
                    tempSecondKey = 213;
                    break;
                }
                case 0x4c: {
                    tempSecondKey = 110;
                    break;
                }
                case 0x4d: {
                    tempSecondKey = 21;
                    break;
                }
                case 0x4e: {
                    tempSecondKey = 164;
                    break;
                }
                case 0x4f: {
                    tempSecondKey = 10;
                    break;
                }
                case 0x50: {
                    tempSecondKey = 229;
                    break;
                }
                case 0x51: {
                    tempSecondKey = 120;
                    break;
                }
                case 0x52: {
                    tempSecondKey = 233;
                    break;
                }
                case 0x53: {
                    tempSecondKey = 122;
                    break;
                }
                case 0x54: {
                    tempSecondKey = 115;
                    break;
                }
                case 0x55: {
                    tempSecondKey = 43;
                    break;
                }
                case 0x56: {
                    tempSecondKey = 186;
                    break;
                }
                case 0x57: {
                    tempSecondKey = 133;
                    break;
                }
                case 0x58: {
                    tempSecondKey = 245;
                    break;
                }
                case 0x59: {
                    tempSecondKey = 44;
                    break;
                }
                case 0x5a: {
                    tempSecondKey = 87;
                    break;
                }
                case 0x5b: {
                    tempSecondKey = 181;
                    break;
                }
                case 0x5c: {
                    tempSecondKey = 168;
                    break;
                }
                case 0x5d: {
                    tempSecondKey = 194;
                    break;
                }
                case 0x5e: {
                    tempSecondKey = 84;
                    break;
                }
                case 0x5f: {
                    tempSecondKey = 134;
                    break;
                }
                case 0x60: {
                    tempSecondKey = 76;
                    break;
                }
                case 0x61: {
                    tempSecondKey = 179;
                    break;
                }
                case 0x62: {
                    tempSecondKey = 118;
                    break;
                }
                case 0x63: {
                    tempSecondKey = 210;
                    break;
                }
                case 0x64: {
                    tempSecondKey = 8;
                    break;
                }
                case 0x65: {
                    tempSecondKey = 131;
                    break;
                }
                case 0x66: {
                    tempSecondKey = 208;
                    break;
                }
                case 0x67: {
                    tempSecondKey = 216;
                    break;
                }
                case 0x68: {
                    tempSecondKey = 98;
                    break;
                }
                case 0x69: {
                    tempSecondKey = 92;
                    break;
                }
                case 0x6a: {
                    tempSecondKey = 23;
                    break;
                }
                case 0x6b: {
                    tempSecondKey = 49;
                    break;
                }
                case 0x6c: {
                    tempSecondKey = 217;
                    break;
                }
                case 0x6d: {
                    tempSecondKey = 125;
                    break;
                }
                case 0x6e: {
                    tempSecondKey = 113;
                    break;
                }
                case 0x6f: {
                    tempSecondKey = 123;
                    break;
                }
                case 0x70: {
                    tempSecondKey = 53;
                    break;
                }
                case 0x71: {
                    tempSecondKey = 207;
                    break;
                }
                case 0x72: {
                    tempSecondKey = 111;
                    break;
                }
                case 0x73: {
                    tempSecondKey = 236;
                    break;
                }
                case 0x74: {
                    tempSecondKey = 227;
                    break;
                }
                case 0x75: {
                    tempSecondKey = 155;
                    break;
                }
                case 0x76: {
                    tempSecondKey = 154;
                    break;
                }
                case 0x77: {
                    tempSecondKey = 132;
                    break;
                }
                case 0x78: {
                    tempSecondKey = 4;
                    break;
                }
                case 0x79: {
                    tempSecondKey = 147;
                    break;
                }
                case 0x7a: {
                    tempSecondKey = 66;
                    break;
                }
                case 0x7b: {
                    tempSecondKey = 174;
                    break;
                }
                case 0x7c: {
                    tempSecondKey = 185;
                    break;
                }
                case 0x7d: {
                    tempSecondKey = 60;
                    break;
                }
                case 0x7e: {
                    tempSecondKey = 55;
                    break;
                }
                case 0x7f: {
                    tempSecondKey = 165;
                    break;
                }
                case 0x80: {
                    tempSecondKey = 27;
                    break;
                }
                case 0x81: {
                    tempSecondKey = 73;
                    break;
                }
                case 0x82: {
                    tempSecondKey = 54;
                    break;
                }
                case 0x83: {
                    tempSecondKey = 200;
                    break;
                }
                case 0x84: {
                    tempSecondKey = 196;
                    break;
                }
                case 0x85: {
                    tempSecondKey = 16;
                    break;
                }
                case 0x86: {
                    tempSecondKey = 59;
                    break;
                }
                case 0x87: {
                    tempSecondKey = 251;
                    break;
                }
                case 0x88: {
                    tempSecondKey = 184;
                    break;
                }
                case 0x89: {
                    tempSecondKey = 37;
                    break;
                }
                case 0x8a: {
                    tempSecondKey = 41;
                    break;
                }
                case 0x8b: {
                    tempSecondKey = 117;
                    break;
                }
                case 0x8c: {
                    tempSecondKey = 234;
                    break;
                }
                case 0x8d: {
                    tempSecondKey = 169;
                    break;
                }
                case 0x8e: {
                    tempSecondKey = 235;
                    break;
                }
                case 0x8f: {
                    tempSecondKey = 191;
                    break;
                }
                case 0x90: {
                    tempSecondKey = 242;
                    break;
                }
                case 0x91: {
                    tempSecondKey = 161;
                    break;
                }
                case 0x92: {
                    tempSecondKey = 96;
                    break;
                }
                case 0x93: {
                    tempSecondKey = 3;
                    break;
                }
                case 0x94: {
                    tempSecondKey = 36;
                    break;
                }
                case 0x95: {
                    tempSecondKey = 22;
                    break;
                }
                case 0x96: {
                    tempSecondKey = 225;
                    break;
                }
                case 0x97: {
                    tempSecondKey = 248;
                    break;
                }
                case 0x98: {
                    tempSecondKey = 75;
                    break;
                }
                case 0x99: {
                    tempSecondKey = 215;
                    break;
                }
                case 0x9a: {
                    tempSecondKey = 230;
                    break;
                }
                case 0x9b: {
                    tempSecondKey = 101;
                    break;
                }
                case 0x9c: {
                    tempSecondKey = 56;
                    break;
                }
                case 0x9d: {
                    tempSecondKey = 239;
                    break;
                }
                case 0x9e: {
                    tempSecondKey = 136;
                    break;
                }
                case 0x9f: {
                    tempSecondKey = 163;
                    break;
                }
                case 0xa0: {
                    tempSecondKey = 159;
                    break;
                }
                case 0xa1: {
                    tempSecondKey = 39;
                    break;
                }
                case 0xa2: {
                    tempSecondKey = 183;
                    break;
                }
                case 0xa3: {
                    tempSecondKey = 100;
                    break;
                }
                case 0xa4: {
                    tempSecondKey = 62;
                    break;
                }
                case 0xa5: {
                    tempSecondKey = 97;
                    break;
                }
                case 0xa6: {
                    tempSecondKey = 32;
                    break;
                }
                case 0xa7: {
                    tempSecondKey = 221;
                    break;
                }
                case 0xa8: {
                    tempSecondKey = 182;
                    break;
                }
                case 0xa9: {
                    tempSecondKey = 112;
                    break;
                }
                case 0xaa: {
                    tempSecondKey = 198;
                    break;
                }
                case 0xab: {
                    tempSecondKey = 190;
                    break;
                }
                case 0xac: {
                    tempSecondKey = 249;
                    break;
                }
                case 0xad: {
                    tempSecondKey = 180;
                    break;
                }
                case 0xae: {
                    tempSecondKey = 5;
                    break;
                }
                case 0xaf: {
                    tempSecondKey = 237;
                    break;
                }
                case 0xb0: {
                    tempSecondKey = 7;
                    break;
                }
                case 0xb1: {
                    tempSecondKey = 226;
                    break;
                }
                case 0xb2: {
                    tempSecondKey = 99;
                    break;
                }
                case 0xb3: {
                    tempSecondKey = 152;
                    break;
                }
                case 0xb4: {
                    tempSecondKey = 83;
                    break;
                }
                case 0xb5: {
                    tempSecondKey = 124;
                    break;
                }
                case 0xb6: {
                    tempSecondKey = 74;
                    break;
                }
                case 0xb7: {
                    tempSecondKey = 142;
                    break;
                }
                case 0xb8: {
                    tempSecondKey = 114;
                    break;
                }
                case 0xb9: {
                    tempSecondKey = 232;
                    break;
                }
                case 0xba: {
                    tempSecondKey = 95;
                    break;
                }
                case 0xbb: {
                    tempSecondKey = 175;
                    break;
                }
                case 0xbc: {
                    tempSecondKey = 17;
                    break;
                }
                case 0xbd: {
                    tempSecondKey = 240;
                    break;
                }
                case 0xbe: {
                    tempSecondKey = 18;
                    break;
                }
                case 0xbf: {
                    tempSecondKey = 250;
                    break;
                }
                case 0xc0: {
                    tempSecondKey = 30;
                    break;
                }
                case 0xc1: {
                    tempSecondKey = 203;
                    break;
                }
                case 0xc2: {
                    tempSecondKey = 42;
                    break;
                }
                case 0xc3: {
                    tempSecondKey = 156;
                    break;
                }
                case 0xc4: {
                    tempSecondKey = 148;
                    break;
                }
                case 0xc5: {
                    tempSecondKey = 11;
                    break;
                }
                case 0xc6: {
                    tempSecondKey = 140;
                    break;
                }
                case 0xc7: {
                    tempSecondKey = 243;
                    break;
                }
                case 0xc8: {
                    tempSecondKey = 90;
                    break;
                }
                case 0xc9: {
                    tempSecondKey = 14;
                    break;
                }
                case 0xca: {
                    tempSecondKey = 47;
                    break;
                }
                case 0xcb: {
                    tempSecondKey = 48;
                    break;
                }
                case 0xcc: {
                    tempSecondKey = 28;
                    break;
                }
                case 0xcd: {
                    tempSecondKey = 199;
                    break;
                }
                case 0xce: {
                    tempSecondKey = 103;
                    break;
                }
                case 0xcf: {
                    tempSecondKey = 2;
                    break;
                }
                case 0xd0: {
                    tempSecondKey = 176;
                    break;
                }
                case 0xd1: {
                    tempSecondKey = 128;
                    break;
                }
                case 0xd2: {
                    tempSecondKey = 126;
                    break;
                }
                case 0xd3: {
                    tempSecondKey = 63;
                    break;
                }
                case 0xd4: {
                    tempSecondKey = 143;
                    break;
                }
                case 0xd5: {
                    tempSecondKey = 204;
                    break;
                }
                case 0xd6: {
                    tempSecondKey = 104;
                    break;
                }
                case 0xd7: {
                    tempSecondKey = 94;
                    break;
                }
                case 0xd8: {
                    tempSecondKey = 254;
                    break;
                }
                case 0xd9: {
                    tempSecondKey = 187;
                    break;
                }
                case 0xda: {
                    tempSecondKey = 72;
                    break;
                }
                case 0xdb: {
                    tempSecondKey = 211;
                    break;
                }
                case 0xdc: {
                    tempSecondKey = 238;
                    break;
                }
                case 0xdd: {
                    tempSecondKey = 192;
                    break;
                }
                case 0xde: {
                    tempSecondKey = 149;
                    break;
                }
                case 0xdf: {
                    tempSecondKey = 91;
                    break;
                }
                case 0xe0: {
                    tempSecondKey = 1;
                    break;
                }
                case 0xe1: {
                    tempSecondKey = 253;
                    break;
                }
                case 0xe2: {
                    tempSecondKey = 119;
                    break;
                }
                case 0xe3: {
                    tempSecondKey = 64;
                    break;
                }
                case 0xe4: {
                    tempSecondKey = 69;
                    break;
                }
                case 0xe5: {
                    tempSecondKey = 107;
                    break;
                }
                case 0xe6: {
                    tempSecondKey = 135;
                    break;
                }
                case 0xe7: {
                    tempSecondKey = 45;
                    break;
                }
                case 0xe8: {
                    tempSecondKey = 108;
                    break;
                }
                case 0xe9: {
                    tempSecondKey = 144;
                    break;
                }
                case 0xea: {
                    tempSecondKey = 26;
                    break;
                }
                case 0xeb: {
                    tempSecondKey = 244;
                    break;
                }
                case 0xec: {
                    tempSecondKey = 167;
                    break;
                }
                case 0xed: {
                    tempSecondKey = 247;
                    break;
                }
                case 0xee: {
                    tempSecondKey = 61;
                    break;
                }
                case 0xef: {
                    tempSecondKey = 212;
                    break;
                }
                case 0xf0: {
                    tempSecondKey = 67;
                    break;
                }
                case 0xf1: {
                    tempSecondKey = 157;
                    break;
                }
                case 0xf2: {
                    tempSecondKey = 146;
                    break;
                }
                case 0xf3: {
                    tempSecondKey = 206;
                    break;
                }
                case 0xf4: {
                    tempSecondKey = 162;
                    break;
                }
                case 0xf5: {
                    tempSecondKey = 31;
                    break;
                }
                case 0xf6: {
                    tempSecondKey = 13;
                    break;
                }
                case 0xf7: {
                    tempSecondKey = 105;
                    break;
                }
                case 0xf8: {
                    tempSecondKey = 201;
                    break;
                }
                case 0xf9: {
                    tempSecondKey = 35;
                    break;
                }
                case 0xfa: {
                    tempSecondKey = 78;
                    break;
                }
                case 0xfb: {
                    tempSecondKey = 40;
                    break;
                }
                case 0xfc: {
                    tempSecondKey = 34;
                    break;
                }
                case 0xfd: {
                    tempSecondKey = 89;
                    break;
                }
                case 0xfe: {
                    tempSecondKey = 65;
                    break;
                }
                default: {
                    tempSecondKey = 150;
                }
            }
            int ratchet = tempSecondKey;
            int evenKey = (stringKey & 0xff) - ratchet;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((stringKey & 0xffff) >>> 8) - ratchet;
            if (oddKey < 0) {
                oddKey += 256;
            }
            char[] strChars = stringTable[realStringNum].toCharArray();
            for (int i = 0; i < strChars.length; i++) {
                if (i % 2 == 0) {
                    strChars[i] = (char)(strChars[i] ^ evenKey);
                    evenKey =
                        (((evenKey >>> 3) |
                          (evenKey << 5)) ^
                         strChars[i]) & 0xff;
                } else {
                    strChars[i] = (char)(strChars[i] ^ oddKey);
                    oddKey =
                        (((oddKey >>> 3) |
                          (oddKey << 5)) ^
                         strChars[i]) & 0xff;
                }
            }
            stringCache[realStringNum] = new String(strChars).intern();
        }
        return stringCache[realStringNum];
    }
}
