/*
 * Pairs one w with a list of s children held by position, and keeps them in step. Setting an
 * entry, trimming and encoding act on the w first and then on each non-null child with the same
 * arguments. Merging with another t or with a w, and placing a child at a position, build a new
 * instance only when some part differs; otherwise they hand back this node. Nearly every operation
 * on the w, the list, a StringBuilder or a child goes through a private static helper. Each helper
 * links a call site once through the bootstrap method, caches the result in its own
 * CallSiteLinkage slot, and calls it with invokeExact. Nodes returned by the merge and set paths
 * are finished through c_(), which finishes the w and the children before the node itself.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Apart from the fields below, the only state is the static CallSiteLinkage table, which all
 * instances share.
 */
public class t extends s {
	/**
	 * This node's own w. b() and the four single-index getters read only this field and never look
	 * at the children.
	 */
	private final w a;
	/**
	 * Children held by position. Null entries are allowed and every loop in this class skips them.
	 * Nulls still hold their place, so later children keep their index for g(i) and for the index
	 * labels in the text output.
	 */
	private final ArrayList<s> b;

	/**
	 * Adopts slot and array as given. The superclass flag is true only when wireCount(slot) is
	 * positive. The merge paths and a(s, int) use this constructor with lists they have just
	 * built.
	 */
	public t(w slot, ArrayList<s> array) {
		super(wireCount(slot) > 0);
		a = slot;
		b = array;
	}

	/**
	 * Starts with a new w built from n and no children. The superclass flag is n != 0, so 0 gives
	 * false and any other value, negative included, gives true.
	 */
	public t(int n) {
		super(n != 0);
		a = new w(n);
		b = new ArrayList<s>();
	}

	private t(t prevTypeSet) {
		// The flag copies the source's b() > 0, so it follows the size of the source's w.
		super(prevTypeSet.b() > 0);
		a = copyWires(prevTypeSet.a);
		// The capacity comes from otherChildCount and the loop bound from otherChildBound, which
		// are linked separately. The capacity only sizes the list's first storage; the bound
		// decides how many entries are added.
		b = new ArrayList<s>(otherChildCount(prevTypeSet.b));
		int count = otherChildBound(prevTypeSet.b);
		for (int ix = 0; ix < count; ix++) {
			var node = (s) childElement(prevTypeSet.b, ix);
			// Each child goes through copyChild and is not shared, and a null position stays null.
			// A source list of x, null, y therefore becomes copy-of-x, null, copy-of-y, with the
			// third entry still at index 2.
			if (node != null) {
				addCopiedChild(b, copyChild(node));
			} else {
				addNullChild(b, null);
			}
		}
	}

	@Override
	public void c_() {
		// Order matters here: the w is finished first, then each non-null child in list order, and
		// only then this node through markFinished. b(s) and a(s, int) call this on every node
		// they return.
		finishWires(a);
		Iterator iterator = childIterator(b);
		while (iterator.hasNext()) {
			s node = (s) iterator.next();
			if (node != null) {
				finishChild(node);
			}
		}
		markFinished(this);
	}

	@Override
	public s a() {
		// Built by the private copy constructor from copyWires and copyChild results and a fresh
		// ArrayList, so the returned node does not hold this node's field references.
		return new t(this);
	}

	@Override
	public void a(com.android.a.a.d eWC) {
		// Writes a header line, then this node's w, then one block for each non-null child. A
		// block is a line of prefix, position and ')' followed by that child's w. Children x,
		// null, y give blocks numbered 0 and 2 and nothing for 1.
		writeHeaderTo(eWC, h$I.j(""));
		writeWiresTo(a, eWC);
		int count = childCount(b);
		for (int n = 0; n < count; n++) {
			var child = (s) childElementOf(b, n);
			if (child != null) {
				// Read the chain from the inside out: appendHeaderText adds the prefix,
				// appendIndexText adds indexText(n), and appendCharTo closes with ')'. builderText
				// then turns the builder into the line handed to writeLine.
				writeLine(eWC, builderText(appendCharTo(appendIndexText(appendHeaderText(new StringBuilder(), h$I.j("")), indexText(n)), ')')));
				writeSlotTo(wiresOfChild(child), eWC);
			}
		}
	}

	@Override
	public String e() {
		var stringBl = new StringBuilder();
		// The first line holds a title and the text of c(), this node's own w, ended by '\n'.
		appendTitle(stringBl, v$B.f(""));
		appendWires(stringBl, wiresString(c()));
		appendNewline(stringBl, '\n');
		int count = describeChildCount(b);
		// One entry per non-null child, in list order. Each entry is a labelled line followed by
		// the description of that child's w, and then a newline.
		for (int n = 0; n < count; n++) {
			var child = (s) describeChild(b, n);
			if (child != null) {
				// Read the chain from the inside out: appendTitleLine, appendIndexed with
				// indexLabel(n), then appendCaption. describedLineText turns the result into a
				// String that is appended to the outer builder.
				appendDescribedLine(stringBl, describedLineText(appendCaption(appendIndexed(appendTitleLine(new StringBuilder(), v$B.f("")), indexLabel(n)), v$B.f(""))));
				appendChildText(stringBl, childDescription(describedWires(child)));
				appendLineBreak(stringBl, '\n');
			}
		}
		return builderString(stringBl);
	}

	@Override
	public void a(com.android.dx.d.d.c typeDesc) {
		// When wireCountCheck gives 0 the call does nothing at all: m() is never reached and no
		// child is visited.
		if (wireCountCheck(a) == 0) {
			return;
		}
		// m() runs before the w or any child is touched, as it does ahead of each change in this
		// class.
		m();
		encodeWires(a, typeDesc);
		// Children are encoded after this node's w, one at a time in list order, with the same
		// typeDesc. Null positions are skipped.
		Iterator iterator = encodeChildIterator(b);
		while (iterator.hasNext()) {
			s node = (s) iterator.next();
			if (node != null) {
				encodeChildNode(node, typeDesc);
			}
		}
	}

	@Override
	public int b() {
		// Measures this node's w alone. The private copy constructor uses this value to pick the
		// superclass flag.
		return wireSize(a);
	}

	@Override
	public void a(int i, com.android.dx.d.d.d type) {
		m();
		// Entry i is set in this node's w first and then in each non-null child, so parent and
		// children hold matching values at i. If a child throws partway through, the w and the
		// earlier children keep their new value.
		setWireAt(a, i, type);
		Iterator iterator = setChildIterator(b);
		while (iterator.hasNext()) {
			s node = (s) iterator.next();
			if (node != null) {
				setChildAt(node, i, type);
			}
		}
	}

	@Override
	public void a(com.android.dx.d.b.u member) {
		// Forwards to the index-and-value overload, using memberIndex(member) as the index and
		// member itself as the value stored.
		a(memberIndex(member), member);
	}

	@Override
	public void a(int n) {
		m();
		// Trims with the same n on this node's w and then on each non-null child in list order, so
		// all of them shrink together.
		trimWires(a, n);
		Iterator iterator = trimChildIterator(b);
		while (iterator.hasNext()) {
			s node = (s) iterator.next();
			if (node != null) {
				trimChild(node, n);
			}
		}
	}

	@Override
	public com.android.dx.d.d.d b(int idx) {
		// Reads from this node's w only; children are never consulted. c, d and e below follow the
		// same rule, each through its own helper.
		return targetOfWire(a, idx);
	}

	@Override
	public com.android.dx.d.d.d c(int idx) {
		return sourceOfWire(a, idx);
	}

	@Override
	public com.android.dx.d.d.d d(int idx) {
		return leftOfWire(a, idx);
	}

	@Override
	public com.android.dx.d.d.d e(int idx) {
		return rightOfWire(a, idx);
	}

	private t a(t other) {
		boolean c = false;
		// The w is merged first, with the other node's c(), which is that node's own a.
		w un = combineWireSets(a, other.c());
		var mine = childCountMine(b);
		var theirs = childCountTheirs(other.b);
		// The loop runs to the larger of the two child counts, so a position present in only one
		// list is filled from that list. With 2 children here and 3 there, index 2 takes the other
		// node's child unchanged.
		var max = maxOf(mine, theirs);

		var newNodes = new ArrayList<s>(max);
		for (int ix = 0; ix < max; ix++) {
			s one = null;
			if (ix < mine) {
				one = (s) childElementMine(b, ix);
			}
			s otherNode = null;
			if (ix < theirs) {
				otherNode = (s) childElementTheirs(other.b, ix);
			}
			s result = null;
			// Identical references, both null included, are kept without calling
			// combineChildNodes. A null on one side takes the other side's child as it is.
			if (one == otherNode) {
				result = one;
			} else if (one == null) {
				result = otherNode;
			} else if (otherNode == null) {
				result = one;
			} else {
				try {
					result = combineChildNodes(one, otherNode);
				} catch (I mE) {
					addUnionContext(mE, messageText(appendIndexMessage(appendDiagnostic(new StringBuilder(), o$o.e("")), mergeIndexLabel(ix))));
					throw mE;
				}

			}
			// c turns true once any position holds something other than this node's own child,
			// including a child that only the other node had.
			c = c || one != result;
			addMerged(newNodes, result);
		}

		// This is an identity test. The shortcut returns this only when combineWireSets hands back
		// the very same w and no child changed; otherwise a new node takes un and newNodes.
		if (a == un && c == false) {
			return this;
		}
		return new t(un, newNodes);
	}

	private t a(w other) {
		boolean c = false;
		// This node's w is merged with copyOtherWires(other), while each child below is given the
		// original other.
		w newWires = combineWiresWith(a, copyOtherWires(other));
		var newNodes = new ArrayList<s>(childCountApplied(b));

		// The loop bound comes from childCountRecord and the capacity from childCountApplied. A
		// null child is carried over as null, and because null equals null it does not count as a
		// change.
		int max = childCountRecord(b);
		for (int ix = 0; ix < max; ix++) {
			var one = (s) childElementApplied(b, ix);
			var result = (s) null;

			if (one != null) {
				try {
					// A failure applying other to a child is annotated with that child's index and
					// rethrown; no partial node is returned.
					result = applyWiresToChild(one, other);
				} catch (I mE) {
					addApplyContext(mE, applyMessageText(appendApplyIndex(appendApplyHeader(new StringBuilder(), v$B.f("")), applyIndexLabel(ix))));
					throw mE;
				}
			}
			c = c || one != result;
			addApplied(newNodes, result);
		}

		// Same identity shortcut as the t merge: this node is returned when the w object and every
		// child are the same references as before.
		if (a == newWires && c == false) {
			return this;
		}
		return new t(newWires, newNodes);
	}

	public t b(s other) {
		t newNode;
		try {
			// Another t takes the child-by-child merge. Anything else is cast to w, so an argument
			// that is neither throws ClassCastException, which the catch below does not handle.
			if (other instanceof t ts) {
				newNode = a(ts);
			} else {
				newNode = a((w) other);
			}
		} catch (I mE) {
			addMergeContext(mE, v$B.f(""));
			a(mE);
			addMergeNote(mE, v$B.f(""));
			recordMergeFailure(other, mE);
			throw mE;
		}
		// c_() runs on whatever came back, including this node itself when the merge changed
		// nothing.
		newNode.c_();
		return newNode;
	}

	private s g(int i) {
		// Any index at or past childCountAt(b) gives null rather than an exception, so callers can
		// ask about positions beyond the list. Inside the range, an empty position also gives
		// null.
		if (i >= childCountAt(b)) {
			return null;
		}
		return (s) childOrNullAt(b, i);
	}

	@Override
	public t a(s n, int i) {
		s result;
		// Places n at position i, merged with whatever child is already there. Equal references
		// keep the old child, an empty position takes n as it is, and two different children go
		// through combineNodePair.
		s child = g(i);
		// This merged w serves only the unchanged test below; the new node's w is rebuilt from its
		// children in the loop.
		w wires = mergeWiresSet(a, slotOfNode(n));
		if (child == n) {
			result = child;
		} else {
			if (child == null) {
				result = n;
			} else {
				result = combineNodePair(child, n);
			}
		}
		// When neither the child at i nor the w changed, this node is returned as it is and is not
		// finished again.
		if (result == child && wires == a) {
			return this;
		}
		w newWires = null;
		var existing = childCountSetChild(b);
		// The list length is growCount(i + 1, existing). Positions below existing are copied, i
		// gets result, and the rest stay null. With existing 2, i 4 and a length of 5, the list
		// reads c0, c1, null, null, result.
		var total = growCount(i + 1, existing);
		var newNodes = new ArrayList<s>(total);
		for (int ix = 0; ix < total; ix++) {
			s toAdd = null;
			if (ix == i) {
				toAdd = result;
			} else if (ix < existing) {
				toAdd = (s) childElementSetChild(b, ix);
			}
			if (toAdd != null) {
				// The first non-null entry's w seeds newWires, and each later one is folded in by
				// combineWiresAcc in index order. The new node's w is therefore derived only from
				// the children it now holds.
				if (newWires == null) {
					newWires = slotOfItem(toAdd);
				} else {
					newWires = combineWiresAcc(newWires, slotOfItemTail(toAdd));
				}
			}
			addItem(newNodes, toAdd);
		}
		var newNode = new t(newWires, newNodes);
		newNode.c_();
		return newNode;
	}

	public s f(int i) {
		// Public access to g: returns null when i is past the end or the position is empty.
		return g(i);
	}

	@Override
	protected w c() {
		// Hands out this node's own w. e() prints it, and the merge a(t) reads the other node's w
		// through it.
		return a;
	}

	@Override
	public s a(s node) {
		// Delegates to b, so the node returned here has already been through c_().
		return b(node);
	}

	// Decodes the owner class, method name and descriptor from the datum, keyed by the name, and links a constant call site to that method.
	static private Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, java.lang.invoke.MethodType callType, String datum) {
		// cs stays null unless every step below succeeds, and that null decides between returning
		// the site and throwing BootstrapMethodError.
		java.lang.invoke.CallSite cs = null;
		Exception pending = null;
		for (boolean redo = true; redo; redo = false) {
			java.lang.invoke.MethodHandle target;
			try {
				// Four 32-bit key words are built from the first eight chars of name, two chars
				// per word, with the higher-indexed char in the top 16 bits. Chars of value 0x41
				// and 0x42 give cipher[0] = 0x00420041. A shorter name throws
				// ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
				int[] cipher = new int[4];
				char[] chars = name.toCharArray();
				cipher[0] = chars[1] << 16 | chars[0];
				cipher[1] = chars[3] << 16 | chars[2];
				cipher[2] = chars[5] << 16 | chars[4];
				cipher[3] = chars[7] << 16 | chars[6];
				chars = datum.toCharArray();

				int v0 = 0;
				int v1 = 0;
				int v2 = 0;
				int v3 = 0;
				// Each char of datum is XORed in place with 16 bits of keystream, so the decoded
				// text has the same length as datum.
				for (int i = 0; i < chars.length; i++) {
					// At position 0 and every eighth position after it, the four state words are
					// stirred for 48 rounds. v0 to v3 are never reset, so each block of eight
					// chars uses state carried over from every earlier block. Integer overflow
					// wraps around, and >> keeps the sign.
					if ((i % 8) == 0) {
						for (int r = 0; r < 48; r++) {
							// Round r adds key word r % 4 plus r, so round 5 adds cipher[1] + 5.
							// v0 and v1 feed each other, as do v2 and v3.
							v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (cipher[(r % 4)] + r);
							v0 += v1 + (v1 << 6 ^ v1 >> 8) + (cipher[(r % 4)] + r);
							v3 += v2 + (v2 << 6 ^ v2 >> 8) + (cipher[(r % 4)] + r);
							v2 += v3 + (v3 << 6 ^ v3 >> 8) + (cipher[(r % 4)] + r);
						}
					}
					// Positions 0 to 3 and 4 to 7 of a block use the same four values: the high 16
					// bits of v0 and v2 and the low 16 bits of v1 and v3. The char cast keeps the
					// low 16 bits of whatever it is given.
					switch (i % 8) {
						case 0:
							chars[i] ^= ((char) (v0 >> 16));
							break;
						case 1:
							chars[i] ^= ((char) v1);
							break;
						case 2:
							chars[i] ^= ((char) (v2 >> 16));
							break;
						case 3:
							chars[i] ^= ((char) v3);
							break;
						case 4:
							chars[i] ^= ((char) (v0 >> 16));
							break;
						case 5:
							chars[i] ^= ((char) v1);
							break;
						case 6:
							chars[i] ^= ((char) (v2 >> 16));
							break;
						case 7:
							chars[i] ^= ((char) v3);
					}
				}

				// In the decoded chars, chars[0] picks the kind of lookup and chars[1] gives the
				// class-name length L1, with the name starting at index 2. chars[2 + L1] gives the
				// method-name length L2, with the name right after it, and everything from 3 + L1
				// + L2 on is the descriptor. With L1 = 5 and L2 = 3, the class name spans 2 to 6,
				// the length sits at 7, the name spans 8 to 10 and the descriptor starts at 11.
				Class<?> cls = Class.forName(new String(chars, 2, (int) chars[1]));
				// The value 184 selects findStatic and any other value selects findVirtual. Both
				// resolve the descriptor with this class's loader.
				switch (chars[0]) {
					case 184:
						target = lookup.findStatic(cls, new String(chars, (int) (2 + chars[1] + 1), (int) chars[2 + (int) chars[1]]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, (int) (2 + (int) chars[1] + (int) chars[2 + (int) chars[1]] + 1), chars.length - (2 + (int) chars[1] + (int) chars[2 + (int) chars[1]] + 1)), t.class.getClassLoader()));
						break;
					default:
						target = lookup.findVirtual(cls, new String(chars, (int) (2 + chars[1] + 1), (int) chars[2 + (int) chars[1]]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, (int) (2 + (int) chars[1] + (int) chars[2 + (int) chars[1]] + 1), chars.length - (2 + (int) chars[1] + (int) chars[2 + (int) chars[1]] + 1)), t.class.getClassLoader()));
					}
				// asType adapts the resolved handle to the call site's type, and a
				// ConstantCallSite keeps that one target from then on. A mismatch thrown by asType
				// is caught by the catch below like any other exception.
				cs = new java.lang.invoke.ConstantCallSite(target.asType(callType));
			} catch (Exception exception) {
				pending = exception;
				redo = true;
			}
		}
		Exception exception = pending;
		if (cs != null) {
			return cs;
		}
		// Each exception caught above ends here as a BootstrapMethodError. Errors thrown by
		// Class.forName or the lookups are not caught by catch (Exception) and propagate directly.
		throw new BootstrapMethodError();
	}

	static private int wireCount(Object arg) {
		// Every helper below follows this shape, here with slot 0. The first call links a site
		// through the bootstrap handle and stores it in the slot. A LinkageError from linking is
		// stored in the slot instead, so later calls rethrow that same error rather than trying to
		// link again.
		CallSiteLinkage result = CallSiteLinkage.cells.get(0);
		if (result == null) {
			try {
				// Two threads may both link here, but keep installs only the first entry and both
				// threads go on with that one.
				result = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(0, null, e);
			}
		}
		try {
			// invokeExact needs the static types at this call to match the linked type (Object)int
			// exactly, which is why the parameter is Object and the result is cast straight to
			// int. site() has already checked the target's type when linking.
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			// pass rethrows whatever the target threw unchanged, checked exceptions included, with
			// no wrapping.
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodHandle bootstrapHandle() {
		// Slot 1 holds the resolved bootstrap method, which every helper shares.
		var cc = CallSiteLinkage.cells.get(1);
		if (cc == null) {
			try {
				cc = CallSiteLinkage.keep(1, (MethodHandle) java.lang.invoke.MethodHandles.lookup().findStatic(t.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException rOE) {
				// A ReflectiveOperationException is turned into a LinkageError by failure, so each
				// cached failure in this table is a LinkageError that get() can throw.
				cc = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(rOE));
			} catch (LinkageError lE) {
				cc = CallSiteLinkage.keep(1, null, lE);
			}
		}
		return (MethodHandle) cc.get();
	}

	static private java.lang.invoke.MethodType bootstrapType() {
		// Matches the bootstrap method's (Lookup, String, MethodType, String) parameters and its
		// Object result, which findStatic needs exactly.
		return java.lang.invoke.MethodType.methodType(Object.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class});
	}

	static private java.lang.invoke.MethodType objectToIntType() {
		// (Object)int, shared by every helper that returns a count. A new MethodType is built on
		// each call, and site() compares it with equals rather than by identity.
		return java.lang.invoke.MethodType.methodType((Class) Integer.TYPE, new Class<?>[] {Object.class});
	}

	static private w copyWires(Object arg) {
		// Slot 2, type (Object)w. The private copy constructor uses it on the source node's w.
		CallSiteLinkage result = CallSiteLinkage.cells.get(2);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(2, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectToSlotType() {
		return java.lang.invoke.MethodType.methodType((Class) w.class, new Class<?>[] {Object.class});
	}

	static private int otherChildCount(Object arg) {
		// Slot 3 gives the first capacity for the copied child list.
		CallSiteLinkage result = CallSiteLinkage.cells.get(3);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(3, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int otherChildBound(Object arg) {
		// Slot 4 gives the loop bound for copying children. It has the same type as slot 3 but is
		// linked on its own, so the two may resolve to different targets.
		CallSiteLinkage result = CallSiteLinkage.cells.get(4);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(4, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childElement(Object arg, int index) {
		// Slot 5, type (Object, int)Object. The index stays a primitive int in the handle type, so
		// the call boxes nothing.
		CallSiteLinkage result = CallSiteLinkage.cells.get(5);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(5, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(arg, index);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectIntToObjectType() {
		// (Object, int)Object, the type of every positional child read in this class.
		return java.lang.invoke.MethodType.methodType((Class) Object.class, new Class<?>[] {Object.class, Integer.TYPE});
	}

	static private boolean addNullChild(Object list, Object node) {
		// Slot 6 is given the list and a null. The boolean result is there only because the linked
		// type declares it, and the copy constructor ignores it.
		CallSiteLinkage result = CallSiteLinkage.cells.get(6);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(6, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) result.get()).getTarget().invokeExact(list, node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectPairToBooleanType() {
		// (Object, Object)boolean, the type shared by the four helpers that add one entry to a
		// list.
		return java.lang.invoke.MethodType.methodType((Class) Boolean.TYPE, new Class<?>[] {Object.class, Object.class});
	}

	static private boolean addCopiedChild(Object list, Object node) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(7);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(7, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) result.get()).getTarget().invokeExact(list, node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private s copyChild(Object node) {
		// Slot 8, type (Object)s, gives the copy stored at each non-null position of a copied
		// node.
		CallSiteLinkage result = CallSiteLinkage.cells.get(8);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToNodeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(8, null, e);
			}
		}
		try {
			return (s) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectToNodeType() {
		// (Object)s; the returned handle must produce exactly s for invokeExact to accept the cast
		// at the call.
		return java.lang.invoke.MethodType.methodType((Class) s.class, new Class<?>[] {Object.class});
	}

	static private void finishWires(Object arg) {
		// Slot 9, type (Object)void. invokeExact is called as a statement, so the compiler treats
		// its result as void, which matches the linked type.
		CallSiteLinkage result = CallSiteLinkage.cells.get(9);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(9, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(arg);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectToVoidType() {
		return java.lang.invoke.MethodType.methodType((Class) Void.TYPE, new Class<?>[] {Object.class});
	}

	static private Iterator childIterator(Object list) {
		// Slot 10 returns a raw Iterator; c_() casts each element to s and skips nulls.
		CallSiteLinkage result = CallSiteLinkage.cells.get(10);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(10, null, e);
			}
		}
		try {
			return (Iterator) ((CallSite) result.get()).getTarget().invokeExact(list);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectToIteratorType() {
		return java.lang.invoke.MethodType.methodType((Class) Iterator.class, new Class<?>[] {Object.class});
	}

	static private void finishChild(Object node) {
		// Slot 11 is called once for each non-null child, after the w has been finished.
		CallSiteLinkage result = CallSiteLinkage.cells.get(11);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(11, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(node);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void markFinished(Object arg) {
		// Slot 12 is called last in c_(), with this node itself as the argument.
		CallSiteLinkage result = CallSiteLinkage.cells.get(12);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(12, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(arg);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void writeHeaderTo(Object node, Object exC) {
		// Slot 13, type (Object, Object)void, writes the header of the output from a(d).
		CallSiteLinkage result = CallSiteLinkage.cells.get(13);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(13, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(node, exC);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectPairToVoidType() {
		// (Object, Object)void, the type shared by every two-argument helper that returns nothing:
		// writers, encoders and exception notes.
		return java.lang.invoke.MethodType.methodType((Class) Void.TYPE, new Class<?>[] {Object.class, Object.class});
	}

	static private void writeWiresTo(Object wires, Object exC) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(14);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(14, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(wires, exC);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCount(Object arg) {
		// Slot 15 gives the bound of the child loop in the output method.
		CallSiteLinkage result = CallSiteLinkage.cells.get(15);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(15, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childElementOf(Object l, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(16);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(16, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void writeLine(Object exC, Object builder) {
		// Slot 17 gets the output object first and the built line second; swapping them would
		// still match the linked type, so the order is kept only by this call.
		CallSiteLinkage result = CallSiteLinkage.cells.get(17);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(17, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(exC, builder);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String builderText(Object b) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(18);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(18, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(b);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectToStringType() {
		return java.lang.invoke.MethodType.methodType((Class) String.class, new Class<?>[] {Object.class});
	}

	static private StringBuilder appendCharTo(Object b, char ch) {
		// Slot 19, type (Object, char)StringBuilder. The char stays primitive, which the ')' call
		// depends on.
		CallSiteLinkage result = CallSiteLinkage.cells.get(19);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectCharToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(19, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, ch);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectCharToBuilderType() {
		return java.lang.invoke.MethodType.methodType((Class) StringBuilder.class, new Class<?>[] {Object.class, Character.TYPE});
	}

	static private StringBuilder appendIndexText(Object b, Object idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(20);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(20, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectPairToBuilderType() {
		return java.lang.invoke.MethodType.methodType((Class) StringBuilder.class, new Class<?>[] {Object.class, Object.class});
	}

	static private StringBuilder appendHeaderText(Object b, Object header) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(21);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(21, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, header);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String indexText(int idx) {
		// Slot 22, type (int)String, turns the child position into the text written in the output.
		CallSiteLinkage result = CallSiteLinkage.cells.get(22);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(22, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType intToStringType() {
		return java.lang.invoke.MethodType.methodType((Class) String.class, new Class<?>[] {(Class) Integer.TYPE});
	}

	static private void writeSlotTo(Object slot, Object exC) {
		// Slot 23 writes a child's w, taken from wiresOfChild in slot 24, to the same output
		// object.
		CallSiteLinkage result = CallSiteLinkage.cells.get(23);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(23, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(slot, exC);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w wiresOfChild(Object node) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(24);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(24, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendTitle(Object b, Object title) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(25);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(25, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, title);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendWires(Object b, Object wStr) {
		// Slot 26 appends the text of this node's own w, taken from wiresString in slot 27, to the
		// description.
		CallSiteLinkage result = CallSiteLinkage.cells.get(26);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(26, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, wStr);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String wiresString(Object wires) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(27);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(27, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(wires);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendNewline(Object b, char ch) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(28);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectCharToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(28, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, ch);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int describeChildCount(Object c) {
		// Slot 29 gives the loop bound in e(); it is linked separately from the count used by the
		// output method in slot 15.
		CallSiteLinkage result = CallSiteLinkage.cells.get(29);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(29, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(c);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object describeChild(Object l, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(30);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(30, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendDescribedLine(Object b, Object other) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(31);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(31, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, other);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String describedLineText(Object b) {
		// Slot 32 turns the inner label builder into the String that slot 31 appends.
		CallSiteLinkage result = CallSiteLinkage.cells.get(32);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(32, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(b);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendCaption(Object b, Object caption) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(33);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(33, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, caption);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendIndexed(Object b, Object idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(34);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(34, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendTitleLine(Object b, Object title) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(35);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(35, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, title);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String indexLabel(int idx) {
		// Slot 36 renders the position for the description, on its own slot apart from the output
		// method's slot 22.
		CallSiteLinkage result = CallSiteLinkage.cells.get(36);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(36, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendChildText(Object b, Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(37);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(37, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String childDescription(Object c) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(38);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(38, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(c);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w describedWires(Object node) {
		// Slot 39 gives the child's w, whose description from slot 38 is appended after the label
		// line.
		CallSiteLinkage result = CallSiteLinkage.cells.get(39);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(39, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendLineBreak(Object b, char ch) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(40);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectCharToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(40, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, ch);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String builderString(Object b) {
		// Slot 41 makes the String that e() returns.
		CallSiteLinkage result = CallSiteLinkage.cells.get(41);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(41, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(b);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int wireCountCheck(Object slot) {
		// Slot 42 supplies the zero test that decides whether the encoding path does anything at
		// all.
		CallSiteLinkage result = CallSiteLinkage.cells.get(42);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(42, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(slot);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void encodeWires(Object slot, Object typeDescr) {
		// Slot 43 encodes this node's w before any child is encoded.
		CallSiteLinkage result = CallSiteLinkage.cells.get(43);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(43, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(slot, typeDescr);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Iterator encodeChildIterator(Object list) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(44);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(44, null, e);
			}
		}
		try {
			return (Iterator) ((CallSite) result.get()).getTarget().invokeExact(list);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void encodeChildNode(Object n, Object typeDescr) {
		// Slot 45 is called once for each non-null child, with the same type description as the
		// parent.
		CallSiteLinkage result = CallSiteLinkage.cells.get(45);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(45, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(n, typeDescr);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int wireSize(Object arg) {
		// Slot 46 gives the value b() returns and the copy constructor compares with zero.
		CallSiteLinkage result = CallSiteLinkage.cells.get(46);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(46, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void setWireAt(Object slot, int wireIdx, Object type) {
		// Slot 47, type (Object, int, Object)void, sets one entry of this node's w; slot 49
		// repeats the call on each child.
		CallSiteLinkage result = CallSiteLinkage.cells.get(47);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntObjectToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(47, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(slot, wireIdx, type);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectIntObjectToVoidType() {
		// (Object, int, Object)void, shared by the parent and child set calls so both are linked
		// with the same signature.
		return java.lang.invoke.MethodType.methodType((Class) Void.TYPE, new Class<?>[] {Object.class, Integer.TYPE, Object.class});
	}

	static private Iterator setChildIterator(Object list) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(48);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(48, null, e);
			}
		}
		try {
			return (Iterator) ((CallSite) result.get()).getTarget().invokeExact(list);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void setChildAt(Object n, int wireIdx, Object type) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(49);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntObjectToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(49, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(n, wireIdx, type);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int memberIndex(Object member) {
		// Slot 50 gives the index under which a(u) stores the member.
		CallSiteLinkage result = CallSiteLinkage.cells.get(50);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(50, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(member);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void trimWires(Object slot, int n) {
		// Slot 51, type (Object, int)void, trims this node's w; slot 53 trims each child with the
		// same n.
		CallSiteLinkage result = CallSiteLinkage.cells.get(51);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(51, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(slot, n);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectIntToVoidType() {
		// (Object, int)void, shared by the two trim helpers.
		return java.lang.invoke.MethodType.methodType((Class) Void.TYPE, new Class<?>[] {Object.class, Integer.TYPE});
	}

	static private Iterator trimChildIterator(Object list) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(52);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(52, null, e);
			}
		}
		try {
			return (Iterator) ((CallSite) result.get()).getTarget().invokeExact(list);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void trimChild(Object n, int size) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(53);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(53, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(n, size);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private com.android.dx.d.d.d targetOfWire(Object slot, int idx) {
		// Slot 54, type (Object, int)d. It and slots 55 to 57 all read from this node's w with the
		// caller's index.
		CallSiteLinkage result = CallSiteLinkage.cells.get(54);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(54, null, e);
			}
		}
		try {
			return (com.android.dx.d.d.d) ((CallSite) result.get()).getTarget().invokeExact(slot, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectIntToTypeType() {
		// (Object, int)d, the exact return type the four single-index getters cast to.
		return java.lang.invoke.MethodType.methodType((Class) com.android.dx.d.d.d.class, new Class<?>[] {Object.class, Integer.TYPE});
	}

	static private com.android.dx.d.d.d sourceOfWire(Object arg, int wireIdx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(55);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(55, null, e);
			}
		}
		try {
			return (com.android.dx.d.d.d) ((CallSite) result.get()).getTarget().invokeExact(arg, wireIdx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private com.android.dx.d.d.d leftOfWire(Object slot, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(56);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(56, null, e);
			}
		}
		try {
			return (com.android.dx.d.d.d) ((CallSite) result.get()).getTarget().invokeExact(slot, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private com.android.dx.d.d.d rightOfWire(Object slot, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(57);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(57, null, e);
			}
		}
		try {
			return (com.android.dx.d.d.d) ((CallSite) result.get()).getTarget().invokeExact(slot, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w combineWireSets(Object slot, Object other) {
		// Slot 58 merges this node's w with the other node's; a(t) returns this only if the result
		// is the same object as a.
		CallSiteLinkage result = CallSiteLinkage.cells.get(58);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(58, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(slot, other);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectPairToSlotType() {
		// (Object, Object)w, shared by every helper that merges two w values.
		return java.lang.invoke.MethodType.methodType((Class) w.class, new Class<?>[] {Object.class, Object.class});
	}

	static private int childCountMine(Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(59);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(59, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCountTheirs(Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(60);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(60, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int maxOf(int mine, int theirs) {
		// Slot 61, type (int, int)int. Its result bounds the merge loop and sizes its list.
		CallSiteLinkage result = CallSiteLinkage.cells.get(61);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intPairToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(61, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(mine, theirs);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType intPairToIntType() {
		// (int, int)int, used by the merge bound and by growCount.
		return java.lang.invoke.MethodType.methodType((Class) Integer.TYPE, new Class<?>[] {Integer.TYPE, Integer.TYPE});
	}

	static private Object childElementMine(Object l, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(62);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(62, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childElementTheirs(Object l, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(63);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(63, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private s combineChildNodes(Object lNode, Object rNode) {
		// Slot 64 combines two different non-null children at one position; what it throws is
		// annotated by the caller.
		CallSiteLinkage result = CallSiteLinkage.cells.get(64);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToNodeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(64, null, e);
			}
		}
		try {
			return (s) ((CallSite) result.get()).getTarget().invokeExact(lNode, rNode);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private java.lang.invoke.MethodType objectPairToNodeType() {
		// (Object, Object)s, shared by the three helpers that produce a merged or applied child.
		return java.lang.invoke.MethodType.methodType((Class) s.class, new Class<?>[] {Object.class, Object.class});
	}

	static private void addUnionContext(Object mE, Object text) {
		// Slot 65 attaches the index text to the exception before a(t) rethrows it.
		CallSiteLinkage result = CallSiteLinkage.cells.get(65);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(65, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(mE, text);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String messageText(Object e2) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(66);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(66, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(e2);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendIndexMessage(Object b, Object text) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(67);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(67, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, text);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendDiagnostic(Object b, Object prefix) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(68);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(68, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, prefix);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String mergeIndexLabel(int idx) {
		// Slot 69 renders the merge position for that note.
		CallSiteLinkage result = CallSiteLinkage.cells.get(69);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(69, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private boolean addMerged(Object list, Object node) {
		// Slot 70 appends each merge result, null included, so positions stay aligned with the
		// inputs.
		CallSiteLinkage result = CallSiteLinkage.cells.get(70);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(70, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) result.get()).getTarget().invokeExact(list, node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w combineWiresWith(Object slot, Object other) {
		// Slot 71 merges this node's w with the copy made through slot 72.
		CallSiteLinkage result = CallSiteLinkage.cells.get(71);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(71, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(slot, other);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w copyOtherWires(Object slot) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(72);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(72, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(slot);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCountApplied(Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(73);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(73, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCountRecord(Object arg) {
		// Slot 74 gives the loop bound in a(w); slot 73 only gives the capacity.
		CallSiteLinkage result = CallSiteLinkage.cells.get(74);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(74, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childElementApplied(Object arg, int index) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(75);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(75, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(arg, index);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private s applyWiresToChild(Object n, Object wires) {
		// Slot 76 applies the w argument to one non-null child and returns that child's
		// replacement.
		CallSiteLinkage result = CallSiteLinkage.cells.get(76);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToNodeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(76, null, e);
			}
		}
		try {
			return (s) ((CallSite) result.get()).getTarget().invokeExact(n, wires);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void addApplyContext(Object mE, Object text) {
		// Slot 77 attaches the index note in a(w) before the rethrow.
		CallSiteLinkage result = CallSiteLinkage.cells.get(77);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(77, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(mE, text);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String applyMessageText(Object e2) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(78);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(78, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(e2);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendApplyIndex(Object b, Object text) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(79);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(79, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, text);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private StringBuilder appendApplyHeader(Object b, Object prefix) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(80);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(80, null, e);
			}
		}
		try {
			return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(b, prefix);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private String applyIndexLabel(int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(81);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intToStringType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(81, null, e);
			}
		}
		try {
			return (String) ((CallSite) result.get()).getTarget().invokeExact(idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private boolean addApplied(Object list, Object node) {
		// Slot 82 appends each applied child, null included, so positions stay aligned.
		CallSiteLinkage result = CallSiteLinkage.cells.get(82);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(82, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(82, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) result.get()).getTarget().invokeExact(list, node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void addMergeContext(Object mE, Object text) {
		// Slots 83 and 84 add the two notes that b(s) puts on a failed merge, before and after the
		// exception passes through a.
		CallSiteLinkage result = CallSiteLinkage.cells.get(83);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(83, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(83, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(mE, text);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void addMergeNote(Object mE, Object text) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(84);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(84, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(84, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(mE, text);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private void recordMergeFailure(Object other, Object mE) {
		// Slot 85 receives the merge argument and the exception just before b(s) rethrows it.
		CallSiteLinkage result = CallSiteLinkage.cells.get(85);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(85, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(85, null, e);
			}
		}
		try {
			((CallSite) result.get()).getTarget().invokeExact(other, mE);
			return;
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCountAt(Object arg) {
		// Slot 86 gives the bound that g tests before any read.
		CallSiteLinkage result = CallSiteLinkage.cells.get(86);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(86, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(86, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childOrNullAt(Object l, int index) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(87);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(87, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(87, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, index);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w mergeWiresSet(Object slot, Object other) {
		// Slot 88 merges this node's w with the new child's w; its result serves only to detect
		// change.
		CallSiteLinkage result = CallSiteLinkage.cells.get(88);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(88, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(88, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(slot, other);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w slotOfNode(Object node) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(89);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(89, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(89, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private s combineNodePair(Object a, Object b) {
		// Slot 90 combines the child already at the position with the incoming one.
		CallSiteLinkage result = CallSiteLinkage.cells.get(90);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(90, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToNodeType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(90, null, e);
			}
		}
		try {
			return (s) ((CallSite) result.get()).getTarget().invokeExact(a, b);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int childCountSetChild(Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(91);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(91, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(91, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private int growCount(int need, int exist) {
		// Slot 92 gets i + 1 and the current count, and its result sets the length of the rebuilt
		// list.
		CallSiteLinkage result = CallSiteLinkage.cells.get(92);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(92, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intPairToIntType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(92, null, e);
			}
		}
		try {
			return (int) ((CallSite) result.get()).getTarget().invokeExact(need, exist);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private Object childElementSetChild(Object l, int idx) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(93);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(93, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(93, null, e);
			}
		}
		try {
			return (Object) ((CallSite) result.get()).getTarget().invokeExact(l, idx);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w slotOfItem(Object node) {
		// Slot 94 takes the first non-null entry's w as the seed; slots 95 and 96 fold in each
		// later entry's w.
		CallSiteLinkage result = CallSiteLinkage.cells.get(94);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(94, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(94, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w combineWiresAcc(Object acc, Object arg) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(95);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(95, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(95, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(acc, arg);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private w slotOfItemTail(Object node) {
		CallSiteLinkage result = CallSiteLinkage.cells.get(96);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(96, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToSlotType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(96, null, e);
			}
		}
		try {
			return (w) ((CallSite) result.get()).getTarget().invokeExact(node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	static private boolean addItem(Object list, Object node) {
		// Slot 97 appends each entry of the rebuilt list, nulls included, in index order.
		CallSiteLinkage result = CallSiteLinkage.cells.get(97);
		if (result == null) {
			try {
				result = CallSiteLinkage.keep(97, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
			} catch (LinkageError e) {
				result = CallSiteLinkage.keep(97, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) result.get()).getTarget().invokeExact(list, node);
		} catch (Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	// Caches the outcome of linking each call site, including a linkage failure, so every site is linked once.
	private static final class CallSiteLinkage {
		/**
		 * 98 slots, one per linked item. Slot 1 holds the bootstrap handle, and slots 0 and 2 to
		 * 97 each hold one helper's call site. A helper must keep its own index, since sharing one
		 * would hand it a site linked for another type or target.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(98);
		/**
		 * Every call to keep in this class passes either a value with a null error or a null value
		 * with an error.
		 */
		final Object value;
		final LinkageError error;

		CallSiteLinkage(Object v, LinkageError e) {
			value = v;
			error = e;
		}

		static CallSiteLinkage keep(int i, Object v, LinkageError e) {
			// compareAndSet installs an entry only while the slot is still empty, and the slot is
			// then read back. A thread that loses the race gets the winner's entry rather than its
			// own.
			cells.compareAndSet(i, null, new CallSiteLinkage(v, e));
			return cells.get(i);
		}

		Object get() {
			// The stored error is thrown on every call, so a failed link keeps failing in the same
			// way.
			if (error != null) throw error;
			return value;
		}

		static Object site(java.lang.invoke.MethodHandle bootstrap, Object... fixed) {
			try {
				// fixed holds the bootstrap arguments: lookup, name, MethodType and datum. The
				// result must be a CallSite whose target type equals fixed[2], or linking fails.
				// Errors pass through unchanged, while any other Throwable, including the two
				// thrown here, is wrapped in BootstrapMethodError.
				var result = bootstrap.invokeWithArguments(fixed);
				if (!(result instanceof CallSite cs)) throw new ClassCastException();
				if (!cs.getTarget().type().equals(fixed[2])) throw new WrongMethodTypeException();
				return result;
			} catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
		}

		static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... fixed) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return java.lang.invoke.MethodHandles.identity((Class) fixed[2]).invoke(bootstrap.invokeWithArguments(fixed));
			} catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
		}

		static LinkageError failure(ReflectiveOperationException e) {
			// A LinkageError cause is returned as it is, keeping its own message and stack.
			if (e.getCause() instanceof LinkageError le) return le;
			// IncompatibleClassChangeError is the default, replaced by the matching error for
			// illegal access, a missing method or a missing field.
			var le = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
			// The cause is set to the original cause when there is one, or else to the exception
			// itself, so the reflective failure stays in the chain.
			le.initCause(e.getCause() == null ? e : e.getCause());
			return le;
		}

		/**
		 * The cast to T is erased at run time, so t is rethrown exactly as it was. The
		 * RuntimeException return type lets callers write throw pass(t), so the compiler sees that
		 * branch end.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
	}
}
