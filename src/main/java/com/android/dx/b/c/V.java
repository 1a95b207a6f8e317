/*
 * Wraps one method prototype as an item that the writer lays out. The constructor builds a compact
 * character string from the return and parameter types, and it keeps a list object only when the
 * type list is not empty. a(v) registers the return type, the compact string and the list with
 * three writer sections, and it keeps the list instance the section hands back. a(v, out) then
 * looks up two indexes in those same sections and writes three int values, optionally after
 * readable annotation lines. Nearly every call to another type goes through a private static
 * helper. The helper links a call site once, caches it in a shared atomic array cell, and invokes
 * its target with invokeExact.
 */
package com.android.dx.b.c;
import com.android.dx.constant.ad;

import com.android.dx.d.c.y;
import com.android.dx.d.d.b;
import com.android.dx.d.d.c;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Only annotationSet is reassigned after construction, and a(v) is the only place that reassigns
 * it.
 */
public final class V extends G {
  /**
   * The source prototype. Return and parameter types are read from it again through linked calls
   * each time they are needed instead of being cached.
   */
  private final com.android.dx.code.type.Prototype declaration;
  /**
   * Holds one character for the return type and then one per parameter. It is built once in the
   * constructor and later registered and looked up by value.
   */
  private final y prototype;
  /**
   * Null when the constructor's size call reported 0. Otherwise it wraps that list and, after
   * a(v), holds whatever instance internItem returned.
   */
  private af annotationSet;

  public V(com.android.dx.code.type.Prototype declaration) {
    // A null declaration fails here, before any linked call receives it. The message text comes
    // from N$Q.x.
    if (declaration == null) {
      throw new NullPointerException(N$Q.x(""));
    }
    this.declaration = declaration;
    // buildPrototype uses cells 3 and 4 for its list and size calls, separate from cells 0 and 2
    // below. Each call site therefore links on its own even when the target types match.
    this.prototype = buildPrototype(declaration);
    b list = declarationsOf(declaration);
    // An empty list yields no list object at all, so every later use of annotationSet must allow
    // for null.
    this.annotationSet = (sizeOf(list) == 0) ? null : new af(list);
  }

  // One character for the return type, then one per parameter type.
  private static y buildPrototype(com.android.dx.code.type.Prototype declaration) {
    b list = declarationsOf_1(declaration);
    int count = sizeOf_2(list);
    // Capacity is the parameter count plus one for the return character. With two parameters it is
    // 3, which matches the final length.
    StringBuilder builder = new StringBuilder(count + 1);
    appendChar(builder, toShortyChar(returnTypeOf(declaration)));
    // Parameters are appended in list order starting at index 0, so character positions 1 to count
    // follow the list positions.
    for (int index = 0; index < count; index++) {
      appendChar_4(builder, toShortyChar(parameterTypeAt(list, index)));
    }
    return new y(buildString(builder));
  }

  private static char toShortyChar(c type) {
    // Uses the first character of the string the cell-11 call returns for the type, read through
    // the cell-10 call.
    char code = charAt(descriptorOf(type), 0);
    // A first character of '[' maps to 'L' and every other first character passes through. So a
    // string starting "[I" and one starting "L" both give 'L'.
    return (code == '[') ? 'L' : code;
  }

  @Override
  public I a() {
    return I.d;
  }

  @Override
  public int d_() {
    // A fixed value that does not depend on the number of parameters or on whether a list is
    // present.
    return 12;
  }

  @Override
  public void a(v writer) {
    // The three sections are fetched once here. The write method fetches h() and k() again for its
    // index lookups.
    ac fieldIds = writer.h();
    ae protoIds = writer.k();
    P typeLists = writer.f();

    // Registers the return type with the k() section. The returned object is not kept.
    addDescriptor(protoIds, returnTypeOf_9(declaration));
    // Registers the compact string with the h() section, which is the value the write step later
    // looks up by.
    getOrAddKey(fieldIds, prototype);
    if (annotationSet != null) {
      // Keeps the instance the f() section returns, so the write step reads the interned object. A
      // null list is never passed in.
      annotationSet = (af) internItem(typeLists, annotationSet);
    }
  }

  @Override
  public void a(v writer, com.android.dx.f.a_2 out) {
    // Both lookups use the same section and value pairs that a(v) registered, so a(v) is expected
    // to have run on this writer first.
    int fieldIndex = indexOfKey(writer.h(), prototype);
    int protoIndex = indexOfDescriptor(writer.k(), returnTypeOf_12(declaration));
    // The third written value comes from a linked (Object)int call on annotationSet as it stands
    // after a(v).
    int annotationCount = sizeOf_13(annotationSet);

    // Annotation text is built only when out.a() is true. The three int writes at the end happen
    // either way.
    if (out.a()) {
      StringBuilder builder = new StringBuilder();
      appendString(builder, javaNameOf(returnTypeOf_14(declaration)));
      // The separator and bracket texts all come from j$r.G calls. Nothing here computes their
      // content.
      appendString_15(builder, j$r.G(""));
      b list = declarationsOf_16(declaration);
      int count = sizeOf_17(list);
      for (int index = 0; index < count; index++) {
        // A separator goes between parameters but not before the first one, so three parameters
        // get two separators.
        if (index != 0) {
          appendString_18(builder, j$r.G(""));
        }
        appendString_19(builder, javaNameOf_20(parameterTypeAt_21(list, index)));
      }
      appendString_22(builder, j$r.G(""));

      // Writes the first annotation line at indent 0: the result of k(), a space, then the
      // signature text built above. The innermost append runs first.
      out.a(
        0,
        buildString_23(appendString_24(appendChar_25(appendString_26(new StringBuilder(), k()), ' '), buildString_27(builder)))
      );
      // Each of the next three lines uses indent 4 and pairs a j$r.G label with one of the written
      // values. Here it is the first index followed by the compact string's text.
      out.a(
        4,
        buildString_28(appendString_29(appendString_30(appendString_31(appendString_32(new StringBuilder(), j$r.G("")), intToString(fieldIndex)), j$r.G("")), textOf(prototype)))
      );
      // Pairs the second index with the readable name of the return type, which is fetched again
      // through cells 50 and 49.
      out.a(
        4,
        buildString_34(appendString_35(appendString_36(appendString_37(appendString_38(new StringBuilder(), j$r.G("")), intToString_39(protoIndex)), j$r.G("")), javaNameOf_40(returnTypeOf_41(declaration))))
      );
      // Pairs the third value with its label. It uses the same annotationCount that is written
      // below.
      out.a(
        4,
        buildString_42(appendString_43(appendString_44(new StringBuilder(), j$r.G("")), intToString_45(annotationCount)))
      );
    }

    // The three values are written in the same order as the annotation lines above.
    out.c(fieldIndex);
    out.c(protoIndex);
    out.c(annotationCount);
  }

  // Decodes the kind, owner class, member name and descriptor packed into data and links to that method.
  private static Object fK(MethodHandles.Lookup lookup, String key, MethodType type, String data) {
    int state = 0;
    // Runs once; a failed lookup leaves the loop and ends in BootstrapMethodError.
    while (state == 0) {
      MethodHandle target;
      try {
        state = 2;
        int s0 = 0;
        int s1 = 0;
        int s2 = 0;
        int s3 = 0;
        // Four 32-bit key words are packed from the first eight chars of key, two chars per word
        // with the higher-indexed char in the upper half. For example, 0x0041 at position 0 and
        // 0x0042 at position 1 give k[0] = 0x00420041. A key shorter than eight chars throws here
        // and ends in the error below.
        int[] k = new int[4];
        char[] dc = key.toCharArray();
        k[0] = (dc[1] << 16) | dc[0];
        k[1] = (dc[3] << 16) | dc[2];
        k[2] = (dc[5] << 16) | dc[4];
        k[3] = (dc[7] << 16) | dc[6];
        char[] ec = data.toCharArray();
        int length = ec.length;
        // Each data char is XORed with 16 bits of the running state. The state advances once per
        // block of eight chars, before the block's first char is processed.
        for (int i = 0; i < length; i++) {
          if (i % 8 == 0) {
            // Runs 48 mixing rounds. Each round updates all four state words using the key word j
            // % 4 plus the round number, and int arithmetic wraps on overflow. The pair s0 and s1
            // mixes apart from the pair s2 and s3.
            for (int j = 0; j <= 47; j++) {
              s1 += (s0) + (((s0 << 6) ^ (s0 >> 8)) + (k[j % 4] + j));
              s0 += (s1) + (((s1 << 6) ^ (s1 >> 8)) + (k[j % 4] + j));
              s3 += (s2) + (((s2 << 6) ^ (s2 >> 8)) + (k[j % 4] + j));
              s2 += (s3) + (((s3 << 6) ^ (s3 >> 8)) + (k[j % 4] + j));
            }
          }
          // Chars 0 and 4 of a block take the upper half of s0, chars 1 and 5 the lower half of
          // s1, chars 2 and 6 the upper half of s2, and chars 3 and 7 the lower half of s3. The
          // compound XOR on a char keeps only 16 bits.
          switch (i % 8) {
            case 0: ec[i] ^= (s0 >> 16); break;
            case 1: ec[i] ^= s1; break;
            case 2: ec[i] ^= (s2 >> 16); break;
            case 3: ec[i] ^= s3; break;
            case 4: ec[i] ^= (s0 >> 16); break;
            case 5: ec[i] ^= s1; break;
            case 6: ec[i] ^= (s2 >> 16); break;
            case 7: ec[i] ^= s3; break;
            default: break;
          }
        }
        // In the decoded layout, ec[0] is the kind, ec[1] is the owner name length L, and chars 2
        // to L+1 are the owner name. Class.forName loads and initializes that class.
        Class<?> owner = Class.forName(new String(ec, 2, ec[1]));
        MethodHandle resolved;
        // A kind value of 184 takes the static lookup, and any other kind value takes the virtual
        // lookup.
        switch (ec[0]) {
          case 184 : {
            // The member name length M is stored at ec[L+2] and the name starts at L+3. The
            // descriptor runs from L+M+3 to the end. With L = 3 and M = 4, the name spans chars 6
            // to 9 and the descriptor starts at 10.
            resolved = lookup.findStatic(
              owner,
              new String(ec, ec[1] + 3, ec[ec[1] + 2]),
              MethodType.fromMethodDescriptorString(
                new String(ec, ec[1] + ec[ec[1] + 2] + 3, ec.length - (ec[1] + ec[ec[1] + 2] + 3)),
                V.class.getClassLoader()
              )
            );
            break;
          }
          default : {
            // Uses the same layout as the static branch. The descriptor leaves out the receiver,
            // which findVirtual adds as the first parameter of the handle.
            resolved = lookup.findVirtual(
              owner,
              new String(ec, ec[1] + 3, ec[ec[1] + 2]),
              MethodType.fromMethodDescriptorString(
                new String(ec, ec[1] + ec[ec[1] + 2] + 3, ec.length - (ec[1] + ec[ec[1] + 2] + 3)),
                V.class.getClassLoader()
              )
            );
            break;
          }
        }
        // Adapts the found handle to the call site's type. If asType cannot convert it, the
        // exception is caught below like any other failure.
        target = resolved.asType(type);
      } catch (Exception error) {
        continue;
      }
      // The call site is constant, so its target never changes after this link.
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Cell 0 serves the constructor's list call. On first use it links an (Object)b site, then calls
   * it with invokeExact. Only LinkageError is cached, and link turns other non-Error failures into
   * BootstrapMethodError, which is one.
   */
  private static b declarationsOf(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", listResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the exact (Object)b shape, which the Object parameter and the cast to b
      // supply. Anything thrown, checked or not, is rethrown unchanged through pass.
      return (b) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 1 holds a static method on V with the four-argument bootstrap type, looked up once and
   * shared by every other cell's link step.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(V.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // A reflective failure is first converted to the matching LinkageError, so later calls
        // rethrow an error rather than a checked exception.
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    }
    // Rethrows the stored error on every call after a failed lookup, without retrying the lookup.
    return (MethodHandle) linked.get();
  }

  /**
   * Builds (Lookup, String, MethodType, String)Object, which is the parameter list fK declares.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {
      MethodHandles.Lookup.class,
      String.class,
      MethodType.class,
      String.class
    };
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Builds (Object)b, used by cells 0, 3 and 24.
   */
  private static MethodType listResultType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(b.class, parameters);
  }

  /**
   * Cell 2 makes the constructor's (Object)int call on the list, whose result decides whether
   * annotationSet stays null.
   */
  private static int sizeOf(Object collection) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(collection);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object)int, used by cells 2, 4, 19 and 25.
   */
  private static MethodType intResultType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Cell 3 is the list call inside buildPrototype, linked apart from cell 0 even though the type
   * is the same.
   */
  private static b declarationsOf_1(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", listResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    }
    try {
      return (b) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 4 gives buildPrototype its loop count and builder capacity.
   */
  private static int sizeOf_2(Object collection) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(collection);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 5 makes an (Object, char)StringBuilder call that buildPrototype uses for the return
   * character.
   */
  private static StringBuilder appendChar(Object builder, char character) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, character);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, char)StringBuilder, used by cells 5, 7 and 33.
   */
  private static MethodType appendCharType() {
    Class<?>[] parameters = {
      Object.class,
      char.class
    };
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  /**
   * Cell 6 supplies the return type object that buildPrototype turns into the first character.
   */
  private static c returnTypeOf(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object)c, used by cells 6, 13, 18, 22 and 50.
   */
  private static MethodType descriptorResultType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(c.class, parameters);
  }

  /**
   * Cell 7 is the char append that buildPrototype uses for each parameter character.
   */
  private static StringBuilder appendChar_4(Object builder, char character) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, character);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 8 makes an (Object, int)c call that fetches the parameter at an index inside
   * buildPrototype's loop.
   */
  private static c parameterTypeAt(Object collection, int index) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorAtType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(8, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(collection, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, int)c, used by cells 8 and 29.
   */
  private static MethodType descriptorAtType() {
    Class<?>[] parameters = {
      Object.class,
      int.class
    };
    return MethodType.methodType(c.class, parameters);
  }

  /**
   * Cell 9 turns buildPrototype's builder into the String passed to the y constructor.
   */
  private static String buildString(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(9, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object)String, used by eleven cells: 9, 11, 21, 28, 31, 35, 36, 42, 43, 49 and 51.
   */
  private static MethodType stringResultType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Cell 10 makes an (Object, int)char call that toShortyChar uses with index 0.
   */
  private static char charAt(Object text, int index) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", charAtType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(10, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(text, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, int)char, used only by cell 10.
   */
  private static MethodType charAtType() {
    Class<?>[] parameters = {
      Object.class,
      int.class
    };
    return MethodType.methodType(char.class, parameters);
  }

  /**
   * Cell 11 produces the string whose first character toShortyChar reads.
   */
  private static String descriptorOf(Object type) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(11, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 12 makes an (Object, Object)ad call that registers the return type with the k() section
   * in a(v).
   */
  private static ad addDescriptor(Object pool, Object descriptor) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(12, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", addDescriptorType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(12, null, error);
      }
    }
    try {
      return (ad) ((CallSite) linked.get()).getTarget().invokeExact(pool, descriptor);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, Object)ad, used only by cell 12.
   */
  private static MethodType addDescriptorType() {
    Class<?>[] parameters = {
      Object.class,
      Object.class
    };
    return MethodType.methodType(ad.class, parameters);
  }

  /**
   * Cell 13 fetches the return type again for a(v), separately from cells 6, 18, 22 and 50.
   */
  private static c returnTypeOf_9(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(13, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(13, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 14 makes an (Object, Object)ab call that registers the compact string with the h()
   * section in a(v).
   */
  private static ab getOrAddKey(Object pool, Object key) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(14, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", addKeyType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(14, null, error);
      }
    }
    try {
      return (ab) ((CallSite) linked.get()).getTarget().invokeExact(pool, key);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, Object)ab, used only by cell 14.
   */
  private static MethodType addKeyType() {
    Class<?>[] parameters = {
      Object.class,
      Object.class
    };
    return MethodType.methodType(ab.class, parameters);
  }

  /**
   * Cell 15 makes an (Object, Object)T call whose result a(v) casts to af and stores back into
   * annotationSet.
   */
  private static T internItem(Object section, Object item) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(15, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", internType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(15, null, error);
      }
    }
    try {
      return (T) ((CallSite) linked.get()).getTarget().invokeExact(section, item);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, Object)T, used only by cell 15.
   */
  private static MethodType internType() {
    Class<?>[] parameters = {
      Object.class,
      Object.class
    };
    return MethodType.methodType(T.class, parameters);
  }

  /**
   * Cell 16 makes an (Object, Object)int lookup of the compact string in the h() section during
   * the write.
   */
  private static int indexOfKey(Object pool, Object key) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(16, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(16, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(pool, key);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, Object)int, used by cells 16 and 17.
   */
  private static MethodType indexOfType() {
    Class<?>[] parameters = {
      Object.class,
      Object.class
    };
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Cell 17 looks up the return type in the k() section during the write.
   */
  private static int indexOfDescriptor(Object pool, Object descriptor) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(17, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(17, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(pool, descriptor);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 18 fetches the return type used for the cell 17 lookup.
   */
  private static c returnTypeOf_12(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(18, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(18, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 19 produces the third written value from annotationSet.
   */
  private static int sizeOf_13(Object collection) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(19, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(19, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(collection);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 20 makes an (Object, Object)StringBuilder call that starts the signature text with the
   * return type's readable name.
   */
  private static StringBuilder appendString(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(20, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(20, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, Object)StringBuilder, used by seventeen append cells between 20 and 53.
   */
  private static MethodType appendObjectType() {
    Class<?>[] parameters = {
      Object.class,
      Object.class
    };
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  /**
   * Cell 21 gives the readable name of the return type for the signature text.
   */
  private static String javaNameOf(Object type) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(21, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(21, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 22 fetches the return type for the signature text.
   */
  private static c returnTypeOf_14(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(22, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(22, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 23 appends the text that follows the return type name.
   */
  private static StringBuilder appendString_15(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(23, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(23, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 24 is the list call for the annotation loop, separate from cells 0 and 3.
   */
  private static b declarationsOf_16(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(24, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", listResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(24, null, error);
      }
    }
    try {
      return (b) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 25 gives the annotation loop its count.
   */
  private static int sizeOf_17(Object collection) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(25, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(25, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(collection);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 26 appends the separator placed between two parameter names.
   */
  private static StringBuilder appendString_18(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(26, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(26, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 27 appends each parameter's readable name.
   */
  private static StringBuilder appendString_19(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(27, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(27, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 28 gives a parameter's readable name.
   */
  private static String javaNameOf_20(Object type) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(28, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(28, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 29 fetches the parameter at an index for the annotation loop.
   */
  private static c parameterTypeAt_21(Object collection, int index) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(29, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorAtType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(29, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(collection, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 30 appends the text that closes the parameter list.
   */
  private static StringBuilder appendString_22(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(30, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(30, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 31 turns the first annotation line's builder into a String.
   */
  private static String buildString_23(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(31, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(31, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 32 appends the finished signature text after the space.
   */
  private static StringBuilder appendString_24(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(32, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(32, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 33 appends the single space between k() and the signature.
   */
  private static StringBuilder appendChar_25(Object builder, char character) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(33, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(33, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, character);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 34 appends the result of k() to a fresh builder and is the first step of the first line.
   */
  private static StringBuilder appendString_26(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(34, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(34, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 35 turns the signature builder into the String that cell 32 appends.
   */
  private static String buildString_27(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(35, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(35, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 36 finishes the second annotation line.
   */
  private static String buildString_28(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(36, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(36, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 37 appends the compact string's text last on the second line.
   */
  private static StringBuilder appendString_29(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(37, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(37, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 38 appends the label between the index and the compact string's text.
   */
  private static StringBuilder appendString_30(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(38, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(38, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 39 appends the first index, converted by cell 41.
   */
  private static StringBuilder appendString_31(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(39, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(39, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 40 appends the opening label and runs first on the second line.
   */
  private static StringBuilder appendString_32(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(40, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(40, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 41 makes an (int)String call that renders the first index.
   */
  private static String intToString(int value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(41, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(41, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Builds (int)String, used by cells 41, 48 and 54.
   */
  private static MethodType intToStringType() {
    Class<?>[] parameters = {int.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Cell 42 turns the compact string object into the text shown on the second line.
   */
  private static String textOf(Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(42, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(42, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 43 finishes the third annotation line.
   */
  private static String buildString_34(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(43, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(43, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 44 appends the return type's readable name last on the third line.
   */
  private static StringBuilder appendString_35(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(44, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(44, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 45 appends the label between the second index and the name.
   */
  private static StringBuilder appendString_36(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(45, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(45, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 46 appends the second index, converted by cell 48.
   */
  private static StringBuilder appendString_37(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(46, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(46, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 47 appends the opening label of the third line.
   */
  private static StringBuilder appendString_38(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(47, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(47, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 48 renders the second index as text.
   */
  private static String intToString_39(int value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(48, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(48, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 49 gives the return type's readable name for the third line.
   */
  private static String javaNameOf_40(Object type) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(49, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(49, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 50 fetches the return type for the third line.
   */
  private static c returnTypeOf_41(Object prototype) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(50, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(50, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(prototype);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 51 finishes the fourth annotation line.
   */
  private static String buildString_42(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(51, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(51, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 52 appends the rendered third value after its label.
   */
  private static StringBuilder appendString_43(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(52, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(52, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 53 appends the label of the fourth line to a fresh builder.
   */
  private static StringBuilder appendString_44(Object builder, Object text) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(53, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(53, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 54 renders the third written value as text.
   */
  private static String intToString_45(int value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(54, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(54, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  // Holds, per cell, the linked value or the error from linking it; the first stored result wins.
  private static final class CallSiteLinkage {
    /**
     * Has 55 cells, one for each index 0 to 54 used above. A null cell means that site has not
     * been linked yet.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(55);

    /**
     * Holds the linked result, which is a MethodHandle for cell 1 and a CallSite for the others.
     * It is null when error is set.
     */
    final Object value;

    /**
     * Non-null when linking failed. get() then throws this same instance on every call, so a
     * failure is never retried.
     */
    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallSiteLinkage keep(int index, Object value, LinkageError error) {
      // compareAndSet stores only into an empty cell. If two threads link at once, the later
      // result is dropped and both threads get the stored one.
      cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
      return cells.get(index);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with lookup, name, type and data. parameters[2] must be the MethodType
     * the caller will use with invokeExact.
     */
    static Object link(MethodHandle handle, Object... parameters) {
      try {
        Object value = handle.invokeWithArguments(parameters);
        if (!(value instanceof CallSite)) {
          // This ClassCastException is not an Error, so the catch below wraps it in
          // BootstrapMethodError like any other non-Error failure.
          throw new ClassCastException();
        }
        // The target type must equal the requested type exactly, because callers invoke it with
        // invokeExact and no adaptation.
        if (!((CallSite) value).getTarget().type().equals(parameters[2])) {
          throw new WrongMethodTypeException();
        }
        return value;
      } catch (Error error) {
        // Errors, including a BootstrapMethodError thrown by the bootstrap itself, pass through
        // unwrapped.
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constantLink(MethodHandle handle, Object... parameters) {
      try {
        if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) parameters[2]).invoke(handle.invokeWithArguments(parameters));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * A cause that is already a LinkageError is returned as it is. Otherwise the exception's type
     * picks the error, and the default is IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        error = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(exception.getMessage());
      }
      // The new error's cause is the original cause when there is one, else the exception itself,
      // so the reflective detail stays reachable.
      error.initCause(exception.getCause() == null ? exception : exception.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
