package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. An Android build generates it; here the app holds it. It
 * hands layouts to the app's own mapper, com.alvitor.android.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alvitor.android.DataBinderMapperImpl());
    }
}
