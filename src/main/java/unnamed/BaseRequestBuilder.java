package unnamed;

public abstract class BaseRequestBuilder<T extends SignVerifyProvider>
    extends KeyStoreKeyLoader<T> {


    public Algorithm callback;


    public BaseRequestBuilder(final CipherProvider cipherProvider) {
        super(cipherProvider);
    }


    /**
     * Sets the {@link Algorithm} callback.
     *
     * @param interceptor The {@link Algorithm} callback.
     * @return this builder
     */
    public BaseRequestBuilder<T> setCallback(final Algorithm interceptor) {

        // Stores the callback as given, null included, and returns this for chaining.
        this.callback = interceptor;
        return this;
    }
}
