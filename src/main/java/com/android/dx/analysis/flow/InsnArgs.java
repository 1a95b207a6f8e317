/*
 * InsnArgs records the types an instruction pops from a LocalState, checks them against expected
 * descriptors, and holds the values a subclass later writes back through applyTo. Each popArgs
 * overload first calls reset, fills specs from the stack, and throws MergeException with a built
 * message when a popped type does not match. Setters store per-instruction extras that subclasses
 * read back through protected getters. Subclasses fill args with resetArgCount, setArg or
 * appendArg, then call applyTo. Every helper on the state, types and message builders runs through
 * a call site that is linked once and then cached in a shared 90-slot table.
 */
package com.android.dx.analysis.flow;

import com.android.dx.callsite2.Constant;
import com.android.dx.code.type.DeclarationList;
import com.android.dx.code.type.Prototype;
import com.android.dx.code.type.Type;
import com.android.dx.code.type.TypeDescriptor;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Collects the argument types popped for an instruction together with the
 * results that are later applied to a {@link LocalState}.
 */
public abstract class InsnArgs implements ArgSink {

  /** {@code non-null;} prototype this instance follows */
  private final Prototype   prototype;

  /**
   * Number of valid entries at the front of specs; reset sets it to 0, so getSpecAt rejects every
   * index until a pop fills it.
   */
  private int               count;      // popArgs:      argument count
  /**
   * Starts with room for 10 and is replaced by a larger array when a pop needs more. reset clears
   * neither the array nor its old entries, so only the first count slots are meaningful.
   */
  private Type[]            specs;      // popArgs:      popped argument specs
  private TypeDescriptor    type;       // setType
  private int               index;      // setIndex
  private int               depth;      // setDepth
  private Constant          target;     // setTarget
  private SparseIntTable    position;   // setPosition
  private ArrayList<Constant> targets;  // setTargets
  /**
   * When non-null, applyTo stores this value through storeResult instead of pushing the args, and
   * getResult checks it against the single arg.
   */
  private com.android.dx.d.b.u    result;     // setResult
  /**
   * Stays -1 unless popIndexed ran since the last reset, which lets subclasses tell an indexed
   * read from a stack pop.
   */
  private int               lastIndex;  // popIndexed:   last index used
  /**
   * When true, applyTo calls prepareWrapped on the stack before each arg is pushed, not once per
   * call.
   */
  private boolean           wrapped;

  /**
   * Sized to six by the constructor and never grown. A seventh appendArg throws
   * ArrayIndexOutOfBoundsException rather than expanding the array.
   */
  private Type[]            args;       // values applied by applyTo
  /**
   * The value -1 means no arg list was started. getArgCount and applyTo throw MergeException in
   * that state, and appendArg needs a non-negative value to index args.
   */
  private int               argCount;   // number of values in args, -1 if unset

  /**
   * Constructs an instance.
   *
   * @param prototype {@code non-null;} prototype this instance follows
   */
  public InsnArgs(Prototype prototype) {
    // The prototype is checked before any array is built, so a failed construction allocates
    // nothing.
    if (prototype == null) {
      throw new NullPointerException(Diagnostics.text(""));
    }

    this.prototype = prototype;
    // The starting capacities are 10 popped specs and 6 args; specs can grow later in popArgs,
    // args cannot.
    this.specs = new Type[10];
    this.args = new Type[6];

    // reset establishes the unset markers that the field initializers alone would not give:
    // argCount -1 and lastIndex -1.
    reset();
  }

  @Override
  public Prototype getSpec() {
    return prototype;
  }

  @Override
  public final void reset() {
    // Clears every per-instruction field but keeps the specs and args arrays, so one instance can
    // be reused for instruction after instruction. The pop and popIndexed paths call it
    // themselves, which discards any setter values recorded before the pop.
    count     = 0;
    type      = null;
    index     = 0;
    target = null;
    depth     = 0;
    position  = null;
    targets   = null;
    lastIndex = -1;
    wrapped   = false;
    result    = null;
    argCount  = -1;
  }

  @Override
  public final void popArgs(LocalState state, int n) {
    // The stack handle is fetched from the state before reset runs; reset touches only this
    // object's fields, so the order does not change what is popped.
    com.android.dx.a.b.m header = popStack(state);

    reset();
    // Growth adds 10 spare slots beyond the request. For example, n = 12 with length 10 gives a
    // new array of 22, and the old contents are dropped because all n slots are refilled below.
    if (n > specs.length) {
      specs = new Type[n + 10];
    }
    // Fills from the last slot down, so the first value popped, the stack top, lands in specs[n-1]
    // and specs[0] holds the deepest value. With n = 3 the pops fill slots 2, 1, then 0.
    for (int i = n - 1; i >= 0; i--) {
      specs[i] = popType(header);
    }
    // count is set only after every pop has succeeded, so if popType throws, count stays 0 from
    // reset.
    count = n;
  }

  @Override
  public void popArgs(LocalState state, Prototype proto) {
    // Pops one value per parameter in the prototype's list, then compares each parameter type with
    // the spec in the same position.
    DeclarationList params = parameterTypes(proto);
    int siz = parameterCount(params);

    popArgs(state, siz);
    for (int i = 0; i < siz; i++) {
      // The index in the message is siz-1-i, counting from the stack top. With three parameters, a
      // mismatch on parameter 0 (the deepest value) reports 2. The message chain runs start,
      // index, middle, expected, tail, actual, and the first mismatch found ends the loop.
      if (!parameterMatches(parameterAt(params, i), specs[i])){
        throw new MergeException(finishParamMessage(appendParamActual(appendParamTail(appendParamExpected(appendParamMiddle(appendParamIndex(startParamMessage(new StringBuilder(), Strings.text("")), siz - 1 - i), Strings.text("")), describeParamExpected(parameterForMessage(params, i))), Strings.text("")), describeParamActual(specs[i].getType()))));
      }
    }
  }

  @Override
  public final void popArgs(LocalState state, TypeDescriptor type) {
    // With one value popped, specs[0] is that value, which is both the top and the deepest slot.
    popArgs(state, 1);
    if (!singleMatches(type, specs[0])) {
      throw new MergeException(finishSingleMessage(appendSingleActual(appendSingleMiddle(appendSingleExpected(startSingleMessage(new StringBuilder(), ErrorMessages.text("")), describeSingleExpected(type)), ErrorMessages.text("")), describeSingleActual(specs[0].getType()))));
    }
  }

  @Override
  public final void popArgs(LocalState state, TypeDescriptor type1, TypeDescriptor type2) {
    // specs[0] is the deeper of the two popped values and is checked against type1; specs[1], the
    // former top, is checked against type2.
    popArgs(state, 2);
    if (!pairFirstMatches(type1, specs[0])) {
      throw new MergeException(finishPairFirstMessage(appendPairFirstActual(appendPairFirstMiddle(appendPairFirstExpected(startPairFirstMessage(new StringBuilder(), Diagnostics.text("")), describePairFirstExpected(type1)), Diagnostics.text("")), describePairFirstActual(specs[0].getType()))));
    }
    // This check runs only when the first one passed, so the exception always names the earliest
    // mismatched argument.
    if (!pairSecondMatches(type2, specs[1])) {
      throw new MergeException(finishPairSecondMessage(appendPairSecondActual(appendPairSecondMiddle(appendPairSecondExpected(startPairSecondMessage(new StringBuilder(), Diagnostics.text("")), describePairSecondExpected(type2)), Diagnostics.text("")), describePairSecondActual(specs[1].getType()))));
    }
  }

  @Override
  public final void popArgs(LocalState state, TypeDescriptor type1,
      TypeDescriptor type2, TypeDescriptor type3) {
    // Checks type1 through type3 against specs[0] through specs[2] in that order, each with its
    // own message chain and call-site cells.
    popArgs(state, 3);
    if (!tripleFirstMatches(type1, specs[0])) {
      throw new MergeException(finishTripleFirstMessage(appendTripleFirstActual(appendTripleFirstMiddle(appendTripleFirstExpected(startTripleFirstMessage(new StringBuilder(), Messages.text("")), describeTripleFirstExpected(type1)), Messages.text("")), describeTripleFirstActual(specs[0].getType()))));
    }
    if (!tripleSecondMatches(type2, specs[1])) {
      throw new MergeException(finishTripleSecondMessage(appendTripleSecondActual(appendTripleSecondMiddle(appendTripleSecondExpected(startTripleSecondMessage(new StringBuilder(), Messages.text("")), describeTripleSecondExpected(type2)), Messages.text("")), describeTripleSecondActual(specs[1].getType()))));
    }
    if (!tripleThirdMatches(type3, specs[2])) {
      throw new MergeException(finishTripleThirdMessage(appendTripleThirdActual(appendTripleThirdMiddle(appendTripleThirdExpected(startTripleThirdMessage(new StringBuilder(), Messages.text("")), describeTripleThirdExpected(type3)), Messages.text("")), describeTripleThirdActual(specs[2].getType()))));
    }
  }

  @Override
  public final void popIndexed(LocalState state, int index) {
    // reset clears lastIndex and count first. The spec is then read from the indexed node rather
    // than popped from the state's stack.
    reset();
    // Exactly one spec is produced whatever the index, so specs never needs to grow on this path;
    // the initial capacity of 10 covers slot 0.
    specs[0] = indexedType(indexedNode(state), index);
    count    = 1;
    // Recorded after the read, so a failed indexedType call leaves lastIndex at the -1 set by
    // reset.
    lastIndex = index;
  }

  @Override
  public final void setWrapped(boolean val) {
    wrapped = val;
  }

  @Override
  public final void setType(TypeDescriptor type) {
    this.type = type;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }

  @Override
  public final void setTarget(Constant target) {
    // A null target is rejected here, whereas setTargets accepts null and simply stores it.
    if (target == null) {
      throw new NullPointerException(ErrorMessages.text(""));
    }

    this.target = target;
  }

  @Override
  public final void setDepth(int depth) {
    this.depth = depth;
  }

  @Override
  public final void setPosition(SparseIntTable position) {
    // A null position is rejected, so after this call getPosition returns non-null until the next
    // reset.
    if (position == null) {
      throw new NullPointerException(Diagnostics.text(""));
    }

    this.position = position;
  }

  @Override
  public final void setTargets(ArrayList<Constant> targets) {
    this.targets = targets;
  }

  @Override
  public final void setResult(int access, TypeDescriptor type, com.android.dx.d.b.o name) {
    // The result object is built at once from the three inputs, not when applyTo runs. A later
    // reset drops it.
    result = makeResult(access, type, name);
  }

  /**
   * Returns the argument count.
   *
   * @return {@code >= 0;} the count
   */
  protected final int getCount() {
    return count;
  }

  /**
   * Returns the summed width of the popped arguments.
   *
   * @return {@code >= 0;} the width
   */
  protected final int totalWidth() {
    // Sums specWidth over the first count specs, so stale entries beyond count are ignored. For
    // example, widths 1, 2 and 1 give 4. An empty pop returns 0.
    int result = 0;

    for (int i = 0; i < count; i++) {
      result += specWidth(specs[i].getType());
    }

    return result;
  }

  /**
   * Gets the spec for one of the arguments. Out of range indices get
   * handled by throwing {@link IllegalArgumentException}.
   *
   * @param idx the index
   * @return {@code non-null;} the corresponding spec
   */
  protected final Type getSpecAt(int idx) {
    // Indices at or above count are rejected even when the array still holds an older spec there.
    if (idx >= count) {
      throw new IllegalArgumentException(Strings.text(""));
    }

    // specs.length is never below count, so the catch below is reached only for negative indices;
    // both kinds of bad index become IllegalArgumentException.
    try {
      return specs[idx];
    } catch (ArrayIndexOutOfBoundsException ex) {
      throw new IllegalArgumentException(Strings.text(""));
    }
  }

  protected final TypeDescriptor getType() {
    return type;
  }

  protected final int getIndex() {
    return index;
  }

  protected final Constant getTarget() {
    return target;
  }

  protected final int getDepth() {
    return depth;
  }

  protected final SparseIntTable getPosition() {
    return position;
  }

  protected final ArrayList<Constant> getTargets() {
    return targets;
  }

  protected final int getLastIndex() {
    return lastIndex;
  }

  protected final boolean isWrapped() {
    return wrapped;
  }

  /**
   * The result is returned, adapted or rejected only when exactly one arg was collected. With a
   * stored result and any other argCount (-1, 0 or more than 1), the method throws instead.
   */
  protected final com.android.dx.d.b.u getResult(boolean partial) {
    if (result == null) {
      return null;
    } else if (argCount == 1) {
      Type item = args[0];
      TypeDescriptor atype = item.getType();
      TypeDescriptor rtype = resultType(result);
      // Types are compared by identity, not equals. When they are the same object, partial chooses
      // between a value derived from result and the arg, and the result itself.
      if (atype == rtype) {
        return partial ? partialResult(result, item) : result;
      } else if (resultAccepts(rtype, atype)) {
        if (rtype == TypeDescriptor.CLASS) {
          // This replaces the result field itself, so later calls, including the one in applyTo,
          // see the adapted value. Other accepted types keep the stored result.
          result = adaptResult(result, item);
        }
        return result;
      } else {
        reportMismatch(atype, rtype);
        return null;
      }
    }

    // The message carries one of two fragments, picked by whether argCount is zero or some other
    // non-one value.
    throw new MergeException(finishCountMessage(appendCountTail(appendCountState(startCountMessage(new StringBuilder(), Strings.text("")), argCount == 0 ? Strings.text("") : Strings.text("")), Strings.text(""))));
  }

  /**
   * Sets the argument count to zero.
   */
  protected final void resetArgCount() {
    // After this, applyTo does nothing and the next appendArg writes at slot 0.
    argCount = 0;
  }

  /**
   * Sets the (single) argument.
   *
   * @param arg {@code non-null;} the argument
   */
  protected final void setArg(Type arg) {
    if (arg == null) {
      throw new NullPointerException(Strings.text(""));
    }

    // Overwrites slot 0 and sets the count to 1, so any values appended before are no longer
    // counted.
    args[0] = arg;
    argCount = 1;
  }

  /**
   * Appends an argument.
   *
   * @param arg {@code non-null;} the argument
   */
  protected final void appendArg(Type arg) {
    if (arg == null) {
      throw new NullPointerException(Messages.text(""));
    }

    // argCount must already be 0 or more, which resetArgCount or setArg provides. With -1 the
    // write goes to args[-1] and throws ArrayIndexOutOfBoundsException. Capacity is six values.
    args[argCount] = arg;
    argCount++;
  }

  /**
   * Gets the argument count.
   *
   * @return {@code >= 0;} the argument count
   * @throws MergeException if the count isn't yet initialized
   */
  protected final int getArgCount() {
    // The -1 set by reset is how an arg list that was never started is detected.
    if (argCount < 0) {
      throw new MergeException(Messages.text(""));
    }

    return argCount;
  }

  /**
   * Returns the summed width of the arguments.
   *
   * @return {@code >= 0;} the width
   */
  protected final int totalArgWidth() {
    int result = 0;

    // Unlike getArgCount, this does not check for -1; with argCount at -1 the loop does not run
    // and the sum is 0.
    for (int i = 0; i < argCount; i++) {
      result += argWidth(args[i].getType());
    }

    return result;
  }

  /**
   * Gets the spec for one of the arguments. Out of range indices get
   * handled by throwing {@link IllegalArgumentException}.
   *
   * @param idx the index
   * @return {@code non-null;} the corresponding spec
   */
  protected final Type getArgAt(int idx) {
    // Same two-stage check as getSpecAt: high indices fail the count test, and negative ones hit
    // the catch.
    if (idx >= argCount) {
      throw new IllegalArgumentException(Messages.text(""));
    }

    try {
      return args[idx];
    } catch (ArrayIndexOutOfBoundsException ex) {
      throw new IllegalArgumentException(Messages.text(""));
    }
  }

  /**
   * Applies the collected arguments to a state. Nothing happens when
   * {@link #getArgCount} is zero.
   *
   * @param state {@code non-null;} state object to apply to
   */
  protected final void applyTo(LocalState state) {
    // An unset count is an error, but a count of 0 set on purpose makes the call a no-op. Even a
    // stored result is not written then.
    if (argCount < 0) {
      throw new MergeException(Messages.text(""));
    } else if (argCount == 0) {
      return;
    }

    if (result != null) {
      // The result was specified explicitly.
      storeResult(resultNode(state), getResult(false));
    } else {
      // The stack handle is fetched once and reused for every push.
      com.android.dx.a.b.m stack = resultStack(state);

      // Pushes in index order, so args[0] ends up deepest and the last arg becomes the new top.
      for (int i = 0; i < argCount; i++) {
        if (wrapped) {
          prepareWrapped(stack);
        }
        pushArg(stack, args[i]);
      }
    }
  }

  /**
   * Reports a type mismatch exception.
   *
   * @param src {@code non-null;} the source type
   * @param dst {@code non-null;} the destination type
   */
  public static void reportMismatch(Type src, Type dst) {
    // Never returns normally; the message is built from both types' describe() output with fixed
    // fragments between them.
    throw new MergeException(finishMismatchMessage(appendMismatchEnd(appendMismatchTail(appendMismatchTarget(appendMismatchMiddle(appendMismatchSource(startMismatchMessage(new StringBuilder(), Strings.text("")), src.describe()), Strings.text("")), dst.describe()), Strings.text("")), Strings.text(""))));
  }

  /**
   * Innermost step of reportMismatch's message chain. It gets the new StringBuilder and a fragment
   * and returns the builder for the next step. The other helpers in this class follow the same
   * pattern and differ only in cell index and MethodType.
   */
  private static StringBuilder startMismatchMessage(Object r,Object t) {
    // Cell 89 is read without locking. Null means no thread has linked this site yet; a non-null
    // entry skips linking for good.
    CallSiteLinker s=CallSiteLinker.cells.get(89);
    if(s==null){
      try{
        // site() runs the bootstrap with the lookup, name, type and stored text, and rejects a
        // site whose target type differs from objectsToBuilder(). keep installs the result only if
        // the cell is still empty, so racing threads all use the first entry stored.
        s=CallSiteLinker.keep(89,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(89,null,e);}
      }
    // invokeExact needs the call's static types to equal the linked type exactly: two Object
    // arguments and a cast to StringBuilder. Changing either side causes WrongMethodTypeException.
    // pass rethrows whatever the target throws without wrapping it.
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Second step of reportMismatch's chain; it takes the builder and src.describe(). Cell 88.
   */
  private static StringBuilder appendMismatchSource(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(88);
    if(s==null){
      try{
        s=CallSiteLinker.keep(88,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(88,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Third step, adding the fragment between the two type descriptions; cell 87.
   */
  private static StringBuilder appendMismatchMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(87);
    if(s==null){
      try{
        s=CallSiteLinker.keep(87,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(87,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Fourth step, adding dst.describe(); cell 86.
   */
  private static StringBuilder appendMismatchTarget(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(86);
    if(s==null){
      try{
        s=CallSiteLinker.keep(86,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(86,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Fifth step, adding a fragment after the destination type; cell 85.
   */
  private static StringBuilder appendMismatchTail(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(85);
    if(s==null){
      try{
        s=CallSiteLinker.keep(85,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(85,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Last append before the builder becomes a String; cell 84.
   */
  private static StringBuilder appendMismatchEnd(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(84);
    if(s==null){
      try{
        s=CallSiteLinker.keep(84,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(84,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Turns the finished builder into the message passed to MergeException. Its single-argument
   * (Object)String type matches objectToString(); cell 83.
   */
  private static String finishMismatchMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(83);
    if(s==null){
      try{
        s=CallSiteLinker.keep(83,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(83,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * applyTo calls this once per arg, passing the stack handle and the arg; cell 82. It returns
   * nothing, matching objectsToVoid().
   */
  private static void pushArg(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(82);
    if(s==null){
      try{
        s=CallSiteLinker.keep(82,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToVoid(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(82,null,e);}
      }
    try{((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Supplies the stack handle applyTo pushes onto; cell 80. The cast target must equal the return
   * class in objectToStack().
   */
  private static com.android.dx.a.b.m resultStack(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(80);
    if(s==null){
      try{
        s=CallSiteLinker.keep(80,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToStack(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(80,null,e);}
      }
    try{return (com.android.dx.a.b.m)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
    }

  /**
   * Runs before each push when wrapped is set; cell 81. Cell numbers need not follow declaration
   * order; they only have to be unique and below 90.
   */
  private static void prepareWrapped(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(81);
    if(s==null){
      try{
        s=CallSiteLinker.keep(81,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToVoid(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(81,null,e);}
      }
    try{((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Supplies the node that the explicit-result path of applyTo writes to; cell 79.
   */
  private static com.android.dx.a.b.s resultNode(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(79);
    if(s==null){
      try{
        s=CallSiteLinker.keep(79,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToNode(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(79,null,e);}
      }
    try{return (com.android.dx.a.b.s)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Takes the node from resultNode and the value from getResult(false); cell 78. It returns
   * nothing.
   */
  private static void storeResult(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(78);
    if(s==null){
      try{
        s=CallSiteLinker.keep(78,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToVoid(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(78,null,e);}
      }
    try{((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Width of one collected arg's type, summed by totalArgWidth; cell 77. The int return stays
   * unboxed because objectToInt() declares int.
   */
  private static int argWidth(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(77);
    if(s==null){
      try{
        s=CallSiteLinker.keep(77,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToInt(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(77,null,e);}
      }
    try{return (int)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Produces the value getResult stores back into the result field when the arg type is accepted
   * but not identical and the result type is CLASS; cell 76.
   */
  private static com.android.dx.d.b.u adaptResult(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(76);
    if(s==null){
      try{
        s=CallSiteLinker.keep(76,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToMember(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(76,null,e);}
      }
    try{return (com.android.dx.d.b.u)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Compatibility test in getResult, called with the result type first and the arg type second;
   * cell 75.
   */
  private static boolean resultAccepts(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(75);
    if(s==null){
      try{
        s=CallSiteLinker.keep(75,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(75,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Reads the type of the stored result for the identity comparison in getResult; cell 73.
   */
  private static TypeDescriptor resultType(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(73);
    if(s==null){
      try{
        s=CallSiteLinker.keep(73,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToDescriptor(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(73,null,e);}
      }
    try{return (TypeDescriptor)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Value returned by getResult when partial is true and the types are identical; the result field
   * is left unchanged. Cell 74.
   */
  private static com.android.dx.d.b.u partialResult(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(74);
    if(s==null){
      try{
        s=CallSiteLinker.keep(74,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToMember(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(74,null,e);}
      }
    try{return (com.android.dx.d.b.u)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * First step of getResult's arg-count error message; cell 72.
   */
  private static StringBuilder startCountMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(72);
    if(s==null){
      try{
        s=CallSiteLinker.keep(72,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(72,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Adds the fragment chosen by whether argCount is zero; cell 71.
   */
  private static StringBuilder appendCountState(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(71);
    if(s==null){
      try{
        s=CallSiteLinker.keep(71,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(71,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Closing fragment of the arg-count message; cell 70.
   */
  private static StringBuilder appendCountTail(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(70);
    if(s==null){
      try{
        s=CallSiteLinker.keep(70,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(70,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Turns the arg-count builder into the MergeException text; cell 69.
   */
  private static String finishCountMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(69);
    if(s==null){
      try{
        s=CallSiteLinker.keep(69,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(69,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Width of one popped spec's type, summed by totalWidth; cell 68. It is linked separately from
   * argWidth even though both have the same MethodType.
   */
  private static int specWidth(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(68);
    if(s==null){
      try{
        s=CallSiteLinker.keep(68,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToInt(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(68,null,e);}
      }
    try{return (int)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Builds the object setResult stores from access, type and name. The first parameter is a
   * primitive int, as declared by intObjectsToMember(); cell 67.
   */
  private static com.android.dx.d.b.u makeResult(int r,Object t,Object u) {
    CallSiteLinker s=CallSiteLinker.cells.get(67);
    if(s==null){
      try{
        s=CallSiteLinker.keep(67,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",intObjectsToMember(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(67,null,e);}
      }
    try{return (com.android.dx.d.b.u)((CallSite)s.get()).getTarget().invokeExact(r,t,u);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Supplies the node popIndexed reads from instead of the state's stack; cell 66.
   */
  private static com.android.dx.a.b.s indexedNode(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(66);
    if(s==null){
      try{
        s=CallSiteLinker.keep(66,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToNode(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(66,null,e);}
      }
    try{return (com.android.dx.a.b.s)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Reads the Type at the given index from popIndexed's node. The index stays an int, matching
   * objectIntToType(); cell 65.
   */
  private static Type indexedType(Object r,int t) {
    CallSiteLinker s=CallSiteLinker.cells.get(65);
    if(s==null){
      try{
        s=CallSiteLinker.keep(65,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectIntToType(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(65,null,e);}
      }
    try{return (Type)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the type of specs[2] for the third-argument error of the three-type popArgs; cell
   * 64.
   */
  private static String describeTripleThirdActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(64);
    if(s==null){
      try{
        s=CallSiteLinker.keep(64,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(64,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes type3, the expected third type; cell 63.
   */
  private static String describeTripleThirdExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(63);
    if(s==null){
      try{
        s=CallSiteLinker.keep(63,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(63,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the third-argument message with a new builder and a fragment; cell 62. The chain runs
   * start, expected, middle, actual, finish.
   */
  private static StringBuilder startTripleThirdMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(62);
    if(s==null){
      try{
        s=CallSiteLinker.keep(62,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(62,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected-type description; cell 61.
   */
  private static StringBuilder appendTripleThirdExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(61);
    if(s==null){
      try{
        s=CallSiteLinker.keep(61,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(61,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the fragment between the expected and actual descriptions; cell 60.
   */
  private static StringBuilder appendTripleThirdMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(60);
    if(s==null){
      try{
        s=CallSiteLinker.keep(60,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(60,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual-type description; cell 59.
   */
  private static StringBuilder appendTripleThirdActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(59);
    if(s==null){
      try{
        s=CallSiteLinker.keep(59,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(59,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Turns the third-argument message builder into a String; cell 58.
   */
  private static String finishTripleThirdMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(58);
    if(s==null){
      try{
        s=CallSiteLinker.keep(58,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(58,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Decides whether specs[2] satisfies type3; a false result makes popArgs throw. The descriptor
   * comes first and the spec second, the same order used by every matches helper here. Cell 57.
   */
  private static boolean tripleThirdMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(57);
    if(s==null){
      try{
        s=CallSiteLinker.keep(57,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(57,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the type of specs[1] for the second-argument error of the three-type popArgs; cell
   * 56.
   */
  private static String describeTripleSecondActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(56);
    if(s==null){
      try{
        s=CallSiteLinker.keep(56,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(56,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes type2 for that message; cell 55.
   */
  private static String describeTripleSecondExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(55);
    if(s==null){
      try{
        s=CallSiteLinker.keep(55,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(55,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the second-argument message of the three-type check; cell 54.
   */
  private static StringBuilder startTripleSecondMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(54);
    if(s==null){
      try{
        s=CallSiteLinker.keep(54,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(54,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected description; cell 53.
   */
  private static StringBuilder appendTripleSecondExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(53);
    if(s==null){
      try{
        s=CallSiteLinker.keep(53,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(53,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the middle fragment; cell 52.
   */
  private static StringBuilder appendTripleSecondMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(52);
    if(s==null){
      try{
        s=CallSiteLinker.keep(52,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(52,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual description; cell 51.
   */
  private static StringBuilder appendTripleSecondActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(51);
    if(s==null){
      try{
        s=CallSiteLinker.keep(51,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(51,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the second-argument message; cell 50.
   */
  private static String finishTripleSecondMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(50);
    if(s==null){
      try{
        s=CallSiteLinker.keep(50,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(50,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Checks specs[1] against type2 in the three-type popArgs; cell 49.
   */
  private static boolean tripleSecondMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(49);
    if(s==null){
      try{
        s=CallSiteLinker.keep(49,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(49,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the type of specs[0] for the first-argument error of the three-type popArgs; cell
   * 48.
   */
  private static String describeTripleFirstActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(48);
    if(s==null){
      try{
        s=CallSiteLinker.keep(48,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(48,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes type1; cell 47.
   */
  private static String describeTripleFirstExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(47);
    if(s==null){
      try{
        s=CallSiteLinker.keep(47,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(47,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the first-argument message of the three-type check; cell 46.
   */
  private static StringBuilder startTripleFirstMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(46);
    if(s==null){
      try{
        s=CallSiteLinker.keep(46,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(46,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected description; cell 45.
   */
  private static StringBuilder appendTripleFirstExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(45);
    if(s==null){
      try{
        s=CallSiteLinker.keep(45,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(45,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the middle fragment; cell 44.
   */
  private static StringBuilder appendTripleFirstMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(44);
    if(s==null){
      try{
        s=CallSiteLinker.keep(44,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(44,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual description; cell 43.
   */
  private static StringBuilder appendTripleFirstActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(43);
    if(s==null){
      try{
        s=CallSiteLinker.keep(43,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(43,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the first-argument message; cell 42.
   */
  private static String finishTripleFirstMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(42);
    if(s==null){
      try{
        s=CallSiteLinker.keep(42,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(42,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Checks specs[0] against type1 in the three-type popArgs; cell 41.
   */
  private static boolean tripleFirstMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(41);
    if(s==null){
      try{
        s=CallSiteLinker.keep(41,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(41,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the type of specs[1] for the two-type popArgs; cell 40.
   */
  private static String describePairSecondActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(40);
    if(s==null){
      try{
        s=CallSiteLinker.keep(40,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(40,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes type2 for the two-type check; cell 39.
   */
  private static String describePairSecondExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(39);
    if(s==null){
      try{
        s=CallSiteLinker.keep(39,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(39,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the two-type second-argument message; cell 38.
   */
  private static StringBuilder startPairSecondMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(38);
    if(s==null){
      try{
        s=CallSiteLinker.keep(38,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(38,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected description; cell 37.
   */
  private static StringBuilder appendPairSecondExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(37);
    if(s==null){
      try{
        s=CallSiteLinker.keep(37,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(37,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the middle fragment; cell 36.
   */
  private static StringBuilder appendPairSecondMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(36);
    if(s==null){
      try{
        s=CallSiteLinker.keep(36,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(36,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual description; cell 35.
   */
  private static StringBuilder appendPairSecondActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(35);
    if(s==null){
      try{
        s=CallSiteLinker.keep(35,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(35,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the two-type second-argument message; cell 34.
   */
  private static String finishPairSecondMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(34);
    if(s==null){
      try{
        s=CallSiteLinker.keep(34,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(34,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Checks specs[1] against type2 in the two-type popArgs; cell 33.
   */
  private static boolean pairSecondMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(33);
    if(s==null){
      try{
        s=CallSiteLinker.keep(33,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(33,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the type of specs[0] for the two-type popArgs; cell 32.
   */
  private static String describePairFirstActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(32);
    if(s==null){
      try{
        s=CallSiteLinker.keep(32,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(32,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes type1 for the two-type check; cell 31.
   */
  private static String describePairFirstExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(31);
    if(s==null){
      try{
        s=CallSiteLinker.keep(31,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(31,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the two-type first-argument message; cell 30.
   */
  private static StringBuilder startPairFirstMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(30);
    if(s==null){
      try{
        s=CallSiteLinker.keep(30,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(30,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected description; cell 29.
   */
  private static StringBuilder appendPairFirstExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(29);
    if(s==null){
      try{
        s=CallSiteLinker.keep(29,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(29,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the middle fragment; cell 28.
   */
  private static StringBuilder appendPairFirstMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(28);
    if(s==null){
      try{
        s=CallSiteLinker.keep(28,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(28,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual description; cell 27.
   */
  private static StringBuilder appendPairFirstActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(27);
    if(s==null){
      try{
        s=CallSiteLinker.keep(27,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(27,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the two-type first-argument message; cell 26.
   */
  private static String finishPairFirstMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(26);
    if(s==null){
      try{
        s=CallSiteLinker.keep(26,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(26,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Checks specs[0] against type1 in the two-type popArgs; cell 25.
   */
  private static boolean pairFirstMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(25);
    if(s==null){
      try{
        s=CallSiteLinker.keep(25,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(25,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the popped type for the single-type popArgs error; cell 24.
   */
  private static String describeSingleActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(24);
    if(s==null){
      try{
        s=CallSiteLinker.keep(24,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(24,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Describes the expected type of the single-type check; cell 23.
   */
  private static String describeSingleExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(23);
    if(s==null){
      try{
        s=CallSiteLinker.keep(23,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(23,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the single-type message; cell 22.
   */
  private static StringBuilder startSingleMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(22);
    if(s==null){
      try{
        s=CallSiteLinker.keep(22,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(22,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected description; cell 21.
   */
  private static StringBuilder appendSingleExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(21);
    if(s==null){
      try{
        s=CallSiteLinker.keep(21,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(21,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the middle fragment; cell 20.
   */
  private static StringBuilder appendSingleMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(20);
    if(s==null){
      try{
        s=CallSiteLinker.keep(20,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(20,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual description; cell 19.
   */
  private static StringBuilder appendSingleActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(19);
    if(s==null){
      try{
        s=CallSiteLinker.keep(19,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(19,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the single-type message; cell 18.
   */
  private static String finishSingleMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(18);
    if(s==null){
      try{
        s=CallSiteLinker.keep(18,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(18,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Checks specs[0] against the one expected type; cell 17.
   */
  private static boolean singleMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(17);
    if(s==null){
      try{
        s=CallSiteLinker.keep(17,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(17,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the popped type of the mismatched parameter in the prototype check; cell 16.
   */
  private static String describeParamActual(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(16);
    if(s==null){
      try{
        s=CallSiteLinker.keep(16,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(16,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Reads parameter i of the list for the error text. It is linked in cell 15, separately from
   * parameterAt, though both have type (Object,int)TypeDescriptor.
   */
  private static TypeDescriptor parameterForMessage(Object r,int t) {
    CallSiteLinker s=CallSiteLinker.cells.get(15);
    if(s==null){
      try{
        s=CallSiteLinker.keep(15,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectIntToDescriptor(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(15,null,e);}
      }
    try{return (TypeDescriptor)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Describes the expected parameter type; cell 14.
   */
  private static String describeParamExpected(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(14);
    if(s==null){
      try{
        s=CallSiteLinker.keep(14,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(14,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Opens the parameter message; cell 13. The chain runs start, index, middle, expected, tail,
   * actual, finish.
   */
  private static StringBuilder startParamMessage(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(13);
    if(s==null){
      try{
        s=CallSiteLinker.keep(13,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(13,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the stack-relative index, passed as a primitive int as objectIntToBuilder() requires;
   * cell 12.
   */
  private static StringBuilder appendParamIndex(Object r,int t) {
    CallSiteLinker s=CallSiteLinker.cells.get(12);
    if(s==null){
      try{
        s=CallSiteLinker.keep(12,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectIntToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(12,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the fragment after the index; cell 11.
   */
  private static StringBuilder appendParamMiddle(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(11);
    if(s==null){
      try{
        s=CallSiteLinker.keep(11,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(11,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the expected parameter description; cell 10.
   */
  private static StringBuilder appendParamExpected(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(10);
    if(s==null){
      try{
        s=CallSiteLinker.keep(10,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(10,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the fragment between the expected and actual descriptions; cell 9.
   */
  private static StringBuilder appendParamTail(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(9);
    if(s==null){
      try{
        s=CallSiteLinker.keep(9,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(9,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Appends the actual type description; cell 8.
   */
  private static StringBuilder appendParamActual(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(8);
    if(s==null){
      try{
        s=CallSiteLinker.keep(8,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBuilder(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(8,null,e);}
      }
    try{return (StringBuilder)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Ends the parameter message; cell 7.
   */
  private static String finishParamMessage(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(7);
    if(s==null){
      try{
        s=CallSiteLinker.keep(7,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToString(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(7,null,e);}
      }
    try{return (String)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Reads parameter i of the list for the match test; cell 6.
   */
  private static TypeDescriptor parameterAt(Object r,int t) {
    CallSiteLinker s=CallSiteLinker.cells.get(6);
    if(s==null){
      try{
        s=CallSiteLinker.keep(6,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectIntToDescriptor(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(6,null,e);}
      }
    try{return (TypeDescriptor)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Tests a parameter type against a popped spec, with the parameter first; cell 5.
   */
  private static boolean parameterMatches(Object r,Object t) {
    CallSiteLinker s=CallSiteLinker.cells.get(5);
    if(s==null){
      try{
        s=CallSiteLinker.keep(5,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectsToBoolean(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(5,null,e);}
      }
    try{return (boolean)((CallSite)s.get()).getTarget().invokeExact(r,t);}
    catch(Throwable t0){throw CallSiteLinker.pass(t0);}
  }

  /**
   * Gives the number of values popArgs(state, proto) pops; cell 4.
   */
  private static int parameterCount(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(4);
    if(s==null){
      try{
        s=CallSiteLinker.keep(4,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToInt(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(4,null,e);}
      }
    try{return (int)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Gets the parameter list from the prototype; cell 3.
   */
  private static DeclarationList parameterTypes(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(3);
    if(s==null){
      try{
        s=CallSiteLinker.keep(3,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToDeclarations(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(3,null,e);}
      }
    try{return (DeclarationList)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Takes one Type off the stack handle; popArgs calls it once per argument with the same handle.
   * Cell 2.
   */
  private static Type popType(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(2);
    if(s==null){
      try{
        s=CallSiteLinker.keep(2,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToType(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(2,null,e);}
      }
    try{return (Type)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Gets the stack handle from the state at the start of popArgs; cell 0. Cell 1 is used by
   * bootstrapHandle.
   */
  private static com.android.dx.a.b.m popStack(Object r) {
    CallSiteLinker s=CallSiteLinker.cells.get(0);
    if(s==null){
      try{
        s=CallSiteLinker.keep(0,CallSiteLinker.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "",objectToStack(),
          ""),null);
        }catch(LinkageError e){s=CallSiteLinker.keep(0,null,e);}
      }
    try{return (com.android.dx.a.b.m)((CallSite)s.get()).getTarget().invokeExact(r);}
    catch(Throwable t){throw CallSiteLinker.pass(t);}
  }

  /**
   * Each factory builds the exact type a helper's site must have. site() compares the linked
   * target's type with it using equals, and the helper's invokeExact call must use the same static
   * types, or the call fails.
   */
  private static MethodType objectToVoid() {
    return MethodType.methodType(void.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectsToVoid() {
    return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
  }

  private static MethodType objectsToMember() {
    return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class, Object.class});
  }

  private static MethodType objectToDescriptor() {
    return MethodType.methodType(TypeDescriptor.class, new Class<?>[] {Object.class});
  }

  /**
   * The int comes first and stays primitive, so makeResult passes access without boxing.
   */
  private static MethodType intObjectsToMember() {
    return MethodType.methodType(
      com.android.dx.d.b.u.class,
      new Class<?>[] {int.class, Object.class, Object.class});
  }

  private static MethodType objectToNode() {
    return MethodType.methodType(com.android.dx.a.b.s.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectIntToType() {
    return MethodType.methodType(Type.class, new Class<?>[] {Object.class, int.class});
  }

  /**
   * Used only for appendParamIndex, where the second argument is a primitive int.
   */
  private static MethodType objectIntToBuilder() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, int.class});
  }

  private static MethodType objectsToBuilder() {
    return MethodType.methodType(
      StringBuilder.class,
      new Class<?>[] {Object.class, Object.class});
  }

  private static MethodType objectToString() {
    return MethodType.methodType(String.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectIntToDescriptor() {
    return MethodType.methodType(TypeDescriptor.class, new Class<?>[] {Object.class, int.class});
  }

  private static MethodType objectsToBoolean() {
    return MethodType.methodType(
      boolean.class,
      new Class<?>[] {Object.class, Object.class});
  }

  private static MethodType objectToInt() {
    return MethodType.methodType(int.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectToDeclarations() {
    return MethodType.methodType(DeclarationList.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectToType() {
    return MethodType.methodType(Type.class, new Class<?>[] {Object.class});
  }

  private static MethodType objectToStack() {
    return MethodType.methodType(com.android.dx.a.b.m.class, new Class<?>[] {Object.class});
  }

  /**
   * Mirrors the private bootstrap's declared signature exactly; findStatic fails if the two
   * diverge.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
      Object.class,
      new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  /**
   * The bootstrap handle is looked up once and cached in cell 1. Each helper calls this only while
   * building its own site, before linking.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinker s=CallSiteLinker.cells.get(1);
    if(s==null){
      try{
      s=CallSiteLinker.keep(1,MethodHandles.lookup().findStatic(InsnArgs.class,"",bootstrapType()),null);
      }catch(ReflectiveOperationException e){
        // A reflective failure is turned into the matching LinkageError and cached, so later calls
        // throw the same error from get().
        s=CallSiteLinker.keep(1,null,CallSiteLinker.failure(e));
      }catch(LinkageError e){s=CallSiteLinker.keep(1,null,e);}
    }
    return (MethodHandle)s.get();
  }

  /**
   * One immutable cache entry holding either a linked value or the LinkageError from a failed
   * link, never replaced once stored.
   */
  private static final class CallSiteLinker {
    /**
     * Ninety slots, one per cell index from 0 to 89; an index outside that range throws
     * IndexOutOfBoundsException from the array.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells=new AtomicReferenceArray<CallSiteLinker>(
      90);

    final Object value;
    final LinkageError error;

    CallSiteLinker(Object value,LinkageError error){
      this.value=value;
      this.error=error;
      }

    static CallSiteLinker keep(int cell,Object value,LinkageError error){
      // Only the first entry stored survives. A thread that loses the race gets the winner's entry
      // back, which can be an error even if its own link succeeded, or the reverse.
      cells.compareAndSet(cell,null,new CallSiteLinker(value,error));
      return cells.get(cell);
      }

    /**
     * A cached failure is thrown again on each call rather than retried.
     */
    Object get(){if(error!=null)throw error;return value;}

    /**
     * The arguments are the lookup, name, MethodType and stored text, so arguments[2] is the
     * requested type. Errors pass through unchanged; any other Throwable is wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap,Object... arguments){
      try{
        Object made=bootstrap.invokeWithArguments(arguments);
        if(!(made instanceof CallSite))throw new ClassCastException();
        // The type check is exact equality, so a bootstrap that returns a site with a merely
        // convertible type is still rejected.
        if(!((CallSite)made).getTarget().type().equals(arguments[2]))throw new WrongMethodTypeException();
        return made;
        }catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}
      }

    /**
     * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
     * parameters. It then passes the bootstrap's result through an identity handle for the class
     * in arguments[2], which applies invoke's conversion to that class.
     */
    static Object constant(MethodHandle bootstrap,Object... arguments){
      try{
        if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        }catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}
      }

    /**
     * If the cause is already a LinkageError, it is returned unchanged. Otherwise the exception's
     * kind picks the error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException
     * gives NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
     * gives IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException failure){
      if(failure.getCause() instanceof LinkageError)
        return (LinkageError)failure.getCause();
      LinkageError error=new IncompatibleClassChangeError(failure.getMessage());
      if(failure instanceof IllegalAccessException)
        error=new IllegalAccessError(failure.getMessage());
      if(failure instanceof NoSuchMethodException)
        error=new NoSuchMethodError(failure.getMessage());
      if(failure instanceof NoSuchFieldException)
        error=new NoSuchFieldError(failure.getMessage());
      // The new error's cause is the exception's own cause when it has one, otherwise the
      // exception itself.
      error.initCause(failure.getCause()==null?failure:failure.getCause());
      return error;
      }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave without being
     * declared. The RuntimeException return type lets callers write throw pass(t), although the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    static<T extends Throwable> RuntimeException pass(Throwable generic)throws T{throw (T)generic;}
    }

  // Decodes the stored descriptor with a key taken from the call site name
  // and links the named static or virtual method.
  private static Object bootstrap(MethodHandles.Lookup caller,String coded,
                                 MethodType signature,String stored){
    // The loop body sets state to 2 first, so it runs at most once. Any Exception caught inside
    // ends the loop and leads to the BootstrapMethodError at the end.
    int state=0;
    Exception error=null;
    while(state==0){
      try{
        state=2;
        int high1=0;
        int low1=0;
        int high2=0;
        int low2=0;
        int[] key=new int[4];
        char[] bits=coded.toCharArray();
        // Each key int packs two chars, the odd-indexed one in the high 16 bits. A name shorter
        // than eight chars throws ArrayIndexOutOfBoundsException, which is caught as an Exception.
        key[0]=bits[1]<<16|bits[0];
        key[1]=bits[3]<<16|bits[2];
        key[2]=bits[5]<<16|bits[4];
        key[3]=bits[7]<<16|bits[6];
        char[] text=stored.toCharArray();
        int length=text.length;
        int pointer=0;
        while(pointer<length){
          // At each multiple of 8, the four accumulators go through 48 mixing rounds over the key.
          // Int overflow wraps silently, and the accumulators carry over from one 8-char block to
          // the next.
          if(pointer%8==0)
            for(int i=0;i<=47;i++){
              low1+=high1+(high1<<6^high1>>8)+(key[i%4]+i);
              high1+=low1+(low1<<6^low1>>8)+(key[i%4]+i);
              low2+=high2+(high2<<6^high2>>8)+(key[i%4]+i);
              high2+=low2+(low2<<6^low2>>8)+(key[i%4]+i);
              }
          // Each char is XORed with 16 bits of an accumulator. Positions 0, 2, 4 and 6 use the
          // upper half (shifted down by 16); the odd positions use the low half, because compound
          // ^= on a char keeps only the low 16 bits.
          switch(pointer%8){
            case 0:
              text[pointer]^=high1>>16;
              break;
            case 1:
              text[pointer]^=low1;
              break;
            case 2:
              text[pointer]^=high2>>16;
              break;
            case 3:
              text[pointer]^=low2;
              break;
            case 4:
              text[pointer]^=high1>>16;
              break;
            case 5:
              text[pointer]^=low1;
              break;
            case 6:
              text[pointer]^=high2>>16;
              break;
            case 7:
              text[pointer]^=low2;
              break;
            default:
              break;
            }
          pointer++;
          }
        // After transformation, text[0] selects the lookup kind, text[1] gives the class-name
        // length, and the class name starts at index 2. For example, with text[1] = 5 the class
        // name is chars 2 to 6, and the method-name length sits at index 7.
        Class<?> concrete=Class.forName(new String(text,2,text[1]));
        MethodHandle method=null;
        switch(text[0]){
          case '\u00b8':method=caller.findStatic(concrete,new String(text,text[1]+3,text[text[1]+2]),MethodType.fromMethodDescriptorString(new String(text,text[1]+text[text[1]+2]+3,(text.length)-(text[1]+text[text[1]+2]+3)),InsnArgs.class.getClassLoader()));break;
          default:method=caller.findVirtual(concrete,new String(text,text[1]+3,text[text[1]+2]),MethodType.fromMethodDescriptorString(new String(text,text[1]+text[text[1]+2]+3,(text.length)-(text[1]+text[text[1]+2]+3)),InsnArgs.class.getClassLoader()));break;
          }
        // asType converts the found handle to the helper's requested signature, for example
        // casting Object parameters and return values. site() then checks that this exact type is
        // what the helper asked for.
        method=method.asType(signature);
        // A constant site fixes the target, so each helper invokes the same method for the rest of
        // the run.
        CallSite site=new ConstantCallSite(method);
        return site;
        }catch(Exception ex){
        error=ex;
        }
      }
    // The BootstrapMethodError is an Error, so site() rethrows it unchanged, and the helper's
    // LinkageError catch stores it in the cell for later calls.
    throw new BootstrapMethodError();
  }
}
