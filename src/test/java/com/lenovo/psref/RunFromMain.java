/*
 * Runs JUnit requests from a plain main method: each argument names a test class, with an optional
 * "#method", and each request runs in turn. The run counts, the time taken and each failure's
 * trace are printed. The process exits with status 0 only if every request passed, and with 1
 * otherwise.
 */
package com.lenovo.psref;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts Robolectric from a plain main(): Robolectric has no public non-JUnit entry point,
 * so this drives RobolectricTestRunner through JUnit's API (no Surefire, no mvn test).
 * Usage: java -cp <test class path> com.lenovo.psref.RunFromMain [TestClass[#method]] ...
 */
public class RunFromMain {
    public static void main(String[] args) throws Exception {
        // A value given with -D on the command line is kept; the default is set only when the
        // property is missing.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length == 0) args = new String[] {"com.lenovo.psref.StartApp"};
        boolean ok = true;
        for (String spec : args) {
            // Splitting at the first '#' only, for example "StartApp#start", gives the class name
            // and one method.
            String[] parts = spec.split("#", 2);
            Class<?> c = Class.forName(parts[0]);
            Request req = parts.length == 2 ? Request.method(c, parts[1]) : Request.aClass(c);
            Result r = new JUnitCore().run(req);
            System.out.println(spec + ": run=" + r.getRunCount() + " failed=" + r.getFailureCount()
                    + " time=" + r.getRunTime() + "ms");
            for (Failure f : r.getFailures()) System.out.println(f.getTrace());
            // Keeps any earlier failure, so one failing spec makes the exit status 1.
            ok &= r.wasSuccessful();
        }
        System.exit(ok ? 0 : 1);
    }
}
