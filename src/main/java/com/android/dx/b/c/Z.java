/*
 * Keeps running statistics over int samples under a text label and renders them as a summary. The
 * constructor takes the first sample and a(H) adds later ones, each read through a helper that
 * calls a lazily linked dynamic call site. a() joins the name, count, sum and either the single
 * value or the min, max and average into one string, and a(a_2) passes that string on. Each helper
 * links its call site through the bootstrap qz at most once and caches the outcome in a shared
 * 29-slot table, so a failed link fails the same way on every later call.
 */
package com.android.dx.b.c;

import com.android.dx.f.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class Z {
    /**
     * The first sample fixes count at 1 and seeds sum, max and min with the same value, so min <=
     * max holds from the start and count is never zero when a() divides by it. For example, a
     * first sample of 5 gives count 1, sum 5, min 5 and max 5.
     */
    public Z(H h, String label) {
        int n = initialValue(h);
        this.name = label;
        this.count = 1;
        this.sum = n;
        this.max = n;
        this.min = n;
    }

    /**
     * Adds one sample, read from h through call site slot 2, and updates the four running fields.
     * For example, after a first sample of 3, adding 7 gives count 2, sum 10, max 7 and min 3. The
     * sum is a plain int, so a very large total wraps around without any check.
     */
    public void a(H h) {
        int n = addedValue(h);
        this.count++;
        this.sum += n;
        if (n > this.max) {
            this.max = n;
        }
        if (n < this.min) {
            this.min = n;
        }
    }

    /**
     * Renders the statistics with a() first, then hands the finished string to out in a single
     * call.
     */
    public void a(a_2 out) {
        out.a(a());
    }

    /**
     * The nested calls run from the innermost outward, so the fragments are appended in reading
     * order: a leading fragment, the name, a fragment, the count, a fragment, then the suffix
     * chosen by count, then a fragment, the sum and a closing fragment. That summary line is made
     * into a String and appended to sb, which is a separate builder.
     */
    public String a() {
        StringBuilder sb = new StringBuilder();
        // The count suffix is empty only when count is exactly 1. Any other count gets a fragment
        // from Y$G.I, so a single sample renders differently from several.
        appendSummary(sb,
                summaryToString(appendAfterSum(appendSum(appendBeforeSum(appendCountSuffix(appendAfterCount(appendCount(appendAfterName(appendName(appendBeforeName(new StringBuilder(),
                Y$G.I("")), this.name), Y$G.I("")), this.count), Y$G.I("")),
                this.count == 1 ? "" : Y$G.I("")), Y$G.I("")), this.sum),
                Y$G.I(""))));
        // When every sample had the same value, min equals max and a single value line is written
        // in place of the min, max and average line. For example, samples 4 and 4 give min 4 and
        // max 4, so only 4 is shown.
        if (this.min == this.max) {
            appendValueLine(sb,
                    valueLineToString(appendAfterValue(appendValue(appendBeforeValue(new StringBuilder(), Y$G.I("")), this.min),
                    Y$G.I(""))));
        }
        else {
            // This is integer division, which truncates toward zero. For example, sum 10 over
            // count 3 gives 3, and sum -7 over count 2 gives -3, not -4. count is at least 1 here,
            // so the divisor is never zero.
            int avg = this.sum / this.count;
            // The line is built in the order min, max, average, each value placed between
            // fragments from Y$G.I. It is then made into a String and appended to sb, after the
            // summary line.
            appendRangeLine(sb,
                    rangeLineToString(appendAfterAverage(appendAverage(appendBeforeAverage(appendMax(appendBeforeMax(appendMin(appendBeforeMin(new StringBuilder(),
                    Y$G.I("")), this.min), Y$G.I("")), this.max),
                    Y$G.I("")),
                    avg), Y$G.I(""))));
        }
        // Makes the final text from sb through call site slot 28.
        return finish(sb);
    }

    // Bootstrap for the call sites below: decodes the encrypted target descriptor and binds it.
    private static Object qz(MethodHandles.Lookup caller_no_name, String but_I_m_lazy, MethodType but_lets_not_play_hangman, String this_will_be_unpleasant) {
        // Holds the most recent exception caught in the loop.
        Exception noob = null;
        boolean stop = false;
        // stop is set to true at the start of each try, so any exception leads to continue and
        // then leaves the loop after one pass. Every failure therefore ends in the
        // BootstrapMethodError thrown after the loop, not in a retry.
        while (!stop)
        {
            MethodHandle handle;
            try
            {
                stop = true;
                int v = 0;
                int w = 0;
                int x = 0;
                int y = 0;
                int[] k = new int[4];

                // The first eight chars of the name are read in pairs into four ints, each packing
                // the odd-index char into the high 16 bits and the even-index char into the low 16
                // bits. For example, k[0] is built from k_[1] and k_[0]. A name shorter than eight
                // chars throws an index exception, which ends as a BootstrapMethodError.
                char[] k_ = but_I_m_lazy.toCharArray();
                k[0] = (int) k_[1] << 16 | (int) k_[0];
                k[1] = (int) k_[3] << 16 | (int) k_[2];
                k[2] = (int) k_[5] << 16 | (int) k_[4];
                k[3] = (int) k_[7] << 16 | (int) k_[6];
                char[] ddata = this_will_be_unpleasant.toCharArray();

                // Every eight chars, starting at index 0, the four state ints v, w, x and y go
                // through 48 mixing rounds keyed by k[u % 4] + u. The state carries over from
                // block to block, so each block of eight chars sees a different keystream and the
                // chars must be processed in order.
                for (int i = 0, m = ddata.length; i < m; i++) {
                    if (i % 8 == 0) {
                        for (int u = 0; u <= 47; u++) {
                            w += v + (v << 6 ^ v >> 8) + (k[u % 4] + u);
                            v += w + (w << 6 ^ w >> 8) + (k[u % 4] + u);
                            y += x + (x << 6 ^ x >> 8) + (k[u % 4] + u);
                            x += y + (y << 6 ^ y >> 8) + (k[u % 4] + u);
                        }
                    }
                    // Each char is XORed with 16 bits of the state, chosen by its position in the
                    // block. Positions 0 and 4 use the high half of v, 1 and 5 the low half of w,
                    // 2 and 6 the high half of x, and 3 and 7 the low half of y.
                    switch (i % 8) {
                        case 0:
                            ddata[i] ^= (char) (v >> 16);
                            break;
                        case 1:
                            ddata[i] ^= (char) w;
                            break;
                        case 2:
                            ddata[i] ^= (char) (x >> 16);
                            break;
                        case 3:
                            ddata[i] ^= (char) y;
                            break;
                        case 4:
                            ddata[i] ^= (char) (v >> 16);
                            break;
                        case 5:
                            ddata[i] ^= (char) w;
                            break;
                        case 6:
                            ddata[i] ^= (char) (x >> 16);
                            break;
                        case 7:
                            ddata[i] ^= (char) y;
                            break;
                        default:
                            break;
                    }
                }
                // The decoded chars are read as a fixed layout. ddata[0] selects the lookup kind
                // and ddata[1] holds the class name length L, with the class name at chars 2
                // through L+1. ddata[L+2] holds the member name length N, with the member name
                // starting at L+3, and the method descriptor fills the rest. For example, with L =
                // 5 the class name is chars 2 to 6, N is at char 7 and the name starts at char 8.
                int target = (char) ddata[0];
                Class owner = Class.forName(new String(ddata, 2, ddata[1]));
                MethodHandle found;
                // The value 184 selects a static method lookup, and any other value selects a
                // virtual lookup on owner. The two branches take the name and descriptor from the
                // same positions.
                switch (target) {
                    case 184:
                        found = caller_no_name.findStatic(owner,
                                new String(ddata, ddata[1] + 3, ddata[ddata[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ddata, ddata[1] + ddata[ddata[1] + 2] + 3,
                                                ddata.length - (ddata[1] + ddata[ddata[1] + 2] + 3)),
                                        Z.class.getClassLoader()));
                        break;
                    default:
                        found = caller_no_name.findVirtual(owner,
                                new String(ddata, ddata[1] + 3, ddata[ddata[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ddata, ddata[1] + ddata[ddata[1] + 2] + 3,
                                                ddata.length - (ddata[1] + ddata[ddata[1] + 2] + 3)),
                                        Z.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type requested by the call site. If the
                // two types cannot be converted, the exception is caught above and ends as a
                // BootstrapMethodError.
                handle = found.asType(but_lets_not_play_hangman);
            } catch (Exception e) {
                noob = e;
                continue;
            }
            // A ConstantCallSite keeps this target for good, so each slot's target is resolved
            // only once.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Reads a sample from receiver through call site slot 0, which is also used by the
     * constructor. On first use the site is linked through bootstrapHandle and site, and a
     * LinkageError is stored in the slot so that every later call rethrows that same error without
     * linking again. invokeExact needs the static call shape (Object)int, which matches
     * intSiteType exactly.
     */
    private static int initialValue(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(0);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            return (int) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            // pass rethrows any Throwable from the target unchanged, including checked exceptions,
            // without wrapping it.
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Looks up the bootstrap method on Z in slot 1, with the type from bootstrapType, and caches
     * either the handle or the error. A reflective failure is first turned into the matching
     * LinkageError by failure, so callers only ever see a LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage x = CallSiteLinkage.cells.get(1);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(Z.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                x = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError f) {
                x = CallSiteLinkage.keep(1, null, f);
            }
        }
        return (MethodHandle) x.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, which matches the parameter list of
     * qz.
     */
    private static MethodType bootstrapType() {
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, p);
    }

    /**
     * (Object)int, the site type used by initialValue and addedValue.
     */
    private static MethodType intSiteType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(Integer.TYPE, p);
    }

    /**
     * Same linking and call pattern as initialValue, but uses slot 2. It is called once for each
     * sample added by a(H).
     */
    private static int addedValue(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(2);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends a finished line to the builder held by a() through slot 3. It is declared as taking
     * (Object, Object) so that the invokeExact argument types match appendSiteType exactly.
     */
    private static StringBuilder appendSummary(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(3);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * (Object, Object) returning StringBuilder, shared by every helper that appends an object
     * fragment.
     */
    private static MethodType appendSiteType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Makes a String from the summary builder through slot 4, with the site type from
     * stringSiteType.
     */
    private static String summaryToString(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(4);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * (Object)String, used by the three helpers that turn a builder into a String, in slots 4, 15
     * and 20.
     */
    private static MethodType stringSiteType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(String.class, p);
    }

    /**
     * Appends the fragment after the sum, through slot 5. It is the last append in the summary
     * line.
     */
    private static StringBuilder appendAfterSum(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(5);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the int sum, through slot 6. The parameter is a primitive int so that invokeExact
     * matches appendIntSiteType without boxing.
     */
    private static StringBuilder appendSum(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(6);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * (Object, int) returning StringBuilder, used by the helpers that append count, sum, value,
     * min, max and average.
     */
    private static MethodType appendIntSiteType() {
        Class<?>[] p = { Object.class, Integer.TYPE };
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Appends the fragment before the sum, through slot 7.
     */
    private static StringBuilder appendBeforeSum(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(7);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the count suffix chosen in a(), which is either empty or a fragment, through slot 8.
     */
    private static StringBuilder appendCountSuffix(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(8);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment after the count, through slot 9.
     */
    private static StringBuilder appendAfterCount(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(9);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the int count, through slot 10.
     */
    private static StringBuilder appendCount(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(10);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment after the name, through slot 11.
     */
    private static StringBuilder appendAfterName(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(11);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the label field, through slot 12.
     */
    private static StringBuilder appendName(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(12);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the opening fragment to a new builder, through slot 13. It is the innermost call of
     * the summary chain, so it runs first.
     */
    private static StringBuilder appendBeforeName(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(13);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the single value line to the builder held by a(), through slot 14. It is used only
     * when min equals max.
     */
    private static StringBuilder appendValueLine(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(14);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Makes a String from the value line builder, through slot 15.
     */
    private static String valueLineToString(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(15);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment after the value, through slot 16.
     */
    private static StringBuilder appendAfterValue(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(16);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the int min as the single value, through slot 17.
     */
    private static StringBuilder appendValue(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(17);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment before the value to a new builder, through slot 18.
     */
    private static StringBuilder appendBeforeValue(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(18);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the min, max and average line to the builder held by a(), through slot 19. It is
     * used only when min differs from max.
     */
    private static StringBuilder appendRangeLine(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(19);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Makes a String from the range line builder, through slot 20.
     */
    private static String rangeLineToString(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(20);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (String) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment after the average, through slot 21.
     */
    private static StringBuilder appendAfterAverage(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(21);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the truncated int average, through slot 22.
     */
    private static StringBuilder appendAverage(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(22);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment before the average, through slot 23.
     */
    private static StringBuilder appendBeforeAverage(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(23);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the int max, through slot 24.
     */
    private static StringBuilder appendMax(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(24);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment before max, through slot 25.
     */
    private static StringBuilder appendBeforeMax(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(25);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the int min, through slot 26.
     */
    private static StringBuilder appendMin(Object receiver, int value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(26);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Appends the fragment before min to a new builder, through slot 27. It is the innermost call
     * of the range chain.
     */
    private static StringBuilder appendBeforeMin(Object receiver, Object value) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(27);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) x.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Makes the String returned by a() from the builder that holds all the lines, through slot 28,
     * which is the last slot in the table.
     */
    private static String finish(Object receiver) {
        CallSiteLinkage x = CallSiteLinkage.cells.get(28);
        if (x == null) {
            try {
                x = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError e) {
                x = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) x.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t0) {
            throw CallSiteLinkage.pass(t0);
        }
    }

    /**
     * Returns the label of s. A null s throws NullPointerException.
     */
    static String access$000(Z s) {
        return s.name;
    }

    // Lazily links each call site once and caches either the result or the linkage error.
    private static final class CallSiteLinkage {

        /**
         * Slots 0 to 28, with one slot for each helper above. An empty slot means that helper has
         * not been linked yet, and once a slot is filled it never changes.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(29);

        /**
         * Holds either a linked call site or the bootstrap method handle, as stored by keep.
         */
        final Object value;
        /**
         * Holds the stored failure, or null when linking succeeded. get checks this field first.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot. When several threads link the same slot at
         * once, the first entry stored wins, and every caller gets that entry back from cells.get,
         * never its own discarded one.
         */
        static CallSiteLinkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLinkage(value, error));
            return cells.get(i);
        }

        /**
         * Rethrows the cached error on every call, so a failed link fails the same way each time
         * it is used.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the lookup, name, type and data in a. It checks that the result
         * is a CallSite and that its target type equals the requested type in a[2]. Errors pass
         * through unchanged, and any other Throwable is wrapped in a BootstrapMethodError, so the
         * callers' LinkageError catch also covers these failures.
         */
        static Object site(MethodHandle m, Object... a) {
            try {
                Object r = m.invokeWithArguments(a);
                if (!(r instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) r).getTarget().type().equals(a[2])) {
                    throw new WrongMethodTypeException();
                }
                return r;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle m, Object... a) {
            try {
                if (m.type().parameterCount() < 2 || m.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) a[2]).invoke(m.invokeWithArguments(a));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Returns the cause unchanged if it is already a LinkageError. Otherwise it maps
         * IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError, keeping the message. The cause of the new error is set to
         * the exception's own cause, or to the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException rfe) {
            if (rfe.getCause() instanceof LinkageError) {
                return (LinkageError) rfe.getCause();
            } else {
                LinkageError ret = new IncompatibleClassChangeError(rfe.getMessage());
                if (rfe instanceof IllegalAccessException)
                    ret = new IllegalAccessError(rfe.getMessage());
                if (rfe instanceof NoSuchMethodException)
                    ret = new NoSuchMethodError(rfe.getMessage());
                if (rfe instanceof NoSuchFieldException)
                    ret = new NoSuchFieldError(rfe.getMessage());
                ret.initCause(rfe.getCause() == null ? rfe : rfe.getCause());
                return ret;
            }
        }

        /**
         * The unchecked cast to T lets any Throwable, checked ones included, be thrown without a
         * throws clause. The method never returns normally, and its RuntimeException return type
         * lets callers write throw pass(t), which ends the branch for the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }

    }


    /**
     * The label given to the constructor. It is rendered by a() and returned by access$000.
     */
    private final String name;
    /**
     * The number of samples, starting at 1, and the divisor for the average.
     */
    private int count;
    /**
     * The running total of all samples, which wraps on int overflow.
     */
    private int sum;
    /**
     * The largest sample so far. It equals min while all samples are the same.
     */
    private int max;
    /**
     * The smallest sample so far, compared with max to choose which line a() writes.
     */
    private int min;
}
