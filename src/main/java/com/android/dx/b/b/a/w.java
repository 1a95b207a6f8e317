/*
 * Implements a single instruction format that decides whether an instruction fits it, writes a
 * fitting one as three 16-bit values and renders it as text. The instruction data is read through
 * private static helpers, not through direct calls. Each helper links a call site on first use
 * through the decoding bootstrap method, caches either the site or the linkage error in its own
 * slot of a shared 20-slot array, then calls the site's target with invokeExact. Every later call
 * reuses that slot, so a failed link is rethrown each time and is never retried.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.i;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.c.v;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Stateless and only built by its private constructor, so the one shared instance below is used
 * everywhere.
 */
public final class w extends r {

	/**
	 * The only instance; callers compare against or reuse this value rather than creating their
	 * own.
	 */
	public static final r b_3 = new w();

	private w() {

	}

	@Override
	public int a() {
		// Fixed size this format reports, the same for every instruction it accepts.
		return 3;
	}

	@Override
	public boolean b(l insn) {
		// Anything that is not an i is rejected before the cast below, so the cast cannot fail.
		if (!(insn instanceof i)) {
			return false;
		}

		i pos = (i) insn;
		int regs = insnIndex(pos);
		com.android.dx.d.c.a_2 cst = sourceOf(pos);

		if (!f(regs)) {
			return false;
		}

		// Only constants of type v or z fit; any other constant, null included, makes the check
		// fail.
		if (!(cst instanceof v) && !(cst instanceof z)) {
			return false;
		}

		x registers = registerListOf(pos);
		sizeOf(registers);

		// An empty register list skips the three checks below and is accepted as is.
		if (countOf(registers) != 0) {

			if (!c(registers)) {
				return false;
			}

			// Only the first list element's index is checked here; the rest of the list is covered
			// by the two checks beside it.
			if (!f(memberIndex(memberAt(registers, 0)))) {
				return false;
			}
			if (!d(lengthOf(registers))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void a(com.android.dx.f.a_2 out, l insn) {
		// The register list comes from its own call-site slot (14), separate from the slot b uses
		// (8), so each site is linked on its own.
		x regs = registerListFrom(insn);
		int regA = positionIndex((i) insn);
		// With an empty list there is no first element to read, so 0 goes into the third slot
		// instead.
		int regB = widthOf(regs) == 0 ? 0 : memberIndexAt(memberFrom(regs, 0));
		// The first written value is derived from the instruction and the list's span through a,
		// which takes both.
		short regC = a(insn, spanOf(regs));

		// The write order is the derived value, then the position index, then the first register
		// index, each cast to short; values above 16 bits are cut to their low 16 bits.
		a(out, regC, (short) regA, (short) regB);
	}

	@Override
	public String a(l insn2) {
		// Text is built inside out: appendText adds the rendered register list to a new builder,
		// appendFlag adds the decoded flag text, appendTail adds f(insn2), and toText turns the
		// builder into the final string.
		return toText(appendTail(appendFlag(appendText(new StringBuilder(), b(registersOf(insn2))), b$e.B("")), f(insn2)));
	}

	@Override
	public String b(l insn, boolean includeSource) {
		// Without includeSource an empty string is returned and g is never called.
		return includeSource ? g(insn) : "";
	}

	// Decodes paramPool with a key taken from callsiteName, then links the owner class, member name and descriptor it holds.
	private static Object bootstrap(MethodHandles.Lookup lookup, String callsiteName, MethodType describe, String paramPool) {
		// completed is set to true before any step that can throw, so the loop runs once, and any
		// exception falls through to the BootstrapMethodError below.
		boolean completed = false;
		Exception cause = null;

		while (!completed) {
			try {
				completed = true;
				// The key packs the first eight chars of callsiteName into four ints, two chars
				// each with the second in the high half; chars 0x0041 and 0x0042 give v[0] =
				// 0x00420041.
				int[] v = new int[4];
				int current1 = 0;
				int current2 = 0;
				int current3 = 0;
				int current4 = 0;
				char[] key = callsiteName.toCharArray();
				v[0] = key[0] | key[1] << 16;
				v[1] = key[2] | key[3] << 16;
				v[2] = key[4] | key[5] << 16;
				v[3] = key[6] | key[7] << 16;
				char[] text = paramPool.toCharArray();
				// The four accumulators are not reset between blocks, so every 8-char block is
				// XORed with a fresh keystream that depends on all earlier blocks.
				for (int i = 0; i < text.length; i++) {
					// Each new block of 8 chars first runs 48 mixing rounds that feed the key
					// words v[j % 4] plus the round number into the accumulators pairwise,
					// current1 with current2 and current3 with current4.
					if (i % 8 == 0) {
						for (int j = 0; j <= 47; j++) {
							current2 += current1 + (current1 << 6 ^ current1 >> 8) + (v[j % 4] + j);
							current1 += current2 + (current2 << 6 ^ current2 >> 8) + (v[j % 4] + j);
							current4 += current3 + (current3 << 6 ^ current3 >> 8) + (v[j % 4] + j);
							current3 += current4 + (current4 << 6 ^ current4 >> 8) + (v[j % 4] + j);
						}
					}
					// Slots 0 and 4 take the high half of current1, 1 and 5 the low half of
					// current2, 2 and 6 the high half of current3, and 3 and 7 the low half of
					// current4; the compound XOR keeps only the low 16 bits of the result.
					switch (i % 8) {
						case 0:
							text[i] ^= current1 >> 16;
							break;
						case 1:
							text[i] ^= current2;
							break;
						case 2:
							text[i] ^= current3 >> 16;
							break;
						case 3:
							text[i] ^= current4;
							break;
						case 4:
							text[i] ^= current1 >> 16;
							break;
						case 5:
							text[i] ^= current2;
							break;
						case 6:
							text[i] ^= current3 >> 16;
							break;
						case 7:
							text[i] ^= current4;
							break;
					}
				}

				// The decoded text is laid out as: text[0] a kind code, text[1] the owner name
				// length, then the owner name, then one char holding the member name length, then
				// the name, then the descriptor to the end. With an owner length of 5 and a name
				// length of 3, the owner is chars 2 to 6, the name length sits at 7, the name is
				// chars 8 to 10 and the descriptor starts at 11.
				Class<?> owner = Class.forName(new String(text, 2, text[1]));
				MethodHandle target;

				// Kind code 184 selects a static lookup; every other code is looked up as a
				// virtual method on the owner.
				switch (text[0]) {
					case 184:
						// The descriptor is parsed with this class's loader, so any types it names
						// must be visible to that loader.
						target = lookup.findStatic(
								owner,
								new String(text, text[1] + 3, text[text[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(text, text[1] + text[text[1] + 2] + 3, text.length - (text[1] + text[text[1] + 2] + 3)), w.class.getClassLoader())
						);
						break;
					default:
						target = lookup.findVirtual(
								owner,
								new String(text, text[1] + 3, text[text[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(text, text[1] + text[text[1] + 2] + 3, text.length - (text[1] + text[text[1] + 2] + 3)), w.class.getClassLoader())
						);
						break;
				}

				// The found handle is adapted to the type the call site asked for;
				// CallSiteLinkage.site later requires the target type to equal that type exactly.
				target = target.asType(describe);

				// A constant call site is built, so the target never changes after linking.
				return new ConstantCallSite(target);
			} catch (Exception e) {
				cause = e;
			}
		}

		// Reached only after the single pass above has thrown; the original exception is not
		// attached.
		throw new BootstrapMethodError();
	}

	private static String toText(Object concat) {

		// Slot 0 belongs to this call site; a null slot means it has not been linked yet in this
		// class.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(0);
		if (cached == null) {
			try {
				// The bootstrap gets a lookup for this class, the call-site type (Object)String
				// and two string arguments, matching bootstrapType.
				cached = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(0, null, linkage);
			}
		}
		// get rethrows the cached LinkageError when linking failed, so a failure repeats on every
		// call.
		Object value = cached.get();
		try {
			// invokeExact needs the exact (Object)String type, which CallSiteLinkage.site checked
			// when the site was linked.
			return (String) ((CallSite) value).getTarget().invokeExact(concat);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		CallSiteLinkage cached = CallSiteLinkage.cells.get(1);
		if (cached == null) {
			try {
				// Slot 1 caches the handle to the bootstrap method itself; every other slot needs
				// this handle before its first link.
				cached = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflection) {
				cached = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflection));
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(1, null, linkage);
			}
		}
		// On a cached failure get throws the stored LinkageError, so no null handle is ever
		// returned.
		return (MethodHandle) cached.get();
	}

	private static MethodType bootstrapType() {
		// The four parameter types and the Object return must match bootstrap's signature exactly,
		// or the findStatic lookup fails.
		Class<?>[] slots = new Class<?>[4];
		slots[0] = MethodHandles.Lookup.class;
		slots[1] = String.class;
		slots[2] = MethodType.class;
		slots[3] = String.class;
		return MethodType.methodType(Object.class, slots);
	}

	private static MethodType toTextType() {
		Class<?>[] slots = new Class<?>[1];
		slots[0] = Object.class;
		return MethodType.methodType(String.class, slots);
	}

	private static StringBuilder appendText(Object builder2, Object value) {

		// appendText, appendFlag and appendTail share the type (Object, Object)StringBuilder but
		// use slots 4, 3 and 2, so each links and caches its own target.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(4);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(4, null, linkage);
			}
		}
		Object value2 = cached.get();
		try {
			// Both arguments go through as Object and the result is cast to StringBuilder, so the
			// linked target must return exactly StringBuilder.
			return (StringBuilder) ((CallSite) value2).getTarget().invokeExact(builder2, value);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType appendType() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = Object.class;
		slots[1] = Object.class;
		return MethodType.methodType(StringBuilder.class, slots);
	}

	private static StringBuilder appendFlag(Object builder2, Object value) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(3);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(3, null, linkage);
			}
		}
		Object value2 = cached.get();
		try {
			return (StringBuilder) ((CallSite) value2).getTarget().invokeExact(builder2, value);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static StringBuilder appendTail(Object builder2, Object value) {

		// Slot 2 is linked the first time the outermost append in the text chain runs.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(2);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(2, null, linkage);
			}
		}
		Object value2 = cached.get();
		try {
			return (StringBuilder) ((CallSite) value2).getTarget().invokeExact(builder2, value);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static x registersOf(Object instruction) {

		// Slot 5 is used only when building text; the same type also serves the register-list
		// helpers in slots 8 and 14.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(5);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(5, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (x) ((CallSite) value).getTarget().invokeExact(instruction);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType registersType() {
		Class<?>[] slots = new Class<?>[1];
		slots[0] = Object.class;
		return MethodType.methodType(x.class, slots);
	}

	private static int insnIndex(Object input) {

		// All the helpers that return int share intType but keep separate slots (6, 9 to 11, 13,
		// 15 to 17, 19), so one failed link affects only its own helper.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(6);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(6, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(input);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType intType() {
		Class<?>[] slots = new Class<?>[1];
		slots[0] = Object.class;
		return MethodType.methodType(int.class, slots);
	}

	private static com.android.dx.d.c.a_2 sourceOf(Object instruction) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(7);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(7, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (com.android.dx.d.c.a_2) ((CallSite) value).getTarget().invokeExact(instruction);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType sourceType() {
		Class<?>[] slots = new Class<?>[1];
		slots[0] = Object.class;
		return MethodType.methodType(com.android.dx.d.c.a_2.class, slots);
	}

	private static x registerListOf(Object instruction) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(8);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(8, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (x) ((CallSite) value).getTarget().invokeExact(instruction);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int sizeOf(Object registers) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(9);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(9, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(registers);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int countOf(Object registers) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(10);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(10, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(registers);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int memberIndex(Object member) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(11);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(11, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(member);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static u memberAt(Object registers, int counter) {

		// The two list-element helpers use slots 12 and 18; both take the list and an int index
		// and return a u.
		CallSiteLinkage cached = CallSiteLinkage.cells.get(12);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(12, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (u) ((CallSite) value).getTarget().invokeExact(registers, counter);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType memberType() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = Object.class;
		slots[1] = int.class;
		return MethodType.methodType(u.class, slots);
	}

	private static int lengthOf(Object registers) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(13);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(13, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(registers);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static x registerListFrom(Object instruction) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(14);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(14, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (x) ((CallSite) value).getTarget().invokeExact(instruction);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int positionIndex(Object position) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(15);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(15, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(position);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * widthOf decides in the writer whether a first element is read at all; 0 leads to the fixed
	 * value 0.
	 */
	private static int widthOf(Object registers) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(16);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(16, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(registers);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int memberIndexAt(Object value) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(17);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(17, null, linkage);
			}
		}
		Object value2 = cached.get();
		try {
			return (int) ((CallSite) value2).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static u memberFrom(Object registers, int counter) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(18);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(18, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (u) ((CallSite) value).getTarget().invokeExact(registers, counter);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static int spanOf(Object registers) {

		CallSiteLinkage cached = CallSiteLinkage.cells.get(19);
		if (cached == null) {
			try {
				cached = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
			} catch (LinkageError linkage) {
				cached = CallSiteLinkage.keep(19, null, linkage);
			}
		}
		Object value = cached.get();
		try {
			return (int) ((CallSite) value).getTarget().invokeExact(registers);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static final class CallSiteLinkage {

		/**
		 * One slot for each of the 20 call sites or handles; a slot goes from null to its final
		 * value once and never changes again.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(20);

		/**
		 * Exactly one of value or error is meaningful: value is null when error is set.
		 */
		final Object value;
		final LinkageError error;

		CallSiteLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
			// Only the first thread to store wins; a losing thread discards its own result and
			// gets back the stored one, so every caller sees the same site or the same error.
			cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			// The stored error object itself is rethrown each time, not a new one.
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				// The arguments are passed in the order lookup, name, type, extra string, so
				// arguments[2] is the call-site type used in the check below.
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// A site whose target type differs from the requested type is rejected here, since
				// the invokeExact calls would otherwise fail on every call.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				// A bootstrap needs at least two parameters with a Lookup first; any other shape
				// is rejected before it is called.
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// The bootstrap result is passed through an identity handle of the class in
				// arguments[2], which casts it to that type or throws.
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException cause) {
			// A LinkageError wrapped by the reflective exception is returned as is, with no new
			// error built.
			if (cause.getCause() instanceof LinkageError) {
				return (LinkageError) cause.getCause();
			}
			// The default is IncompatibleClassChangeError; the checks below replace it for access,
			// missing-method and missing-field failures.
			LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
			if (cause instanceof IllegalAccessException) {
				error = new IllegalAccessError(cause.getMessage());
			}
			if (cause instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(cause.getMessage());
			}
			if (cause instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(cause.getMessage());
			}
			// The new error's cause is the reflective exception's own cause if it has one, else
			// the reflective exception itself.
			error.initCause(cause.getCause() == null ? cause : cause.getCause());
			return error;
		}

		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is unchecked and erased, so any throwable, checked ones included,
			// leaves here unchanged; the RuntimeException return type only lets callers write
			// throw pass(...), and the method never returns.
			throw (T) thrown;
		}
	}
}
