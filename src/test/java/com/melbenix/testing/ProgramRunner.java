package com.melbenix.testing;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.Properties;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test class under one program's manifest and resource package:
 * {@code @ProgramRunner.Program("client")} on the class, else {@code -Dprogram=cli|client}.
 */
public class ProgramRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Program { String value(); }

    private final String program;

    public ProgramRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Program p = testClass.getAnnotation(Program.class);
        program = p != null ? p.value() : System.getProperty("program", "cli");
        // before any Application starts: the programs read their hosts when they start
        Backend.start();
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties props = new Properties();
        String f = "target/programs/" + program + "/config/com/android/tools/test_config.properties";
        try (InputStream in = new FileInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no program " + program + ": " + f, e);
        }
        return props;
    }

    /**
     * The WeChat SDK ships class files without stack map frames; rewriting them adds the frames.
     * The backend stand-in stays outside the sandbox, so the runner and the tests share one server.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .addInstrumentedPackage("com.tencent.mm.opensdk").doNotAcquirePackage("stubserver").build();
    }

    /**
     * The screens a test opened close (see {@link Ui#leave}). The programs ignore a tap that comes
     * within a second of the last one (static guards that outlive a test), and ButterKnife
     * re-enables clicks from a posted task: let both pass before the next test, as a user's pause would.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Ui.class.getName())
                .getMethod("leave").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
