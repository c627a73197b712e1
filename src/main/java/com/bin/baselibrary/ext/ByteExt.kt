/*
 * Renders a byte array as uppercase hexadecimal text, two characters per byte, high nibble first.
 */
package com.bin.baselibrary.ext

private val HEX_CHAR = charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'A',
    'B',
    'C',
    'D',
    'E',
    'F'
)

fun ByteArray.byteArrayToHexString(): String {
    val bytes = this
    val chars = CharArray(size = bytes.size * 2)
    var index = 0
    bytes.forEach { byte ->
        var v = byte.toInt()
        // Bytes are signed, so -1 becomes 255 and maps to FF.
        if (v < 0) v += 256
        chars[index++] = HEX_CHAR[v / 0x10]
        chars[index++] = HEX_CHAR[v % 0x10]
    }
    return String(chars)
}
