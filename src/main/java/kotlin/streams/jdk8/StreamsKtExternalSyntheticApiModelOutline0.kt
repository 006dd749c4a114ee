/*
 * Static helpers that create file-system exceptions and futures, or look up ClassValue entries,
 * passing arguments straight to the JDK; they hold no state, so calls may come in any order.
 */
package kotlin.streams.jdk8

import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.concurrent.CompletableFuture

// Thin static wrappers around JDK API calls.
object StreamsKtExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun newFileSystemException(file: String?, other: String?, reason: String?): FileSystemException =
        FileSystemException(file, other, reason)

    @JvmStatic
    fun newNoSuchFileException(file: String?, other: String?, reason: String?): NoSuchFileException =
        NoSuchFileException(file, other, reason)

    /**
     * ClassValue computes a class's value on the first get and returns that cached value
     * afterward.
     */
    @JvmStatic
    fun cacheGet(cache: ClassValue<*>, type: Class<*>?): Any? = cache.get(type)

    /**
     * The star-projected type stops callers completing the future with a value unless they cast it
     * first.
     */
    @JvmStatic
    fun newCompletableFuture(): CompletableFuture<*> = CompletableFuture<Any?>()
}
