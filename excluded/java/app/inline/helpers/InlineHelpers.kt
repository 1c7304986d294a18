/*
 * Small stateless inline helpers, each doing one fixed step: building text from strings and
 * numbers, checking arguments for null before iterating, putting a fresh list into a map, applying
 * a function to one indexed element, or reading a binder from a parcel. They do not call one
 * another and share no state, so they can be used in any order. Where a nullable string reaches a
 * StringBuilder or a string concatenation, null is written as the text "null".
 */
package app.inline.helpers

import android.os.Parcel
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import d.b.b.a.h.a.e00
import d.b.b.a.h.a.ge
import d.b.b.a.h.f.l0
import app.ui.LossRecoverFragment

import kotlin.jvm.internal.Intrinsics

import org.xmlpull.v1.XmlPullParser

/**
 * Appends in place and returns nothing, so the caller keeps using the same builder; ("id=", 42,
 * ";") adds "id=42;".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun appendLongBetween(
    sb: StringBuilder,
    prefix: String?,
    value: Long,
    suffix: String?
) {
    sb.append(prefix)
    sb.append(value)
    sb.append(suffix)
}

/**
 * Moves base from a range starting at min onto a new one: base 5, min 2, scale 10, offset 1 gives
 * (5 - 2) * 10 + 1 = 31; a base below min gives a value below offset.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun scaleOffset(base: Float, min: Float, scale: Float, offset: Float): Float {
    return (base - min) * scale + offset
}

/**
 * Multiplies before the integer division, so value 7, mul 3, div 2, offset 1 gives 21 / 2 + 1 = 11
 * rather than 7 / 2 * 3 + 1 = 10; a div of 0 throws ArithmeticException and a large product wraps
 * around Int.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun multiplyDivideOffset(value: Int, mul: Int, div: Int, offset: Int): Int {
    return (value * mul) / div + offset
}

/**
 * A null prefix becomes "null", so (null, 3) yields "null3".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun concatStringInt(prefix: String?, value: Int): String {
    return prefix + value
}

@Suppress("NOTHING_TO_INLINE")
inline fun concatStringIntString(prefix: String?, value: Int, suffix: String?): String {
    return prefix + value + suffix
}

@Suppress("NOTHING_TO_INLINE")
inline fun concatStringIntStringInt(
    prefix: String?,
    first: Int,
    middle: String?,
    second: Int
): String {
    return prefix + first + middle + second
}

@Suppress("NOTHING_TO_INLINE")
inline fun concatStrings(a: String?, b: String?): String {
    return a + b
}

/**
 * The fragment is written through its toString, and a null fragment appears as "null".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun concatWithFragment(prefix: String?, fragment: Fragment?, suffix: String?): String {
    return prefix + fragment + suffix
}

@Suppress("NOTHING_TO_INLINE")
inline fun concatThreeStrings(a: String?, b: String?, c: String?): String {
    return a + b + c
}

/**
 * Returns the builder's whole content, including anything appended before this call, and leaves
 * the builder changed.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun appendRecyclerText(value: RecyclerView, sb: StringBuilder): String {
    sb.append(value.B())
    return sb.toString()
}

/**
 * Both arguments are checked against null, and the given names are used in the failure message;
 * the function is only checked, never invoked here.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun lengthOfCharSequence(
    value: CharSequence?,
    valueName: String,
    function: Function1<*, *>?,
    functionName: String
): Int {
    Intrinsics.checkNotNullParameter(value, valueName)
    Intrinsics.checkNotNullParameter(function, functionName)
    // The check above has already failed on null, so this !! cannot throw.
    return value!!.length
}

/**
 * Returns the full builder text, not only the two added parts.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun appendTwoAndBuild(sb: StringBuilder, first: String?, second: String?): String {
    sb.append(first)
    sb.append(second)
    return sb.toString()
}

/**
 * Returns the new builder rather than a string, so the caller can keep appending.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWithLong(prefix: String?, value: Long, suffix: String?): StringBuilder {
    return StringBuilder()
        .append(prefix)
        .append(value)
        .append(suffix)
}

@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWith(initial: String?) = StringBuilder().append(initial)

@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWithIntAt(prefix: String?, value: Int, suffix: String?): StringBuilder {
    return StringBuilder()
        .append(prefix)
        .append(value)
        .append(suffix)
}

/**
 * ("[", 1, "..", 9, "]") builds "[1..9]".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWithIntInt(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder {
    return StringBuilder()
        .append(prefix)
        .append(first)
        .append(middle)
        .append(second)
        .append(suffix)
}

@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWithThree(a: String?, b: String?, c: String?): StringBuilder {
    return StringBuilder().append(a).append(b).append(c)
}

@Suppress("NOTHING_TO_INLINE")
inline fun newBuilderWithFive(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder {
    return StringBuilder().append(a).append(b).append(c).append(d).append(e)
}

/**
 * Both ends are included, so (2, 4) yields 2, 3, 4; when start is greater than endInclusive the
 * iterator has no elements.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intRangeIterator(start: Int, endInclusive: Int) = (start..endInclusive).iterator()

/**
 * Same null checks as lengthOfCharSequence; the function is checked but not applied to any
 * element.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun iterateSequence(
    sequence: Sequence<*>?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.iterator()
}

@Suppress("NOTHING_TO_INLINE")
inline fun iterateIterable(
    iterable: Iterable<*>?,
    iterableName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}

/**
 * Always stores a new empty list, replacing any value already under key, and returns that same
 * list, so what the caller adds to it is seen through the map.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

/**
 * An index outside the sequence throws before transform runs; otherwise the result is whatever
 * transform returns.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R> mapCharAt(sequence: CharSequence, index: Int, transform: (Char) -> R): R {
    return transform(sequence[index])
}


/**
 * The unsigned-array variants below work the same way: an out-of-range index throws before
 * transform is called.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R> mapUByteAt(array: UByteArray, index: Int, transform: (UByte) -> R): R {
    return transform(array[index])
}


@Suppress("NOTHING_TO_INLINE")
inline fun <R> mapUIntAt(array: UIntArray, index: Int, transform: (UInt) -> R): R {
    return transform(array[index])
}


@Suppress("NOTHING_TO_INLINE")
inline fun <R> mapULongAt(array: ULongArray, index: Int, transform: (ULong) -> R): R {
    return transform(array[index])
}


@Suppress("NOTHING_TO_INLINE")
inline fun <R> mapUShortAt(array: UShortArray, index: Int, transform: (UShort) -> R): R {
    return transform(array[index])
}

/**
 * Like putNewListInMap; a replaced key keeps its earlier position in the LinkedHashMap's iteration
 * order.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun putNewList(
    map: LinkedHashMap<Any?, Any?>,
    key: Any?
): ArrayList<Any?> {

    val list = ArrayList<Any?>()
    map[key] = list

    return list
}


/**
 * a!! throws when a is null, and a negative b is reinterpreted, so -1 becomes 4294967295 and
 * addUInt(5u, -1) wraps around to 4u.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun addUInt(a: UInt?, b: Int): UInt {
    return a!! + b.toUInt()
}

/**
 * The message joins left, count and right, so ("took ", 3, " tries") gives "took 3 tries"; it is
 * passed with cause to e00.a, and its result is returned.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun buildErrorWithCause(
    left: String?,
    count: Long,
    right: String?,
    cause: Throwable
) = e00.a(
    left + count + right,
    cause
)

/**
 * Sets the text first, then searches for viewId inside the view that fragment.findCachedView
 * returns; the !! throws when that lookup gives null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun setTextAndFindView(
    view: TextView,
    text: String?,
    fragment: LossRecoverFragment,
    cachedViewId: Int,
    viewId: Int
): View {
    view.text = text
    return fragment.findCachedView(cachedViewId)!!.findViewById<View>(viewId)
}

/**
 * The binder is read before recycle, because a recycled parcel must not be read again; also
 * returns the c0 result unchanged.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun readBinderAndRecycle(
    inParcel: Parcel
) = d.b.b.a.f.a.a_2.c0(
    inParcel.readStrongBinder()
).also {

    inParcel.recycle()
}

/**
 * Unlike readBinderAndRecycle, inParcel is not recycled here; ge.b is called with reply after the
 * read, and the c0 result is returned.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun readBinderWithCheck(
    inParcel: Parcel,
    reply: Parcel
) = d.b.b.a.f.a.a_2.c0(
    inParcel.readStrongBinder()
).also {

    ge.b(reply)
}

@Suppress("NOTHING_TO_INLINE")
inline fun appendParserPosition(
    parser: XmlPullParser,
    sb: StringBuilder,
    suffix: String?
) = sb.append(parser.positionDescription)
    .append(suffix)
    .toString()

/**
 * P4 is called with the type's name, index and storage before the read, but the element is read at
 * position, not at index; a position outside storage throws.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun getListItemChecked(
    type: l0,
    index: Int,
    storage: List<Any?>,
    position: Int
): Any? {
    d.b.b.a.d.a.P4(
        type.name,
        index,
        storage,
    )
    return storage[position]
}
