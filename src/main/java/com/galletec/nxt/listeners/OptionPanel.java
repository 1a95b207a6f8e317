/*
 * Builds a white, absolutely positioned Swing panel with a heading label and two mutually
 * exclusive radio buttons whose starting states come from Settings when a stored value exists.
 * Most calls in the UI code go through small static helpers that each link a call site at run
 * time: the helper hands a lookup, a name, a method type and a packed string to the bootstrap
 * method, which unpacks an owner class, method name and descriptor and binds the result to a
 * constant call site. Each helper caches its linked site, or the error from linking it, in its own
 * slot of a shared Linkage array, so linking happens at most once per helper.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.settings.Settings;
import com.galletec.nxt.components.RadioButton;
import com.galletec.nxt.utils.BaseUtils;
import com.galletec.nxt.utils.ErrorUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontFormatException;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionPanel extends JPanel
{
	/**
	 * Resolved while the class is initialised: getName links and runs its call site first, then
	 * getLogger links its own, so any linkage error here stops the class from loading.
	 */
	private static final Logger log = getLogger(getName(OptionPanel.class));

	public OptionPanel()
	{
		setBackground(Color.white);
		// With no layout manager, every child stays where its explicit setBounds call puts it,
		// which is why each component below is given fixed coordinates.
		setLayout(null);
		buildUi();
	}

	/**
	 * Adds the heading label first, then the two radio buttons at x 15, placed 23 pixels apart
	 * vertically (y 26 and 49), each with its own change listener that receives this panel and the
	 * button.
	 */
	private void buildUi()
	{
		JLabel label = new JLabel(EncodedStrings.decode(""));
		try
		{
			// The font is loaded at size 15; if loading fails, the stack trace is logged and the
			// label keeps its default font rather than aborting construction.
			setFont(label, BaseUtils.customFont(EncodedStrings.decode(""), toFloat(15.0f)));
		}
		catch(IOException | FontFormatException ex)
		{
			logError(log, ErrorUtils.getStackTrace(ex));
		}
		// The label is sized to its current preferred-size values, read through two separately
		// linked helpers, and pinned at (5, 5).
		setBounds(label, 5, 5, getSize(label).width, getSize2(label).height);
		add(label);
		ButtonGroup buttonGroup = new ButtonGroup();
		RadioButton firstButton = new RadioButton();
		// Without a stored value the first button starts unselected and the second selected, so
		// exactly one option is on by default.
		if(Settings.has(EncodedStrings.decode("")))
			firstButton.setSelected(toBoolean(Settings.get(EncodedStrings.decode(""))));
		else
			firstButton.setSelected(false);
		firstButton.setText(EncodedStrings.decode(""));
		firstButton.setBorder(null);
		firstButton.setBounds(15, 26, 65, 18);
		firstButton.addChangeListener(new FirstOptionListener(this, firstButton));
		add(firstButton);
		// Membership in one ButtonGroup makes the two buttons exclusive: selecting one clears the
		// other and fires both change listeners.
		addToGroup(buttonGroup, firstButton);
		RadioButton secondButton = new RadioButton();
		if(Settings.has(EncodedStrings.decode("")))
			secondButton.setSelected(toBoolean2(Settings.get(EncodedStrings.decode(""))));
		else
			secondButton.setSelected(true);
		secondButton.setText(EncodedStrings.decode(""));
		secondButton.setBorder(null);
		secondButton.setBounds(15, 49, 65, 18);
		secondButton.addChangeListener(new SecondOptionListener(this, secondButton));
		add(secondButton);
		addToGroup2(buttonGroup, secondButton);
	}

	// Decodes the packed owner, method name and descriptor, keyed by the call site name,
	// and binds the resolved method to a constant call site.
	private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String packed)
	{
		MethodHandle handle;
		try
		{
			int mixA = 0;
			int mixB = 0;
			int mixC = 0;
			int mixD = 0;
			// The four key words come from the call site name, two characters per int with the odd
			// character in the high half; for example the chars 'A' (0x41) and 'B' (0x42) give
			// 0x00420041. The name therefore needs at least eight characters.
			int[] key = new int[4];
			char[] nameChars = name.toCharArray();
			key[0] = nameChars[1] << 16 | nameChars[0];
			key[1] = nameChars[3] << 16 | nameChars[2];
			key[2] = nameChars[5] << 16 | nameChars[4];
			key[3] = nameChars[7] << 16 | nameChars[6];
			char[] data = packed.toCharArray();
			int length = data.length;
			// Each character of the packed string is XORed in place with 16 bits of one of four
			// running accumulators, restoring the plain layout used below.
			for(int pos = 0; pos < length; pos++)
			{
				// Every eight characters the accumulators are stirred again for 48 rounds. They
				// keep their values between blocks, so the stream for character 8 depends on all
				// earlier rounds, and the characters must be processed in order.
				if(pos % 8 == 0)
				{
					for(int round = 0; round <= 47; round++)
					{
						mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
						mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
						mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
						mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
					}
				}
				// Even positions take the high 16 bits of mixA or mixC; odd positions take mixB or
				// mixD, whose cast to char keeps only the low 16 bits.
				switch(pos % 8)
				{
					case 0: data[pos] = (char) (mixA >> 16 ^ data[pos]); break;
					case 1: data[pos] = (char) (mixB ^ data[pos]); break;
					case 2: data[pos] = (char) (mixC >> 16 ^ data[pos]); break;
					case 3: data[pos] = (char) (mixD ^ data[pos]); break;
					case 4: data[pos] = (char) (mixA >> 16 ^ data[pos]); break;
					case 5: data[pos] = (char) (mixB ^ data[pos]); break;
					case 6: data[pos] = (char) (mixC >> 16 ^ data[pos]); break;
					case 7: data[pos] = (char) (mixD ^ data[pos]); break;
					default: break;
				}
			}
			// The decoded layout is: data[0] a kind tag, data[1] the owner name length, then the
			// owner name from index 2, then a length character for the method name, the name
			// itself, and the descriptor filling the rest. For example, with data[1] = 5 the owner
			// is data[2..6], data[7] holds the name length n, the name starts at 8 and the
			// descriptor at 8 + n.
			Class<?> owner = Class.forName(new String(data, 2, data[1]));
			MethodHandle target;
			// One tag value selects a static method lookup; every other value is treated as a
			// virtual method on the owner class.
			switch(data[0])
			{
				case '\u00b8':
					target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
							MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
							data.length - (data[1] + data[data[1] + 2] + 3)), OptionPanel.class.getClassLoader()));
					break;
				default:
					target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
							MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
							data.length - (data[1] + data[data[1] + 2] + 3)), OptionPanel.class.getClassLoader()));
					break;
			}
			// asType adapts the found handle to the exact type the helper expects, so the later
			// invokeExact calls match.
			handle = target.asType(type);
		}
		catch(Exception ex)
		{
			// Every failure during decoding, class loading or lookup is collapsed into a causeless
			// BootstrapMethodError.
			throw new BootstrapMethodError();
		}
		return new ConstantCallSite(handle);
	}

	private static Logger getLogger(Object strObj)
	{
		// Slot 0 holds this helper's call site; later calls skip linking and reuse it, or rethrow
		// the cached error.
		Linkage lnk = Linkage.cells.get(0);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(0, null, err);
			}
		}
		try
		{
			return (Logger) ((CallSite) lnk.get()).getTarget().invokeExact(strObj);
		}
		catch(Throwable thw)
		{
			// pass rethrows whatever the target threw, checked or not, without wrapping it.
			throw Linkage.pass(thw);
		}
	}

	/**
	 * Shared by every helper: slot 1 caches a handle to the static method of this class whose
	 * signature bootstrapType describes, which matches bootstrapCallSite's parameters.
	 */
	private static MethodHandle bootstrapHandle()
	{
		Linkage lnk = Linkage.cells.get(1);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(1, MethodHandles.lookup().findStatic(OptionPanel.class, "", bootstrapType()), null);
			}
			catch(ReflectiveOperationException err)
			{
				// Reflective failures are converted to the matching LinkageError so that they can
				// be cached and rethrown like any other linkage failure.
				lnk = Linkage.keep(1, null, Linkage.failure(err));
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(1, null, err);
			}
		}
		return (MethodHandle) lnk.get();
	}

	private static MethodType bootstrapType()
	{
		Class<?>[] typeClasses = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
		return MethodType.methodType(Object.class, typeClasses);
	}

	private static MethodType loggerType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class };
		return MethodType.methodType(Logger.class, typeClasses);
	}

	/**
	 * Uses slot 2; the linked target must have type (Object)String.
	 */
	private static String getName(Object classObj)
	{
		Linkage lnk = Linkage.cells.get(2);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(2, null, err);
			}
		}
		try
		{
			return (String) ((CallSite) lnk.get()).getTarget().invokeExact(classObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType nameType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class };
		return MethodType.methodType(String.class, typeClasses);
	}

	/**
	 * Slot 3, (Object, Object)void; both arguments are passed as Object, so the linked target
	 * decides their real use.
	 */
	private static void setFont(Object fontObj, Object valueObj)
	{
		Linkage lnk = Linkage.cells.get(3);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(3, null, err);
			}
		}
		try
		{
			((CallSite) lnk.get()).getTarget().invokeExact(fontObj, valueObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType voidObjectsType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class, Object.class };
		return MethodType.methodType(Void.TYPE, typeClasses);
	}

	/**
	 * Slot 4 links a target of type (float)Float.
	 */
	private static Float toFloat(float valf)
	{
		Linkage lnk = Linkage.cells.get(4);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", floatType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(4, null, err);
			}
		}
		try
		{
			return (Float) ((CallSite) lnk.get()).getTarget().invokeExact(valf);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType floatType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Float.TYPE };
		return MethodType.methodType(Float.class, typeClasses);
	}

	/**
	 * Slot 5 shares the (Object, Object)void type with slots 3, 10 and 12 but is linked
	 * separately, so each of these may resolve to a different method.
	 */
	private static void logError(Object logObj, Object messObj)
	{
		Linkage lnk = Linkage.cells.get(5);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(5, null, err);
			}
		}
		try
		{
			((CallSite) lnk.get()).getTarget().invokeExact(logObj, messObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	/**
	 * Slot 6 links a target of type (Object, int, int, int, int)void.
	 */
	private static void setBounds(Object nodeObj, int x, int y, int w, int h)
	{
		Linkage lnk = Linkage.cells.get(6);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boundsType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(6, null, err);
			}
		}
		try
		{
			((CallSite) lnk.get()).getTarget().invokeExact(nodeObj, x, y, w, h);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType boundsType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE };
		return MethodType.methodType(Void.TYPE, typeClasses);
	}

	private static Dimension getSize(Object nodeObj)
	{
		Linkage lnk = Linkage.cells.get(7);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dimensionType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(7, null, err);
			}
		}
		try
		{
			return (Dimension) ((CallSite) lnk.get()).getTarget().invokeExact(nodeObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType dimensionType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class };
		return MethodType.methodType(Dimension.class, typeClasses);
	}

	/**
	 * The same type as getSize, but linked in slot 8, which gives it an independent call site.
	 */
	private static Dimension getSize2(Object nodeObj)
	{
		Linkage lnk = Linkage.cells.get(8);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dimensionType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(8, null, err);
			}
		}
		try
		{
			return (Dimension) ((CallSite) lnk.get()).getTarget().invokeExact(nodeObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	/**
	 * Slot 9, (Object)boolean; toBoolean2 repeats this with slot 11.
	 */
	private static boolean toBoolean(Object strObj)
	{
		Linkage lnk = Linkage.cells.get(9);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(9, null, err);
			}
		}
		try
		{
			return (boolean) ((CallSite) lnk.get()).getTarget().invokeExact(strObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static MethodType booleanType()
	{
		Class<?>[] typeClasses = new Class<?>[] { Object.class };
		return MethodType.methodType(Boolean.TYPE, typeClasses);
	}

	private static void addToGroup(Object groupObj, Object itemObj)
	{
		Linkage lnk = Linkage.cells.get(10);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(10, null, err);
			}
		}
		try
		{
			((CallSite) lnk.get()).getTarget().invokeExact(groupObj, itemObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static boolean toBoolean2(Object strObj)
	{
		Linkage lnk = Linkage.cells.get(11);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(11, null, err);
			}
		}
		try
		{
			return (boolean) ((CallSite) lnk.get()).getTarget().invokeExact(strObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	private static void addToGroup2(Object groupObj, Object itemObj)
	{
		Linkage lnk = Linkage.cells.get(12);
		if(lnk == null)
		{
			try
			{
				lnk = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
			}
			catch(LinkageError err)
			{
				lnk = Linkage.keep(12, null, err);
			}
		}
		try
		{
			((CallSite) lnk.get()).getTarget().invokeExact(groupObj, itemObj);
		}
		catch(Throwable thw)
		{
			throw Linkage.pass(thw);
		}
	}

	/**
	 * Holds one cached linkage outcome: a value, or the error that linking produced.
	 */
	private static final class Linkage
	{
		/**
		 * Thirteen slots, indexed 0 to 12, one per helper above; an index outside this range
		 * throws.
		 */
		final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);

		final Object value;
		final LinkageError error;

		Linkage(Object value0, LinkageError error0)
		{
			value=value0;
			error=error0;
		}

		static Linkage keep(int index, Object value0, LinkageError error0)
		{
			// compareAndSet keeps only the first record stored. A thread that loses a race gets
			// back the winner's record, so every caller sees the same site or the same error.
			cells.compareAndSet(index, null, new Linkage(value0, error0));
			return cells.get(index);
		}

		/**
		 * A cached error is thrown again on every later call instead of retrying the link.
		 */
		Object get()
		{
			if (error == null)
				return value;
			throw error;
		}

		/**
		 * The arguments must be lookup, name, type and packed string in that order, because
		 * args[2] is read as the expected type.
		 */
		static Object site(MethodHandle bsm, Object... args)
		{
			try {
				Object c = bsm.invokeWithArguments(args);
				karg:
				while (true)
				{
					// The labelled loop runs once; it only checks that the result is a CallSite
					// whose target type equals the requested type.
					if (!(c instanceof CallSite))
						throw new ClassCastException();

					if (!((CallSite) c).getTarget().type().equals(args[2]))
						throw new WrongMethodTypeException();
					break karg;
				}
				return c;
			} catch (Error err) {
				throw err;
			} catch (Throwable thw) {
				throw new BootstrapMethodError(thw);
			}
		}

		/**
		 * Requires a bootstrap that takes at least two parameters with a Lookup first; the
		 * bootstrap's result is passed through an identity handle for the class in args[2], which
		 * casts it to that class.
		 */
		static Object constant(MethodHandle bsm, Object... args)
		{
			try {
				if (bsm.type().parameterCount() < 2 ||
						bsm.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();

				return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
			} catch (Error err) {
				throw err;
			} catch (Throwable thw) {
				throw new BootstrapMethodError(thw);
			}
		}

		/**
		 * Picks the LinkageError subtype that matches the reflective exception, falling back to
		 * IncompatibleClassChangeError, or returns an existing LinkageError cause unchanged.
		 */
		static LinkageError failure(ReflectiveOperationException err)
		{
			if (err.getCause() instanceof LinkageError)
				return (LinkageError) err.getCause();
			LinkageError tmp = new IncompatibleClassChangeError(err.getMessage());
			if (err instanceof IllegalAccessException)
				tmp = new IllegalAccessError(err.getMessage());
			if (err instanceof NoSuchMethodException)
				tmp = new NoSuchMethodError(err.getMessage());
			if (err instanceof NoSuchFieldException)
				tmp = new NoSuchFieldError(err.getMessage());
			tmp.initCause(err.getCause() == null ? err : err.getCause());
			return tmp;
		}

		/**
		 * The unchecked generic cast lets any Throwable escape without being declared; the
		 * RuntimeException return type only lets callers write "throw" so the compiler sees the
		 * branch end.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable err) throws T
		{
			throw (T) err;
		}
	}
}
