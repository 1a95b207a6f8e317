/*
 * Folds matching entries of a C together. build() walks the d list taken from the constructor's C.
 * For each entry whose mark bit is clear, it scans the indices from interferenceSet, takes each
 * qualifying index as a kept entry, marks later indices that pass the storage and canMerge tests,
 * and calls propagate, which has replaceSuccessor rewrite predecessors in nodes. A second pass
 * nulls marked entries in nodes and wraps the rebuilt list in a new C. Every call on another type
 * goes through a private static helper that links a ConstantCallSite through bootstrap once and
 * caches the site, or its LinkageError, in a CallLinkage slot.
 */
package com.android.dx.interference;

import com.android.dx.d.b.B;
import com.android.dx.d.b.C;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Combines blocks that compare equal into one block, pointing the
 * predecessors of the dropped blocks at the one that is kept.
 */
public class i  {
    /** input block list */
    private final com.android.dx.d.b.d blocks;

    /** output block list */
    private final com.android.dx.d.b.d nodes;

    /**
     * Only read here: build and propagate take interference and predecessor data from it, and
     * build takes the flags for its result from it.
     */
    private final C method;

    /**
     * Constructs an instance.
     */
    public i(C meth) {
        // Assigned first, because blockListOf on the next line is given the field, not the
        // parameter.
        this.method = meth;
        // blocks only feeds lookups in build and propagate; nodes, derived from it next, is the
        // list that setBlock and replaceBlock write into.
        this.blocks = blockListOf(method);
        // A link or target failure in either helper leaves the constructor through rethrow as the
        // original throwable.
        this.nodes = copyBlockList(blocks);
    }

    /**
     * Bootstrap method for the call sites of this class. The target's class,
     * name and descriptor are decoded from {@code data} with a key taken from
     * the first eight characters of {@code name}.
     */
	private final static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
		// The labelled loop with a state variable turns any Exception raised while decoding or
		// resolving into a BootstrapMethodError. The catch sets state to 1, and the next pass
		// throws. Errors are not caught here and propagate unchanged.
		outer:
		for (int state = 0; true;) {
			try {
				switch (state) {
				case 0:
					// Key words from the first eight characters of name
					int a0 = 0;
					// The four mixing words start at zero on every call, so the decoded result
					// depends only on name and data.
					int b0 = 0;
					int c0 = 0;
					int d0 = 0;
					int[] k = new int[4];
					char[] kc = name.toCharArray();
					// Each key word packs two neighbouring characters of name, the odd-indexed one
					// in the high 16 bits. A name shorter than eight characters makes this
					// indexing throw, which ends as BootstrapMethodError through the catch below.
					k[0] = kc[1] << 16 | kc[0];
					k[1] = kc[3] << 16 | kc[2];
					k[2] = kc[5] << 16 | kc[4];
					k[3] = kc[7] << 16 | kc[6];
					// Decoding works in place on this new array; the data String itself is left as
					// it was.
					char[] charArray = data.toCharArray();
					int length = charArray.length;
					for (int j = 0; j < length; j++) {
						// Remix the state before every group of eight characters
						if (j % 8 == 0) {
							// The 48 rounds cycle through the key words by counter % 4 and add the
							// round number. a0 to d0 are never reset between groups, so each group
							// of eight characters depends on every earlier group as well as on the
							// key.
							for (int counter = 0; counter <= 47; counter++) {
								b0 += a0 + (a0 << 6 ^ a0 >> 8) + (k[counter % 4] + counter);
								a0 += b0 + (b0 << 6 ^ b0 >> 8) + (k[counter % 4] + counter);
								d0 += c0 + (c0 << 6 ^ c0 >> 8) + (k[counter % 4] + counter);
								c0 += d0 + (d0 << 6 ^ d0 >> 8) + (k[counter % 4] + counter);
							}
						}
						// Positions 0 and 4 of a group use the high half of a0, 1 and 5 the low
						// half of b0, 2 and 6 the high half of c0, and 3 and 7 the low half of d0.
						// The char cast keeps only 16 bits.
						switch (j % 8) {
						case 0:
						case 4:
							charArray[j] = (char) (a0 >> 16 ^ charArray[j]);
							break;
						case 1:
						case 5:
							charArray[j] = (char) (b0 ^ charArray[j]);
							break;
						case 2:
						case 6:
							charArray[j] = (char) (c0 >> 16 ^ charArray[j]);
							break;
						default:
							charArray[j] = (char) (d0 ^ charArray[j]);
							break;
						}
					}
					// Look up the target
					MethodHandle callee = null;
					// The decoded array holds, in order: [0] call kind, [1] class name length L,
					// chars 2 to L+1 the class name, [L+2] method name length M, chars L+3 to
					// L+M+2 the method name, then the descriptor up to the end. With L=5 and M=3
					// the class name is chars 2 to 6, M is at 7, the name at 8 to 10 and the
					// descriptor starts at 11.
					Class<?> target = Class.forName(new String(charArray, 2, charArray[1]));
					// Only the decoded kind 0xb8 resolves with findStatic; every other value uses
					// findVirtual, whose handle takes the receiver as an extra first parameter.
					switch (charArray[0]) {
					case (char)0xb8<<0:
						callee = lookup.findStatic(
							target,
							new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]),
							MethodType.fromMethodDescriptorString(
								new String(
									charArray,
									charArray[1] + charArray[charArray[1] + 2] + 3,
									charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)
								),
								i.class.getClassLoader()
							)
						);
						break;
					default:
						callee = lookup.findVirtual(
							target,
							new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]),
							MethodType.fromMethodDescriptorString(
								new String(
									charArray,
									charArray[1] + charArray[charArray[1] + 2] + 3,
									charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)
								),
								i.class.getClassLoader()
							)
						);
						break;
					}
					// asType adapts the resolved handle to the site type, such as (Object)int for
					// blockCount. CallLinkage.callSite compares the target type with that exact
					// type, and the helpers' invokeExact calls need it too. An impossible
					// adaptation throws WrongMethodTypeException, which the catch below turns into
					// BootstrapMethodError.
					callee = callee.asType(type);
					// A ConstantCallSite keeps this target for good, so each helper resolves its
					// target only once.
					return new ConstantCallSite(callee);
				case 1:
					// Reached only on the pass after a caught Exception has set state to 1.
					throw new BootstrapMethodError();
				}
			} catch (final Exception exception) {
				state = 1;
				continue outer;
			}
			throw new BootstrapMethodError();
		}
	}

	// Each helper below links its own call site once through bootstrap and then invokes its target.

	private static com.android.dx.d.b.d blockListOf(Object method) {
		// Slot 0 of CallLinkage.cells. A null cell means not linked yet, so the caller builds the
		// site, passing bootstrap's arguments in its declared order: lookup, name, site type and
		// data.
		CallLinkage cell = CallLinkage.cells.get(0);
		if (cell == null) {
			try {
				// Two racing threads may both run bootstrap, but keep stores only the first
				// result, and both continue with that one.
				cell = CallLinkage.keep(0, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToBlockList(), ""), null);
			} catch (final LinkageError exception) {
				// A LinkageError, including the BootstrapMethodError that callSite raises, is
				// stored, so every later call rethrows it without linking again. Other Errors
				// escape and leave the slot empty, so the next call tries again.
				cell = CallLinkage.keep(0, null, exception);
			}
		}
		try {
			// cell.get() throws a stored link error; since that happens inside this try, it leaves
			// through rethrow as the same object.
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			// invokeExact needs these static types, an Object argument and a cast to d, to match
			// objToBlockList() exactly. Changing one side without the other throws
			// WrongMethodTypeException at run time.
			return (com.android.dx.d.b.d) handle.invokeExact(method);
		} catch (Throwable throwable) {
			// rethrow never returns; the throw keyword only ends the path for the compiler, and it
			// lets checked exceptions from the target pass without a throws clause.
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 1 holds a handle to bootstrap itself rather than a call site, and every helper fetches
	 * it through here before linking its own site.
	 */
	private static MethodHandle bootstrapHandle() {
		CallLinkage cell = CallLinkage.cells.get(1);
		if (cell == null) {
			try {
				// bootstrapType() must match bootstrap's declared parameters and Object return, or
				// findStatic fails. The full-privilege lookup of this class is what lets it reach
				// the private method.
				cell = CallLinkage.keep(1, MethodHandles.lookup().findStatic(i.class, "", bootstrapType()), null);
			} catch (final ReflectiveOperationException exception) {
				// failure turns the checked reflective exception into a LinkageError, so it is
				// cached and rethrown like the other link failures.
				cell = CallLinkage.keep(1, null, CallLinkage.failure(exception));
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(1, null, exception);
			}
		}
		// If slot 1 holds an error, get throws it here. The helpers call this inside their catch
		// of LinkageError, so each helper's slot then caches that same error.
		return (MethodHandle)cell.get();
	}

	/**
	 * The bootstrap signature as a MethodType; it has to change together with the bootstrap
	 * declaration above.
	 */
	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
	}

	/**
	 * Site type shared by slots 0 and 2; its Object parameter is why those helpers take Object
	 * instead of a typed argument.
	 */
	private static MethodType objToBlockList() {
		return MethodType.methodType(com.android.dx.d.b.d.class, Object.class);
	}

	private static com.android.dx.d.b.d copyBlockList(Object blocks) {
		// Slot 2 has the same site type as slot 0 but its own cell, so the two sites are linked,
		// cached and resolved separately.
		CallLinkage cell = CallLinkage.cells.get(2);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(2, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToBlockList(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(2, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.d) handle.invokeExact(blocks);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 3. The result must be cast with (int), not (Integer), to match the int return of
	 * objToInt().
	 */
	private static int blockCount(Object blocks) {
		CallLinkage cell = CallLinkage.cells.get(3);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(3, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(3, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(blocks);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of each single-argument int helper: slots 3, 4, 7, 9, 10, 14, 16, 21, 26, 31, 35,
	 * 39, 40, 47, 49 and 53.
	 */
	private static MethodType objToInt() {
		return MethodType.methodType(int.class, Object.class);
	}

	/**
	 * Slot 4. build uses the result only as the initial capacity of its BitSet, which still grows
	 * when a higher bit is set. A negative result would make the BitSet constructor throw.
	 */
	private static int codeSize(Object blocks) {
		CallLinkage cell = CallLinkage.cells.get(4);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(4, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(4, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(blocks);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 5. The index stays a primitive int, so the call matches objIntToSpec() without boxing.
	 */
	private static com.android.dx.d.b.b specListAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(5);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(5, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(5, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Shared by slots 5, 12, 20, 27, 37 and 41; each of those helpers still links and caches its
	 * own site.
	 */
	private static MethodType objIntToSpec() {
		return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, int.class);
	}

	/**
	 * Slot 6. build passes its BitSet as Object to fit objIntToBool().
	 */
	private static boolean isMarked(Object marks, int label) {
		CallLinkage cell = CallLinkage.cells.get(6);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(6, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToBool(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(6, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (boolean) handle.invokeExact(marks, label);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 6, 13 and 25, the three mark tests used by build.
	 */
	private static MethodType objIntToBool() {
		return MethodType.methodType(boolean.class, Object.class, int.class);
	}

	/**
	 * Slot 7. build tests its result against the marks before scanning an entry.
	 */
	private static int labelOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(7);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(7, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(7, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 8. build passes the C held in method together with the number indexOf returns for the
	 * current entry.
	 */
	private static com.android.dx.f.p interferenceSet(Object meth, int index) {
		CallLinkage cell = CallLinkage.cells.get(8);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(8, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(8, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(meth, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 8 and 38, both called with method and an int.
	 */
	private static MethodType objIntToStorage() {
		return MethodType.methodType(com.android.dx.f.p.class, Object.class, int.class);
	}

	/**
	 * Slot 9. Its result selects the interference set for the current outer entry.
	 */
	private static int indexOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(9);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(9, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(9, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 10. Its result bounds both inner loops over the interference set in build.
	 */
	private static int sizeOf(Object storage) {
		CallLinkage cell = CallLinkage.cells.get(10);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(10, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(10, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(storage);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 11. The j loop reads the set through this site, while the k loop reads the same object
	 * through slot 19.
	 */
	private static int getAt(Object storage, int range) {
		CallLinkage cell = CallLinkage.cells.get(11);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(11, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(11, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(storage, range);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 11, 19, 36, 42, 46 and 52.
	 */
	private static MethodType objIntToInt() {
		return MethodType.methodType(int.class, Object.class, int.class);
	}

	/**
	 * Slot 12. It is given the index from the interference set, not the outer loop counter.
	 */
	private static com.android.dx.d.b.b interfererAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(12);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(12, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(12, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 13. It tests the same index that markIndex sets, so an index marked earlier in the j
	 * loop is skipped as a kept entry.
	 */
	private static boolean isInterfererMarked(Object marks, int guard) {
		CallLinkage cell = CallLinkage.cells.get(13);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(13, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToBool(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(13, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (boolean) handle.invokeExact(marks, guard);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 14. build requires a result of at most one for a kept entry.
	 */
	private static int storageSize(Object successors) {
		CallLinkage cell = CallLinkage.cells.get(14);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(14, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(14, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(successors);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 15. objToStorage is also the site type of slots 22, 43 and 44.
	 */
	private static com.android.dx.f.p storageOf(Object block) {
		CallLinkage cell = CallLinkage.cells.get(15);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(15, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(15, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(block);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	private static MethodType objToStorage() {
		return MethodType.methodType(com.android.dx.f.p.class, Object.class);
	}

	/**
	 * Slot 16. build compares its result with 55 and leaves the entry alone on a match.
	 */
	private static int kindOf(Object handleConst) {
		CallLinkage cell = CallLinkage.cells.get(16);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(16, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(16, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(handleConst);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 17, the only site using objToConst().
	 */
	private static B constOf(Object opcode) {
		CallLinkage cell = CallLinkage.cells.get(17);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(17, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToConst(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(17, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (B) handle.invokeExact(opcode);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	private static MethodType objToConst() {
		return MethodType.methodType(B.class, Object.class);
	}

	/**
	 * Slot 18. Its result feeds constOf in the kind test in build.
	 */
	private static com.android.dx.d.b.k insnOf(Object insns) {
		CallLinkage cell = CallLinkage.cells.get(18);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(18, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInsn(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(18, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.k) handle.invokeExact(insns);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	private static MethodType objToInsn() {
		return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
	}

	/**
	 * Slot 19. The k loop reads positions after j through it.
	 */
	private static int candidateAt(Object regs, int s) {
		CallLinkage cell = CallLinkage.cells.get(19);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(19, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(19, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(regs, s);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
     * Merges the equal blocks and returns a new {@code C} built from the
     * blocks that remain.
     */
    public C build() {
        // Both counts are read once, before any entry changes; neither loop reads them again.
        int blockCount = blockCount(blocks);
        // Holds the indices already folded into a kept entry; codeSize only gives the starting
        // capacity.
        BitSet marks = new BitSet(codeSize(blocks));

        // An outer entry whose label is already marked is skipped, together with its whole
        // interference set.
        for (int i = 0; i < blockCount; i++) {
            com.android.dx.d.b.b spec = specListAt(blocks, i);
            if (!isMarked(marks, labelOf(spec))) {
                com.android.dx.f.p interferenceSet = interferenceSet(method, indexOf(spec));
                int interferenceSetSize = sizeOf(interferenceSet);
                // Positions are scanned in order, and each one that qualifies becomes the kept
                // entry for the matches found after it.
                for (int j = 0; j < interferenceSetSize; j++) {
                    int interfererIndex = getAt(interferenceSet, j);
                    com.android.dx.d.b.b potentialInterferer = interfererAt(blocks, interfererIndex);
                    // Only unmarked blocks whose storage list has at most one entry are candidates.
                    if (!isInterfererMarked(marks, interfererIndex) && storageSize(storageOf(potentialInterferer)) <= 1) {
                        // Blocks whose first instruction has kind 55 are left alone.
                        if (kindOf(constOf(insnOf(potentialInterferer))) != 55) {
                            // A fresh list for each kept entry. If nothing matches, it stays empty
                            // and propagate loops zero times.
                            com.android.dx.f.p mergees = new com.android.dx.f.p();
                            // Only positions after j are tried, so within one set the earlier
                            // position is the one kept. Example: set [3, 8, 5] where 5 matches 3
                            // marks 5 and calls propagate(3, [5]); when j reaches 5, its set bit
                            // stops it being kept.
                            for (int k = j + 1; k < interferenceSetSize; k++) {
                                int mergeeIndex = candidateAt(interferenceSet, k);
                                com.android.dx.d.b.b potentialMergee = candidateBlockAt(blocks, mergeeIndex);
                                // A candidate needs exactly one storage entry, stricter than the
                                // at-most-one test on the kept entry, and must then pass canMerge
                                // with the kept entry first.
                                if (candidateStorageSize(candidateStorageOf(potentialMergee)) == 1 && canMerge(potentialInterferer, potentialMergee)) {
                                    appendIndex(mergees, mergeeIndex);
                                    // Marking at once makes isInterfererMarked skip this index
                                    // when the j loop reaches its position.
                                    markIndex(marks, mergeeIndex);
                                }
                            }
                            // Runs once per kept entry, after all of its matches are collected.
                            propagate(interfererIndex, mergees);
                        }
                    }
                }
            }
        }

        // Construct the output list without the marked blocks.

        for (int i = blockCount - 1; i >= 0; --i) {
            // From the last index down to 0, every entry whose label is marked has its slot in
            // nodes set to null.
            if (isOutputMarked(marks, outputLabelOf(outputBlockAt(nodes, i)))) {
                setBlock(nodes, i, null);
            }
        }
        // rebuildIndex and then compactBlockList run only after every marked slot has been nulled.
        rebuildIndex(nodes);
        compactBlockList(nodes);

        // The result is built from nodes, not blocks, so it carries the replacements stored by
        // replaceSuccessor; its flags come from flagsOf on the input C.
        return new C(nodes, flagsOf(method));
    }

    /**
     * Determines whether two blocks have equal bodies.
     * 
     * @param spec1 first block
     * @param spec2 second block
     * @return whether the two will merge
     */
    private static boolean canMerge(com.android.dx.d.b.b spec1, com.android.dx.d.b.b spec2) {
        // The arguments go through separate sites, bodyOf (slot 33) for the kept entry and
        // otherBodyOf (slot 34) for the candidate. isCompatible receives them in that order, so
        // swapping spec1 and spec2 may give another result unless isCompatible is symmetric.
        return isCompatible(bodyOf(spec1), otherBodyOf(spec2));
    }

    /**
     * Points every predecessor of each mergee at the given node instead.
     * 
     * @param node label of the block that is kept
     * @param mergees labels of the blocks merged into it
     */
    private void propagate(int node, com.android.dx.f.p mergees) {
        // Goes through the mergee indices in the order appendIndex added them.
        int size = mergeeCount(mergees);
        for (int i = 0; i < size; i++) {
            int oldNode = mergeeAt(mergees, i);
            // The mergee and its predecessor list come from blocks and method, not from nodes, the
            // list that the redirects write into.
            com.android.dx.d.b.b mergee = mergeeBlockAt(blocks, oldNode);
            com.android.dx.f.p predecessors = predecessorsOf(method, mergeeLabelOf(mergee));
            int predecessorsSize = predecessorCount(predecessors);
            for (int j = 0; j < predecessorsSize; j++) {
                int predecessorIndex = predecessorAt(predecessors, j);
                // Read from nodes, the list replaceSuccessor writes into, so a second visit to the
                // same predecessor works on what the first visit stored there.
                com.android.dx.d.b.b predecessor = predecessorBlockAt(nodes, predecessorIndex);
                // oldNode and node are index values from the interference set; replaceSuccessor
                // compares them directly with the predecessor's successor values.
                replaceSuccessor(predecessor, oldNode, node);
            }
        }
    }

    /**
     * Replaces a particular successor of a node. A new block with the
     * changed successors is built and stored in the output list in place
     * of the old one.
     * 
     * @param node node to modify
     * @param oldSuccessor the old successor
     * @param newSuccessor the new successor
     */
    private void replaceSuccessor(com.android.dx.d.b.b node, int oldSuccessor, int newSuccessor) {
        // Edits are made on the value copyStorage returns, not on successorsOf(node) itself.
        com.android.dx.f.p successors = copyStorage(successorsOf(node));
        // Example: with successors [4, 7], old 7 and new 2, findIndex gives position 1 and setAt
        // makes the list [4, 2].
        setAt(successors, findIndex(successors, oldSuccessor), newSuccessor);

        // The primary successor is kept apart from the list and redirected only when it equals
        // oldSuccessor. In the example a primary of 7 becomes 2, and a primary of 4 stays 4.
        int primarySuccessor = successorIndexOf(node);
        if (primarySuccessor == oldSuccessor) {
            primarySuccessor = newSuccessor;
        }

        // compact runs after setAt and before the list goes into the new entry.
        compact(successors);

        // The replacement keeps the nodeIndexOf value and the body of the old entry; only the
        // successor list and the primary successor may differ.
        com.android.dx.d.b.b replacement = new com.android.dx.d.b.b(nodeIndexOf(node), nodeBodyOf(node), successors, primarySuccessor);

        // The slot is found by looking up node's label in nodes, so the replacement goes wherever
        // the entry with that label currently sits.
        replaceBlock(nodes, indexOfLabel(nodes, nodeLabelOf(node)), replacement);
    }

    /**
     * Slot 20 reads the same list as specListAt, but through its own site.
     */
    private static com.android.dx.d.b.b candidateBlockAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(20);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(20, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(20, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 21. A candidate passes only on a result of exactly one.
	 */
	private static int candidateStorageSize(Object storage) {
		CallLinkage cell = CallLinkage.cells.get(21);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(21, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(21, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(storage);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 22. Its result is sized by candidateStorageSize in the k loop.
	 */
	private static com.android.dx.f.p candidateStorageOf(Object list) {
		CallLinkage cell = CallLinkage.cells.get(22);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(22, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(22, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(list);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 23. The void target is invoked as a plain statement with no cast, which matches the
	 * void return of objIntToVoid(); adding a cast would change the expected type.
	 */
	private static void appendIndex(Object mergees, int index) {
		CallLinkage cell = CallLinkage.cells.get(23);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(23, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(23, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(mergees, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 23 and 24.
	 */
	private static MethodType objIntToVoid() {
		return MethodType.methodType(void.class, Object.class, int.class);
	}

	/**
	 * Slot 24. Sets the bit that isInterfererMarked and isOutputMarked later test.
	 */
	private static void markIndex(Object marks, int index) {
		CallLinkage cell = CallLinkage.cells.get(24);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(24, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(24, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(marks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 25 is used only by the second pass of build.
	 */
	private static boolean isOutputMarked(Object marks, int value) {
		CallLinkage cell = CallLinkage.cells.get(25);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(25, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToBool(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(25, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (boolean) handle.invokeExact(marks, value);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 26. Its result is the value tested against the marks in the second pass.
	 */
	private static int outputLabelOf(Object list) {
		CallLinkage cell = CallLinkage.cells.get(26);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(26, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(26, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(list);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 27 reads from nodes, so it sees the replacements made during propagate.
	 */
	private static com.android.dx.d.b.b outputBlockAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(27);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(27, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(27, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 28. The Object parameter admits null, which build passes to empty a slot.
	 */
	private static void setBlock(Object blocks, int i, Object block) {
		CallLinkage cell = CallLinkage.cells.get(28);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(28, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntObjToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(28, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(blocks, i, block);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 28 and 51.
	 */
	private static MethodType objIntObjToVoid() {
		return MethodType.methodType(void.class, Object.class, int.class, Object.class);
	}

	/**
	 * Slot 29 is called once, after the nulling pass.
	 */
	private static void rebuildIndex(Object nodes) {
		CallLinkage cell = CallLinkage.cells.get(29);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(29, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(29, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(nodes);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 29, 30 and 48.
	 */
	private static MethodType objToVoid() {
		return MethodType.methodType(void.class, Object.class);
	}

	/**
	 * Slot 30, called last before the result is built.
	 */
	private static void compactBlockList(Object nodes) {
		CallLinkage cell = CallLinkage.cells.get(30);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(30, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(30, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(nodes);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 31. Its int result goes straight into the constructor of the returned C.
	 */
	private static int flagsOf(Object method) {
		CallLinkage cell = CallLinkage.cells.get(31);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(31, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(31, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(method);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 32. The only site using objObjToBool(); canMerge returns its result as is.
	 */
	private static boolean isCompatible(Object body1, Object body2) {
		CallLinkage cell = CallLinkage.cells.get(32);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(32, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objObjToBool(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(32, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (boolean) handle.invokeExact(body1, body2);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	private static MethodType objObjToBool() {
		return MethodType.methodType(boolean.class, Object.class, Object.class);
	}

	/**
	 * Slot 33 is used only for the kept entry in canMerge.
	 */
	private static com.android.dx.d.b.n bodyOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(33);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(33, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToBody(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(33, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.n) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Site type of slots 33, 34 and 50.
	 */
	private static MethodType objToBody() {
		return MethodType.methodType(com.android.dx.d.b.n.class, Object.class);
	}

	/**
	 * Slot 34 is used only for the candidate in canMerge.
	 */
	private static com.android.dx.d.b.n otherBodyOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(34);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(34, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToBody(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(34, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.n) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 35. Its result bounds the outer loop of propagate.
	 */
	private static int mergeeCount(Object indexed) {
		CallLinkage cell = CallLinkage.cells.get(35);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(35, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(35, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(indexed);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 36 yields each mergee index in turn.
	 */
	private static int mergeeAt(Object indexed, int index) {
		CallLinkage cell = CallLinkage.cells.get(36);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(36, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(36, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(indexed, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 37 reads blocks, not nodes.
	 */
	private static com.android.dx.d.b.b mergeeBlockAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(37);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(37, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(37, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 38. It is called with method and the label of the mergee.
	 */
	private static com.android.dx.f.p predecessorsOf(Object meth, int index) {
		CallLinkage cell = CallLinkage.cells.get(38);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(38, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(38, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(meth, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 39 supplies the label that predecessorsOf receives.
	 */
	private static int mergeeLabelOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(39);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(39, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(39, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 40 bounds the inner loop of propagate.
	 */
	private static int predecessorCount(Object indexed) {
		CallLinkage cell = CallLinkage.cells.get(40);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(40, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(40, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(indexed);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 41 reads nodes, unlike slot 37.
	 */
	private static com.android.dx.d.b.b predecessorBlockAt(Object blocks, int index) {
		CallLinkage cell = CallLinkage.cells.get(41);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(41, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToSpec(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(41, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.b) handle.invokeExact(blocks, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 42 yields each predecessor index.
	 */
	private static int predecessorAt(Object indexed, int index) {
		CallLinkage cell = CallLinkage.cells.get(42);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(42, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(42, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(indexed, index);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 43. Its result is the list that setAt and compact edit in replaceSuccessor.
	 */
	private static com.android.dx.f.p copyStorage(Object storage) {
		CallLinkage cell = CallLinkage.cells.get(43);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(43, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(43, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(storage);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 44 returns the list that copyStorage is applied to.
	 */
	private static com.android.dx.f.p successorsOf(Object list) {
		CallLinkage cell = CallLinkage.cells.get(44);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(44, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToStorage(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(44, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.f.p) handle.invokeExact(list);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 45, the only site using objIntIntToVoid().
	 */
	private static void setAt(Object dest, int i, int value) {
		CallLinkage cell = CallLinkage.cells.get(45);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(45, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntIntToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(45, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(dest, i, value);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	private static MethodType objIntIntToVoid() {
		return MethodType.methodType(void.class, Object.class, int.class, int.class);
	}

	/**
	 * Slot 46. Its result is used directly as the position for setAt.
	 */
	private static int findIndex(Object list, int value) {
		CallLinkage cell = CallLinkage.cells.get(46);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(46, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(46, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(list, value);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 47 supplies the primary successor that replaceSuccessor may redirect.
	 */
	private static int successorIndexOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(47);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(47, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(47, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 48 runs on the edited successor list before it is stored.
	 */
	private static void compact(Object list) {
		CallLinkage cell = CallLinkage.cells.get(48);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(48, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(48, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(list);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 49. Its value is carried unchanged into the replacement entry.
	 */
	private static int nodeIndexOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(49);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(49, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(49, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 50. The body is carried unchanged into the replacement entry.
	 */
	private static com.android.dx.d.b.n nodeBodyOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(50);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(50, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToBody(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(50, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (com.android.dx.d.b.n) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 51 stores the replacement in nodes at the position from indexOfLabel.
	 */
	private static void replaceBlock(Object nodes, int i, Object block) {
		CallLinkage cell = CallLinkage.cells.get(51);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(51, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntObjToVoid(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(51, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			handle.invokeExact(nodes, i, block);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 52 locates by label the slot in nodes that replaceBlock overwrites.
	 */
	private static int indexOfLabel(Object nodes, int label) {
		CallLinkage cell = CallLinkage.cells.get(52);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(52, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(52, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(nodes, label);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Slot 53 is the highest in use; cells has room for slots 0 to 53, so a new helper needs a
	 * larger array.
	 */
	private static int nodeLabelOf(Object spec) {
		CallLinkage cell = CallLinkage.cells.get(53);
		if (cell == null) {
			try {
				cell = CallLinkage.keep(53, CallLinkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", objToInt(), ""), null);
			} catch (final LinkageError exception) {
				cell = CallLinkage.keep(53, null, exception);
			}
		}
		try {
			MethodHandle handle = ((CallSite) cell.get()).getTarget();
			return (int) handle.invokeExact(spec);
		} catch (Throwable throwable) {
			throw CallLinkage.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Lazily linked call sites and handles, one cell each; a failed link is
	 * kept and thrown again on every later use.
	 */
	private final static class CallLinkage {
		/**
		 * Fifty-four slots: slot 1 for the bootstrap handle, and 0 and 2 to 53 for call sites.
		 * Only keep writes a slot, and only while it is still null, so each slot is set at most
		 * once.
		 */
		final static AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(54);

		final Object value;
		/**
		 * Each keep call passes either a value with a null error or a null value with an error.
		 */
		final LinkageError error;

		CallLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet succeeds only on an empty slot. A losing thread's cell is dropped and the
		 * stored one is returned, so every thread uses one result per slot.
		 */
		static CallLinkage keep(int index, Object value, LinkageError error) {
			cells.compareAndSet(index, null, new CallLinkage(value, error));
			return cells.get(index);
		}

		/**
		 * A cached failure is thrown again, as the same LinkageError object, on every call.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * arguments[2] is the site MethodType, given the order lookup, name, type, data. Errors
		 * pass through unwrapped, including the BootstrapMethodError bootstrap throws; any other
		 * Throwable, such as the two raised here, becomes a BootstrapMethodError with it as the
		 * cause.
		 */
		static Object callSite(MethodHandle bootstraper, Object... arguments) {
			try {
				// invokeWithArguments spreads the array over the handle's four parameters;
				// bootstrap is declared to return Object, so the result is checked below.
				Object result = bootstraper.invokeWithArguments(arguments);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				// Must hold exactly, because every helper calls getTarget() with invokeExact
				// against this same type.
				if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (final Error exception) {
				throw exception;
			} catch (final Throwable exception) {
				throw new BootstrapMethodError(exception);
			}
		}

		/**
		 * Checks that the handle takes at least two parameters with a Lookup first, invokes it,
		 * and passes the result through an identity handle for the Class in arguments[2], which
		 * converts it to that type. Anything that fails there, including a non-Class arguments[2],
		 * ends as BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstraper, Object... arguments) {
			try {
				if (bootstraper.type().parameterCount() < 2 || bootstraper.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstraper.invokeWithArguments(arguments));
			} catch (final Error exception) {
				throw exception;
			} catch (final Throwable exception) {
				throw new BootstrapMethodError(exception);
			}
		}

		/**
		 * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
		 * message, whose cause is that exception. A cause that is already a LinkageError is
		 * returned as it is.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError)exception.getCause();
			}
			// IncompatibleClassChangeError is the fallback; each check below replaces it with a
			// more specific subtype when the exception type matches.
			LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) {
				result = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				result = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				result = new NoSuchFieldError(exception.getMessage());
			}
			// The cause skips past the reflective wrapper when it has a cause, and otherwise
			// points at the reflective exception itself.
			result.initCause(exception.getCause() == null ? exception : exception.getCause());
			return result;
		}

		/**
		 * T is inferred as RuntimeException at each call, so callers need no throws clause. Since
		 * the cast is erased, the original throwable, checked or not, escapes unchanged.
		 */
		static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
			throw (T)exception;
		}
	}
}
