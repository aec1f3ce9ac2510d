/*
 * Converts durations between Kotlin DurationUnit and java.util.concurrent TimeUnit. Each
 * DurationUnit gives its backing TimeUnit through getTimeUnit$kotlin_stdlib, and the conversions
 * call TimeUnit.convert. toDurationUnit maps the seven TimeUnit constants one to one. Each public
 * method first passes its parameters to Intrinsics.checkNotNullParameter.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

public class DurationUnitKt {
    @SinceKotlin(
            version = "1.3"
    )
    public static final double convertDurationDouble(double value, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // The factor is one source unit expressed in the target unit. TimeUnit.convert truncates,
        // so going from a larger to a smaller unit gives a positive multiplier (1 SECONDS is 1000
        // MILLISECONDS), while going from smaller to larger gives 0.
        long srpp = targetUnit.getTimeUnit$kotlin_stdlib().convert(1L, sourceUnit.getTimeUnit$kotlin_stdlib());
        // When the factor is 0, the value is divided by the reverse factor instead. For example,
        // 1500.0 MILLISECONDS to SECONDS divides by 1000 and gives 1.5, which keeps the fraction a
        // truncated multiplier would lose. The same unit on both sides gives a factor of 1.
        return srpp > 0L ? value * (double)srpp : value / (double)sourceUnit.getTimeUnit$kotlin_stdlib().convert(1L, targetUnit.getTimeUnit$kotlin_stdlib());
    }

    @SinceKotlin(
            version = "1.8"
    )
    @WasExperimental(
            markerClass = {ExperimentalTime.class}
    )
    @NotNull
    public static final DurationUnit toDurationUnit(@NotNull TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "<this>");
        DurationUnit durationUnit;
        // All seven TimeUnit constants are covered, so the default branch throws
        // NoWhenBranchMatchedException only for a value outside them.
        switch (timeUnit) {
            case NANOSECONDS:
                durationUnit = DurationUnit.NANOSECONDS;
                break;
            case MICROSECONDS:
                durationUnit = DurationUnit.MICROSECONDS;
                break;
            case MILLISECONDS:
                durationUnit = DurationUnit.MILLISECONDS;
                break;
            case SECONDS:
                durationUnit = DurationUnit.SECONDS;
                break;
            case MINUTES:
                durationUnit = DurationUnit.MINUTES;
                break;
            case HOURS:
                durationUnit = DurationUnit.HOURS;
                break;
            case DAYS:
                durationUnit = DurationUnit.DAYS;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return durationUnit;
    }

    @SinceKotlin(
            version = "1.5"
    )
    public static final long convertDurationLong(long value, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
        // on overflow. For example, 1500 MILLISECONDS to SECONDS gives 1.
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(value, sourceUnit.getTimeUnit$kotlin_stdlib());
    }

    @SinceKotlin(
            version = "1.5"
    )
    public static final long convertDurationValue(long value, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // The body is the same as convertDurationLong, so both return identical results for the
        // same arguments.
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(value, sourceUnit.getTimeUnit$kotlin_stdlib());
    }

    @SinceKotlin(
            version = "1.8"
    )
    @WasExperimental(
            markerClass = {ExperimentalTime.class}
    )
    @NotNull
    public static final TimeUnit toTimeUnit(@NotNull DurationUnit durationUnit) {
        Intrinsics.checkNotNullParameter(durationUnit, "<this>");
        // Returns the TimeUnit that backs this DurationUnit, the inverse of toDurationUnit.
        return durationUnit.getTimeUnit$kotlin_stdlib();
    }
}
