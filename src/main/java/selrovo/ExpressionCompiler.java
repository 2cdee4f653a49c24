package selrovo;

/**
 * Compiles expressions, with special handling for the name of the current
 * method, the name standing for its parameter list and the name used for
 * returning a value.
 */
public class ExpressionCompiler extends BaseCompiler {
    /**
     * Name of the current method.
     */
    String methodName = null;

    /**
     * Identifier that stands for all parameters when passed as an argument.
     */
    String paramListName = null;

    ClassInfo[] parameters = null;

    private int baseIndex = 0;

    private boolean hasThis = false;

    private String thisClassName = null;

    public static final String KEYWORD;

    public static final String BUILTIN;

    public static final String SPECIAL_NAME;

    private ClassInfo target = null;

    ClassInfo returnType = null;

    String returnCastName = null;

    private String resultVarName = null;

    public static final String RESERVED_NAME;
    String hookName = null;

    public static final String PREDEFINED_NAME;

    Hook hook = null;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    static {
        String[] strings = new String[41];
        int count = 0;
        String data = "{Y\u001b%\u00f7mX\u00e6\u0080t\u000fH\u00cdf\u00f6\u0003q\u00ab\u0089\u0011\u0083\u0089\u008e\u00f5#\u00a8\u0007\u00f5\u00d4X5\u000e\u00c2\u0089\u0010\u0004\u00d6\u00ef\u00952\u001d\u008d\u0004\u00d52\u001d\u00b6\u00e1\u00fdPL\f\u00efg\u00f1M\u00b2\u0003\u00b3,\u00b3\u00fei\u00be\u0002m\u00a0\u00062>\u00b4\u00ca\\\u00e9\u0011%\t\u00a8\u0080\u0099\u00ba\u00d6\u001b\b\u0000\u00e8k\u00cd\u00a2\u00da\u00c2\u00c7\u0006Ax\u00da\u0002\u0091\u00f0\u0002/\u0094\u0004/\u001e\u0012\u00da\u0010\u00cc<$\u0015\u008dRbMC\u00d0\u00cd!\u00f2\u00d2\u00ce\u00ad\u001f\u00d9\u008d7\u0010j\u00a8\u00a8Y\u00d0P\u0005k\u0013\u0083\u0001\u00e4\u00e8\u00b3\u00da\u00bd\u0080\u00de\u0016Y)\u00c6\u00b7o\u0083)}\u0014\u00ce\u00c8\u0096\u00c1\u0004\u00fc\r ?\u0085\u00f2G\u001a\u001fJ9\u00c7\u00ea\u0093\u00de\u0016j\u00db\u00aa\u0092>\u0082\u0007/\u00ca\u00a8q\u009a\u0002\u00a8:w\u00a8\u00ach\u0098Lp%\u0080\u00d9i\u00fc$=s\u00ae\u008bd8XQ\u00d5IgE\u00ach\u00b9}yE@\u00e7\u00c7S3\u00cd\u0002\u000b\u00eb\u009f\u00b9\u0001!H\u0011g\u008d\u0098\u00bf\u00cc-\u001e\u0081%F\u00e5\u0018\u00909q\u00b1\u00b2\u000f\u008a\u00da>\u0014\b-\u00ca\u0002=\u00f2\f\u00a0E\u00e6\u00be\u0006\u00c1<\u00c0\u0087\u0085\u00e8\u0007R\u0018\u001a\u00f2%\u0082\u00bf";
        int dataLength = data.length();
        int partLength = '\n';
        int pos = -1;
        int key = 123;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Switch to the second block of encoded strings.
            data = "x\u00f1\u00dbO\u00cb\"\u0004\u00da3\u0093@\u0017\u0088\u00f0\u00dc,n\n\u00af\"\u00d3!U\b\u00cc\u00fc\u0015\u00bc\u008f\u001a\u00b7\u00d7*\u00cc\u007f\u0005Y\u0015\u00f3t*\u0006Vu\u001e\u00dfs0+\u0016\u009ag^\u00a7\u00ed\u0093\u0014\u00b1\u0015\u0001G4\u00d6p}rZp\u00a8\u00ec\u008ewn\u0090=H[uT\u0011\u00d0\u00d2@\u00a6\u0012\u00c4W\u0002\u0010]\u00a4N\u000f\u000f\u00cb\u00aaH\u00fe\u00ffF\u008b|\u00e6qL\u00da\u0018d\u0002<>\u0010\u0002\u008b\u0010\u0001\u00f2\u00b0\u00aa\u008e\u000e\\YDV\u009c\u0099_\u0010a\u00e2|,\u007f\u0015\u001b:8\u00ca\u009f\u0096\u008e\u00c6\u0082\u0014\u0003\u00e8\u00b6x)\u0091wb\u009e\u00bcZv\u00ee)\u00b7\u00fb4\u00af84\u000b.d\u00f0\u0080\u00cd\u009cv\u00b0\u0005\u009a\u00b2g\u000f#\u00e6\u00afP\u00e7X\u008an\u0096\f\u0019\u00c9\b\u008e\u00aa\u00e0\u00fc\u00e0\u00de{H\u0018\u0092y\u00d0\u00878\u0095`!\u0086\u0098\u00c7\u00ae\u00a8\u00c1c\u00bd\u00ab!\u00af\u00896mo\u000e\u0014\u0096Z\u00a2\u00ac\u00bdn\u0005M\u0001\u0017\n*:\u008dqT\u009fx\u00a7\u00b3\u00105\u009c\u00f6\u00e3.\u00ec1\u0005}-7j\u009bY \u00e7\u0005I\u00e6\u00f1\nj&d\u00bd\u00caOot%\u00b8~\u0099\u00b9\u00d8^\u00fa\u0097\u00bd\u00a1\u00c8\u00cb\n!\u0016\u000fg\u00ec\u00a7\u00bb\u008a\u00cb\u00afR%\u00e5\u00b3\u00a9\u00f3zY\u0016\u00a6\u00aeVh\u00e6\u00deqcO\u008ax\u008b=\u00a0\u00ed\u00ef\u008f\u00ff9\u0005\u00a0\u0015\u0006xt\u00c8\u00b1\u00bb\u0011\n`\u0000\u0001p\u0016\u00a6$m\u00c6\u00a1";
            dataLength = data.length();
            partLength = '\u0006';
            pos = -1;
            key = 67;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[41];
        KEYWORD = decodeString(14509, -14050);
        RESERVED_NAME = decodeString(14511, 7116);
        BUILTIN = decodeString(14526, 1285);
        PREDEFINED_NAME = decodeString(14499, 21048);
        SPECIAL_NAME = decodeString(14506, 5669);
    }

    public ExpressionCompiler(CodeBuilder code, ClassInfo type, ClassContext context) {
        super(code, type, context);

        ScopeListener scopeListener = new ScopeListener(type, context, this);
        addListener(scopeListener);
    }

    private int getSlotIndex() {
        return baseIndex + (hasThis ? 1 : 0);
    }

    public void setHook(Hook h, String name) {
        hookName = name;
        hook = h;
    }

    public void reset() {
        if (stackType == 344) {
            // aconst_null
            code.emit(1);
            stackType = 307;
            stackDims = 0;
            stackClass = decodeString(14500, 22930);
        }
    }

    /**
     * Handles an identifier.
     */
    @Override
    public void visitIdent(IdentNode node) throws CompileException {
        String name = node.getName();

        if (name.equals(methodName)) {
            // The method name stands for its parameters, packed into an array.
            emitParamArray(code, parameters, getSlotIndex());
            stackType = 307;
            stackDims = 1;
            stackClass = decodeString(14500, 22930);
        } else if (name.equals(decodeString(14514, -26951))) {
            code.pushString(Descriptors.methodDescriptor(returnType, parameters));
            code.invokeStatic(decodeString(14490, 27642), decodeString(14480, 12551),
                    decodeString(14493, 821));
            stackType = 307;
            stackDims = 1;
            stackClass = decodeString(14505, -32656);
        } else if (name.equals(decodeString(14492, 24339))) {
            if (target == null) {
                throw new CompileException(decodeString(14518, -10881));
            }
            code.pushString(Descriptors.typeDescriptor(target));
            emitField(decodeString(14507, 10266));
        } else if (name.equals(decodeString(14512, 11520))) {
            if (this.thisClassName == null) {
                throw new CompileException(decodeString(14510, 15022));
            }
            code.pushString(this.thisClassName);
            emitField(decodeString(14522, 9092));
        } else {
            super.visitIdent(node);
        }
    }

    private void emitField(String name) {
        code.invokeStatic(decodeString(14517, -26387), name, decodeString(14519, -22093));
        stackType = 307;
        stackDims = 0;
        stackClass = decodeString(14521, -25254);
    }

    /**
     * Handles an assignment.
     */
    @Override
    protected void visitAssign(PathNode n, int op, Node target, Node value, boolean keep)
            throws CompileException {
        if ((target instanceof IdentNode) &&
                ((IdentNode) target).getName().equals(methodName)) {

            if (op != '=')
                throw new CompileException(decodeString(14504, -1127) +
                        methodName);

            // Assignment to the method name: unpack the array into the parameters.
            value.accept(this);

            if (stackDims != 1 || stackType != 307) {
                throw new CompileException(decodeString(14527, -22649)
                        + methodName);
            }

            emitParams(parameters, code);
            stackType = 307;
            stackDims = 1;
            stackClass = decodeString(14500, 22930);

            if (!keep) {
                // pop
                code.emit(87);
            }
        } else {
            super.visitAssign(n, op, target, value, keep);
        }
    }

    /**
     * Stores the elements of the array on the stack into the parameter
     * variables.
     */
    protected void emitParams(ClassInfo[] parameters, CodeBuilder code)
            throws CompileException {
        if (parameters == null)
            return;

        int varIndex = getSlotIndex();
        int length = parameters.length;
        for (int i = 0; i < length; i++) {
            // dup
            code.emit(89);
            code.pushInt(i);
            // aaload
            code.emit(50);
            emitOperand(parameters[i], code);

            // Store to this variable index.
            code.storeLocal(varIndex, parameters[i]);
            varIndex += isWide(stackType, stackDims) ? 2 : 1;
        }
    }

    @Override
    public void visitCall(CallNode node) throws CompileException {
        ArgNode parms = node.getArgs();
        if (parms == null || node.getFlags() != 0) {
            super.visitCall(node);
            return;
        }

        Node first = parms.getValue();
        if (!(first instanceof NameLiteral) || parms.getNext() != null) {
            super.visitCall(node);
            return;
        }

        String name = ((NameLiteral) first).getText();
        if (name.equals(returnCastName)) {
            visitReturn(node);
            return;

        } else if (name.equals(decodeString(14525, 30112))) {
            visitCreate(node);
            return;
        } else {
            super.visitCall(node);
        }
    }

    protected void visitReturn(CallNode node) throws CompileException {
        node.getTarget().accept(this);
        if (stackType == 344 || (isReference(stackType)) || stackDims > 0) {
            emitOperand(returnType, code);
        } else if (returnType instanceof NamedType) {
            // Convert the primitive value to the declared type.
            int typeCode = ClassResolverImpl
                    .getDescriptorCode(((NamedType) returnType).getDescriptor());
            emitConversion(stackType, typeCode);
            stackType = typeCode;
            stackDims = 0;
            stackClass = null;
        } else {
            throw new CompileException(decodeString(14516, -13100));
        }
    }

    protected void visitCreate(CallNode node) throws CompileException {
        node.getTarget().accept(this);
        if (!isReference(stackType) && stackDims <= 0) {
            // Box the primitive value on the stack.
            ClassInfo arg = TypeRegistry.typeFor(stackType, stackDims, stackClass);
            if (arg instanceof NamedType) {
                NamedType type = (NamedType) arg;
                String name = type.getClassName();

                code.newInstance(name);
                // dup
                code.emit(89);

                if (type.getSize() > 1) {
                    // dup2_x2
                    code.emit(94);
                } else {
                    // dup2_x1
                    code.emit(93);
                }
                // pop2
                code.emit(88);

                code.invokeSpecial(name, decodeString(14508, 2717), "(" + type
                        .getDescriptor() + decodeString(14513, 14262));
                stackType = 307;
                stackDims = 0;
                stackClass = decodeString(14501, 31805);
            }
        }
    }

    @Override
    public void visitStatement(StatementNode node) throws CompileException {
        Node callNode = node.getTarget();

        if (callNode instanceof IdentNode) {
            String name = ((IdentNode) callNode).getName();

            if (this.hook != null && name.equals(hookName)) {
                // Delegate to the hook.
                hook.emit(this, code, (ArgNode) node.getOperand());

            } else if (name.equals(decodeString(14495, -31355))) {
                emitMethodCall((ArgNode) node.getOperand());

            } else {
                super.visitStatement(node);
            }
        } else {
            super.visitStatement(node);
        }
    }

    protected void emitMethodCall(ArgNode args) throws CompileException {
        StringBuffer typeNameBuffer = new StringBuffer();
        if (args == null || args.getNext() != null) {
            throw new CompileException(decodeString(14520, 21690));
        }
        appendName(typeNameBuffer, args.getValue());
        String keyName = typeNameBuffer.toString();

        Object[] typeInfo = TypeRegistry.getInstance().lookup(keyName);
        if (typeInfo == null) {
            throw new CompileException(decodeString(14515, -10463) + keyName);
        }

        code.getStatic((String) typeInfo[0], (String) typeInfo[1], decodeString(14497, -29780));
        code.invokeVirtual(decodeString(14503, -26827),
                decodeString(14488, -12361),
                decodeString(14502, -23633));
        stackType = 324;
        stackDims = 0;
        stackClass = null;
    }

    private static void appendName(StringBuffer buffer, Node n)
            throws CompileException {
        if (n instanceof NameLiteral) {
            buffer.append(((NameLiteral) n).getText());
        } else if (n instanceof PathNode &&
                ((PathNode) n).getOperator() == '.') {
            PathNode path = (PathNode) n;
            appendName(buffer, path.getLeft());
            buffer.append('.');
            appendName(buffer, path.getRight());
        } else {
            throw new CompileException(decodeString(14498, 28651));
        }
    }

    public boolean isTarget(ArgNode l) {
        // True for a single argument naming the whole parameter list.
        if (parameters == null || l == null)
            return false;

        if (l.getNext() != null)
            return false;

        Node first = l.getValue();
        if (!(first instanceof IdentNode))
            return false;
        if (!(((IdentNode) first).getName().equals(paramListName)))
            return false;

        return true;
    }

    @Override
    public int countArgSlots(ArgNode l) {
        int argSlots = 0;

        for (; l != null; l = l.getNext()) {
            Node first = l.getValue();
            if (first instanceof IdentNode &&
                    ((IdentNode) first).getName()
                            .equals(paramListName)) {
                // The name stands for all parameters.
                if (parameters != null) {
                    argSlots += parameters.length;
                }
            } else {
                argSlots++;
            }
        }

        return argSlots;
    }

    @Override
    public void recordArgs(ArgNode l, int[] types, int[] dimensions,
                           String[] names) throws CompileException {
        int index = 0;
        for (; l != null; l = l.getNext()) {

            // Get the first parameter.
            Node first = l.getValue();
            if (first instanceof IdentNode &&
                    ((IdentNode) first).getName()
                            .equals(paramListName)) {
                // Have to walk all the parameters.
                if (parameters != null) {
                    int n = parameters.length;
                    int slot = getSlotIndex();
                    for (int i = 0; i < n; i++) {
                        ClassInfo p = parameters[i];
                        slot += code.loadLocal(slot, p);
                        pushValue(p);

                        types[index] = stackType;
                        dimensions[index] = stackDims;
                        names[index] = stackClass;

                        index++;
                    }
                }
            } else {
                // Just worry about this parameter.
                first.accept(this);

                types[index] = stackType;
                dimensions[index] = stackDims;
                names[index] = stackClass;

                index++;
            }
        }
    }

    void emitCall(Node target, int methodRef, String desc, ArgNode l)
            throws CompileException {
        target.accept(this);

        int length = countArgSlots(l);

        int[] types = new int[length];
        int[] dim = new int[length];
        String[] names = new String[length];

        recordArgs(l, types, dim, names);

        this.code.invoke(methodRef, desc);
        this.applyMethodResult(desc, false, false);

        reset();
    }

    /**
     * Handles a value node; with a void result the value is evaluated and
     * discarded.
     */
    @Override
    protected void visitValue(ValueNode node) throws CompileException {
        Node value = node.getValue();
        if (value != null && returnType == ClassInfo.VOID) {
            evaluate(value);
            // Discard the result.
            if (isWide(stackType, stackDims)) {
                // pop2
                code.emit(88);
            } else {
                if (stackType != 344) {
                    // pop
                    code.emit(87);
                }
            }
            value = null;
        }
        emitValue(value);
    }

    public int addFieldRef(ClassInfo type, String castName, String varName,
                           InstructionSink sink) throws CompileException {
        returnType = type;
        returnCastName = castName;
        resultVarName = varName;

        if (resultVarName == null)
            return -1;

        int index = getLocalCount();
        setLocalCount(index + declareLocal(type, varName, index, sink));
        return index;
    }

    public void setTarget(ClassInfo value) {
        target = value;
    }

    public int addMethod(ClassInfo[] params, boolean inline, String prefix,
                         String name, String listName, InstructionSink sink)
            throws CompileException {
        return addMethodFull(params, inline, prefix, name, listName,
                !inline, 0, getThisDescriptor(), sink);
    }

    public int addMethodFull(ClassInfo[] params,
                             boolean inline,
                             String prefix,
                             String name,
                             String listName,
                             boolean hasThis, int baseSlot,
                             String thisDesc,
                             InstructionSink sink)
            throws CompileException {
        parameters = params;
        methodName = name;
        paramListName = listName;
        baseIndex = baseSlot;
        this.hasThis = hasThis;
        if (thisDesc != null) {
            thisClassName = ClassResolverImpl.toDottedName(thisDesc);
        }

        this.inline = inline;

        int index = baseSlot;

        if (hasThis) {
            String param = prefix + "0";
            sink.define(param, new QualifiedName(
                    307,
                    ClassResolverImpl.toInternalName(thisDesc),
                    0, index++, new
                    NameLiteral(param)));
        }

        for (int i = 0; i < params.length; i++) {
            index += declareLocal(params[i], prefix + (i + 1), index, sink);
        }

        if (getLocalCount() < index)
            setLocalCount(index);

        return index;
    }

    public int addParam(ClassInfo p, String param, InstructionSink sink)
            throws CompileException {
        if (param == null) {
            return -1;
        }

        int index = getLocalCount();
        setLocalCount(index + declareLocal(p, param, index, sink));
        return index;
    }

    /**
     * Declares a local variable and returns the number of slots it takes.
     */
    private int declareLocal(ClassInfo p, String param, int slot,
                             InstructionSink sink)
            throws CompileException {
        if (p == ClassInfo.VOID) {
            stackType = 307;
            stackDims = 0;
            stackClass = decodeString(14500, 22930);
        } else {
            pushValue(p);
        }

        QualifiedName qName = new QualifiedName(stackType, stackClass, stackDims, slot,
                new NameLiteral(param));
        sink.define(param, qName);

        return isWide(stackType, stackDims) ? 2 : 1;
    }

    public void addLocalVar(String desc, String name, int slot,
                            InstructionSink sink) throws CompileException {
        int index = 0;

        for (;;) {
            char first = desc.charAt(index);
            if (first == '[') {
                ++index;
                continue;
            }

            int t = ClassResolverImpl.getDescriptorCode(first);
            String descType = null;

            if (t == 307) {
                if (index == 0)
                    descType = desc.substring(1, desc.length() - 1);
                else
                    descType = desc.substring(index + 1, desc.length() - 1);
            }

            QualifiedName qName = new QualifiedName(t, descType, index, slot,
                    new NameLiteral(name));
            sink.define(name, qName);

            return;
        }
    }

    /**
     * Emit the contents of the parameters in a stack array.
     */
    public static int emitParamArray(CodeBuilder code, ClassInfo[] parameters,
                                     int varIndex) {
        if (parameters == null) {
            // Make it a zero element list.
            code.pushInt(0);
            code.newArray(decodeString(14523, -27642));
            return 1;
        }

        ClassInfo[] temp = new ClassInfo[1];

        int length = parameters.length;
        code.pushInt(length);
        code.newArray(decodeString(14491, -5631));
        for (int i = 0; i < length; i++) {
            // dup
            code.emit(89);
            code.pushInt(i);

            // Primitive values are boxed.
            if (parameters[i].isPrimitive()) {
                NamedType primitive = (NamedType) parameters[i];
                String type = primitive.getClassName();

                code.newInstance(type);
                // dup
                code.emit(89);

                varIndex += code.loadLocal(varIndex, primitive);
                temp[0] = primitive;

                code.invokeSpecial(type, decodeString(14496, 551),
                        Descriptors.methodDescriptor(ClassInfo.VOID, temp));
            } else {
                code.loadReference(varIndex++);
            }

            // aastore
            code.emit(83);
        }
        return 8;
    }

    /**
     * Converts the value on the stack to the given type.
     */
    protected void emitOperand(ClassInfo type, CodeBuilder code)
            throws CompileException {
        // For void, just reset the stack entry.
        if (type == ClassInfo.VOID) {
            reset();
            return;
        }

        if (this.stackType == 344) {
            throw new CompileException(decodeString(14489, 17380) + returnCastName);
        }

        if (type instanceof NamedType) {
            NamedType named = (NamedType) type;
            String wrapper = named.getClassName();

            code.checkCast(wrapper);
            code.invokeVirtual(wrapper, named.getValueMethod(), named.getValueDescriptor());
            pushValue(type);
        } else {
            code.castTo(type);
            pushValue(type);
        }
    }

    public void pushValue(ClassInfo type) throws CompileException {
        setTypeState(type, 0);
    }

    private void setTypeState(ClassInfo type, int extraDim)
            throws CompileException {
        if (type.isPrimitive()) {
            NamedType named = (NamedType) type;
            stackType = ClassResolverImpl.getDescriptorCode(named.getDescriptor());
            stackDims = extraDim;
            stackClass = null;

        } else {
            if (type.isArray()) {
                try {
                    setTypeState(type.getComponentType(), extraDim + 1);
                } catch (NotFoundException se) {
                    throw new CompileException(decodeString(14494, -15230) +
                            type.getName());
                }
            } else {
                stackType = 307;
                stackDims = extraDim;
                stackClass = ClassResolverImpl.toInternalName(type.getName());
            }
        }
    }

    public void emitCast(ClassInfo target) throws CompileException {
        if (stackDims != 0 || isReference(stackType))
            return;

        if (target instanceof NamedType) {
            NamedType named = (NamedType) target;
            emitConversion(stackType, ClassResolverImpl.getDescriptorCode(
                    named.getDescriptor()));
        } else {
            throw new CompileException(decodeString(14524, -16766));
        }
    }

    private static String decodeString(final int encodedIdx, final int decodeKey) {
        int idx = (encodedIdx ^ 0x38b8) & 65535;
        if (decodedStrings[idx] == null) {
            char[] buf = encodedStrings[idx].toCharArray();
            int shift;
            switch (buf[0] & 255) {
                case 0:
                    shift = 168;
                    break;
                case 1:
                    shift = 58;
                    break;
                case 2:
                    shift = 52;
                    break;
                case 3:
                    shift = 122;
                    break;
                case 4:
                    shift = 104;
                    break;
                case 5:
                    shift = 226;
                    break;
                case 6:
                    shift = 53;
                    break;
                case 7:
                    shift = 138;
                    break;
                case 8:
                    shift = 61;
                    break;
                case 9:
                    shift = 246;
                    break;
                case 10:
                    shift = 49;
                    break;
                case 11:
                    shift = 80;
                    break;
                case 12:
                    shift = 120;
                    break;
                case 13:
                    shift = 14;
                    break;
                case 14:
                    shift = 123;
                    break;
                case 15:
                    shift = 244;
                    break;
                case 16:
                    shift = 223;
                    break;
                case 17:
                    shift = 2;
                    break;
                case 18:
                    shift = 203;
                    break;
                case 19:
                    shift = 236;
                    break;
                case 20:
                    shift = 130;
                    break;
                case 21:
                    shift = 173;
                    break;
                case 22:
                    shift = 127;
                    break;
                case 23:
                    shift = 84;
                    break;
                case 24:
                    shift = 71;
                    break;
                case 25:
                    shift = 248;
                    break;
                case 26:
                    shift = 66;
                    break;
                case 27:
                    shift = 221;
                    break;
                case 28:
                    shift = 39;
                    break;
                case 29:
                    shift = 11;
                    break;
                case 30:
                    shift = 26;
                    break;
                case 31:
                    shift = 105;
                    break;
                case 32:
                    shift = 252;
                    break;
                case 33:
                    shift = 128;
                    break;
                case 34:
                    shift = 163;
                    break;
                case 35:
                    shift = 112;
                    break;
                case 36:
                    shift = 47;
                    break;
                case 37:
                    shift = 181;
                    break;
                case 38:
                    shift = 148;
                    break;
                case 39:
                    shift = 114;
                    break;
                case 40:
                    shift = 135;
                    break;
                case 41:
                    shift = 23;
                    break;
                case 42:
                    shift = 199;
                    break;
                case 43:
                    shift = 206;
                    break;
                case 44:
                    shift = 174;
                    break;
                case 45:
                    shift = 140;
                    break;
                case 46:
                    shift = 95;
                    break;
                case 47:
                    shift = 34;
                    break;
                case 48:
                    shift = 176;
                    break;
                case 49:
                    shift = 70;
                    break;
                case 50:
                    shift = 111;
                    break;
                case 51:
                    shift = 202;
                    break;
                case 52:
                    shift = 12;
                    break;
                case 53:
                    shift = 85;
                    break;
                case 54:
                    shift = 55;
                    break;
                case 55:
                    shift = 54;
                    break;
                case 56:
                    shift = 235;
                    break;
                case 57:
                    shift = 190;
                    break;
                case 58:
                    shift = 145;
                    break;
                case 59:
                    shift = 96;
                    break;
                case 60:
                    shift = 102;
                    break;
                case 61:
                    shift = 32;
                    break;
                case 62:
                    shift = 91;
                    break;
                case 63:
                    shift = 198;
                    break;
                case 64:
                    shift = 165;
                    break;
                case 65:
                    shift = 44;
                    break;
                case 66:
                    shift = 186;
                    break;
                case 67:
                    shift = 205;
                    break;
                case 68:
                    shift = 90;
                    break;
                case 69:
                    shift = 67;
                    break;
                case 70:
                    shift = 7;
                    break;
                case 71:
                    shift = 83;
                    break;
                case 72:
                    shift = 24;
                    break;
                case 73:
                    shift = 64;
                    break;
                case 74:
                    shift = 238;
                    break;
                case 75:
                    shift = 129;
                    break;
                case 76:
                    shift = 100;
                    break;
                case 77:
                    shift = 35;
                    break;
                case 78:
                    shift = 79;
                    break;
                case 79:
                    shift = 169;
                    break;
                case 80:
                    shift = 200;
                    break;
                case 81:
                    shift = 60;
                    break;
                case 82:
                    shift = 15;
                    break;
                case 83:
                    shift = 142;
                    break;
                case 84:
                    shift = 25;
                    break;
                case 85:
                    shift = 57;
                    break;
                case 86:
                    shift = 183;
                    break;
                case 87:
                    shift = 4;
                    break;
                case 88:
                    shift = 98;
                    break;
                case 89:
                    shift = 40;
                    break;
                case 90:
                    shift = 10;
                    break;
                case 91:
                    shift = 97;
                    break;
                case 92:
                    shift = 243;
                    break;
                case 93:
                    shift = 188;
                    break;
                case 94:
                    shift = 230;
                    break;
                case 95:
                    shift = 5;
                    break;
                case 96:
                    shift = 151;
                    break;
                case 97:
                    shift = 46;
                    break;
                case 98:
                    shift = 182;
                    break;
                case 99:
                    shift = 175;
                    break;
                case 100:
                    shift = 160;
                    break;
                case 101:
                    shift = 247;
                    break;
                case 102:
                    shift = 212;
                    break;
                case 103:
                    shift = 172;
                    break;
                case 104:
                    shift = 106;
                    break;
                case 105:
                    shift = 37;
                    break;
                case 106:
                    shift = 74;
                    break;
                case 107:
                    shift = 68;
                    break;
                case 108:
                    shift = 251;
                    break;
                case 109:
                    shift = 209;
                    break;
                case 110:
                    shift = 225;
                    break;
                case 111:
                    shift = 81;
                    break;
                case 112:
                    shift = 211;
                    break;
                case 113:
                    shift = 196;
                    break;
                case 114:
                    shift = 171;
                    break;
                case 115:
                    shift = 232;
                    break;
                case 116:
                    shift = 20;
                    break;
                case 117:
                    shift = 0;
                    break;
                case 118:
                    shift = 21;
                    break;
                case 119:
                    shift = 164;
                    break;
                case 120:
                    shift = 107;
                    break;
                case 121:
                    shift = 133;
                    break;
                case 122:
                    shift = 92;
                    break;
                case 123:
                    shift = 27;
                    break;
                case 124:
                    shift = 218;
                    break;
                case 125:
                    shift = 76;
                    break;
                case 126:
                    shift = 213;
                    break;
                case 127:
                    shift = 125;
                    break;
                case 128:
                    shift = 177;
                    break;
                case 129:
                    shift = 194;
                    break;
                case 130:
                    shift = 126;
                    break;
                case 131:
                    shift = 119;
                    break;
                case 132:
                    shift = 193;
                    break;
                case 133:
                    shift = 162;
                    break;
                case 134:
                    shift = 137;
                    break;
                case 135:
                    shift = 170;
                    break;
                case 136:
                    shift = 73;
                    break;
                case 137:
                    shift = 204;
                    break;
                case 138:
                    shift = 237;
                    break;
                case 139:
                    shift = 110;
                    break;
                case 140:
                    shift = 87;
                    break;
                case 141:
                    shift = 141;
                    break;
                case 142:
                    shift = 155;
                    break;
                case 143:
                    shift = 242;
                    break;
                case 144:
                    shift = 18;
                    break;
                case 145:
                    shift = 108;
                    break;
                case 146:
                    shift = 167;
                    break;
                case 147:
                    shift = 31;
                    break;
                case 148:
                    shift = 146;
                    break;
                case 149:
                    shift = 43;
                    break;
                case 150:
                    shift = 231;
                    break;
                case 151:
                    shift = 99;
                    break;
                case 152:
                    shift = 219;
                    break;
                case 153:
                    shift = 13;
                    break;
                case 154:
                    shift = 136;
                    break;
                case 155:
                    shift = 195;
                    break;
                case 156:
                    shift = 65;
                    break;
                case 157:
                    shift = 36;
                    break;
                case 158:
                    shift = 93;
                    break;
                case 159:
                    shift = 56;
                    break;
                case 160:
                    shift = 161;
                    break;
                case 161:
                    shift = 1;
                    break;
                case 162:
                    shift = 228;
                    break;
                case 163:
                    shift = 16;
                    break;
                case 164:
                    shift = 207;
                    break;
                case 165:
                    shift = 82;
                    break;
                case 166:
                    shift = 139;
                    break;
                case 167:
                    shift = 103;
                    break;
                case 168:
                    shift = 227;
                    break;
                case 169:
                    shift = 115;
                    break;
                case 170:
                    shift = 184;
                    break;
                case 171:
                    shift = 158;
                    break;
                case 172:
                    shift = 254;
                    break;
                case 173:
                    shift = 94;
                    break;
                case 174:
                    shift = 132;
                    break;
                case 175:
                    shift = 17;
                    break;
                case 176:
                    shift = 189;
                    break;
                case 177:
                    shift = 22;
                    break;
                case 178:
                    shift = 240;
                    break;
                case 179:
                    shift = 255;
                    break;
                case 180:
                    shift = 210;
                    break;
                case 181:
                    shift = 75;
                    break;
                case 182:
                    shift = 191;
                    break;
                case 183:
                    shift = 154;
                    break;
                case 184:
                    shift = 3;
                    break;
                case 185:
                    shift = 152;
                    break;
                case 186:
                    shift = 124;
                    break;
                case 187:
                    shift = 121;
                    break;
                case 188:
                    shift = 33;
                    break;
                case 189:
                    shift = 214;
                    break;
                case 190:
                    shift = 113;
                    break;
                case 191:
                    shift = 201;
                    break;
                case 192:
                    shift = 143;
                    break;
                case 193:
                    shift = 253;
                    break;
                case 194:
                    shift = 179;
                    break;
                case 195:
                    shift = 41;
                    break;
                case 196:
                    shift = 178;
                    break;
                case 197:
                    shift = 131;
                    break;
                case 198:
                    shift = 216;
                    break;
                case 199:
                    shift = 6;
                    break;
                case 200:
                    shift = 147;
                    break;
                case 201:
                    shift = 197;
                    break;
                case 202:
                    shift = 59;
                    break;
                case 203:
                    shift = 63;
                    break;
                case 204:
                    shift = 180;
                    break;
                case 205:
                    shift = 48;
                    break;
                case 206:
                    shift = 78;
                    break;
                case 207:
                    shift = 62;
                    break;
                case 208:
                    shift = 9;
                    break;
                case 209:
                    shift = 185;
                    break;
                case 210:
                    shift = 101;
                    break;
                case 211:
                    shift = 77;
                    break;
                case 212:
                    shift = 28;
                    break;
                case 213:
                    shift = 192;
                    break;
                case 214:
                    shift = 50;
                    break;
                case 215:
                    shift = 249;
                    break;
                case 216:
                    shift = 42;
                    break;
                case 217:
                    shift = 149;
                    break;
                case 218:
                    shift = 144;
                    break;
                case 219:
                    shift = 116;
                    break;
                case 220:
                    shift = 220;
                    break;
                case 221:
                    shift = 222;
                    break;
                case 222:
                    shift = 69;
                    break;
                case 223:
                    shift = 38;
                    break;
                case 224:
                    shift = 245;
                    break;
                case 225:
                    shift = 234;
                    break;
                case 226:
                    shift = 229;
                    break;
                case 227:
                    shift = 157;
                    break;
                case 228:
                    shift = 187;
                    break;
                case 229:
                    shift = 118;
                    break;
                case 230:
                    shift = 45;
                    break;
                case 231:
                    shift = 215;
                    break;
                case 232:
                    shift = 19;
                    break;
                case 233:
                    shift = 153;
                    break;
                case 234:
                    shift = 30;
                    break;
                case 235:
                    shift = 239;
                    break;
                case 236:
                    shift = 159;
                    break;
                case 237:
                    shift = 156;
                    break;
                case 238:
                    shift = 109;
                    break;
                case 239:
                    shift = 150;
                    break;
                case 240:
                    shift = 51;
                    break;
                case 241:
                    shift = 217;
                    break;
                case 242:
                    shift = 166;
                    break;
                case 243:
                    shift = 29;
                    break;
                case 244:
                    shift = 134;
                    break;
                case 245:
                    shift = 208;
                    break;
                case 246:
                    shift = 72;
                    break;
                case 247:
                    shift = 117;
                    break;
                case 248:
                    shift = 8;
                    break;
                case 249:
                    shift = 250;
                    break;
                case 250:
                    shift = 224;
                    break;
                case 251:
                    shift = 86;
                    break;
                case 252:
                    shift = 233;
                    break;
                case 253:
                    shift = 89;
                    break;
                case 254:
                    shift = 88;
                    break;
                default:
                    shift = 241;
                    break;
            }
            int evenKey = (decodeKey & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((decodeKey & 65535) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < buf.length; i++) {
                switch (i % 2) {
                    case 0:
                        buf[i] = (char) (buf[i] ^ evenKey);
                        evenKey = (evenKey >>> 3 | evenKey << 5) & 255;
                        evenKey ^= buf[i];
                        evenKey = evenKey & 255;
                        break;
                    default:
                        buf[i] = (char) (buf[i] ^ oddKey);
                        oddKey = (oddKey >>> 3 | oddKey << 5) & 255;
                        oddKey ^= buf[i];
                        oddKey = oddKey & 255;
                }
            }
            decodedStrings[idx] = new String(buf).intern();
        }
        return decodedStrings[idx];
    }
}
