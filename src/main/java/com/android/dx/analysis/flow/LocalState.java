/*
 * Keeps a dataflow state of three parts (slots, a map and an IntStorage mask) and builds new
 * states by copying, merging, narrowing or extending those parts. Every operation on a part goes
 * through a private static helper. Each helper links one call site on first use through bootstrap
 * and stores it in its own CallLinkage cell, then invokes it with exact argument and return types.
 * A linkage failure is stored in the same cell and rethrown on every later call. Constructors
 * reject null slots or map and pass the mask to verifyMask before any field is set. The merge
 * methods return this when every merged part comes back as the same reference, so an unchanged
 * result can be recognised by identity.
 */
package com.android.dx.analysis.flow;

import com.android.dx.collect.IntStorage;
import com.android.dx.code.type.DeclarationList;
import com.android.dx.code.type.TypeDescriptor;
import com.android.dx.callsite2.Source;
import com.android.io.ExceptionWithContext;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Flow state made of local variable slots, a value map and a mask list.
 */
public final class LocalState {

    /**
     * The reference never changes after construction. reset, addDeclaration, assignAll and visit
     * hand it to helpers, while copy, narrow, merge and extend put a different object into a new
     * state. narrow and normalize test it against the t subtype.
     */
    private final com.android.dx.a.b.s  slots;
    /**
     * Shared by reference with the states built by narrow and extend. copy and withSource give
     * their result a map returned by a helper instead.
     */
    private final com.android.dx.a.b.m map;

    /**
     * copy and withSource share this object with the state they build. commonPrefix can also
     * return it unchanged, so several states may hold the same mask.
     */
    private final IntStorage mask;

    /**
     * Private constructor used by copy methods. Uses the default mask.
     */
    private LocalState(com.android.dx.a.b.s slots, com.android.dx.a.b.m map) {
        // IntStorage.ORDER is a single static value, so every state built this way starts with the
        // same mask object.
        this(slots, map, IntStorage.ORDER);
    }

    /**
     * Private constructor used by copy methods. Rejects a {@code null}
     * slots or map.
     */
    private LocalState(com.android.dx.a.b.s slots, com.android.dx.a.b.m map, IntStorage mask) {
        // Both null checks run before verifyMask, so a null slots or map fails with
        // NullPointerException before any call site is linked.
        if (slots == null) {
            throw new NullPointerException(Diagnostics.e(""));
        }
        
        if (map == null) {
            throw new NullPointerException(Diagnostics.e(""));
        }

        // Linking happens on the first constructor call. Any linkage error, or anything the linked
        // target throws, leaves the instance unbuilt.
        verifyMask(mask);

        this.slots  = slots;
        this.map    = map;
        this.mask   = mask;
    }

    /**
     * Constructs an instance with the default mask.
     *
     * @param localCount the number of local variables
     * @param stackCount the number of stack elements
     */
    public LocalState(int localCount, int stackCount) {
        // Passes the two counts straight to the new slots and map objects and uses the default
        // mask.
        this(new com.android.dx.a.b.w(localCount), new com.android.dx.a.b.m(stackCount));
    }

    /**
     * Returns a copy of this instance. The slots and the map are copied,
     * the mask is shared.
     *
     * @return the copy
     */
    public LocalState copy() {
        // The slots and map go through their own copy helpers, but the mask is passed by
        // reference, so the copy and this state share one mask.
        return new LocalState(copySlots(slots), copyMap(map), mask);
    }

    /**
     * Resets the slots and the map.
     */
    public void reset() {
        // Slots are reset before the map. A throw from the first helper leaves the map untouched.
        resetSlots(slots);
        resetMap(map);
    }

    /**
     * Adds the given declared type to the local variable slots and the map.
     *
     * @param dat the declared type of the value
     */
    public void addDeclaration(TypeDescriptor dat) {
        // The declaration goes to the slots first and then to the map. If the second helper fails,
        // only the slots hold the new entry.
        addSlotDeclaration(slots, dat);
        addMapDeclaration(map, dat);
    }

    /**
     * Gets the local slots.
     *
     * @return the local slots
     */
    public com.android.dx.a.b.s getSlots() {
        return slots;
    }

    /**
     * Gets the map.
     *
     * @return the map
     */
    public com.android.dx.a.b.m getMap() {
        return map;
    }

    /**
     * Gets the mask.
     */
    public IntStorage getMask() {
        return mask;
    }

    /**
     * Assigns the given declarations to the local variables, starting at
     * register 0; each declaration takes as many registers as it needs.
     *
     * @param params the declarations to assign
     */
    public void assignAll(DeclarationList params) {
        // idx is the next free register. It moves by each declaration's register count, not by one
        // per declaration.
        int idx = 0;
        int sz = declarationCount(params);

        for (int i = 0; i < sz; i++) {
            TypeDescriptor type = declarationAt(params, i);

            assignSlot(slots, idx, type);
            // Example: declarations whose register counts are 1, 2 and 1 are assigned at indices
            // 0, 1 and 3, and idx ends at 4.
            idx += registerCountOf(type);
        }
    }

    /**
     * Returns a state with the slots trimmed to {@code size} and a copy of
     * the mask, which must have {@code maskSize} entries.
     *
     * @param maskSize the expected size of the mask
     * @param size the size to trim the slots to
     * @return the new state, or {@code null} if the slots cannot be trimmed
     */
    public LocalState narrow(int maskSize, int size) {
    	// Stays null unless the slots are of the t subtype, and a null here makes the method
    	// return null.
    	com.android.dx.a.b.s localTypes = null;
    	// This local hides the field, so the mask field is read below through this.mask.
    	IntStorage mask = null;
    	
    	// Only the t subtype can be trimmed. For any other slots type the mask checks still run,
    	// but the result is null.
    	if (slots instanceof com.android.dx.a.b.t) {
	    	localTypes = trimSlots(((com.android.dx.a.b.t) this.slots), size);
    	}
    	
    	try {
    		// The mask is copied before compacting, so the mask shared by this state is not
    		// changed.
    		mask = copyThisMask(this.mask);

    		// A size other than maskSize is reported as a RuntimeException. Compaction runs only
    		// after this check passes.
    		if (sizeOfMask(mask) != maskSize) {
    			throw new RuntimeException(Diagnostics.e(""));
    		}

    		compactThisMask(mask);
    	} catch (IndexOutOfBoundsException e) {
    		throw new RuntimeException(Diagnostics.e(""));
    	} catch (NullPointerException e) {
    		throw new NullPointerException(Diagnostics.e(""));
    	}

		// The new state shares this state's map and takes the trimmed slots and the compacted mask
		// copy.
		return (localTypes == null) ? null
				: new LocalState(localTypes, map, mask);
	}

    /**
     * Merges {@code this} instance with the given {@code other} instance.
     *
     * @param other the instance to merge with
     * @return either {@code this} or a new instance with the merged
     * values. The value is {@code this} if {@code other}
     * contributes nothing new to {@code this}.
     */
    public LocalState merge(LocalState other) {
        com.android.dx.a.b.s slots;
        com.android.dx.a.b.m map;
        IntStorage maskIntersection;

        // The slots, map and mask are each merged on their own, then the slots are normalized
        // against the merged mask.
        slots               = combineSlots(getSlots(), other.getSlots());
        map                 = mergeMaps(getMap(), other.getMap());
        maskIntersection    = commonPrefix(other.mask);

        com.android.dx.a.b.s slotsNormalized = normalize(slots, maskIntersection);

        // All three tests compare references. If any helper returns a new object, even an equal
        // one, a new state is built.
        if ((slotsNormalized == getSlots()) &&
                        (map == getMap()) &&
                        (mask == maskIntersection)) {
            return this;
        }

        // Goes through the three-argument constructor, so verifyMask also runs on the merged mask.
        return new LocalState(slotsNormalized, map, maskIntersection);
    }

    /**
     * Computes the common prefix of this mask and the given {@code other} mask.
     *
     * @param other the mask to intersect with
     * @return this mask if both masks are the same, otherwise
     * a new list of the common prefix
     */
    private IntStorage commonPrefix(IntStorage other) {
        // When the masks match, this state's own mask object is returned, which lets merge
        // recognise the unchanged case by identity.
        if (sameMask(mask, other)) {
            return mask;
        }

        IntStorage result = new IntStorage();

        int thisLength = thisMaskLength(mask);
        int otherLength = otherMaskLength(other);

        // Walks both masks from index 0 and stops at the shorter length or the first unequal
        // entry. Example: with lengths 4 and 3 and a mismatch at index 2, indices 0 and 1 are
        // appended.
        for (int i = 0; i < thisLength && i < otherLength; i++) {
            if (thisMaskAt(mask, i) != otherMaskAt(other, i)) {
            	break;
            }
            appendMask(result, i);
        }

        // The new mask is compacted before it is returned, so it is never the same object as
        // either input.
        compactRightMask(result);
        return result;
    }

    /**
     * Replaces the input {@code slots} with a single-slot object
     * if the mask is empty.
     *
     * @param slots         the mapping to normalize
     * @param rightMask     the mask
     *
     * @return either {@code slots} or a new instance
     */
    private static com.android.dx.a.b.s normalize(com.android.dx.a.b.s slots, IntStorage rightMask) {
    	// Slots that are not of the t subtype are returned unchanged whatever the mask holds.
    	if (!(slots instanceof com.android.dx.a.b.t)) {
    		return slots;
    	}

    	// See if we need to downgrade the slots type
    	com.android.dx.a.b.t    world   = ((com.android.dx.a.b.t)slots);

    	// A count of zero from the mask helper switches to the single-slot form returned by
    	// asSingleSlot. Otherwise the same slots object is returned.
    	if (otherMaskCount(rightMask) == 0) {
    		return asSingleSlot(world);
    	}
    	
    	return world;
    }

    /**
     * Merges in {@code other} like {@link #merge}, with the mask of
     * {@code other} shifted by {@code offset}.
     *
     * @param other the state to merge with
     * @param offset the mask shift
     * @param localCount the local variable count used when merging the slots
     * @return either {@code this} or a new instance with the merged
     * values
     */
    public LocalState mergeWithOffset(LocalState other, int offset, int localCount) {
        com.android.dx.a.b.t localVars;
        com.android.dx.a.b.m map;
        IntStorage rightMask;

        // localCount is passed only to the slot merge. The map merge and the mask shift do not use
        // it.
        localVars = mergeSlots(getSlots(), other.getSlots(), localCount);
        map = mergeMapsWith(getMap(), other.getMap());
        // The other state's mask is copied before shiftMask and compactOtherMask change it, so
        // that state keeps its own mask.
        rightMask = copyOtherMask(other.mask);

        shiftMask(rightMask, offset);
        compactOtherMask(rightMask);

        // Unlike merge, the masks here are compared by the equalMasks helper instead of by
        // reference, because rightMask is always a fresh copy.
        if (localVars == getSlots() &&
                        map == getMap() &&
                        equalMasks(mask, rightMask)) {
            return this;
        }

        IntStorage resultMask;

        // When the helper reports a prefix relation, this state's mask is kept as is and the check
        // below is skipped.
        if (isPrefixMask(mask, rightMask)) {
            resultMask = mask;
        } else {
            // Sanity check new mask
            IntStorage widestMask, narrowestMask;

            // The mask with the larger count becomes the widest. On equal counts the shifted other
            // mask is taken as widest.
            if (thisMaskCount(mask) > otherMaskTotal(rightMask)) {
                widestMask = mask;
                narrowestMask = rightMask;
            } else {
                widestMask = rightMask;
                narrowestMask = mask;
            }

            int widestSize = leftMaskCount(widestMask);
            int narrowestSize = rightMaskCount(narrowestMask);
            // sizeDiff lines up the two masks at their ends instead of their starts.
            int sizeDiff = widestSize - narrowestSize;

            // Example: widest size 5 and narrowest size 3 give sizeDiff 2, so narrowest entries 2,
            // 1 and 0 are compared with widest entries 4, 3 and 2. Any mismatch throws.
            for (int i = narrowestSize - 1; i >= 0; i--) {
                if (rightMaskAt(narrowestMask, i) != leftMaskAt(widestMask,
                                    i + sizeDiff)) {
                    throw new RuntimeException(ErrorMessages.O(""));
                }
            }

            // After the check passes, the widest mask is kept and the narrowest is dropped.
            resultMask = widestMask;
        }

        return new LocalState(localVars, map, resultMask);
    }

    /**
     * Builds a new state for the given size and merges this instance
     * into it with {@link #mergeWithOffset}.
     *
     * @param size the new size
     * @param extraSlots the local variable count passed to the merge
     * @return resulting object
     */
    public LocalState extend(int size, int extraSlots) {
        IntStorage newMask = copyMaskOf(mask);
        extendMask(newMask, size);
        // The new state starts from single-slot slots built from this state's slots, the same map
        // and a mask from newMask(size). This state is then merged into it with the mask shifted
        // by size.
        return new LocalState(copySingleSlot(slots),
            map, newMask(size)).mergeWithOffset(this, size, extraSlots);
    }

    /**
     * Returns a new instance with the given {@code source} stored in
     * a copy of the map.
     *
     * @param source the source to add
     * @return a new instance
     */
    public LocalState withSource(Source source) {
        // The map is duplicated before being cleared, so clearMap and applySource never touch this
        // state's map.
        com.android.dx.a.b.m copy = duplicateMap(map);
        clearMap(copy);
        applySource(copy, source);
        // Only the map is new. The slots and the mask are shared with this state.
        return new LocalState(getSlots(), copy, mask);
    }

    /**
     * Passes the given object to the slots and the map.
     * 
     * @param ex the object to pass on
     */
    public void visit(ExceptionWithContext ex) {
        // The same object is passed to the slots helper and then to the map helper, in that order.
        visitSlots(slots, ex);
        visitMap(map, ex);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code encoded} with {@code key}.
     */
	private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
		// fin is set to true at the start of the body, so the loop runs once. A caught exception
		// jumps to the loop test, which ends the loop and leads to BootstrapMethodError.
		boolean fin = false;
		Exception ex = null;

		while (!fin) {
			MethodHandle mh;
			try {
				fin = true;

				int lastSwitch = 0, lastLoop = 0, secondSwitch = 0, secondLoop = 0;
				// The first eight chars of key are packed into four ints, two 16-bit chars per int
				// with the higher index in the upper half. A key shorter than eight chars throws
				// here and ends as BootstrapMethodError.
				int[] xor = new int[4];

				char[] ch = key.toCharArray();
				xor[0] = (ch[1] << 16) | ch[0];
				xor[1] = (ch[3] << 16) | ch[2];
				xor[2] = (ch[5] << 16) | ch[4];
				xor[3] = (ch[7] << 16) | ch[6];

				ch = encoded.toCharArray();
				int len = ch.length;

				// Each char of encoded is XORed in place with one half of the key stream. The four
				// stream ints are advanced by 48 mixing rounds before every block of eight chars.
				for (int pos = 0; pos < len; pos++) {
					if ((pos % 8) == 0) {
						// All four accumulators carry over from block to block, so each block's
						// stream depends on every earlier block.
						for (int round = 0; round <= (16 * 3 - 1); round++) {
							lastLoop += lastSwitch + ((lastSwitch << 6) ^ (lastSwitch >> 8)) + (xor[round % 4] + round);
							lastSwitch += lastLoop + ((lastLoop << 6) ^ (lastLoop >> 8)) + (xor[round % 4] + round);

							secondLoop += secondSwitch + ((secondSwitch << 6) ^ (secondSwitch >> 8)) + (xor[round % 4] + round);
							secondSwitch += secondLoop + ((secondLoop << 6) ^ (secondLoop >> 8)) + (xor[round % 4] + round);
						}
					}

					// Positions 0 and 4 of a block use the high half of lastSwitch, 1 and 5 the
					// low bits of lastLoop, 2 and 6 the high half of secondSwitch, and 3 and 7 the
					// low bits of secondLoop. The cast to char keeps 16 bits.
					switch (pos % 8) {
						case 0:
							ch[pos] = (char) (ch[pos] ^ (lastSwitch >> 16));
							break;
						case 1:
							ch[pos] = (char) (ch[pos] ^ (lastLoop));
							break;
						case 2:
							ch[pos] = (char) (ch[pos] ^ (secondSwitch >> 16));
							break;
						case 3:
							ch[pos] = (char) (ch[pos] ^ (secondLoop));
							break;
						case 4:
							ch[pos] = (char) (ch[pos] ^ (lastSwitch >> 16));
							break;
						case 5:
							ch[pos] = (char) (ch[pos] ^ (lastLoop));
							break;
						case 6:
							ch[pos] = (char) (ch[pos] ^ (secondSwitch >> 16));
							break;
						case 7:
							ch[pos] = (char) (ch[pos] ^ (secondLoop));
							break;
					}
				}
				// Layout of the decoded chars: char 0 selects the lookup kind, char 1 is the class
				// name length n, and the name fills chars 2 to n+1. Example: n = 5 puts the name
				// in chars 2 to 6, and char 7 holds the method name length.
				Class<?> cls = Class.forName(new String(ch, 2, ch[1]));
				// 184 selects a static lookup. Every other value selects findVirtual.
				switch (ch[0]) {
					case 184/*invokeStatic*/:
						// With class name length n and method name length k, the method name
						// starts at n+3 and the descriptor fills the rest from n+k+3. The
						// descriptor is resolved with this class's loader.
						mh = lookup.findStatic(cls, new String(ch, ch[1] + 3, ch[ch[1] + 2]), MethodType.fromMethodDescriptorString(new String(ch, ch[1] + ch[ch[1] + 2] + 3, ch.length - (ch[1] + ch[ch[1] + 2] + 3)), LocalState.class.getClassLoader()));
						break;
					default:
						mh = lookup.findVirtual(cls, new String(ch, ch[1] + 3, ch[ch[1] + 2]), MethodType.fromMethodDescriptorString(new String(ch, ch[1] + ch[ch[1] + 2] + 3, ch.length - (ch[1] + ch[ch[1] + 2] + 3)), LocalState.class.getClassLoader()));
				}

				// asType adapts the found handle to the type the call site asked for. The handle
				// helpers check this type after linking.
				mh = mh.asType(type);
			} catch (Exception ee) {
				ex = ee;
				continue;
			}
			// The call site is constant, so each cell keeps the same target once it is linked.
			return new ConstantCallSite(mh);
		}

		throw new BootstrapMethodError();
	}

	/**
	 * Cell 0, type (Object)void. Runs on every constructor call with the mask being installed.
	 */
	private static void verifyMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(0);
		if (l == null) {
			try {
				l = CallLinkage.keep(0,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(0, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 1 holds the bootstrap handle every other cell links through. A
	 * ReflectiveOperationException is turned by failure into a matching LinkageError, which is
	 * then stored and rethrown on every later call.
	 */
	private static MethodHandle bootstrapHandle() {
		CallLinkage l = CallLinkage.cells.get(1);
		if (l == null) {
			try {
				l = CallLinkage.keep(1,
						MethodHandles.lookup().findStatic(LocalState.class, "", LocalState.bootstrapMethodType()), null);
			} catch (ReflectiveOperationException ee) {
				l = CallLinkage.keep(1, null, CallLinkage.failure(ee));
			} catch (LinkageError ee) {
				l = CallLinkage.keep(1, null, ee);
			}
		}
		return (MethodHandle) l.get();
	}

	/**
	 * Lookup, name, method type and encoded string, in the order CallLinkage.site passes them to
	 * bootstrap.
	 */
	private static MethodType bootstrapMethodType() {
		return MethodType.methodType(
				Object.class, new Class<?>[] {
				MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
	}

	private static MethodType objectToVoid() {
		return MethodType.methodType(
				void.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 2, type (Object)s. Takes the slots of this state and returns the slots for the copy.
	 */
	private static com.android.dx.a.b.s copySlots(Object target) {
		CallLinkage l = CallLinkage.cells.get(2);
		if (l == null) {
			try {
				l = CallLinkage.keep(2,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToNode(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(2, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.s) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectToNode() {
		return MethodType.methodType(
				com.android.dx.a.b.s.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 3, type (Object)m. Gives copy its map, separate from the one shared by narrow and
	 * extend.
	 */
	private static com.android.dx.a.b.m copyMap(Object target) {
		CallLinkage l = CallLinkage.cells.get(3);
		if (l == null) {
			try {
				l = CallLinkage.keep(3,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToValueStack(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(3, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.m) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectToValueStack() {
		return MethodType.methodType(
				com.android.dx.a.b.m.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 4, type (Object)void, called by reset before resetMap.
	 */
	private static void resetSlots(Object target) {
		CallLinkage l = CallLinkage.cells.get(4);
		if (l == null) {
			try {
				l = CallLinkage.keep(4,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(4, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 5, type (Object)void, the map half of reset.
	 */
	private static void resetMap(Object target) {
		CallLinkage l = CallLinkage.cells.get(5);
		if (l == null) {
			try {
				l = CallLinkage.keep(5,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(5, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 6, type (Object,Object)void, the slots half of addDeclaration.
	 */
	private static void addSlotDeclaration(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(6);
		if (l == null) {
			try {
				l = CallLinkage.keep(6,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(6, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectObjectToVoid() {
		return MethodType.methodType(
				void.class, new Class<?>[] {
				Object.class, Object.class});
	}

	/**
	 * Cell 7, same type as cell 6, the map half of addDeclaration.
	 */
	private static void addMapDeclaration(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(7);
		if (l == null) {
			try {
				l = CallLinkage.keep(7,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(7, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 8, type (Object)int. Its result bounds the loop in assignAll.
	 */
	private static int declarationCount(Object target) {
		CallLinkage l = CallLinkage.cells.get(8);
		if (l == null) {
			try {
				l = CallLinkage.keep(8,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(8, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectToInt() {
		return MethodType.methodType(
				int.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 9, type (Object,int)TypeDescriptor, read once for each index below the count from cell
	 * 8.
	 */
	private static TypeDescriptor declarationAt(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(9);
		if (l == null) {
			try {
				l = CallLinkage.keep(9,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToTypeDescriptor(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(9, null, error);
			}
		}
		try {
			return (TypeDescriptor) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectIntToTypeDescriptor() {
		return MethodType.methodType(
				TypeDescriptor.class, new Class<?>[] {
				Object.class, int.class});
	}

	/**
	 * Cell 10, type (Object,int,Object)void. assignAll passes the slots, the running register
	 * index and the declaration.
	 */
	private static void assignSlot(Object target, int index, Object value) {
		CallLinkage l = CallLinkage.cells.get(10);
		if (l == null) {
			try {
				l = CallLinkage.keep(10,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(10, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, index, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectIntObjectToVoid() {
		return MethodType.methodType(
				void.class, new Class<?>[] {
				Object.class, int.class, Object.class});
	}

	/**
	 * Cell 11, type (Object)int. Its result is how far assignAll moves the register index.
	 */
	private static int registerCountOf(Object target) {
		CallLinkage l = CallLinkage.cells.get(11);
		if (l == null) {
			try {
				l = CallLinkage.keep(11,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(11, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 12, type (Object,int)s. narrow calls it only after the slots pass the t subtype test.
	 */
	private static com.android.dx.a.b.s trimSlots(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(12);
		if (l == null) {
			try {
				l = CallLinkage.keep(12,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToNode(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(12, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.s) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectIntToNode() {
		return MethodType.methodType(
				com.android.dx.a.b.s.class, new Class<?>[] {
				Object.class, int.class});
	}

	/**
	 * Cell 13, type (Object)IntStorage. narrow checks and compacts the object it returns.
	 */
	private static IntStorage copyThisMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(13);
		if (l == null) {
			try {
				l = CallLinkage.keep(13,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToIntStorage(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(13, null, error);
			}
		}
		try {
			return (IntStorage) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectToIntStorage() {
		return MethodType.methodType(
				IntStorage.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 14, type (Object)int, compared with maskSize in narrow.
	 */
	private static int sizeOfMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(14);
		if (l == null) {
			try {
				l = CallLinkage.keep(14,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(14, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 15, type (Object)void, applied to the copied mask only after the size check passes.
	 */
	private static void compactThisMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(15);
		if (l == null) {
			try {
				l = CallLinkage.keep(15,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(15, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 16, type (Object,Object)s. merge compares its result with this state's slots by
	 * reference.
	 */
	private static com.android.dx.a.b.s combineSlots(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(16);
		if (l == null) {
			try {
				l = CallLinkage.keep(16,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToNode(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(16, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.s) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectObjectToNode() {
		return MethodType.methodType(
				com.android.dx.a.b.s.class, new Class<?>[] {
				Object.class, Object.class});
	}

	/**
	 * Cell 17, type (Object,Object)m. Returning this state's map keeps merge on its unchanged
	 * path.
	 */
	private static com.android.dx.a.b.m mergeMaps(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(17);
		if (l == null) {
			try {
				l = CallLinkage.keep(17,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToValueStack(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(17, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.m) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectObjectToValueStack() {
		return MethodType.methodType(
				com.android.dx.a.b.m.class, new Class<?>[] {
				Object.class, Object.class});
	}

	/**
	 * Cell 18, type (Object,Object)boolean. A true result makes commonPrefix return this state's
	 * mask.
	 */
	private static boolean sameMask(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(18);
		if (l == null) {
			try {
				l = CallLinkage.keep(18,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToBoolean(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(18, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectObjectToBoolean() {
		return MethodType.methodType(
				boolean.class, new Class<?>[] {
				Object.class, Object.class});
	}

	/**
	 * Cells 19 and 20 share the type (Object)int and give the two lengths that bound the prefix
	 * loop.
	 */
	private static int thisMaskLength(Object target) {
		CallLinkage l = CallLinkage.cells.get(19);
		if (l == null) {
			try {
				l = CallLinkage.keep(19,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(19, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static int otherMaskLength(Object target) {
		CallLinkage l = CallLinkage.cells.get(20);
		if (l == null) {
			try {
				l = CallLinkage.keep(20,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(20, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cells 21 and 22 share the type (Object,int)int. commonPrefix compares their results with !=,
	 * so entries are compared as ints.
	 */
	private static int thisMaskAt(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(21);
		if (l == null) {
			try {
				l = CallLinkage.keep(21,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(21, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectIntToInt() {
		return MethodType.methodType(
				int.class, new Class<?>[] {
				Object.class, int.class});
	}

	private static int otherMaskAt(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(22);
		if (l == null) {
			try {
				l = CallLinkage.keep(22,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(22, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 23, type (Object,int)void. commonPrefix passes the index of each matching position.
	 */
	private static void appendMask(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(23);
		if (l == null) {
			try {
				l = CallLinkage.keep(23,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(23, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectIntToVoid() {
		return MethodType.methodType(
				void.class, new Class<?>[] {
				Object.class, int.class});
	}

	/**
	 * Cell 24, type (Object)void, applied to the finished prefix before it is returned.
	 */
	private static void compactRightMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(24);
		if (l == null) {
			try {
				l = CallLinkage.keep(24,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(24, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 25, type (Object)int. A zero result makes normalize switch to the single-slot form.
	 */
	private static int otherMaskCount(Object target) {
		CallLinkage l = CallLinkage.cells.get(25);
		if (l == null) {
			try {
				l = CallLinkage.keep(25,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(25, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 26, type (Object)w. The result replaces the t slots in normalize.
	 */
	private static com.android.dx.a.b.w asSingleSlot(Object target) {
		CallLinkage l = CallLinkage.cells.get(26);
		if (l == null) {
			try {
				l = CallLinkage.keep(26,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToSingleSlot(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(26, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.w) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectToSingleSlot() {
		return MethodType.methodType(
				com.android.dx.a.b.w.class, new Class<?>[] {
				Object.class});
	}

	/**
	 * Cell 27, type (Object,Object,int)t. The int is the localCount given to mergeWithOffset.
	 */
	private static com.android.dx.a.b.t mergeSlots(Object target, Object argument, int value) {
		CallLinkage l = CallLinkage.cells.get(27);
		if (l == null) {
			try {
				l = CallLinkage.keep(27,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectIntToTypeSet(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(27, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.t) ((CallSite) l.get()).getTarget().invokeExact(target, argument, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType objectObjectIntToTypeSet() {
		return MethodType.methodType(
				com.android.dx.a.b.t.class, new Class<?>[] {
				Object.class, Object.class, int.class});
	}

	/**
	 * Cell 28, type (Object,Object)m. mergeWithOffset uses this one, while merge uses cell 17.
	 */
	private static com.android.dx.a.b.m mergeMapsWith(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(28);
		if (l == null) {
			try {
				l = CallLinkage.keep(28,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToValueStack(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(28, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.m) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 29, type (Object)IntStorage. The copy it returns is shifted and compacted in place.
	 */
	private static IntStorage copyOtherMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(29);
		if (l == null) {
			try {
				l = CallLinkage.keep(29,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToIntStorage(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(29, null, error);
			}
		}
		try {
			return (IntStorage) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 30, type (Object,int)void. The int is the offset given to mergeWithOffset.
	 */
	private static void shiftMask(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(30);
		if (l == null) {
			try {
				l = CallLinkage.keep(30,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(30, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static void compactOtherMask(Object target) {
		CallLinkage l = CallLinkage.cells.get(31);
		if (l == null) {
			try {
				l = CallLinkage.keep(31,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(31, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 32, type (Object,Object)boolean. This is the only mask test on the unchanged path of
	 * mergeWithOffset.
	 */
	private static boolean equalMasks(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(32);
		if (l == null) {
			try {
				l = CallLinkage.keep(32,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToBoolean(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(32, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 33, same type. A true result keeps this state's mask and skips the end-aligned check.
	 */
	private static boolean isPrefixMask(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(33);
		if (l == null) {
			try {
				l = CallLinkage.keep(33,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToBoolean(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(33, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cells 34 and 35 give the two counts that decide which mask counts as widest.
	 */
	private static int thisMaskCount(Object target) {
		CallLinkage l = CallLinkage.cells.get(34);
		if (l == null) {
			try {
				l = CallLinkage.keep(34,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(34, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static int otherMaskTotal(Object target) {
		CallLinkage l = CallLinkage.cells.get(35);
		if (l == null) {
			try {
				l = CallLinkage.keep(35,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(35, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cells 36 and 37 give the sizes whose difference aligns the masks at their ends.
	 */
	private static int leftMaskCount(Object target) {
		CallLinkage l = CallLinkage.cells.get(36);
		if (l == null) {
			try {
				l = CallLinkage.keep(36,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(36, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static int rightMaskCount(Object target) {
		CallLinkage l = CallLinkage.cells.get(37);
		if (l == null) {
			try {
				l = CallLinkage.keep(37,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(37, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cells 38 and 39 read entries for the end-aligned comparison. The widest index is the
	 * narrowest index plus sizeDiff.
	 */
	private static int rightMaskAt(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(38);
		if (l == null) {
			try {
				l = CallLinkage.keep(38,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(38, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static int leftMaskAt(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(39);
		if (l == null) {
			try {
				l = CallLinkage.keep(39,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToInt(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(39, null, error);
			}
		}
		try {
			return (int) ((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 40, type (Object,int)void. extend passes it the copy from cell 41 and the new size.
	 */
	private static void extendMask(Object target, int value) {
		CallLinkage l = CallLinkage.cells.get(40);
		if (l == null) {
			try {
				l = CallLinkage.keep(40,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectIntToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(40, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, value);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static IntStorage copyMaskOf(Object target) {
		CallLinkage l = CallLinkage.cells.get(41);
		if (l == null) {
			try {
				l = CallLinkage.keep(41,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToIntStorage(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(41, null, error);
			}
		}
		try {
			return (IntStorage) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 42, type (Object)w. Its result seeds the slots of the state that extend builds.
	 */
	private static com.android.dx.a.b.w copySingleSlot(Object target) {
		CallLinkage l = CallLinkage.cells.get(42);
		if (l == null) {
			try {
				l = CallLinkage.keep(42,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToSingleSlot(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(42, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.w) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 43, type (int)IntStorage, the only helper whose sole argument is an int. It gives the
	 * starting mask for extend.
	 */
	private static IntStorage newMask(int size) {
		CallLinkage l = CallLinkage.cells.get(43);
		if (l == null) {
			try {
				l = CallLinkage.keep(43,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.intToIntStorage(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(43, null, error);
			}
		}
		try {
			return (IntStorage) ((CallSite) l.get()).getTarget().invokeExact(size);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	private static MethodType intToIntStorage() {
		return MethodType.methodType(
				IntStorage.class, new Class<?>[] {
				int.class});
	}

	/**
	 * Cell 44, type (Object)m. withSource clears and fills the object it returns instead of this
	 * state's map.
	 */
	private static com.android.dx.a.b.m duplicateMap(Object target) {
		CallLinkage l = CallLinkage.cells.get(44);
		if (l == null) {
			try {
				l = CallLinkage.keep(44,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToValueStack(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(44, null, error);
			}
		}
		try {
			return (com.android.dx.a.b.m) ((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 45, type (Object)void. It runs before applySource, so the new map holds only what the
	 * source adds.
	 */
	private static void clearMap(Object target) {
		CallLinkage l = CallLinkage.cells.get(45);
		if (l == null) {
			try {
				l = CallLinkage.keep(45,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(45, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 46, type (Object,Object)void, with the map copy and the given source.
	 */
	private static void applySource(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(46);
		if (l == null) {
			try {
				l = CallLinkage.keep(46,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(46, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 47, type (Object,Object)void, the slots half of visit.
	 */
	private static void visitSlots(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(47);
		if (l == null) {
			try {
				l = CallLinkage.keep(47,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(47, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Cell 48, the last cell, same type as cell 47, the map half of visit.
	 */
	private static void visitMap(Object target, Object argument) {
		CallLinkage l = CallLinkage.cells.get(48);
		if (l == null) {
			try {
				l = CallLinkage.keep(48,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", LocalState.objectObjectToVoid(), ""),
						null);
			} catch (LinkageError error) {
				l = CallLinkage.keep(48, null, error);
			}
		}
		try {
			((CallSite) l.get()).getTarget().invokeExact(target, argument);
		} catch (Throwable t) { throw CallLinkage.pass(t); }
	}

	/**
	 * Lazily linked call site or handle, with the linkage error if linking failed.
	 */
	private static final class CallLinkage {
		/**
		 * 49 cells, one for each index from 0 to 48 used by the helpers. A null entry means that
		 * index has not been linked yet.
		 */
		static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(49);

		final Object value;

		/**
		 * Non-null only when linking failed, in which case value is null.
		 */
		final LinkageError error;

		CallLinkage(Object value, LinkageError error) {
			this.value = value; this.error = error;
		}

		static CallLinkage keep(int index, Object value, LinkageError error) {
			// compareAndSet only fills an empty cell, so when two threads link the same index at
			// once the first stored entry wins. Both get back that stored entry.
			cells.compareAndSet(index, null, new CallLinkage(value, error));
			return cells.get(index);
		}

		Object get() {
			// A stored failure is thrown again on each call, so a cell that failed to link never
			// retries.
			if (error != null) throw error; return value;
		}

		/**
		 * args[2] is the method type the caller asked for. A result that is not a CallSite, or
		 * whose target type differs, is rejected before it can be stored.
		 */
		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object result = bootstrap.invokeWithArguments(args);
				if (!(result instanceof CallSite)) throw new ClassCastException();
				if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
				return result;
			} catch (Error ee) {
				throw ee;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				// The bootstrap must take at least two parameters, with a Lookup first. Anything
				// else fails before it is invoked.
				if (bootstrap.type().parameterCount() < 2) throw new BootstrapMethodError();
				if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();

				// Passing the result through an identity handle for the class in args[2] checks or
				// converts it to that type.
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error ee) {
				throw ee;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static LinkageError failure(ReflectiveOperationException ee) {
			// A LinkageError cause is returned as it is. Otherwise the exception kind chooses the
			// error subtype, with IncompatibleClassChangeError as the fallback.
			if (ee.getCause() instanceof LinkageError) return (LinkageError) ee.getCause();
			LinkageError le = new IncompatibleClassChangeError(ee.getMessage());
			if (ee instanceof IllegalAccessException) le = new IllegalAccessError(ee.getMessage());
			if (ee instanceof NoSuchMethodException) le = new NoSuchMethodError(ee.getMessage());
			if (ee instanceof NoSuchFieldException) le = new NoSuchFieldError(ee.getMessage());
			// The cause is the original cause when there is one, otherwise the reflective
			// exception itself.
			le.initCause((ee.getCause() == null) ? ee : ee.getCause());
			return le;
		}

		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			// Throws any throwable, checked or not, without wrapping. The declared return type
			// lets callers write throw pass(t), so the compiler treats the catch block as ending
			// there.
			throw (T) t;
		}
	}
}
