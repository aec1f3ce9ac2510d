/*
 * Computes MD5 and SHA-1 digests of strings and files and returns them as lowercase hex or as
 * Base64 text. Hex output comes from bytesToHex, except for files that are read whole into memory,
 * which go through md5Hex. Failures are printed or swallowed and reported as an empty string or
 * null. The exception is digest, which throws IllegalArgumentException on blank input. The check
 * methods compare a freshly computed hex digest with the one supplied, case-sensitively, so an
 * expected value in uppercase never matches.
 */
package unnamed

import android.text.TextUtils
import android.util.Base64

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashUtils {

    companion object {

        private val TAG = HashUtils::class.java.simpleName

        /**
         * Gives the hex MD5 of the UTF-8 bytes. Blank text throws rather than returning null.
         */
        fun md5(text: String): String? {
            return digest(text, "md5")
        }

        /**
         * Works like md5 but uses SHA-1, so the result has 40 hex characters instead of 32.
         */
        fun sha1(text: String): String? {
            return digest(text, "sha-1")
        }

        private fun digest(text: String?, algorithm: String?): String? {
            // Blank means empty after trimming every character at or below a space, so a string of
            // only spaces and tabs throws as well.
            if (text == null || text.trim { it <= ' ' } == "") throw IllegalArgumentException("请输入要加密的内容")
            // Both callers pass a non-blank name, so the md5 fallback is not reached from this
            // class. MessageDigest looks names up without regard to case, so "md5" and "sha-1"
            // resolve.
            val digestText: String? = if (algorithm == null || algorithm.trim { it <= ' ' } == "") {
                "md5"
            } else {
                algorithm
            }
            try {
                val digest = MessageDigest.getInstance(digestText)
                val data: ByteArray =
                    text.toByteArray(charset = Charsets.UTF_8)
                digest.update(data)
                return bytesToHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // This line is reached only after a catch block has run; the stack trace has been
            // printed and the caller gets null.
            return null
        }

        /**
         * OR-ing with 0x100 always gives a three-digit hex string, so substring(1, 3) keeps the
         * leading zero. Byte 0x0A gives 10a and then 0a. Byte -1 masks to 0xFF, gives 1ff and then
         * ff.
         */
        private fun bytesToHex(arr: ByteArray): String {
            val md5StrBuff = StringBuffer()
            for (i in arr.indices) {
                md5StrBuff.append(Integer.toHexString(arr[i].toInt() and 0xFF or 0x100).substring(1, 3))
            }
            return md5StrBuff.toString()
        }

        /**
         * An unreadable file makes fileMd5 return an empty string, so the result is false rather
         * than an exception.
         */
        fun checkFileMd5(filePath: String, md5: String): Boolean {
            val newMd5 = fileMd5(filePath)
            if (TextUtils.isEmpty(newMd5) || TextUtils.isEmpty(md5)) {
                return false
            }
            return newMd5.equals(md5)
        }

        /**
         * 获取文件MD5
         */
        fun fileMd5(filePath: String): String {
            // The stream is declared outside the try so finally can close it. It stays null when
            // opening fails, which the safe call in finally allows for.
            var inputStream: FileInputStream? = null
            try {
                var file = File(filePath)
                inputStream = FileInputStream(file)
                var messageDigest = MessageDigest.getInstance("MD5")
                val buffer = ByteArray(1024)
                // read returns -1 at end of file. Each pass digests only the size bytes actually
                // read, because the last chunk may be short. Streaming in 1024-byte pieces keeps
                // memory use independent of file size.
                var size = inputStream.read(buffer, 0, 1024)
                while (size != -1) {
                    messageDigest.update(buffer, 0, size)
                    size = inputStream.read(buffer, 0, 1024)
                }
                // Two hex digits a byte, leading zeros kept: always 32 characters.
                return bytesToHex(messageDigest.digest())
            } catch (e1: NoSuchAlgorithmException) {
                return ""
            } catch (e2: IOException) {
                return ""
            } finally {
                inputStream?.close()
            }
        }

        fun checkStringMd5(str: String, md5: String): Boolean {
            val newMd5 = stringMd5(str)
            if (TextUtils.isEmpty(newMd5) || TextUtils.isEmpty(md5)) {
                return false
            }
            return newMd5.equals(md5)
        }

        /**
         * Unlike md5, this accepts empty and blank text and returns an empty string, not null, on
         * failure.
         */
        fun stringMd5(str: String): String {
            return try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(str.toByteArray(Charsets.UTF_8))
                bytesToHex(messageDigest.digest())
            } catch (error: Exception) {
                ""
            }
        }

        /**
         * Loads the whole file into a buffer sized from file.length(). A missing file gives null;
         * a read failure is only printed, and the buffer is still returned.
         */
        private fun readFileBytes(file: File): ByteArray? {
            val buffer = ByteArray(file.length().toInt())
            val fis: FileInputStream = try {
                FileInputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return null
            }
            try {
                fis.read(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                fis.close()
            }
            return buffer
        }

        /**
         * Returns the raw MD5 bytes. Null input, or any failure while hashing, gives null.
         */
        private fun md5Bytes(bytes: ByteArray?): ByteArray? {
            if (bytes == null) return null
            return try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(bytes)
                digest.digest()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Builds the hex text by table lookup, writing the high nibble before the low one, so byte
         * 0x3C gives '3' then 'c'.
         */
        private fun md5Hex(bytes: ByteArray?): String? {
            val hexDigits = charArrayOf(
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
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
            )
            return try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(bytes)
                val datas = digest.digest()
                val len = datas.size
                val temp = CharArray(len * 2)
                var k = 0
                for (element in datas) {
                    // toInt sign-extends negative bytes, so the mask after the shift keeps only
                    // the high nibble. For -1 (0xFF) the index is 15 both times, giving "ff".
                    temp[k++] = hexDigits[element.toInt() ushr 4 and 0xf]
                    temp[k++] = hexDigits[element.toInt() and 0xf]
                }
                String(temp)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Produces the same lowercase hex form as fileMd5, but readFileBytes loads the whole file
         * into memory before hashing.
         */
        fun fileMd5Hex(file: File): String? {
            return md5Hex(readFileBytes(file))
        }

        fun fileMd5Base64(file: File): String? {
            // Base64.DEFAULT appends a line terminator to the encoded digest. A file that can't be
            // read gives null.
            return md5Bytes(readFileBytes(file))?.let { Base64.encodeToString(it, Base64.DEFAULT) }
        }

    }
}
