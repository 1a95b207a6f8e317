/*
 * Turns a method's blocks into a finished instruction array wrapped in a ScopeInfo. translate
 * makes a single-use instance. Its constructor sizes an InsnListBuilder2 and picks a translator.
 * build then orders the blocks, emits each one in that order and records the order in an
 * OrderedBlockTable. Nearly every access to blocks, instructions and int arrays goes through a
 * private static wrapper. Each wrapper links once, through bootstrap, to a method handle resolved
 * from an encoded payload, and caches the call site or the linkage error in its own numbered
 * CallLinkage cell.
 */
package com.android.dx.dex.insns;

import com.android.dx.collect.IntStorage;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/*
 * Translates a method's blocks into an instruction list. The blocks are first put in an order
 * that lets a block be followed by its fall-through successor where possible, then each block is
 * emitted, with an explicit jump added where the successor does not come next.
 */
public final class InsnTranslator {

  /**
   * Handed only to the InsnListBuilder2 created in the constructor.
   */
  private final com.android.dx.b.a_2 context;

  /**
   * Source of the block list, entry label and per-label lists used in ordering and emission; also
   * passed to BasicBlock2 and OrderedBlockTable.
   */
  private final com.android.dx.d.b.C method;

  /**
   * Carried through untouched into the ScopeInfo returned by build.
   */
  private final int accessFlags;

  /**
   * Built from method in the constructor; every per-block Constant lookup during emission, and the
   * OrderedBlockTable, read from it.
   */
  private final BasicBlock2 blocks;

  /**
   * First register past the method's labels; when compact is false it is also shifted past the
   * arguments, as computed in the constructor.
   */
  private final int registerBase;

  /**
   * Receives labels, inserted items and jumps as blocks are emitted; finish turns it into the
   * InsnArray.
   */
  private final InsnListBuilder2 builder;

  /**
   * A ValueRopToDexTranslator when values is non-null, otherwise a plain RopToDexTranslator;
   * attached to each block body in turn.
   */
  private final RopToDexTranslator translator;

  private final int argCount;

  /**
   * May be null; null skips the value-table capacity, the per-block frame item, and selects the
   * plain translator.
   */
  private final com.android.dx.d.b.q values;

  /**
   * Null until computeOrder runs; then holds one block label per block in emission order, read by
   * emitBlocks and OrderedBlockTable.
   */
  private int[] order;

  /**
   * Decided once in the constructor by isCompact, before registerBase, which depends on it.
   */
  private boolean compact;

  /**
   * Entry point: construction does all sizing, and build does ordering and emission, so each call
   * uses a fresh translator state.
   */
  public static ScopeInfo translate(com.android.dx.d.b.C method, int accessFlags, com.android.dx.d.b.q values,
      int argCount, com.android.dx.b.a_2 context) {
      
    InsnTranslator self = new InsnTranslator(method, accessFlags, values, argCount, context);
    ScopeInfo result = self.build();
    return result;
  }

  private InsnTranslator(com.android.dx.d.b.C method, int accessFlags, com.android.dx.d.b.q values, int argCount,
      com.android.dx.b.a_2 context) {
    this.context = context;
    this.method = method;
    this.accessFlags = accessFlags;
    this.values = values;
    // Built before anything else reads block info, since both translators receive this object and
    // may reach blocks through access$100.
    blocks = new BasicBlock2(method);
    // Must come before registerBase below, because the register base drops the argument offset
    // when compact is true.
    compact = isCompact(method, argCount);
    order = null;
    // Assigned before the translator is created so that the translator, which receives this
    // object, sees every field except translator already set.
    this.argCount = argCount;

    com.android.dx.d.b.d blockList = getBlocks(method);
    int insnCount = countInstructions(blockList);
    // Capacity estimate: three slots per instruction plus the code size. For example, 10
    // instructions and code size 40 give 30 + 40 = 70.
    int capacity = insnCount * 3 + getCodeSize(blockList);
    if (values != null) {
      // With a value table, one more slot per instruction plus the table size: continuing the
      // example, a table size of 5 makes 70 + 10 + 5 = 85.
      capacity += insnCount + valueTableSize(values);
    }
    // For example, a maximum label of 12 with 3 arguments gives 15 when not compact and 12 when
    // compact.
    registerBase = getMaxLabel(blockList) + (compact ? 0 : argCount);
    // The second size passed is the three-per-instruction part alone (30 in the example above),
    // separate from the full capacity.
    builder = new InsnListBuilder2(context, capacity, insnCount * 3, registerBase, argCount);
    if (values != null) {
      translator = new ValueRopToDexTranslator(this, builder, values);
    } else {
      translator = new RopToDexTranslator(this, builder);
    }
  }

  /**
   * Starts from true and lets a RegisterUsageChecker walk every block; the result can only become
   * false if the checker writes false into the shared flag.
   */
  private static boolean isCompact(com.android.dx.d.b.C method, int argCount) {
    // A one-element array so the checker object, which cannot assign a local, can still clear the
    // flag.
    final boolean[] result = { true };
    int blockCount = countLabels(blocksOf(method));
    forEachBlock(blockList(method), new RegisterUsageChecker(result, blockCount, argCount));
    return result[0];
  }

  /**
   * computeOrder must run first, because emitBlocks and OrderedBlockTable both read the order
   * field it fills.
   */
  private ScopeInfo build() {
    computeOrder();
    emitBlocks();
    OrderedBlockTable table = new OrderedBlockTable(method, order, blocks);
    // finish is called only after every block has been emitted into builder.
    return new ScopeInfo(accessFlags, finish(builder), table);
  }

  /**
   * Emits blocks strictly in the computed order, telling each one which label comes next so it can
   * drop a jump to it.
   */
  private void emitBlocks() {
    com.android.dx.d.b.d blockList = getBlockList(method);
    for (int i = 0, len = order.length; i < len; i++) {
      // The last block gets -1 as its next label. For order [0, 3, 1]: block 0 sees 3, block 3
      // sees 1, and block 1 sees -1.
      int nextBlock = (i + 1) == order.length ? -1 : order[i + 1];
      translateBlock(getBlockByLabel(blockList, order[i]), nextBlock);
    }
  }

  /**
   * Emits one block: its label, an optional frame item, its translated body, then at most one
   * extra control item to reach the fall-through successor when that successor is not emitted
   * right after.
   */
  private void translateBlock(com.android.dx.d.b.b block, int nextBlock) {
    Constant blockInfo = lookupInfo(blocks, block);
    // The label goes in before any of the block's instructions, so jumps to this block land on its
    // first item.
    addLabel(builder, blockInfo);
    if (values != null) {
      // Only with a value table: a frame for this block is appended as a MethodRefItem at the
      // block's label position.
      com.android.dx.d.b.A frame = getFrameFor(values, block);
      appendInsn(builder, new MethodRefItem(positionOf(blockInfo), frame));
    }
    beginBlock(translator, block, findInfo(blocks, block));
    // The body is run through the translator chosen in the constructor, which writes its output
    // into builder.
    attachTranslator(getBody(block), translator);
    setLabel(builder, getInfo(blocks, block));
    int fallThrough = getFallThrough(block);
    com.android.dx.d.b.k last = getLastInsn(block);
    // A negative fall-through means the block has no such successor; equal to nextBlock means
    // emission order already provides it.
    if (fallThrough < 0 || fallThrough == nextBlock) {
      // No jump needed: there is no successor or it is emitted next.
    } else if (getKind(getMethodHandle(last)) == 4
        && getLabel(block) == nextBlock) {
      insert(builder, 1, infoAt(blocks, fallThrough));
    } else {
      // Otherwise an explicit GOTO to the fall-through block is appended, positioned at the
      // block's last instruction. For example, a fall-through of 5 with nextBlock 7 gets a GOTO to
      // 5.
      ConstInsn insn = new ConstInsn(Opcodes.GOTO, getPosition(last), com.android.dx.d.b.x.a,
          infoAtLabel(blocks, fallThrough));
      add(builder, insn);
    }
  }

  /**
   * Computes the order in which blocks are emitted. Starting from the entry block, it first
   * walks back through predecessors whose fall-through successor is the current block, then
   * follows successors forward for as long as unplaced ones are found. Fails if not every block
   * ends up placed.
   */
  private void computeOrder() {
    // Fresh block list for this pass; each wrapper for it links through its own call-site cell.
    com.android.dx.d.b.d blockList = listBlocks(method);

    // Number of blocks; also the exact length of the order array and the count checked at the end.
    int blockCount = getBlockCount(blockList);
    // The block label upper bound.
    int blockCeiling = getLabelBound(blockList);
    // Blocks not yet placed in the order.
    int[] degree = allocCounts(blockCeiling);
    // Blocks already visited while walking back or placed.
    int[] marked = allocMarks(blockCeiling);
    // Flags each existing block's label in degree; only these labels can later pass the checks or
    // be returned by findFirst.
    for (int i = 0; i < blockCount; i++) {
      bumpCount(degree, labelOf(getBlockAt(blockList, i)));
    }

    // Assigned block order.
    int[] order = new int[blockCount];
    int orderCount = 0;

    // Ordering begins at the method's entry label; later chains start from whatever findFirst
    // returns.
    int next = getEntryLabel(method);
    while (next != -1) {
      // Before placing next, repeatedly steps to an entry of the list for next that is still
      // counted and whose block's blockLabelOf is next, so a chain starts as far back as such
      // links go.
      traceBack:
      while (true) {
        IntStorage successors = getStorageFor(method, next);
        int successorCount = storageLength(successors);
        for (int i = 0; i < successorCount; i++) {
          int successor = storageAt(successors, i);
          // Reaching an entry already marked ends the whole scan, not just this entry; this stops
          // the backward walk from circling forever through a loop of blocks.
          if (isMarked(marked, successor)) {
            break;
          }
          // Skips entries already placed or whose block does not point back to next in this way.
          if (!hasCount(degree, successor)
              || blockLabelOf(blockFor(blockList, successor)) != next) {
            continue;
          }
          next = successor;
          markSeen(marked, next);
          // Restarts the scan from the newly chosen label; every step marks a label first, so the
          // walk is bounded by the number of labels.
          continue traceBack;
        }
        break;
      }
      // Places next, then picks the following label from, in turn, the successor, the getSecondary
      // label, or an open predecessor; -1 ends this chain.
      while (next != -1) {
        // Clearing the label in degree and marking it in marked keeps a placed block from being
        // chosen again by either walk.
        markCounted(degree, next);
        markEmitted(marked, next);
        order[orderCount++] = next;
        com.android.dx.d.b.b blockSpec = blockAt(blockList, next);
        com.android.dx.d.b.b successor = getSuccessor(blockList, blockSpec);
        // A block with no successor ends the chain here.
        if (successor == null) {
          break;
        }
        int label = labelOfSuccessor(successor);
        int primaryLabel = getSecondary(blockSpec);
        // Prefers the successor when isDone holds for it, so it is placed directly after its
        // source.
        if (isDone(degree, label)) {
          next = label;
          continue;
        }
        // Falls back to the getSecondary label only when it differs from the successor, is
        // non-negative and isFinished holds for it.
        if (primaryLabel != label && primaryLabel >= 0 && isFinished(degree, primaryLabel)) {
          next = primaryLabel;
          continue;
        }
        IntStorage preds = predecessorsOf(blockSpec);
        int predCount = storageSize(preds);
        next = -1;
        // Last resort: the first predecessor of the placed block for which isOpen holds; if none
        // qualifies, next stays -1 and the chain ends.
        for (int i = 0; i < predCount; i++) {
          int pred = storageGet(preds, i);
          if (isOpen(degree, pred)) {
            next = pred;
            break;
          }
        }
      }
      // Starts the next chain from the lowest label findFirst reports in degree; a result of -1
      // ends ordering.
      next = findFirst(degree, 0);
    }

    // Every block must have been placed exactly once; any shortfall raises a RuntimeException
    // built through Messages.
    if (orderCount != blockCount) {
      throw new RuntimeException(Messages.message(""));
    }

    // Only published after the count check passes, so order stays null if ordering fails.
    this.order = order;
  }

  /**
   * Returns the register specs of an instruction, with its own member applied.
   */
  private static com.android.dx.d.b.x specsOf(com.android.dx.d.b.k insn) {
    com.android.dx.d.b.u member = getMember(insn);
    return specsOf(insn, member);
  }
  
  /**
   * Returns the register specs of an instruction. For a two-spec invocation whose second spec
   * matches the member, the two specs are swapped; a non-null member is then applied.
   */
  private static com.android.dx.d.b.x specsOf(com.android.dx.d.b.k insn, com.android.dx.d.b.u member) {
    // Swap rule: only for an invocation with exactly two specs whose second spec's index equals
    // the member's index. For specs (a, b) with b matching, the result is (b, a).
    com.android.dx.d.b.x specs = getSpecs(insn);
    if (isInvocation(getHandleOf(insn))
        && specCount(specs) == 2
        && memberIndex(member) == indexOf(getSecondMember(specs, 1))) {
      specs = pairOf(secondMemberOf(specs, 1), getFirstMember(specs, 0));
    }
    // A null member returns the specs, swapped or not, without applying a member.
    if (member == null) {
      return specs;
    }
    return withMember(specs, member);
  }

  /**
   * Static accessors letting other classes in the package, such as the translators that receive
   * this object, read its private fields and spec helpers.
   */
  static com.android.dx.d.b.x access$000(com.android.dx.d.b.k insn) {
    return specsOf(insn);
  }

  static BasicBlock2 access$100(InsnTranslator translator) {
    return translator.blocks;
  }

  static boolean access$200(InsnTranslator translator) {
    return translator.compact;
  }

  static int access$300(InsnTranslator translator) {
    return translator.registerBase;
  }

  static int access$400(InsnTranslator translator) {
    return translator.argCount;
  }

  static com.android.dx.d.b.C access$500(InsnTranslator translator) {
    return translator.method;
  }

  static com.android.dx.d.b.x access$600(com.android.dx.d.b.k insn, com.android.dx.d.b.u member) {
    return specsOf(insn, member);
  }
  
  /**
   * Caches, per numbered cell, the result of linking one call site: either the linked value or the
   * LinkageError that linking raised.
   */
  private static final class CallLinkage {
    /**
     * One cell per call site used in this class, indices 0 to 75; cell 1 holds the bootstrap
     * handle itself.
     */
    static final AtomicReferenceArray<CallLinkage> cells =
        new AtomicReferenceArray<CallLinkage>(76);

    final Object value;
    final LinkageError error;

    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallLinkage store(int cell, Object value, LinkageError error) {
      // compareAndSet keeps the first value stored; a thread that loses a race gets back the
      // winner's entry, so all callers share one result per cell.
      cells.compareAndSet(cell, null, new CallLinkage(value, error));
      return cells.get(cell);
    }

    /**
     * Replays a cached linkage failure on every later use instead of retrying the link.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap handle and checks that it returned a CallSite whose target type equals
     * the MethodType passed as arguments[2]; Errors pass through, and any other failure becomes a
     * BootstrapMethodError.
     */
    static Object link(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the MethodType each wrapper supplies, so a target of any other type is
        // rejected before invokeExact could fail later.
        if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error ex) {
        throw ex;
      } catch (Throwable ex) {
        throw new BootstrapMethodError(ex);
      }
    }

    /**
     * Requires a bootstrap handle with at least two parameters whose first is
     * MethodHandles.Lookup, then casts the bootstrap result through an identity handle for the
     * Class in arguments[2].
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error ex) {
        throw ex;
      } catch (Throwable ex) {
        throw new BootstrapMethodError(ex);
      }
    }

    /**
     * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned as
     * is; otherwise the exception type picks the error, defaulting to
     * IncompatibleClassChangeError.
     */
    static LinkageError wrap(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError)cause.getCause();
      }
      LinkageError result = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        result = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(cause.getMessage());
      }
      // The chained cause is the original cause when there is one, else the reflective exception
      // itself.
      result.initCause((cause.getCause() == null) ? cause : cause.getCause());
      return result;
    }
    
    /**
     * Throws any Throwable, checked or not, unchanged; the unchecked cast to T lets checked
     * exceptions pass. The declared RuntimeException return lets callers write throw rethrow(ex)
     * so the compiler sees the branch end.
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
      throw (T)cause;
    }
  }

  /**
   * Resolves a call site from an encoded owner, method name and descriptor.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
      String payload) {
    Exception failure = null;
    // Runs at most once: done is set to 2 on entry, so an exception caught below leaves the loop
    // and ends in a BootstrapMethodError without its cause.
    for (int done = 0; done == 0;) {
      MethodHandle handle;
      try {
        done = 2;
        int mix0 = 0, mix1 = 0, mix2 = 0, mix3 = 0;
        int[] state = new int[4];
        char[] filter = name.toCharArray();
        // Packs the first eight chars of the name into four ints, two 16-bit chars each with the
        // odd-indexed char in the high half; a name shorter than eight chars throws here and ends
        // in the BootstrapMethodError below.
        state[0] = (filter[1] << 16) | filter[0];
        state[1] = (filter[3] << 16) | filter[2];
        state[2] = (filter[5] << 16) | filter[4];
        state[3] = (filter[7] << 16) | filter[6];
        char[] data = payload.toCharArray();
        for (int index = 0, limit = data.length; index < limit; ++index) {
          // Every eight payload chars, 48 more mixing rounds advance the four running values; they
          // are not reset, so each group of eight uses fresh values.
          if (index % 8 == 0) {
            for (int round = 0; round <= 47; round += 1) {
              mix1 += mix0 + ((mix0 << 6) ^ (mix0 >> 8)) + (state[round % 4] + round);
              mix0 += mix1 + ((mix1 << 6) ^ (mix1 >> 8)) + (state[round % 4] + round);
              mix3 += mix2 + ((mix2 << 6) ^ (mix2 >> 8)) + (state[round % 4] + round);
              mix2 += mix3 + ((mix3 << 6) ^ (mix3 >> 8)) + (state[round % 4] + round);
            }
          }
          // Each char in a group of eight is XORed with the high half of mix0 or mix2, or the low
          // half of mix1 or mix3, in that repeating order.
          switch (index % 8) {
          case 0: data[index] ^= (char)(mix0 >> 16); break;
          case 1: data[index] ^= (char)mix1;         break;
          case 2: data[index] ^= (char)(mix2 >> 16); break;
          case 3: data[index] ^= (char)mix3;         break;
          case 4: data[index] ^= (char)(mix0 >> 16); break;
          case 5: data[index] ^= (char)mix1;         break;
          case 6: data[index] ^= (char)(mix2 >> 16); break;
          case 7: data[index] ^= (char)mix3;         break;
          default: break;
          }
        }
        // After XOR, data[1] is the owner name length L, stored from index 2. With L = 5 the owner
        // is chars 2 to 6, data[7] is the method name length N, the name starts at 8, and with N =
        // 3 the descriptor runs from 11 to the end.
        Class<?> owner = Class.forName(new String(data, 2, data[1]));
        MethodHandle found;
        // A first char of 184 selects findStatic; any other value selects findVirtual with the
        // same name and descriptor layout.
        switch (data[0]) {
        case 184:
          found = lookup.findStatic(owner,
                                    new String(data, data[1] + 3,  data[data[1] + 2]),
                                    MethodType.fromMethodDescriptorString(
                                        new String(data, data[1] + data[data[1] + 2] + 3,
                                                   data.length - (data[1] + data[data[1] + 2] + 3)),
                                        InsnTranslator.class.getClassLoader()));
          break;
        default:
          found = lookup.findVirtual(owner,
                                     new String(data, data[1] + 3, data[data[1] + 2]),
                                     MethodType.fromMethodDescriptorString(
                                         new String(data, data[1] + data[data[1] + 2] + 3,
                                                    data.length - (data[1] + data[data[1] + 2] + 3)),
                                         InsnTranslator.class.getClassLoader()));
          break;
        }
        // Adapts the found handle to the call-site type; an incompatible type throws and also ends
        // in BootstrapMethodError.
        handle = found.asType(type);
      } catch (Exception ex) {
        failure = ex;
        continue;
      }
      // A ConstantCallSite fixes the target, so each wrapper's cached call site always invokes the
      // same handle.
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Cell 1: resolves, once, the static method of this class with the bootstrap signature, caching
   * either the handle or the LinkageError produced by the lookup.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinkage site = CallLinkage.cells.get(1);
    if (site == null) {
      try {
        site = CallLinkage.store(1,
            MethodHandles.lookup().findStatic(InsnTranslator.class, "", bootstrapType()),
            null);
      } catch (ReflectiveOperationException ex) {
        // Reflective failures are converted through wrap, so the cell always holds a LinkageError
        // rather than a checked exception.
        site = CallLinkage.store(1, null, CallLinkage.wrap(ex));
      } catch (LinkageError ex) {
        site = CallLinkage.store(1, null, ex);
      }
    }
    return (MethodHandle)site.get();
  }

  /**
   * Signature of bootstrap: lookup, name, call-site type and payload, returning the call site as
   * Object.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
                                 MethodType.class, String.class);
  }

  /**
   * Every call-site type below takes Object for its reference parameters, so each wrapper must
   * pass exactly Object-typed or primitive arguments for invokeExact to match.
   */
  private static MethodType blockListType() {
    return MethodType.methodType(com.android.dx.d.b.d.class, Object.class);
  }

  private static MethodType intType() {
    return MethodType.methodType(int.class, Object.class);
  }

  private static MethodType voidPairType() {
    return MethodType.methodType(void.class, Object.class, Object.class);
  }

  private static MethodType insnArrayType() {
    return MethodType.methodType(InsnArray.class, Object.class);
  }

  private static MethodType blockAtType() {
    return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, int.class);
  }

  private static MethodType infoPairType() {
    return MethodType.methodType(Constant.class, Object.class, Object.class);
  }

  private static MethodType frameType() {
    return MethodType.methodType(com.android.dx.d.b.A.class, Object.class, Object.class);
  }

  private static MethodType positionType() {
    return MethodType.methodType(com.android.dx.d.b.E.class, Object.class);
  }

  private static MethodType voidTripleType() {
    return MethodType.methodType(void.class, Object.class, Object.class, Object.class);
  }

  private static MethodType bodyType() {
    return MethodType.methodType(com.android.dx.d.b.n.class, Object.class);
  }

  private static MethodType insnType() {
    return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
  }

  private static MethodType handleType() {
    return MethodType.methodType(com.android.dx.d.b.B.class, Object.class);
  }

  private static MethodType voidIndexedType() {
    return MethodType.methodType(void.class, Object.class, int.class, Object.class);
  }

  private static MethodType infoAtType() {
    return MethodType.methodType(Constant.class, Object.class, int.class);
  }

  /**
   * Takes a size and returns a new int array; used for the degree and marked arrays in
   * computeOrder.
   */
  private static MethodType intArrayType() {
    return MethodType.methodType(int[].class, int.class);
  }

  /**
   * For wrappers that update one index of an int array in place.
   */
  private static MethodType voidArrayIndexType() {
    return MethodType.methodType(void.class, int[].class, int.class);
  }

  private static MethodType storageAtType() {
    return MethodType.methodType(IntStorage.class, Object.class, int.class);
  }

  private static MethodType intAtType() {
    return MethodType.methodType(int.class, Object.class, int.class);
  }

  /**
   * For wrappers that test one index of an int array.
   */
  private static MethodType boolArrayType() {
    return MethodType.methodType(boolean.class, int[].class, int.class);
  }

  private static MethodType blockPairType() {
    return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, Object.class);
  }

  private static MethodType storageType() {
    return MethodType.methodType(IntStorage.class, Object.class);
  }

  /**
   * For findFirst, which takes an int array and a start index and returns an index.
   */
  private static MethodType intArrayIndexType() {
    return MethodType.methodType(int.class, int[].class, int.class);
  }

  private static MethodType memberType() {
    return MethodType.methodType(com.android.dx.d.b.u.class, Object.class);
  }

  private static MethodType specsType() {
    return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
  }

  private static MethodType booleanType() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  private static MethodType memberAtType() {
    return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
  }

  private static MethodType pairType() {
    return MethodType.methodType(com.android.dx.d.b.x.class, Object.class, Object.class);
  }

  /**
   * Cell 0. On first use links a call site of type (Object) returning the block list, then invokes
   * its target; the constructor takes its sizes and register base from this list.
   */
  private static com.android.dx.d.b.d getBlocks(Object constant) {
    // A null cell means this site has not been linked yet; racing threads may both link, but store
    // keeps only the first result.
    CallLinkage site = CallLinkage.cells.get(0);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockListType(), "");
        site = CallLinkage.store(0, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(0, null, ex);
      }
    }
    try {
      // invokeExact needs the exact static types, hence the Object argument and the cast on the
      // result; a cached error thrown by get is caught below too.
      return (com.android.dx.d.b.d)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      // Passes the target's exception, or the cached linkage error, through unchanged.
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 2, (Object) to int: the instruction count that drives the capacity and the builder's
   * second size in the constructor.
   */
  private static int countInstructions(Object constant) {
    CallLinkage site = CallLinkage.cells.get(2);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(2, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(2, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 3, (Object) to int: the code size added to the builder capacity.
   */
  private static int getCodeSize(Object constant) {
    CallLinkage site = CallLinkage.cells.get(3);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(3, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(3, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 4, (Object) to int: added to capacity, and called only when values is non-null.
   */
  private static int valueTableSize(Object constant) {
    CallLinkage site = CallLinkage.cells.get(4);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(4, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(4, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 5, (Object) to int: the base value of registerBase before any argument offset.
   */
  private static int getMaxLabel(Object constant) {
    CallLinkage site = CallLinkage.cells.get(5);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(5, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(5, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 6, (Object) to int: the count handed to RegisterUsageChecker in isCompact.
   */
  private static int countLabels(Object constant) {
    CallLinkage site = CallLinkage.cells.get(6);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(6, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(6, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 7, (Object) to block list: the list isCompact counts labels from.
   */
  private static com.android.dx.d.b.d blocksOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(7);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockListType(), "");
        site = CallLinkage.store(7, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(7, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.d)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 8, (Object, Object) to void: in isCompact, runs the RegisterUsageChecker over the block
   * list.
   */
  private static void forEachBlock(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(8);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(8, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(8, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 9, (Object) to block list: the list isCompact walks with the checker.
   */
  private static com.android.dx.d.b.d blockList(Object constant) {
    CallLinkage site = CallLinkage.cells.get(9);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockListType(), "");
        site = CallLinkage.store(9, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(9, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.d)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 10, (Object) to InsnArray: turns the filled builder into the instruction array stored in
   * the ScopeInfo.
   */
  private static InsnArray finish(Object constant) {
    CallLinkage site = CallLinkage.cells.get(10);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", insnArrayType(), "");
        site = CallLinkage.store(10, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(10, null, ex);
      }
    }
    try {
      return (InsnArray)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 11, (Object) to block list: the list emitBlocks looks blocks up in.
   */
  private static com.android.dx.d.b.d getBlockList(Object constant) {
    CallLinkage site = CallLinkage.cells.get(11);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockListType(), "");
        site = CallLinkage.store(11, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(11, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.d)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 12, (Object, int) to block: emitBlocks fetches each block by its label in the order
   * array.
   */
  private static com.android.dx.d.b.b getBlockByLabel(Object constant, int index) {
    CallLinkage site = CallLinkage.cells.get(12);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockAtType(), "");
        site = CallLinkage.store(12, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(12, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.b)((CallSite)site.get()).getTarget().invokeExact(constant, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 13, (Object, Object) to Constant: the block's info whose label goes into the builder and
   * whose position places the frame item.
   */
  private static Constant lookupInfo(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(13);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", infoPairType(), "");
        site = CallLinkage.store(13, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(13, null, ex);
      }
    }
    try {
      return (Constant)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 14, (Object, Object) to void: adds the block's label to the builder before its
   * instructions.
   */
  private static void addLabel(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(14);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(14, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(14, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 15, (Object, Object) to frame: looked up from values for the block being emitted.
   */
  private static com.android.dx.d.b.A getFrameFor(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(15);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", frameType(), "");
        site = CallLinkage.store(15, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(15, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.A)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 16, (Object, Object) to void: appends the frame item to the builder.
   */
  private static void appendInsn(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(16);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(16, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(16, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 17, (Object) to position: taken from the block's info for the frame item.
   */
  private static com.android.dx.d.b.E positionOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(17);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", positionType(), "");
        site = CallLinkage.store(17, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(17, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.E)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 18, (Object, Object, Object) to void: prepares the translator with the block and its info
   * before the body is attached.
   */
  private static void beginBlock(Object receiver, Object first, Object second) {
    CallLinkage site = CallLinkage.cells.get(18);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidTripleType(), "");
        site = CallLinkage.store(18, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(18, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, first, second);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 19, (Object, Object) to Constant: the info passed to beginBlock.
   */
  private static Constant findInfo(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(19);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", infoPairType(), "");
        site = CallLinkage.store(19, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(19, null, ex);
      }
    }
    try {
      return (Constant)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 20, (Object, Object) to void: attaches the translator to the block body so the body's
   * instructions reach the builder.
   */
  private static void attachTranslator(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(20);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(20, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(20, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 21, (Object) to body: the block body handed to attachTranslator.
   */
  private static com.android.dx.d.b.n getBody(Object constant) {
    CallLinkage site = CallLinkage.cells.get(21);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", bodyType(), "");
        site = CallLinkage.store(21, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(21, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.n)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 22, (Object, Object) to void: called once the body is emitted, with the Constant from
   * getInfo.
   */
  private static void setLabel(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(22);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(22, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(22, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 23, (Object, Object) to Constant: the info passed to setLabel after the body.
   */
  private static Constant getInfo(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(23);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", infoPairType(), "");
        site = CallLinkage.store(23, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(23, null, ex);
      }
    }
    try {
      return (Constant)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 24, (Object) to int: the fall-through label; a negative result means no jump is emitted.
   */
  private static int getFallThrough(Object constant) {
    CallLinkage site = CallLinkage.cells.get(24);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(24, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(24, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 25, (Object) to instruction: the block's last instruction, used for its kind and for the
   * GOTO position.
   */
  private static com.android.dx.d.b.k getLastInsn(Object constant) {
    CallLinkage site = CallLinkage.cells.get(25);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", insnType(), "");
        site = CallLinkage.store(25, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(25, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.k)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 26, (Object) to int: compared with 4 to choose insertion over a GOTO.
   */
  private static int getKind(Object constant) {
    CallLinkage site = CallLinkage.cells.get(26);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(26, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(26, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 27, (Object) to handle: taken from the last instruction and passed to getKind.
   */
  private static com.android.dx.d.b.B getMethodHandle(Object constant) {
    CallLinkage site = CallLinkage.cells.get(27);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", handleType(), "");
        site = CallLinkage.store(27, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(27, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.B)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 28, (Object) to int: the block label compared against nextBlock in the insertion case.
   */
  private static int getLabel(Object constant) {
    CallLinkage site = CallLinkage.cells.get(28);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(28, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(28, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 29, (Object, int, Object) to void: inserts into the builder at a given index, here 1.
   */
  private static void insert(Object receiver, int index, Object argument) {
    CallLinkage site = CallLinkage.cells.get(29);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidIndexedType(), "");
        site = CallLinkage.store(29, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(29, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, index, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 30, (Object, int) to Constant: info for the fall-through label used in the insertion
   * case.
   */
  private static Constant infoAt(Object constant, int index) {
    CallLinkage site = CallLinkage.cells.get(30);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", infoAtType(), "");
        site = CallLinkage.store(30, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(30, null, ex);
      }
    }
    try {
      return (Constant)((CallSite)site.get()).getTarget().invokeExact(constant, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 31, (Object) to position: the last instruction's position given to the GOTO.
   */
  private static com.android.dx.d.b.E getPosition(Object constant) {
    CallLinkage site = CallLinkage.cells.get(31);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", positionType(), "");
        site = CallLinkage.store(31, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(31, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.E)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 32, (Object, int) to Constant: info for the fall-through label that the GOTO targets.
   */
  private static Constant infoAtLabel(Object constant, int index) {
    CallLinkage site = CallLinkage.cells.get(32);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", infoAtType(), "");
        site = CallLinkage.store(32, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(32, null, ex);
      }
    }
    try {
      return (Constant)((CallSite)site.get()).getTarget().invokeExact(constant, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 33, (Object, Object) to void: appends the GOTO to the builder.
   */
  private static void add(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(33);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), "");
        site = CallLinkage.store(33, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(33, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 34, (Object) to block list: the list computeOrder walks.
   */
  private static com.android.dx.d.b.d listBlocks(Object constant) {
    CallLinkage site = CallLinkage.cells.get(34);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockListType(), "");
        site = CallLinkage.store(34, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(34, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.d)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 35, (Object) to int: the block count that sizes order and is checked at the end.
   */
  private static int getBlockCount(Object constant) {
    CallLinkage site = CallLinkage.cells.get(35);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(35, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(35, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 36, (Object) to int: the label bound sizing both int arrays in computeOrder.
   */
  private static int getLabelBound(Object constant) {
    CallLinkage site = CallLinkage.cells.get(36);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(36, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(36, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 37, (int) to int[]: allocates degree.
   */
  private static int[] allocCounts(int size) {
    CallLinkage site = CallLinkage.cells.get(37);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intArrayType(), "");
        site = CallLinkage.store(37, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(37, null, ex);
      }
    }
    try {
      return (int[])((CallSite)site.get()).getTarget().invokeExact(size);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 38, (int) to int[]: allocates marked.
   */
  private static int[] allocMarks(int size) {
    CallLinkage site = CallLinkage.cells.get(38);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intArrayType(), "");
        site = CallLinkage.store(38, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(38, null, ex);
      }
    }
    try {
      return (int[])((CallSite)site.get()).getTarget().invokeExact(size);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 39, (int[], int) to void: records a block's label in degree before ordering begins.
   */
  private static void bumpCount(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(39);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidArrayIndexType(), "");
        site = CallLinkage.store(39, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(39, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 40, (Object) to int: the label recorded for each block in the initial pass.
   */
  private static int labelOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(40);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(40, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(40, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 41, (Object, int) to block: fetches blocks by position 0 to blockCount - 1 in the initial
   * pass.
   */
  private static com.android.dx.d.b.b getBlockAt(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(41);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockAtType(), "");
        site = CallLinkage.store(41, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(41, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.b)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 42, (Object) to int: the label ordering starts from.
   */
  private static int getEntryLabel(Object constant) {
    CallLinkage site = CallLinkage.cells.get(42);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(42, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(42, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 43, (Object, int) to IntStorage: the list for the current label scanned in the backward
   * walk.
   */
  private static IntStorage getStorageFor(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(43);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", storageAtType(), "");
        site = CallLinkage.store(43, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(43, null, ex);
      }
    }
    try {
      return (IntStorage)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 44, (Object) to int: the length of that list.
   */
  private static int storageLength(Object constant) {
    CallLinkage site = CallLinkage.cells.get(44);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(44, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(44, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 45, (Object, int) to int: one label from that list.
   */
  private static int storageAt(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(45);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), "");
        site = CallLinkage.store(45, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(45, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 46, (int[], int) to boolean: a true result stops the backward scan.
   */
  private static boolean isMarked(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(46);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", boolArrayType(), "");
        site = CallLinkage.store(46, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(46, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 47, (int[], int) to boolean: an entry failing this test is skipped in the backward scan.
   */
  private static boolean hasCount(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(47);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", boolArrayType(), "");
        site = CallLinkage.store(47, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(47, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 48, (Object) to int: must equal the current label for the backward walk to step to that
   * block.
   */
  private static int blockLabelOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(48);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(48, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(48, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 49, (Object, int) to block: looks up a candidate block by label for the blockLabelOf
   * test.
   */
  private static com.android.dx.d.b.b blockFor(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(49);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockAtType(), "");
        site = CallLinkage.store(49, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(49, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.b)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 50, (int[], int) to void: marks the block the backward walk steps to.
   */
  private static void markSeen(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(50);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidArrayIndexType(), "");
        site = CallLinkage.store(50, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(50, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 51, (int[], int) to void: updates degree for a label as it is placed.
   */
  private static void markCounted(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(51);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidArrayIndexType(), "");
        site = CallLinkage.store(51, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(51, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 52, (int[], int) to void: updates marked for a label as it is placed.
   */
  private static void markEmitted(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(52);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", voidArrayIndexType(), "");
        site = CallLinkage.store(52, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(52, null, ex);
      }
    }
    try {
      ((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 53, (Object, int) to block: fetches the just-placed block by label.
   */
  private static com.android.dx.d.b.b blockAt(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(53);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockAtType(), "");
        site = CallLinkage.store(53, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(53, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.b)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 54, (Object, Object) to block: the placed block's successor; null ends the chain.
   */
  private static com.android.dx.d.b.b getSuccessor(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(54);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", blockPairType(), "");
        site = CallLinkage.store(54, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(54, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.b)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 55, (Object) to int: the successor's label tried first as the next placement.
   */
  private static int labelOfSuccessor(Object constant) {
    CallLinkage site = CallLinkage.cells.get(55);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(55, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(55, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 56, (Object) to int: the fallback label tried second; negative values are ignored.
   */
  private static int getSecondary(Object constant) {
    CallLinkage site = CallLinkage.cells.get(56);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(56, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(56, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 57, (int[], int) to boolean: must hold for the successor's label to be placed next.
   */
  private static boolean isDone(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(57);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", boolArrayType(), "");
        site = CallLinkage.store(57, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(57, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 58, (int[], int) to boolean: must hold for the getSecondary label to be placed next.
   */
  private static boolean isFinished(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(58);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", boolArrayType(), "");
        site = CallLinkage.store(58, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(58, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 59, (Object) to IntStorage: labels scanned as the last resort for continuing a chain.
   */
  private static IntStorage predecessorsOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(59);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", storageType(), "");
        site = CallLinkage.store(59, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(59, null, ex);
      }
    }
    try {
      return (IntStorage)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 60, (Object) to int: the length of that list.
   */
  private static int storageSize(Object constant) {
    CallLinkage site = CallLinkage.cells.get(60);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(60, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(60, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 61, (Object, int) to int: one label from that list.
   */
  private static int storageGet(Object constant, int index) {
    CallLinkage site = CallLinkage.cells.get(61);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), "");
        site = CallLinkage.store(61, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(61, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 62, (int[], int) to boolean: the first label passing this test continues the chain.
   */
  private static boolean isOpen(int[] bits, int index) {
    CallLinkage site = CallLinkage.cells.get(62);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", boolArrayType(), "");
        site = CallLinkage.store(62, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(62, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(bits, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 63, (int[], int) to int: scans degree from the start index; -1 ends the outer ordering
   * loop.
   */
  private static int findFirst(int[] bits, int start) {
    CallLinkage site = CallLinkage.cells.get(63);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intArrayIndexType(), "");
        site = CallLinkage.store(63, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(63, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(bits, start);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 64, (Object) to member: the instruction's own member for the one-argument specsOf.
   */
  private static com.android.dx.d.b.u getMember(Object constant) {
    CallLinkage site = CallLinkage.cells.get(64);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
        site = CallLinkage.store(64, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(64, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.u)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 65, (Object) to specs: the instruction's register specs before any swap.
   */
  private static com.android.dx.d.b.x getSpecs(Object constant) {
    CallLinkage site = CallLinkage.cells.get(65);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", specsType(), "");
        site = CallLinkage.store(65, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(65, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.x)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 66, (Object) to boolean: the first condition for swapping the two specs.
   */
  private static boolean isInvocation(Object constant) {
    CallLinkage site = CallLinkage.cells.get(66);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), "");
        site = CallLinkage.store(66, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(66, null, ex);
      }
    }
    try {
      return (boolean)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 67, (Object) to handle: taken from the instruction for the invocation test.
   */
  private static com.android.dx.d.b.B getHandleOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(67);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", handleType(), "");
        site = CallLinkage.store(67, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(67, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.B)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 68, (Object) to int: the swap applies only when this returns 2.
   */
  private static int specCount(Object constant) {
    CallLinkage site = CallLinkage.cells.get(68);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(68, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(68, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 69, (Object) to int: the member's index compared against the second spec.
   */
  private static int memberIndex(Object constant) {
    CallLinkage site = CallLinkage.cells.get(69);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(69, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(69, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 70, (Object) to int: the second spec's index in that comparison.
   */
  private static int indexOf(Object constant) {
    CallLinkage site = CallLinkage.cells.get(70);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
        site = CallLinkage.store(70, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(70, null, ex);
      }
    }
    try {
      return (int)((CallSite)site.get()).getTarget().invokeExact(constant);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 71, (Object, int) to member: fetches spec 1 for the comparison.
   */
  private static com.android.dx.d.b.u getSecondMember(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(71);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), "");
        site = CallLinkage.store(71, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(71, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.u)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 72, (Object, Object) to specs: builds the swapped pair.
   */
  private static com.android.dx.d.b.x pairOf(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(72);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", pairType(), "");
        site = CallLinkage.store(72, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(72, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.x)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 73, (Object, int) to member: fetches spec 1, which becomes the first of the swapped pair.
   */
  private static com.android.dx.d.b.u secondMemberOf(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(73);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), "");
        site = CallLinkage.store(73, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(73, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.u)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 74, (Object, int) to member: fetches spec 0, which becomes the second of the swapped
   * pair.
   */
  private static com.android.dx.d.b.u getFirstMember(Object receiver, int index) {
    CallLinkage site = CallLinkage.cells.get(74);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), "");
        site = CallLinkage.store(74, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(74, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.u)((CallSite)site.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }

  /**
   * Cell 75, the last cell, (Object, Object) to specs: applies a non-null member to the specs.
   */
  private static com.android.dx.d.b.x withMember(Object receiver, Object argument) {
    CallLinkage site = CallLinkage.cells.get(75);
    if (site == null) {
      try {
        Object link = CallLinkage.link(
            bootstrapHandle(), MethodHandles.lookup(), "", pairType(), "");
        site = CallLinkage.store(75, link, null);
      } catch (LinkageError ex) {
        site = CallLinkage.store(75, null, ex);
      }
    }
    try {
      return (com.android.dx.d.b.x)((CallSite)site.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable ex) {
      throw CallLinkage.rethrow(ex);
    }
  }
}
