package com.huawei.quickcard.jslite.extension;

import android.util.Log;

import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements expression-engine {@code console} methods.
 */
public class ConsoleLog implements IConsoleLog {
    public static final String PREFIX = "console";
    /**
     * Matches "%s", "%d", "%.2f" and "%5d". It does not match "%10d", because at most one digit is
     * allowed.
     */
    public static final String FORMAT_REGEX = "%\\.?\\d?[dfs]+";
    public static final Pattern FORMAT_PATTERN = Pattern.compile(FORMAT_REGEX);

    /**
     * A null result is printed as an empty string.
     */
    private Object wrapValue(Object obj) {
        Object result = WrapDataUtils.wrap(obj);
        return result == null ? "" : result;
    }

    /**
     * Arguments are joined without a separator, so ("a", 1) gives "a1".
     */
    private String joinArgs(Object... arguments) {
        if (arguments == null || arguments.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (Object argument : arguments) {
            builder.append(argument);
        }
        return builder.toString();
    }

    /**
     * Rewrites the array in place. When the flag is false, numbers, booleans and strings are kept
     * as they are.
     */
    private void wrapArgs(Object[] arguments, boolean includeFormatSpecifier) {
        for (int index = 0; index < arguments.length; index++) {
            Object arg = arguments[index];

            if (includeFormatSpecifier || !(arg instanceof Number || arg instanceof Boolean
                    || arg instanceof String)) {
                arguments[index] = wrapValue(arguments[index]);
            }
        }
    }

    private String format(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        // A lone string argument is never treated as a format, even if it contains "%s".
        if (hasFormatSpecifier(args)) {
            return formatPrintf(args);
        } else {
            wrapArgs(args, true);
            return joinArgs(args);
        }
    }

    private String formatPrintf(Object... args) {
        String format = args[0].toString();
        // formatArgs is copied before wrapArgs runs, so the wrapping reaches only args, which the
        // fallback join uses.
        Object[] formatArgs = new Object[args.length - 1];
        // copy the arguments that follow the format string
        System.arraycopy(args, 1, formatArgs, 0, formatArgs.length);
        wrapArgs(args, false);
        try {
            // A fixed locale keeps the output stable regardless of the device locale; for example,
            // "%.1f" with 1.5 always gives "1.5".
            return String.format(Locale.ENGLISH, format, formatArgs);
        } catch (IllegalFormatException err) {
            // When the format does not match the parameters, discard the format
            // and directly output all parameters.
            return joinArgs(args);
        }
    }

    private boolean hasFormatSpecifier(Object... objects) {
        if (objects[0] instanceof String && objects.length > 1) {
            String format = objects[0].toString();
            Matcher matcher = FORMAT_PATTERN.matcher(format);
            return matcher.find();
        }
        return false;
    }

    /**
     * Outputs log.
     *
     * @param objects The object user want to print in log.
     */
    @Override
    public void log(Object... objects) {
        // log() is written at VERBOSE level.
        CardLogUtils.print2Ide(Log.VERBOSE, PREFIX, format(objects));
    }

    /**
     * Outputs information.
     *
     * @param objects The object user want to print in log.
     */
    @Override
    public void info(Object... objects) {
        CardLogUtils.print2Ide(Log.INFO, PREFIX, format(objects));
    }

    /**
     * Outputs debug.
     *
     * @param objects The object user want to print in log.
     */
    @Override
    public void debug(Object... objects) {
        CardLogUtils.print2Ide(Log.DEBUG, PREFIX, format(objects));
    }

    /**
     * Outputs error.
     *
     * @param objects The object user want to print in log.
     */
    @Override
    public void error(Object... objects) {
        CardLogUtils.print2Ide(Log.ERROR, PREFIX, format(objects));
    }

    /**
     * Outputs warn.
     *
     * @param objects The object user want to print in log.
     */
    @Override
    public void warn(Object... objects) {
        CardLogUtils.print2Ide(Log.WARN, PREFIX, format(objects));
    }
}
