/*
 * Builds a set of node indices for each node of a block list, in three steps that a() runs in
 * order. First, compute fills each node's parent index. Next, linkToParents joins every node to
 * its parent. Last, propagateToAncestors walks parent chains from the bits of each node's bit set
 * and adds the node's index to the sets it passes. Every list, bit-set and print operation goes
 * through a private static helper that links one call site on first use via qK and caches it in
 * CallSiteLink.cells, one cell per helper. The h array is the state shared by these steps, and a()
 * must run after the constructor has filled it.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Gives every node a set of node indices: for each set bit of a node's bit set,
 * the node's index is added along the parent chain starting at that bit.
 */
public class g {
  /**
   * Nodes as returned by nodesOf for the block list. Every index used below, parent indices
   * included, is a position in this list.
   */
  private final ArrayList<K> nodes;
  /**
   * One h per node, indexed like nodes. Field b is read as the parent index, with -1 for none,
   * once compute has run. Field a holds the node's index set once a() has created it.
   */
  private final h[] nodeInfo;
  /**
   * Block list the nodes were read from; a() passes it again to compute.
   */
  private final Q blocks;

  /**
   * Not final and false here, so the dump branches in a() run only if something sets it. Those
   * branches only print and change no state.
   */
  private static boolean DEBUG = false;

  /**
   * Reads the node list and sizes nodeInfo from countNodes, giving each slot a fresh h. No parent
   * or set data exists until a() runs.
   */
  public g(Q blocks) {
    this.blocks = blocks;
    this.nodes = nodesOf(blocks);
    int count = countNodes(nodes);
    this.nodeInfo = new h[count];
    for (int i = 0; i < count; i++) {
      nodeInfo[i] = new h();
    }
  }

  /**
   * Calling this again runs compute again and gives every node a new empty set before refilling,
   * so sets from an earlier call are not added to.
   */
  public h[] a() {
    // Loop bound for the dumps and for set creation. Every loop here indexes nodeInfo, so this
    // count must not exceed the length that countNodes gave in the constructor.
    int count = countAllNodes(nodes);

    // Debug dump of every node's bit set.
    if (DEBUG) {
      for (int i = 0; i < count; i++) {
        K n = (K) nodeAt(nodes, i);
          // Each dump line is built by nesting the append helpers: the innermost call starts on a
          // new builder, each outer call appends the next piece, and toStr turns the result into
          // the printed string. H$o.r returns its argument unchanged.
          printLine(System.out, toStr(append(appendSecond(appendIndex(
                  appendThird(new StringBuilder(), H$o.r("")), i), H$o.r("")), bitsOf(n))));
      }
    }

    // Fills in the parent index of each node.
    compute(this.blocks, nodeInfo, false);

    // Debug dump of every node's parent index.
    if (DEBUG) {
      // Runs after compute, so each info.b printed is the parent index that compute wrote.
      for (int i = 0; i < count; i++) {
        h info = nodeInfo[i];
          printLine2(System.out, toStr2(appendFourth(appendFifth(appendSixth(appendSeventh(
                  new StringBuilder(), H$o.r("")), i), H$o.r("")), info.b)));
      }
    }

    // Must follow compute because it reads each info.b; nodes whose index is -1 get no link.
    linkToParents();

    // printNeighbors only reads nodes and prints, so its place in this sequence does not change
    // the result.
    if (DEBUG) {
      printNeighbors();
    }

    // One empty set per node.
    for (int i = 0; i < count; i++) {
      // Each set is made with the node count as its size, so it can hold any node index from 0 to
      // count-1. The sets must exist before propagateToAncestors, which only adds to them.
      nodeInfo[i].a = newIntSet(count);
    }

    // Needs both the parent indices written by compute and the empty sets made by the loop above.
    propagateToAncestors();

    if (DEBUG) {
      // Debug dump of every node's resulting set.
      for (int i = 0; i < count; i++) {
        printLine3(System.out, toStr3(appendEighth(appendNinth(appendTenth(appendEleventh(
                new StringBuilder(), H$o.r("")), i), H$o.r("")), nodeInfo[i].a)));
      }
    }

    // Returns the field's array itself, not a copy, so the caller works on the same h objects this
    // instance holds.
    return nodeInfo;
  }

  /**
   * Debug dump with one line per node. The buffer receives '{' first, then each successor with ','
   * before every one but the first, then '}'; the node and the buffer go into the printed line.
   */
  private void printNeighbors() {
    int count = countBlocks(nodes);
    for (int i = 0; i < count; i++) {
      K n = (K) nodeAtDump(nodes, i);
      StringBuffer sb = new StringBuffer();
      appendChar(sb, '{');
      // comma turns true after the first successor, so ',' is passed only between successors.
      boolean comma = false;
      Iterator<K> iterator = iteratorOf(successorsOf(n));
      while (iterator.hasNext()) {
        K succ = iterator.next();
        if (comma) appendChar2(sb, ',');
          appendPair(sb, succ);
        comma = true;
      }
      appendChar3(sb, '}');
        printLine4(System.out, toStr4(appendTwelfth(appendThirteenth(appendFourteenth(
                appendFifteenth(new StringBuilder(), i$G.n("")), n), i$G.n("")), sb)));
    }
  }

  /**
   * Links every node that has a parent index to the node at that index.
   */
  private void linkToParents() {
    // Each node whose parent index is not -1 is passed to link as the second argument, with its
    // parent as the first.
    int count = countNodes2(nodes);
    for (int i = 0; i < count; i++) {
      h info = nodeInfo[i];
      // -1 means the node has no parent index, so such a node is never passed to link.
      if (info.b != -1) {
        link(nodeAtCopy(nodes, info.b),
             nodeAtCopy2(nodes, i));
      }
    }
  }

  /**
   * For every node with more than one set bit, walks up the parent chain from
   * each set bit until the node's own parent, adding the node's index to each
   * set passed; a walk stops early at a set that already holds it.
   */
  private void propagateToAncestors() {
    // webIndex is both the node being processed and the value added to other nodes' sets.
    int blockCount = countNodes3(nodes);
    for (int webIndex = 0; webIndex < blockCount; webIndex++) {
      K n = (K) nodeAtProp(nodes, webIndex);
      // This local shadows the field. Its b, the node's own parent index, is the stop point for
      // every walk, while this.nodeInfo supplies the nodes walked through.
      h nodeInfo = this.nodeInfo[webIndex];
      BitSet live = liveSetOf(n);
      // A node with zero or one set bits adds itself to no set. Example: bits {2,3}, parents 2->1
      // and 3->1, and the node's own parent 1. The walk from 2 adds the node to set 2 and stops at
      // 1, and the walk from 3 adds it to set 3. Sets 2 and 3 now hold it, and set 1 does not.
      if (cardinality(live) > 1) {
        // Visits the set bits in ascending order. Each next search starts at i+1, and the loop
        // ends when the helper returns a negative index.
        for (int i = nextSetBit(live, 0); i >= 0; i = nextSetBitAfter(live, i+1)) {
          int blockIndex = i;
          // A walk stops at the node's own parent, which is not given the index, or at -1 if the
          // chain ends first. Example: bit 4, parents 4->2->0, own parent 0. Sets 4 and 2 get the
          // index; set 0 does not.
          while (blockIndex != nodeInfo.b && blockIndex != -1) {
            h info = this.nodeInfo[blockIndex];
            // If this set already holds webIndex, an earlier walk for the same node passed here
            // and filled every set above it up to the same stop point. So the rest of this chain
            // is already done.
            if (info.a.c(webIndex)) break;
            // Because of the check above, each set gets a given node's index at most once.
            info.a.a(webIndex);

            // Each step either fills a set that lacked webIndex or breaks, and there are finitely
            // many sets. So a walk ends even if a chain never reaches the stop point.
            blockIndex = info.b;
          }
        }
      }
    }
  }

  /**
   * Bootstrap for the call sites below: decodes the owner class, member name
   * and descriptor from the encoded string, keyed by the first eight chars of
   * the name.
   */
  private static Object qK(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
    // state is set to 2 before any work, so the body runs once. On success it returns a call site.
    // After any exception, continue re-tests state and falls out to the BootstrapMethodError.
    int state = 0;
    // Keeps the caught exception, but the error thrown at the end does not carry it as its cause.
    Exception failure = null;
    while (state == 0) {
      MethodHandle target;
      try {
        state = 2;
        // The four keystream accumulators start at zero on every call. They are only advanced,
        // never reset, between blocks of eight chars.
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // Packs the first eight chars of name two per int, with the odd-position char in the high
        // 16 bits. A name shorter than eight chars throws ArrayIndexOutOfBoundsException, which
        // ends in the BootstrapMethodError.
        key[0] = nameChars[1] << 16 | nameChars[0];key[1] = nameChars[3] << 16 | nameChars[2];key[2] = nameChars[5] << 16 | nameChars[4];key[3] = nameChars[7] << 16 | nameChars[6];
        // toCharArray returns a new array, so the XOR below works on a copy and the encoded string
        // itself is not changed.
        char[] data = encoded.toCharArray();
        int length = data.length;
        for (int pos = 0; pos < length; pos++) {
          // The accumulators advance once at the start of every block of eight chars, so all chars
          // in one block are masked from the same four values.
          if (pos % 8 == 0) {
            // 48 rounds, each adding key[round % 4] plus round, so each key int enters twelve
            // times. int arithmetic wraps on overflow, and >> is signed, so negative values shift
            // in ones.
            for (int round = 0; round <= 47; round++) {
              // second and first feed each other, and fourth and third do likewise. The two pairs
              // are mixed the same way but never read each other.
              second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
              first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
              fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
              third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
            }
          }
          // Compound ^= narrows the int to char, so only its low 16 bits act: first >> 16 and
          // third >> 16 give their high halves, while second and fourth give their low halves.
          // Positions k and k+4 of a block get the same mask; for example, chars 0 and 4 both XOR
          // with first >> 16.
          switch (pos % 8) {
            case 0: data[pos] ^= first >> 16;
              break;
            case 1: data[pos] ^= second;
              break;
            case 2: data[pos] ^= third >> 16;
              break;
            case 3: data[pos] ^= fourth;
              break;
            case 4: data[pos] ^= first >> 16;
              break;
            case 5: data[pos] ^= second;
              break;
            case 6: data[pos] ^= third >> 16;
              break;
            case 7: data[pos] ^= fourth;
          }
        }
        // Parsed layout: data[0] is a tag and data[1] is the length L of the owner class name at
        // data[2..L+1]. data[L+2] is the length of the member name that starts at L+3, and the
        // rest is the method descriptor. Example: L = 5 puts the owner name at 2..6 and the name
        // length at 7.
        Class<?> owner = Class.forName(new String(data, 2, data[1]));

        MethodHandle found;
        // Tag 0xb8 selects findStatic and any other tag selects findVirtual. Both resolve the
        // descriptor with g's class loader and check access through the lookup passed in.
        switch (data[0]) {
          case 0xb8: found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(data, data[1] + 3 + data[data[1] + 2],
                  data.length - (data[1] + 3 + data[data[1] + 2])), g.class.getClassLoader()
          ));
            break;
          default: found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(data, data[1] + 3 + data[data[1] + 2],
                  data.length - (data[1] + 3 + data[data[1] + 2])), g.class.getClassLoader()
          ));
        }
        // asType adapts the found handle to the call site type. If the types cannot be converted
        // it throws, and the catch turns that into the BootstrapMethodError.
        target = found.asType(type);
      } catch (Exception e) {
        failure = e;
        continue;
      }
      // A ConstantCallSite never changes its target, so each helper keeps this handle for as long
      // as its cell holds it.
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  // Each helper below links its call site once through qK and then invokes its target.

  private static ArrayList nodesOf(Object source) {

    // Cell 0. A null cell means not yet linked. The LinkageError path stores the error, so later
    // calls rethrow it instead of linking again.
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(0)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = listType();
        // Links with the bootstrap handle, a lookup made here in g, and listType, so the target
        // must take one Object and return ArrayList.
        cs = CallSiteLink.keep(0, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(0, null, e);
      }
    }
    try {
      // get rethrows a cached LinkageError before getTarget is reached.
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      // invokeExact needs the call's static types to match the target type exactly, which is why
      // the argument is declared Object and the result is cast to ArrayList.
      return (ArrayList)h.invokeExact(source);
    } catch (Throwable t) {
      // pass rethrows t unchecked, so whatever the target throws reaches the caller unchanged. The
      // throw keyword only satisfies the compiler.
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 1 holds the bootstrap handle shared by every other helper. It is looked up as a static
   * method of g with bootstrapType, the parameter list qK declares.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(1)) == null) {
        try {
          MethodHandle h = MethodHandles.lookup().findStatic(g.class,
              "", bootstrapType());
          cs = CallSiteLink.keep(1, h, null);

        } catch (ReflectiveOperationException e) {
          // A reflective failure is turned into the matching LinkageError before caching, because
          // a cell stores only LinkageError.
          cs = CallSiteLink.keep(1, null, CallSiteLink.failure(e));
        } catch (LinkageError e) {
          cs = CallSiteLink.keep(1, null, e);
        }
    }
    // CallSiteLink.site invokes this handle with lookup, name, type and encoded string, in that
    // order.
    return (MethodHandle)cs.get();
  }

  /**
   * Matches qK's signature: Lookup, String, MethodType and String in, Object out.
   */
  private static MethodType bootstrapType() {
    Class<?>[] p = new Class<?>[] {
        MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
    return MethodType.methodType(Object.class, p);
  }

  /**
   * Shared by nodesOf and successorsOf: one Object in, ArrayList out.
   */
  private static MethodType listType() {
    Class<?>[] p = new Class<?>[] { Object.class };
    return MethodType.methodType(ArrayList.class, p);
  }

  /**
   * Cell 2: the node count the constructor uses to size nodeInfo.
   */
  private static int countNodes(Object list) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(2)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(2, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(2, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(list);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Type of every count helper and of cardinality: Object in, int out.
   */
  private static MethodType intType() {
    Class<?>[] p = new Class<?>[] { Object.class };
    return MethodType.methodType(int.class, p);
  }

  /**
   * Cell 3: the count that a() loops over. It has its own cell apart from countNodes, so each is
   * linked separately.
   */
  private static int countAllNodes(Object list) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(3)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(3, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(3, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(list);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 4: node i for the bit-set dump in a(). The (Object) cast keeps the exact return type that
   * objectIndexType declares.
   */
  private static Object nodeAt(Object list, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(4)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = objectIndexType();
        cs = CallSiteLink.keep(4, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(4, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Object)h.invokeExact(list, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Shared by every node-at helper: Object list and int index in, Object out. The int parameter
   * passes the index without boxing.
   */
  private static MethodType objectIndexType() {
    Class<?>[] p = new Class<?>[] { Object.class, int.class };
    return MethodType.methodType(Object.class, p);
  }

  /**
   * Cell 5: prints a dump line; a() passes System.out and the string from toStr.
   */
  private static void printLine(Object out, Object str) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(5)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = voidTwoObjectsType();
        cs = CallSiteLink.keep(5, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(5, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      h.invokeExact(out, str);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Used by every print helper and by link: two Objects in, no result.
   */
  private static MethodType voidTwoObjectsType() {
    Class<?>[] p = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(void.class, p);
  }

  /**
   * Cell 6: turns a finished builder into the string that printLine prints.
   */
  private static String toStr(Object builder) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(6)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = stringType();
        cs = CallSiteLink.keep(6, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(6, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (String)h.invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType stringType() {
    Class<?>[] p = new Class<?>[] { Object.class };
    return MethodType.methodType(String.class, p);
  }

  /**
   * Cell 7. This and every other append helper owns a separate cell even where they share
   * builderType, so every nested call in a() links its own site.
   */
  private static StringBuilder append(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(7)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(7, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(7, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType builderType() {
    Class<?>[] p = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(StringBuilder.class, p);
  }

  private static StringBuilder appendSecond(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(8)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(8, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(8, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Index appends use builderIndexType, so the node index is passed as an int, not as an Object.
   */
  private static StringBuilder appendIndex(Object builder, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(9)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderIndexType();
        cs = CallSiteLink.keep(9, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(9, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(builder, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType builderIndexType() {
    Class<?>[] p = new Class<?>[] { Object.class, int.class };
    return MethodType.methodType(StringBuilder.class, p);
  }

  private static StringBuilder appendThird(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(10)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(10, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(10, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 11: the bit set that the first dump prints for each node.
   */
  private static BitSet bitsOf(Object info) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(11)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bitSetType();
        cs = CallSiteLink.keep(11, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(11, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (BitSet)h.invokeExact(info);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType bitSetType() {
    Class<?>[] p = new Class<?>[] { Object.class };
    return MethodType.methodType(BitSet.class, p);
  }

  /**
   * Cell 12: the step that fills each h's parent index. a() passes the block list and nodeInfo
   * with false, and ignores the Dominators value returned.
   */
  private static com.android.dx.regalloc.Dominators compute(Object source, h[] infos, boolean updateId) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(12)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = allocateType();
        cs = CallSiteLink.keep(12, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(12, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (com.android.dx.regalloc.Dominators)h.invokeExact(source, infos, updateId);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Object, h[] and boolean in, Dominators out. Declaring h[] lets the array go through
   * invokeExact without a cast.
   */
  private static MethodType allocateType() {
    Class<?>[] p = new Class<?>[] { Object.class, h[].class, boolean.class };
    return MethodType.methodType(com.android.dx.regalloc.Dominators.class, p);
  }

  /**
   * Cell 13: prints the parent-index dump lines.
   */
  private static void printLine2(Object out, Object str) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(13)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = voidTwoObjectsType();
        cs = CallSiteLink.keep(13, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(13, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      h.invokeExact(out, str);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static String toStr2(Object builder) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(14)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = stringType();
        cs = CallSiteLink.keep(14, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(14, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (String)h.invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 15: appends the parent index, an int, to the second dump line.
   */
  private static StringBuilder appendFourth(Object builder, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(15)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderIndexType();
        cs = CallSiteLink.keep(15, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(15, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(builder, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendFifth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(16)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(16, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(16, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendSixth(Object builder, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(17)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderIndexType();
        cs = CallSiteLink.keep(17, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(17, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(builder, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendSeventh(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(18)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(18, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(18, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 19: makes the set each node gets, sized by the node count. propagateToAncestors then adds
   * to it with a and tests it with c.
   */
  private static com.android.dx.f.q newIntSet(int size) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(19)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intSetType();
        cs = CallSiteLink.keep(19, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(19, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (com.android.dx.f.q)h.invokeExact(size);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * int in, com.android.dx.f.q out.
   */
  private static MethodType intSetType() {
    Class<?>[] p = new Class<?>[] { int.class };
    return MethodType.methodType(com.android.dx.f.q.class, p);
  }

  /**
   * Cell 20: prints the dump lines of the finished sets.
   */
  private static void printLine3(Object out, Object str) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(20)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = voidTwoObjectsType();
        cs = CallSiteLink.keep(20, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(20, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      h.invokeExact(out, str);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static String toStr3(Object builder) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(21)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = stringType();
        cs = CallSiteLink.keep(21, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(21, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (String)h.invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendEighth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(22)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(22, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(22, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendNinth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(23)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(23, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(23, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendTenth(Object builder, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(24)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderIndexType();
        cs = CallSiteLink.keep(24, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(24, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(builder, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendEleventh(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(25)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(25, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(25, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 26: node count for printNeighbors.
   */
  private static int countBlocks(Object list) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(26)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(26, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(26, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(list);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 27: node i for printNeighbors.
   */
  private static Object nodeAtDump(Object list, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(27)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = objectIndexType();
        cs = CallSiteLink.keep(27, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(27, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Object)h.invokeExact(list, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cells 28, 31 and 33 each pass one char to the StringBuffer. The char parameter keeps the exact
   * type that bufferCharType declares.
   */
  private static StringBuffer appendChar(Object buffer, char c) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(28)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bufferCharType();
        cs = CallSiteLink.keep(28, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(28, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuffer)h.invokeExact(buffer, c);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType bufferCharType() {
    Class<?>[] p = new Class<?>[] { Object.class, char.class };
    return MethodType.methodType(StringBuffer.class, p);
  }

  /**
   * Cell 29: iterator over the list from successorsOf. Its raw Iterator result is read as an
   * Iterator of K in printNeighbors.
   */
  private static Iterator iteratorOf(Object succ) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(29)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = iteratorType();
        cs = CallSiteLink.keep(29, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(29, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Iterator)h.invokeExact(succ);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType iteratorType() {
    Class<?>[] p = new Class<?>[] { Object.class };
    return MethodType.methodType(Iterator.class, p);
  }

  /**
   * Cell 30: a node's successor list, typed by listType like nodesOf.
   */
  private static ArrayList successorsOf(Object block) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(30)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = listType();
        cs = CallSiteLink.keep(30, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(30, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (ArrayList)h.invokeExact(block);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuffer appendChar2(Object buffer, char c) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(31)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bufferCharType();
        cs = CallSiteLink.keep(31, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(31, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuffer)h.invokeExact(buffer, c);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 32: passes one successor to the buffer.
   */
  private static StringBuffer appendPair(Object buffer, Object succ) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(32)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bufferPairType();
        cs = CallSiteLink.keep(32, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(32, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuffer)h.invokeExact(buffer, succ);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static MethodType bufferPairType() {
    Class<?>[] p = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(StringBuffer.class, p);
  }

  private static StringBuffer appendChar3(Object buffer, char c) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(33)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bufferCharType();
        cs = CallSiteLink.keep(33, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(33, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuffer)h.invokeExact(buffer, c);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 34: prints one successor line built by toStr4.
   */
  private static void printLine4(Object out, Object str) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(34)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = voidTwoObjectsType();
        cs = CallSiteLink.keep(34, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(34, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      h.invokeExact(out, str);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static String toStr4(Object builder) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(35)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = stringType();
        cs = CallSiteLink.keep(35, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(35, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (String)h.invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendTwelfth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(36)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(36, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(36, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendThirteenth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(37)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(37, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(37, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 38: appends the node itself, passed as an Object.
   */
  private static StringBuilder appendFourteenth(Object builder, Object s) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(38)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(38, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(38, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(builder, s);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static StringBuilder appendFifteenth(Object s1, Object s2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(39)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = builderType();
        cs = CallSiteLink.keep(39, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(39, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (StringBuilder)h.invokeExact(s1, s2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 40: node count for linkToParents.
   */
  private static int countNodes2(Object list) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(40)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(40, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(40, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(list);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 41: joins two nodes; linkToParents passes the parent first and the child second.
   */
  private static void link(Object w1, Object w2) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(41)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = voidTwoObjectsType();
        cs = CallSiteLink.keep(41, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(41, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      h.invokeExact(w1, w2);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cells 42 and 43 are separate sites for the parent and child lookups in linkToParents.
   */
  private static Object nodeAtCopy(Object list, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(42)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = objectIndexType();
        cs = CallSiteLink.keep(42, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(42, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Object)h.invokeExact(list, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  private static Object nodeAtCopy2(Object list, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(43)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = objectIndexType();
        cs = CallSiteLink.keep(43, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(43, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Object)h.invokeExact(list, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 44: node count for propagateToAncestors. It must not exceed nodeInfo's length, which the
   * loop indexes.
   */
  private static int countNodes3(Object list) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(44)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(44, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(44, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(list);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 45: node webIndex for propagateToAncestors.
   */
  private static Object nodeAtProp(Object list, int i) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(45)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = objectIndexType();
        cs = CallSiteLink.keep(45, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(45, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (Object)h.invokeExact(list, i);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 46: the bit set whose bits start the walks.
   */
  private static BitSet liveSetOf(Object node) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(46)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = bitSetType();
        cs = CallSiteLink.keep(46, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(46, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (BitSet)h.invokeExact(node);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 47: number of set bits. Only a value above one lets a node's walks run.
   */
  private static int cardinality(Object set) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(47)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intType();
        cs = CallSiteLink.keep(47, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(47, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(set);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Cell 48: the first set bit at or after from; propagateToAncestors starts it at 0.
   */
  private static int nextSetBit(Object set, int from) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(48)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intPairType();
        cs = CallSiteLink.keep(48, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(48, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(set, from);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Object and int in, int out, used by both bit searches.
   */
  private static MethodType intPairType() {
    Class<?>[] p = new Class<?>[] { Object.class, int.class };
    return MethodType.methodType(int.class, p);
  }

  /**
   * Cell 49: finds every bit after the first, called with from = i+1 so the bit just handled is
   * not found again.
   */
  private static int nextSetBitAfter(Object set, int from) {
    CallSiteLink cs;
    if ((cs = CallSiteLink.cells.get(49)) == null) {
      try {
        MethodHandle bs = bootstrapHandle();
        MethodHandles.Lookup l = MethodHandles.lookup();
        MethodType mt = intPairType();
        cs = CallSiteLink.keep(49, CallSiteLink.site(bs, l, "", mt, ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLink.keep(49, null, e);
      }
    }
    try {
      MethodHandle h = ((CallSite)cs.get()).getTarget();
      return (int)h.invokeExact(set, from);
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Result of linking one cell: either a value or the LinkageError met while linking.
   */
  private static final class CallSiteLink {
    final static AtomicReferenceArray<CallSiteLink> cells;
    static {
      // Fifty cells, indices 0 to 49, one per helper above. A new helper needs an unused index
      // below this size.
      cells = new AtomicReferenceArray<CallSiteLink>(50);
    }

    final Object value;
    final LinkageError error;

    CallSiteLink(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet stores only into a still-null cell. When threads race, the first stored entry
     * wins, and every caller gets that same entry back from cells.get, not necessarily its own.
     */
    static CallSiteLink keep(int i, Object value, LinkageError error) {
      CallSiteLink cs = new CallSiteLink(value, error);
      cells.compareAndSet(i, null, cs);
      return cells.get(i);
    }

    /**
     * A cached error is thrown again on every call, so a helper that failed to link fails the same
     * way each time.
     */
    Object get() {
      if (error != null)
        throw error;

      return value;
    }

    /**
     * Calls the bootstrap with lookup, name, type and encoded string. The result must be a
     * CallSite whose target type equals args[2], the type the helper later uses with invokeExact.
     */
    static Object site(MethodHandle h, Object... args) {
      try {
        Object cs = h.invokeWithArguments(args);
        if (!(cs instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)cs).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return cs;
      } catch (Error e) {
        // Errors pass through unchanged; any other Throwable is wrapped in BootstrapMethodError.
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a handle whose first parameter is Lookup and which takes at least two parameters.
     * It invokes the handle and passes the result through an identity handle for the class in
     * args[2], which throws if the value does not fit that class.
     */
    static Object constant(MethodHandle h, Object... args) {
      try {
        if (h.type().parameterCount() < 2 ||
            h.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>)args[2]).invoke(h.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException give the
     * matching error, and anything else gives IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError)e.getCause();
      LinkageError err = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        err = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        err = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        err = new NoSuchFieldError(e.getMessage());
      // The new error's cause is the original cause when there is one, else the exception itself.
      err.initCause(e.getCause() == null ? e : e.getCause());
      return err;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause. It never returns; the RuntimeException return type only lets callers write throw
     * pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}
