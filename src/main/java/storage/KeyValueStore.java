package storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A simple key-value storage interface.
 */
public interface KeyValueStore {

	/**
	 * Get a value at a key.
	 * @param key           Key to fetch data for.
	 * @param defaultValue  Default value for the key.
	 * @return              Value stored at the key.
	 */
	@AnyThread
	@Nullable
	String getValue(@NonNull String key, @NonNull String defaultValue);

	/**
	 * Set a value at a key.
	 * @param key   Key to set into.
	 * @param value value to give the key.
	 */
	@AnyThread
	void setValue(@NonNull String key, @NonNull String value);

	/**
	 * Set a value at a key within a scope.
	 * @param key   Key to set into.
	 * @param value value to give the key.
	 * @param scope scope of the key.
	 */
	@AnyThread
	void setValueInScope(@NonNull String key, @NonNull String value, @NonNull String scope);

	/**
	 * Remove a value at a key
	 * @param key   Key to remove from
	 * @return      removed value.
	 */
	@AnyThread
	@Nullable String removeValue(@NonNull String key);
}
