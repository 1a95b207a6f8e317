/*
 * Keeps a map from Prototype keys to V entries, hands out one V per key, numbers the entries and
 * writes a count and a position to a given output. Each operation on the map, the string builders
 * and the entries goes through a private static helper. The helper links a call site on first use,
 * keeps it or its LinkageError in a numbered CallLinkage slot, and invokes its target exactly.
 * Each call site comes from the bootstrap qt, which XORs its last argument with a key stream and
 * resolves a static or virtual method handle from the result.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class W extends ag {

	/**
	 * TreeMap is built without a comparator, so Prototype keys must be mutually comparable or
	 * insertion fails with ClassCastException; each key holds exactly one V.
	 */
	private final TreeMap<com.android.dx.code.type.Prototype, V> entries;

	public W(v writer) {
		// The string comes from Y$G.I, and the writer and the value 4 go straight to the
		// superclass constructor.
		super(Y$G.I(""), writer, 4);
		entries = new TreeMap<com.android.dx.code.type.Prototype, V>();
	}

    @Override
    public Collection<? extends H> a() {
		// The map is handed to the slot 0 call site, and whatever collection it returns is what
		// b() numbers.
		return siteValues(entries);
    }

	@Override
	public G a(com.android.dx.d.c.a_2 constant) {
        // Entries are keyed only by Prototype, so lookup by any other constant type is refused
        // outright.
        throw new UnsupportedOperationException(Y$G.I(""));
    }

    /**
     * Writes the entry count and the section offset to the given out.
     */
    public void a(com.android.dx.f.a_2 out) {
        // j() runs before the map is read, so whatever it requires holds for both size and offset.
        j();

        int indicesSize = sizeOf(entries);
        // An empty map writes offset 0 instead of calling h(), so h() is consulted only when there
        // is at least one entry.
        int indicesAt = (indicesSize == 0) ? 0 : h();

        // The limit is inclusive: 65536 entries pass, 65537 throw before anything is written to
        // out.
        if (indicesSize > 65536) {
            throw new UnsupportedOperationException(N$Q.x(""));
        }

        // The two strings are built only when out.a() returns true; each is a prefix from N$Q.x
        // followed by the decimal count or offset, passed to out.a with 4.
        if (out.a()) {
            out.a(4, siteToString(siteAppend1(siteAppend2(new StringBuilder(), N$Q.x("")), siteIntToString1(indicesSize))));
            out.a(4, siteToString2(siteAppend3(siteAppend4(new StringBuilder(), N$Q.x("")), siteIntToString2(indicesAt))));
        }

        // Count is written before offset, and both are written whether or not the strings were
        // built.
        out.c(indicesSize);
        out.c(indicesAt);
    }

    /**
     * Gets the entry for the given key, adding a new one if it is not already present.
     * 
     * @param prototype
     *            {@code non-null;} key to look up
     * @return {@code non-null;} the entry for the key
     */
    public synchronized V a(com.android.dx.code.type.Prototype prototype) {
        // Null is rejected before k() or the map is touched, so a bad call leaves no trace.
        if (prototype == null) {
            throw new NullPointerException(j$r.G(""));
        }

        // k() runs before the lookup, so it also runs when the key is already present.
        k();
        // The method is synchronized, so the check and the insert below form one step for callers
        // of this method; two threads with equal keys get the same V.
        V result = (V) siteGetWith(entries, prototype);

        // A duplicate key returns the V created on first request, so repeated calls never replace
        // an entry or its index.
        if (result == null) {
            result = new V(prototype);
            sitePut(entries, prototype, result);
        }

        return result;
    }

    /**
     * Gets the index of the entry for the given key.
     */
    public int b(com.android.dx.code.type.Prototype prototype) {
        if (prototype == null) {
            throw new NullPointerException(N$Q.x(""));
        }

        // Unlike the adding method, this one calls j() and is not synchronized, and it never
        // creates an entry.
        j();

        V entry = (V) siteGet2(entries, prototype);

        if (entry == null) {
            // A key that was never added through a(Prototype) is an error here, not a null result.
            throw new IllegalArgumentException(N$Q.x(""));
        }

        // The index comes from the entry itself through the slot 14 call site, not from its
        // position in the map.
        return siteIndexFor(entry);
    }

    /**
     * Assigns consecutive indices to the entries in order.
     */
    @Override
    protected void b() {
        // Numbering starts at 0 and rises by one per element, so three entries get 0, 1 and 2 in
        // the order a() yields them.
        int idx = 0;
        for (Object target : a()) {
            siteSetIndex((V) target, idx);
            idx++;
        }
    }

    /**
     * Bootstrap for every call site in the class: name supplies the key, proto_ the encoded target
     * description, and type the exact type the returned site must have.
     */
    private static Object qt(MethodHandles.Lookup lookup, String name, MethodType type, String proto_) {

        MethodHandle handle_;
        Exception _ex_ = null;
        boolean _boot_ = false;
        while (!_boot_) {
            try {
                // The flag is set before any work, so an exception caught below ends the loop
                // instead of retrying.
                _boot_ = true;
                // The key stream is derived from the call site name and decodes the target description.
                int _key_i_0 = 0, _key_i_1 = 0;
                int _key_i_2 = 0, _key_i_3 = 0;
                // Each key int packs two name chars, odd one high, so names shorter than eight
                // chars throw here and end in BootstrapMethodError.
                int[] _int_key_ = new int[4];
                char[] _key_ = name.toCharArray();
                _int_key_[0] = _key_[1] << 16 | _key_[0];
                _int_key_[1] = _key_[3] << 16 | _key_[2];
                _int_key_[2] = _key_[5] << 16 | _key_[4];
                _int_key_[3] = _key_[7] << 16 | _key_[6];
                char[] _chars_ = proto_.toCharArray();
                int _len_ = _chars_.length;
                for (int _i_ = 0; _i_ < _len_; _i_++) {
                    if ((_i_ % 8) == 0) {
                        // Every eight chars the four accumulators go through 48 more mixing
                        // rounds; they are never reset, so each block depends on all earlier
                        // blocks.
                        for (int _b_ = 0; _b_ <= 47; _b_++) {
                            _key_i_1 += _key_i_0 + ((_key_i_0 << 6) ^ (_key_i_0 >> 8)) + (_int_key_[_b_ % 4] + _b_);
                            _key_i_0 += _key_i_1 + ((_key_i_1 << 6) ^ (_key_i_1 >> 8)) + (_int_key_[_b_ % 4] + _b_);
                            _key_i_3 += _key_i_2 + ((_key_i_2 << 6) ^ (_key_i_2 >> 8)) + (_int_key_[_b_ % 4] + _b_);
                            _key_i_2 += _key_i_3 + ((_key_i_3 << 6) ^ (_key_i_3 >> 8)) + (_int_key_[_b_ % 4] + _b_);
                        }
                    }
                    // Positions 0, 2, 4 and 6 take the upper 16 bits of accumulators 0 and 2,
                    // while 1, 3, 5 and 7 take the low 16 bits of accumulators 1 and 3 through the
                    // char cast.
                    switch (_i_ % 8) {
                        case 0:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ (_key_i_0 >> 16));
                            break;
                        case 1:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ _key_i_1);
                            break;
                        case 2:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ (_key_i_2 >> 16));
                            break;
                        case 3:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ _key_i_3);
                            break;
                        case 4:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ (_key_i_0 >> 16));
                            break;
                        case 5:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ _key_i_1);
                            break;
                        case 6:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ (_key_i_2 >> 16));
                            break;
                        case 7:
                            _chars_[_i_] = (char) (_chars_[_i_] ^ _key_i_3);
                            break;
                    }

                }

                // First char selects a static or virtual lookup, second gives the class name length.
                final Class<?> resolvedClass = Class.forName(new String(_chars_, 2, _chars_[1]));

                MethodHandle found_;
                // After decoding, char 0 picks the lookup kind, where 184 means findStatic and any
                // other value means findVirtual.
                switch (_chars_[0]) {
                    case 184: {
                        // Layout after the class name of length L: char L+2 holds the method name
                        // length M, the name spans L+3 to L+2+M, and the descriptor runs to the
                        // end. With L=5 and M=3 the name is chars 8 to 10 and the descriptor
                        // starts at 11.
                        found_ = lookup.findStatic(resolvedClass, new String(_chars_, _chars_[1] + 3, _chars_[_chars_[1] + 2]), MethodType.fromMethodDescriptorString(new String(_chars_, _chars_[1] + _chars_[_chars_[1] + 2] + 3, _chars_.length - (_chars_[1] + _chars_[_chars_[1] + 2] + 3)), W.class.getClassLoader()));
                        break;
                    }
                    default: {
                        found_ = lookup.findVirtual(resolvedClass, new String(_chars_, _chars_[1] + 3, _chars_[_chars_[1] + 2]), MethodType.fromMethodDescriptorString(new String(_chars_, _chars_[1] + _chars_[_chars_[1] + 2] + 3, _chars_.length - (_chars_[1] + _chars_[_chars_[1] + 2] + 3)), W.class.getClassLoader()));
                        break;
                    }
                }

                // asType adapts the found handle to the call site type and throws if the types
                // cannot be converted, which ends the loop like any other failure.
                handle_ = found_.asType(type);
            } catch (Exception _ex_nom_) {
                _ex_ = _ex_nom_;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so decoding runs only once per slot.
            return new ConstantCallSite(handle_);
        }

        // Reached after any caught exception; the error carries no cause.
        throw new BootstrapMethodError();

    }

	private static Collection siteValues(Object receiver) {
		// Slot 0 is read first, so only the first call pays for linking; later calls reuse the
		// stored site or rethrow the stored error.
		CallLinkage linked = CallLinkage.cells.get(0);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeValues(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call site type to match (Object)Collection exactly, which
			// CallLinkage.site checked at link time.
			return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			// pass rethrows the target's own throwable unchanged, checked or not, without wrapping
			// it.
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 holds the bootstrap handle itself, which every other slot shares, so it is looked
		// up only once.
		CallLinkage linked = CallLinkage.cells.get(1);
		if (linked == null) {
			try {
				// A reflective failure is turned into the matching LinkageError and stored, so
				// every later call rethrows that same error.
				linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(W.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException x) {
				linked = CallLinkage.keep(1, null, CallLinkage.failure(x));
			} catch (LinkageError error) {
				linked = CallLinkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// Matches the parameter list of qt: lookup, name, call site type and encoded string,
		// returning Object.
		return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
	}

	private static MethodType bootstrapTypeValues() {
		return MethodType.methodType(Collection.class, new Class<?>[] { Object.class });
	}

	private static int sizeOf(Object receiver) {
		// Same lazy pattern as slot 0; the int result lets sizeOf feed the 65536 limit check
		// directly.
		CallLinkage linked = CallLinkage.cells.get(2);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeSize(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(2, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeSize() {
		return MethodType.methodType(int.class, new Class<?>[] { Object.class });
	}

	private static String siteToString(Object receiver) {
		// Slots 3 and 7 share one type but are linked separately, so each keeps its own target.
		CallLinkage linked = CallLinkage.cells.get(3);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeToString(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(3, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeToString() {
		return MethodType.methodType(String.class, new Class<?>[] { Object.class });
	}

	private static StringBuilder siteAppend1(Object receiver, Object argument) {
		// Slots 4, 5, 8 and 9 all take (Object, Object) and return StringBuilder, which lets the
		// append calls in a(out) be chained.
		CallLinkage linked = CallLinkage.cells.get(4);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeAppend(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(4, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeAppend() {
		return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
	}

	private static StringBuilder siteAppend2(Object receiver, Object argument) {
		CallLinkage linked = CallLinkage.cells.get(5);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeAppend(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(5, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static String siteIntToString1(int value) {
		// Slots 6 and 10 take a primitive int, so no boxing happens before invokeExact.
		CallLinkage linked = CallLinkage.cells.get(6);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeIntToString(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(6, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeIntToString() {
		return MethodType.methodType(String.class, new Class<?>[] { int.class });
	}

	private static String siteToString2(Object receiver) {
		CallLinkage linked = CallLinkage.cells.get(7);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeToString(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(7, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static StringBuilder siteAppend3(Object receiver, Object argument) {
		CallLinkage linked = CallLinkage.cells.get(8);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeAppend(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(8, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static StringBuilder siteAppend4(Object receiver, Object argument) {
		CallLinkage linked = CallLinkage.cells.get(9);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeAppend(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(9, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static String siteIntToString2(int value) {
		CallLinkage linked = CallLinkage.cells.get(10);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeIntToString(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(10, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static Object siteGetWith(Object receiver, Object key) {
		// Slots 11 and 13 share the get type but have separate sites, one used by the adding path
		// and one by the index lookup.
		CallLinkage linked = CallLinkage.cells.get(11);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeGet(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(11, null, error);
			}
		}
		try {
			return ((CallSite) linked.get()).getTarget().invokeExact(receiver, key);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeGet() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class, Object.class });
	}

	private static Object sitePut(Object receiver, Object key, Object value) {
		// Its result is returned as Object, and a(Prototype) ignores it.
		CallLinkage linked = CallLinkage.cells.get(12);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypePut(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(12, null, error);
			}
		}
		try {
			return ((CallSite) linked.get()).getTarget().invokeExact(receiver, key, value);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypePut() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class, Object.class, Object.class });
	}

	private static Object siteGet2(Object receiver, Object key) {
		CallLinkage linked = CallLinkage.cells.get(13);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeGet(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(13, null, error);
			}
		}
		try {
			return ((CallSite) linked.get()).getTarget().invokeExact(receiver, key);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static int siteIndexFor(Object receiver) {
		// Reuses the (Object)int type of sizeOf, but links its own site in slot 14.
		CallLinkage linked = CallLinkage.cells.get(14);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeSize(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(14, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static void siteSetIndex(Object receiver, int index) {
		// The only slot with a void result; b() calls it once per entry.
		CallLinkage linked = CallLinkage.cells.get(15);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeSetIndex(), ""), null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(15, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	private static MethodType bootstrapTypeSetIndex() {
		return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class });
	}

	// Holds the linked call site, or the linkage error, for each call site slot.
	private static final class CallLinkage {

		/**
		 * Sixteen slots, one per helper: slot 1 for the bootstrap handle and 0 plus 2 to 15 for
		 * call sites.
		 */
		static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(16);

		/**
		 * Exactly one of value and error is expected to be set; get() checks error first.
		 */
		final Object value;
		final LinkageError error;

		CallLinkage(Object v, LinkageError e) {
			value = v;
			error = e;
		}
		static CallLinkage keep(int i, Object v, LinkageError e) {
			// compareAndSet keeps only the first result stored in a slot, so threads that link at
			// the same time all use the same site or error.
			cells.compareAndSet(i, null, new CallLinkage(v, e));
			return cells.get(i);
		}

		Object get() {
			if (error != null)
				throw error;
			return value;
		}

		static Object site(MethodHandle boot, Object... args) {
			try {
				Object r = boot.invokeWithArguments(args);
				if (!(r instanceof CallSite))
					throw new ClassCastException();
				// args[2] is the call site MethodType, checked here because invokeExact in the
				// helpers would fail on any mismatch.
				if (!((CallSite) r).getTarget().type().equals(args[2]))
					throw new WrongMethodTypeException();
				return r;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static Object constant(MethodHandle boot, Object... args) {
			try {
				if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static LinkageError failure(ReflectiveOperationException x) {
			// A LinkageError already wrapped as cause is returned as is; otherwise
			// IncompatibleClassChangeError is the default, replaced by a more specific error for
			// access, method or field failures.
			if (x.getCause() instanceof LinkageError)
				return (LinkageError) x.getCause();
			LinkageError e = new IncompatibleClassChangeError(x.getMessage());
			if (x instanceof IllegalAccessException)
				e = new IllegalAccessError(x.getMessage());
			if (x instanceof NoSuchMethodException)
				e = new NoSuchMethodError(x.getMessage());
			if (x instanceof NoSuchFieldException)
				e = new NoSuchFieldError(x.getMessage());
			// The cause is the exception's own cause if present, else the exception itself, so the
			// chain always reaches the reflective failure.
			e.initCause(x.getCause() == null ? x : x.getCause());
			return e;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			// The cast to T is unchecked and erased, so any throwable, even a checked one, leaves
			// here undeclared; the RuntimeException return type only lets callers write throw.
			throw (T) t;
		}

	}

}
