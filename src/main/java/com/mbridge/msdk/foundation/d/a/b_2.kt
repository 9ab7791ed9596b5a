/*
 * Provides static helpers, exposed to Java callers through @JvmStatic, that each bundle a short
 * run of calls: Compose PathBuilder steps that start, extend or close a path, element access on
 * strings and primitive arrays that hands the element to a callback, null checks on arguments
 * paired with length or iterator access, and string concatenation passed on to af. The Suppress
 * annotation lets the file use members Kotlin would otherwise hide, such as noImpl. None of the
 * helpers keep state; each works only on its arguments and the calls it makes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mbridge.msdk.foundation.d.a

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.mbridge.msdk.foundation.controller.c_2
import com.mbridge.msdk.foundation.tools.af
import com.mbridge.msdk.foundation.tools.ak
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl

// Shared static helpers for path building, parameter checks and logging.
abstract class b_2 {
    companion object {
        @JvmStatic
        fun A(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float): List<PathNode> {
            builder.reflectiveCurveToRelative(f, f1, f2, f3)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun a(f: Float): Int {
            // Passes the result of c_2.m().c(), together with f, to ak.a and returns that Int
            // unchanged.
            return ak.a(c_2.m().c(), f)
        }

        @JvmStatic
        fun b(sequence: CharSequence?, s: String, function: Function1<*, *>?, s1: String): Int {
            Intrinsics.checkNotNullParameter(sequence, s)
            Intrinsics.checkNotNullParameter(function, s1)
            return sequence!!.length
        }

        @JvmStatic
        @JvmName("c")
        fun c(ui: UInt?, i: Int): Int {
            // The addition is unsigned and wraps modulo 2^32 before toInt reinterprets the bits.
            // So 4294967295u plus 1 gives 0, and 3000000000u plus 0 gives -1294967296. A null ui
            // throws NullPointerException.
            return (ui!! + i.toUInt()).toInt()
        }

        @JvmStatic
        fun d(range: IntRange, i: Int): Int {
            return range.endInclusive + i
        }

        @JvmStatic
        fun e(f: Float, f1: Float): PathBuilder {
            // Starts a new builder with an absolute move to (f, f1); callers add further segments
            // to the returned builder.
            val builder = PathBuilder()
            builder.moveTo(f, f1)
            return builder
        }

        @JvmStatic
        fun f(f: Float, f1: Float, f2: Float, f3: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(f, f1)
            // The line runs from (f, f1) by the offset (f2, f3), so a start of (1, 1) with an
            // offset of (2, 3) ends at (3, 4).
            builder.lineToRelative(f2, f3)
            return builder
        }

        @JvmStatic
        fun g(sequence: CharSequence, i: Int, function: Function1<Char, Any?>): Any? {
            // Throws IndexOutOfBoundsException when i is outside 0 until sequence.length;
            // otherwise it returns whatever function returns.
            return function.invoke(sequence[i])
        }

        // The arrays below hold the raw storage of the matching unsigned arrays.
        @JvmStatic
        fun h(bytes: ByteArray, i: Int, function: Function1<UByte, Any?>): Any? {
            // toUByte keeps the bit pattern, so byte -1 reaches the function as 255.
            return function.invoke(bytes[i].toUByte())
        }

        @JvmStatic
        fun i(ints: IntArray, i: Int, function: Function1<UInt, Any?>): Any? {
            // Int -1 reaches the function as 4294967295u.
            return function.invoke(ints[i].toUInt())
        }

        @JvmStatic
        fun j(longs: LongArray, i: Int, function: Function1<ULong, Any?>): Any? {
            return function.invoke(longs[i].toULong())
        }

        @JvmStatic
        fun k(shorts: ShortArray, i: Int, function: Function1<UShort, Any?>): Any? {
            return function.invoke(shorts[i].toUShort())
        }

        @JvmStatic
        fun l(s: String, value: Long): String {
            // For s = "id=" and value 42 the result is "id=42".
            return StringBuilder(s).append(value).toString()
        }

        @JvmStatic
        fun m(map: LinkedHashMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // put replaces any list already stored under o, so an earlier list drops out of the
            // map. The returned list is the one now held there, so adding to it changes the map
            // entry.
            map.put(o, list)
            return list
        }

        @JvmStatic
        fun n(iterable: Iterable<*>?, s: String, function: Function1<*, *>?, s1: String): Iterator<*> {
            Intrinsics.checkNotNullParameter(iterable, s)
            Intrinsics.checkNotNullParameter(function, s1)
            return iterable!!.iterator()
        }

        @JvmStatic
        fun o(sequence: Sequence<*>?, s: String, function: Function1<*, *>?, s1: String): Iterator<*> {
            Intrinsics.checkNotNullParameter(sequence, s)
            Intrinsics.checkNotNullParameter(function, s1)
            return sequence!!.iterator()
        }

        @JvmStatic
        fun p(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float): List<PathNode> {
            // Draws two absolute line segments from the current point, then close draws back to
            // the start of the subpath.
            builder.lineTo(f, f1)
            builder.lineTo(f2, f3)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun q(): KotlinNothingValueException {
            noImpl()
            return KotlinNothingValueException()
        }

        @JvmStatic
        fun s(builder: PathBuilder, f: Float, f1: Float, f2: Float) {
            // Draws a line to (f, f1), then moves vertically by f2 while keeping x = f, before
            // closing.
            builder.lineTo(f, f1)
            builder.verticalLineToRelative(f2)
            builder.close()
        }

        @JvmStatic
        fun t(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            // Unlike s, this starts a new subpath with moveTo and leaves it open. The builder is
            // changed in place and nothing is returned.
            builder.moveTo(f, f1)
            builder.horizontalLineToRelative(f2)
            builder.verticalLineToRelative(f3)
        }

        @JvmStatic
        fun u(s: String, i: Int, s1: String) {
            // Appends i to s and passes the text to af.a, with s1 as the first argument.
            af.a(s1, StringBuilder(s).append(i).toString())
        }

        @JvmStatic
        fun v(s: String?, s1: String, s2: String?, s3: String, s4: String?, s5: String) {
            // Checks three values, each followed by the name used in its error. The first null
            // found throws, and the later values are not checked.
            Intrinsics.checkNotNullParameter(s, s1)
            Intrinsics.checkNotNullParameter(s2, s3)
            Intrinsics.checkNotNullParameter(s4, s5)
        }

        @JvmStatic
        fun w(s: String, e: Throwable?, s1: String) {
            // append(e) uses the throwable's toString, or the text "null" when e is null.
            af.b(s1, StringBuilder(s).append(e).toString())
        }

        @JvmStatic
        fun x(e: Throwable, builder: StringBuilder, s: String) {
            // A null message appends the text "null". The caller's builder is changed and still
            // holds the message after the call.
            builder.append(e.message)
            af.a(s, builder.toString())
        }

        @JvmStatic
        fun y(f: Float, f1: Float, f2: Float, f3: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(f, f1)
            builder.lineTo(f2, f3)
            return builder
        }

        @JvmStatic
        fun z(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float): List<PathNode> {
            // The offsets add up: from (0, 0), moving by (1, 0) and then (0, 2) ends at (1, 2),
            // before close returns to the start.
            builder.lineToRelative(f, f1)
            builder.lineToRelative(f2, f3)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun r() {}
    }
}
