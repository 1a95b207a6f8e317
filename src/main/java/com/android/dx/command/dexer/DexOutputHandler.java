/*
 * Dexer callbacks are implemented here without calling their helpers directly: every helper call
 * goes through a private static wrapper that links a call site once, on first use, and then
 * invokes its target. Each wrapper owns one slot in CallSiteLink.cells. On first use it asks
 * resolveBootstrap, through bootstrapHandle, for a ConstantCallSite whose target must match the
 * wrapper's MethodType exactly. The outcome is stored in the slot, whether a linked site or a
 * LinkageError, so later calls reuse it. The public callbacks nest these wrappers, building a
 * StringBuilder message and passing it to print-style targets.
 */
package com.android.dx.command.dexer;

import com.android.dx.analysis.flow.MergeException;
import com.android.dx.callsite.ProcessListener;
import com.android.dx.command.OutputMode;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Listener for dexer input. Passes entries on, reports problems that occur
 * and notes each archive that is processed.
 */
class DexOutputHandler implements ProcessListener {

    /** {@inheritDoc} */
    @Override
    public boolean onEntry(String name, long lastModified, byte[] data) {
        // The wrapper links slot 0 on first call and forwards all three arguments unchanged; the
        // boolean comes from whatever method that slot resolves to.
        return acceptEntry(name, lastModified, data);
    }

    /**
     * Reports an error during processing. A {@code DexException} is
     * rethrown as is; any other error is printed and counted.
     *
     * @param e {@code non-null;} the error exception
     */
    @Override
    public void onError(Exception e) {
        // A DexException leaves through the throw, so exitStatus at the end is not reached on this
        // path.
        if (e instanceof DexException) {
            throw (DexException) e;
        } else if (e instanceof MergeException) {
            // The MergeException branch makes three calls in order: a header, then a line built by
            // feeding valueOf(e) and a literal through two builder wrappers into describe, then
            // the text from messageOf for the same exception.
            printHeader(OutputMode.err,
                    Strings.get(""));
            printLine(OutputMode.err,
                    describe(appendLiteral(appendValue(new StringBuilder(),
                            valueOf(e)),
                            Strings.get(""))));
            // The cast is safe because the instanceof test above already matched, and messageOf
            // takes Object, so the cast changes nothing at the call.
            printMessage(OutputMode.err, messageOf((MergeException) e));
        } else {
            // Any other exception type gets a notice followed by the stack trace, both sent to
            // OutputMode.err.
            printNotice(OutputMode.err,
                    Strings.get(""));
            printStackTrace(e, OutputMode.err);
        }
        // Both non-DexException branches reach this line; the AtomicInteger from errorCount() is
        // passed to exitStatus and its int result is discarded.
        exitStatus(errorCount());
    }

    /** {@inheritDoc} */
    @Override
    public void onOutput(File file) {
        // Output is reported only when the flag is true; with the flag false this callback does
        // nothing and links none of slots 15 to 19.
        if (options().noWarnings) {
            // The message is built innermost first: appendPrefix adds a literal to a fresh
            // builder, appendFile adds the file, appendSuffix adds another literal, and render
            // turns the builder into the String that printNote receives.
            printNote(OutputMode.out,
                    render(appendSuffix(appendFile(appendPrefix(new StringBuilder(),
                            Strings.get("")),
                            file), Strings.get(""))));
        }
    }

    /**
     * Bootstrap for the call sites of this class: decodes the owner class,
     * member name and descriptor from {@code s} with a key taken from
     * {@code N}, then links a static or virtual method.
     */
    private static Object resolveBootstrap(MethodHandles.Lookup L, String N, MethodType T, String s) {
        // ex records the last failure but is not read again.
        Exception ex = null;
        boolean done = false;
        while (!done) {
            MethodHandle mh;
            try {
                // done is set before any work, so the loop body runs at most once. An exception
                // skips the return and reaches the BootstrapMethodError after the loop.
                done = true;
                int a = 0, b = 0, c = 0, d = 0;
                int[] key = new int[4];
                char[] id = N.toCharArray();
                // Each key word packs two chars of N, the higher-indexed one in the top 16 bits.
                // For example, id[0] = 0x41 and id[1] = 0x42 give key[0] = 0x00420041. N must
                // therefore have at least eight chars, or indexing throws and linking fails.
                key[0] = (id[1] << 16) | id[0];
                key[1] = (id[3] << 16) | id[2];
                key[2] = (id[5] << 16) | id[4];
                key[3] = (id[7] << 16) | id[6];
                char[] msg = s.toCharArray();
                // msg is decoded in place, one char at a time; the state a, b, c, d starts at zero
                // and carries over from one 8-char block to the next.
                for (int i = 0, key4 = msg.length; i < key4; i++) {
                    // At the start of every 8-char block (i = 0, 8, 16, …), 48 mixing rounds
                    // advance all four state words. Each round adds key[j % 4] + j, so all four
                    // key words are cycled through 12 times per block.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b += a + (a << 6 ^ a >> 8) + (key[j % 4] + j);
                            a += b + (b << 6 ^ b >> 8) + (key[j % 4] + j);
                            d += c + (c << 6 ^ c >> 8) + (key[j % 4] + j);
                            c += d + (d << 6 ^ d >> 8) + (key[j % 4] + j);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of a, 1 and 5 use b, 2
                    // and 6 use the high half of c, and 3 and 7 use d. The char cast keeps only
                    // the low 16 bits of each XOR.
                    switch (i % 8) {
                    case 0:
                        msg[i] = (char) (msg[i] ^ a >> 16);
                        break;
                    case 1:
                        msg[i] = (char) (msg[i] ^ b);
                        break;
                    case 2:
                        msg[i] = (char) (msg[i] ^ c >> 16);
                        break;
                    case 3:
                        msg[i] = (char) (msg[i] ^ d);
                        break;
                    case 4:
                        msg[i] = (char) (msg[i] ^ a >> 16);
                        break;
                    case 5:
                        msg[i] = (char) (msg[i] ^ b);
                        break;
                    case 6:
                        msg[i] = (char) (msg[i] ^ c >> 16);
                        break;
                    case 7:
                        msg[i] = (char) (msg[i] ^ d);
                        break;
                    default: // Unreachable
                    }
                }
                // The decoded text is laid out as: opcode char, owner length, owner, name length,
                // name, then descriptor. With ownerLen 5 and nameLen 3, the owner is at 2–6,
                // nameLen at 7, the name at 8–10 and the descriptor from 11 to the end.
                final int op = msg[0], ownerLen = msg[1], nameLen = msg[ownerLen + 2];
                // The descriptor starts at ownerLen + nameLen + 3 and takes everything that
                // remains, so it has no length prefix of its own.
                final String o = new String(msg, ownerLen + nameLen + 3, msg.length - (ownerLen + nameLen + 3));
                final String n = new String(msg, ownerLen + 3, nameLen);
                // Class.forName resolves the owner with this class's defining loader; a missing
                // class throws and ends linking.
                Class<?> owner = Class.forName(new String(msg, 2, ownerLen));
                // Only the value 184 selects findStatic; every other value, including unexpected
                // ones, goes to findVirtual, whose handle takes the receiver as its first
                // parameter.
                switch (op) {
                case 184:
                    mh = L.findStatic(owner, n,
                                       MethodType.fromMethodDescriptorString(o,
                                                                             DexOutputHandler.class.getClassLoader()));
                    break;
                default:
                    mh = L.findVirtual(owner, n,
                                        MethodType.fromMethodDescriptorString(o,
                                                                              DexOutputHandler.class.getClassLoader()));
                }
                // asType adapts the found handle to the call site's requested type T, so the later
                // invokeExact calls, which use T exactly, match. An incompatible type throws here
                // instead.
                mh = mh.asType(T);
            } catch (Exception e) {
                // Any lookup, parse or adaptation failure is caught here, and the continue leads
                // to the loop test, which now ends the loop.
                ex = e;
                continue;
            }
            return new ConstantCallSite(mh);
        }
        // This error carries no cause; the caught exception is kept only in ex.
        throw new java.lang.BootstrapMethodError();
    }

  /**
   * Slot 0 holds a site of type (Object, long, byte[]) boolean. The (Object) cast and the
   * (boolean) result cast make the invokeExact call type match that exactly; without them
   * invokeExact would throw WrongMethodTypeException.
   */
  private static boolean acceptEntry(Object s, long x, byte[] b) {
    MethodHandle target = null;
                // A null slot means this site has never been linked. Two threads may both link it,
                // but keep stores only the first result, and both continue with that one.
                CallSiteLink link = CallSiteLink.cells.get(0);
                if (link == null) {
                    try {
                        // site() calls the bootstrap with lookup, name, type and an extra string,
                        // the four parameters that resolverType describes.
                        link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", acceptType(), ""), null);
                    } catch(LinkageError e) {
                        // A linking failure is cached, so every later call to this wrapper
                        // rethrows the same LinkageError without retrying.
                        link = CallSiteLink.keep(0, null, e);
                    }
                }
                try {
                    // link.get() rethrows a cached LinkageError; pass rethrows any other Throwable
                    // unchanged, with no wrapping.
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    boolean tmp;
    try {
      // The long and byte[] arguments already have the exact parameter types, so only the first
      // argument needs a cast.
      tmp =
          (boolean)
              target.invokeExact(
                  (Object)
                      s,
                      x,
                      b);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (boolean) (tmp);
  }

  /**
   * Slot 1 caches the handle of the static bootstrap method in this class, which every other
   * wrapper needs before it can link its own slot.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallSiteLink link = CallSiteLink.cells.get(1);
    if (link == null) {
      MethodHandle cached = null;
      LinkageError failure = null;
      try {
        // The method is looked up by name with the four-argument type from resolverType. A failure
        // is turned into a LinkageError and cached like a linking failure.
        cached =
            java.lang.invoke.MethodHandles.lookup()
                .findStatic(
                    DexOutputHandler.class,
                    "",
                    DexOutputHandler.resolverType());
      } catch (ReflectiveOperationException cause) {
        // failure() maps the reflective exception to a matching LinkageError subtype, so callers
        // see only LinkageError.
        failure = CallSiteLink.failure(cause);
      } catch (LinkageError cause) {
        failure = cause;
      }
      // cached and failure are never both set; keep publishes whichever arrived first among racing
      // threads.
      link = CallSiteLink.keep(1, cached, failure);
    }
    // get() throws the cached error, if any, every time this method is called after a failed
    // lookup.
    return (java.lang.invoke.MethodHandle) link.get();
  }

  /**
   * The type must match resolveBootstrap's parameters exactly (Lookup, String, MethodType,
   * String), or findStatic in bootstrapHandle fails.
   */
  private static java.lang.invoke.MethodType resolverType() {
    return java.lang.invoke.MethodType.methodType(
        Object.class,
        java.lang.invoke.MethodHandles.Lookup.class,
        String.class,
        java.lang.invoke.MethodType.class,
        String.class);
  }

  /**
   * This matches onEntry's parameters, with the name boxed as Object. resolveBootstrap's asType
   * converts the resolved handle to it.
   */
  private static java.lang.invoke.MethodType acceptType() {
    return java.lang.invoke.MethodType.methodType(boolean.class, Object.class, long.class, byte[].class);
  }

  /**
   * Slot 2 is used for a call with two Object arguments and no result, so no return cast is
   * needed.
   */
  private static void printHeader(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(2);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(2, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    try {
      target
          .invokeExact(
              (Object)
                  s,
              s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Slots 2, 3, 8, 10, 11 and 15 share this type; each gets its own site even though the types are
   * equal.
   */
  private static java.lang.invoke.MethodType voidType() {
    return java.lang.invoke.MethodType.methodType(void.class, Object.class, Object.class);
  }

  /**
   * Slot 3 follows the same link-then-invoke pattern; only the slot index and the arguments differ
   * from printHeader.
   */
  private static void printLine(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(3);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(3, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    try {
      target
          .invokeExact(
              (Object)
                  s,
              s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Slot 4 maps one Object to a String; the (String) cast on invokeExact is required by the site
   * type.
   */
  private static String describe(Object s) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(4);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(4, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    String tmp;
    try {
      tmp =
          (String)
              target
                  .invokeExact(
                      (Object)
                          s);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (String) (tmp);
  }

  /**
   * Slots 4, 7, 9 and 16 share this one-argument String type.
   */
  private static java.lang.invoke.MethodType stringOfObjectType() {
    return java.lang.invoke.MethodType.methodType(String.class, Object.class);
  }

  /**
   * Slot 5 takes a builder and a value and returns a StringBuilder, which lets the calls in
   * onError and onOutput nest.
   */
  private static StringBuilder appendLiteral(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(5);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(5, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    StringBuilder tmp;
    try {
      tmp =
          (StringBuilder)
              target
                  .invokeExact(
                      (Object)
                          s,
                      s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (StringBuilder) (tmp);
  }

  /**
   * Slots 5, 6, 17, 18 and 19 use this type. Because the builder is typed Object here, any
   * receiver check happens in the adapted target.
   */
  private static java.lang.invoke.MethodType builderType() {
    return java.lang.invoke.MethodType.methodType(StringBuilder.class, Object.class, Object.class);
  }

  /**
   * Slot 6 has the same shape as slot 5. In onError it is applied first, to a fresh builder and
   * the valueOf result.
   */
  private static StringBuilder appendValue(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(6);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(6, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    StringBuilder tmp;
    try {
      tmp =
          (StringBuilder)
              target
                  .invokeExact(
                      (Object)
                          s,
                      s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (StringBuilder) (tmp);
  }

  /**
   * Slot 7 converts one Object to a String; onError passes it the exception itself.
   */
  private static String valueOf(Object s) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(7);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(7, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    String tmp;
    try {
      tmp =
          (String)
              target
                  .invokeExact(
                      (Object)
                          s);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (String) (tmp);
  }

  /**
   * Slot 8 receives an output mode and the string from messageOf.
   */
  private static void printMessage(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(8);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(8, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    try {
      target
          .invokeExact(
              (Object)
                  s,
              s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Slot 9 is a one-argument String site; onError calls it only with a MergeException.
   */
  private static String messageOf(Object s) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(9);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(9, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    String tmp;
    try {
      tmp =
          (String)
              target
                  .invokeExact(
                      (Object)
                          s);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (String) (tmp);
  }

  /**
   * Slot 10 is linked only on the branch of onError that handles general exceptions.
   */
  private static void printNotice(Object s2, Object s2_) {
    MethodHandle target = null;
    CallSiteLink link = CallSiteLink.cells.get(10);
    if (link == null) {
      try {
        link =
            CallSiteLink.keep(
                10,
                CallSiteLink.site(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    voidType(),
                    ""),
                null);
      } catch (LinkageError e) {
        link = CallSiteLink.keep(10, null, e);
      }
    }
    try {
      target = ((CallSite) link.get()).getTarget();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    try {
      target.invokeExact((Object) s2, s2_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Slot 11 receives the exception first and the output mode second, the reverse of the other
   * print-style wrappers.
   */
  private static void printStackTrace(Object t, Object s) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(11);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(11, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t_) {
                    throw CallSiteLink.pass(t_);
                }
    try {
      target
          .invokeExact(
              (Object)
                  t,
              s);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t_) {
      throw CallSiteLink.pass(t_);
    }
  }

  /**
   * Slot 12 returns an int; the (int) cast makes the call type exact. onError ignores the value.
   */
  private static int exitStatus(Object i) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(12);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intOfObjectType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(12, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    int tmp;
    try {
      tmp =
          (int)
              target
                  .invokeExact(
                      (Object)
                          i);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (int) (tmp);
  }

  /**
   * The single parameter is Object, so the AtomicInteger from errorCount() is passed without a
   * cast.
   */
  private static java.lang.invoke.MethodType intOfObjectType() {
    return java.lang.invoke.MethodType.methodType(int.class, Object.class);
  }

  /**
   * Slot 13 takes no arguments and returns an AtomicInteger, so the site's target behaves like a
   * getter.
   */
  private static java.util.concurrent.atomic.AtomicInteger errorCount() {
    MethodHandle target = null;
    CallSiteLink link = CallSiteLink.cells.get(13);
    if (link == null) {
      try {
        link =
            CallSiteLink.keep(
                13,
                CallSiteLink.site(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    errorCountType(),
                    ""),
                null);
      } catch (LinkageError e) {
        link = CallSiteLink.keep(13, null, e);
      }
    }
    try {
      target = ((CallSite) link.get()).getTarget();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    java.util.concurrent.atomic.AtomicInteger tmp;
    try {
      // A no-argument invokeExact with a result cast matches the type ()AtomicInteger from
      // errorCountType.
      tmp = (java.util.concurrent.atomic.AtomicInteger) target.invokeExact();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (java.util.concurrent.atomic.AtomicInteger) (tmp);
  }

  /**
   * An empty parameter list makes this type differ from every other site's type.
   */
  private static java.lang.invoke.MethodType errorCountType() {
    return java.lang.invoke.MethodType.methodType(java.util.concurrent.atomic.AtomicInteger.class);
  }

  /**
   * Slot 14 returns a DexerOptions. onOutput reads the noWarnings field from each returned object,
   * relinking nothing after the first call.
   */
  private static DexerOptions options() {
    MethodHandle target = null;
    CallSiteLink link = CallSiteLink.cells.get(14);
    if (link == null) {
      try {
        link =
            CallSiteLink.keep(
                14,
                CallSiteLink.site(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    optionsType(),
                    ""),
                null);
      } catch (LinkageError e) {
        link = CallSiteLink.keep(14, null, e);
      }
    }
    try {
      target = ((CallSite) link.get()).getTarget();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    DexerOptions tmp;
    try {
      // The cast must name DexerOptions exactly, since invokeExact compares the static result type
      // with the site type.
      tmp = (DexerOptions) target.invokeExact();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (DexerOptions) (tmp);
  }

  /**
   * This is the only site typed with DexerOptions; it takes no parameters.
   */
  private static java.lang.invoke.MethodType optionsType() {
    return java.lang.invoke.MethodType.methodType(DexerOptions.class);
  }

  /**
   * Slot 15 is reached only when onOutput finds the flag true.
   */
  private static void printNote(Object s2, Object s2_) {
    MethodHandle target = null;
    CallSiteLink link = CallSiteLink.cells.get(15);
    if (link == null) {
      try {
        link =
            CallSiteLink.keep(
                15,
                CallSiteLink.site(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    voidType(),
                    ""),
                null);
      } catch (LinkageError e) {
        link = CallSiteLink.keep(15, null, e);
      }
    }
    try {
      target = ((CallSite) link.get()).getTarget();
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    try {
      target.invokeExact((Object) s2, s2_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
  }

  /**
   * Slot 16 turns the finished builder from onOutput into a String.
   */
  private static String render(Object s) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(16);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(16, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    String tmp;
    try {
      tmp =
          (String)
              target
                  .invokeExact(
                      (Object)
                          s);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (String) (tmp);
  }

  /**
   * Slot 17 is applied last among onOutput's builder calls, after appendFile.
   */
  private static StringBuilder appendSuffix(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(17);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(17, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    StringBuilder tmp;
    try {
      tmp =
          (StringBuilder)
              target
                  .invokeExact(
                      (Object)
                          s,
                      s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (StringBuilder) (tmp);
  }

  /**
   * Slot 18 receives the File as an Object; any conversion to text happens in the resolved target.
   */
  private static StringBuilder appendFile(Object s, Object f) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(18);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(18, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    StringBuilder tmp;
    try {
      tmp =
          (StringBuilder)
              target
                  .invokeExact(
                      (Object)
                          s,
                      f);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (StringBuilder) (tmp);
  }

  /**
   * Slot 19 is the innermost call in onOutput, so it is the first of slots 15 to 19 to be linked
   * there.
   */
  private static StringBuilder appendPrefix(Object s, Object s_) {
    MethodHandle target = null;
                CallSiteLink link = CallSiteLink.cells.get(19);
                if (link == null) {
                    try {
                        link = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderType(), ""), null);
                    } catch(LinkageError e) {
                        link = CallSiteLink.keep(19, null, e);
                    }
                }
                try {
                    target = ((CallSite)link.get()).getTarget();
                } catch (LinkageError e) {
                    throw e;
                } catch (Throwable t) {
                    throw CallSiteLink.pass(t);
                }
    StringBuilder tmp;
    try {
      tmp =
          (StringBuilder)
              target
                  .invokeExact(
                      (Object) s,
                      s_);
    } catch (LinkageError e) {
      throw e;
    } catch (Throwable t) {
      throw CallSiteLink.pass(t);
    }
    return (StringBuilder) (tmp);
  }

  /**
   * Each instance records one linking outcome, either a value or an error, and is never changed
   * after construction.
   */
  private static final class CallSiteLink {
    /**
     * Twenty slots, 0 to 19, each used by exactly one method above. A new call site needs a new
     * index and a larger array, or get() throws IndexOutOfBoundsException.
     */
    static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<CallSiteLink>(20);
    /**
     * value holds either a CallSite, from site(), or a MethodHandle, from bootstrapHandle; callers
     * cast it to the type they expect.
     */
    final Object value;
    /**
     * error is non-null only when linking failed, and then value is null.
     */
    final LinkageError error;

    CallSiteLink(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only fills an empty slot, so the first stored outcome wins. The re-read
     * returns the winner, which may differ from this call's value or error.
     */
    static CallSiteLink keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteLink(value, error));
      return cells.get(index);
    }

    /**
     * Failure is reported by throwing on every call, so a failed slot never hands back a null
     * value.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args are passed in bootstrap order; args[2] must be the requested MethodType, because the
     * check below compares against it.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // invokeWithArguments spreads the array into the bootstrap's four parameters, with
        // asType-like conversions.
        Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        // The target's type must equal the requested type exactly; the later invokeExact calls
        // depend on this.
        if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new java.lang.BootstrapMethodError(t);
      }
    }

    /**
     * The bootstrap's result goes through an identity handle for args[2], which is cast to a
     * Class, so the result is converted to that class before it is returned.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // The bootstrap must have at least two parameters, and the first must be Lookup; otherwise
        // a BootstrapMethodError is thrown.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        // invoke, unlike invokeExact, adapts the bootstrap's result to the identity handle's
        // parameter type.
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new java.lang.BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError already wrapped inside the reflective exception is returned directly, so the
     * first linkage failure is preserved.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      // For example, an InvocationTargetException wrapping a NoClassDefFoundError yields that
      // NoClassDefFoundError.
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError) cause.getCause();
      }
      // IncompatibleClassChangeError is the default; the three checks below replace it for access,
      // method and field failures and keep the message.
      LinkageError out = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        out = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        out = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        out = new NoSuchFieldError(cause.getMessage());
      }
      // The new error's cause is the inner cause when present, else the reflective exception
      // itself.
      out.initCause(cause.getCause() == null ? cause : cause.getCause());
      return out;
    }

    /**
     * The unchecked cast to T makes the compiler treat t as unchecked, so a checked Throwable is
     * rethrown unchanged. The declared RuntimeException return lets callers write throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // The method never returns normally; the cast is erased, so t is thrown as is.
      throw (T) t;
    }
  }
}
