package com.brinono.cgate.sys;

/**
 * Effectively throw an assertion, but without including the entire
 * apparatus for doing it the proper way.
 */
public class
Assert {

	/**
	 * Prints the caller's stack trace and ends the whole JVM with status 1; it never returns.
	 */
	private static void fail() {
		System.err.println("C-Gate assertion failed:");
		Throwable t = new Throwable();
		t.printStackTrace();
		System.exit(1);

	}

	/**
	 * Assert a boolean expression is true.  If not, fail with a stack trace.
	 * @param arg the expression
	 */
	public static void assert_(boolean arg) {
		if (!arg) {
			fail();
		}
	}

	/**
	 * Assert a long expression is not zero.
	 * @param arg the expression
	 */
	public static void assert__2(long arg) {
		if (arg == 0) {
			fail();
		}
	}

	/**
	 * Assert a double expression is not zero.
	 * @param arg the expression
	 */
	public static void assert__3(double arg) {
		if (arg == 0.0) {
			fail();
		}
	}

	/**
	 * Assert an object expression is not null.
	 * @param arg the expression
	 */
	public static void assert__4(Object arg) {
		if (arg == null) {
			fail();
		}
	}

}
