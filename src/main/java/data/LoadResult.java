package data;

/**
 * What a load hands to the main thread: the data, or an error and its message.
 */
public final class LoadResult<T> {
    /**
     * All fields are final, so a result cannot change after it is handed over.
     */
    public final T data;
    public final boolean hasError;
    public final String message;

    public LoadResult(T data, boolean hasError, String message) {
        this.data = data;
        this.hasError = hasError;
        this.message = message;
    }
}
