/*
 * Emits bytecode for expression trees through a CodeBuilder: each node's accept calls back a visit
 * method, which may recurse into child nodes. After each value is pushed, its type is left in
 * stackType, stackDims and stackClass. Later steps read these to pick conversions, dup widths and
 * return opcodes, so they must be set after every value. Fields, methods and cast types are looked
 * up through the ScopeListener, so addListener must be called before any visit. The inline flag
 * decides whether local 0 may be loaded as a receiver.
 */
package selrovo;

/**
 * Compiles expression trees into a CodeBuilder: the fields and methods of
 * the class being compiled, assignments to its fields, casts and returns.
 * After each value, stackType, stackDims and stackClass give its type.
 */
public class BaseCompiler {
    protected CodeBuilder code;

    protected int stackType;

    protected int stackDims;

    /**
     * The class name ("a/b/C") of a reference value, else null.
     */
    protected String stackClass;

    /**
     * True in a static context: there is no receiver.
     */
    protected boolean inline = false;

    private ClassInfo thisClass;

    private ScopeListener listener;

    public BaseCompiler(CodeBuilder code, ClassInfo thisClass, ClassContext context) {
        this.code = code;
        this.thisClass = thisClass;
        // Before anything is compiled, stackType holds 344, the code that emitValue answers with a
        // plain return.
        this.stackType = 344;
    }

    public void addListener(ScopeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a field of the class being compiled.
     */
    public void visitIdent(IdentNode node) throws CompileException {
        MemberRef field = listener.lookupField(node);
        boolean isStatic = AccessFlags.isStatic(field.getModifiers());
        if (!isStatic)
            loadThis(node.getName());

        // Opcode 178 is getstatic and 180 is getfield; the receiver was pushed just above only for
        // the instance case.
        code.fieldAccess(isStatic ? 178 : 180, field.getDeclaringClass().getName(),
                         field.getName(), field.getDescriptor());
        setType(field.getDescriptor(), 0);
    }

    /**
     * Assigns a value to a field of the class being compiled; with keep, the
     * value stays on the stack.
     */
    protected void visitAssign(PathNode n, int op, Node target, Node value, boolean keep)
        throws CompileException
    {
        // Only a plain '=' to a named field is supported; compound operators or any other target
        // throw before any code is emitted.
        if (op != '=' || !(target instanceof IdentNode))
            throw new CompileException("cannot assign to " + target);

        MemberRef field = listener.lookupField((IdentNode) target);
        boolean isStatic = AccessFlags.isStatic(field.getModifiers());
        // The receiver goes on first because putfield expects the object below the value.
        if (!isStatic)
            loadThis(field.getName());

        value.accept(this);
        if (keep) {
            // dup or dup2, under the receiver too for an instance field
            int dup = isWide(stackType, stackDims) ? 92 : 89;
            code.emit(isStatic ? dup : dup + 1);
        }

        // Opcode 179 is putstatic and 181 is putfield; they consume the value and, for an instance
        // field, the receiver.
        code.fieldAccess(isStatic ? 179 : 181, field.getDeclaringClass().getName(),
                         field.getName(), field.getDescriptor());
    }

    /**
     * Compiles a cast of the target to the type that the arguments name.
     */
    public void visitCall(CallNode node) throws CompileException {
        // For example, args java, lang, String with flags 1 give "java.lang.String[]".
        String name = QualifiedName.join(node.getArgs(), '.');
        for (int i = 0; i < node.getFlags(); i++)
            name += "[]";

        ClassInfo type = listener.lookupClass(name);
        // The operand is compiled after the type is resolved; the stackType it leaves is the
        // source type of the conversion.
        node.getTarget().accept(this);
        if (type.isPrimitive()) {
            // Primitive casts only convert the value, so nothing is emitted when the two codes are
            // equal; a reference operand makes kind throw.
            int to = ClassResolverImpl.getDescriptorCode(((NamedType) type).getDescriptor());
            emitConversion(stackType, to);
            stackType = to;
            stackDims = 0;
            stackClass = null;
        }
        else {
            // A reference cast emits checkcast, and the new type is read back from the type's
            // descriptor.
            code.castTo(type);
            setType(Descriptors.typeDescriptor(type), 0);
        }
    }

    /**
     * Calls a method of the class being compiled.
     */
    public void visitStatement(StatementNode node) throws CompileException {
        // The target must be a NameLiteral and the operand an ArgNode or null; anything else fails
        // with ClassCastException.
        String name = ((NameLiteral) node.getTarget()).getName();
        // The receiver is pushed before the method is known, so a static method found here leaves
        // it under the result until applyMethodResult drops it.
        if (!inline)
            code.loadReference(0);

        MethodMatch found = listener.lookupMethod(name, (ArgNode) node.getOperand());
        MethodInfo method = found.getMethod();
        boolean isStatic = AccessFlags.isStatic(method.getAccessFlags());
        if (isStatic)
            code.invokeStatic(found.getDeclaringClass().getName(), name, method.getDescriptor());
        else {
            // In a static context an instance method cannot be called: loadThis throws here.
            if (inline)
                loadThis(name);

            // An instance method is always invoked virtually on the class being compiled, while a
            // static one names the class that declared it.
            code.invokeVirtual(thisClass.getName(), name, method.getDescriptor());
        }

        // A receiver was pushed exactly when not inline, so !inline tells applyMethodResult
        // whether one must be removed.
        applyMethodResult(method.getDescriptor(), isStatic, !inline);
    }

    protected void visitValue(ValueNode node) throws CompileException {
        emitValue(node.getValue());
    }

    protected void evaluate(Node value) throws CompileException {
        value.accept(this);
    }

    /**
     * Returns the value, or returns nothing when it is null.
     */
    protected void emitValue(Node value) throws CompileException {
        // A null value stands for a bare return with no expression.
        if (value == null) {
            code.emit(177);                 // return
            return;
        }

        evaluate(value);
        // Arrays of any element type return through areturn. Primitives use 172 plus their kind,
        // so a long (kind 1) gives 173, lreturn.
        if (stackType == 344)
            code.emit(177);
        else if (stackDims > 0 || isReference(stackType))
            code.emit(176);                 // areturn
        else
            code.emit(172 + kind(stackType));  // ireturn, lreturn, freturn, dreturn
    }

    /**
     * Converts a primitive value from one type code to another.
     */
    protected void emitConversion(int from, int to) throws CompileException {
        // Worked example: long to int is f 1, t 0, giving 133 + 3 + 0 = 136, l2i; double to float
        // is 133 + 9 + 2 = 144, d2f. Skipping t's own slot in each group of three gives the t - 1.
        int f = kind(from);
        int t = kind(to);
        if (f != t)
            code.emit(133 + 3 * f + (t > f ? t - 1 : t));   // i2l ... d2f

        // Narrowing to a smaller int type follows the widening step. For example, a long cast to
        // the byte code 303 emits l2i, then i2b; an int cast to the char code 306 emits only i2c.
        if (from != to) {
            if (to == 303)
                code.emit(145);     // i2b
            else if (to == 306)
                code.emit(146);     // i2c
            else if (to == 334)
                code.emit(147);     // i2s
        }
    }

    /* 0 for int and the types held as int, 1 long, 2 float, 3 double.
     */
    private static int kind(int type) throws CompileException {
        // Reference codes are not listed here, so a conversion from or to an object value throws.
        switch (type) {
            case 326 :
                return 1;
            case 317 :
                return 2;
            case 312 :
                return 3;
            case 301 :
            case 303 :
            case 306 :
            case 334 :
            case 324 :
                return 0;
            default :
                throw new CompileException("not a primitive value");
        }
    }

    /**
     * Long and double values take two stack slots; an array of them is one reference, hence dims
     * must be 0.
     */
    public static boolean isWide(int type, int dims) {
        return dims == 0 && (type == 326 || type == 312);
    }

    /**
     * Only the scalar codes 307 and 412 count here; callers test stackDims separately for arrays.
     */
    public static boolean isReference(int type) {
        return type == 307 || type == 412;
    }

    public int countArgSlots(ArgNode args) {
        int n = 0;
        // Counts list nodes, one per argument whatever its width; a null list gives 0.
        for (; args != null; args = args.getNext())
            n++;

        return n;
    }

    /**
     * Compiles the arguments and records the type of each.
     */
    public void recordArgs(ArgNode args, int[] types, int[] dims, String[] names)
        throws CompileException
    {
        // Arguments are compiled left to right, leaving them on the stack in order; the three
        // arrays must have at least as many entries as the list.
        for (int i = 0; args != null; args = args.getNext(), i++) {
            args.getValue().accept(this);
            types[i] = stackType;
            dims[i] = stackDims;
            names[i] = stackClass;
        }
    }

    /**
     * Sets the type of the value to the result of the method.  A receiver
     * pushed for a static method stays under the result: popTarget drops it.
     */
    protected void applyMethodResult(String desc, boolean isStatic, boolean popTarget)
        throws CompileException
    {
        // The result type starts just after ')', e.g. index 4 in "(II)J".
        setType(desc, desc.indexOf(')') + 1);
        if (isStatic && popTarget) {
            // A void result leaves only the receiver, so a single pop removes it.
            if (stackType == 344)
                code.emit(87);      // pop
            else if (isWide(stackType, stackDims)) {
                // For a two-slot result, [recv, w] becomes [w, recv, w], then [w, recv], then [w].
                code.emit(93);      // dup2_x1
                code.emit(88);      // pop2
                code.emit(87);      // pop
            }
            else {
                code.emit(95);      // swap
                code.emit(87);      // pop
            }
        }
    }

    /* Sets the type of the value from the descriptor at index start.
     */
    private void setType(String desc, int start) throws CompileException {
        int dims = 0;
        // Each leading '[' adds a dimension: "[[I" gives dims 2 with the type from 'I', and
        // "[Ljava/lang/String;" gives dims 1 and stackClass "java/lang/String".
        while (desc.charAt(start) == '[') {
            dims++;
            start++;
        }

        char c = desc.charAt(start);
        stackType = ClassResolverImpl.getDescriptorCode(c);
        stackDims = dims;
        stackClass = c == 'L' ? desc.substring(start + 1, desc.indexOf(';', start)) : null;
    }

    private void loadThis(String name) throws CompileException {
        // Local 0 holds the receiver only outside a static context; the name is there only for the
        // error message.
        if (inline)
            throw new CompileException("no receiver for " + name + " in a static context");

        code.loadReference(0);
    }

    /**
     * These pass straight through to the builder's maxLocals, which no load or store raises by
     * itself.
     */
    public int getLocalCount() {
        return code.getMaxLocals();
    }

    public void setLocalCount(int count) {
        code.setMaxLocals(count);
    }

    /**
     * The name of the class being compiled.
     */
    public String getThisDescriptor() {
        return thisClass.getName();
    }
}
