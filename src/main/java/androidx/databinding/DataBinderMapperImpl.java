package androidx.databinding;

/**
 * The app's merged mapper: DataBindingUtil asks it, and it asks the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lantavel.mljp.DataBinderMapperImpl());
    }
}
