/*
 * Exposes a generic static helper that passes a value source to LiveDataFactory and returns the
 * resulting holder.
 */
package app.livedata;

import source.ValueSource;

// 渡されたソースを変換した結果を返す
public final class LiveDataConverter extends BaseSettingsFragmentBinding {

    public static <T> LiveDataHolder<T> toLiveData(ValueSource<? extends T> flow) {
        return LiveDataFactory.create(flow);
    }
}
